/*
 * Supplies the GeckoLib renderer for the wooden staff item, built on a new WoodenStaffModel each
 * time it is constructed.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.WoodenStaffItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class WoodenStaffRenderer extends GeoItemRenderer<WoodenStaffItem> {
    public WoodenStaffRenderer() {
        super(new WoodenStaffModel());
    }
}
