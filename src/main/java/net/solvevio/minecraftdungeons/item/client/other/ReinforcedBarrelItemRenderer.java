/*
 * Draws the reinforced barrel item through a BlockItemModel built from fixed names.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.block_items.ReinforcedBarrelItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for ReinforcedBarrelItem: the held block is drawn with its placed block's geometry, texture
 * and animation.
 */
public class ReinforcedBarrelItemRenderer extends GeoItemRenderer<ReinforcedBarrelItem> {
    public ReinforcedBarrelItemRenderer() {
        // Resolves to geo/reinforced_barrel.geo.json, textures/block/reinforced_barrel.png and the
        // shared animations/no_animation.animation.json.
        super(new BlockItemModel<>("reinforced_barrel", "reinforced_barrel", "no_animation"));
    }
}
