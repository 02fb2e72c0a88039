// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.Biomes: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla biomes this mod names, under their vanilla ids. */
public class Biomes {
    public static final ResourceKey<Biome> f_151784_ = key("dripstone_caves");
    public static final ResourceKey<Biome> f_186754_ = key("meadow");
    public static final ResourceKey<Biome> f_186755_ = key("grove");
    public static final ResourceKey<Biome> f_186756_ = key("snowy_slopes");
    public static final ResourceKey<Biome> f_186757_ = key("frozen_peaks");
    public static final ResourceKey<Biome> f_186758_ = key("jagged_peaks");
    public static final ResourceKey<Biome> f_186759_ = key("stony_peaks");
    public static final ResourceKey<Biome> f_186760_ = key("stony_shore");
    public static final ResourceKey<Biome> f_186761_ = key("snowy_plains");
    public static final ResourceKey<Biome> f_48148_ = key("snowy_beach");
    public static final ResourceKey<Biome> f_48152_ = key("snowy_taiga");
    public static final ResourceKey<Biome> f_48157_ = key("savanna");
    public static final ResourceKey<Biome> f_48158_ = key("savanna_plateau");
    public static final ResourceKey<Biome> f_48159_ = key("badlands");
    public static final ResourceKey<Biome> f_48199_ = key("soul_sand_valley");
    public static final ResourceKey<Biome> f_48202_ = key("plains");
    public static final ResourceKey<Biome> f_48203_ = key("desert");
    public static final ResourceKey<Biome> f_48212_ = key("frozen_river");
    public static final ResourceKey<Biome> f_48217_ = key("beach");

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", name));
    }
}
