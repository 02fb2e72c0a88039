/*
 * A GeckoLib-animated projectile that, on striking an entity, deals 15 damage and, if that damage
 * lands, adds CORRUPTION with duration 60 at amplifier 1, then calls m_146870_. Entity hits go
 * through m_5790_, and any hit goes through m_6532_, which plays the ARCH_ILLAGER_MAGIC_IMPACT
 * sound. Both do their work only while the level's f_46443_ flag is false. Each m_8119_ call turns
 * yaw and pitch to follow the motion vector and counts lifeTicks, ending the projectile once the
 * count passes 200.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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

public class ArchProjectileEntity extends AbstractHurtingProjectile implements GeoAnimatable {

    /**
     * Incremented once per m_8119_ call on this instance and compared against 200 there.
     */
    private int lifeTicks;

    public ArchProjectileEntity(EntityType<? extends ArchProjectileEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Uses the ARCH_PROJECTILE type from DungeonsEntities and hands the shooter and the three
     * direction components to the parent constructor unchanged.
     */
    public ArchProjectileEntity(Level level, LivingEntity shooter, double dirX, double dirY, double dirZ) {
        super(DungeonsEntities.ARCH_PROJECTILE.get(), shooter, dirX, dirY, dirZ, level);
    }

    @Override
    protected float m_6884_() {
        // Returns the fixed value 0.73 to the parent class in place of its own.
        return 0.73F;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        // If the struck entity is the m_19749_ entity, m_146870_ runs here, and the method still
        // goes on to the checks below.
        if (result.m_82443_() == m_19749_()) {
            this.m_146870_();
        }

        // The tag, ally and damage steps run only when f_46443_ is false; otherwise the method
        // ends after the super call.
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity owner = this.m_19749_();

            // Skip invulnerable Arch Illagers
            if (target.m_19880_().contains("spawned_by_arch_illager")
                    || target.m_19880_().contains("minecraftdungeons:arch_illager_single_illager")
                    || target == owner) {
                // Either tag, or the target being the owner, ends the projectile with no damage
                // and no effect.
                this.m_146870_();
                return;
            }

            // skip if target is from same "team"
            if (this.m_19749_() != null && target.m_7307_(this.m_19749_())) {
                // A target for which m_7307_ holds against the owner is skipped the same way; the
                // null check keeps m_7307_ from receiving null.
                this.m_146870_();
                return;
            }

            // Deal damage
            DamageSource source;
            // A living owner yields a source from m_269299_ built with this projectile and that
            // owner; any other owner, null included, falls back to m_269425_.
            if (owner instanceof LivingEntity le) {
                source = this.m_269291_().m_269299_(this, le);
            } else {
                source = this.m_269291_().m_269425_();
            }
            // hurt keeps the result of m_6469_, so the effect below is added only when that call
            // reports true.
            boolean hurt = target.m_6469_(source, 15.0f);

            if (hurt && target instanceof LivingEntity target2) {
                // 3*20 gives a duration of 60, with amplifier 1.
                target2.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 3*20, 1));
            }

            // Reached for every target that passed both checks, whether or not the damage landed.
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // Volume 0.6 and pitch 1.0, played after the super call.
            this.m_5496_(DungeonsSounds.ARCH_ILLAGER_MAGIC_IMPACT.get(), 0.6F, 1.0F);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This is the same method used above to deal damage, and it returns false for every source
        // and amount, so this projectile refuses all such calls.
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    // --- GeckoLib ---
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named pulse, with 7 as its transition time, driven by pulsePredicate.
        controllers.add(
                new AnimationController<>(this, "pulse", 7, this::pulsePredicate)
        );
    }

    private <T extends GeoAnimatable> PlayState pulsePredicate(AnimationState<T> state) {
        // Sets the same looping animation on every call and always returns CONTINUE, so the pulse
        // never stops.
        state.getController().setAnimation(
                RawAnimation.begin().then("animation.arch_projectile.pulse", Animation.LoopType.LOOP)
        );
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        // GeckoLib's animation clock reads f_19797_ directly.
        return this.f_19797_;
    }

    @Override
    protected ParticleOptions m_5967_() {
        // Returns the PURPLE_FLAME particle options from DungeonsParticles to the parent class.
        return DungeonsParticles.PURPLE_FLAME.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() > 0.0001) { // prevent NaN on zero vector
            // Multiplying by 180/π turns radians into degrees, so a result of π/2 becomes 90.
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            // Pitch is negated before it is stored.
            this.m_146926_(-pitch);
            this.f_19859_ = this.m_146908_(); // keep smooth animation
            this.f_19860_ = this.m_146909_();
        }

        // custom tick system
        lifeTicks++;
        // The count rises after super.m_8119_, so on the 201st call it exceeds 200 and m_146870_
        // runs.
        if (lifeTicks > 200) this.m_146870_();
    }
}
