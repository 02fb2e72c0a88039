/*
 * Renders VoidCrystalEntity through GeckoLib with a BaseModel over fixed minecraftdungeons
 * geometry, texture and animation files. It also overrides the inherited m_6086_ hook so that the
 * result does not depend on where the crystal stands.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.vengeful_heart;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.VoidCrystalEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VoidCrystalRenderer extends GeoEntityRenderer<VoidCrystalEntity> {
    public VoidCrystalRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/void_crystal.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/void_crystal.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/void_crystal.animation.json"),
                        true
                ));
    }

    /**
     * Both arguments are ignored and 15 is returned for every crystal at any position, so changing
     * this constant changes all crystals at once.
     */
    @Override
    protected int m_6086_(VoidCrystalEntity pEntity, BlockPos pPos) {
        return 15;
    }
}
