/*
 * After the parent's m_6481_ step, checks whether a path exists, m_26571_ is false and the mob's
 * move control reports false from m_24995_. If so, it re-paths toward the mob's m_5448_ with 1.0
 * when that is non-null, and otherwise calls m_26569_.
 */
package net.solvevio.minecraftdungeons.entity.utilities;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GetUnstuckNavigation extends GroundPathNavigation {
    public GetUnstuckNavigation(Mob pMob, Level pLevel) {
        super(pMob, pLevel);
    }

    @Override
    protected void m_6481_(Vec3 pPositionVec3) {
        super.m_6481_(pPositionVec3);

        if(!this.m_26571_() && this.m_26570_() != null) {
            if (!this.f_26494_.m_21566_().m_24995_()) {
                if (this.f_26494_.m_5448_() != null) {
                    this.m_5624_(this.f_26494_.m_5448_(), 1.0D);
                } else {
                    this.m_26569_();
                }
            }
        }
    }
}
