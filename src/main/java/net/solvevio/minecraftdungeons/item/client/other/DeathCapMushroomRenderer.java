/*
 * Draws the death cap mushroom item with a DeathCapMushroomModel that is created once per renderer
 * instance.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.DeathCapMushroom;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * GeckoLib renderer for DeathCapMushroom, built entirely from DeathCapMushroomModel.
 */
public class DeathCapMushroomRenderer extends GeoItemRenderer<DeathCapMushroom> {
    public DeathCapMushroomRenderer() {
        super(new DeathCapMushroomModel());
    }
}
