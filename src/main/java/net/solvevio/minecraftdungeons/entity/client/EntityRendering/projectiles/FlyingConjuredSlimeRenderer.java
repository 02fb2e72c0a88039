/*
 * Draws the conjured slime projectile as a GeckoLib model with an extra outer-texture layer,
 * turning it to the entity's own yaw and pitch before the usual GeckoLib rendering runs. The three
 * rotations sit between m_85836_ and m_85849_ on the pose stack, around the super call, so they
 * wrap exactly the model drawing done by the parent renderer.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlyingConjuredSlime;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FlyingConjuredSlimeRenderer extends GeoEntityRenderer<FlyingConjuredSlime> {

    public FlyingConjuredSlimeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/conjured_slime.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_slime.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/conjured_slime.animation.json"), false));
        // The outer layer draws the separate conjured_slime_outer texture over the base model.
        addRenderLayer(new MainOuterLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_slime_outer.png"), false));
    }

    @Override
    public RenderType getRenderType(FlyingConjuredSlime animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public void m_7392_(FlyingConjuredSlime entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Yaw comes from partialTick with f_19859_ and m_146908_, and pitch from f_19860_ and
        // m_146909_. The entityYaw argument is not used for this rotation.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        // Order matters: first the yaw about Axis.f_252436_, then the pitch about Axis.f_252529_,
        // then a fixed 90 degrees about that same axis. For a pitch of 10, the model ends up
        // turned 100 degrees about f_252529_ after the yaw.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        // The parent receives the already rotated pose stack, so its own transforms are applied on
        // top of these.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
