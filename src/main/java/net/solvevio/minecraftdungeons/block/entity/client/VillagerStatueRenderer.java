/*
 * Connects VillagerStatueEntity block entities to GeckoLib's block renderer. Geometry, texture and
 * animation come from the VillagerStatueModel passed to the base class.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.VillagerStatueEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/*
 * Geckolib Renderer for Villager Statue Block Entity
 */
public class VillagerStatueRenderer extends GeoBlockRenderer<VillagerStatueEntity> {
    /**
     * The context is ignored; this renderer creates and holds its own VillagerStatueModel instance.
     */
    public VillagerStatueRenderer(BlockEntityRendererProvider.Context context) {
        super(new VillagerStatueModel());
    }
}
