/*
 * Temporary vortex that nudges nearby living entities away from its centre. The owner-taking
 * constructor places it 1 above the owner and records the owner. Each update the entity triggers
 * its looping vortex animation when f_19797_ is 1 and despawns once lifeTicks reaches
 * LIFE_DURATION. On the server side it also pushes every touching living entity outward, except
 * the owner and two boss types. Neither the owner nor lifeTicks is saved, so an entity rebuilt
 * from the type-only constructor has a null owner and a fresh 150-update life.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class WhirlwindEntity extends Entity implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Used only to skip the caster when pushing; null unless set by the two-argument constructor
     * or setOwner.
     */
    private LivingEntity owner;
    private int lifeTicks = 0;
    private static final int LIFE_DURATION = 150;

    public WhirlwindEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public WhirlwindEntity(Level level, LivingEntity owner) {
        this(DungeonsEntities.WHIRLWIND.get(), level);
        this.owner = owner;
        // owner must be non-null here; its x and z are used unchanged and its y is raised by 1.
        this.m_6027_(owner.m_20185_(), owner.m_20186_() + 1, owner.m_20189_());
    }

    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag pCompound) { }
    @Override protected void m_7380_(CompoundTag pCompound) { }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<WhirlwindEntity> active = new AnimationController<>(this, "swirling", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("whirlwind", RawAnimation.begin()
                        .then("animation.whirlwind.vortex", Animation.LoopType.LOOP));
        controllers.add(active);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;

        // Triggered once, on the update where f_19797_ equals 1; the LOOP clip then keeps playing
        // without retriggering.
        if (this.f_19797_ == 1) this.triggerAnim("swirling", "whirlwind");
        if (lifeTicks >= LIFE_DURATION) {
            m_146870_(); // Despawn after 7.5 seconds.
        }
        pushBackEntities();
    }

    private void pushBackEntities() {
        // f_46443_ marks the client side, so motion changes are made only on the server.
        if (this.m_9236_().f_46443_) return;

        double radius = 0.5;
        // Gathers the entities found in this entity's own box after m_82400_ is applied with
        // radius 0.5; the query itself never returns this entity.
        List<Entity> touching = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(radius));

        for (Entity e : touching) {
            // With a null owner the owner check never matches, so no entity is skipped as the
            // owner.
            if (e == this || e == this.getOwner() || e instanceof HeartofEnderEntity || e instanceof ArchIllagerEntity) {
                continue;
            }

            if (e instanceof LivingEntity living) {
                double strength = 0.2;
                // A horizontal vector of length 0.2, pointing from the vortex toward the target,
                // is added; y stays 0.
                double dx = living.m_20185_() - this.m_20185_();
                double dz = living.m_20189_() - this.m_20189_();
                // Example: a target 0.3 along x and 0.4 along z gives dist 0.5 and an added motion
                // of (0.12, 0, 0.16).
                double dist = Math.sqrt(dx * dx + dz * dz);
                // A target almost exactly above or below the centre would cause division by a
                // near-zero length, so it gets no push, though it is still flagged below.
                if (dist > 1.0E-4) {
                    living.m_5997_(dx / dist * strength, 0.0, dz / dist * strength);
                }
                // Set for every living target in range, including those that got no push this
                // update.
                living.f_19864_ = true;
            }
        }
    }

    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public LivingEntity getOwner() { return this.owner; }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Override public double getTick(Object entity) {return this.f_19797_;}
}
