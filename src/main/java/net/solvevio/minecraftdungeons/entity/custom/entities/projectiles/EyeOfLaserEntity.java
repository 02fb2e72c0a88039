/*
 * A projectile that falls under its own added gravity until it touches ground or strikes an
 * entity, then bursts. The burst scatters particles, knocks back and damages nearby living
 * entities, plays a sound and spawns an upward EyeLaserEntity. m_8119_ drives the fall and the
 * ground check, explode holds the burst, and m_5790_ routes entity hits into that same burst. The
 * exploded flag limits the burst to one run, and the next m_8119_ call after it is set passes the
 * entity to m_146870_.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.EyeLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageCloneEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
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

public class EyeOfLaserEntity extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Set by the first explode call; any later call returns at once.
     */
    private boolean exploded = false;
    private boolean hasLanded = false;

    private static final float EXPLOSION_RADIUS = 1.0F;
    /**
     * Damage dealt to each living entity that the burst's filter accepts.
     */
    private float DAMAGE_AMOUNT = 10.0F;

    public EyeOfLaserEntity(EntityType<? extends EyeOfLaserEntity> type, Level level) {
        super(type, level);
    }

    public EyeOfLaserEntity(Level level, LivingEntity shooter) {
        this(DungeonsEntities.EYE_OF_LASER.get(), level);
        this.m_5602_(shooter);
        // Starts at the shooter's x and z, 0.1 below the height m_20188_ returns, after the
        // shooter is passed to m_5602_.
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // One controller named loop with a 7-tick transition, driven by predicate.
        controllerRegistrar.add(new AnimationController<EyeOfLaserEntity>(this, "loop", 7, this::predicate));
    }

    private <E extends EyeOfLaserEntity> PlayState predicate(AnimationState<E> event) {
        event.getController()
                .setAnimation(RawAnimation.begin().then(
                        "animation.eye_of_laser.loop", Animation.LoopType.LOOP
                ));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // This runs before the ground test, so a burst set on one tick leads to m_146870_ on the
        // following tick.
        if (this.exploded) {
            this.m_146870_();
        }
        if (this.hasLanded) {
            return;
        }
        // Each grounded tick calls explode again, but its guard stops a second burst.
        if (this.m_20096_()) {
            this.explode();
        } else {
            // Apply gravity and move manually
            Vec3 motion = this.m_20184_();
            // Lowers vertical speed by 0.05 each airborne tick before moving, so a projectile
            // launched level falls at about 0.05, 0.10, 0.15 blocks per tick while nothing blocks
            // it.
            this.m_20256_(motion.m_82520_(0, -0.05, 0));
            m_6478_(MoverType.SELF, m_20184_());
            // A mob or block on the way is hit, as thrown projectiles are.
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            // A hit goes on to m_6532_ only when it is not a MISS and
            // ForgeEventFactory.onProjectileImpact returns false; a true result drops the hit.
            if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) m_6532_(hit);
        }
    }

    private void explode() {
        if (exploded) return;
        exploded = true;
        Level level = this.m_9236_();
        // The cube reaches EXPLOSION_RADIUS (1 block) each way, so it is 2 blocks wide, and it is
        // used only to place particles.
        AABB zone = new AABB(m_20185_() - EXPLOSION_RADIUS, m_20186_() - EXPLOSION_RADIUS, m_20189_() - EXPLOSION_RADIUS, m_20185_() + EXPLOSION_RADIUS, m_20186_() + EXPLOSION_RADIUS, m_20189_() + EXPLOSION_RADIUS);
        // Picks fifteen random points by lerping between the cube's min and max on each axis. Each
        // point gets 3 particles, sent only when the level is a ServerLevel.
        for (int i = 1; i <= 15; i++) {
            double x = (Mth.m_14139_(f_19796_.m_188500_(), zone.f_82288_, zone.f_82291_));
            double y = (Mth.m_14139_(f_19796_.m_188500_(), zone.f_82289_, zone.f_82292_));
            double z = (Mth.m_14139_(f_19796_.m_188500_(), zone.f_82290_, zone.f_82293_));
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 3, 0, 0, 0, 0);
            }
        }
        double strength = 1.0;
        // Takes entities overlapping the bounding box grown by 1 on every side. The filter skips
        // non-living ones, the shooter, and any HeartofEnderEntity when the shooter is an
        // ArchVisageCloneEntity.
        level.m_45933_(this, m_20191_().m_82400_(EXPLOSION_RADIUS)).forEach(entity -> {
            if (entity instanceof LivingEntity livingEntity && (entity != m_19749_() && !(m_19749_() instanceof ArchVisageCloneEntity && livingEntity instanceof HeartofEnderEntity))) {
                Vec3 look = livingEntity.m_20154_();
                // Knockback points opposite the target's horizontal facing, normalised to length 1
                // and scaled by strength, with a fixed 0.15 upward part. A target facing +x is
                // pushed toward -x at 1.0.
                Vec3 backward = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(-1);
                livingEntity.m_5997_(backward.f_82479_ * strength, 0.15, backward.f_82481_ * strength);
                livingEntity.m_6469_(m_269291_().m_269036_(this, m_19749_()), DAMAGE_AMOUNT);
            }
        });
        m_5496_(SoundEvents.f_11897_, 2.0F, 0.0F);
        m_5496_(SoundEvents.f_11897_, 2.0F, 0.0F);
        m_5496_(SoundEvents.f_11897_, 2.0F, 0.0F);
        m_5496_(SoundEvents.f_11897_, 2.0F, 0.0F);
        m_5496_(SoundEvents.f_11897_, 2.0F, 0.0F);
        // The laser starts at this entity's position, aimed straight up, with a lifetime of 20 and
        // the shooter cast to LivingEntity as its owner.
        EyeLaserEntity laser = new EyeLaserEntity(level);
        laser.m_20219_(this.m_20182_());
        Vec3 up = new Vec3(0, 1, 0).m_82541_();
        laser.setOwner((LivingEntity) m_19749_());
        laser.setLifetime(20);
        laser.setBeamDirection(up);
        level.m_7967_(laser);
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }

    /**
     * Every entity hit goes straight to explode; the shooter is still left out by the damage
     * loop's filter.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        this.explode();
    }
}
