/*
 * Places the decorated wall banner block and gives GeoBlockItem a constructor reference, so its
 * renderer is built only when first requested.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import net.solvevio.minecraftdungeons.item.client.other.DecoratedWallBannerItemRenderer;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the decorated wall banner, drawn by GeckoLib with the block's model.
 */
public class DecoratedWallBannerItem extends GeoBlockItem {
    public DecoratedWallBannerItem(Block block, Properties properties) {
        super(block, properties, DecoratedWallBannerItemRenderer::new);
    }
}
