/*
 * Builds three resource locations once, in the constructor, and returns the same ones for every
 * stack, so one instance can serve any GeckoLib block item. The type bound requires an Item that
 * is also a GeoAnimatable, which GeoBlockItem subclasses meet.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * Shared model for the GeckoLib block items: each points at the files its block's model uses,
 * geo/<geometry>.geo.json, textures/block/<texture>.png and animations/<animation>.animation.json.
 */
public class BlockItemModel<T extends Item & GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animation;

    /**
     * The three names are independent; for example ("wall_banner", "decorated_wall_banner",
     * "wall_banner") gives geo/wall_banner.geo.json, textures/block/decorated_wall_banner.png and
     * animations/wall_banner.animation.json.
     */
    public BlockItemModel(String geometry, String texture, String animation) {
        this.model = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/" + geometry + ".geo.json");
        this.texture = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/" + texture + ".png");
        this.animation = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/" + animation + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        // Same object every call; the animatable argument is never read.
        return this.model;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return this.texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return this.animation;
    }
}
