/*
 * Renders ObsidianProjectileEntity with ObsidianProjectileModel plus two render layers: a
 * MainGlowLayer on the inner-layer texture, then an ObsidianProjectileOuterLayer. The render
 * override applies yaw and pitch from the entity's fields inside an m_85836_/m_85849_ bracket
 * before the superclass draws. The render type is RenderType.m_110473_, and m_6086_ returns 15 for
 * any entity and position.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.ObsidianProjectileOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ObsidianProjectileRenderer extends GeoEntityRenderer<ObsidianProjectileEntity> {

    public ObsidianProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ObsidianProjectileModel());
        // The glow layer is given the same inner_layer texture that ObsidianProjectileModel
        // returns as the base texture.
        this.addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
                        "textures/entity/obsidian_projectile_inner_layer.png")));
        // The outer layer is added after the glow layer and receives only this renderer.
        this.addRenderLayer(new ObsidianProjectileOuterLayer(this));
        // Unlike the other renderers here, f_114477_ is zeroed after the layers are added rather
        // than straight after super.
        f_114477_ = 0f;
    }

    @Override
    public void m_7392_(ObsidianProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Yaw is Mth.m_14179_ over partialTick, f_19859_ and m_146908_(); pitch is the same with
        // f_19860_ and m_146909_().
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw via Axis.f_252436_ precedes pitch via Axis.f_252529_; both are in place before the
        // superclass draws.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(ObsidianProjectileEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Returns RenderType.m_110473_ on the texture GeckoLib resolves, the inner_layer image
        // from the model.
        return RenderType.m_110473_(texture);
    }

    @Override
    protected int m_6086_(ObsidianProjectileEntity entity, BlockPos blockPos) {
        // Constant 15, whatever the entity or blockPos.
        return 15;
    }
}
