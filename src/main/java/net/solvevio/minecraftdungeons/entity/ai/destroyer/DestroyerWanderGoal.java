/*
 * Steers a flying boss head on every tick: it picks a destination node, turns toward it at a
 * limited rate, and then pushes the body along its own facing at the current speed. A node is
 * either a random wander point near the home position or, with a one-in-ten chance when a target
 * exists, the target's current position. A target node also plays a sound, raises the speed and
 * allows sharper turns. The goal can always start and always continue, and it claims the look and
 * move controls. Node choice and movement share targetPos, speed, turnAmount and the charging
 * flag.
 */
package net.solvevio.minecraftdungeons.entity.ai.destroyer;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerHead;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DestroyerWanderGoal extends Goal {
    private DestroyerHead destroyer;
    private Level level;
    /**
     * Cleared when the node is reached or times out; the next tick then builds a new node.
     */
    private boolean hasAcquiredMovementNode = false;
    private double speed = 1.3d;
    private double turnAmount = 5d;
    private int ticksSinceLastNodeChange = 0;

    /**
     * Forces a new node after 40 ticks, so a node that cannot be reached is given up.
     */
    private static final int TICKS_BEFORE_FORCED_NODE_CHANGE = 40;

    private Vec3 targetPos;

    /**
     * Set by the node builders; a charge node ignores the arrival distance and ends only on the
     * timeout.
     */
    private boolean isChargingTowardsTarget = false;

    public DestroyerWanderGoal(DestroyerHead destroyer) {
        this.destroyer = destroyer;
        this.level = destroyer.m_9236_();

        m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { return true; }

    @Override
    public boolean m_8045_() { return true; }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // The counter is incremented before the node check, so the timeout compares against the
        // current tick.
        ticksSinceLastNodeChange++;

        decideMovementNode();

        moveToNode();
    }

    private void decideMovementNode() {
        // A wander node is dropped within 2 blocks or after 40 ticks. A charge node is dropped
        // only by timeout, so the head keeps flying past the target's old position instead of
        // stopping when it gets there.
        if (hasAcquiredMovementNode) {
            double distance = destroyer.m_20182_().m_82554_(targetPos);
            if (!isChargingTowardsTarget) {
                if (distance < 2 || ticksSinceLastNodeChange >= TICKS_BEFORE_FORCED_NODE_CHANGE) hasAcquiredMovementNode = false;
            } else {
                if (ticksSinceLastNodeChange >= TICKS_BEFORE_FORCED_NODE_CHANGE) hasAcquiredMovementNode = false;
            }
        }

        // On the first tick the flag is false, so a node always exists before moveToNode runs.
        if (!hasAcquiredMovementNode) {
            float rage = (float) (destroyer.m_21233_() - destroyer.m_21223_());
            float rageIncreaseFactor = rage / 14f * 0.02f;
            float baseChance = 0.25f;
            float finalChance = baseChance + rageIncreaseFactor;

            // The 10% roll happens only when a new node is needed, and only if there is a target.
            if (destroyer.m_5448_() != null && destroyer.m_217043_().m_188501_() < 0.1) {
                targetPos = createTargetNode();
                destroyer.m_5496_(DungeonsSounds.RESONANCE_CRYSTAL_ACTIVATE.get(), 10, 2);
                speed = 1.9f;
                turnAmount = 25;
            } else {
                targetPos = createNavNode();
                speed = 1.3f;
                turnAmount = 5;
            }

            ticksSinceLastNodeChange = 0;
            hasAcquiredMovementNode = true;
        }
    }

    private void moveToNode() {
        if (targetPos == null) return;

        // Yaw may change by at most turnAmount degrees per tick (5 while wandering, 25 while
        // charging), and pitch by at most 4.
        facePosition(targetPos, (float) turnAmount, 4f);

        destroyer.m_21563_().m_24946_(targetPos.f_82479_,targetPos.f_82480_,targetPos.f_82481_);

        // The head moves along its current facing, not straight at the node, so it travels in an
        // arc while it turns. For example, at speed 1.3 facing +X the velocity is (1.3, 0, 0) per
        // tick.
        Vec3 velocity = destroyer.m_20154_().m_82541_().m_82490_(speed);

        destroyer.m_20256_(velocity);
    }
    public void facePosition(Vec3 position, float maxYawChange, float maxPitchChange) {
        double distanceX = position.f_82479_ - destroyer.m_20185_();
        double distanceY = position.f_82480_ - destroyer.m_20188_();
        double distanceZ = position.f_82481_ - destroyer.m_20189_();
        double horizontalDistance = Math.sqrt(distanceX * distanceX + distanceZ * distanceZ);

        // atan2 gives the angle in radians; this converts it to degrees and subtracts 90 so yaw 0
        // faces +Z. A node due +Z gives atan2 = 90°, so the yaw is 0.
        float targetYaw = (float) (Mth.m_14136_(distanceZ, distanceX) * 57.2957763671875) - 90.0F;
        // Negated so that a node above the head gives a negative pitch, which looks up.
        float targetPitch = (float) (-Mth.m_14136_(distanceY, horizontalDistance) * 57.2957763671875);

        float newYaw = Mth.m_14148_(destroyer.m_146908_(), targetYaw, maxYawChange);
        float newPitch = Mth.m_14148_(destroyer.m_146909_(), targetPitch, maxPitchChange);

        destroyer.m_146926_(newPitch);
        destroyer.m_146922_(newYaw);
        // Body and head yaw are set to the same value, so the whole model faces the node.
        destroyer.f_20883_ = newYaw;
        destroyer.f_20885_ = newYaw;
    }
    private void spawnDebugParticle() {
        if (targetPos == null) return;

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123810_, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 3, 0, 0, 0, 1);

            Vec3 lookDebug = destroyer.m_20182_().m_82549_(destroyer.m_20154_().m_82541_().m_82490_(5));
            serverLevel.m_8767_(ParticleTypes.f_123744_, lookDebug.f_82479_, lookDebug.f_82480_, lookDebug.f_82481_, 3, 0, 0, 0, 1);
        }
    }
    public Vec3 createNavNode() {
        Vec3 startPos = destroyer.getHomePosition();
        // Wandering is limited to a 60-block box around the home position.
        AABB wanderingArea = new AABB(startPos, startPos).m_82400_(60);

        // Forward offset is 11 to 23 blocks, sideways is -10 to 10 and vertical is -15 to 15.
        float offsetForward = 11 + (destroyer.m_217043_().m_188501_() * 12);
        float offsetSideways = (destroyer.m_217043_().m_188501_() - 0.5f) * 20;
        float offsetVertical = (destroyer.m_217043_().m_188501_() - 0.5f) * 30;

        Vec3 flatPlanePos = destroyer.getOffsetPosition(offsetForward, offsetSideways);

        // If the candidate leaves the box, a uniform random point within 20 blocks of home is used
        // instead.
        if (!wanderingArea.m_82390_(flatPlanePos)) {
            AABB returnArea = new AABB(startPos, startPos).m_82400_(20);

            double x = Mth.m_14139_(destroyer.m_217043_().m_188500_(), returnArea.f_82288_, returnArea.f_82291_);
            double y = Mth.m_14139_(destroyer.m_217043_().m_188500_(), returnArea.f_82289_, returnArea.f_82292_);
            double z = Mth.m_14139_(destroyer.m_217043_().m_188500_(), returnArea.f_82290_, returnArea.f_82293_);
            flatPlanePos = new Vec3(x, y, z);
        }

        isChargingTowardsTarget = false;
        // Height always comes from home plus the vertical offset, so the y chosen from the return
        // area is discarded.
        return new Vec3(flatPlanePos.f_82479_, startPos.f_82480_ + offsetVertical, flatPlanePos.f_82481_);

    }
    public Vec3 createTargetNode() {
        isChargingTowardsTarget = true;
        // Takes a snapshot of the target's position; the node does not follow the target until it
        // is replaced.
        return new Vec3(destroyer.m_5448_().m_20185_(), destroyer.m_5448_().m_20186_(), destroyer.m_5448_().m_20189_());
    }
}
