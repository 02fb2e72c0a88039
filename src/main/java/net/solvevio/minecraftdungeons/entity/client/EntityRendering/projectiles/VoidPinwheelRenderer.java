/*
 * Draws the void pinwheel projectile with GeckoLib. The constructor builds a BaseModel from fixed
 * geometry, texture and animation paths, and adds a MainOuterLayer with a second texture. The
 * render-type and two lighting overrides fix how the base pass is drawn and lit. m_7392_ turns the
 * pose toward the entity's interpolated yaw and pitch, then hands off to the GeckoLib render path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.VoidPinwheel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VoidPinwheelRenderer extends GeoEntityRenderer<VoidPinwheel> {

    public VoidPinwheelRenderer(EntityRendererProvider.Context renderManager) {
        // The four arguments are the geometry, texture and animation locations in the
        // minecraftdungeons namespace, plus a false flag whose meaning lives in BaseModel.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/void_pinwheel.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/void_pinwheel.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/void_pinwheel.animation.json"),
                false));

        // The layer gets its own texture, void_pinwheel_layer2.png, and a true flag handed to
        // MainOuterLayer.
        this.addRenderLayer(new MainOuterLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/void_pinwheel_layer2.png"),true));

    }

    @Override
    public RenderType getRenderType(VoidPinwheel animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Ignores bufferSource and partialTick, so every frame uses RenderType.m_234338_ over
        // whatever texture GeckoLib passes in.
        return RenderType.m_234338_(texture);
    }

    @Override
    protected int m_6086_(VoidPinwheel pEntity, BlockPos pPos) {
        // Constant 15 for any entity and position; pPos is never consulted, and the override below
        // does the same.
        return 15;
    }

    @Override
    protected int m_114508_(VoidPinwheel pEntity, BlockPos pPos) {
        return 15;
    }

    @Override
    public void m_7392_(VoidPinwheel entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Opens the pose scope that m_85849_ closes at the end. The two calls must stay paired, or
        // the rotations below would carry over into whatever the caller draws next.
        poseStack.m_85836_();

        // Blends the previous-tick rotation field with the current value by partialTick. With
        // partialTick 0.5, previous 10 and current 20 give 15, so the projectile turns smoothly
        // between ticks; pitch is blended the same way.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw is applied before pitch, so the pitch turn happens in the already-yawed frame.
        // Swapping the two would tilt the model about the wrong axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        // entityYaw is passed through unchanged, so any rotation super derives from it stacks on
        // top of these two.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}
