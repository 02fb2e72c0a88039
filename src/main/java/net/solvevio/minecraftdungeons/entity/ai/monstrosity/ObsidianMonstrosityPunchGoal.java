/*
 * Runs the monstrosity's close-range attack. It paths toward the target, turning at most 5 degrees
 * per turn step, and once within attackRange minus a 0.25 buffer and off cooldown it picks a left
 * punch (40%), right punch (40%) or slam (20%). A begun swing sets isAttacking, triggers its
 * animation and counts attackTick; at impactTick it spawns one or two AreaOfEffectEntity zones
 * beside the boss, then switches target and loads the cooldown. The goal claims MOVE and LOOK,
 * runs only while attackAllowed returns true, and m_8056_ and m_8041_ start and halt navigation
 * around each run.
 */
package net.solvevio.minecraftdungeons.entity.ai.monstrosity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ObsidianMonstrosityPunchGoal extends Goal {
    private final ObsidianMonstrosityEntity monstrosity;
    private final int impactTick;
    private final int cooldownTicks;
    private final double attackRange;
    private final boolean hasAOE;
    private final double aoeDistance;
    private final double aoeWidth;
    private final double aoeHeight;
    private final ParticleOptions aoeParticles;
    private final BooleanSupplier attackAllowed;
    @Nullable private final MobEffect attackEffect;
    private final int attackEffectDuration;
    private final int attackEffectAmplifier;
    private final double speedModifier;
    @Nullable private final Integer stopMovementDurationTicks;

    private Path path;
    private int ticksUntilNextPathRecalculation;
    /**
     * isAttacking splits m_8037_ into approach and swing modes; attackTick counts only during a
     * swing, and cooldown only outside one.
     */
    private boolean isAttacking = false;
    private int attackTick = 0;
    private int cooldown = 0;
    /**
     * Movement-stop calls left in the current swing, loaded from stopMovementDurationTicks at each
     * begin; it stays zero when that option is null.
     */
    private int remainingMovementStopTicks = 0;

    // Navigation tuning constants
    private static final double NAVIGATION_BUFFER = 0.25;

    private enum PunchTypes{
        LEFT_PUNCH,
        RIGHT_PUNCH,
        SLAM
    }

    /**
     * Keeps the chosen swing between calls so the impact step knows which zones to spawn.
     */
    private PunchTypes punchTypes = PunchTypes.LEFT_PUNCH;

    public ObsidianMonstrosityPunchGoal(ObsidianMonstrosityEntity monstrosity, int impactTick, int cooldownTicks, double attackRange,
                                        boolean hasAOE, double aoeDistance, double aoeWidth, double aoeHeight, ParticleOptions aoeParticles,
                                        double speedModifier, boolean followingTargetEvenIfNotSeen, @Nullable Integer stopMovementDurationTicks,
                                        int unusedFacingLockExtraTicks, @Nullable MobEffect attackEffect, int attackEffectDuration,
                                        int attackEffectAmplifier, BooleanSupplier attackAllowed) {
        this.monstrosity = monstrosity;
        this.impactTick = impactTick;
        this.cooldownTicks = cooldownTicks;
        this.attackRange = attackRange;
        this.hasAOE = hasAOE;
        this.aoeDistance = aoeDistance;
        this.aoeWidth = aoeWidth;
        this.aoeHeight = aoeHeight;
        this.aoeParticles = aoeParticles;
        this.speedModifier = speedModifier;
        this.stopMovementDurationTicks = stopMovementDurationTicks;
        this.attackEffect = attackEffect;
        this.attackEffectDuration = attackEffectDuration;
        this.attackEffectAmplifier = attackEffectAmplifier;
        this.attackAllowed = attackAllowed;
        // Claiming MOVE and LOOK keeps other goals that need those flags from running at the same
        // time as this one.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!attackAllowed.getAsBoolean()) return false;
        LivingEntity target = monstrosity.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = monstrosity.m_5448_();

        // Continue only if the current target is valid
        if (!isTargetValid(currentTarget)) return false;
        return attackAllowed.getAsBoolean();
    }

    @Override
    public void m_8056_() {
        LivingEntity target = monstrosity.m_5448_();
        if (target != null) {
            monstrosity.m_21573_().m_5624_(target, speedModifier);
        }
        monstrosity.m_21561_(true);
        cooldown = 0;
        isAttacking = false;
    }

    @Override
    public void m_8041_() {
        monstrosity.m_21573_().m_26573_();
        monstrosity.m_21561_(false);
        isAttacking = false;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = monstrosity.m_5448_();
        if (target == null) return;

        // Only turn slowly when not attacking
        if (!isAttacking && !monstrosity.m_21573_().m_26571_()) {
            clampYawToTarget(target, 5.0F);
        }

        // Check whether the target is within attack range
        boolean inRange = monstrosity.m_20280_(target) <= (attackRange - NAVIGATION_BUFFER) * (attackRange - NAVIGATION_BUFFER);
        double dist = monstrosity.m_20270_(target);

        // Keep moving while the navigation thinks it's done but we're still outside attack range
        if (!isAttacking && !inRange) {
            // The path is re-issued only when m_26571_ reports true and the boss is still beyond
            // the buffered range, so a path still in progress is not restarted on every call.
            if (monstrosity.m_21573_().m_26571_() && dist > attackRange - NAVIGATION_BUFFER) {
                monstrosity.m_21573_().m_5624_(target, speedModifier);
            }
        }

        if (!isAttacking) {
            // Cooldown falls by one only between swings, so after an impact the next swing can
            // begin on the cooldownTicks-th later call at the earliest.
            if (cooldown > 0) cooldown--;
            clampYawToTarget(target, 5.0F);
            if (inRange && cooldown <= 0) {
                RandomSource randomSource = monstrosity.m_217043_();
                // One float roll picks the swing: below 0.4 left, from 0.4 up to 0.8 right,
                // otherwise slam; a roll of 0.55 gives a right punch.
                float roll = randomSource.m_188501_();
                if(roll < 0.4){
                    punchTypes = PunchTypes.LEFT_PUNCH;
                    beginLeftPunch();
                }else if(roll < 0.8){
                    punchTypes = PunchTypes.RIGHT_PUNCH;
                    beginRightPunch();
                }else{
                    punchTypes = PunchTypes.SLAM;
                    beginSlam();
                }
            }
        } else {
            attackTick++;

            // Post-decrement: with stopMovementDurationTicks 10 the test passes on the first 10
            // swing calls and halts navigation each time, after which the counter goes negative
            // and the test fails.
            if (stopMovementDurationTicks != null && remainingMovementStopTicks-- > 0) {
                monstrosity.m_21573_().m_26573_();
            }

            // Punches snap to face the target for the first half of the wind-up, e.g. calls 1 to
            // 10 with impactTick 20 (integer division, so 21 also gives 10); a slam keeps its
            // starting heading.
            if (attackTick <= impactTick/2 && this.punchTypes != PunchTypes.SLAM) {
                faceTarget();
            }
            // The impact step runs once per swing because it clears isAttacking; a slam spawns
            // both side zones, each with 3 extra damage.
            if (attackTick >= impactTick) {
                if(punchTypes == PunchTypes.LEFT_PUNCH) performLeftPunch(aoeWidth, 0.0F);
                if(punchTypes == PunchTypes.RIGHT_PUNCH) performRightPunch(aoeWidth, 0.0F);
                if(punchTypes == PunchTypes.SLAM) {
                    performLeftPunch(aoeWidth, 3.0F);
                    performRightPunch(aoeWidth, 3.0F);
                }


                isAttacking = false;
                monstrosity.switchTarget();
                monstrosity.f_20911_ = false;
                cooldown = cooldownTicks;
            }
        }
    }

    /**
     * Each begin method resets attackTick, sets f_20911_ until impact and triggers its animation;
     * with a movement stop configured it loads the counter and halts navigation at once, so the
     * boss stops on the swing's first call.
     */
    private void beginLeftPunch() {
        isAttacking = true;
        attackTick = 0;
        monstrosity.f_20911_ = true;
        monstrosity.triggerAnim("attackController", "left_punch");
        if (stopMovementDurationTicks != null) {
            remainingMovementStopTicks = stopMovementDurationTicks;
            monstrosity.m_21573_().m_26573_();
        }
    }

    private void beginRightPunch() {
        isAttacking = true;
        attackTick = 0;
        monstrosity.f_20911_ = true;
        monstrosity.triggerAnim("attackController", "right_punch");
        if (stopMovementDurationTicks != null) {
            remainingMovementStopTicks = stopMovementDurationTicks;
            monstrosity.m_21573_().m_26573_();
        }
    }

    private void beginSlam() {
        isAttacking = true;
        attackTick = 0;
        monstrosity.f_20911_ = true;
        // The slam animation is stopped before being triggered again, which the two punch begin
        // methods do not do.
        monstrosity.stopTriggeredAnimation("attackController", "slam");
        monstrosity.triggerAnim("attackController", "slam");
        if (stopMovementDurationTicks != null) {
            remainingMovementStopTicks = stopMovementDurationTicks;
            monstrosity.m_21573_().m_26573_();
        }
    }

    /**
     * Damage is the boss's attribute value plus additionalDamage, and nothing spawns unless hasAOE
     * is set. The zone is centred on getOffsetPosition(4, 2.5), mirrored by the right punch's (4,
     * -2.5), and its size argument is aoeWidth cut to int, so 3.7 gives 3.
     */
    private void performLeftPunch(double aoeWidth, float additionalDamage) {
        float damage = (float) monstrosity.m_21133_(Attributes.f_22281_);
        double knockback = monstrosity.m_21133_(Attributes.f_22282_);

        if (hasAOE) {
            Vec3 position = monstrosity.getOffsetPosition(4,2.5);
            AABB areaOfEffect = new AABB(
                    position.f_82479_ - aoeWidth / 2, monstrosity.m_20186_(), position.f_82481_ - aoeWidth / 2,
                    position.f_82479_ + aoeWidth / 2, monstrosity.m_20186_() + aoeHeight, position.f_82481_ + aoeWidth / 2
            );

            List<Predicate<Entity>> excludedEntities = new ArrayList<>();
            // Spares the boss, non-live entities, entities carrying the exact tag that summonCube
            // gives cubes, and any entity with a tag containing the spawned_by text.
            excludedEntities.add(entity ->
                    entity == monstrosity ||
                            !entity.m_6084_() ||
                            entity.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity") ||
                            entity.m_19880_().stream().anyMatch(tag -> tag.contains("minecraftdungeons:spawned_by_obsidian_monstrosity"))
            );

            AreaOfEffectEntity aoeEntity = new AreaOfEffectEntity(
                    monstrosity.m_9236_(),
                    (int) aoeWidth,
                    0xCA00FF,
                    20,
                    damage + additionalDamage,
                    monstrosity,
                    excludedEntities
            );

            // The zone is moved to the offset point before it is added to the level.
            aoeEntity.m_20219_(position);
            monstrosity.m_9236_().m_7967_(aoeEntity);
        }
    }

    private void performRightPunch(double aoeWidth, float additionalDamage) {
        float damage = (float) monstrosity.m_21133_(Attributes.f_22281_);
        double knockback = monstrosity.m_21133_(Attributes.f_22282_);

        if (hasAOE) {
            Vec3 position = monstrosity.getOffsetPosition(4, -2.5);
            AABB areaOfEffect = new AABB(
                    position.f_82479_ - aoeWidth / 2, monstrosity.m_20186_(), position.f_82481_ - aoeWidth / 2,
                    position.f_82479_ + aoeWidth / 2, monstrosity.m_20186_() + aoeHeight, position.f_82481_ + aoeWidth / 2
            );

            List<Predicate<Entity>> excludedEntities = new ArrayList<>();
            // This filter has no spawned_by tag test, so only the boss, non-live entities and
            // entities with the cube tag are spared.
            excludedEntities.add(entity ->
                    entity == monstrosity ||
                            !entity.m_6084_() ||
                            entity.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity")
            );

            AreaOfEffectEntity aoeEntity = new AreaOfEffectEntity(
                    monstrosity.m_9236_(),
                    (int) aoeWidth,
                    0xCA00FF,
                    20,
                    damage + additionalDamage,
                    monstrosity,
                    excludedEntities
            );

            aoeEntity.m_20219_(position);
            monstrosity.m_9236_().m_7967_(aoeEntity);
        }
    }

    private void applyEffects(LivingEntity living, float damage, double knockback) {
        living.m_6469_(monstrosity.m_269291_().m_269333_(monstrosity), damage);

        if (knockback > 0) {
            Vec3 dir = living.m_20182_().m_82546_(monstrosity.m_20182_()).m_82541_();
            living.m_5997_(dir.f_82479_ * knockback, 0.3, dir.f_82481_ * knockback);
        }

        if (attackEffect != null) {
            living.m_7292_(new MobEffectInstance(attackEffect, attackEffectDuration, attackEffectAmplifier));
        }
    }

    /**
     * Turns the x/z offset to the target into a heading in degrees minus 90, wraps the gap from
     * the current yaw and limits it to maxDegreesPerTick each way, so a 30 degree gap closes over
     * six calls at 5; f_20883_ is then set to the new yaw.
     */
    private void clampYawToTarget(LivingEntity target, float maxDegreesPerTick) {
        float desiredYaw = (float) (Mth.m_14136_(target.m_20189_() - monstrosity.m_20189_(), target.m_20185_() - monstrosity.m_20185_()) * (180F / (float) Math.PI)) - 90.0F;
        float yawDelta = Mth.m_14177_(desiredYaw - monstrosity.m_146908_());
        yawDelta = Mth.m_14036_(yawDelta, -maxDegreesPerTick, maxDegreesPerTick);
        float newYaw = monstrosity.m_146908_() + yawDelta;
        monstrosity.m_146922_(newYaw);
        monstrosity.f_20883_ = monstrosity.m_146908_();
    }

    private double getDesiredReach(LivingEntity target) {
        return (double) monstrosity.m_20205_() * 0.5 + (double) target.m_20205_() * 0.5 + attackRange;
    }

    /**
     * Sets yaw, f_20883_ and f_20885_ straight to the target heading with no turn limit, using the
     * same heading formula as clampYawToTarget; it returns early when there is no target.
     */
    private void faceTarget(){
        if (monstrosity.m_5448_() == null) return;
        double dx = monstrosity.m_5448_().m_20185_() - monstrosity.m_20185_();
        double dz = monstrosity.m_5448_().m_20189_() - monstrosity.m_20189_();
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;
        monstrosity.m_146922_(yaw);
        monstrosity.f_20883_ = yaw;
        monstrosity.f_20885_ = yaw;
    }

    /**
     * Fails null and non-live targets and players with m_7500_ or m_5833_ true; any other live
     * entity passes.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player) {
                return !player.m_7500_() && !player.m_5833_();
            }
            return true; // Allow non-player target
        }
        return false;
    }


}
