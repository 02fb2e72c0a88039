// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.RandomStrollGoal: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_217043_().m_188503_(120) != 0) {
            return false;
        }
        this.wanted = this.randomPos();
        return this.wanted != null;
    }

    // A random point up to 10 blocks away on the same level.
    private Vec3 randomPos() {
        double angle = Math.PI * 2 * this.mob.m_217043_().m_188500_();
        double dist = 10.0D * this.mob.m_217043_().m_188500_();
        // The point keeps the mob's height in this stub; Minecraft's goal picks a land position
        // that may lie higher or lower.
        return this.mob.m_20182_().m_82520_(Math.cos(angle) * dist, 0.0D, Math.sin(angle) * dist);
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26519_(this.wanted.f_82479_, this.wanted.f_82480_, this.wanted.f_82481_, this.speed);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }
}
