/*
 * Flies as a hurting projectile that, on striking an entity, skips its owner and any entity with a
 * tag containing the feast-for-vengeful-heart id. It also skips the owner of a summon that fired
 * it. Otherwise it deals 20 damage, gives living targets a corruption effect, and removes itself.
 * Any other hit just removes it silently. Each tick it turns its yaw and pitch toward its velocity
 * and counts toward a 400-tick lifetime, while a GeckoLib controller loops one animation with no
 * transition.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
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

public class VoidPinwheel extends AbstractHurtingProjectile implements GeoAnimatable {
    private int lifeTicks;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public VoidPinwheel(EntityType<? extends VoidPinwheel> entityType, Level level) {
        super(entityType, level);
    }

    public VoidPinwheel(Level level, LivingEntity owner, double xPower, double yPower, double zPower) {
        super(DungeonsEntities.VOID_PINWHEEL.get(), owner, xPower, yPower, zPower, level);
    }

    @Override
    protected float m_6884_() {
        return 0.74F;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        if (!m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity owner = m_19749_();

            if (m_19749_() != null) {
                // Ignore hitting the shooter
                if (target == m_19749_()) {
                    m_146870_();
                    return;
                }
            }

            // Ignore entities tagged by the feast for the vengeful heart
            if (target.m_19880_().stream().anyMatch(t -> t.contains("minecraftdungeons:feast_for_vengeful_heart"))) {
                // Tags are matched by substring, so any tag that contains the id counts, unlike
                // the exact tag lookup the orb uses.
                m_146870_();
                return;
            }

            // The owner check above compares the target with the summon itself; this one also
            // spares whoever owns that summon.
            if (m_19749_() instanceof AbstractSummonEntity summon && summon.getOwner() == target) {
                m_146870_();
                return;
            }

            // Determine appropriate damage source
            DamageSource source = (owner instanceof LivingEntity livingOwner)
                    ? m_269291_().m_269299_(this, livingOwner)
                    : m_269291_().m_269425_();

            // A fixed amount, with no scaling by speed or distance.
            float damage = 20.0F;

            // Apply damage to target
            target.f_19802_ = 0;
            // The return value is ignored, so the corruption below is applied even when the damage
            // call reports false.
            target.m_6469_(source, damage);
            if (target instanceof LivingEntity living) {
                // Duration 40 ticks at amplifier 5; only LivingEntity targets receive it, so other
                // entities take damage alone.
                living.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 40, 5));
            }

            m_146870_(); // Remove projectile
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            // Unlike the orb, no sound is played on this path.
            m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return false;
    }
    @Override
    protected boolean m_5931_() {
        return false;
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition time of 0 makes the loop start without blending.
        controllerRegistrar.add(new AnimationController<>(this, "rotate", 0, this::rotatePredicate));
    }

    private <T extends VoidPinwheel> PlayState rotatePredicate(AnimationState<T> state) {
        state.getController().setAnimation(RawAnimation.begin().then("animation.void_pinwheel.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object o) {
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Properly align projectile rotation to velocity vector
        Vec3 motion = this.m_20184_();
        // Below the 1.0E-4 threshold the rotation is left unchanged, so a nearly stopped pinwheel
        // keeps its last heading.
        if (motion.m_82556_() > 1.0E-4) {
            // Angles come out in radians and are scaled by 180/π into degrees; for example, π/2
            // becomes 90.
            float yaw = (float)(Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float)(Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));

            this.m_146922_(yaw);  // Set yaw from velocity direction
            this.m_146926_(-pitch); // Negative pitch, as Minecraft inverts vertical rotation
            // Both fields receive the values just set, read back through the getters, so they
            // match the current rotation after every tick with enough motion.
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }

        // Counted after the rotation step; the 401st tick removes the projectile.
        lifeTicks++;
        if (lifeTicks > 400) {
            m_146870_();
        }
    }
}
