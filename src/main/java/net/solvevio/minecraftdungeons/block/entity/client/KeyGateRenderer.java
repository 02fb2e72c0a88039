/*
 * Draws the key gate controller with GeckoLib using KeyGateModel, choosing its render type from
 * the texture alone. actuallyRender passes every argument through to the parent unchanged, then
 * reads the block's FACING and applies a yaw from a fixed table for each direction. Unlike
 * AmbushGateRenderer, it draws into the buffer it is given rather than building a second one.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.block.custom.KeyGateControllerBlock;
import net.solvevio.minecraftdungeons.block.entity.KeyGateControllerBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class KeyGateRenderer extends GeoBlockRenderer<KeyGateControllerBlockEntity> {

    /**
     * The provider context is not used; only a new model instance is handed to GeckoLib.
     */
    public KeyGateRenderer(BlockEntityRendererProvider.Context rendererProvider) {
        super(new KeyGateModel());
    }

    @Override
    public RenderType getRenderType(KeyGateControllerBlockEntity animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Only the texture decides the render type; the buffer source and the partial tick are
        // ignored.
        return RenderType.m_110473_(texture);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, KeyGateControllerBlockEntity animatable,
                               BakedGeoModel model, RenderType renderType,
                               MultiBufferSource bufferSource, VertexConsumer buffer,
                               boolean isReRender, float partialTick, int packedLight,
                               int packedOverlay, float red, float green, float blue, float alpha) {
        // All fourteen arguments are forwarded exactly as received, including the original buffer
        // and colour values.
        super.actuallyRender(
                poseStack,
                animatable,
                model,
                renderType,
                bufferSource,
                buffer,
                isReRender,
                partialTick,
                packedLight,
                packedOverlay,
                red,
                green,
                blue,
                alpha
        );

        // Apply rotation based on facing direction
        Direction facing = animatable.m_58900_().m_61143_(KeyGateControllerBlock.FACING);
        // Yaw in degrees for each facing: NORTH 180, SOUTH 0, WEST 90, EAST -90. The default of 0
        // covers UP and DOWN, which the switch expression needs in order to be exhaustive over
        // Direction.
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
