/*
 * A soul whose m_8119_ work runs only when f_46443_ is false. While f_19797_ is below 20 it rises
 * slowly; after that it flies toward a target and heals it on arrival. The target is chosen again
 * on every call: the owner while it is non-null and m_6084_ is true, otherwise the nearest
 * CorruptedCauldronEntity that passes findTarget's m_6084_ check. Within 2 of the target it passes
 * a fraction of m_21233_() to m_5634_, plays a sound and particles, and calls m_146870_. After
 * NO_TARGET_LIFETIME targetless calls in a row it drifts upward, then bursts spawnParticles and
 * calls m_146870_.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.custom.bosses.CorruptedCauldronEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RegenerationSouls extends Entity implements GeoEntity {

    /**
     * Half the side of the cube that findTarget searches, so the box spans 64 on each axis around
     * the soul.
     */
    private static final int SEARCH_RADIUS = 32;
    /**
     * 60 consecutive calls without a target before the soul calls m_146870_.
     */
    private static final int NO_TARGET_LIFETIME = 20 * 3;

    /* ---------------- GECKOLIB ---------------- */

    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    @Nullable
    private LivingEntity owner;
    @Nullable
    private LivingEntity target;

    /**
     * Reset to 0 whenever a live target exists, so only an unbroken run of targetless calls counts
     * toward NO_TARGET_LIFETIME.
     */
    private int noTargetTicks = 0;
    /**
     * Grows on every homing call and is never reset, so the approach speeds up the longer the soul
     * lives.
     */
    float speed = 0.08F;

    public RegenerationSouls(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(
                        this,
                        "controller",
                        0,
                        this::animationPredicate
                )
        );
    }

    private <T extends GeoEntity> PlayState animationPredicate(AnimationState<T> state) {
        // Always sets the same looping "animation.no_animation.none" and continues, so the
        // controller never switches to anything else.
        state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.no_animation.none"));
        return PlayState.CONTINUE;
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;

        // --- STARTUP: DRIFT UPWARD ---
        if (f_19797_ < 20) {
            // slow upward vector
            Vec3 desired = new Vec3(0, 0.04, 0);

            // While f_19797_ is below 20, the velocity is blended toward (0, 0.04, 0) by m_165921_
            // with factor 0.2 and applied. The method then returns, so no targeting happens yet.
            Vec3 current = this.m_20184_();
            double lerpFactor = 0.2; // smaller = slower, more arcing
            Vec3 smoothed = current.m_165921_(desired, lerpFactor);

            this.m_20256_(smoothed);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            return;
        }

        // The owner always takes priority, and the choice is made again each call, so the soul
        // goes back to the owner as soon as owner is non-null and m_6084_ is true.
        if (owner != null && owner.m_6084_()) {
            target = owner;
        } else {
            target = findTarget();
        }

        if (target != null && target.m_6084_()) {
            noTargetTicks = 0;
            // Aims 1.2 above the target's position rather than at its base.
            Vec3 targetPos = target.m_20182_().m_82520_(0, 1.2, 0);
            Vec3 motion = targetPos.m_82546_(this.m_20182_());
            float distanceAway;
            if(target instanceof CorruptedCauldronEntity) distanceAway = 1f;
            else distanceAway = 2f;


            // Arrival uses a fixed threshold of 2 from m_20270_ for every target type.
            if (this.m_20270_(target) < 2f) {
                // A CorruptedCauldronEntity receives 0.01 of its m_21233_() and any other target
                // 0.1; with an m_21233_() of 300, that is 3.0 versus 30.0.
                if(target instanceof CorruptedCauldronEntity) target.m_5634_((float) (target.m_21233_() * 0.01));
                else target.m_5634_((float) (target.m_21233_() * 0.1));
                target.m_5496_(DungeonsSounds.CAULDRON_ABSORB.get(), 2F, 1F);
                if(m_9236_() instanceof ServerLevel level) {
                    level.m_8767_(ParticleTypes.f_123750_, m_20185_(), m_20186_(), m_20189_(), 5, 0.0, 0.0, 0.0, 5.0);
                    level.m_8767_(
                            DungeonsParticles.REGENERATION_EFFECT.get(),
                            target.m_20185_(),
                            target.m_20186_()+2,
                            target.m_20189_(),
                            20,
                            0.35,
                            0,
                            0.35,
                            2.0
                    );
                }
                // spawnParticles(100) follows m_146870_, and the return skips the homing code
                // below.
                m_146870_();
                spawnParticles(100);
                return;
            }
            // Adds f_19797_ / 10000 on each call, and the additions accumulate: from 0.08, calls
            // with f_19797_ from 20 to 29 add 0.0245, giving about 0.1045.
            speed += f_19797_ / 10000F;
            // The direction to the target is scaled by speed, then blended into the current
            // velocity with the same 0.2 factor as the startup phase.
            Vec3 desired = motion.m_82541_().m_82490_(speed);
            Vec3 current = this.m_20184_();
            double lerpFactor = 0.2; // smaller = slower, more arcing
            Vec3 smoothed = current.m_165921_(desired, lerpFactor);

            this.m_20256_(smoothed);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            return;
        }

        // no target, float upward until despawn
        noTargetTicks++;

        // Without a target the blend goal is (0, 1, 0), far stronger than the 0.04 used at
        // startup.
        Vec3 desired = new Vec3(0, 1, 0);
        Vec3 current = this.m_20184_();
        double lerpFactor = 0.2; // smaller = slower, more arcing
        Vec3 smoothed = current.m_165921_(desired, lerpFactor);

        this.m_20256_(smoothed);
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // On the 60th targetless call in a row, 720 particles are spawned before m_146870_ is
        // called.
        if (noTargetTicks >= NO_TARGET_LIFETIME) {
            spawnParticles(12*60);
            this.m_146870_();
        }
    }

    /**
     * Queries CorruptedCauldronEntity instances in a cube of side 2 * SEARCH_RADIUS centred on the
     * soul. Among those whose m_6084_ is true, it keeps the one with the smallest m_20280_. A tie
     * keeps the earlier one because the comparison is strict, and null is returned when none
     * qualify.
     */
    @Nullable
    private CorruptedCauldronEntity findTarget() {
        List<CorruptedCauldronEntity> cauldrons =
                m_9236_().m_45976_(
                        CorruptedCauldronEntity.class,
                        new AABB(
                                m_20185_() - SEARCH_RADIUS,
                                m_20186_() - SEARCH_RADIUS,
                                m_20189_() - SEARCH_RADIUS,
                                m_20185_() + SEARCH_RADIUS,
                                m_20186_() + SEARCH_RADIUS,
                                m_20189_() + SEARCH_RADIUS
                        )
                );

        CorruptedCauldronEntity closest = null;
        double bestDist = Double.MAX_VALUE;

        for (CorruptedCauldronEntity c : cauldrons) {
            if (!c.m_6084_()) continue;

            double dist = m_20280_(c);
            if (dist < bestDist) {
                bestDist = dist;
                closest = c;
            }
        }

        return closest;
    }

    /**
     * Spawns amount particles at the soul with zero offsets and speed 5.0, only when the level is
     * a ServerLevel.
     */
    private void spawnParticles(int amount) {
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123806_, this.m_20185_(), this.m_20186_(), this.m_20189_(), amount, 0.0, 0.0, 0.0, 5.0);
        }
    }

    /**
     * The owner is held only in this field; m_7380_ and m_7378_ are empty, so it is not kept in
     * the tag.
     */
    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }
}
