/*
 * Draws the WretchedWraithEntity boss with a BaseModel plus a MainGlowLayer glowmask and replaces
 * two GeoEntityRenderer hooks: the body rotation and the overlay. Both overrides read entity
 * fields afresh on each frame and keep no renderer state.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.wretched_wraith;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.WretchedWraithEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WretchedWraithRenderer extends GeoEntityRenderer<WretchedWraithEntity> {

    public WretchedWraithRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<>(
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wretched_wraith.geo.json"),
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wretched_wraith/wretched_wraith.png"),
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/wretched_wraith.animation.json"), true));
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wretched_wraith/wretched_wraith_glowmask.png")));
    }

    @Override
    protected void applyRotations(WretchedWraithEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // While m_21224_ is false the inherited rotations run unchanged. Once it is true they are
        // skipped and only one turn of 180f - rotationYaw about Axis.f_252436_ is applied, so
        // rotationYaw 30 gives 150. Exactly one of the two lines acts per call.
        if (!animatable.m_21224_()) super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        if (animatable.m_21224_()) poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
    }

    @Override
    public int getPackedOverlay(WretchedWraithEntity entity, float u, float partialTick) {
        // The checks run in order, so a positive f_20916_ wins even if f_20919_ is also positive.
        // Only then does a positive f_20919_ give the fixed OverlayTexture.f_118083_; otherwise
        // the overlay is built from u with the flag false.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }
}
