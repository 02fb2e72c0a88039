/*
 * Draws FlamingBlast through a BaseModel built from fixed locations, with no model class of its
 * own. getRenderType swaps in RenderType.m_234338_, both m_6086_ and m_114508_ return a fixed 15,
 * and each render turns the pose to the entity's yaw and pitch for the current partial tick around
 * the GeckoLib draw.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlamingBlast;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FlamingBlastRenderer extends GeoEntityRenderer<FlamingBlast> {
    public FlamingBlastRenderer(EntityRendererProvider.Context renderManager) {
        // Reuses no_animation.animation.json, which FieryProjectileModel also names, so editing
        // that file changes both entities; any path change for this entity goes in these strings.
        super(renderManager, new BaseModel<>(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/flaming_blast.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/flaming_blast.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json"),
                false));
    }

    @Override
    public RenderType getRenderType(FlamingBlast animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }

    /**
     * Fixed at 15 for any entity and pPos.
     */
    @Override
    protected int m_6086_(FlamingBlast entity, BlockPos pPos) {
        return 15;
    }

    /**
     * Also fixed at 15, so the two overrides match wherever the blast is.
     */
    @Override
    protected int m_114508_(FlamingBlast entity, BlockPos pos) {
        return 15;
    }

    @Override
    public void m_7392_(FlamingBlast entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The push and the pop after super.m_7392_ bracket the two rotations so they apply only to
        // this entity's draw.
        poseStack.m_85836_();

        // partialTick 0.25 between an old pitch f_19860_ of -20 and a current m_146909_ of 20
        // gives -10.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw about f_252436_ first, then pitch about f_252529_, the same order as
        // FieryProjectileRenderer and ConjuredProjectileRenderer.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
