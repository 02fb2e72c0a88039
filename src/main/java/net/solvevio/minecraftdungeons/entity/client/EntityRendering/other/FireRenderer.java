/*
 * Renders fire entities with a BaseModel whose texture is the vanilla fire_0.png from the
 * minecraft namespace, while geometry and animation come from this mod. m_6086_ is overridden to
 * return a constant for every entity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.FireEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FireRenderer extends GeoEntityRenderer<FireEntity> {

    public FireRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/fire.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/block/fire_0.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/fire.animation.json"),
                false)
        );
    }

    /**
     * Always 15, whatever the entity or block position passed in.
     */
    @Override
    protected int m_6086_(FireEntity pEntity, BlockPos pPos) { return 15; }
}
