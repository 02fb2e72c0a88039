// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.Team: what an entity's team is; not the real code.
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String m_5758_();
}
