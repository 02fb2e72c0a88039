/*
 * Draws the redstone sentry entity with a generic BaseModel built from the redstone_turret
 * geometry, texture and animation files. A MainGlowLayer on top uses the turret glowmask, and
 * every other rendering behaviour is GeckoLib's default.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.redstone_sentry;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.NewRedstoneSentry;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RedstoneSentryRenderer extends GeoEntityRenderer<NewRedstoneSentry> {
    public RedstoneSentryRenderer(EntityRendererProvider.Context renderManager) {
        // The model is built inline from three resource locations plus false as the fourth
        // BaseModel argument, so no dedicated model class exists for this entity.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_turret.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_turret.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_turret.animation.json"),
                false
        ));
        // The glowmask layer is registered on this renderer, so it draws over the same turret
        // model.
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath
                ("minecraftdungeons", "textures/entity/redstone_turret_glowmask.png")));
    }
}
