/*
 * Draws the tattered banner item through a BlockItemModel built from fixed names.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.block_items.TatteredBannerItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for TatteredBannerItem: the held block is drawn with its placed block's geometry, texture
 * and animation.
 */
public class TatteredBannerItemRenderer extends GeoItemRenderer<TatteredBannerItem> {
    public TatteredBannerItemRenderer() {
        // All three names are tattered_banner, so the banner item plays the animation file of the
        // same name.
        super(new BlockItemModel<>("tattered_banner", "tattered_banner", "tattered_banner"));
    }
}
