/*
 * Places the barricade block and gives GeoBlockItem a constructor reference, so a
 * BarricadeItemRenderer is built only when first requested.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import net.solvevio.minecraftdungeons.item.client.other.BarricadeItemRenderer;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the barricade, drawn by GeckoLib with the block's model.
 */
public class BarricadeItem extends GeoBlockItem {
    public BarricadeItem(Block block, Properties properties) {
        super(block, properties, BarricadeItemRenderer::new);
    }
}
