// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.PlayerTeam: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private boolean allowFriendlyFire = true;
    private boolean seeFriendlyInvisibles = true;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        // The scoreboard argument is dropped, so setters notify nothing; Minecraft's setters call
        // its onTeamChanged.
        this.name = name;
    }

    public String m_5758_() {
        return name;
    }

    Collection<String> m_6809_() {
        return players;
    }

    public void m_83355_(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }

    public void m_83362_(boolean seeFriendlyInvisibles) {
        this.seeFriendlyInvisibles = seeFriendlyInvisibles;
    }
}
