// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.raid.Raids: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.raid;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** The raids of one level, by id. */
public class Raids {
    private final ServerLevel level;
    private final Map<Integer, Raid> raids = new LinkedHashMap<>();
    private int nextId = 1;

    public Raids(ServerLevel level) {
        this.level = level;
    }

    @Nullable
    public Raid m_37958_(int id) {
        return this.raids.get(id);
    }

    /** The closest raid whose center lies within {@code distance} of {@code pos}. */
    @Nullable
    public Raid m_37970_(BlockPos pos, int distance) {
        Raid best = null;
        double bestSq = (double) distance * distance;
        for (Raid raid : this.raids.values()) {
            double d = raid.m_37780_().m_123331_(pos);
            if (!raid.m_37762_() && d < bestSq) {
                best = raid;
                bestSq = d;
            }
        }
        return best;
    }

    public Raid start(BlockPos center, int waves) {
        Raid raid = new Raid(this.nextId++, this.level, center, waves);
        this.raids.put(raid.m_37781_(), raid);
        return raid;
    }

    public void tick() {
        // Every raid stays in the map and keeps being ticked; Minecraft removes stopped raids
        // here.
        for (Raid raid : this.raids.values()) {
            raid.tick();
        }
    }
}
