/*
 * A non-living cloud entity that plays a spawn animation, drifts in X and Z toward its target
 * after 35 counted calls, and rains projectiles from random points around itself. m_8119_ advances
 * lifetimeTicks, which gates movement, scheduling and removal at 240. Scheduled work lives in
 * delayedTasks, keyed by f_19797_ plus a delay. On each call where f_46443_ is false, the entry
 * for the current f_19797_ is removed and run. spawnProjectile then creates a
 * NamelessProjectileEntity, but only if an owner has been set through setOwner.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.HashMap;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class NamelessProjectileCloud extends Entity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Keyed by the absolute f_19797_ value; put replaces any task already stored at that key, so
     * at most one task runs per value.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    private static final int ticksUntilShootPeriod = 30;
    private static final int shootPeriodTicks = 200;
    /**
     * Removal at 240 comes 10 counts after the shooting window ends at 30 + 200 = 230.
     */
    private static final int totalLifetime = 240;
    private static final int beginMoveTicks = 35;
    private int lifetimeTicks = 0;
    private LivingEntity owner;
    private LivingEntity target;

    public NamelessProjectileCloud(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
        this.target = target;
    }

    public NamelessProjectileCloud(EntityType<?> pEntityType, Level pLevel, LivingEntity target) {
        super(pEntityType, pLevel);
        this.target = target;
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {

    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifetimeTicks++;
        if (lifetimeTicks == 1) {
            this.triggerAnim("lifeController", "spawn");
        }

        // Movement starts at 36, six counts after scheduling starts at 30.
        if (lifetimeTicks > beginMoveTicks) {
            moveToPosition(); // smooth glide toward target
            this.m_6478_(MoverType.SELF, this.m_20184_()); // update position
        }

        if (lifetimeTicks >= ticksUntilShootPeriod && lifetimeTicks <= shootPeriodTicks + ticksUntilShootPeriod) {
            // Each call in the window schedules spawnProjectile at every offset from 0 through
            // 200, overwriting entries left by earlier calls. The offset-0 entry is picked up by
            // the removal below in the same call, so every such call spawns at least once where
            // f_46443_ is false.
            for (int i = 0; i <= 200; i++) {
                this.addDelayedTask(this::spawnProjectile, i);
            }
        }
        if (lifetimeTicks >= totalLifetime) {
            this.m_146870_();
        }

        if (!this.m_9236_().f_46443_) {
            // Only the entry for the current f_19797_ is taken; entries stored for other values
            // wait in the map.
            Runnable r = delayedTasks.remove(this.f_19797_);
            if (r != null) r.run();
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<NamelessProjectileCloud> spawn = new AnimationController<>(this, "lifeController", 7, state -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.nameless_projectile_cloud.spawn", Animation.LoopType.PLAY_ONCE));
        controllers.add(spawn);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public double getTick(Object entity) {
        return this.f_19797_;
    }

    public LivingEntity setOwner(LivingEntity owner) {
        this.owner = owner;
        return owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    private void spawnProjectile() {
        // The zone is 8 wide in X and Z, flat in Y and centred on the cloud; x and z are each
        // placed between its min and max by m_14139_ of a random fraction.
        AABB zone = new AABB(this.m_20185_() - 4, this.m_20186_(), this.m_20189_() - 4,
                this.m_20185_() + 4, this.m_20186_(), this.m_20189_() + 4);

        // Random point inside zone
        double x = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_);
        double z = Mth.m_14139_(this.f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_);

        // Without an owner nothing is spawned, though the two random fractions have already been
        // drawn.
        if (owner != null) {
            NamelessProjectileEntity projectile = new NamelessProjectileEntity(this.m_9236_(), this.getOwner(), 0, -1, 0);
            projectile.m_6034_(x, this.m_20186_(), z);
            projectile.m_6686_(0, -1, 0, 0.1f, 0f); // straight down
            spawnParticles(projectile.m_20182_());
            projectile.setPlayQuietSound(true);
            this.m_9236_().m_7967_(projectile);
        }
    }

    /**
     * A delay of 0 targets the current f_19797_ value, which m_8119_ consumes in the same call
     * when scheduling happens before its removal step.
     */
    public void addDelayedTask(Runnable task, int delay) {
        delayedTasks.put(this.f_19797_ + delay, task);
    }

    /**
     * Projects the target onto the cloud's own Y and blends toward a desired speed of 0.2 by 0.15.
     * Without a live target, the velocity keeps 90% per call, for example 0.2 → 0.18 → 0.162.
     */
    private void moveToPosition() {
        if (target != null && target.m_6084_()) {
            Vec3 current = this.m_20182_();

            // Project target onto current altitude plane
            Vec3 targetXZ = new Vec3(
                    target.m_20185_(),
                    current.f_82480_, // keep our current Y
                    target.m_20189_()
            );

            Vec3 direction = targetXZ.m_82546_(current);
            if (direction.m_82556_() < 1.0E-6) return;

            Vec3 desiredVelocity = direction.m_82541_().m_82490_(0.2);
            Vec3 smoothed = this.m_20184_()
                    .m_165921_(desiredVelocity, 0.15);

            this.m_20256_(smoothed);
        } else {
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        }
    }

    private void spawnParticles(Vec3 pos) {
        // Particles are emitted only when the level is a ServerLevel.
        if (this.m_9236_() instanceof ServerLevel level) {
            // Five particles per projectile, spread 0.1 on each axis with speed 0.5.
            level.m_8767_(
                    ParticleTypes.f_123746_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    5, 0.1, 0.1, 0.1, 0.5
            );
        }
    }
}
