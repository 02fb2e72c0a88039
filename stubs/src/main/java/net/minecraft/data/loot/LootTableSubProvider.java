// Stand-in for Minecraft 1.20.1's net.minecraft.data.loot.LootTableSubProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

/** Hands each of its loot tables, under its id, to the output. */
public interface LootTableSubProvider {
    void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> output);
}
