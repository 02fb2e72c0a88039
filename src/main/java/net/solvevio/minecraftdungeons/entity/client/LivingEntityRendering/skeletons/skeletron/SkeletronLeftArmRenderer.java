package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronHead;
import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronLeftArm;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Poses the "upper arm" and "lower arm" bones each frame. The arm then reaches from a shoulder
 * beside the SkeletronHead to this entity's own position, which serves as the hand.
 */
public class SkeletronLeftArmRenderer extends GeoEntityRenderer<SkeletronLeftArm> {

    /**
     * Both segments use this length, so the hand can be posed between 0.001 and 9.999 world units
     * from the shoulder.
     */
    private final static double BONE_LENGTH = 5;

    public SkeletronLeftArmRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SkeletronLeftArmModel());
    }

    @Override
    protected void applyRotations(SkeletronLeftArm animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        //Default rotations only while alive.

        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        //While dying only the yaw rotation is applied.

        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    //Hurt flash while hurt, no overlay during the death animation
    @Override
    public int getPackedOverlay(SkeletronLeftArm entity, float u, float partialTick) {
        if (entity.f_20916_+0 > 0 ) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);

        }else if (entity.f_20919_ >0){
            return OverlayTexture.f_118083_;
        }

        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, SkeletronLeftArm animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        String boneName = bone.getName();
        boolean isUpperBone = boneName.equals("upper arm");
        boolean isLowerBone = boneName.equals("lower arm");

        // With no head there is no shoulder. The two arm bones are then not passed to super and
        // are left out of the render.
        SkeletronHead head = animatable.getHead();
        if (head == null) {
            if (!isUpperBone && !isLowerBone) {
                super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            }
            return;
        }

        if (isUpperBone || isLowerBone) {
            Vec3 bossPosition = getInterpolatedPosition(head, partialTick);

            // Compute boss facing vectors
            float bossYawRad = head.m_146908_() * ((float)Math.PI / 180F);
            Vec3 bossForward = new Vec3(-Mth.m_14031_(bossYawRad), 0, Mth.m_14089_(bossYawRad));
            // bossRight is bossForward turned a quarter turn in the horizontal plane: forward (0,
            // 0, 1) gives right (1, 0, 0). The shoulder then sits 3 units against bossRight and 2
            // below the head, an offset of (-3, -2, 0) for that forward.
            Vec3 bossRight = new Vec3(bossForward.f_82481_, 0, -bossForward.f_82479_);

            // Shoulder anchor
            Vec3 shoulderPos = bossPosition
                    .m_82549_(bossRight.m_82490_(-3))
                    .m_82520_(0, -2, 0);

            // The arm entity's own position is the hand. bendDir is up, so the elbow bends toward
            // up.
            Vec3 handPos = getInterpolatedPosition(animatable, partialTick);
            Vec3 bendDir = new Vec3(0, 1, 0);

            // Get joint positions in world space
            Vec3 elbowPos = SkeletronArmIK.solveElbow(shoulderPos, handPos, BONE_LENGTH, BONE_LENGTH, bendDir);

            if (isUpperBone) {
                // Elbow offset from hand in world space
                Vec3 elbowOffsetWorld = elbowPos.m_82546_(handPos);
                // Transform into entity-local space
                Vec3 elbowOffsetLocal = worldToEntityLocalPosition(elbowOffsetWorld, animatable);

                // World offsets are scaled by 16 before they are added to the bone's base
                // position. For example, an elbow 3 units above the hand becomes (0, 48, 0) and
                // moves the bone to (-3, 189, 0).
                double scale = 16.0;
                Vec3 scaledOffset = elbowOffsetLocal.m_82490_(scale);

                bone.setPosX(-3F + (float) scaledOffset.f_82479_);
                bone.setPosY(141F + (float) scaledOffset.f_82480_);
                bone.setPosZ(0F + (float) scaledOffset.f_82481_);

                // Rotation direction in world space → entity-local
                Vec3 upperArmDirWorld = shoulderPos.m_82546_(elbowPos).m_82541_();
                // This direction points from the elbow back toward the shoulder. The lower arm's
                // direction points from the elbow toward the hand.
                Vec3 upperArmDirLocal = worldToEntityLocal(upperArmDirWorld, animatable);

                bone.setRotX(0);
                bone.setRotY(0);
                bone.setRotZ(0);
                applyNegativeYRotation(bone, upperArmDirLocal);

            } else {
                // Lower arm rotation, in local space
                Vec3 lowerArmDirWorld = handPos.m_82546_(elbowPos).m_82541_();
                Vec3 lowerArmDirLocal = worldToEntityLocal(lowerArmDirWorld, animatable);
                // The lower arm is only rotated; its position comes from the model.
                applyNegativeYRotation(bone, lowerArmDirLocal);
            }
        }

        // Posed arm bones and all other bones both reach super here.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Turns a world direction into the entity's frame by rotating about Y by the negated yaw. The
     * result is renormalized, so this is only for directions.
     */
    private static Vec3 worldToEntityLocal(Vec3 globalDir, Entity entity) {
        // Convert yaw to radians
        float yawRad = -entity.m_146908_() * ((float)Math.PI / 180.0F);

        // We want to rotate the direction from world space into entity-local space
        double cosY = Math.cos(yawRad);
        double sinY = Math.sin(yawRad);

        // Yaw rotation around Y-axis (world -> local)
        double x = globalDir.f_82479_ * cosY - globalDir.f_82481_ * sinY;
        double z = globalDir.f_82479_ * sinY + globalDir.f_82481_ * cosY;

        // Pitch is not applied, Y stays the same
        double y = globalDir.f_82480_;

        return new Vec3(x, y, z).m_82541_();
    }

    public Vec3 getOffsetPosition(LivingEntity boss, double reach, double sideOffset) {
        // Get boss position
        double x = boss.m_20185_();
        double y = boss.m_20186_();
        double z = boss.m_20189_();

        // Convert boss yaw (rotation) into radians for trig functions
        float bossYaw = boss.m_146908_() * ((float)Math.PI / 180F);

        // Forward vector based on yaw (front of the boss)
        Vec3 forward = new Vec3(
                -Mth.m_14031_(bossYaw), // Inverted sin for Minecraft coordinates
                0,
                Mth.m_14089_(bossYaw)
        );

        // Right vector rotated 90 degrees from forward (side of the boss)
        Vec3 right = new Vec3(
                forward.f_82481_,
                0,
                -forward.f_82479_
        );

        // Desired world position = boss position + forward * reach + right * sideOffset
        return new Vec3(x, y, z)
                .m_82549_(forward.m_82490_(reach))
                .m_82549_(right.m_82490_(sideOffset));
    }

    /**
     * Rotations are in radians. Pitch is 0 for a direction straight down, π/2 for horizontal and π
     * for straight up. Yaw is 0 for (0, 0, 1) and -π/2 for (1, 0, 0). Roll is always zeroed.
     */
    private static void applyNegativeYRotation(GeoBone bone, Vec3 direction) {
        direction = direction.m_82541_(); // normalize

        // The clamp keeps acos defined when rounding pushes the component just past ±1.
        float pitch = (float) Math.acos(Mth.m_14008_(-direction.f_82480_, -1, 1));
        float yaw = (float) Math.atan2(direction.f_82481_, direction.f_82479_) - (float)Math.PI / 2F;

        bone.setRotX(pitch);
        bone.setRotY(yaw); // Negative Y-axis rotation
        bone.setRotZ(0); // Avoid roll
    }

    /**
     * Same rotation as worldToEntityLocal but without normalizing, so the offset keeps its length.
     * At yaw 90, world (1, 0, 0) becomes (0, 0, -1).
     */
    private static Vec3 worldToEntityLocalPosition(Vec3 worldPos, Entity entity) {
        // Get entity's yaw in radians
        float yawRad = -entity.m_146908_() * ((float)Math.PI / 180.0F);

        // Rotate world position into entity-local space
        double cosY = Math.cos(yawRad);
        double sinY = Math.sin(yawRad);

        double x = worldPos.f_82479_ * cosY - worldPos.f_82481_ * sinY;
        double z = worldPos.f_82479_ * sinY + worldPos.f_82481_ * cosY;

        // Y stays the same unless you also account for entity pitch
        return new Vec3(x, worldPos.f_82480_, z);
    }

    /**
     * Head and arm go through this with the same partialTick, so shoulder and hand are sampled at
     * the same moment in a frame.
     */
    private static Vec3 getInterpolatedPosition(Entity entity, float partialTick) {
        return new Vec3(
                Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_())
        );
    }

}
