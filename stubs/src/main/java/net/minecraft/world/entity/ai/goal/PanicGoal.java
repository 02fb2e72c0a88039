// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.PanicGoal: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

// Runs to a random point nearby while hurt by a mob or burning.
public class PanicGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_21188_() != null || this.mob.m_6060_();
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        double angle = Math.PI * 2 * this.mob.m_217043_().m_188500_();
        // Always 5 blocks away at the same height, whereas Minecraft searches for a reachable
        // random spot.
        this.mob.m_21573_().m_26519_(this.mob.m_20185_() + Math.cos(angle) * 5.0D, this.mob.m_20186_(), this.mob.m_20189_() + Math.sin(angle) * 5.0D, this.speed);
    }
}
