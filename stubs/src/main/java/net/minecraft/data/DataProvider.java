// Stand-in for Minecraft 1.20.1's net.minecraft.data.DataProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** One writer of generated files; the stand-in's DataGenerator runs each in the order added. */
public interface DataProvider {
    void run(CachedOutput output) throws IOException;

    String getName();

    /**
     * The id a generated file names the value by: its registry id, or for a vanilla object the
     * stand-in holds unregistered, minecraft:<its field name> (as the stand-in's vanilla tags are named).
     */
    static <T> ResourceLocation key(IForgeRegistry<T> registry, T value) {
        ResourceLocation id = registry.getKey(value);
        if (id != null) return id;
        for (Class<?> holder : List.of(Items.class, Blocks.class, Potions.class, RecipeSerializer.class)) {
            for (Field field : holder.getFields()) {
                try {
                    if (Modifier.isStatic(field.getModifiers()) && field.get(null) == value) return new ResourceLocation("minecraft", field.getName());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("Not registered in " + registry.getRegistryKey().m_135782_() + ": " + value);
    }

    /** An item's id; a block without an item, or an unregistered vanilla block's item, goes by the block's id. */
    static ResourceLocation itemKey(ItemLike item) {
        if (item.m_5456_() == null && item instanceof Block block) return key(ForgeRegistries.BLOCKS, block);
        if (item.m_5456_() instanceof net.minecraft.world.item.BlockItem b && ForgeRegistries.ITEMS.getKey(b) == null) return key(ForgeRegistries.BLOCKS, b.block());
        return key(ForgeRegistries.ITEMS, item.m_5456_());
    }
}
