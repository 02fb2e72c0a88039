// Stand-in for Minecraft 1.20.1's net.minecraft.data.tags.ItemTagsProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId, ExistingFileHelper existingFileHelper) {
        // This stub ignores blockTags, while the game's provider waits on it to fill item tags
        // copied from block tags.
        super(output, "items", lookupProvider, ForgeRegistries.ITEMS::getKey, modId, existingFileHelper);
    }
}
