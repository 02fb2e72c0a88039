/*
 * Draws the villager statue item through a BlockItemModel built from fixed names.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.block_items.VillagerStatueItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for VillagerStatueItem: the held block is drawn with its placed block's geometry, texture
 * and animation.
 */
public class VillagerStatueItemRenderer extends GeoItemRenderer<VillagerStatueItem> {
    public VillagerStatueItemRenderer() {
        // Resolves to geo/villager_statue.geo.json, textures/block/villager_statue.png and the
        // shared animations/no_animation.animation.json.
        super(new BlockItemModel<>("villager_statue", "villager_statue", "no_animation"));
    }
}
