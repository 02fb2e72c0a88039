/*
 * Returns the fixed arch visage geometry, heart_of_ender texture and animation locations for every
 * arch visage entity, and ArchVisageRenderer hands them to GeckoLib. The animatable argument is
 * never read, so all instances look alike apart from animation state.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender;

import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ArchVisageModel extends GeoModel<ArchVisageEntity> {
    @Override
    public ResourceLocation getModelResource(ArchVisageEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "geo/arch_visage.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(ArchVisageEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "textures/entity/heart_of_ender.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(ArchVisageEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "animations/arch_visage.animation.json"
        );
    }
}
