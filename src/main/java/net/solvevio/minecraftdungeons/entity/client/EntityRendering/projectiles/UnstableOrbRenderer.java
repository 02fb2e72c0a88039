/*
 * Client renderer for UnstableOrb that builds a BaseModel from fixed unstable_orb geo, texture and
 * animation paths, passing false as the fourth argument, and sets f_114477_ to zero. Unlike the
 * gravity and overcharged orb renderers, it keeps GeoEntityRenderer's own render type and m_6086_
 * behaviour.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.UnstableOrb;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class UnstableOrbRenderer extends GeoEntityRenderer<UnstableOrb> {
    public UnstableOrbRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<>(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/unstable_orb.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/unstable_orb.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/unstable_orb.animation.json"),
                false));
        this.f_114477_ = 0.0f;
    }
}
