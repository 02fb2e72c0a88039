/*
 * Renders RunicObsidianPillar through GeckoLib with three extra layers: an outer orb,
 * RunicPillarObsidianLayer and a glowmask. During the bone walk it also emits particles from four
 * named bones. Rotation and overlay follow the same rules as the other golem renderers in this
 * package. getRenderType swaps the model's render type for RenderType.m_234338_. renderRecursively
 * spawns the particles before handing each bone to the superclass, so drawing is never skipped.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.pillars;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Set;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainOuterLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.RunicPillarObsidianLayer;
import net.solvevio.minecraftdungeons.entity.custom.pillars.RunicObsidianPillar;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RunicObsidianPillarRenderer extends GeoEntityRenderer<RunicObsidianPillar> {

    /**
     * Bones are matched by exact name against this set. A model bone with any other name never
     * emits particles, and a name listed here but absent from the model simply never matches.
     */
    private static final Set<String> PARTICLE_BONES = Set.of(
            "particles1", "particles2", "particles3", "particles4"
    );

    public RunicObsidianPillarRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RunicObsidianPillarModel());
        // The three layers are registered in this order: the outer orb first, then
        // RunicPillarObsidianLayer, then the glowmask. The outer orb layer receives an extra true
        // argument.
        this.addRenderLayer(new MainOuterLayer<RunicObsidianPillar>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/runic_obsidian_pillar_outer_orb.png"), true));
        this.addRenderLayer(new RunicPillarObsidianLayer(this));
        this.addRenderLayer(new MainGlowLayer<RunicObsidianPillar>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/runic_obsidian_pillar_glowmask.png")));
    }

    @Override
    protected void applyRotations(RunicObsidianPillar animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Exactly one branch runs per call. If m_21224_() is false, the superclass rotations
        // apply. Otherwise only a turn of 180f - rotationYaw is applied; for example, a yaw of 45
        // gives 135.
        if (!animatable.m_21224_())
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);

        if (animatable.m_21224_())
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
    }

    @Override
    public int getPackedOverlay(RunicObsidianPillar entity, float u, float partialTick) {
        // f_20916_ takes priority over f_20919_. The constant f_118083_ is returned only when
        // f_20916_ is zero or less and f_20919_ is positive.
        if(entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if(entity.f_20919_ > 0 ) {
            return OverlayTexture.f_118083_;
        }
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
    }

    @Override
    public RenderType getRenderType(RunicObsidianPillar animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Ignores bufferSource and partialTick and builds the type from the texture alone, so
        // every layer passing its own texture gets a matching type.
        return RenderType.m_234338_(texture);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, RunicObsidianPillar animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // All four conditions must hold: the bone is listed, m_91104_() is false, f_19797_ is a
        // multiple of 5, and f_20919_ is at most 0. For example, f_19797_ = 10 passes but 11 does
        // not, so spawning happens only on every fifth value of f_19797_.
        if (PARTICLE_BONES.contains(bone.getName()) && !Minecraft.m_91087_().m_91104_() && animatable.f_19797_ % 5 == 0 && animatable.f_20919_ <= 0) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;

            // If the client level is null, spawning is skipped, but the bone is still rendered
            // below.
            if (level != null) {
                // The bone's world position is read here and used as the particle origin, so the
                // particles follow the animated bone rather than the entity's origin.
                Vector3d bonePos = bone.getWorldPosition();

                double boneX = bonePos.x();
                double boneY = bonePos.y();
                double boneZ = bonePos.z();

                // The particle gets velocity (0, 7, 0), which is upward only.
                level.m_7106_(
                        ParticleTypes.f_123809_, // Particle type
                        boneX,                   // x position
                        boneY,                   // y position
                        boneZ,                   // z position
                        0.0,                     // x speed
                        7,                     // y speed
                        0.0                      // z speed
                );
            }
        }

        // Always reached, whether or not a particle was spawned, so the bone and its children are
        // still drawn.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
