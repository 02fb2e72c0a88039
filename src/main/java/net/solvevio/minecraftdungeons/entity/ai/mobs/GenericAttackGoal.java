package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractAwakeningBoss;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.GiantRoyalGuardEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Generic attack AI goal for Minecraft Dungeons-style mobs.
 * Supports:
 * - Melee immediate damage
 * - Optional delayed AOE (area-of-effect) damage
 * - Optional damage effects
 * - AOE particles
 * - Movement stopping during attack windup
 * - Works for any PathfinderMob
 * - Boss API method of "switchTarget" so bosses can randomize targets per attack
 */
public class GenericAttackGoal<T extends PathfinderMob> extends Goal {
    private final T mob;
    private final int impactTick;                       // Tick in attack cycle where damage is applied
    private final int cooldownTicks;                    // Cooldown after attack
    private final double attackRange;                    // Distance to check for immediate hit
    private final boolean hasAOE;                        // Whether attack uses AOE
    private final double aoeDistance;                    // Distance from mob to AOE center
    private final double aoeWidth;                       // Width of AOE square (X/Z)
    private final double aoeHeight;                      // Height of AOE from ground
    private final Consumer<T> animationTrigger;          // Callback to trigger attack animations
    private final SoundEvent attackSound;                // Sound to play at attack start
    private final ParticleOptions aoeParticles;          // AOE particles
    private final BooleanSupplier attackAllowed;         // Conditional to check if attack can occur
    @Nullable
    private final MobEffect attackEffect;                // Optional potion effect applied on hit
    private final int attackEffectDuration;              // Duration of applied effect (ticks)
    private final int attackEffectAmplifier;             // Amplifier of applied effect
    private final int hexCodeAOEColor;
    private final double speedModifier;                  // Movement multiplier while approaching
    private final boolean followingTargetEvenIfNotSeen;  // Continue path even if target not seen
    @Nullable
    private final Integer stopMovementDurationTicks;     // Ticks to stop movement/nav paths when attack starts (null = never stop)
    private Path path;                                   // Current pathfinding
    private int ticksUntilNextPathRecalculation;        // Cooldown for path recalculation
    private boolean isAttacking = false;                 // Currently in attack animation/wind-up
    private int attackTick = 0;                          // Counter for attack cycle
    private int cooldown = 0;                            // Cooldown timer after attack
    private int remainingMovementStopTicks = 0;          // Remaining ticks for movement stop after attack


    // Small buffer to cancel nav a bit early so we never "cruise past" melee range.
    private static final double NAVIGATION_BUFFER = 0.25; // blocks

    /**
     * Generic attack goal constructor. Uses seconds convertible by caller to ticks.
     *
     * @param mob                     the mob performing the attack
     * @param impactTick              tick when hit registers (in seconds * 20)
     * @param cooldownTicks           cooldown after attack (seconds * 20)
     * @param attackRange             distance for immediate hit
     * @param animationTrigger        callback to start attack animation
     * @param attackSound             sound when attack begins
     * @param hasAOE                  whether attack uses AOE
     * @param aoeDistance             distance in front of mob for AOE center
     * @param aoeWidth                width of AOE
     * @param aoeHeight               height of AOE
     * @param aoeParticles            particles for AOE
     * @param speedModifier           movement speed multiplier
     * @param followingTargetEvenIfNotSeen continue pathing if target out of sight
     * @param stopMovementDurationTicks   ticks to stop movement/nav paths when attack starts (null = never stop)
     * @param unusedFacingLockExtraTicks  ignored
     * @param attackEffect            optional potion effect applied on hit
     * @param attackEffectDuration    duration of effect in ticks
     * @param attackEffectAmplifier   amplifier of effect
     * @param attackAllowed           supplier to check whether attack is allowed
     * @param hexCodeAOEColor         color of the AOE entity
     */
    public GenericAttackGoal(
            T mob,
            int impactTick,
            int cooldownTicks,
            double attackRange,
            Consumer<T> animationTrigger,
            SoundEvent attackSound,
            boolean hasAOE,
            double aoeDistance,
            double aoeWidth,
            double aoeHeight,
            ParticleOptions aoeParticles,
            double speedModifier,
            boolean followingTargetEvenIfNotSeen,
            @Nullable Integer stopMovementDurationTicks,
            int unusedFacingLockExtraTicks,          // ignored
            @Nullable MobEffect attackEffect,
            int attackEffectDuration,
            int attackEffectAmplifier,
            BooleanSupplier attackAllowed,
            int hexCodeAOEColor
    ) {
        this.mob = mob;
        this.impactTick = impactTick;
        this.cooldownTicks = cooldownTicks;
        this.attackRange = attackRange;
        this.animationTrigger = animationTrigger;
        this.attackSound = attackSound;
        this.hasAOE = hasAOE;
        this.aoeDistance = aoeDistance;
        this.aoeWidth = aoeWidth;
        this.aoeHeight = aoeHeight;
        this.aoeParticles = aoeParticles;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;

        this.stopMovementDurationTicks = stopMovementDurationTicks;

        this.attackEffect = attackEffect;
        this.attackEffectDuration = attackEffectDuration;
        this.attackEffectAmplifier = attackEffectAmplifier;
        this.attackAllowed = attackAllowed;
        this.hexCodeAOEColor = hexCodeAOEColor;

        // Claims MOVE and LOOK, so no other goal that needs either flag runs while this one is
        // active.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /** Determines if this attack can start */
    @Override
    public boolean m_8036_() {
        // A false supplier blocks the goal before the target is looked at.
        if (!attackAllowed.getAsBoolean()) return false;

        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    /** Determines if this attack can continue */
    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        if (target instanceof Player player) {
            // This player check is made only here, so the goal can start against such a player and
            // stop on the next check.
            if (player.m_7500_() || player.m_5833_()) return false;
        }

        // Checked again on every call, so the supplier can cut an attack short; m_8041_ then
        // clears isAttacking.
        return attackAllowed.getAsBoolean();
    }

    /** Called when goal starts */
    @Override
    public void m_8056_() {
        LivingEntity target = mob.m_5448_();
        if (target != null) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        }

        this.mob.m_21561_(true);
        // The cooldown starts at zero each time the goal starts, so a restarted goal can attack as
        // soon as it is in range.
        this.cooldown = 0;
        this.isAttacking = false;
    }

    /** Called when goal stops */
    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        mob.m_21561_(false);
        isAttacking = false;
    }

    /**
     * Logic executed every tick
     */
    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        // If we're not attacking and our nav isn't done, turn toward the target gradually
        if (!this.isAttacking && !this.mob.m_21573_().m_26571_()) {
            mob.m_21563_().m_148051_(target);
            // While still moving, the turn is limited to 5 degrees per tick, so a 90 degree turn
            // takes 18 ticks.
            clampYawToTarget(target, 5f);
        }


        // In range, with a small buffer so navigation stops before overshooting melee range
        boolean inRange = this.mob.m_20280_(target) <= (attackRange - NAVIGATION_BUFFER) * (attackRange - NAVIGATION_BUFFER);

        // If navigation finished but the target is still out of reach, path toward it again
        double dist = mob.m_20270_(target); // euclidean from mob to target
        // With attackRange 3, attacks start within 2.75 blocks, and a new path is made beyond
        // 2.75 blocks once the current path has ended.
        if (!this.isAttacking && !inRange && this.mob.m_21573_().m_26571_() && dist > this.attackRange - NAVIGATION_BUFFER) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.mob.m_21563_().m_148051_(target);
        }

        // -------------------------
        // Normal attack logic
        // -------------------------
        if (!isAttacking) {
            if (cooldown > 0) {
                // The cooldown counts down only between attacks, so cooldownTicks 40 lets the next
                // attack begin on the 40th tick after the last one ends.
                cooldown--;
            }
            // Face the target
            faceTarget();


            // Start attack if in range and cooldown expired
            if (inRange && cooldown <= 0) {
               beginAttack();
            }
        } else {
            // In attack cycle: increment and keep movement stopped
            attackTick++;

            // Reinforce movement stop each tick
            mob.m_21573_().m_26573_();

            if (mob instanceof AbstractAwakeningBoss || mob instanceof GiantRoyalGuardEntity) {
                assert mob.m_5448_() != null;
                mob.m_21563_().m_148051_(mob.m_5448_());
            }

            if (!hasAOE) {
                faceTarget();
            }
            // AOE attacks follow the target only for the first half of the wind-up, then keep that
            // facing so the AOE square lands where the mob faced; impactTick 15 follows through
            // tick 7.
            if (attackTick <= impactTick / 2 && hasAOE) {
                faceTarget();
            }

            // Apply damage and AOE at impact tick
            if (attackTick == impactTick) {
                // attackTick is incremented before this check, so impact comes impactTick ticks
                // after beginAttack; with impactTick 0 or less this never matches and no damage is
                // dealt.
                performAttack(true);
            }

            // End attack after impact
            if (attackTick > impactTick) {
                // One tick after impact the cycle ends with no second hit, and the cooldown
                // starts.
                performAttack(false);
                if (mob instanceof AbstractDungeonsBossEntity boss)
                    boss.switchTarget();
                isAttacking = false;
                mob.f_20911_ = false;
                cooldown = cooldownTicks;
            }

        }
    }

    /** Initiates an attack */
    private void beginAttack() {
        isAttacking = true;
        attackTick = 0;
        mob.f_20911_ = true;

        if (attackSound != null) {
            mob.m_5496_(attackSound, 1.0f, 1.0f);
        }

        if (animationTrigger != null) {
            animationTrigger.accept(mob);
        }

        // If configured, record the movement stop duration and halt navigation immediately.
        if (stopMovementDurationTicks != null) {
            this.remainingMovementStopTicks = this.stopMovementDurationTicks;
            // Navigation is also stopped on every tick of the attack cycle.
            mob.m_21573_().m_26573_();
        }

    }


    /** Performs the actual damage and AOE if applicable */
    private void performAttack(boolean shouldDealDamage) {
        float damage = (float) this.mob.m_21133_(Attributes.f_22281_);
        // The call that ends the cycle hits nothing: no second area, sound, knockback or effect.
        if (!shouldDealDamage) return;
        double knockback = this.mob.m_21133_(Attributes.f_22282_);

        if (hasAOE) {
            // Calculate AOE center based on rotation to be aligned with other entities
            float yawRad = mob.m_146908_() * 0.017453292F; // degrees -> radians
            // Horizontal facing only: yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
            Vec3 look = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad));
            // The AOE center lies aoeDistance blocks along the facing, e.g. 2 blocks toward +Z at
            // yaw 0; the box spans aoeWidth on X and Z around it and aoeHeight upward from the
            // mob's feet.
            Vec3 center = mob.m_20182_().m_82549_(look.m_82490_(aoeDistance));

            // AOE bounding box
            AABB box = new AABB(
                    center.f_82479_ - aoeWidth / 2, mob.m_20186_(), center.f_82481_ - aoeWidth / 2,
                    center.f_82479_ + aoeWidth / 2, mob.m_20186_() + aoeHeight, center.f_82481_ + aoeWidth / 2
            );

            // Collect all living entities in AOE except self and allies
            List<LivingEntity> targets = mob.m_9236_().m_6443_(
                    LivingEntity.class,
                    box,
                    e -> e != mob && e.m_6084_() && !mob.m_7307_(e)
            );

            // Create an exclusion predicate that excludes self, dead entities and allies
            List<Predicate<Entity>> excludedEntities = new ArrayList<>();
            // Excludes the same entities as the filter on targets, for use by the AOE entity.
            excludedEntities.add(entity -> entity == mob || !entity.m_6084_() || mob.m_7307_(entity));


            // Spawn AOE entity
            AreaOfEffectEntity aoe = new AreaOfEffectEntity(mob.m_9236_(), (int) aoeWidth, hexCodeAOEColor, 20, damage, mob, excludedEntities);
            // The AOE entity was given the width cut to an int (3.5 becomes 3), while the damage
            // box above uses the full width.
            aoe.m_20219_(center);
            mob.m_9236_().m_7967_(aoe);

            if (mob instanceof RedstoneMonstrosityEntity || mob instanceof MooshroomMonstrosityEntity) {
                mob.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SLAM.get(), 3f, 1f);
            }

            // Apply damage and effects to all detected targets
            for (LivingEntity e : targets) {
                // The mooshroom monstrosity does not hit mushroom cows
                if (mob instanceof MooshroomMonstrosityEntity && e instanceof MushroomCow)
                    continue;

                applyEffects(e, damage, knockback);
            }

            // Spawn particles for AOE
            if (aoeParticles != null && mob.m_9236_() instanceof ServerLevel server) {
                // Outline
                int outlinePoints = 24;
                // 24 points spaced 15 degrees apart on a circle of radius aoeWidth/2, the circle
                // that fits inside the square box, drawn 0.05 above the mob's feet.
                for (int i = 0; i < outlinePoints; i++) {
                    double angle = (2 * Math.PI / outlinePoints) * i;
                    double x = center.f_82479_ + Math.cos(angle) * (aoeWidth / 2);
                    double z = center.f_82481_ + Math.sin(angle) * (aoeWidth / 2);
                    server.m_8767_(aoeParticles, x, mob.m_20186_() + 0.05, z, 1, 0, 0, 0, 0);
                }

                // Fill
                int fillCount = 64;
                // 64 points at random X and Z across the box.
                for (int i = 0; i < fillCount; i++) {
                    double x = Mth.m_14139_(server.f_46441_.m_188500_(), box.f_82288_, box.f_82291_);
                    double z = Mth.m_14139_(server.f_46441_.m_188500_(), box.f_82290_, box.f_82293_);
                    server.m_8767_(aoeParticles, x, mob.m_20186_() + 0.05, z, 1, 0, 0, 0, 0);
                }
            }

        } else {
            // Melee/single-target attack only within range
            LivingEntity target = mob.m_5448_();
            // The hit check uses the full attackRange, while the attack only starts within
            // attackRange minus 0.25, which leaves 0.25 blocks of slack if the target steps back.
            if (target != null && mob.m_20280_(target) <= attackRange * attackRange) {
                applyEffects(target, damage, knockback);
            }
        }
    }


    /**
     * Applies damage, knockback, and optional effect to a target.
     *
     * @param e         The target entity
     * @param damage    Damage amount
     * @param knockback Knockback multiplier
     */
    private void applyEffects(LivingEntity e, float damage, double knockback) {
        // Stronger redstone cubes also call m_20254_(1) on the target and deal 1.5 times the
        // damage, e.g. 8 becomes 12.
        if (this.mob instanceof RedstoneCubeEntity redstoneCubeEntity && redstoneCubeEntity.isStronger()) {
            e.m_20254_(1);
            damage *= 1.5f; // increase damage for stronger cubes
        }

        // Deal damage
        e.m_6469_(mob.m_269291_().m_269333_(mob), damage);

        // Apply knockback if any
        if (knockback > 0) {
            // Horizontal direction from the mob to the target, scaled by knockback, with a fixed
            // upward 0.3.
            Vec3 dir = e.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
            e.m_5997_(dir.f_82479_ * knockback, 0.3, dir.f_82481_ * knockback);
        }

        // Apply optional effect
        if (attackEffect != null) {
            // A new effect instance is made for every hit.
            e.m_7292_(new MobEffectInstance(attackEffect, attackEffectDuration, attackEffectAmplifier));
        }
    }

    /**
     * Clamp mob yaw toward target with maxDeltaDegrees per tick to avoid wiggle/recalculation.
     */
    private void clampYawToTarget(LivingEntity target, float maxDeltaDegrees) {
        // atan2 in degrees minus 90 gives a yaw where 0 faces +Z, which matches the facing vector
        // used for the AOE; a target straight along +Z gives 90 - 90 = 0.
        float desiredYaw = (float)(Mth.m_14136_(target.m_20189_() - this.mob.m_20189_(), target.m_20185_() - this.mob.m_20185_()) * (180F / (float) Math.PI)) - 90F;
        // The difference is taken the short way round, e.g. desired 170 from current -170 turns by
        // -20, not 340.
        float delta = Mth.m_14177_(desiredYaw - this.mob.m_146908_());
        float clamped = Mth.m_14036_(delta, -maxDeltaDegrees, maxDeltaDegrees);
        this.mob.m_146922_(this.mob.m_146908_() + clamped);
        // The body yaw follows, so body and yaw do not drift apart.
        this.mob.f_20883_ = this.mob.m_146908_();
    }

    /** Compute desired AI reach given mob/target bounding boxes and attackRange. */
    private double getDesiredReach(LivingEntity target) {
        return this.mob.m_20205_() * 0.5D + target.m_20205_() * 0.5D + this.attackRange;
    }

    /** Instant turn to face target (yaw only). */
    private void faceTarget() {
        if (this.mob.m_5448_() == null) return;
        double dx = this.mob.m_5448_().m_20185_() - this.mob.m_20185_();
        double dz = this.mob.m_5448_().m_20189_() - this.mob.m_20189_();
        // Same formula as clampYawToTarget, applied at once with no limit and also copied to the
        // body and head yaw.
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90F;
        this.mob.m_146922_(yaw);
        this.mob.f_20883_ = yaw;
        this.mob.f_20885_ = yaw;
    }

}
