// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.Particle: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

/**
 * A client-side particle: it keeps its position, motion, age and colour and moves by its motion
 * each tick (no block collision here). Drawing returns quietly.
 */
public abstract class Particle {
    private static final float HALF_SIZE = 0.1F;

    protected final ClientLevel f_107208_;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    private AABB bb;
    /** Whether the particle collides (kept, though no collision is computed here). */
    protected boolean f_107219_ = true;
    private boolean removed;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_;
    protected float f_107204_;
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (this.f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    /**
     * The given speed only sets the direction of a small random drift: each axis is jittered by up
     * to 0.4, then the motion is scaled to a random speed below 0.1 blocks a tick.
     */
    public Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        double dx = xSpeed + (this.f_107223_.m_188500_() * 2.0D - 1.0D) * 0.4D;
        double dy = ySpeed + (this.f_107223_.m_188500_() * 2.0D - 1.0D) * 0.4D;
        double dz = zSpeed + (this.f_107223_.m_188500_() * 2.0D - 1.0D) * 0.4D;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Minecraft instead scales the motion to a speed between 0.06 and 0.18 and then adds 0.1
        // upward, which this stub leaves out.
        double speed = this.f_107223_.m_188500_() * 0.1D;
        if (length > 1.0E-7D) {
            this.f_107215_ = dx / length * speed;
            this.f_107216_ = dy / length * speed;
            this.f_107217_ = dz / length * speed;
        }
    }

    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        this.f_107216_ -= 0.04D * this.f_107226_;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        // No slowing on the ground in this stub; Minecraft also multiplies horizontal motion by
        // 0.7 while the particle is on the ground.
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        this.removed = true;
    }

    public boolean m_107276_() {
        return !this.removed;
    }

    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        this.m_107259_(new AABB(x - HALF_SIZE, y, z - HALF_SIZE, x + HALF_SIZE, y + 2 * HALF_SIZE, z + HALF_SIZE));
    }

    public void m_6257_(double x, double y, double z) {
        if (x != 0.0D || y != 0.0D || z != 0.0D) {
            this.m_107259_(this.m_107277_().m_82386_(x, y, z));
            this.m_107275_();
        }
    }

    /** Packed light: full sky light, no block light (there is no light engine here). */
    protected int m_6355_(float partialTick) {
        return 15 << 20;
    }

    public AABB m_107277_() {
        return this.bb;
    }

    public void m_107259_(AABB bb) {
        this.bb = bb;
    }

    protected void m_107275_() {
        AABB box = this.m_107277_();
        this.f_107212_ = (box.f_82288_ + box.f_82291_) / 2.0D;
        this.f_107213_ = box.f_82289_;
        this.f_107214_ = (box.f_82290_ + box.f_82293_) / 2.0D;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + String.format(" at %.2f %.2f %.2f, motion %.3f %.3f %.3f, age %d/%d",
                f_107212_, f_107213_, f_107214_, f_107215_, f_107216_, f_107217_, f_107224_, f_107225_);
    }
}
