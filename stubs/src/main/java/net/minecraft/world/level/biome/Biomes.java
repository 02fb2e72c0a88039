// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.Biomes: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla biomes this mod names; each key is named after its field here. */
public class Biomes {
    public static final ResourceKey<Biome> f_151784_ = key("f_151784_");
    public static final ResourceKey<Biome> f_186754_ = key("f_186754_");
    public static final ResourceKey<Biome> f_186755_ = key("f_186755_");
    public static final ResourceKey<Biome> f_186756_ = key("f_186756_");
    public static final ResourceKey<Biome> f_186757_ = key("f_186757_");
    public static final ResourceKey<Biome> f_186758_ = key("f_186758_");
    public static final ResourceKey<Biome> f_186759_ = key("f_186759_");
    public static final ResourceKey<Biome> f_186760_ = key("f_186760_");
    public static final ResourceKey<Biome> f_186761_ = key("f_186761_");
    public static final ResourceKey<Biome> f_48148_ = key("f_48148_");
    public static final ResourceKey<Biome> f_48152_ = key("f_48152_");
    public static final ResourceKey<Biome> f_48157_ = key("f_48157_");
    public static final ResourceKey<Biome> f_48158_ = key("f_48158_");
    public static final ResourceKey<Biome> f_48159_ = key("f_48159_");
    public static final ResourceKey<Biome> f_48199_ = key("f_48199_");
    public static final ResourceKey<Biome> f_48202_ = key("f_48202_");
    public static final ResourceKey<Biome> f_48203_ = key("f_48203_");
    public static final ResourceKey<Biome> f_48212_ = key("f_48212_");
    public static final ResourceKey<Biome> f_48217_ = key("f_48217_");

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", name));
    }
}
