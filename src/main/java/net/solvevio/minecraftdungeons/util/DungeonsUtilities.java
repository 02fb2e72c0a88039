/*
 * Static helpers for dungeon gameplay. They find the ground under a point, collect living entities
 * in a vertical cylinder, and open or close every ambush gate controller in a box around a
 * position. They also offset a point relative to an entity's facing and turn an entity toward a
 * target. The helpers share no state and can be called in any order; each works directly on the
 * level or entity passed in.
 */
package net.solvevio.minecraftdungeons.util;

import java.util.List;

import net.solvevio.minecraftdungeons.block.entity.AmbushGateControllerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DungeonsUtilities {

    /**
     * Scans downward one block at a time from the block containing the point and returns the top
     * of the first shape that fails the m_83281_ check, or the input y if the scan ends. With
     * startY 70 and maxDrop 5, positions 70 to 66 are tested; a maxDrop of zero or less tests
     * nothing.
     */
    public static double findGround(Level level, double x, double y, double z, int maxDrop) {
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(x, y, z);

        int startY = checkPos.m_123342_();

        // Prevent infinite fall
        while (checkPos.m_123342_() > level.m_141937_() && (startY - checkPos.m_123342_()) < maxDrop) {

            BlockState state = level.m_8055_(checkPos);
            VoxelShape shape = state.m_60812_(level, checkPos);

            if (!shape.m_83281_()) {
                // Adds the shape's Y maximum to the block Y, so a shape topping out at 0.5 in
                // block 64 gives 64.5.
                return checkPos.m_123342_() + shape.m_83297_(Direction.Axis.Y);
            }

            checkPos.m_122173_(Direction.DOWN);
        }

        // Fallback (void / failed detection)
        return y;
    }

    /**
     * Uses a box as a coarse query, then keeps only entities whose horizontal distance from the
     * center is within radius. The cylinder runs from the center height upward by height, not
     * below it. With radius 3, an offset of (2, 2) gives 8 ≤ 9 and is kept, while (3, 1) is inside
     * the box but 10 > 9 excludes it.
     */
    public static List<LivingEntity> getEntitiesInCylinder(
            Level level,
            Vec3 center,
            double radius,
            double height
    ) {
        AABB box = new AABB(
                center.f_82479_ - radius, center.f_82480_,             center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + height,    center.f_82481_ + radius
        );

        return level.m_6443_(LivingEntity.class, box, e -> {
            double dx = e.m_20185_() - center.f_82479_;
            double dz = e.m_20189_() - center.f_82481_;
            return dx * dx + dz * dz <= radius * radius;
        });
    }

    /**
     * Visits every position in a box reaching radius horizontally and height vertically on both
     * sides, calling triggerOpen on each ambush gate controller found. Radius 8 and height 4 give
     * 17 × 17 × 9 = 2601 lookups.
     */
    public static void openNearbyAmbushGates(Level level, BlockPos center, int radius, int height) {
        BlockPos min = center.m_7918_(-radius, -height, -radius);
        BlockPos max = center.m_7918_(radius, height, radius);

        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AmbushGateControllerBlockEntity gate) {
                gate.triggerOpen();
            }
        }
    }


    /**
     * Unlike opening, this box uses radius on all three axes, so radius 8 checks 17³ = 4913
     * positions.
     */
    public static void closeNearbyAmbushGates(Level level, BlockPos center, int radius) {
        BlockPos min = center.m_7918_(-radius, -radius, -radius);
        BlockPos max = center.m_7918_(radius, radius, radius);

        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AmbushGateControllerBlockEntity gate) {
                gate.triggerClose();
            }
        }
    }

    /**
     * Converts yaw from degrees to radians and builds a horizontal forward vector plus a right
     * vector a quarter turn from it. The scaled vectors are added to the entity's position. A
     * forward of (0, 0, 1) gives right (1, 0, 0); negative offsets go the opposite way, and y
     * never changes.
     */
    public static Vec3 getOffsetPosition(LivingEntity entity, double forwardOffset, double sideOffset) {
        float yaw = entity.m_146908_() * 0.017453292F;

        Vec3 forward = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
        Vec3 right = new Vec3(forward.f_82481_, 0, -forward.f_82479_);

        return entity.m_20182_().m_82549_(forward.m_82490_(forwardOffset)).m_82549_(right.m_82490_(sideOffset));
    }

    /**
     * Instance method, unlike the other helpers, so calling it needs a DungeonsUtilities object.
     */
    public void facePosition(LivingEntity entity, Vec3 targetPos, float maxYaw, float maxPitch) {

        // Vector from entity eyes to target
        double dx = targetPos.f_82479_ - entity.m_20185_();
        double dy = targetPos.f_82480_ - entity.m_20188_();
        double dz = targetPos.f_82481_ - entity.m_20189_();

        // Pitch is taken against this flat distance, so a target straight above or below is
        // handled by the height difference alone.
        double distanceXZ = Math.sqrt(dx * dx + dz * dz);

        // TARGET angles
        float targetYaw = (float)(Mth.m_14136_(dz, dx) * 57.2957763671875) - 90f;
        float targetPitch = (float)(-Mth.m_14136_(dy, distanceXZ) * 57.2957763671875);

        // SMOOTH + CLAMP
        float yaw = Mth.m_14148_(entity.m_146908_(), targetYaw, maxYaw);
        float pitch = Mth.m_14148_(entity.m_146909_(), targetPitch, maxPitch);

        // APPLY (do NOT wrap yaw here)
        entity.m_146926_(pitch);
        entity.m_146922_(yaw);
        // f_20883_ and f_20885_ receive the same yaw as the main rotation, keeping all three in
        // step.
        entity.f_20883_ = yaw;
        entity.f_20885_ = yaw;
    }
}
