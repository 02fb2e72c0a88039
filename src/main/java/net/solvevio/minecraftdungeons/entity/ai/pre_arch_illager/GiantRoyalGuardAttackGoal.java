/*
 * Runs the boss's close-combat behaviour as a state machine that advances one step per call of
 * m_8037_. The boss closes on its target; once it is inside attackRange minus a small buffer it
 * picks a slam or a spin at random, and while approaching with its shield up it may start a
 * straight-line charge instead. isAttacking, attackTick and attackTypes are the shared state: the
 * begin methods set them, the tick method advances attackTick and dispatches on attackTypes, and
 * each branch clears isAttacking and loads cooldown when it finishes. Separate counters run
 * alongside: shieldCooldown leads to regainShield, which freezes the goal for 25 ticks, and
 * roarCooldown lets a finished attack near the target chain into a roar.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.custom.bosses.GiantRoyalGuardEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GiantRoyalGuardAttackGoal extends Goal {
    private final GiantRoyalGuardEntity royalGuard;
    /**
     * The attackTick value on which a slam or spin lands; the boss also snaps to face the target
     * for the first impactTick / 2 ticks of the swing.
     */
    private final int impactTick;
    /**
     * Copied into cooldown when each attack finishes. It only counts down while isAttacking is
     * false.
     */
    private final int cooldownTicks;
    /**
     * The approach stops at attackRange - NAVIGATION_BUFFER, but non-AOE hits reach the full
     * range. For example, attackRange 4 starts attacks at 3.75 blocks and still hits the target at
     * 4.
     */
    private final double attackRange;

    /**
     * When true, slam and spin hit a box placed aoeDistance ahead of the boss's yaw. When false,
     * they hit only the current target, if it is within attackRange.
     */
    private final boolean hasAOE;
    private final double aoeDistance;
    private final double aoeWidth;
    private final double aoeHeight;
    private final ParticleOptions aoeParticles;

    /**
     * Checked only when deciding whether the goal may start. The continue check ignores it, so a
     * running goal is not stopped by it.
     */
    private final BooleanSupplier attackAllowed;
    @Nullable private final MobEffect attackEffect;

    private final int attackEffectDuration;
    private final int attackEffectAmplifier;
    private final double speedModifier;
    /**
     * When null, slam, spin and charge never halt navigation or load remainingMovementStopTicks.
     */
    @Nullable private final Integer stopMovementDurationTicks;

    private boolean isAttacking = false;
    private int attackTick = 0;
    private int cooldown = 0;
    private int remainingMovementStopTicks = 0;

    /**
     * Decremented only on ticks when the shield is down, and reset to 150 by regainShield.
     */
    private int shieldCooldown = 150; // Ticks without shield before it is regained
    /**
     * Grows on every tick with a target, including attack and shield-regain ticks. Only beginRoar
     * resets it.
     */
    private int roarCooldown = 0;
    private static final int ROAR_COOLDOWN = 100; // Ticks before a roar is possible

    private boolean regainingShield = false;
    private int shieldRegenTicks = 0;

    /**
     * Stays null until saveTargetPos runs; charge() does nothing while it is null.
     */
    private Vec3 chargePos = null;
    private Vec3 chargeDir;
    private static final double NAVIGATION_BUFFER = 0.25;

    private enum AttackTypes {
        SLAM,
        SPIN,
        CHARGE,
        ROAR;
    }

    /**
     * Its value only matters while isAttacking is true, because the idle branch overwrites it
     * before each slam or spin.
     */
    private AttackTypes attackTypes = AttackTypes.CHARGE;

    public GiantRoyalGuardAttackGoal(
            GiantRoyalGuardEntity royalGuard,
            int impactTick,
            int cooldownTicks,
            double attackRange,
            boolean hasAOE,
            double aoeDistance,
            double aoeWidth,
            double aoeHeight,
            ParticleOptions aoeParticles,
            double speedModifier,
            boolean followingTargetEvenIfNotSeen,  // unused
            @Nullable Integer stopMovementDurationTicks,
            int unusedFacingLockExtraTicks,
            @Nullable MobEffect attackEffect,
            int attackEffectDuration,
            int attackEffectAmplifier,
            BooleanSupplier attackAllowed
    ) {
        this.royalGuard = royalGuard;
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

        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Consults attackAllowed before anything else, so the target is never looked up while attacks
     * are disallowed.
     */
    @Override
    public boolean m_8036_() {
        if (!attackAllowed.getAsBoolean()) return false;
        LivingEntity target = royalGuard.m_5448_();
        return target != null && target.m_6084_();
    }

    /**
     * Keeps running while isTargetValid accepts the target. This adds the player checks that the
     * start condition lacks, and it never consults attackAllowed.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = royalGuard.m_5448_();
        return isTargetValid(currentTarget);
    }

    /**
     * Zeroing cooldown lets the first in-range tick attack at once.
     */
    @Override
    public void m_8056_() {
        LivingEntity target = royalGuard.m_5448_();
        if (target != null) {
            royalGuard.m_21573_().m_5624_(target, speedModifier);
        }
        royalGuard.m_21561_(true);
        cooldown = 0;
        isAttacking = false;
    }

    /**
     * Calls endCharge even when no charge is running, so the charge animation and navigation are
     * stopped on every exit.
     */
    @Override
    public void m_8041_() {
        royalGuard.m_21573_().m_26573_();
        royalGuard.m_21561_(false);
        endCharge();
        isAttacking = false;
    }

    /**
     * Each call runs in this order: shield countdown, roar counter, the regen freeze, smooth
     * facing, the range test, approach with the charge roll, and then either attack selection or
     * the mid-attack branch for attackTypes.
     */
    @Override
    public void m_8037_() {
        LivingEntity target = royalGuard.m_5448_();
        if (target == null) return;

        if(!royalGuard.hasShield()) {
            shieldCooldown--;

            // A roar delays the regain until a tick when attackTypes is no longer ROAR. The
            // counter keeps dropping below zero meanwhile, so the regain fires on the first such
            // tick.
            if (shieldCooldown <= 0 && attackTypes != AttackTypes.ROAR) {
                regainShield();
            }
        }

        roarCooldown++;

        // The early return freezes attackTick, cooldown and any running attack for 25 ticks. An
        // attack interrupted by regainShield resumes where it stopped once the freeze ends.
        if (regainingShield) {
            shieldRegenTicks--;
            royalGuard.m_21573_().m_26573_();
            if (shieldRegenTicks <= 0) {
                regainingShield = false;
            }
            return;
        }

        // 1) Smoothly face the target at 5°/tick (if not attacking)
        if (!isAttacking && !royalGuard.m_21573_().m_26571_()) {
            clampYawToTarget(target, 5f);
            royalGuard.m_21563_().m_148051_(target);
        }

        // 2) Check if within stop range early:
        boolean inRange = royalGuard.m_20280_(target) <= (attackRange - NAVIGATION_BUFFER) * (attackRange - NAVIGATION_BUFFER);
        double dist = royalGuard.m_20270_(target);

        // 3) If he is not already attacking and not in stop range, keep closing the gap:
        if (!isAttacking && !inRange && royalGuard.m_21573_().m_26571_() && dist > attackRange - NAVIGATION_BUFFER) {
            royalGuard.m_21573_().m_5624_(target, speedModifier);

            if (royalGuard.hasShield()) {
                RandomSource randomSource = royalGuard.m_217043_();

                float roll = randomSource.m_188501_();
                // The roll repeats on every qualifying approach tick, so a shielded boss usually
                // charges within a few ticks. Because isAttacking is now true, the else branch
                // below runs this same tick, bringing attackTick to 1 and locking the charge
                // direction at once.
                if (roll < 0.5f) {
                    attackTypes = AttackTypes.CHARGE;
                    isAttacking = true;
                    attackTick = 0;
                }
            }
        }

        // 4) Attack only if not already attacking and cooldown is zero and within stop range
        if (!isAttacking) {
            // For example, cooldownTicks 40 means 40 idle ticks before the next slam or spin can
            // start.
            if (cooldown > 0) {
                cooldown--;
            }
            if (inRange && cooldown <= 0) {
                RandomSource randomSource = royalGuard.m_217043_();

                // Attack randomly
                float roll = randomSource.m_188501_();
                if (roll < 0.5f) {
                    attackTypes = AttackTypes.SLAM;
                    beginSlam();
                } else {
                    attackTypes = AttackTypes.SPIN;
                    beginSpin();
                }
            }
        } else {
            // 5) Mid-swing logic
            attackTick++;

            //Handles charge attack
            if(attackTypes == AttackTypes.CHARGE) {
                royalGuard.setCharging(true);
                if (attackTick == 1) {
                    beginCharge();
                    saveTargetPos();
                }

                if (attackTick > 8 && attackTick <= 20) {
                    charge();

                    // Setting attackTick to 41 skips the rest of the charge. The >= 33 check below
                    // then finishes the attack in this same tick.
                    if (royalGuard.f_19862_ || !royalGuard.hasShield()) { // Check for collision
                        attackTick = 41;
                        endCharge();
                    }
                }

                if (attackTick == 21) {
                    endCharge();
                }

                if (attackTick >= 33) {
                    royalGuard.switchTarget();
                    isAttacking = false;
                    attackTick = 0;
                    cooldown = cooldownTicks;

                    // A roar chains only when at least 100 ticks have passed since the last one
                    // and the target is within 5 blocks. beginRoar sets isAttacking back to true,
                    // so the roar starts next tick while cooldown stays loaded.
                    if (roarCooldown >= ROAR_COOLDOWN) {
                        if (royalGuard.m_20270_(target) <= 5f) {
                            beginRoar();
                        }

                    }
                }
            }
            // Handles roar attack

            else if (attackTypes == AttackTypes.ROAR) {
                // Roar timeline: the animation starts on tick 1; on tick 10 the roaring flag is
                // set and the sound plays; ticks 10–15 apply six pushes; on tick 25 the roar ends.
                if (attackTick == 1) {
                    royalGuard.triggerAnim("attackController", "roar");
                }

                if (attackTick == 10) {
                    royalGuard.setIsRoaring(true);
                    royalGuard.m_5496_(DungeonsSounds.ROYAL_GUARD_ROAR.get(), 2f, 1.0f);
                }
                if (attackTick >= 10 && attackTick <= 15) {
                    roar();
                }

                if (attackTick >= 25) {
                    royalGuard.stopTriggeredAnimation("attackController", "roar");
                    royalGuard.setIsRoaring(false);
                    isAttacking = false;
                    attackTick = 0;
                    cooldown = cooldownTicks;
                }
            }

            // Handles slam and spin attack
           else { // Slam & Spin logic

                // The post-decrement halts navigation on exactly stopMovementDurationTicks swing
                // ticks. For example, 5 halts ticks 1–5, and later ticks only drive the counter
                // negative.
                if (stopMovementDurationTicks != null && remainingMovementStopTicks-- > 0) {
                    royalGuard.m_21573_().m_26573_();
                }

                // This uses integer division, so impactTick 15 faces the target on ticks 1–7 and
                // the aim is fixed for the rest of the swing.
                if (attackTick <= impactTick / 2) {
                    faceTarget();
                }

                // attackTick is not reset here; beginSlam, beginSpin and beginRoar reset it to 0
                // when the next attack begins.
                if (attackTick >= impactTick) {
                    if (attackTypes == AttackTypes.SLAM) {
                        performSlam(aoeWidth, 1.0f); // Slam AOE
                    }
                    if (attackTypes == AttackTypes.SPIN) {
                        performSpin(aoeWidth, 1.0f); // Spin AOE
                    }

                    royalGuard.switchTarget();
                    isAttacking = false;
                    cooldown = cooldownTicks;

                    if (roarCooldown >= ROAR_COOLDOWN) {
                        if (royalGuard.m_20270_(target) <= 5f) {
                            beginRoar();
                        }
                    }
                }
            }
        }
    }

    /**
     * attackTick starts at 0 because the increment in the next tick's mid-swing branch makes the
     * first swing tick 1.
     */
    private void beginSlam() {
        isAttacking = true;
        attackTick = 0;

        royalGuard.triggerAnim("attackController", "slam");

        if (stopMovementDurationTicks != null) {
            remainingMovementStopTicks = stopMovementDurationTicks;
            royalGuard.m_21573_().m_26573_();
        }
    }

    private void beginSpin() {
        isAttacking = true;
        attackTick = 0;

        royalGuard.triggerAnim("attackController", "spin");

        if (stopMovementDurationTicks != null) {
            remainingMovementStopTicks = stopMovementDurationTicks;
            royalGuard.m_21573_().m_26573_();
        }
    }

    /**
     * additionalDamage is only added in the AOE path; the single-target path deals the bare
     * attribute damage.
     */
    private void performSlam(double aoeWidth, float additionalDamage) {
        float damage = (float) royalGuard.m_21133_(Attributes.f_22281_);
        double knockback = royalGuard.m_21133_(Attributes.f_22282_);

        if (hasAOE) {
            // Multiplying by π/180 turns the yaw from degrees into radians, giving a horizontal
            // forward vector so the box sits aoeDistance ahead of where the boss faces.
            float yawRad = royalGuard.m_146908_() * 0.017453292F;
            Vec3 look = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad));
            Vec3 center = royalGuard.m_20182_().m_82549_(look.m_82490_(aoeDistance));
            // The box is aoeWidth square, centred on center, and runs from the boss's feet up to
            // aoeHeight above them.
            AABB box = new AABB(
                    center.f_82479_ - aoeWidth / 2, royalGuard.m_20186_(), center.f_82481_ - aoeWidth / 2,
                    center.f_82479_ + aoeWidth / 2, royalGuard.m_20186_() + aoeHeight, center.f_82481_ + aoeWidth / 2
            );

            List<LivingEntity> targets = royalGuard.m_9236_().m_6443_(
                    LivingEntity.class,
                    box,
                    e -> e != royalGuard && e.m_6084_() && !royalGuard.m_7307_(e)
            );


            // This mirrors the box filter, but it tests alliance from the other entity's side:
            // entity.m_7307_(royalGuard) rather than royalGuard.m_7307_(e).
            List<Predicate<Entity>> excludedEntities = new ArrayList<>();
            excludedEntities.add(entity ->
                    entity == royalGuard ||
                            !entity.m_6084_() ||
                            entity.m_7307_(royalGuard)
            );

            // The spawned entity carries the damage (attribute plus additionalDamage), the boss
            // and the exclusion list, and it applies the hit once added to the world. The width is
            // truncated to int, so 3.8 becomes 3.
            AreaOfEffectEntity aoe = new AreaOfEffectEntity(
                    royalGuard.m_9236_(),
                    (int) aoeWidth,
                    0xFD00FF,
                    20,
                    (damage + additionalDamage),
                    royalGuard,
                    excludedEntities
            );

            aoe.m_20219_(center); // Teleport it to the right place
            royalGuard.m_9236_().m_7967_(aoe); // Add it to the world so it can apply its effect

        } else {
            LivingEntity target = royalGuard.m_5448_();
            if (target != null && royalGuard.m_20280_(target) <= attackRange * attackRange) {
                applyEffects(target, damage, knockback);
            }
        }
    }

    /**
     * Unlike the slam, this hits every entity in its box directly through applyEffects, with no
     * spawned entity.
     */
    private void performSpin(double aoeWidth, float additionalDamage) {
        float damage = (float) royalGuard.m_21133_(Attributes.f_22281_);
        double knockback = royalGuard.m_21133_(Attributes.f_22282_);


        if (hasAOE) {
            float yawRad = royalGuard.m_146908_() * 0.017453292F;
            Vec3 look = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad));
            Vec3 center = royalGuard.m_20182_().m_82549_(look.m_82490_(aoeDistance));
            // The box is 1.5 × aoeWidth on each side and raised, spanning from 1 to 2 + aoeHeight
            // above the feet. For example, aoeWidth 4 gives a 6 × 6 footprint.
            AABB box = new AABB(
                    center.f_82479_ - aoeWidth * 0.75, royalGuard.m_20186_() + 1, center.f_82481_ - aoeWidth * 0.75,
                    center.f_82479_ + aoeWidth * 0.75, royalGuard.m_20186_() + 2 + aoeHeight, center.f_82481_ + aoeWidth * 0.75
            );
            List<LivingEntity> targets = royalGuard.m_9236_().m_6443_(
                    LivingEntity.class,
                    box,
                    e -> e != royalGuard && e.m_6084_() && !royalGuard.m_7307_(e)
            );
            for (LivingEntity e : targets) {
                applyEffects(e, damage + additionalDamage, knockback);
            }
        } else {
            LivingEntity target = royalGuard.m_5448_();
            if (target != null && royalGuard.m_20280_(target) <= attackRange * attackRange) {
                applyEffects(target, damage, knockback);
            }
        }
    }

    /**
     * Knockback points horizontally from the boss to the victim, with a fixed 0.3 upward push. It
     * is skipped when the knockback attribute is zero or negative.
     */
    private void applyEffects(LivingEntity e, float damage, double knockback) {
        e.m_6469_(royalGuard.m_269291_().m_269333_(royalGuard), damage);
        if (knockback > 0) {
            Vec3 dir = e.m_20182_().m_82546_(royalGuard.m_20182_()).m_82541_();
            e.m_5997_(dir.f_82479_ * knockback, 0.3, dir.f_82481_ * knockback);
        }
        if (attackEffect != null) {
            e.m_7292_(new MobEffectInstance(attackEffect, attackEffectDuration, attackEffectAmplifier));
        }
    }

    /**
     * Converts the atan2 result to degrees and subtracts 90 to get a yaw. It then turns by the
     * wrapped difference clamped to ±maxTurn: 30° off with maxTurn 5 turns 5° this tick, so it
     * lines up in six ticks against a still target.
     */
    private void clampYawToTarget(LivingEntity target, float maxTurn) {
        float desiredYaw = (float) (Mth.m_14136_(
                target.m_20189_() - royalGuard.m_20189_(),
                target.m_20185_() - royalGuard.m_20185_()
        ) * 57.2957763671875) - 90.0F;
        float delta = Mth.m_14177_(desiredYaw - royalGuard.m_146908_());
        float clamped = Mth.m_14036_(delta, -maxTurn, maxTurn);
        royalGuard.m_146922_(royalGuard.m_146908_() + clamped);
        royalGuard.f_20883_ = royalGuard.m_146908_();
    }

    /**
     * Called on attackTick 1, so attackTick is left as it is, unlike beginSlam and beginSpin.
     */
    private void beginCharge() {
        isAttacking = true;

        royalGuard.triggerAnim("attackController", "charge");

        if (stopMovementDurationTicks != null) {
            remainingMovementStopTicks = stopMovementDurationTicks;
            royalGuard.m_21573_().m_26573_();
        }
    }

    /**
     * Snapshots the target's position, so the charge follows a fixed line even if the target
     * moves. chargeDir is normalised in 3D: a target 3 up and 4 across gives a horizontal part of
     * 0.8, so the charge moves at 0.72 instead of 0.9.
     */
    private void saveTargetPos() {
        LivingEntity target = royalGuard.m_5448_();
        if (target == null) return;
        chargePos = target.m_20182_();
        chargeDir = chargePos.m_82546_(royalGuard.m_20182_()).m_82541_();

        double dx = target.m_20185_() - royalGuard.m_20185_();
        double dz = target.m_20189_() - royalGuard.m_20189_();
        float yaw = (float)(Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;

        royalGuard.m_146922_(yaw);
        royalGuard.f_20883_ = yaw;
        royalGuard.f_20885_ = yaw;
    }

    /**
     * Replaces horizontal velocity but keeps the current vertical velocity. Over 12 ticks this
     * covers at most about 10.8 blocks on flat ground.
     */
    private void charge() {
        if (chargePos == null) return;
        double speed = 0.9;
        royalGuard.m_20334_(
                chargeDir.f_82479_ * speed,
                royalGuard.m_20184_().f_82480_,
                chargeDir.f_82481_ * speed
        );

        dealChargeDamage();
    }

    /**
     * Runs on every moving charge tick, so an entity that stays in the 2 × 2 × 4 box is hit again
     * each tick. Entities tagged "ambush_mob" are skipped.
     */
    private void dealChargeDamage() {
        // Bounding box right in front of the royalGuard (adjust dimensions as needed)
        float yawRad = royalGuard.m_146908_() * 0.017453292F;
        Vec3 forward = new Vec3(-Mth.m_14031_(yawRad), 0, Mth.m_14089_(yawRad)); // uses yaw
        Vec3 center = royalGuard.m_20182_().m_82549_(forward.m_82490_(1.5)); // 1.5 blocks in front

        AABB chargeArea = new AABB(
                center.f_82479_ - 1.0, royalGuard.m_20186_(), center.f_82481_ - 1.0,
                center.f_82479_ + 1.0, royalGuard.m_20186_() + 4.0, center.f_82481_ + 1.0
        );

        float damage = (float) royalGuard.m_21133_(Attributes.f_22281_);   // Base attack damage
        float knockback = 1f;

        List<LivingEntity> targets = royalGuard.m_9236_().m_6443_(
                LivingEntity.class,
                chargeArea,
                e -> e != royalGuard && e.m_6084_() && !e.m_19880_().contains("ambush_mob") &&!royalGuard.m_7307_(e)
        );

        for (LivingEntity e : targets) {
            // Deal damage
            e.m_6469_(royalGuard.m_269291_().m_269333_(royalGuard), damage + 14.0F);

            // Apply knockback
            Vec3 dir = e.m_20182_().m_82546_(royalGuard.m_20182_()).m_82541_();
            e.m_5997_(dir.f_82479_ * knockback, 0.05 , dir.f_82481_ * knockback);
        }
    }

    private void endCharge() {
        royalGuard.stopTriggeredAnimation("attackController", "charge");
        royalGuard.triggerAnim("attackController", "charge_end");
        // Clearing velocity stops the boss's momentum right after the forced charge movement,
        // instead of letting it slide on.
        royalGuard.m_20256_(Vec3.f_82478_);
        royalGuard.m_21573_().m_26573_();
    }

    /**
     * The shield comes back at the start of the 25-tick freeze, not at its end.
     */
    private void regainShield() {
        royalGuard.setShieldActive(true);
        regainingShield = true;
        shieldRegenTicks = 25;

        royalGuard.triggerAnim("attackController", "shield_regain");

        royalGuard.m_21573_().m_26573_();

        shieldCooldown = 150;
    }

    /**
     * The box is 6 × 6 across and 3 high, starting at the boss's feet. Alliance and the
     * "ambush_mob" tag are the only filters.
     */
    private void roar() {
        double radius = 3.0; // The range of the roar
        AABB zone = new AABB(
                royalGuard.m_20185_() - radius, royalGuard.m_20186_(), royalGuard.m_20189_() - radius,
                royalGuard.m_20185_() + radius, royalGuard.m_20186_() + radius, royalGuard.m_20189_() + radius
        );

        List<LivingEntity> targets = royalGuard.m_9236_().m_6443_(
                LivingEntity.class,
                zone,
                e -> !e.m_19880_().contains("ambush_mob") && !royalGuard.m_7307_(e)
        );

        for (LivingEntity e : targets) {
            double dx = e.m_20185_() - royalGuard.m_20185_();
            double dz = e.m_20189_() - royalGuard.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);

            // The push is the unit horizontal direction away from the boss, scaled by 0.8 with a
            // 0.16 lift. An entity 2 blocks east gets (0.8, 0.16, 0).
            double strength = 0.8; // horizontal push
            Vec3 pushVec = new Vec3(
                    dx / dist,
                    0.2, // vertical lift
                    dz / dist
            ).m_82490_(strength);

            e.m_5997_(pushVec.f_82479_, pushVec.f_82480_, pushVec.f_82481_);
            e.f_19864_ = true;
        }

        // Particles are only sent from a ServerLevel.
        if (royalGuard.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(
                    ParticleTypes.f_123796_,
                    royalGuard.m_20185_(), royalGuard.m_20188_(), royalGuard.m_20189_(),
                    70, 0, 0, 0, 1
            );
        }
    }

    /**
     * Snaps the yaw at once, unlike clampYawToTarget. It sets both stored angle fields to the same
     * yaw so they don't lag behind.
     */
    private void faceTarget() {
        LivingEntity target = royalGuard.m_5448_();
        if (target == null) return;

        double dx = target.m_20185_() - royalGuard.m_20185_();
        double dz = target.m_20189_() - royalGuard.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;

        royalGuard.m_146922_(yaw);
        royalGuard.f_20883_ = yaw;
        royalGuard.f_20885_ = yaw;
    }

    /**
     * Stops the other triggered animations so the roar animation is not blended with a leftover
     * swing or charge.
     */
    private void beginRoar() {
        royalGuard.stopTriggeredAnimation("attackController", "slam");
        royalGuard.stopTriggeredAnimation("attackController", "spin");
        royalGuard.stopTriggeredAnimation("attackController", "charge");

        attackTypes = AttackTypes.ROAR;
        attackTick = 0;
        roarCooldown = 0;
        isAttacking = true;
    }

    /**
     * Rejects null targets, targets failing m_6084_, and players for whom m_7500_ or m_5833_
     * holds.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return false;
            }
        }
        return true;
    }
}
