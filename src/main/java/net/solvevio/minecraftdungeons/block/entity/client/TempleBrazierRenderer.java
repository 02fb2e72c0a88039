/*
 * Client renderer that draws the temple brazier block entity through GeckoLib's block renderer.
 * Its geometry, texture and animation come from a TempleBrazierModel created once per renderer
 * instance.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.TempleBrazierEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/*
 * Geckolib Renderer for Temple Brazier Block Entity
 */
public class TempleBrazierRenderer extends GeoBlockRenderer<TempleBrazierEntity> {
    public TempleBrazierRenderer(BlockEntityRendererProvider.Context context) {
        super(new TempleBrazierModel());
    }
}
