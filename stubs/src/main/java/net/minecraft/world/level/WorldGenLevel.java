// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.WorldGenLevel: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
