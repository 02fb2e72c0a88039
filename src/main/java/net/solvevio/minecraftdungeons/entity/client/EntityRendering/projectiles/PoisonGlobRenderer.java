/*
 * Client renderer for PoisonGlob, built as a BaseModel from fixed poison_glob geo, poisonous_glob
 * texture and the shared no_animation file, with false as the fourth argument. m_7392_ turns the
 * pose stack by yaw about Axis.f_252436_ and then by pitch about Axis.f_252529_, between m_85836_
 * and m_85849_, before handing off to GeoEntityRenderer. The render type is RenderType.m_234338_
 * of the texture, and m_6086_ and m_114508_ both return 15.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.PoisonGlob;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PoisonGlobRenderer extends GeoEntityRenderer<PoisonGlob> {
    public PoisonGlobRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<>(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/poison_glob.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/poisonous_glob.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json"),
                false));
    }

    @Override
    public RenderType getRenderType(PoisonGlob animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }

    @Override
    protected int m_6086_(PoisonGlob pEntity, BlockPos pPos) {
        // Returns 15 whatever the entity or pPos, as m_114508_ below does.
        return 15;
    }

    @Override
    protected int m_114508_(PoisonGlob pEntity, BlockPos pPos) {
        return 15;
    }

    @Override
    public void m_7392_(PoisonGlob entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Opens the pairing closed by m_85849_ after the super call; both calls must stay so the
        // rotations are bracketed.
        poseStack.m_85836_();

        // Both angles are recalculated on every call from partialTick, an entity field and a
        // getter, through Mth.m_14179_.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Order matters: the yaw turn comes first and the pitch turn is applied in its rotated
        // frame, so exchanging the lines gives a different result when both angles are non-zero.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // The rotations reach the base renderer only through poseStack; entityYaw is forwarded
        // untouched.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
