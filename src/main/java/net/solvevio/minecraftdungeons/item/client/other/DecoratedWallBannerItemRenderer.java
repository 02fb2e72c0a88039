/*
 * Draws the decorated wall banner item through a BlockItemModel built from fixed names.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.block_items.DecoratedWallBannerItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for DecoratedWallBannerItem: the held block is drawn with its placed block's geometry, texture
 * and animation.
 */
public class DecoratedWallBannerItemRenderer extends GeoItemRenderer<DecoratedWallBannerItem> {
    public DecoratedWallBannerItemRenderer() {
        // The geometry and animation are shared as wall_banner, while only the texture is the
        // decorated variant.
        super(new BlockItemModel<>("wall_banner", "decorated_wall_banner", "wall_banner"));
    }
}
