/*
 * Draws the FlyingEndermite projectile with GeckoLib's GeoEntityRenderer and a BaseModel built
 * from fixed geometry, texture and animation locations in the minecraftdungeons namespace. The
 * render override computes yaw and pitch from the entity's own fields and applies them to the pose
 * stack between m_85836_ and m_85849_. It then hands the same stack to the superclass, which draws
 * the model. The two int overrides ignore their arguments and return 15.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlyingEndermite;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FlyingEndermiteRenderer extends GeoEntityRenderer<FlyingEndermite> {

    public FlyingEndermiteRenderer(EntityRendererProvider.Context renderManager) {
        // BaseModel receives the geometry, texture and animation locations plus a false flag; the
        // animation file is the no_animation one that the Ghostfire renderer also uses.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/flying_endermite.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/flying_endermite.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json"),
                false
        ));
    }

    @Override
    public RenderType getRenderType(FlyingEndermite animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Returns RenderType.m_234338_ for whatever texture GeckoLib passes in; bufferSource and
        // partialTick are not consulted.
        return RenderType.m_234338_(texture);
    }

    @Override
    protected int m_6086_(FlyingEndermite entity, BlockPos blockPos) {
        // Constant 15 for every entity and blockPos; neither argument is read.
        return 15;
    }

    @Override
    protected int m_114508_(FlyingEndermite entity, BlockPos blockPos) {
        // Also a constant 15, independent of the arguments.
        return 15;
    }

    @Override
    public void m_7392_(FlyingEndermite entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Yaw is Mth.m_14179_ over partialTick, the entity's f_19859_ field and its m_146908_()
        // value; pitch below repeats this with f_19860_ and m_146909_().
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw goes on through Axis.f_252436_ before pitch through Axis.f_252529_, so both are
        // already on the stack when the superclass draws.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // entityYaw is forwarded untouched; the orientation applied above comes from the entity
        // fields, not from that parameter.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // Closes the bracket opened by m_85836_ at the start; any new pose changes belong between
        // the two calls.
        poseStack.m_85849_();
    }
}
