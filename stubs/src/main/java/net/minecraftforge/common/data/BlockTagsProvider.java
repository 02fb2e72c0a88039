// Stand-in for Forge 47's net.minecraftforge.common.data.BlockTagsProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockTagsProvider extends IntrinsicHolderTagsProvider<Block> {
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        super(output, "blocks", lookupProvider, ForgeRegistries.BLOCKS::getKey, modId, existingFileHelper);
    }
}
