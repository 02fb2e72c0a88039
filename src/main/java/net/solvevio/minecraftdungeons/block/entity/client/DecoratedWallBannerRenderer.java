/*
 * Renders the decorated wall banner through GeckoLib with DecoratedWallBannerModel, then works on
 * the pose stack using the block's FACING. actuallyRender lets the parent draw first and reads the
 * facing. It then calls m_85836_, offsets by (0.1, 0, 0.1), applies a yaw chosen by facing,
 * offsets by (-0.1, 0, -0.1) and finally calls m_85849_.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.block.custom.DecoratedWallBanner;
import net.solvevio.minecraftdungeons.block.entity.DecoratedWallBannerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class DecoratedWallBannerRenderer extends GeoBlockRenderer<DecoratedWallBannerEntity> {
    /**
     * The provider context is not used; only the model is passed up to GeckoLib.
     */
    public DecoratedWallBannerRenderer(BlockEntityRendererProvider.Context rendererProvider) {
        super(new DecoratedWallBannerModel());
    }

    @Override
    public void actuallyRender(PoseStack poseStack, DecoratedWallBannerEntity animatable, BakedGeoModel model,
                               RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                               boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Call the super method to render the model as usual
        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        // Get the block state of the banner
        BlockState state = animatable.m_58900_();

        // FACING is read from the banner's own block state on each call, so no facing value is
        // cached between renders.
        Direction facing = state.m_61143_(DecoratedWallBanner.FACING);

        // This call is paired with m_85849_ at the end, and the offsets and the rotation all sit
        // between the two.
        poseStack.m_85836_();

        // This offset of (0.1, 0, 0.1) and the one after the switch of (-0.1, 0, -0.1) are equal
        // and opposite, with the yaw between them.
        poseStack.m_85837_(0.1, 0.0, 0.1);

            // Apply rotation based on facing direction
            switch (facing) {
                // Uses the same angle table as the gate renderers: NORTH 180, SOUTH 0, WEST 90,
                // EAST -90. SOUTH still makes the call with 0, while UP and DOWN make no call at
                // all.
                case NORTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
                case SOUTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(0));
                case WEST  -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
                case EAST  -> poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
                default    -> {}
            }

        poseStack.m_85837_(-0.1, 0.0, -0.1);

        poseStack.m_85849_();
    }
}
