package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.EnumSet;
import java.util.Random;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.SkeletonHorsemanEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.BoneArrowEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.PhantomArrowEntity;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Ranged boss goal that alternates between strafing around the target during a cooldown and
 * standing still to shoot one arrow.
 */
public class SkeletonHorsemanShootGoal extends Goal {

    private final SkeletonHorsemanEntity horseman;
    private LivingEntity target;
    private final Level level;
    private final double moveSpeed;
    private final Random random = new Random();

    // Attack timings (randomized per attack)
    private final int baseAttackDuration;   // animation length in ticks
    private final int baseReleaseTick;      // tick where arrow spawns
    private int attackDuration;
    private int releaseTick;
    private int attackTick = 0;

    // Cooldown between attacks
    private int cooldown = 0;
    private final int minCooldown;
    private final int maxCooldown;

    // "Bow draw" state
    private boolean attacking = false;

    // Strafing state
    private boolean strafeLeft = true;
    private int strafeTime = 0;
    private int strafeDuration = 0;

    // Desired distance band to feel like real skirmishing
    private double desiredDistance = 6.0;

    // Strafe duration bounds
    private static final int MIN_STRAFE_DURATION = 40; // ticks
    private static final int MAX_STRAFE_DURATION = 60; // ticks

    public SkeletonHorsemanShootGoal(
            SkeletonHorsemanEntity horseman,
            double moveSpeed,
            int attackDuration,
            int releaseTick,
            int minCooldown,
            int maxCooldown
    ) {
        this.horseman = horseman;
        this.level = horseman.m_9236_();
        this.moveSpeed = moveSpeed;
        this.baseAttackDuration = attackDuration;
        this.baseReleaseTick = releaseTick;
        this.minCooldown = minCooldown;
        this.maxCooldown = maxCooldown;

        // Holds MOVE and LOOK, so other goals needing either are suspended while this runs.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        this.target = horseman.m_5448_();
        return this.target != null && this.target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // Checks the target cached at start, not the horseman's current target, so retargeting
        // alone does not end the goal.
        return this.target != null && this.target.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.attackTick = 0;
        this.attacking = false;
        // A zero cooldown makes the first tick start an attack at once.
        this.cooldown = 0;
        this.randomizeAttackTimings();
        this.pickNewStrafeDirection();
    }

    @Override
    public void m_8041_() {
        this.attacking = false;
        this.attackTick = 0;
        this.horseman.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (target == null || !target.m_6084_()) {
            horseman.m_21573_().m_26573_();
            return;
        }

        // Always look at target
        horseman.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Cooldown tick regardless of state
        if (cooldown > 0) {
            cooldown--;
        }

        if (attacking) {
            // ---------- ATTACK PHASE (stand still & shoot) ----------
            attackTick++;

            // Release arrow at the randomized release tick
            if (attackTick == releaseTick) {
                shootArrowAtTarget();
            }

            // Finish attack
            if (attackTick >= attackDuration) {
                attacking = false;
                attackTick = 0;
                cooldown = randomCooldown();
                strafeTime = 0;
                pickNewStrafeDirection();
            }

        } else {
            // ---------- STRAFE PHASE (move & choose, don't shoot) ----------

            // Stop strafing shortly before the next attack
            if (cooldown <= 10) {
                if (cooldown <= 0) {
                    beginAttack();
                }
            } else {
                // Handle strafe state & obstacle bounce while not actively committing to an attack
                strafeTime++;

                if (horseman.f_19862_ || horseman.f_185931_) {
                    // Bounce off walls/obstacles
                    pickNewStrafeDirection();
                }
                if (strafeTime > strafeDuration) {
                    pickNewStrafeDirection();
                }

                strafeAroundTarget();
            }
        }
    }

    /**
     * Begin an attack: stop moving, start bow draw animation and randomize timings.
     */
    private void beginAttack() {
        attacking = true;
        attackTick = 0;

        // Stand still for the shot
        horseman.m_21573_().m_26573_();

        // Randomize timings for this shot
        randomizeAttackTimings();

        // Trigger GeckoLib attack animation (Tier-specific)
        if (horseman.getVariant() == 0) {
            horseman.triggerAnim("attackController", "skeleton_horseman_attack");
        } else {
            horseman.triggerAnim("attackController", "skeleton_horseman_tier2_attack");
        }
    }

    /**
     * Randomize this attack's animation length and release tick a bit so shots don't look mechanical.
     */
    private void randomizeAttackTimings() {
        // Vary overall attack duration by +/- 5 ticks
        int attackJitter = random.nextInt(11) - 5; // [-5, +5]
        int releaseJitter = random.nextInt(5) - 2; // [-2, +2]

        // The duration never drops below 10. A base of 20 and a release of 12 give a duration of
        // 15 to 25 and a release tick of 10 to 14.
        this.attackDuration = Math.max(10, this.baseAttackDuration + attackJitter);
        this.releaseTick = Mth.m_14045_(
                this.baseReleaseTick + releaseJitter,
                1,
                this.attackDuration - 1
        );
    }

    /**
     * Randomized cooldown based on the given min/max, plus a little jitter.
     */
    private int randomCooldown() {
        // Needs maxCooldown >= minCooldown, otherwise nextInt gets a non-positive bound and
        // throws. A range of 40 to 60 becomes 32 to 72 after jitter and truncation.
        int base = minCooldown + random.nextInt(maxCooldown - minCooldown + 1);
        float jitterFactor = 0.8F + random.nextFloat() * 0.4F; // 0.8x to 1.2x
        return (int) (base * jitterFactor);
    }

    /**
     * Flip strafe direction and reset duration. Also randomize desired distance a bit.
     */
    private void pickNewStrafeDirection() {
        // The side is chosen at random, so it may stay the same.
        this.strafeLeft = random.nextBoolean();
        // Picks 40 to 60 ticks.
        this.strafeDuration = MIN_STRAFE_DURATION + random.nextInt(MAX_STRAFE_DURATION - MIN_STRAFE_DURATION + 1);
        this.strafeTime = 0;
        // Default: keep about 5-8 blocks distance
        this.desiredDistance = 5.0 + random.nextDouble() * 3.0;
    }

    /**
     * Strafe horizontally around the target while trying to maintain desiredDistance.
     * Uses the Goal.MOVE navigation so bounces and pathing just work.
     */
    private void strafeAroundTarget() {
        if (target == null) return;

        Vec3 toTarget = target.m_20182_().m_82546_(horseman.m_20182_());

        // Get a perpendicular vector in XZ plane (tangent around target)
        Vec3 perpendicular = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_).m_82541_();
        if (!strafeLeft) {
            perpendicular = perpendicular.m_82490_(-1);
        }

        // Try to keep a desired distance: forward/backward component along the ray to target
        Vec3 forwardOffset = toTarget.m_82541_().m_82490_(desiredDistance);

        // Blend: aim to a point around the target a bit behind/side
        Vec3 strafeOffset = perpendicular.m_82490_(3.0); // side step distance
        // With the horseman 10 blocks east on flat ground and desiredDistance 6, the goal point is
        // 6 east of the target and 3 to the side, about 6.7 blocks from it.
        Vec3 movTo = target.m_20182_()
                .m_82546_(forwardOffset) // keep distance band
                .m_82549_(strafeOffset);      // strafe around

        // Use navigation to move toward that point
        double runSpeed = this.moveSpeed * 1.4;
        horseman.m_21573_().m_26519_(movTo.f_82479_, movTo.f_82480_, movTo.f_82481_, runSpeed);
    }

    private void shootArrowAtTarget() {
        if (target == null) return;

        // Spawn from half eye height so arrow lines up better
        Vec3 start = horseman.m_20182_().m_82520_(0, horseman.m_20192_() * 0.5D, 0);
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20192_() * 0.5D, 0);
        // A straight-line aim at the target's mid height, fired with no spread.
        Vec3 dir = targetPos.m_82546_(start).m_82541_();

        AbstractArrow arrow;

        // Variant 0 fires bone arrows and every other variant fires phantom arrows, matching the
        // animation chosen in beginAttack.
        if (horseman.getVariant() == 0) {
            arrow = new BoneArrowEntity(DungeonsEntities.BONE_ARROW.get(), level, horseman);
        } else {
            arrow = new PhantomArrowEntity(DungeonsEntities.PHANTOM_ARROW.get(), level, horseman);
        }

        arrow.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);

        float speed = 1.6F;    // tweak if you want slightly slower/faster projectiles
        float inaccuracy = 0F; // 0 = no spread
        arrow.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, inaccuracy);

        arrow.m_5602_(horseman);
        level.m_7967_(arrow);
    }
}
