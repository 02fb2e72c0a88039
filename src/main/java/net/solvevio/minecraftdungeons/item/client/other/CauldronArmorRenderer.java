/*
 * Draws worn cauldron armour through a CauldronArmorModel that is created once per renderer.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.CauldronArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * GeckoLib armour renderer for CauldronArmorItem, built entirely from CauldronArmorModel. The item
 * hands it to the game as the worn HumanoidModel after prepForRender.
 */
public class CauldronArmorRenderer extends GeoArmorRenderer<CauldronArmorItem> {
    public CauldronArmorRenderer() {
        // Every piece shares this model and these files.
        super(new CauldronArmorModel());
    }
}
