/*
 * A projectile that is animated through GeckoLib and explodes on impact. It damages the one entity
 * it strikes directly, and it also runs a single area burst at any impact. An entity hit goes
 * through m_5790_, which first drops the Mooshroom Monstrosity, its tagged spawns and the owner's
 * allies, and then deals 20 damage. Every impact goes through m_6532_, which plays a sound, calls
 * explode and then calls m_146870_. The explode method scatters particles and damages and pushes
 * nearby living entities. Each tick turns the rocket to face its velocity and counts lifeTicks
 * toward the 400 limit.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MushroomRocket extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Counted up in m_8119_, so m_146870_ is called on the 401st tick.
     */
    private int lifeTicks;

    /**
     * Makes explode run once per instance, so a second call to m_6532_ cannot repeat the area
     * damage.
     */
    private boolean exploded = false;

    /**
     * Half-width of the particle cube, so the cube spans 4 blocks per axis. Also the amount by
     * which the damage query box is inflated.
     */
    private static final float EXPLOSION_RADIUS = 2.0f;
    /**
     * Used only for area damage. A direct entity hit uses the separate 20.0F in m_5790_.
     */
    private static final float DAMAGE_AMOUNT = 4.0f;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MushroomRocket(EntityType<? extends MushroomRocket> entityType, Level level) {
        super(entityType, level);
    }

    public MushroomRocket(Level level, LivingEntity shooter, double accelX, double accelY, double accelZ) {
        super(DungeonsEntities.MUSHROOM_ROCKET.get(), shooter, accelX, accelY, accelZ, level);
    }
    @Override
    protected float m_6884_() {
        return 0.85f;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            // Skip entities spawned by the Mooshroom Monstrosity
            if (target.m_19880_().contains("spawned_by_mooshroom_monstrosity")) {
                this.m_146870_();
                return;
            }

            if (target instanceof MooshroomMonstrosityEntity) {
                this.m_146870_();
                return;
            }

            // The ally test runs only when there is an owner, and it is called on the target with
            // the owner as its argument.
            if (this.m_19749_() != null && target.m_7307_(this.m_19749_())) {
                this.m_146870_();
                return;
            }
            DamageSource damageSource = this.m_269291_().m_269425_();
            // A MushroomCow hit directly by a Monstrosity's rocket takes no damage. It still
            // reaches m_146870_ below, the same as any other target.
            if (!(this.m_19749_() instanceof MooshroomMonstrosityEntity && target instanceof MushroomCow)) {
                target.m_6469_(damageSource, 20.0F);
            }

            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // Play impact sound
            this.m_5496_(SoundEvents.f_11736_, 2.0F, 0.0F);
            explode();
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        return this.f_19797_;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();

        // Calculate rotation based on velocity
        Vec3 velocity = this.m_20184_();
        // The rotation is updated only while this velocity measure exceeds 0.0001, so a stalled
        // rocket keeps its last facing.
        if (velocity.m_82556_() > 0.0001) {
            // Calculate yaw (Y-axis rotation)
            float yaw = (float)(Mth.m_14136_(velocity.f_82479_, velocity.f_82481_) * (180D / Math.PI));

            // Calculate pitch (X-axis rotation)
            float pitch = (float)(Mth.m_14136_(velocity.f_82480_, velocity.m_165924_()) * (180D / Math.PI));

            // Set rotation
            this.m_146922_(yaw);
            // The result is turned from radians to degrees by multiplying by 180/π, so π/2 becomes
            // 90 degrees.
            this.m_146926_(-pitch); // Negative here so entity points where it's going

            // Set previous values for smooth interpolation
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }

        // Despawn after 400 ticks
        if (++this.lifeTicks > 400)
        {
            // This is the same end call as after an impact, so a rocket that never hits anything
            // still goes away.
            this.m_146870_();
        }
    }

    private void explode() {
        // The guard is set before any effect runs.
        if (exploded) return;
        exploded = true;

        Level level = this.m_9236_();
        AABB explosionBox = new AABB(
                this.m_20185_() - EXPLOSION_RADIUS, this.m_20186_() - EXPLOSION_RADIUS, this.m_20189_() - EXPLOSION_RADIUS,
                this.m_20185_() + EXPLOSION_RADIUS, this.m_20186_() + EXPLOSION_RADIUS, this.m_20189_() + EXPLOSION_RADIUS
        );

        // Particle effects
        for (int i = 1; i <= 15; i++) {
            // Each axis takes a random value from the rocket's random source, spread between the
            // box's minimum and maximum. This makes 15 random points inside the cube.
            double x = Mth.m_14139_(this.f_19796_.m_188500_(), explosionBox.f_82288_, explosionBox.f_82291_);
            double y = Mth.m_14139_(this.f_19796_.m_188500_(), explosionBox.f_82289_, explosionBox.f_82292_);
            double z = Mth.m_14139_(this.f_19796_.m_188500_(), explosionBox.f_82290_, explosionBox.f_82293_);
            // Particles are sent only when the level is a ServerLevel. On any other level the loop
            // produces nothing.
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 3, 0, 0, 0, 0);
            }
        }

        // Scale for the horizontal push. The vertical push is a fixed 0.15.
        double knockbackStrength = 0.25;

        // Apply damage and knockback
        level.m_45933_(this, this.m_20191_().m_82400_(EXPLOSION_RADIUS)).forEach(entity -> {
            // Special handling for Mooshroom entities
            if (entity instanceof LivingEntity livingEntity) {
                // Skip the owner, allies of the owner, and mooshrooms if the owner is a MooshroomMonstrosity
                if (entity == this.m_19749_() ||
                        (this.m_19749_() != null && entity.m_7307_(this.m_19749_())) ||
                        (this.m_19749_() instanceof MooshroomMonstrosityEntity && entity instanceof MushroomCow)) {
                    return;
                }

                // Reverse of the entity's horizontal look direction
                Vec3 entityLookDirection = livingEntity.m_20154_();
                // The push goes against the direction the victim faces, not away from the rocket.
                // For example, a victim facing (1,0,0) is pushed by (-0.25, 0.15, 0).
                Vec3 direction = new Vec3(entityLookDirection.f_82479_, 0, entityLookDirection.f_82481_).m_82541_().m_82490_(-1);

                // Apply damage
                livingEntity.m_6469_(this.m_269291_().m_269036_(this, this.m_19749_()), DAMAGE_AMOUNT);

                // Apply knockback
                if (!(entity instanceof AbstractDungeonsBossEntity)) {
                    livingEntity.m_5997_(
                            direction.f_82479_ * knockbackStrength,
                            0.15,
                            direction.f_82481_ * knockbackStrength
                    );
                }
            }
        });

        // Explosion sound
        this.m_5496_(SoundEvents.f_11913_, 2.0f, 1.0f);
    }
}
