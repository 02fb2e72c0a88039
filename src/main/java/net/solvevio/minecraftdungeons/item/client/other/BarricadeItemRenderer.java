/*
 * Draws the barricade item through a BlockItemModel built from fixed names.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.block_items.BarricadeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for BarricadeItem: the held block is drawn with its placed block's geometry, texture
 * and animation.
 */
public class BarricadeItemRenderer extends GeoItemRenderer<BarricadeItem> {
    public BarricadeItemRenderer() {
        // Resolves to geo/barricade.geo.json, textures/block/barricade.png and
        // animations/no_animation.animation.json.
        super(new BlockItemModel<>("barricade", "barricade", "no_animation"));
    }
}
