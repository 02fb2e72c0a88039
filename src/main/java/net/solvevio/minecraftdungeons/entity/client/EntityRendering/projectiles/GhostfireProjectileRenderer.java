/*
 * Draws the GhostfireProjectile through GeckoLib's GeoEntityRenderer, with a BaseModel that points
 * at fixed ghostfire geometry and texture and the shared no_animation file. At render time it
 * derives yaw and pitch from the entity's fields and applies them to the pose stack inside an
 * m_85836_/m_85849_ bracket before the superclass draws. The render type and both int-returning
 * overrides are constant apart from the texture, and the int overrides return 15.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.GhostfireProjectile;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GhostfireProjectileRenderer extends GeoEntityRenderer<GhostfireProjectile> {

    public GhostfireProjectileRenderer(EntityRendererProvider.Context renderManager) {
        // The fourth BaseModel argument is false, as in the FlyingEndermite renderer; both
        // renderers share the same animation file.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/ghostfire_projectile.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/ghostfire_projectile.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json"),
                false
        ));
    }

    @Override
    public RenderType getRenderType(GhostfireProjectile animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Same RenderType.m_234338_ choice as the FlyingEndermite renderer; only the texture
        // argument varies the result.
        return RenderType.m_234338_(texture);
    }

    @Override
    protected int m_6086_(GhostfireProjectile entity, BlockPos blockPos) {
        // Returns 15 whatever the entity or position.
        return 15;
    }

    @Override
    protected int m_114508_(GhostfireProjectile entity, BlockPos blockPos) {
        // Returns 15 as well; the arguments are unused.
        return 15;
    }

    @Override
    public void m_7392_(GhostfireProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Both angles come from Mth.m_14179_ with partialTick as the first argument; yaw blends
        // f_19859_ with m_146908_(), pitch blends f_19860_ with m_146909_().
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw is applied before pitch, so the pitch call acts on a stack that already holds the
        // yaw.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // The superclass draws with the stack as modified above, while the original entityYaw is
        // passed along unchanged.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // Undoes the bracket begun with m_85836_, so it has to stay after the super call.
        poseStack.m_85849_();
    }
}
