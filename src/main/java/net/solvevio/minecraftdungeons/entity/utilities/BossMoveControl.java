/*
 * Drives a mob's movement each tick from the operation held in f_24981_. For STRAFE, it turns
 * forward and right input into a world offset and probes that block with the navigation's node
 * evaluator. If the block is not WALKABLE, it falls back to straight forward movement. MOVE_TO
 * turns toward the target by at most maxRotate through m_24991_ and may switch to JUMPING. JUMPING
 * keeps the speed set until m_20096_ is true. STRAFE and MOVE_TO reset the operation to WAIT
 * (MOVE_TO may set JUMPING instead), so a new request is needed for further movement.
 */
package net.solvevio.minecraftdungeons.entity.utilities;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.NodeEvaluator;

public class BossMoveControl extends MoveControl {

    private final Mob mob;
    /**
     * The turn limit passed to m_24991_ on each MOVE_TO step.
     */
    private final float maxRotate;

    public BossMoveControl(Mob pMob, float pMaxTurn) {
        super(pMob);
        this.mob = pMob;
        this.maxRotate = pMaxTurn;
    }

    @Override
    public void m_8126_() {
        if (f_24981_ == MoveControl.Operation.STRAFE) {

            float baseSpeed = (float) mob.m_21133_(Attributes.f_22279_);

            float speed = (float) f_24978_ * baseSpeed;
            float forward = f_24979_;
            float right = f_24980_;

            // The magnitude is clamped to at least 1, so short inputs are never scaled up. For
            // example, forward 1, right 1 and speed 0.3 give magnitude about 1.414, so each
            // becomes about 0.212. Forward 0.5, right 0 gives magnitude 1, so forward becomes
            // 0.15.
            float magnitude = Mth.m_14116_(forward * forward + right * right);

            if (magnitude < 1.0F) {
                magnitude = 1.0F;
            }

            magnitude = speed / magnitude;
            forward *= magnitude;
            right *= magnitude;

            // 0.017453292 converts the mob's m_146908_ angle from degrees to radians, so the local
            // offset can be rotated into world X and Z.
            float sin = Mth.m_14031_(mob.m_146908_() * 0.017453292F);
            float cos = Mth.m_14089_(mob.m_146908_() * 0.017453292F);
            float dx = forward * cos - right * sin;
            float dz = right * cos + forward * sin;

            PathNavigation nav = mob.m_21573_();

            if (nav != null) {
                NodeEvaluator evaluator = nav.m_26575_();

                // Probes the block at the floored position plus the offset. If the navigation or
                // evaluator is null, the check is skipped. A non-WALKABLE result replaces strafing
                // with forward 1, right 0 at the base speed, no longer scaled by f_24978_.
                if (evaluator != null && evaluator.m_8086_(mob.m_9236_(), Mth.m_14107_(mob.m_20185_() + dx), Mth.m_14107_(mob.m_20186_()), Mth.m_14107_(mob.m_20189_() + dz)) != BlockPathTypes.WALKABLE) {
                    f_24979_ = 1.0F;
                    f_24980_ = 0.0F;
                    speed = baseSpeed;
                }
            }

            mob.m_7910_(speed);
            // These pass the stored inputs, possibly overridden above, not the scaled local
            // values, which were used only for the probe.
            mob.m_21564_(f_24979_);
            mob.m_21570_(f_24980_);
            f_24981_ = MoveControl.Operation.WAIT;
        } else if (f_24981_ == MoveControl.Operation.MOVE_TO) {
            f_24981_ = MoveControl.Operation.WAIT;

            double dx = f_24975_ - mob.m_20185_();
            double dy = f_24976_ - mob.m_20186_();
            double dz = f_24977_ - mob.m_20189_();

            double distSq = dx * dx + dy * dy + dz * dz;

            // A squared distance under 2.5E-7 (about 0.0005 blocks) counts as arrived, so forward
            // input is zeroed and the mob does not turn.
            if (distSq < 2.5E-7D){
                mob.m_21564_(0.0F); return;
            }

            // 57.2957763671875 converts radians to degrees, and the 90-degree offset aligns the
            // result with the mob's yaw. For example, dx 0 and dz 1 give atan2 of 90°, so the
            // target yaw is 0.
            float targetYaw = (float)(Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0F;
            mob.m_146922_(m_24991_(mob.m_146908_(), targetYaw, maxRotate));
            mob.f_20883_ = mob.m_146908_();

            mob.m_7910_((float)(f_24978_ * mob.m_21133_(Attributes.f_22279_)));

            // A jump starts only when the target is higher than m_274421_ and the squared
            // horizontal distance is below max(1, m_20205_).
            if (dy > (double)mob.m_274421_() && dx * dx + dz * dz < (double)Math.max(1.0F, mob.m_20205_())) {
                mob.m_21569_().m_24901_();
                f_24981_ = MoveControl.Operation.JUMPING;
            }

        } else if (f_24981_ == MoveControl.Operation.JUMPING) {
            mob.m_7910_((float)(f_24978_ * mob.m_21133_(Attributes.f_22279_)));

            if (mob.m_20096_()) f_24981_ = MoveControl.Operation.WAIT;

        } else {
            // Any other operation, such as WAIT, zeroes forward input.
            mob.m_21564_(0.0F);
        }
    }
}
