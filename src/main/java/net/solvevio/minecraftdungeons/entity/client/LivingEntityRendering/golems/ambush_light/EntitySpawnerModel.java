/*
 * Supplies GeckoLib resources for EntitySpawner: the geometry and animation paths are fixed, while
 * the texture depends on isBlue(), giving entity_spawner_blue when it is true and entity_spawner
 * otherwise.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.ambush_light;

import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EntitySpawnerModel extends GeoModel<EntitySpawner> {
    @Override
    public ResourceLocation getModelResource(EntitySpawner animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/entity_spawner.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntitySpawner animatable) {
        // Only the texture varies, so a blue spawner shares the default spawner's geometry and
        // animation, and its texture has to fit that same model's UV layout.
        if (animatable.isBlue()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/entity_spawner_blue.png");
        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/entity_spawner.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntitySpawner animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/entity_spawner.animation.json");
    }

}
