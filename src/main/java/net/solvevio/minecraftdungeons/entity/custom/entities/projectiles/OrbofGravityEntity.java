/*
 * A thrown orb, animated through GeckoLib, that falls under its own gravity and explodes once,
 * either when m_20096_ reports it grounded or when it hits an entity. Each m_8119_ call lowers its
 * vertical motion, moves it, and passes any block or entity hit found by ProjectileUtil on to
 * m_6532_, unless Forge's impact event cancels it. explode scatters particles in a box, damages
 * and pushes living entities within EXPLOSION_RADIUS, and spawns an AreaOfEffectEntity cloud tied
 * to the owner. The exploded flag stops the explosion from repeating, and the next m_8119_ call
 * after it runs m_146870_.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class OrbofGravityEntity extends Projectile implements GeoEntity {
    /**
     * A SingletonAnimatableInstanceCache holds one animation state for this entity, which GeckoLib
     * reads through getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Set to true on the first explode call, both to block a second explosion and to make the
     * following m_8119_ call run m_146870_.
     */
    private boolean exploded = false;
    private boolean hasLanded = false;

    private static final float EXPLOSION_RADIUS = 3.0F;
    /**
     * Used both as the direct damage to each entity in the radius and as the damage value passed
     * to the lingering cloud.
     */
    private float DAMAGE_AMOUNT = 10.0F;

    public OrbofGravityEntity(EntityType<? extends OrbofGravityEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * A null shooter leaves the owner unset, so explode later takes its no-owner branch and the
     * cloud gets a null owner.
     */
    public OrbofGravityEntity(Level pLevel, LivingEntity shooter) {
        this(DungeonsEntities.GRAVITY_ORB.get(), pLevel);
        if (shooter != null) {
            this.m_5602_(shooter);
        }
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The controller named "loop" uses a 7-tick transition, per GeckoLib's AnimationController
        // constructor.
        controllerRegistrar.add(new AnimationController<>(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<OrbofGravityEntity> event) {
        // The same looping animation is set on every call and CONTINUE keeps it running.
        event.getController().setAnimation(RawAnimation.begin()
                .then("animation.gravity_orb.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // After the tick in which the explosion happened, this call runs m_146870_, but the rest
        // of the method still executes in the same call.
        if (exploded) {
            this.m_146870_();
        }

        if (hasLanded) return;

        // A grounded orb explodes at once. Otherwise it keeps falling and checks for hits until it
        // lands or strikes something.
        if (this.m_20096_()) {
            explode();
        } else {
            Vec3 motion = this.m_20184_();
            // The vertical motion drops by 0.05 before each move. With no other changes, an orb
            // thrown upward at 0.2 has 0.05 left after three calls and is moving down by 0.1 after
            // six.
            this.m_20256_(motion.m_82520_(0, -0.05, 0));
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // A mob or block on the way is hit, as thrown projectiles are.
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            // Forge's onProjectileImpact returns true when the impact is cancelled. m_6532_ runs
            // only for a real hit that was not cancelled.
            if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) this.m_6532_(hit);
        }
    }

    private void explode() {
        // exploded is set before any effect runs, so a second call, whether from landing or from
        // an entity hit, returns here and nothing is applied twice.
        if (exploded) return;
        exploded = true;

        Level level = this.m_9236_();
        // The box extends EXPLOSION_RADIUS, which is 3, on each side of the orb's position, giving
        // a 6 by 6 by 6 region for the particles.
        AABB area = new AABB(
                this.m_20185_() - EXPLOSION_RADIUS, this.m_20186_() - EXPLOSION_RADIUS, this.m_20189_() - EXPLOSION_RADIUS,
                this.m_20185_() + EXPLOSION_RADIUS, this.m_20186_() + EXPLOSION_RADIUS, this.m_20189_() + EXPLOSION_RADIUS
        );
        int particleCount = 15;
        // Fifteen particles are placed one at a time. Each coordinate is drawn with m_14139_ from
        // a random value between that axis's minimum and maximum in the box, and they are sent
        // only on a ServerLevel.
        for (int i = 1; i <= particleCount; i++) {
            double dx = Mth.m_14139_(f_19796_.m_188500_(), area.f_82288_, area.f_82291_);
            double dy = Mth.m_14139_(f_19796_.m_188500_(), area.f_82289_, area.f_82292_);
            double dz = Mth.m_14139_(f_19796_.m_188500_(), area.f_82290_, area.f_82293_);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123813_,
                        dx, dy, dz,
                        1, 0.0D, 0.0D, 0.0D, 0.0D
                );
            }
        }

        double strengthMultiplier = 0.1;

        if (this.m_19749_() != null) {

            // Entities are gathered from the orb's bounding box grown by EXPLOSION_RADIUS, not
            // from the particle box, so the reach also depends on the orb's own size.
            level.m_45933_(this, this.m_20191_().m_82400_(EXPLOSION_RADIUS)).forEach(entity -> {
                if (entity instanceof LivingEntity target) {
                    // The owner is never hit. Entities tagged
                    // "minecraftdungeons:spawned_for_obsidian_monstrosity" are spared only when
                    // the owner is an ObsidianMonstrosityEntity; under any other owner they are
                    // damaged like everything else.
                    if (entity != this.m_19749_() && !(this.m_19749_() instanceof ObsidianMonstrosityEntity && target.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity"))) {
                        Vec3 targetLookDir = target.m_20154_();
                        Vec3 targetLookWithoutY = new Vec3(targetLookDir.f_82479_, 0, targetLookDir.f_82481_);
                        // The push takes only the horizontal part of the target's look direction
                        // and reverses it. If that reversed direction is (-0.6, 0, -0.8), m_5997_
                        // receives (-0.06, 0.15, -0.08) after the 0.1 multiplier, and the upward
                        // 0.15 is fixed.
                        Vec3 targetOpposingAngle = targetLookWithoutY.m_82541_().m_82490_(-1);
                        // f_19802_ is cleared right before the damage call, so its value from any
                        // earlier hit has no effect on this one.
                        target.f_19802_ = 0;
                        target.m_6469_(this.m_269291_().m_269036_(this, this.m_19749_()), DAMAGE_AMOUNT);

                        // Boss entities still take the damage but get no push.
                        if (!(entity instanceof AbstractDungeonsBossEntity)) {
                            target.m_5997_(targetOpposingAngle.f_82479_ * strengthMultiplier, 0.15, targetOpposingAngle.f_82481_ * strengthMultiplier);
                        }
                    }
                }
            });
            level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(EXPLOSION_RADIUS), e -> e != this.m_19749_()
                    && !(this.m_19749_() instanceof ObsidianMonstrosityEntity
                    && e.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity")));

        } else {
            level.m_45933_(this, this.m_20191_().m_82400_(EXPLOSION_RADIUS)).forEach(entity -> {
                if (entity instanceof LivingEntity target) {
                    // The same filter, damage and push as in the owner branch. With no owner, the
                    // entity != m_19749_() test compares against null and excludes nothing.
                    if (entity != this.m_19749_() && !(this.m_19749_() instanceof ObsidianMonstrosityEntity && target.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity"))) {
                        Vec3 targetLookDir = target.m_20154_();
                        Vec3 targetLookWithoutY = new Vec3(targetLookDir.f_82479_, 0, targetLookDir.f_82481_);
                        Vec3 targetOpposingAngle = targetLookWithoutY.m_82541_().m_82490_(-1);
                        target.f_19802_ = 0;
                        target.m_6469_(this.m_269291_().m_269036_(this, this.m_19749_()), DAMAGE_AMOUNT);

                        if (!(entity instanceof AbstractDungeonsBossEntity)) {
                            target.m_5997_(targetOpposingAngle.f_82479_ * strengthMultiplier, 0.15, targetOpposingAngle.f_82481_ * strengthMultiplier);
                        }
                    }
                }
            });
            level.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(EXPLOSION_RADIUS));
        }
        List<Predicate<Entity>> predicatesList = new ArrayList<>();
        // The single predicate matches the owner itself and, only when there is an owner, any
        // entity that m_7307_ reports as allied with it.
        predicatesList.add(entity -> entity == this.m_19749_() ||
                this.m_19749_() != null && entity.m_7307_(this.m_19749_()));
        // The cloud gets the same radius and DAMAGE_AMOUNT as the blast, and the owner cast to
        // LivingEntity, which stays null when there is no owner. It is placed at the orb's
        // position from m_20182_ before m_7967_ adds it to the level.
        AreaOfEffectEntity lingeringCloud = new AreaOfEffectEntity(level, EXPLOSION_RADIUS, 10617087, 20, DAMAGE_AMOUNT, (LivingEntity) this.m_19749_(), predicatesList);
        lingeringCloud.m_20219_(this.m_20182_());
        level.m_7967_(lingeringCloud);
        // The sound plays on every explosion, at volume 2.0 and pitch 1.0, after the cloud has
        // been added.
        this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);
    }


    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public double getTick(Object pEntity) {
        return f_19797_;
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        // Any entity hit ends in the same explosion as landing. The exploded guard in explode
        // makes later hits in the same life do nothing.
        explode();
    }
}
