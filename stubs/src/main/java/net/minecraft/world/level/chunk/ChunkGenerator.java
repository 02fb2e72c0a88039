// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGenerator: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.chunk;

/** Terrain generation is not rebuilt; this only stands in the signatures that name it. */
public abstract class ChunkGenerator {
}
