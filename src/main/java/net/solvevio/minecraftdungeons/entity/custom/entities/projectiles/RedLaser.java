/*
 * A laser bolt that, on the server, damages and sets fire to the first entity it reaches, sparing
 * the Destroyer fight's own entities, and then calls m_146870_; any other hit only ends it.
 * OverchargedOrb spawns fifteen of these in a flat ring with its own owner as shooter, and both
 * damage and fire depend on whether that shooter is a ProbeEntity. Between hits, m_8119_ turns the
 * model along its motion and removes the laser once lifeTicks passes 400.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerHead;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerSegment;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;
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

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Spawned from the {@link OverchargedOrb}, and can also be shot by {@link ProbeEntity}s.
 * <p>
 * <b>Damage</b>: {@code 20} <b>(4</b> for ProbeEntity shooters, which also don't set targets on fire)
 */
public class RedLaser extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Counted up only in m_8119_; past 400 the laser is removed.
     */
    private int lifeTicks;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public RedLaser(EntityType<? extends RedLaser> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * OverchargedOrb passes a unit spoke direction as the offsets, then overrides the position and
     * calls m_6686_ with that same direction and 1.0f, 1.0f.
     */
    public RedLaser(Level pLevel, LivingEntity pShooter, double pOffsetX, double pOffsetY, double pOffsetZ) {
        super(DungeonsEntities.RED_LASER.get(), pShooter, pOffsetX, pOffsetY, pOffsetZ, pLevel);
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
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        // Server-only: a client never applies damage or fire.
        if (!this.m_9236_().f_46443_) {
            Entity entity = pResult.m_82443_();
            // The owner, read once for the damage source; the later ProbeEntity checks call
            // m_19749_ again.
            Entity entity1 = this.m_19749_();
            // Never damage the Destroyer boss, its parts or its probes.
            if (entity.m_19880_().contains("spawned_by_architect") || entity instanceof DestroyerSegment || entity instanceof DestroyerHead || entity instanceof ProbeEntity) {
                    this.m_146870_();
                    return;
                }
            // Don't hit the owner of a summoned shooter.
            if (this.m_19749_() instanceof AbstractSummonEntity summon) {
                // An identity check against the summon's owner; that owner takes no hit, and the
                // laser still ends.
                if (summon.getOwner() == entity) {
                    this.m_146870_();
                    return;
                }
            }
            DamageSource damageSource;
            // A living shooter is credited through m_269299_(this, owner); a null or non-living
            // owner falls back to m_269425_().
            if (entity1 instanceof LivingEntity livingEntity) {
                damageSource = this.m_269291_().m_269299_(this, livingEntity);
            } else {
                damageSource = this.m_269291_().m_269425_();
            }
            float damage = 20;
            // From OverchargedOrb the shooter is the orb's owner, so ring lasers deal 20 unless
            // that owner is itself a ProbeEntity.
            if (this.m_19749_() instanceof ProbeEntity) {
                damage = 4;
            }
            // Cleared before each hit, so when several of the orb's fifteen lasers reach one
            // target in quick succession, each meets f_19802_ at zero.
            entity.f_19802_ = 0;
            entity.m_6469_(damageSource, damage);
            if (!(this.m_19749_() instanceof ProbeEntity)) {
                // Skipped for probe shooters; for others it runs even if m_6469_ returned false.
                entity.m_20254_(7);
            }
            // The laser ends after any hit that gets past the checks, so each one damages at most
            // one target.
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);
        if (!this.m_9236_().f_46443_) {
            // Runs after super.m_6532_ for every hit type, so block hits, which never reach
            // m_5790_, end the laser too.
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Ignores every source and amount and reports false, so a m_6469_ call aimed at the laser
        // changes nothing.
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "rotate", 7, this::rotatePredicate)
        );
    }

    private PlayState rotatePredicate(AnimationState<RedLaser> event) {
        event.getController().setAnimation(
                RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object o) {
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() > 1.0E-4) { // Only face the direction of travel while moving
            // Yaw is Mth.m_14136_ of the x and z motion scaled to degrees by 180/PI; pitch pairs y
            // with m_165924_() and is passed negated.
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            this.m_146926_(-pitch);
            // Update interpolation fields
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        this.lifeTicks++;
        // 400 ticks is 20 seconds at 20 ticks per second; a laser that hits nothing is removed on
        // its 401st tick.
        if (this.lifeTicks > 400) this.m_146870_();
    }
}
