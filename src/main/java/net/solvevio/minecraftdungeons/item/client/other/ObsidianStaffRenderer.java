/*
 * Draws the obsidian staff item with an ObsidianStaffModel that is created once per renderer
 * instance.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.ObsidianStaffItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for ObsidianStaffItem, built entirely from ObsidianStaffModel.
 */
public class ObsidianStaffRenderer extends GeoItemRenderer<ObsidianStaffItem> {
    public ObsidianStaffRenderer() {
        super(new ObsidianStaffModel());
    }
}
