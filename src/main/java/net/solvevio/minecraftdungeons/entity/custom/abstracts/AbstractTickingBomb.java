/*
 * Base for a timed bomb entity: when added to the world it copies its countdown, radius and damage
 * from the three abstract methods, then counts down by one each tick and, once the count reaches
 * zero, calls explode and m_146870_. explode sends 15 particle bursts at random points in a cube
 * of that radius, then damages and pushes each LivingEntity returned by m_45933_ except the owner.
 * When the owner is an ObsidianMonstrosityEntity, entities whose m_19880_ holds the
 * spawned_for_obsidian_monstrosity string are spared. Only the remaining countdown is saved.
 */
package net.solvevio.minecraftdungeons.entity.custom.abstracts;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractTickingBomb extends Entity {

    /**
     * Ticks left before exploding; stored as a float to match the float NBT calls in m_7380_ and
     * m_7378_.
     */
    private float timer;
    /**
     * Both values are copied once in onAddedToWorld, so explode uses those copies rather than
     * calling the abstract methods again.
     */
    private float EXPLOSION_RADIUS;
    private float DAMAGE_AMOUNT;

    /**
     * Not saved, so after a reload the owner is null and no entity is left out of the damage.
     */
    private LivingEntity owner;

    public AbstractTickingBomb(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public abstract float BombTimer();

    public abstract float ExplosionRadius();

    public abstract float DamageAmount();

    public LivingEntity setBombOwner(LivingEntity CallingEntity) {
        owner = CallingEntity;
        return owner;
    }

    public LivingEntity getBombOwner() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Example: with BombTimer returning 40, the count reaches 0 on the 40th tick after being
        // added, and the <= check fires then.
        timer -= 1;

        if (timer <= 0) {
            explode();
            this.m_146870_();
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        timer = BombTimer();
        EXPLOSION_RADIUS = ExplosionRadius();
        DAMAGE_AMOUNT = DamageAmount();

        if (getBombOwner() == null) {
            owner = null;
        } else {
            owner = getBombOwner();
        }
    }

    public void explode() {
        Level level = this.m_9236_();

        // AOE Magic burst
        AABB zone = new AABB(
                this.m_20185_() - EXPLOSION_RADIUS, this.m_20186_() - EXPLOSION_RADIUS, this.m_20189_() - EXPLOSION_RADIUS,
                this.m_20185_() + EXPLOSION_RADIUS, this.m_20186_() + EXPLOSION_RADIUS, this.m_20189_() + EXPLOSION_RADIUS
        );

        // Random points use f_19796_ on both sides, but particles are only sent from a
        // ServerLevel.
        for (int i = 1; i <= 15; i++) {
            double x = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_);
            double y = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82289_, zone.f_82292_);
            double z = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_);

            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 3, 0, 0, 0, 0.0);
            }
        }

        // AoE Damage + knockback

        double knockbackStrength = 1.0D;

        List<Entity> entities = level.m_45933_(this, this.m_20191_().m_82400_(EXPLOSION_RADIUS));

        entities.forEach(entity -> {
            if (!(entity instanceof LivingEntity target)) return;

            if (entity != this.getBombOwner()) {
                if (this.getBombOwner() instanceof ObsidianMonstrosityEntity && target.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity")) {
                    return;
                }

                Vec3 look = target.m_20154_();
                // The push uses only the x and z of the target's own look vector, reversed by the
                // -1 factor, so it depends on the target's facing and not on where the bomb is;
                // vertical push is a fixed 0.15.
                Vec3 backward = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(-1D);

                target.m_6469_(this.m_269291_().m_269036_(this, this.getBombOwner()), DAMAGE_AMOUNT);
                target.m_5997_(backward.f_82479_ * knockbackStrength, 0.15, backward.f_82481_ * knockbackStrength);
            }
        });

        // Explosion sound
        this.m_5496_(
                SoundEvents.f_11913_,
                1.5F,
                0.9F + this.f_19796_.m_188501_() * 0.2F
        );
    }

    protected void m_8097_() { }

    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128350_("TicksLeftBeforeExplosion", this.timer);
    }

    protected void m_7378_(CompoundTag pCompound) {
        // The countdown is only restored when the key is present.
        if (pCompound.m_128441_("TicksLeftBeforeExplosion")) this.timer = pCompound.m_128457_("TicksLeftBeforeExplosion");
    }
}
