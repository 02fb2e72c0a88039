// Stand-in for Minecraft 1.20.1's net.minecraft.tags.ItemTags: only the tags this mod names, each under its vanilla id; not the real code.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private static final ResourceKey<Registry<Item>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("minecraft", "item"));

    public static final TagKey<Item> f_13158_ = bind("music_discs");
    public static final TagKey<Item> f_13168_ = bind("planks");
    public static final TagKey<Item> f_271207_ = bind("axes");
    public static final TagKey<Item> f_13182_ = bind("logs");

    private static TagKey<Item> bind(String name) {
        return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name));
    }
}
