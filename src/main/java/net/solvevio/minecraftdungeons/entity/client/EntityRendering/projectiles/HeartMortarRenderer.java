package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders HeartMortarEntity with HeartMortarModel plus a MainGlowLayer fed by a separate
 * heart_mortars_glowmask texture. The render override applies m_85841_ with 0.8 on all three axes,
 * then yaw and pitch taken from the entity's fields, inside an m_85836_/m_85849_ bracket. It then
 * lets GeckoLib draw the model. The render type is RenderType.m_110473_ on the texture GeckoLib
 * supplies.
 */
public class HeartMortarRenderer extends GeoEntityRenderer<HeartMortarEntity> {

    public HeartMortarRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HeartMortarModel());
        // The inherited f_114477_ field is set to 0f after the superclass constructor has run.
        f_114477_ = 0f;

        // The glow layer uses its own glowmask texture, not the model's heart_mortar texture.
        this.addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
                        "textures/entity/heart_mortars_glowmask.png")));
    }

    @Override
    public void m_7392_(HeartMortarEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // m_85841_ runs before the yaw and pitch calls, so those calls are composed after it on
        // the stack.
        poseStack.m_85841_(0.8f, 0.8f, 0.8f);

        // Yaw via Axis.f_252436_ first, then pitch via Axis.f_252529_, both before the superclass
        // draws.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(HeartMortarEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Uses RenderType.m_110473_, which differs from the m_234338_ used by the FlyingEndermite
        // and Ghostfire renderers.
        return RenderType.m_110473_(texture);
    }
}
