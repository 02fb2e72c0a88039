/*
 * Draws the redstone medallion item with a RedstoneMedallionModel that is created once per
 * renderer instance.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.RedstoneMedallionItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for RedstoneMedallionItem, built entirely from RedstoneMedallionModel.
 */
public class RedstoneMedallionRenderer extends GeoItemRenderer<RedstoneMedallionItem> {
    public RedstoneMedallionRenderer() {
        super(new RedstoneMedallionModel());
    }
}
