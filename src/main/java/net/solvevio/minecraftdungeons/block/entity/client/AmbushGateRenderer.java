/*
 * Draws the ambush gate controller through GeckoLib with AmbushGateModel, choosing a render type
 * from the texture alone. actuallyRender first wraps bufferSource through ItemRenderer into
 * foilBuffer. It then lets the parent draw the model into that buffer, reads the block's FACING
 * and applies a yaw from a fixed table for each direction.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.block.custom.AmbushGateControllerBlock;
import net.solvevio.minecraftdungeons.block.entity.AmbushGateControllerBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AmbushGateRenderer extends GeoBlockRenderer<AmbushGateControllerBlockEntity> {

    /**
     * The provider context is not used; only a new model instance is handed to GeckoLib.
     */
    public AmbushGateRenderer(BlockEntityRendererProvider.Context rendererProvider) {
        super(new AmbushGateModel());
    }

    @Override
    public RenderType getRenderType(AmbushGateControllerBlockEntity animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Only the texture decides the render type; bufferSource and partialTick play no part.
        return RenderType.m_110473_(texture);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, AmbushGateControllerBlockEntity animatable, BakedGeoModel model,
                               RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                               boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {

        // foilBuffer is built from bufferSource and a render type made from the same texture, with
        // the two flags passed as false and then true. The parent then draws into foilBuffer in
        // place of the incoming buffer argument.
        VertexConsumer foilBuffer = ItemRenderer.m_115211_(bufferSource,
                RenderType.m_110473_(this.getTextureLocation(animatable)), false, true);

        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, foilBuffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        // Apply rotation based on facing direction
        Direction facing = animatable.m_58900_().m_61143_(AmbushGateControllerBlock.FACING);
        // Yaw in degrees for each facing: NORTH 180, SOUTH 0, WEST 90, EAST -90. The default of 0
        // covers UP and DOWN, and a switch expression over Direction needs it to be exhaustive.
        float f = switch (facing) {
            case NORTH -> 180;
            case SOUTH -> 0;
            case WEST -> 90;
            case EAST -> -90;
            default -> 0;
        };

        poseStack.m_252781_(Axis.f_252436_.m_252977_(f));
    }
}
