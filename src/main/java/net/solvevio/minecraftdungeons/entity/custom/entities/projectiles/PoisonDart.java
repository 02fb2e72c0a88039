/*
 * A dart that, on the server, deals 15 damage to the first entity it hits, adds a long f_19614_
 * effect to living targets and then calls m_146870_; any other hit only calls m_146870_. m_5790_
 * filters out entities tagged "spawned_by_jungle_abomination" and a summoning shooter's own owner
 * before any damage, while m_6532_ ends the dart for every hit kind after its super call. Each
 * m_8119_ turns the model to face its motion and counts lifeTicks, so a dart that never hits is
 * removed after 400 ticks.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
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

public class PoisonDart extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Ticks since spawn, counted only in m_8119_; it caps the flight time whether or not anything
     * is hit.
     */
    private int lifeTicks;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public PoisonDart(EntityType<? extends PoisonDart> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * The shooter and the three offsets go straight to the AbstractHurtingProjectile constructor
     * with the POISON_DART type; nothing else is set here.
     */
    public PoisonDart(Level pLevel, LivingEntity pShooter, double pOffsetX, double pOffsetY, double pOffsetZ) {
        super(DungeonsEntities.POISON_DART.get(), pShooter, pOffsetX, pOffsetY, pOffsetZ, pLevel);
    }

    @Override
    protected float m_6884_() {
        return 1.0F;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    /**
     * Entities tagged "spawned_by_jungle_abomination", and the owner of a summoning shooter, end
     * the dart without damage or effect.
     */
    @Override
    protected void m_5790_(EntityHitResult pResult) {
        // The superclass runs first; everything below is server-only, so a client never deals
        // damage or adds effects.
        super.m_5790_(pResult);
        if (!this.m_9236_().f_46443_) {
            Entity entity = pResult.m_82443_();
            // The owner, read once for the damage source; it may be null.
            Entity entity1 = this.m_19749_();

            if (entity.m_19880_().contains("spawned_by_jungle_abomination")) {
                this.m_146870_();
                return;
            }
            // Check if there is any reason not to hit mob.
            if (this.m_19749_() instanceof AbstractSummonEntity summon) {
                // An identity check: when the shooter is a summon, the summon's own owner is
                // spared, and the dart still ends.
                if (summon.getOwner() == entity) {
                    this.m_146870_();
                    return;
                }
            }
            DamageSource damageSource;
            // A living shooter is credited through m_269299_(this, owner); a null or non-living
            // owner falls back to m_269425_(), which names no attacker.
            if (entity1 instanceof LivingEntity livingEntity) {
                damageSource = this.m_269291_().m_269299_(this, livingEntity);
            } else {
                damageSource = this.m_269291_().m_269425_();
            }
            float damage = 15;
            // Zeroed on the target just before m_6469_ on every hit, whatever an earlier hit left
            // there.
            entity.f_19802_ = 0;
            entity.m_6469_(damageSource, damage);
            if (entity instanceof LivingEntity living) {
                // Only living targets get the effect: 100 ticks is 5 seconds and amplifier 4 is
                // level 5, far above the glob cloud's 40 ticks at amplifier 1.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 4));
            }
            // Ends the dart whatever m_6469_ returned, so it never carries on to a second target.
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);
        if (!this.m_9236_().f_46443_) {
            // Runs after super.m_6532_ for every hit type, so block hits, which m_5790_ never
            // receives, end the dart too.
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Ignores every source and amount and reports false, so a m_6469_ call aimed at the dart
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

    private PlayState rotatePredicate(AnimationState<PoisonDart> event) {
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
        // Ignores the argument and hands GeckoLib f_19797_ as the animation clock.
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() > 1.0E-4) { // Only face the direction of travel while moving
            // Yaw is Mth.m_14136_ of the x and z motion scaled from radians to degrees by 180/PI;
            // pitch pairs y with m_165924_() of the motion and is passed negated.
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            this.m_146926_(-pitch);
            // Update interpolation fields
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        this.lifeTicks++;
        // With 20 ticks per second this is 20 seconds; a dart that hits nothing is removed on its
        // 401st tick.
        if (this.lifeTicks > 400) this.m_146870_();
    }
}
