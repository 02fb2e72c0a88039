// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.MoveControl: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// Turns the mob toward the wanted position and sets its forward speed; strafing sets both inputs.
public class MoveControl {
    final Mob mob;
    protected double f_24975_, f_24976_, f_24977_;
    protected double f_24978_;
    protected float f_24979_, f_24980_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public boolean m_24995_() {
        return this.f_24981_ == Operation.MOVE_TO;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        if (this.f_24981_ != Operation.JUMPING) {
            this.f_24981_ = Operation.MOVE_TO;
        }
    }

    public void m_8126_() {
        Mob mob = this.mob;
        // Strafing skips Minecraft's check that turns a sideways step toward a non-walkable block
        // into a plain forward move.
        if (this.f_24981_ == Operation.STRAFE) {
            mob.m_7910_((float) (this.f_24978_ * mob.m_21133_(Attributes.f_22279_)));
            mob.m_21564_(this.f_24979_);
            mob.m_21570_(this.f_24980_);
            this.f_24981_ = Operation.WAIT;
        } else if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - mob.m_20185_(), dy = this.f_24976_ - mob.m_20186_(), dz = this.f_24977_ - mob.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                mob.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            mob.m_146922_(this.m_24991_(mob.m_146908_(), yaw, 90.0F));
            mob.m_7910_((float) (this.f_24978_ * mob.m_21133_(Attributes.f_22279_)));
            // A fixed 0.6 rise stands in for Minecraft's step height, and Minecraft's block-shape
            // test that also triggers a jump is left out.
            if (dy > 0.6D && dx * dx + dz * dz < Math.max(1.0F, mob.m_20205_())) {
                mob.m_21569_().m_24901_();
                this.f_24981_ = Operation.JUMPING;
            }
        } else if (this.f_24981_ == Operation.JUMPING) {
            mob.m_7910_((float) (this.f_24978_ * mob.m_21133_(Attributes.f_22279_)));
            if (mob.m_20096_()) {
                this.f_24981_ = Operation.WAIT;
            }
        } else {
            mob.m_21564_(0.0F);
        }
    }

    protected float m_24991_(float from, float to, float maxChange) {
        return Mth.m_14148_(from, to, maxChange);
    }

    public enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING
    }
}
