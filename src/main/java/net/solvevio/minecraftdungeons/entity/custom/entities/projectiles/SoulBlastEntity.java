/*
 * A soul projectile that sinks slightly as it flies, damages what it strikes and bursts into an
 * area blast. Each tick it adds a small downward pull and moves. It bursts when it touches ground,
 * and is removed once its life passes 400 ticks. Hits come through m_6532_, which plays the
 * explosion sound and bursts for non-entity hits, while m_5790_ gives an entity target a direct
 * 10-damage hit plus the burst. explode() is the shared path: on the server it spawns particles
 * and deals 5 to each living entity within 5 blocks of the hitbox, except the owner and those tied
 * to it.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundStaffEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SoulBlastEntity extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Counted up by m_8119_; the projectile is discarded once this passes 400.
     */
    private int lifeTicks;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public SoulBlastEntity(EntityType<? extends SoulBlastEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Builds an owned projectile; the owner set here is what explode() and the damage sources
     * later read through m_19749_.
     */
    public SoulBlastEntity(Level level, LivingEntity owner, double accelX, double accelY, double accelZ) {
        super(DungeonsEntities.SOUL_BLAST.get(), owner, accelX, accelY, accelZ, level);
    }

    @Override
    protected float m_6884_() {
        return 1.0F;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        // Damage and the burst only run server-side; on a client the hit does nothing beyond the
        // superclass call.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();

        // Tamable animals and the owner absorb the blast: it vanishes with no damage and no burst.
        if (target instanceof TamableAnimal || target == owner) {
            this.m_146870_();
            return;
        }

        // A direct hit deals 10, then explode() can hit the same target again for 5, since the
        // zone filter only leaves out the owner and the loop only skips allies and owners.
        target.m_6469_(DungeonsDamageSources.soul_explosion(level, this.m_19749_()), 10);
        this.explode();
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);

        // Only off the client, so the sound, burst and removal happen on the server side.
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(DungeonsSounds.NAMELESS_ONE_PHASE_EXPLOSION.get(), 2, 1);
            // Entity hits are already handled by m_5790_, which the superclass calls.
            if (result.m_6662_() != HitResult.Type.ENTITY) {
                this.explode();
            }
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any incoming damage is refused and reported as not taken.
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named rotate with a 7-tick transition, driven by rotatePredicate.
        controllers.add(new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
    }

    private PlayState rotatePredicate(AnimationState<SoulBlastEntity> state) {
        // Sets the same looping clip every frame and always continues, so the spin never stops.
        state.getController().setAnimation(RawAnimation.begin().then(
                "animation.soul_blast.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 motion = this.m_20184_();
        // Pulls motion down by 0.01 each tick, then moves again with that motion, on top of
        // whatever the superclass tick already did.
        this.m_20256_(motion.m_82520_(0, -0.01, 0));
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Touching ground bursts it at once, even when no hit was reported.
        if (this.m_20096_()) {
            this.explode(); // Explode on ground contact
            this.m_5496_(DungeonsSounds.NAMELESS_ONE_PHASE_EXPLOSION.get(), 2, 1);
            this.m_146870_();
        }

        // Pre-increment: the check first passes on the 401st tick, so a blast that never lands
        // lives 400 ticks.
        if (++this.lifeTicks > 400) {
            this.m_146870_();
        }
    }

    private void explode() {
        // The zone is the hitbox grown by 5 on every side; a box 1 wide becomes 11 wide.
        AABB zone = this.m_20191_().m_82400_(5.0);
        // Only the owner is filtered here; allies and owners of the staff or summon are skipped in
        // the loop below.
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, zone, e1 -> e1 != this.m_19749_());
        if (this.m_9236_() instanceof ServerLevel level) {
            // 30 rounds of two sends: one at a random x/z inside the zone at the blast's height,
            // one at its centre, each with a count of 2.
            for (int i = 1; i <= 30; i++) {
                double x = Mth.m_14139_(f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_);
                double z = Mth.m_14139_(f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_);
                level.m_8767_(ParticleTypes.f_123745_, x, this.m_20186_(), z, 2,0.0, 0.0, 0.0,0.4F);
                level.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2,0.0, 0.0, 0.0,0.4F);
            }
            for (LivingEntity e : targets) {
                // An entity matching any of these three owner relations gets nothing, as the empty
                // branch is the skip; every other entity has f_19802_ zeroed and then takes 5.
                if ((this.m_19749_() != null && e.m_7307_(this.m_19749_())) || // Skip allies
                        (this.m_19749_() instanceof BoundStaffEntity staff && e == staff.getOwner()) || // Skip the staff's owner
                        (this.m_19749_() instanceof AbstractSummonEntity summon && e == summon.getOwner())) {
                } else {
                    e.f_19802_ = 0;
                    e.m_6469_(DungeonsDamageSources.soul_explosion(level, this.m_19749_()), 5);
                }
            }
        }
    }

    @NotNull
    @Override
    protected ParticleOptions m_5967_() {
        // Trail particle type; the same type is sent at the centre in explode().
        return ParticleTypes.f_123746_;
    }

    private void spawnParticles() {
    }
}
