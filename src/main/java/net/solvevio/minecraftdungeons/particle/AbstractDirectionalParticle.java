/*
 * Renders a particle as one textured square whose orientation comes from its velocity. The square
 * either turns so its face points along the motion, or stays facing the camera and spins in the
 * view plane so one edge follows the on-screen motion. Subclasses pass a DirectionMode to the
 * constructor and fill the color, size, lifetime and speed fields. Each frame m_5744_ reads those
 * fields, gets a quaternion from getParticleRotation and writes four vertices relative to the
 * camera.
 */
package net.solvevio.minecraftdungeons.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class AbstractDirectionalParticle extends TextureSheetParticle {

    /**
     * Chooses how getParticleRotation builds the square's rotation; mode is final, so a particle
     * keeps one mode for its whole life.
     */
    public enum DirectionMode {
        VELOCITY_ALIGNED,
        CAMERA_ALIGNED
    }

    private final DirectionMode mode;

    protected AbstractDirectionalParticle(ClientLevel pLevel, double pX, double pY, double pZ, double pXSpeed, double pYSpeed, double pZSpeed, DirectionMode mode) {
        super(pLevel, pX, pY, pZ, pXSpeed, pYSpeed, pZSpeed);
        this.mode = mode;
    }

    @Override
    public void m_5744_(VertexConsumer pBuffer, Camera pRenderInfo, float pPartialTicks) {
        float size = this.m_5902_(pPartialTicks);
        double x = Mth.m_14139_(pPartialTicks, this.f_107209_, this.f_107212_);
        double y = Mth.m_14139_(pPartialTicks, this.f_107210_, this.f_107213_);
        double z = Mth.m_14139_(pPartialTicks, this.f_107211_, this.f_107214_);
        double camX = pRenderInfo.m_90583_().f_82479_;
        double camY = pRenderInfo.m_90583_().f_82480_;
        double camZ = pRenderInfo.m_90583_().f_82481_;

        float r = this.f_107227_;
        float g = this.f_107228_;
        float b = this.f_107229_;
        float a = this.f_107230_;
        int light = this.m_6355_(pPartialTicks);

        Quaternionf quaternion = this.getParticleRotation(pRenderInfo, pPartialTicks);

        // The corners lie in the local XY plane at ±size, so the square is 2*size across and its
        // normal is local +Z before rotation; rotate() changes these vectors in place, so they are
        // built fresh each frame.
        Vector3f[] cornerOffsets = {
                new Vector3f(-size, -size, 0.0F),
                new Vector3f(-size, size, 0.0F),
                new Vector3f(size, size, 0.0F),
                new Vector3f(size, -size, 0.0F)
        };

        // The u and v arrays pair with cornerOffsets by index: m_5952_ goes with the two corners
        // at x = -size and m_5970_ with the two at x = +size, while m_5950_ and m_5951_ split the
        // corners by the sign of y.
        float[] u = { this.m_5952_(), this.m_5952_(), this.m_5970_(), this.m_5970_() };
        float[] v = { this.m_5950_(), this.m_5951_(), this.m_5951_(), this.m_5950_() };

        for (int i = 0; i < 4; i++) {
            Vector3f offset = cornerOffsets[i].rotate(quaternion);
            // Vertices are written relative to the camera, so the camera position is subtracted
            // from the interpolated particle position before each rotated corner is added.
            pBuffer.m_5483_((x - camX) + offset.x(), (y - camY) + offset.y(), (z - camZ) + offset.z())
                    .m_7421_(u[i], v[i])
                    .m_85950_(r, g, b, a)
                    .m_85969_(light)
                    .m_5752_();
        }
    }

    private Quaternionf getParticleRotation(Camera camera, float partialTicks) {
        float roll = Mth.m_14179_(partialTicks, this.f_107204_, this.f_107231_);
        Vector3f vel = new Vector3f((float) this.f_107215_, (float) this.f_107216_, (float) this.f_107217_);
        // A squared length below 1e-8 means a speed under 1e-4, which counts as no motion.
        boolean hasVel = vel.lengthSquared() > 1.0e-8F;

        if (this.mode == DirectionMode.VELOCITY_ALIGNED) {
            if (!hasVel) {
                // With no usable velocity, local +Z is turned to world +Y so the square lies flat
                // and faces up; roll still spins it about its own normal.
                return new Quaternionf().rotationTo(new Vector3f(0, 0, 1), new Vector3f(0, 1, 0)).rotateZ(roll);
            }
            vel.normalize();
            // rotationTo maps local +Z onto the motion direction, so the square's face points
            // along the velocity; rotateZ(roll) is multiplied on the right and so spins the square
            // within its own plane.
            return new Quaternionf().rotationTo(new Vector3f(0, 0, 1), vel).rotateZ(roll);
        } else { // CAMERA_ALIGNED
            Quaternionf camRot = new Quaternionf(camera.m_253121_());
            if (!hasVel) {
                return camRot.rotateZ(roll);
            }

            Vector3f relVel = new Vector3f(vel);
            // transformInverse undoes the camera rotation, giving the velocity in camera axes,
            // where z runs along the view direction.
            camRot.transformInverse(relVel); // World space to camera space
            relVel.z = 0; // Project onto camera's viewing plane

            // This test uses plain length against 1e-8, unlike the squared test for hasVel; motion
            // straight toward or away from the camera leaves no direction to align with.
            if (relVel.length() < 1.0e-8F) { // Velocity is parallel to camera view
                return camRot.rotateZ(roll);
            }

            relVel.normalize();

            // Calculate angle of projected velocity and rotate around camera's Z axis
            float angle = (float) Math.atan2(-relVel.x, relVel.y);
            return camRot.rotateZ(angle + roll);
        }
    }
}
