/*
 * Supplies GeckoLib with the jungle abomination's geometry, texture and animation files, each a
 * fixed path under the minecraftdungeons namespace. No getter reads the entity passed in, so every
 * instance shares one set of files.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.jungle_abomination;

import net.solvevio.minecraftdungeons.entity.custom.bosses.JungleAbominationEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class JungleAbominationModel extends GeoModel<JungleAbominationEntity> {
    @Override
    public ResourceLocation getModelResource(JungleAbominationEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/jungle_abomination.geo.json");
    }

    /**
     * Only the base texture is named here; the glowmask drawn over it is passed separately to the
     * MainGlowLayer in JungleAbominationRenderer.
     */
    @Override
    public ResourceLocation getTextureResource(JungleAbominationEntity animatable) { return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/jungle_abomination.png"); }

    @Override
    public ResourceLocation getAnimationResource(JungleAbominationEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/jungle_abomination.animation.json");
    }
}
