// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.MobSpawnSettings: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.biome;

import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> type;
        public final int weight;
        public final int minCount;
        public final int maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            // Keeps any type as given; vanilla swaps a MISC-category type for the pig.
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        @Override
        public String toString() {
            return type + "*(" + minCount + "-" + maxCount + "):" + weight;
        }
    }
}
