/*
 * Client renderer that draws the reinforced barrel block entity through GeckoLib's block renderer.
 * Its geometry, texture and animation come from a ReinforcedBarrelModel created once per renderer
 * instance.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.ReinforcedBarrelEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/*
 * Geckolib Renderer for Reinforced Barrel Block Entity
 */
public class ReinforcedBarrelRenderer extends GeoBlockRenderer<ReinforcedBarrelEntity> {
    public ReinforcedBarrelRenderer(BlockEntityRendererProvider.Context context) {
        super(new ReinforcedBarrelModel());
    }
}
