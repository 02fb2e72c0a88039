// Stand-in for Forge 47's net.minecraftforge.common.world.ForgeBiomeModifiers: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common.world;

import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class ForgeBiomeModifiers {
    public record AddSpawnsBiomeModifier(HolderSet<Biome> biomes, List<MobSpawnSettings.SpawnerData> spawners) implements BiomeModifier {
    }
}
