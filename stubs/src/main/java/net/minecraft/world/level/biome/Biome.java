// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.Biome: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.biome;

/** A biome; its climate and effects are world generation, not rebuilt here. */
public class Biome {
}
