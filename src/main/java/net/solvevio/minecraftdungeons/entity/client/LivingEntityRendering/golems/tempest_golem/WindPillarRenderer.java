/*
 * Draws the wind pillar with WindPillarModel and stacks three layers: the shared glowmask
 * MainGlowLayer, then WindPillarFadeLayer, then WindPillarAltGlowLayer. The rotation and overlay
 * rules match the redstone golem's: the default rotation applies unless m_21224_ is true, and the
 * overlay follows f_20916_ before f_20919_. The texture lookup always returns the plain wind
 * pillar texture. getTextureLocation adapts a GeoAnimatable argument to that lookup.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.tempest_golem;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.WindPillarAltGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.WindPillarFadeLayer;
import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WindPillarRenderer extends GeoEntityRenderer<WindPillarEntity> {

    private static final ResourceLocation DEFAULT_TEX = ResourceLocation.fromNamespaceAndPath
            ("minecraftdungeons", "textures/entity/wind_pillar.png");
    private static final ResourceLocation ALT_TEX = ResourceLocation.fromNamespaceAndPath
            ("minecraftdungeons", "textures/entity/wind_pillar_activating.png");

    public WindPillarRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WindPillarModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath
                ("minecraftdungeons", "textures/entity/wind_pillar_glowmask.png")));
        // The layers are added after MainGlowLayer, in this order, and GeckoLib runs them in that
        // registration order after the base model.
        this.addRenderLayer(new WindPillarFadeLayer(this));
        this.addRenderLayer(new WindPillarAltGlowLayer(this));
    }

    @Override
    protected void applyRotations(WindPillarEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // When m_21224_ is true, the default rotations are skipped and only 180 - rotationYaw
        // about Axis.f_252436_ is applied; for example, a yaw of 30 gives 150.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(WindPillarEntity entity, float whiteOverlayProgress, float partialTick) {
        // A positive f_20916_ takes precedence, then a positive f_20919_ selects the fixed
        // f_118083_, and otherwise the progress overlay comes with false.
        if (entity.f_20916_ > 0){
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(whiteOverlayProgress), true);
        }
        else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(whiteOverlayProgress), false);
        }
    }

    @Override
    public void renderRecursively(
            PoseStack poseStack,
            WindPillarEntity animatable,
            GeoBone bone,
            RenderType renderType,
            MultiBufferSource bufferSource,
            VertexConsumer buffer,
            boolean isReRender,
            float partialTick,
            int packedLight,
            int packedOverlay,
            float red,
            float green,
            float blue,
            float alpha
    ) {
        // Only delegates to super, so every bone is drawn with the default per-bone behaviour.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation m_5478_(WindPillarEntity animatable) {
        // Returns DEFAULT_TEX for every entity state, so this lookup never depends on the pillar's
        // activity.
        return DEFAULT_TEX;
    }

    /**
     * The unchecked cast means any GeoAnimatable that is not a WindPillarEntity throws
     * ClassCastException here.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((WindPillarEntity) animatable);
    }
}
