/*
 * Client renderer for PoisonDart. It builds a BaseModel from fixed geo and texture paths plus the
 * shared no_animation file, passing false as the fourth argument. Before handing off to
 * GeoEntityRenderer, m_7392_ applies a yaw rotation about Axis.f_252436_ and then a pitch rotation
 * about Axis.f_252529_, both between m_85836_ and m_85849_ calls on the pose stack. It draws with
 * RenderType.m_234338_ and returns 15 from both m_6086_ and m_114508_.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.PoisonDart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PoisonDartRenderer extends GeoEntityRenderer<PoisonDart> {
    public PoisonDartRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<>(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/poison_dart.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/poison_dart.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json"),
                false));
    }

    @Override
    public RenderType getRenderType(PoisonDart animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }

    @Override
    protected int m_6086_(PoisonDart pEntity, BlockPos pPos) {
        // Both this and m_114508_ return 15 for every entity and position, ignoring pPos.
        return 15;
    }

    @Override
    protected int m_114508_(PoisonDart pEntity, BlockPos pPos) {
        return 15;
    }

    @Override
    public void m_7392_(PoisonDart entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Paired with the m_85849_ call at the end of the method; removing either call unbalances
        // the pairing around the rotations and the super call.
        poseStack.m_85836_();

        // Each angle comes from Mth.m_14179_ applied to partialTick, an entity field and a getter
        // result. Yaw and pitch are therefore recomputed on every render call rather than stored.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw is applied before pitch, so the pitch rotation acts in the frame yaw has already
        // turned. Swapping these two lines changes the orientation whenever both angles are
        // non-zero.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // entityYaw is passed on unchanged; the rotations built above reach the base renderer only
        // through poseStack.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
