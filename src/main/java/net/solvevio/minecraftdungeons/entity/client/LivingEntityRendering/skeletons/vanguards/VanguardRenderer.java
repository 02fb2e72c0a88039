package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.vanguards;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Plain GeckoLib renderer for VanguardEntity on the shared BaseModel, passing true as the final argument
 * like the other mob renderers.
 */
public class VanguardRenderer extends GeoEntityRenderer<VanguardEntity> {
    /**
     * Builds the GeckoLib entity renderer for VanguardEntity around one BaseModel holding the
     * vanguard's geometry, texture and animation paths. That single model serves every vanguard
     * this renderer draws.
     */
    public VanguardRenderer(EntityRendererProvider.Context renderManager) {
        // The paths go in the order geometry, texture, animation, followed by the flag, the same
        // order the other BaseModel renderers use.
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/vanguard.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/vanguard.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/vanguard.animation.json"),
                        true
                )
        );
    }
}
