/*
 * Tells GeckoLib where the key golem's geometry, texture and animation files sit under the
 * minecraftdungeons namespace. The entity argument is never read, so all key golems share the same
 * files.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.key_golem;

import net.solvevio.minecraftdungeons.entity.custom.key_golem.KeyGolemEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class KeyGolemModel extends GeoModel<KeyGolemEntity> {
    @Override
    public ResourceLocation getModelResource(KeyGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/key_golem.geo.json");
    }

    /**
     * Unlike RedstoneMonstrosityModel, this texture does not change with any entity state.
     */
    @Override
    public ResourceLocation getTextureResource(KeyGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/key_golem.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KeyGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/key_golem.animation.json");
    }
}
