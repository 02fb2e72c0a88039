// Stand-in for Minecraft 1.20.1's net.minecraft.data.DataProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data;

import java.io.IOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** One writer of generated files; the stand-in's DataGenerator runs each in the order added. */
public interface DataProvider {
    /**
     * This runs synchronously here, while Minecraft's run returns a CompletableFuture that the
     * generator waits on.
     */
    void run(CachedOutput output) throws IOException;

    String getName();

    /** The id a generated file names the value by: its registry id. */
    static <T> ResourceLocation key(IForgeRegistry<T> registry, T value) {
        ResourceLocation id = registry.getKey(value);
        if (id != null) return id;
        throw new IllegalStateException("Not registered in " + registry.getRegistryKey().m_135782_() + ": " + value);
    }

    /** An item's id; a block without an item goes by the block's id. */
    static ResourceLocation itemKey(ItemLike item) {
        if (item.m_5456_() == null && item instanceof Block block) return key(ForgeRegistries.BLOCKS, block);
        return key(ForgeRegistries.ITEMS, item.m_5456_());
    }
}
