/*
 * Renders the orb of dominance with GeckoLib's default block rendering, supplying only
 * OrbOfDominanceModel; the provider context is not used.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.OrbOfDominanceEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class OrbOfDominanceRenderer extends GeoBlockRenderer<OrbOfDominanceEntity> {

    public OrbOfDominanceRenderer(BlockEntityRendererProvider.Context rendererProvider) {
        super(new OrbOfDominanceModel());
    }
}
