/*
 * Renders the explosive mushroom through GeckoLib using a BaseModel built from three fixed
 * locations and a false flag, not a dedicated model class. The texture is explosive_mushroom1.png,
 * so only that file is used for every mushroom.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.ExplosiveMushroom;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ExplosiveMushroomRenderer extends GeoEntityRenderer<ExplosiveMushroom> {

    public ExplosiveMushroomRenderer(EntityRendererProvider.Context renderManager) {
        // The trailing false is passed to BaseModel as given; its effect lies in BaseModel.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/explosive_mushroom.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/explosive_mushroom1.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/explosive_mushroom.animation.json"),
                false)
        );
    }
}
