/*
 * Places the reinforced barrel block and gives GeoBlockItem a constructor reference, so its
 * renderer is built only when first requested.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import net.solvevio.minecraftdungeons.item.client.other.ReinforcedBarrelItemRenderer;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the reinforced barrel, drawn by GeckoLib with the block's model.
 */
public class ReinforcedBarrelItem extends GeoBlockItem {
    public ReinforcedBarrelItem(Block block, Properties properties) {
        super(block, properties, ReinforcedBarrelItemRenderer::new);
    }
}
