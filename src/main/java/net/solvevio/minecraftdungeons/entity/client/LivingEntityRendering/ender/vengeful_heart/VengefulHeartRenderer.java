/*
 * Builds the client renderer for VengefulHeartEntity on GeckoLib. A BaseModel points at fixed
 * geometry, texture and animation files under the minecraftdungeons namespace, and one extra
 * render layer is stacked on top, so every instance shares the same files.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.vengeful_heart;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.VengefulHeartEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VengefulHeartRenderer extends GeoEntityRenderer<VengefulHeartEntity> {
    public VengefulHeartRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/vengeful_heart.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/vengeful_heart.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/vengeful_heart.animation.json"),
                        true
                ));
        // The layer receives this renderer as its owner plus a separate glowmask texture, and it
        // is added in the constructor so it is in place before any frame is drawn.
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/vengeful_heart_glowmask.png")));
    }
}
