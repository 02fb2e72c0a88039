/*
 * Draws the scatter mines item with a ScatterMinesModel that is created once per renderer
 * instance.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.ScatterMinesItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for ScatterMinesItem, built entirely from ScatterMinesModel.
 */
public class ScatterMinesRenderer extends GeoItemRenderer<ScatterMinesItem> {
    public ScatterMinesRenderer() {
        super(new ScatterMinesModel());
    }
}
