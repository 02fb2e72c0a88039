/*
 * Draws the temple brazier item through a BlockItemModel built from fixed names.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.block_items.TempleBrazierItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for TempleBrazierItem: the held block is drawn with its placed block's geometry, texture
 * and animation.
 */
public class TempleBrazierItemRenderer extends GeoItemRenderer<TempleBrazierItem> {
    public TempleBrazierItemRenderer() {
        // Resolves to geo/temple_brazier.geo.json, textures/block/temple_brazier.png and the
        // shared animations/no_animation.animation.json.
        super(new BlockItemModel<>("temple_brazier", "temple_brazier", "no_animation"));
    }
}
