/*
 * Fires a fiery projectile that keeps full speed, faces its velocity, and on every server tick
 * damages and ignites each living entity its bounding box overlaps, except its owner. Because it
 * has no entity-hit handler, creatures do not stop it. It is removed only when it strikes a block,
 * which releases a 50-particle burst, or when it passes 400 ticks. Damage depends on the victim:
 * 21 for players, 4.75 for RedstoneMonstrosityEntity, 12 for anything else.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FieryShockwave extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Ticks lived; pre-incremented in tick(), with the projectile discarded once the count passes
     * 400.
     */
    private int lifeTicks;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public FieryShockwave (EntityType<? extends FieryShockwave> type, Level level) {
        super(type, level);
    }
    public FieryShockwave (Level level, LivingEntity owner, double vx, double vy, double vz) {
        // Spawns with the registered FIERY_PROJECTILE type, handing the owner and direction to the
        // parent constructor.
        super(DungeonsEntities.FIERY_PROJECTILE.get(), owner, vx, vy, vz, level);
    }

    @Override
    protected float m_6884_() {
        return 1.0f;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }
    @Override
    protected void m_8060_(@NotNull BlockHitResult result) {
        super.m_8060_(result);
        // The projectile is discarded before the particles are sent, but its position stays
        // readable, so the burst appears at the impact point.
        this.m_146870_();
        // Fifty sends of one particle each, with zero spread and speed 0.5, put 50 particles at
        // the exact position; nothing is sent on the client.
        if (this.m_9236_() instanceof ServerLevel level)
            for (int i = 1; i <= 50; i++)
                level.m_8767_(
                        ParticleTypes.f_123744_,
                        m_20185_(), m_20186_(), m_20189_(),
                        1,
                        0, 0, 0,
                        0.5f);
    }
    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Single controller with a 1-tick transition, always looping the named placeholder
        // animation.
        controllers.add(new AnimationController<>(this, "rotate",
                1, this::rotatePredicate));
    }

    private PlayState rotatePredicate(AnimationState<FieryShockwave> state) {
        state.getController().setAnimation(
                RawAnimation.begin().then("animation.no_animation.none",
                        Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object object) {
        return this.f_19797_;
    }
    @Override
    public void m_8119_() {
        super.m_8119_();

        Vec3 motion = this.m_20184_();

        if (motion.m_82556_() > 0.0001) {
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180f / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180f / Math.PI));

            this.m_146922_(yaw);
            this.m_146926_(-pitch);

            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }
        // Runs after the parent tick has moved the projectile, so overlap is checked at this
        // tick's new position.
        harmEntities();
        if (++lifeTicks > 400) {
            this.m_146870_();
        }
    }
    @Override
    protected @NotNull ParticleOptions m_5967_() {
        return ParticleTypes.f_123744_;
    }

    /**
     * Puffs 10 particles around the projectile with spread 1.0, 0.5, 1.0 and speed 0.7; called
     * once per victim hit.
     */
    private void spawnParticles() {
        if (this.m_9236_() instanceof ServerLevel level)
            level.m_8767_(
                    ParticleTypes.f_123744_,
                    m_20185_(), m_20186_(), m_20189_(),
                    10,
                    1.0, 0.5, 1.0,
                    0.7);
    }

    private void harmEntities() {
        // Collects every living entity inside the projectile's own box; since tick() calls this
        // each tick, an entity that stays inside is hit again every tick.
        if (this.m_9236_() instanceof ServerLevel level) {
            List<LivingEntity> targets =
                    this.m_9236_().m_45976_(LivingEntity.class, m_20191_());
            for (LivingEntity e : targets) {
                // Compares by identity with the owner; if the owner is null, nothing matches and
                // every overlapping entity is hit.
                if (e == m_19749_())
                    continue;
                // Clearing the hurt cooldown is what allows these per-tick hits; e.g. a player
                // overlapping for 3 ticks gets three 21-damage hits, 63 before any reduction.
                e.f_19802_ = 0;
                if (e instanceof Player) {
                    e.m_6469_(DungeonsDamageSources.fiery_shockwave(level), 21f);
                } else if (e instanceof RedstoneMonstrosityEntity) {
                    e.m_6469_(DungeonsDamageSources.fiery_shockwave(level), 4.75f);
                } else
                    e.m_6469_(DungeonsDamageSources.fiery_shockwave(level), 12f);
                // Sets the victim on fire with a duration argument of 10, then sends one particle
                // puff for this victim.
                e.m_20254_(10);
                spawnParticles();
            }
        }
    }
}
