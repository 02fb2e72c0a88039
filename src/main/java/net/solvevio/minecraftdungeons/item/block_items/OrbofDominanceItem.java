/*
 * Places the orb of dominance block and gives GeoBlockItem a constructor reference, so its
 * renderer is built only when first requested.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import net.solvevio.minecraftdungeons.item.client.other.OrbofDominanceItemRenderer;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the orb of dominance, drawn by GeckoLib with the block's model.
 */
public class OrbofDominanceItem extends GeoBlockItem {
    public OrbofDominanceItem(Block block, Properties properties) {
        super(block, properties, OrbofDominanceItemRenderer::new);
    }
}
