/*
 * Supplies GeckoLib with the tempest golem's fixed geometry and animation files, and chooses among
 * three textures from the entity's current arm, stun and death state. The texture is re-evaluated
 * on each call, so the choice changes as soon as those flags change.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.tempest_golem;

import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TempestGolemModel extends GeoModel<TempestGolemEntity> {

    public TempestGolemEntity tempestGolem;

    private static final ResourceLocation TEX_NORMAL = ResourceLocation.fromNamespaceAndPath
            ("minecraftdungeons", "textures/entity/tempest_golem.png");
    private static final ResourceLocation TEX_ARM_DEACTIVATED = ResourceLocation.fromNamespaceAndPath
            ("minecraftdungeons", "textures/entity/tempest_golem_texture_arm_deactivated.png");
    private static final ResourceLocation TEX_STUNNED = ResourceLocation.fromNamespaceAndPath
            ("minecraftdungeons", "textures/entity/tempest_golem_texture_stunned.png");

    @Override
    public ResourceLocation getModelResource(TempestGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/tempest_golem.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TempestGolemEntity animatable) {
        // The stunned texture needs both isStunned and stunnedTextureActive, so a stunned golem
        // whose flag is off falls through to the next test.
        if (animatable.isStunned() && animatable.stunnedTextureActive) {
            return TEX_STUNNED;
        }
        else if ((!animatable.isLeftArmDeactivated()) && (!animatable.isRightArmDeactivated() || animatable.m_21224_() || animatable.isStunned()) || animatable.stunnedTextureActive) {
            return TEX_NORMAL;
        }
        else {
            return TEX_ARM_DEACTIVATED;
        }
    }

    @Override
    public ResourceLocation getAnimationResource(TempestGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/tempest_golem.animation.json");
    }
}
