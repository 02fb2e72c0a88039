/*
 * Places the tattered banner block and gives GeoBlockItem a constructor reference, so its renderer
 * is built only when first requested.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import net.solvevio.minecraftdungeons.item.client.other.TatteredBannerItemRenderer;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the tattered banner, drawn by GeckoLib with the block's model.
 */
public class TatteredBannerItem extends GeoBlockItem {
    public TatteredBannerItem(Block block, Properties properties) {
        super(block, properties, TatteredBannerItemRenderer::new);
    }
}
