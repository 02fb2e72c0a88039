/*
 * Draws the orb of dominance item through a BlockItemModel built from fixed names.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.block_items.OrbofDominanceItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for OrbofDominanceItem: the held block is drawn with its placed block's geometry, texture
 * and animation.
 */
public class OrbofDominanceItemRenderer extends GeoItemRenderer<OrbofDominanceItem> {
    public OrbofDominanceItemRenderer() {
        // All three names are orb_stand, so the files are geo/orb_stand.geo.json,
        // textures/block/orb_stand.png and animations/orb_stand.animation.json.
        super(new BlockItemModel<>("orb_stand", "orb_stand", "orb_stand"));
    }
}
