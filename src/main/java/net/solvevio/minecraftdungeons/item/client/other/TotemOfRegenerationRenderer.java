/*
 * Draws the totem of regeneration item with a TotemOfRegenerationModel that is created once per
 * renderer instance.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.TotemOfRegenerationItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for TotemOfRegenerationItem, built entirely from TotemOfRegenerationModel.
 */
public class TotemOfRegenerationRenderer extends GeoItemRenderer<TotemOfRegenerationItem> {
    public TotemOfRegenerationRenderer() {
        super(new TotemOfRegenerationModel());
    }
}
