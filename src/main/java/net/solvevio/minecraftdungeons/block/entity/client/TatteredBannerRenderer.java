/*
 * Connects TatteredBannerEntity block entities to GeckoLib's block renderer. Geometry, texture and
 * animation come from the TatteredBannerModel passed to the base class.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.TatteredBannerEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/*
 * Geckolib Renderer for Tattered Banner Block Entity
 */
public class TatteredBannerRenderer extends GeoBlockRenderer<TatteredBannerEntity> {
    /**
     * The context is ignored; this renderer creates and holds its own TatteredBannerModel instance.
     */
    public TatteredBannerRenderer(BlockEntityRendererProvider.Context context) {
        super(new TatteredBannerModel());
    }
}
