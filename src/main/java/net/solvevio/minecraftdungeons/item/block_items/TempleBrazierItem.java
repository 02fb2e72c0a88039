/*
 * Places the temple brazier block and gives GeoBlockItem a constructor reference, so its renderer
 * is built only when first requested.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import net.solvevio.minecraftdungeons.item.client.other.TempleBrazierItemRenderer;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the temple brazier, drawn by GeckoLib with the block's model.
 */
public class TempleBrazierItem extends GeoBlockItem {
    public TempleBrazierItem(Block block, Properties properties) {
        super(block, properties, TempleBrazierItemRenderer::new);
    }
}
