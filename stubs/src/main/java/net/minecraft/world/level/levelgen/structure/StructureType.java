// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructureType: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
