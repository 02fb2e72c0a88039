/*
 * Connects BarricadeEntity block entities to GeckoLib's block renderer. Geometry, texture and
 * animation come from the BarricadeModel passed to the base class.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.BarricadeEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/*
 * Geckolib Renderer for Barricade Block Entity
 */
public class BarricadeRenderer extends GeoBlockRenderer<BarricadeEntity> {
    /**
     * The context is ignored; this renderer creates and holds its own BarricadeModel instance.
     */
    public BarricadeRenderer(BlockEntityRendererProvider.Context context) {
        super(new BarricadeModel());
    }
}
