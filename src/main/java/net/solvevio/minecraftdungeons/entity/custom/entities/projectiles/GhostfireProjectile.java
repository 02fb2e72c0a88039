/*
 * Fires a GeckoLib-animated projectile based on AbstractHurtingProjectile that, on the server,
 * runs a chain of exclusion checks on an entity hit and otherwise applies a 35-point m_6469_ call,
 * m_146917_(120) and a MobEffects.f_19597_ effect. m_6532_ receives every HitResult and plays the
 * impact sound before calling m_146870_. Each m_8119_ turns yaw and pitch to follow the motion
 * vector and counts lifeTicks, calling m_146870_ once the count passes 400. Several overrides
 * return constants, so the projectile's own m_6469_ always reports false.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GhostfireProjectile extends AbstractHurtingProjectile
        implements GeoAnimatable {

    /**
     * Only m_8119_ changes this; it is pre-incremented there, so the limit check first passes when
     * the value becomes 401.
     */
    private int lifeTicks;
    /**
     * One GeckoLib cache per projectile, built from this instance and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Sets only the type and level, with no shooter or acceleration.
     */
    public GhostfireProjectile(EntityType<? extends GhostfireProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Hands the registered GHOSTFIRE_PROJECTILE type, the shooter and the three acceleration parts
     * to the parent constructor.
     */
    public GhostfireProjectile(Level level, LivingEntity shooter,
                               double accelX, double accelY, double accelZ) {
        super(DungeonsEntities.GHOSTFIRE_PROJECTILE.get(), shooter, accelX, accelY, accelZ, level);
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
        // Every hit effect needs f_46443_ to be false on the level; when it is true, only the
        // parent call runs.
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity owner = this.m_19749_();

            // Every exclusion check runs before any damage. Each one calls m_146870_ and returns,
            // so an excluded target takes nothing and the projectile is still spent. Entities
            // tagged "minecraftdungeons:spawned_by_wretched_wraith_<uuid>" are never hurt.
            if (target.m_19880_().stream().anyMatch(t -> t.startsWith("minecraftdungeons:spawned_by_wretched_wraith_"))) {
                this.m_146870_();
                return;
            }

            // A projectile owned by a summon skips that summon's own owner.
            if (this.m_19749_() instanceof AbstractSummonEntity summon && summon.getOwner() == target){
                this.m_146870_();
                return;
            }

            // Goes two steps up: if the summon's owner is itself a summon, that second owner is
            // skipped too.
            if (this.m_19749_() instanceof AbstractSummonEntity ownerSummon &&
                    ownerSummon.getOwner() instanceof  AbstractSummonEntity ownerSummonOwner &&
                    ownerSummonOwner.getOwner() == target) {
                this.m_146870_();
                return;
            }

            // The m_7307_ test against the owner runs only when an owner exists, so an ownerless
            // projectile reaches the damage code.
            if (this.m_19749_() != null && target.m_7307_(this.m_19749_())) {
                this.m_146870_();
                return;
            }

            DamageSource damageSource;
            // A living owner gives m_269299_(this, owner); any other owner, or none, falls back to
            // m_269425_ with no attacker passed.
            if (owner instanceof LivingEntity livingOwner) {
                damageSource = this.m_269291_().m_269299_(this, livingOwner);
            } else {
                damageSource = this.m_269291_().m_269425_();
            }

            // The 35 points go through the source chosen above, then m_146917_ receives 120.
            target.m_6469_(damageSource, 35.0F);
            target.m_146917_(120);

            if (target instanceof LivingEntity living) {
                // Only LivingEntity targets get the effect: 100 duration and amplifier 2.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
            }

            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // On the server the sound plays at volume 2 and pitch 0.75 for every result type, and
            // the projectile is then spent.
            this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2, 0.75F);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Always false and changes nothing.
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "rotate", 0, this::rotatePredicate)
        );
    }

    private PlayState rotatePredicate(
            AnimationState<GhostfireProjectile> state
    ) {
        // Sets the same looping animation on each call and returns CONTINUE, so the controller
        // never stops.
        state.getController().setAnimation(
                RawAnimation.begin().then(
                        "animation.no_animation.none",
                        Animation.LoopType.LOOP
                )
        );
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        // The animation clock is f_19797_.
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 motion = this.m_20184_();
        // The orientation follows motion only when the squared length is above 0.0001, so a nearly
        // still projectile keeps its last angles.
        if (motion.m_82556_() > 0.0001) {
            // The m_14136_ results are scaled from radians to degrees; 1 radian becomes about
            // 57.3.
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            // Pitch is stored negated.
            this.m_146926_(-pitch);
            // Copies the new angles into f_19859_ and f_19860_ so both old and new hold the same
            // values this tick.
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }

        // Because of the pre-increment, the 401st call to m_8119_ calls m_146870_.
        if (++this.lifeTicks > 400) {
            this.m_146870_();
        }
    }

    @Override
    protected ParticleOptions m_5967_() {
        // The parent uses f_123745_ as its particle.
        return ParticleTypes.f_123745_;
    }
}
