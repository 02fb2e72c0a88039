/*
 * A GeckoLib-animated projectile that flies straight and deals 15 damage to the first entity it
 * reaches. It skips targets tagged "spawned_by_player" and allies of its owner. On the server,
 * both the entity-hit path and the general impact path spawn a particle burst at the projectile
 * and end with m_146870_. The impact path also plays a sound. Each m_8119_ call aligns the facing
 * with the motion and counts toward a 400-call lifetime, the same way as the necromancer
 * projectile.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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

public class ObsidianProjectileEntity extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Incremented once per m_8119_ call and checked there against 400; each instance has its own
     * count.
     */
    private int lifeTicks = 0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ObsidianProjectileEntity(EntityType<? extends ObsidianProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Builds the projectile with the OBSIDIAN_PROJECTILE type, passing the shooter and offsets on
     * to the superclass.
     */
    public ObsidianProjectileEntity(Level pLevel, LivingEntity pShooter, double pOffsetX, double pOffsetY, double pOffsetZ) {
        super(DungeonsEntities.OBSIDIAN_PROJECTILE.get(), pShooter, pOffsetX, pOffsetY, pOffsetZ, pLevel);
    }

    @Override
    protected float m_6884_() {
        return 0.9f;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        // Everything after this returns early where f_46443_ is true, so damage and particles are
        // decided only on the server.
        if (m_9236_().f_46443_) return;

        Entity hitEntity = pResult.m_82443_();
        Entity projectileOwner = this.m_19749_();


        // Only two cases skip damage: a target tagged "spawned_by_player", or one that m_7307_
        // reports as allied with a non-null owner. Both end with m_146870_.
        if (hitEntity.m_19880_().contains("spawned_by_player")) {
            this.m_146870_();
            return;
        } else if (this.m_19749_() != null && hitEntity.m_7307_(this.m_19749_())) {
            this.m_146870_();
            return;
        }
        // Only a Player owner gets a damage source built from m_269075_. Any other owner,
        // including a mob or none at all, falls back to m_269425_.
        DamageSource damageSource = projectileOwner instanceof Player player
                ? this.m_269291_().m_269075_(player)
                : this.m_269291_().m_269425_(); // fallback to generic magic if the owner is not a player
        // The result of m_6469_ is not checked, so the particles and m_146870_ follow whether or
        // not the damage applied.
        hitEntity.m_6469_(damageSource, 15.0F);
        spawnParticles();
        this.m_146870_();
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);

        if (!this.m_9236_().f_46443_) {
            // Uses the same impact sound as the necromancer projectile, but passes 0.0F where that
            // class passes 1.0F for pitch.
            this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2.0F, 0.0F);
            spawnParticles();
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
        // The controller named "rotate" has a 7-tick transition, per GeckoLib's
        // AnimationController constructor.
        controllers.add(
                new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
    }

    private PlayState rotatePredicate(AnimationState<ObsidianProjectileEntity> animationState) {
        // The looping animation is set again on every call and CONTINUE is returned, so it never
        // stops while the entity is animated.
        animationState.getController().setAnimation(RawAnimation.begin()
                .then("animation.obsidian_projectile.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object entity) {
        return f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        // Rotation changes only when m_82556_ of the motion exceeds 1.0E-4. Both angles are
        // converted from radians to degrees by the 180/π factor, and the pitch is negated before
        // it is set.
        if (motion.m_82556_() > 1.0E-4D) {
            float yaw = (float)(Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180D / Math.PI));
            float pitch = (float)(Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180D / Math.PI));

            this.m_146922_(yaw);
            this.m_146926_(-pitch);

            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        lifeTicks++;
        // Strictly greater than 400, so m_146870_ runs on the 401st call.
        if (lifeTicks > 400) {
            this.m_146870_();
        }
    }

    @Override
    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123760_;
    }

    private void spawnParticles() {
        // Particles are sent only when the level is a ServerLevel; on the client this method does
        // nothing.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123789_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0, 0, 0, 0.7);
        }
    }
}
