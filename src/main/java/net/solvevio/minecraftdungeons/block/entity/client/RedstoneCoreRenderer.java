/*
 * Client renderer that draws the redstone core block entity through GeckoLib's block renderer. Its
 * geometry, texture and animation come from a RedstoneCoreModel created once per renderer
 * instance.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.RedstoneCoreBlockEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/*
 * Geckolib Renderer for Redstone Core Block Entity
 */
public class RedstoneCoreRenderer extends GeoBlockRenderer<RedstoneCoreBlockEntity> {
    public RedstoneCoreRenderer(BlockEntityRendererProvider.Context context) {
        super(new RedstoneCoreModel());
    }
}
