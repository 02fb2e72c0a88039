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

/**
 * Runs every tick with no end condition. It steers by turning the head toward a node and flying
 * along its look vector. A node is either a wander point near home or the target's position.
 */
public class DestroyerWanderGoal extends Goal {
    private DestroyerHead destroyer;
    private Level level;
    private boolean hasAcquiredMovementNode = false;
    private double speed = 1.3d;
    private double turnAmount = 5d;
    private int ticksSinceLastNodeChange = 0;

    private static final int TICKS_BEFORE_FORCED_NODE_CHANGE = 40;

    private Vec3 targetPos;

    private boolean isChargingTowardsTarget = false;

    public DestroyerWanderGoal(DestroyerHead destroyer) {
        this.destroyer = destroyer;
        this.level = destroyer.level();

        setFlags(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    @Override
    public boolean canUse() { return true; }

    @Override
    public boolean canContinueToUse() { return true; }

    @Override
    public void tick() {
        super.tick();

        ticksSinceLastNodeChange++;

        decideMovementNode();

        moveToNode();
    }

    private void decideMovementNode() {
        if (hasAcquiredMovementNode) {
            double distance = destroyer.position().distanceTo(targetPos);
            if (!isChargingTowardsTarget) {
                // A wander node is dropped within 2 blocks or after 40 ticks. A charge node is
                // dropped only on the timeout, so a charge always lasts 40 ticks, even past the
                // target.
                if (distance < 2 || ticksSinceLastNodeChange >= TICKS_BEFORE_FORCED_NODE_CHANGE) hasAcquiredMovementNode = false;
            } else {
                if (ticksSinceLastNodeChange >= TICKS_BEFORE_FORCED_NODE_CHANGE) hasAcquiredMovementNode = false;
            }
        }

        if (!hasAcquiredMovementNode) {
            float rage = (float) (destroyer.getMaxHealth() - destroyer.getHealth());
            float rageIncreaseFactor = rage / 14f * 0.02f;
            float baseChance = 0.25f;
            float finalChance = baseChance + rageIncreaseFactor;

            // Each new node has a 10% chance of being a charge when a target exists. A charge
            // flies at 1.9 and turns up to 25° of yaw per tick. Wandering flies at 1.3 and turns
            // 5°.
            if (destroyer.getTarget() != null && destroyer.getRandom().nextFloat() < 0.1) {
                targetPos = createTargetNode();
                destroyer.playSound(DungeonsSounds.RESONANCE_CRYSTAL_ACTIVATE.get(), 10, 2);
                speed = 1.9f;
                turnAmount = 25;
            } else {
                targetPos = createNavNode();
                speed = 1.3f;
                turnAmount = 5;
            }

            // Restarts the 40-tick timeout for the new node.
            ticksSinceLastNodeChange = 0;
            hasAcquiredMovementNode = true;
        }
    }

    private void moveToNode() {
        if (targetPos == null) return;

        facePosition(targetPos, (float) turnAmount, 4f);

        destroyer.getLookControl().setLookAt(targetPos.x,targetPos.y,targetPos.z);

        // Velocity follows the look direction, not a straight line to the node, so paths curve at
        // the limited turn rate. Its length is always speed.
        Vec3 velocity = destroyer.getLookAngle().normalize().scale(speed);

        destroyer.setDeltaMovement(velocity);
    }
    public void facePosition(Vec3 position, float maxYawChange, float maxPitchChange) {
        double distanceX = position.x - destroyer.getX();
        double distanceY = position.y - destroyer.getEyeY();
        double distanceZ = position.z - destroyer.getZ();
        double horizontalDistance = Math.sqrt(distanceX * distanceX + distanceZ * distanceZ);

        // Converts radians to degrees. The -90 is there because Minecraft yaw 0 faces +Z, while
        // atan2 measures from +X.
        float targetYaw = (float) (Mth.atan2(distanceZ, distanceX) * 57.2957763671875) - 90.0F;
        float targetPitch = (float) (-Mth.atan2(distanceY, horizontalDistance) * 57.2957763671875) - 90.0F;

        float newYaw = Mth.approachDegrees(destroyer.getYRot(), targetYaw, maxYawChange);
        float newPitch = Mth.approachDegrees(destroyer.getXRot(), targetPitch, maxPitchChange);

        destroyer.setXRot(newPitch);
        destroyer.setYRot(newYaw);
        // Body and head are kept on the same yaw as the entity.
        destroyer.yBodyRot = newYaw;
        destroyer.yHeadRot = newYaw;
    }
    private void spawnDebugParticle() {
        if (targetPos == null) return;

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.END_ROD, targetPos.x, targetPos.y, targetPos.z, 3, 0, 0, 0, 1);

            Vec3 lookDebug = destroyer.position().add(destroyer.getLookAngle().normalize().scale(5));
            serverLevel.sendParticles(ParticleTypes.FLAME, lookDebug.x, lookDebug.y, lookDebug.z, 3, 0, 0, 0, 1);
        }
    }
    public Vec3 createNavNode() {
        Vec3 startPos = destroyer.getHomePosition();
        // Any candidate outside the 60-block box around home is replaced by a random point in a
        // 20-block box around home.
        AABB wanderingArea = new AABB(startPos, startPos).inflate(60);

        // Forward 11 to 23, sideways -10 to +10, vertical -15 to +15.
        float offsetForward = 11 + (destroyer.getRandom().nextFloat() * 12);
        float offsetSideways = (destroyer.getRandom().nextFloat() - 0.5f) * 20;
        float offsetVertical = (destroyer.getRandom().nextFloat() - 0.5f) * 30;

        Vec3 flatPlanePos = destroyer.getOffsetPosition(offsetForward, offsetSideways);

        if (!wanderingArea.contains(flatPlanePos)) {
            AABB returnArea = new AABB(startPos, startPos).inflate(20);

            double x = Mth.lerp(destroyer.getRandom().nextDouble(), returnArea.minX, returnArea.maxX);
            double y = Mth.lerp(destroyer.getRandom().nextDouble(), returnArea.minY, returnArea.maxY);
            double z = Mth.lerp(destroyer.getRandom().nextDouble(), returnArea.minZ, returnArea.maxZ);
            flatPlanePos = new Vec3(x, y, z);
        }

        isChargingTowardsTarget = false;
        // Y always comes from home height plus offsetVertical. The y of the fallback point is not
        // used.
        return new Vec3(flatPlanePos.x, startPos.y + offsetVertical, flatPlanePos.z);

    }
    /**
     * Copies where the target is now, so the node does not follow it. The caller checks the target
     * is not null.
     */
    public Vec3 createTargetNode() {
        isChargingTowardsTarget = true;
        return new Vec3(destroyer.getTarget().getX(), destroyer.getTarget().getY(), destroyer.getTarget().getZ());
    }
}
