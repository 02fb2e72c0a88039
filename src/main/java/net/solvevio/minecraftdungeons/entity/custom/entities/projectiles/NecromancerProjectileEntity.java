/*
 * A spell projectile, animated through GeckoLib, that flies in a straight line and damages the
 * first entity it reaches unless that entity belongs to the shooter's side. When it hits an entity
 * on the server, a chain of checks runs first: tagged mobs, two boss types, the owners above a
 * summon shooter, and the shooter's allies. Any of these ends with m_146870_ and deals no damage.
 * Otherwise the target takes 10 damage, and a powerful NecromancerEntity shooter can heal from the
 * hit. Each m_8119_ call turns the model to face its motion and advances a lifetime counter that
 * ends the projectile after 400 calls.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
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

public class NecromancerProjectileEntity extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Counts calls to m_8119_ on this instance only; it is not shared between projectiles and
     * starts at zero for each new one.
     */
    private int lifeTicks = 0;
    /**
     * GeckoLib keeps this entity's animation state in this cache, which getAnimatableInstanceCache
     * hands back; it is created once per instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public NecromancerProjectileEntity(EntityType<? extends NecromancerProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * The shooter and the three offset values are passed to the superclass together with the
     * NECROMANCER_PROJECTILE type, so projectiles built this way always carry that registered
     * type.
     */
    public NecromancerProjectileEntity(Level pLevel, LivingEntity pShooter, double pOffsetX, double pOffsetY, double pOffsetZ) {
        super(DungeonsEntities.NECROMANCER_PROJECTILE.get(), pShooter, pOffsetX, pOffsetY, pOffsetZ, pLevel);
    }

    @Override
    protected float m_6884_() {
        return 1;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        // The superclass call runs on both sides, but the filtering, damage and healing below run
        // only where f_46443_ is false.
        if (m_9236_().f_46443_) return;

        Entity hitEntity = pResult.m_82443_();
        Entity projectileOwner = this.m_19749_();

        // The checks run in order, and each match ends with m_146870_ and no damage: tagged mobs,
        // the two boss types, the owner's owner, the owner's owner's owner, then anything m_7307_
        // reports as allied with the owner.
        if (hitEntity.m_19880_().contains("spawned_by_necromancer") || hitEntity.m_19880_().contains("ambush_mob")) {
            this.m_146870_();
            return;
        }
        if (hitEntity instanceof NamelessOneEntity || hitEntity instanceof FalseKingEntity) {
            this.m_146870_();
            return;
        }
        if (this.m_19749_() instanceof AbstractSummonEntity summon) {
            if (summon.getOwner() == hitEntity) {
                this.m_146870_();
                return;
            }
        }
        // Covers a summon fired by another summon: a projectile from summon A, owned by summon B,
        // skips B's owner.
        if (this.m_19749_() instanceof AbstractSummonEntity ownerSummon && ownerSummon.getOwner() instanceof AbstractSummonEntity summonOwner) {
            if (summonOwner.getOwner() == hitEntity) {
                this.m_146870_();
                return;
            }
        }
        // The null check comes first so that m_7307_ is never handed a null owner.
        if (this.m_19749_() != null && hitEntity.m_7307_(this.m_19749_())) {
            this.m_146870_();
            return;
        }
        DamageSource damageSource = projectileOwner instanceof LivingEntity livingOwner
                ? this.m_269291_().m_269299_(this, livingOwner)
                : this.m_269291_().m_269425_(); // fallback to generic magic if the owner is not a living entity
        // didHit keeps the result of m_6469_, so the heal below applies only when the damage call
        // reports success.
        boolean didHit = hitEntity.m_6469_(damageSource, 10.0F);

        if (this.m_19749_() instanceof LivingEntity owner) {
            // Only a powerful NecromancerEntity shooter gains anything. It heals 5 percent of
            // m_21233_, so a value of 200 gives 10. The particle at its position is emitted
            // whether or not the hit succeeded.
            if (owner instanceof NecromancerEntity necromancer && necromancer.isPowerful()) {
                if (didHit) {
                    necromancer.m_5634_(necromancer.m_21233_() * 0.05F);
                }
                m_9236_().m_7106_(ParticleTypes.f_123750_, necromancer.m_20185_(), necromancer.m_20188_(), necromancer.m_20189_(), 0.0D, 1.0D, 0.0D);
            }
        }
        // Every server path through this method ends in m_146870_, including this one after the
        // damage attempt.
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);

        // The impact sound, at volume 2.0 and pitch 1.0, and the m_146870_ call happen only where
        // f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2.0F, 1.0F);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Returns false for every source and amount.
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 7 is the controller's transition time in ticks, as GeckoLib's AnimationController
        // constructor takes it.
        controllers.add(
                new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
    }

    private PlayState rotatePredicate(AnimationState<NecromancerProjectileEntity> animationState) {
        // The same looping animation is set on every call and CONTINUE is returned, so the
        // controller keeps it playing without stopping.
        animationState.getController().setAnimation(RawAnimation.begin()
                .then("animation.necromancer_projectile.rotate", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object entity) {
        // GeckoLib times the animation from the inherited f_19797_ field.
        return f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        // Rotation changes only when m_82556_ of the motion exceeds 1.0E-4, so a nearly still
        // projectile keeps its last facing.
        if (motion.m_82556_() > 1.0E-4D) {
            // Both angles come from m_14136_ and are scaled by 180/π to turn radians into degrees.
            // The pitch is negated before it is applied.
            float yaw = (float)(Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180D / Math.PI));
            float pitch = (float)(Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180D / Math.PI));

            this.m_146922_(yaw);
            this.m_146926_(-pitch);

            // The angles are read back through m_146908_ and m_146909_ after being set, then
            // copied into f_19859_ and f_19860_ so those fields agree with the current angles.
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        lifeTicks++;
        // The test is strictly greater than 400, so m_146870_ runs on the 401st call to m_8119_.
        if (lifeTicks > 400) {
            this.m_146870_();
        }
    }

    @Override
    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123745_;
    }
}
