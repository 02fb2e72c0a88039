// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.LookControl: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

// Turns the head (and pitch) toward the wanted point each tick, at most the given degrees.
public class LookControl {
    private final Mob mob;
    private float yMaxRotSpeed, xMaxRotAngle;
    private boolean lookAtRequested;
    private double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24964_(Vec3 pos) {
        this.m_24946_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_148051_(Entity entity) {
        this.m_24960_(entity, 10.0F, 40.0F);
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
        this.set(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMax, xMax);
    }

    /**
     * Fixed 10 and 40, whereas Minecraft takes the mob's own head speeds.
     */
    public void m_24946_(double x, double y, double z) {
        this.set(x, y, z, 10.0F, 40.0F);
    }

    private void set(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMax;
        this.xMaxRotAngle = xMax;
        this.lookAtRequested = true;
    }

    /**
     * A request lasts one tick and the head is not clamped to the body, whereas Minecraft keeps a
     * request two ticks and clamps.
     */
    public void m_8128_() {
        Mob mob = this.mob;
        if (this.lookAtRequested) {
            this.lookAtRequested = false;
            double dx = this.wantedX - mob.m_20185_(), dy = this.wantedY - mob.m_20188_(), dz = this.wantedZ - mob.m_20189_();
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90.0F;
            float pitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180F / Math.PI));
            mob.f_20885_ = Mth.m_14148_(mob.f_20885_, yaw, this.yMaxRotSpeed);
            mob.m_146926_(Mth.m_14148_(mob.m_146909_(), pitch, this.xMaxRotAngle));
        } else {
            mob.f_20885_ = Mth.m_14148_(mob.f_20885_, mob.f_20883_, 10.0F);
        }
    }
}
