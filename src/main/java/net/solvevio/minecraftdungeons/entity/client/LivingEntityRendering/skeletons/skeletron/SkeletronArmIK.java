package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class SkeletronArmIK {
    private SkeletronArmIK() {} // Utility class

    /**
     * Solve the position of the elbow joint given shoulder, hand, bone lengths
     * and a direction to bend the elbow toward.
     *
     * @param shoulderPos   Starting joint.
     * @param handPos       Target end position.
     * @param upperLen      Length of upper arm.
     * @param lowerLen      Length of forearm.
     * @param bendDirection Direction to bend the elbow toward; falls back to "up" if parallel to the arm.
     * @return Elbow joint position.
     */
    public static Vec3 solveElbow(Vec3 shoulderPos, Vec3 handPos, double upperLen, double lowerLen, Vec3 bendDirection) {
        double actualDist = handPos.m_82546_(shoulderPos).m_82553_();

        // Returning early also avoids normalizing a zero-length arm vector below.
        if (actualDist < 1.0E-4) return shoulderPos; // Lock elbow to shoulder if hand is at shoulder

        // Clamp to avoid impossible triangle
        double minLen = Math.abs(upperLen - lowerLen) + 0.001;
        // With both lengths 5 this keeps dist between 0.001 and 9.999. The elbow is placed for the
        // clamped dist along the real direction, so a hand out of reach lies past the forearm tip.
        double maxLen = upperLen + lowerLen - 0.001;
        double dist = Mth.m_14008_(actualDist, minLen, maxLen);

        Vec3 dir = handPos.m_82546_(shoulderPos).m_82541_();
        // Keep only the part of the bend direction perpendicular to the arm
        Vec3 bendDir = bendDirection.m_82546_(dir.m_82490_(bendDirection.m_82526_(dir)));
        if (bendDir.m_82556_() < 1.0E-4) {
            // Subtracting dir scaled by its own y takes the along-arm part out of "up".
            bendDir = new Vec3(0, 1, 0).m_82546_(dir.m_82490_(dir.f_82480_)); // default to "up" to avoid zero-vector
        }
        bendDir = bendDir.m_82541_();

        // Law of cosines
        double cosAngle = (upperLen * upperLen + dist * dist - lowerLen * lowerLen) / (2 * upperLen * dist);
        cosAngle = Mth.m_14008_(cosAngle, -1.0, 1.0);
        double angle = Math.acos(cosAngle);

        // Project onto dir and bendDir
        double alongDir = upperLen * Math.cos(angle);
        // Example with both lengths 5 and dist 6: cosAngle = (25 + 36 - 25) / 60 = 0.6, so the
        // elbow sits 3 along the arm and 4 toward bendDir.
        double alongBend = upperLen * Math.sin(angle);

        return shoulderPos
                .m_82549_(dir.m_82490_(alongDir))
                .m_82549_(bendDir.m_82490_(alongBend));
    }

    public static Rotation getRotation(Vec3 from, Vec3 to) {
        Vec3 dir = to.m_82546_(from).m_82541_();

        double xz = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);

        float yaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
        // Both angles are in degrees. dir (0, 0, 1) gives yaw 0 and pitch 0; straight up gives
        // pitch -90.
        float pitch = (float) Math.toDegrees(-Math.atan2(dir.f_82480_, xz));

        return new Rotation(yaw, pitch);
    }


    /**
     * Simple container for rotation output.
     */
    public record Rotation(float yaw, float pitch) {}
}
