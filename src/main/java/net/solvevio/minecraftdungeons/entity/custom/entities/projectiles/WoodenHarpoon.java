/*
 * A thrown projectile that, on striking an entity, spares the player who owns the summon that
 * threw it and that player's summons, then deals damage that grows with its current speed. It
 * removes itself after the hit. Hitting anything else plays a sound and removes it. Each tick it
 * may emit a particle, turns to face its velocity and counts toward a 400-tick lifetime. A
 * GeckoLib controller loops an animation named none.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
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

public class WoodenHarpoon extends ThrowableProjectile implements GeoAnimatable {
    private int lifeTicks;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public WoodenHarpoon(EntityType<? extends WoodenHarpoon> entityType, Level level) {
        super(entityType, level);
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

            var owner = m_19749_();

            // Protection applies only when the thrower is a summon whose owner is a player; for
            // any other thrower no target is spared.
            if (owner instanceof AbstractSummonEntity summon && summon.getOwner() instanceof Player player) {
                // Covers two levels of ownership: a summon owned directly by the player, or a
                // summon owned by another summon that the player owns.
                if (target instanceof AbstractSummonEntity summon2 && (summon2.getOwner() == player || (summon2.getOwner() instanceof AbstractSummonEntity summon3 && summon3.getOwner() == player))) {
                    m_146870_();
                    return;
                } else if (target == player) {
                    m_146870_();
                    return;
                }
            }

            // Without a living owner the fallback source differs from the one used by the orb and
            // the pinwheel.
            DamageSource source = (owner instanceof LivingEntity livingOwner)
                    ? m_269291_().m_269299_(this, livingOwner)
                    : m_269291_().m_269264_();


            // Speed is the length of the current motion vector, read at impact.
            double speed = m_20184_().m_82553_();

            float range = 5;

            // Damage is 5 plus five times speed plus speed squared over four. Example: speed 2
            // gives 5 + 10 + 1 = 16, while speed 0 still gives the base 5.
            float damage = (float)( range + ((float)(speed * 5))+ (speed * speed) / 4 );
            target.f_19802_ = 0;
            target.m_6469_(source, damage);

            m_146870_();
        }
    }
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            // Volume 2 with a pitch argument of 0; no sound is played on the entity-hit path.
            m_5496_(SoundEvents.f_11685_, 2, 0);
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
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Transition time 7 ticks, the same as the orb.
        controllerRegistrar.add(new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
    }

    private <T extends WoodenHarpoon> PlayState rotatePredicate(AnimationState<T> state) {
        state.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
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
    protected void m_8097_() {

    }

    @Override
    protected float m_7139_() {
        return 0.04f;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // One particle per tick at the harpoon's position, with 0.01 as the only nonzero motion
        // argument.
        if (m_9236_().m_5776_()) {
            m_9236_().m_7106_(ParticleTypes.f_123797_, m_20185_(), m_20186_(), m_20189_(), 0, 0.01, 0);
        }
        // Align projectile rotation to motion vector
        Vec3 motion = this.m_20184_();
        // Same velocity-facing step as the pinwheel: near-zero motion keeps the previous yaw and
        // pitch.
        if (motion.m_82556_() > 1.0E-4) {
            float yaw = (float)(Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float)(Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);  // yaw
            this.m_146926_(-pitch); // pitch (Minecraft uses negative pitch for down-tilt)
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        lifeTicks++;

        // The counter runs whether or not the harpoon is moving, so a harpoon stuck without
        // hitting is still removed after 400 ticks.
        if (lifeTicks > 400) {
            m_146870_();
        }
    }
}
