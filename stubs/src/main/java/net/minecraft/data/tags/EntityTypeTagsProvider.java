// Stand-in for Minecraft 1.20.1's net.minecraft.data.tags.EntityTypeTagsProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class EntityTypeTagsProvider extends IntrinsicHolderTagsProvider<EntityType<?>> {
    public EntityTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        super(output, "entity_types", lookupProvider, ForgeRegistries.ENTITY_TYPES::getKey, modId, existingFileHelper);
    }
}
