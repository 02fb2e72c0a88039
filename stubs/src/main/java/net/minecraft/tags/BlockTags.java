// Stand-in for Minecraft 1.20.1's net.minecraft.tags.BlockTags: only the tags this mod names, each named after its field; not the real code.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final ResourceKey<Registry<Block>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "block"));

    public static final TagKey<Block> f_13030_ = bind("f_13030_");
    public static final TagKey<Block> f_13031_ = bind("f_13031_");
    public static final TagKey<Block> f_13032_ = bind("f_13032_");
    public static final TagKey<Block> f_13035_ = bind("f_13035_");
    public static final TagKey<Block> f_13046_ = bind("f_13046_");
    public static final TagKey<Block> f_13106_ = bind("f_13106_");
    public static final TagKey<Block> f_144280_ = bind("f_144280_");
    public static final TagKey<Block> f_144281_ = bind("f_144281_");
    public static final TagKey<Block> f_144282_ = bind("f_144282_");
    public static final TagKey<Block> f_144283_ = bind("f_144283_");
    public static final TagKey<Block> f_144284_ = bind("f_144284_");
    public static final TagKey<Block> f_144285_ = bind("f_144285_");
    public static final TagKey<Block> f_144286_ = bind("f_144286_");

    private static TagKey<Block> bind(String name) {
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
