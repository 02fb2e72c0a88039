/*
 * Places the villager statue block and gives GeoBlockItem a constructor reference, so its renderer
 * is built only when first requested.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import net.solvevio.minecraftdungeons.item.client.other.VillagerStatueItemRenderer;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the villager statue, drawn by GeckoLib with the block's model.
 */
public class VillagerStatueItem extends GeoBlockItem {
    public VillagerStatueItem(Block block, Properties properties) {
        super(block, properties, VillagerStatueItemRenderer::new);
    }
}
