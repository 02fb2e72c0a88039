/*
 * Supplies the GeckoLib model for ArchIllagerEntity. Geometry and animation files are fixed, and
 * the texture is picked on each call from the holiday and the entity's vessel state. The head bone
 * is turned to follow the entity's head pitch and yaw. Nothing is cached, so a change in
 * HolidayGetter or isVesselActive takes effect on the next texture lookup.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.arch_illager;

import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.util.HolidayGetter;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ArchIllagerModel extends GeoModel<ArchIllagerEntity> {
    private static final ResourceLocation NORMAL_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/arch_illager_texture.png");
    private static final ResourceLocation VESSEL_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/arch_illager_heart_of_ender_texture.png");


    private static final ResourceLocation HALLOWEEN_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/arch_illager_halloween_texture.png");
    private static final ResourceLocation CHRISTAMS_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/arch_illager_christmas_texture.png");

    @Override public ResourceLocation getModelResource(ArchIllagerEntity animatable) { return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/arch_illager.geo.json"); }
    /**
     * Vessel state beats any holiday: when isVesselActive is true, every branch returns
     * VESSEL_TEXTURE. Otherwise Halloween is checked before Christmas, so if both held, the
     * Halloween texture would win. For example, Christmas with the vessel inactive returns
     * CHRISTAMS_TEXTURE.
     */
    @Override public ResourceLocation getTextureResource(ArchIllagerEntity animatable) {
        if(HolidayGetter.isHalloween()) {
            return animatable.isVesselActive() ? VESSEL_TEXTURE : HALLOWEEN_TEXTURE;
        } else if( HolidayGetter.isChristmas()) {
            return animatable.isVesselActive() ? VESSEL_TEXTURE : CHRISTAMS_TEXTURE;
        }
        return animatable.isVesselActive() ? VESSEL_TEXTURE : NORMAL_TEXTURE;
    }

    @Override public ResourceLocation getAnimationResource(ArchIllagerEntity animatable) { return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/arch_illager.animation.json"); }
    @Override public void setCustomAnimations(ArchIllagerEntity animatable, long instanceId, AnimationState<ArchIllagerEntity> animationState) {
        // The head bone is looked up by name on each call. If the geometry has no bone named head,
        // the method changes nothing.
        CoreGeoBone head = this.getAnimationProcessor().getBone("head");
        if(head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Yaw gets the same factor as pitch, so a netHeadYaw of 90 becomes about 1.5708.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
