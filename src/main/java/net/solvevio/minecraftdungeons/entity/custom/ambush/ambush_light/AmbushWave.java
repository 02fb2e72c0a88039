/*
 * Collects the mobs of one wave as an ordered list of spawn entries, each an entity type, a count
 * and a boss flag. add and addBoss append to that list and return the same wave, so calls can be
 * chained.
 */
package net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;

public class AmbushWave {
    public static class SpawnEntry {
        public final EntityType<?> type;
        public final int count;
        public final boolean boss;
        public SpawnEntry(EntityType<?> type, int count, boolean boss) {
            this.type = type;
            this.count = count;
            this.boss = boss;
        }
    }

    private final List<SpawnEntry> spawns = new ArrayList<>();

    public AmbushWave add(EntityType<?> type, int count) {
        this.spawns.add(new SpawnEntry(type, count, false));
        return this;
    }

    public AmbushWave addBoss(EntityType<?> type, int count) {
        this.spawns.add(new SpawnEntry(type, count, true));
        return this;
    }

    /**
     * Returns the live list rather than a copy, so later add calls show up in it.
     */
    public List<SpawnEntry> getSpawns() { return this.spawns; }

}
