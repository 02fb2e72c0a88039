/*
 * Fires a GeckoLib-animated projectile that keeps full speed, turns its model to face its velocity
 * every tick, and is discarded after 400 ticks. On the server, an entity hit deals 1.0 damage
 * unless the target is a CorruptedCauldronEntity, carries that cauldron's spawn tag, or owns the
 * summon that fired the shot. Any hit plays a sound and removes the projectile. A living owner is
 * credited in the damage source, and a single looping "rotate" controller, timed by the entity's
 * tick counter, drives the animation.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.CorruptedCauldronEntity;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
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

public class ConjuredProjectile extends AbstractHurtingProjectile implements GeoAnimatable {

    /**
     * Counts ticks lived: tick() pre-increments it and discards once it passes 400, so removal
     * happens on the 401st tick.
     */
    private int lifeTicks;

    /**
     * Per-instance GeckoLib animation state, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public ConjuredProjectile(EntityType<? extends ConjuredProjectile> type, Level level) {
        super(type, level);
    }
    /**
     * Uses the registered CONJURED_PROJECTILE type and passes the owner and (vx, vy, vz) direction
     * to the parent constructor.
     */
    public ConjuredProjectile(Level level, LivingEntity owner, double vx, double vy, double vz) {
        super(DungeonsEntities.CONJURED_PROJECTILE.get(), owner, vx, vy, vz, level);
    }

    @Override
    protected float m_6884_() { // Inertia of 1.0: the projectile
        // never slows down.
        return 1.0f;
    }

    @Override
    public boolean m_6060_() { // Never shown
        // as burning.
        return false;
    }
    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);
        // Damage is only decided on the server; the client copy runs just the parent hit logic.
        if(!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity owner = this.m_19749_();
            // An entity tagged "minecraftdungeons:spawned_by_corrupted_cauldron", or the cauldron itself, takes no damage. The
            // projectile still ends here.
            if (target.m_19880_().contains("minecraftdungeons:spawned_by_corrupted_cauldron")
                    || target instanceof CorruptedCauldronEntity) {
                this.m_146870_();
                return;
            }
            // When a summon fired the shot, the summon's own owner is spared, so the shot cannot
            // hurt the entity that owns the summon.
            if (this.m_19749_() instanceof AbstractSummonEntity summon && summon.getOwner() == target) {
                this.m_146870_();
                return;
            }
            DamageSource damageSource;
            // A living owner is credited through the two-argument source (projectile plus owner);
            // otherwise a source without an owner is used.
            if (owner instanceof LivingEntity livingOwner) {
                damageSource = this.m_269291_().m_269299_(this, livingOwner);
            } else {
                damageSource = this.m_269291_().m_269425_();
            }
            // Zeroing the target's hurt cooldown lets the 1.0 damage land even if the target was
            // hit moments before.
            target.f_19802_ = 0;
            target.m_6469_(damageSource, 1.0f);
            this.m_146870_();
        }
    }
    @Override
    protected void m_6532_(@NotNull HitResult result) {
        // The parent call routes entity hits to the handler above, which discards first; the sound
        // and discard here then apply to block and entity hits alike.
        super.m_6532_(result);
        if(!this.m_9236_().f_46443_) {
            this.m_5496_(SoundEvents.f_12384_, 2.0f, 3.0f);
            this.m_146870_();
        }
    }
    @Override
    public boolean m_6087_() { // Whether the entity
        // can be targeted or hit.
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) { // Ignores
        // all damage.
        return false;
    }

    @Override
    protected boolean m_5931_() { // Whether the projectile
        // burns while flying.
        return false;
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with a 7-tick transition; its predicate always selects the looping spin
        // animation and keeps playing.
        controllers.add(new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
    }

    private PlayState rotatePredicate(AnimationState<ConjuredProjectile> state) {
        state.getController().setAnimation(
                RawAnimation.begin().then("animation.conjured_projectile.rotate",
                        Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        // GeckoLib animation time follows the entity's tick counter.
        return this.f_19797_;
    }
    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 motion = this.m_20184_();

        // With a near-zero velocity (squared length at most 0.0001), atan2 would give an arbitrary
        // angle, so the facing is left unchanged.
        if (motion.m_82556_() > 0.0001) {
            // Yaw is atan2(x, z) in degrees and pitch is atan2(y, horizontal speed); e.g. motion
            // (1, 0, 0) gives yaw 90, pitch 0.
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));

            this.m_146922_(yaw);
            // Pitch is negated because rising motion gives a positive angle here, while the entity
            // stores looking up as negative.
            this.m_146926_(-pitch);

            // Copying the new angles into the previous-tick fields stops the renderer from
            // interpolating from the old facing, so the model snaps to the flight path.
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        if (++lifeTicks > 400)
            this.m_146870_();
    }

    @Override
    protected @NotNull ParticleOptions m_5967_() {
        return ParticleTypes.f_123787_;
    }
}
