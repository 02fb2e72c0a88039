// Stand-in for Forge 47's net.minecraftforge.common.Tags: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Forge's shared tags, under the "forge" namespace. */
public class Tags {
    public static class Blocks {
        public static final TagKey<Block> NEEDS_NETHERITE_TOOL = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("forge", "needs_netherite_tool"));
    }
}
