// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.FlyingMoveControl: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// Flies straight at the wanted position, turning at most maxTurn degrees a tick.
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        Mob mob = this.mob;
        if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            mob.m_20242_(true);
            double dx = this.f_24975_ - mob.m_20185_(), dy = this.f_24976_ - mob.m_20186_(), dz = this.f_24977_ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                mob.m_21567_(0.0F);
                mob.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            mob.m_146922_(this.m_24991_(mob.m_146908_(), yaw, 90.0F));
            float speed = (float) (this.f_24978_ * mob.m_21133_(mob.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_));
            mob.m_7910_(speed);
            float pitch = (float) -(Mth.m_14136_(dy, horizontal) * (180F / Math.PI));
            mob.m_146926_(this.m_24991_(mob.m_146909_(), pitch, this.maxTurn));
            mob.m_21567_(dy > 0.0D ? speed : -speed);
        } else {
            if (!this.hoversInPlace) {
                mob.m_20242_(false);
            }
            mob.m_21567_(0.0F);
            mob.m_21564_(0.0F);
        }
    }
}
