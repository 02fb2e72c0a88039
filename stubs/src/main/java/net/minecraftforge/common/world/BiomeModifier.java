// Stand-in for Forge 47's net.minecraftforge.common.world.BiomeModifier: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common.world;

/** Changes biomes when a world loads; world generation is not rebuilt by the stand-in, so nothing applies them. */
public interface BiomeModifier {
}
