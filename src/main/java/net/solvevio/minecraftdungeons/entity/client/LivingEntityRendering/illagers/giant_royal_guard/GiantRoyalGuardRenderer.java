/*
 * Renders the giant royal guard with GeckoLib from GiantRoyalGuardModel, plus one glow layer.
 * GeckoLib calls renderRecursively once per bone. Before super draws them, the "royal guard" and
 * "roar" bones each add a particle to the client level at their world position. applyRotations and
 * getPackedOverlay replace the normal turn and overlay for the states read from m_21224_, f_20916_
 * and f_20919_. m_7392_ wraps the whole render in a 2.0 factor on each axis.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.giant_royal_guard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.GiantRoyalGuardEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GiantRoyalGuardRenderer extends GeoEntityRenderer<GiantRoyalGuardEntity> {

    public GiantRoyalGuardRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GiantRoyalGuardModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/giant_royal_guard_glowmask.png")));
    }

    @Override
    protected void applyRotations(GiantRoyalGuardEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Once m_21224_ is true, super is skipped and only a turn about Axis.f_252436_ of 180
        // minus the yaw is applied; a yaw of 30 gives 150 and a yaw of 180 gives 0.
        if (!(animatable.m_21224_())) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(GiantRoyalGuardEntity giantRoyalGuard, float u, float partialTick) {
        // This branch is checked first, so with f_20916_ = 4 and f_20919_ = 10 it still wins.
        // f_20919_ on its own selects the fixed f_118083_, and when neither is above zero the
        // u-based overlay is packed with false.
        if (giantRoyalGuard.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        }
        else if (giantRoyalGuard.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public void renderRecursively(PoseStack poseStack, GiantRoyalGuardEntity giantRoyalGuard, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The name must match "royal guard" exactly, space included, and nothing is emitted while
        // m_91104_ returns true.
        if("royal guard".equals(bone.getName()) && !Minecraft.m_91087_().m_91104_()) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if(level != null) {
                Vector3d bonePos = bone.getWorldPosition();

                double boneX = bonePos.x();
                double boneY = bonePos.y();
                double boneZ = bonePos.z();

                // Random draws come from the renderer's animatable field, not the giantRoyalGuard
                // parameter. A bone at (10, 64, 5) with draws of -2, 3 and 1 puts the particle at
                // (8, 67, 6), and the trailing values are always 1.5, 1, 1.5. One particle is
                // added per render of this bone.
                level.m_7106_(
                        DungeonsParticles.CORRUPTION_TRAILING_EFFECT.get(),
                        boneX + ((animatable.m_217043_()).m_216339_(-2, 2)),
                        boneY + ((animatable.m_217043_()).m_216339_(1, 4)),
                        boneZ + ((animatable.m_217043_()).m_216339_(-2, 2)),
                        1.5,
                        1,
                        1.5
                );
            }
        }
        if("roar".equals(bone.getName()) && !Minecraft.m_91087_().m_91104_() && animatable.isRoaring()) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if(level != null) {
                Vector3d bonePos = bone.getWorldPosition();

                double boneX = bonePos.x();
                double boneY = bonePos.y();
                double boneZ = bonePos.z();

                // Here the particle sits on the bone itself, and the three random draws go into
                // the trailing arguments instead of the position.
                level.m_7106_(
                        DungeonsParticles.UPWARD_WHOOSH.get(),
                        boneX,
                        boneY, boneZ,
                        ((animatable.m_217043_()).m_216339_(-1, 1)),
                        ((animatable.m_217043_()).m_216339_(-1, 1)),
                        ((animatable.m_217043_()).m_216339_(-1, 1))
                );
            }
        }
        // This must run for every bone, matched or not, or that bone and its children are not
        // drawn.
        super.renderRecursively(poseStack, giantRoyalGuard, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_7392_(GiantRoyalGuardEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Paired with m_85849_ after the super call, so the 2.0 factor from m_85841_ applies only
        // to what runs between them.
        poseStack.m_85836_();
        poseStack.m_85841_(2.0f, 2.0f, 2.0f); // Apply 2x scale
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
