/*
 * Renders the false king with GeckoLib from FalseKingModel, layering a glow mask that reuses the
 * nameless one's texture, then middle and outer orb layers. applyRotations and getPackedOverlay
 * follow the same rules as the other boss renderers here. While GeckoLib walks the bones, the
 * "orb" bone adds an ABSORBING_GREEN particle at its world position before super draws it. That
 * particle is gated by pause state, f_19797_ and shouldShowAbsorptionParticles. No scale is
 * applied, unlike in the nameless one renderer.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.nameless_one;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Set;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb.FalseKingMiddleOrb;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb.FalseKingOuterOrb;
import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FalseKingRenderer extends GeoEntityRenderer<FalseKingEntity> {

    /**
     * Sixteen names, the first written with a space and the rest with underscores. Set.of throws
     * IllegalArgumentException on a duplicate when the class loads, so any added name must be new.
     */
    private static final Set<String> PARTICLE_BONES = Set.of(
            "summon particle", "summon_particle2", "summon_particle3", "summon_particle4", "summon_particle5",
            "summon_particle6", "summon_particle7", "summon_particle8", "summon_particle9", "summon_particle10",
            "summon_particle11", "summon_particle12", "summon_particle13", "summon_particle14", "summon_particle15",
            "summon_particle16"
    );

    public FalseKingRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FalseKingModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/nameless_one_glowmask.png")));
        this.addRenderLayer(new FalseKingMiddleOrb(this));
        this.addRenderLayer(new FalseKingOuterOrb(this));
    }

    @Override
    protected void applyRotations(FalseKingEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Two separate checks of m_21224_ stand in place of an else; for a given result only one
        // acts, the second turning by 180 minus the yaw, so a yaw of 100 gives 80.
        if (!(animatable.m_21224_())) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(FalseKingEntity renderEntity, float u, float partialTick) {
        // Same precedence as the other renderers: f_20916_ above zero wins even when f_20919_ is
        // also positive.
        if (renderEntity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        }
        else if (renderEntity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public void renderRecursively(PoseStack poseStack, FalseKingEntity animatable, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (bone.getName().equals("orb") && !Minecraft.m_91087_().m_91104_()) {
            // This passes only when f_19797_ % 3 is 0 (0, 3 and 6 pass, 7 does not) and
            // shouldShowAbsorptionParticles is true. The check runs on each render of the orb
            // bone, not once per value.
            if (animatable.f_19797_ % 3 == 0 && animatable.shouldShowAbsorptionParticles()) {
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                if (level != null) {
                    Vector3d bonePos = bone.getWorldPosition();

                    // Calculate a random direction
                    double x = animatable.m_217043_().m_188500_() * 2 - 1;
                    double y = animatable.m_217043_().m_188500_() * 2 - 1;
                    double z = animatable.m_217043_().m_188500_() * 2 - 1;
                    // The three values are combined in a Vec3 passed through m_82541_ and then
                    // m_82490_(4). Its components become the last three particle arguments, while
                    // the position is the bone's world position unchanged.
                    Vec3 direction = new Vec3(x, y, z).m_82541_().m_82490_(4);

                    double boneX = bonePos.x();
                    double boneY = bonePos.y();
                    double boneZ = bonePos.z();

                    level.m_7106_(
                            DungeonsParticles.ABSORBING_GREEN.get(),
                            boneX,
                            boneY,
                            boneZ,
                            direction.f_82479_,
                            direction.f_82480_,
                            direction.f_82481_
                    );
                }
            }
        }
        // This runs for every bone so each one is still drawn, the orb included, whether or not it
        // added a particle.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
