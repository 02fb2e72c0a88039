/*
 * Draws the blast fungus item with a BlastFungiModel that is created once per renderer instance.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.BlastFungusItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for BlastFungusItem, built entirely from BlastFungiModel.
 */
public class BlastFungiRenderer extends GeoItemRenderer<BlastFungusItem> {
    public BlastFungiRenderer() {
        super(new BlastFungiModel());
    }
}
