// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerChunkCache: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** The level's chunks are not rebuilt; this hands on the level's generator. */
public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator() {
    };

    public ChunkGenerator m_8481_() {
        return generator;
    }
}
