/*
 * Renders the nameless one with GeckoLib from NamelessOneModel, adding a glow mask and middle and
 * outer orb layers, and wraps the whole render in a 1.35 factor on each axis. Rotation and overlay
 * follow the same rules as the other boss renderers: a single yaw turn once m_21224_ is true, and
 * an overlay chosen from f_20916_ and then f_20919_. Each render of the "orb" bone can add an
 * ABSORBING_GREEN particle at its world position before super draws the bone. That particle is
 * gated by pause state, f_19797_ and shouldShowAbsorptionParticles.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.nameless_one;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Set;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb.NamelessOneMiddleOrbLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb.NamelessOneOuterOrbLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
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

public class NamelessOneRenderer extends GeoEntityRenderer<NamelessOneEntity> {

    /**
     * Sixteen distinct names: "summon particle" with a space, then summon_particle2 to
     * summon_particle16. Set.of rejects duplicates with IllegalArgumentException when the class
     * loads.
     */
    private static final Set<String> PARTICLE_BONES = Set.of(
            "summon particle", "summon_particle2", "summon_particle3", "summon_particle4", "summon_particle5",
            "summon_particle6", "summon_particle7", "summon_particle8", "summon_particle9", "summon_particle10",
            "summon_particle11", "summon_particle12", "summon_particle13", "summon_particle14", "summon_particle15",
            "summon_particle16"
    );

    public NamelessOneRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new NamelessOneModel());
        // Uses the same glowmask texture path as FalseKingRenderer; the orb layers follow it,
        // middle before outer.
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/nameless_one_glowmask.png")));
        this.addRenderLayer(new NamelessOneMiddleOrbLayer(this));
        this.addRenderLayer(new NamelessOneOuterOrbLayer(this));
    }

    @Override
    protected void applyRotations(NamelessOneEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // When m_21224_ is true only the second check acts, turning by 180 minus the yaw, so a yaw
        // of 270 gives -90.
        if (!(animatable.m_21224_())) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(NamelessOneEntity renderEntity, float u, float partialTick) {
        // When both f_20916_ and f_20919_ are positive this branch wins; f_118083_ is returned
        // only when f_20919_ alone is above zero.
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
    public void renderRecursively(PoseStack poseStack, NamelessOneEntity animatable, GeoBone bone, RenderType renderType,
                MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (bone.getName().equals("orb") && !Minecraft.m_91087_().m_91104_()) {
            // f_19797_ values of 9 and 12 pass and 10 and 11 do not, and
            // shouldShowAbsorptionParticles must also be true. The check runs on each render of
            // the bone rather than once per value.
            if (animatable.f_19797_ % 3 == 0 && animatable.shouldShowAbsorptionParticles()) {
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                if (level != null) {
                    Vector3d bonePos = bone.getWorldPosition();

                    // Calculate a random direction
                    double x = animatable.m_217043_().m_188500_() * 2 - 1;
                    double y = animatable.m_217043_().m_188500_() * 2 - 1;
                    double z = animatable.m_217043_().m_188500_() * 2 - 1;
                    // x, y and z each come from m_188500_ times 2 minus 1. The Vec3 built from
                    // them goes through m_82541_ and m_82490_(4), and its components become the
                    // particle's trailing arguments.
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
        // Every bone still goes through super, so the orb is drawn whether or not a particle was
        // added.
        super.renderRecursively(poseStack, animatable,  bone,  renderType, bufferSource,  buffer,  isReRender,  partialTick,  packedLight,  packedOverlay,  red,  green,  blue,  alpha);

    }

    @Override
    public void m_7392_(NamelessOneEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // m_85836_ here and m_85849_ below must stay paired, with both m_85841_ and the super call
        // kept between them, so the 1.35 factor is confined to this call.
        poseStack.m_85836_();
        poseStack.m_85841_(1.35f, 1.35f, 1.35f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

}
