// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.Score: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.scores;

public class Score {
    private final String owner;
    private final Objective objective;
    private int count;

    public Score(Scoreboard scoreboard, Objective objective, String owner) {
        this.objective = objective;
        this.owner = owner;
    }

    public void m_83393_(int amount) {
        // No read-only check or scoreboard notice here, unlike Minecraft.
        count += amount;
    }

    public int m_83400_() {
        return count;
    }
}
