/*
 * Draws the redstone golem boss through GeckoLib, using RedstoneGolemModel plus a MainGlowLayer
 * fed by the golem's glowmask texture. While the entity is rendered, applyRotations picks a
 * rotation based on m_21224_, and getPackedOverlay picks an overlay from the counters f_20916_ and
 * f_20919_. During the bone walk in renderRecursively, the bone named "redstone golem" also
 * becomes a source of dust particles in the client level. That bone is drawn first, and particles
 * are added only while the client reports m_91104_ false and f_20919_ is under 80.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.redstone_golem;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;

import java.util.concurrent.ThreadLocalRandom;

import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RedstoneGolemRenderer extends GeoEntityRenderer<RedstoneGolemEntity> {

    public RedstoneGolemRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RedstoneGolemModel());
        // The glowmask goes into a layer registered on this renderer, so the layer receives this
        // renderer and its model each time the golem is drawn.
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath
                ("minecraftdungeons", "textures/entity/redstone_golem_glowmask.png")));
    }

    @Override
    protected void applyRotations(RedstoneGolemEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // The two checks are complementary. When m_21224_ is false, the default GeckoLib rotations
        // apply. When it is true, they are skipped and only 180 - rotationYaw about Axis.f_252436_
        // is applied, so a yaw of 90 gives 90 and a yaw of 0 gives 180.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(RedstoneGolemEntity entity, float whiteOverlayProgress, float partialTick) {
        // The order decides ties. A positive f_20916_ wins, giving the progress overlay with true.
        // Otherwise a positive f_20919_ gives the fixed f_118083_ and ignores
        // whiteOverlayProgress. Otherwise the progress overlay comes with false.
        if (entity.f_20916_ > 0){
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(whiteOverlayProgress), true);
        }
        else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(whiteOverlayProgress), false);
        }
    }

    @Override
    public void m_7392_(RedstoneGolemEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Only delegates to super and adds no behaviour of its own.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, RedstoneGolemEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Super draws the bone before the particle check, so the particle branch below never
        // alters how the model looks.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // The constant comes first in the equals call, so a null bone name just fails the test
        // instead of throwing, and the match is case-sensitive.
        if ("redstone golem".equals(bone.getName())) {
            // Two guards apply: no particles while m_91104_ returns true, and none when the client
            // level f_91073_ is null.
            if (!Minecraft.m_91087_().m_91104_()) {
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                if (level != null) {
                    // Particles are centred on the bone's world position, so they follow the
                    // animated bone rather than the entity's origin.
                    Vector3d bonePos = bone.getWorldPosition();
                    double boneX = bonePos.x();
                    double boneY = bonePos.y();
                    double boneZ = bonePos.z();
                    // Particles go out only while f_20919_ is below 80. Each rendered frame adds
                    // 20 dust particles, spread 2 blocks on each axis, at speed 0.3.
                    if (animatable.f_20919_ < 80) {
                        ThreadLocalRandom random = ThreadLocalRandom.current();
                        // This runs once per rendered frame, so the particle rate scales with
                        // frame rate: at 60 frames per second it is 1200 particles per second.
                        for (int i = 0; i < 20; i++) {
                            level.m_7106_(DustParticleOptions.f_123656_,
                                    boneX + random.nextGaussian() * 2.0D, boneY + random.nextGaussian() * 2.0D, boneZ + random.nextGaussian() * 2.0D,
                                    random.nextGaussian() * 0.3D, random.nextGaussian() * 0.3D, random.nextGaussian() * 0.3D);
                        }
                    }
                }
            }
        }
    }
}
