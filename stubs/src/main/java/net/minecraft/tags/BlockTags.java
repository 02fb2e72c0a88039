// Stand-in for Minecraft 1.20.1's net.minecraft.tags.BlockTags: only the tags this mod names, each under its vanilla id; not the real code.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final ResourceKey<Registry<Block>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "block"));

    public static final TagKey<Block> f_13030_ = bind("stairs");
    public static final TagKey<Block> f_13031_ = bind("slabs");
    public static final TagKey<Block> f_13032_ = bind("walls");
    public static final TagKey<Block> f_13035_ = bind("leaves");
    public static final TagKey<Block> f_13046_ = bind("enderman_holdable");
    public static final TagKey<Block> f_13106_ = bind("logs");
    public static final TagKey<Block> f_144280_ = bind("mineable/axe");
    public static final TagKey<Block> f_144281_ = bind("mineable/hoe");
    public static final TagKey<Block> f_144282_ = bind("mineable/pickaxe");
    public static final TagKey<Block> f_144283_ = bind("mineable/shovel");
    public static final TagKey<Block> f_144284_ = bind("needs_diamond_tool");
    public static final TagKey<Block> f_144285_ = bind("needs_iron_tool");
    public static final TagKey<Block> f_144286_ = bind("needs_stone_tool");

    private static TagKey<Block> bind(String name) {
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
