// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.Objective: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Objective {
    private final String name;
    private final ObjectiveCriteria criteria;
    private final Component displayName;
    private final ObjectiveCriteria.RenderType renderType;

    /**
     * The scoreboard argument is dropped; Minecraft keeps it for getScoreboard().
     */
    public Objective(Scoreboard scoreboard, String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        this.name = name;
        this.criteria = criteria;
        this.displayName = displayName;
        this.renderType = renderType;
    }
}
