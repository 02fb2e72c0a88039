// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.GoalSelector: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

// Each tick: stops running goals that may not continue, starts usable goals by priority when
// their flags are free or held by a lower-priority interruptible goal, then ticks running goals.
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25373_() {
        for (WrappedGoal goal : List.copyOf(this.availableGoals)) {
            if (goal.m_7620_() && !goal.m_8045_()) {
                goal.m_8041_();
            }
        }
        this.lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        // Starting goals in priority order differs from Minecraft, which walks the goals in the
        // order they were added.
        this.availableGoals.stream().sorted(Comparator.comparingInt(WrappedGoal::m_26012_)).forEach(goal -> {
            if (!goal.m_7620_() && goal.m_7684_().stream().allMatch(flag -> this.lockedFlags.getOrDefault(flag, NO_GOAL).m_26002_(goal)) && goal.m_8036_()) {
                for (Goal.Flag flag : goal.m_7684_()) {
                    WrappedGoal old = this.lockedFlags.get(flag);
                    if (old != null) {
                        old.m_8041_();
                        this.lockedFlags.values().removeIf(g -> g == old);
                    }
                    this.lockedFlags.put(flag, goal);
                }
                goal.m_8056_();
            }
        });
        this.m_25386_().forEach(WrappedGoal::m_8037_);
    }

    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean m_8036_() {
            return false;
        }
    }) {
        @Override
        public boolean m_7620_() {
            return false;
        }
    };

    public Stream<WrappedGoal> m_25386_() {
        return this.availableGoals.stream().filter(WrappedGoal::m_7620_).toList().stream();
    }

    public Set<WrappedGoal> m_148105_() {
        return this.availableGoals;
    }
}
