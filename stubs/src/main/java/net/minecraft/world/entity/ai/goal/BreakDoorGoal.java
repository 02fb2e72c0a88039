// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.BreakDoorGoal: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;

// Doors are not modelled by the stand-in's flat world, so the goal never finds one to break.
public class BreakDoorGoal extends Goal {
    public BreakDoorGoal(Mob mob, Predicate<Difficulty> validDifficulties) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
