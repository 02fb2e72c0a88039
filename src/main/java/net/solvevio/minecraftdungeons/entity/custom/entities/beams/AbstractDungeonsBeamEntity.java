/*
 * Defines a beam entity of fixed 32-block length that damages every living entity it passes
 * through, not just the nearest, and ignores blocks. Direction setup is shared with the
 * directional beam. The hit timing differs: with the immunity reset on, targets are hit every
 * server tick; with it off, the beam hits once every ticksUntilHit ticks. Lifetime counts down on
 * the server, and the beam removes itself at zero.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.beams;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public abstract class AbstractDungeonsBeamEntity extends Entity {
    protected LivingEntity owner;
    protected int lifetime;
    protected Vec3 beamDir = Vec3.f_82478_;
    protected Vec3 beamDir0 = Vec3.f_82478_;

    private boolean canIgnoreImmunityFrames = true;
    /**
     * Period in ticks between hits when the immunity reset is off; the default of 1 means a hit
     * every tick.
     */
    private int ticksUntilHit = 1;
    /**
     * Counts ticks since the last hit. It is reset to 0 only when a hit fires and is not saved.
     */
    private int hitTimer = 0;

    public static final double MAX_LENGTH = 32;

    protected AbstractDungeonsBeamEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    protected abstract float getDamagePerTick();
    protected abstract DamageSource getBeamDamageSource(ServerLevel level);
    protected abstract float createHitRadius();

    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public void setLifetime(int ticks) { this.lifetime = ticks; }

    public void setBeamDirection(Vec3 dir) {
        // Ignores vectors whose squared length is below 1e-7, keeping the previous direction and
        // rotation instead of normalizing a near-zero vector.
        if (dir.m_82556_() < 1.0E-7) return;

        this.beamDir = dir.m_82541_();
        Vec2 rot = rotationFromDirection(beamDir);
        this.m_146926_((float) Math.toDegrees(rot.f_82470_));
        this.m_146922_((float) Math.toDegrees(rot.f_82471_));
    }


    @Override
    public void m_8119_() {
        super.m_8119_();

        // Also increments on clients, but only the server's counter decides when damage happens.
        if (!this.canIgnoreImmunityFrames()) hitTimer++;
        beamDir0 = beamDir;

        // Beam logic runs on the server only
        if (m_9236_().f_46443_) {
            return;
        }

        if (--lifetime <= 0) {
            this.m_146870_();
            return;
        }

        Vec3 origin = this.m_20182_();
        Vec3 dir = beamDir;
        float length = (float) MAX_LENGTH;

        if (!this.canIgnoreImmunityFrames) {
            // With ticksUntilHit 5, the timer reaches 5 on the fifth tick after a reset, so hits
            // fall on every fifth tick.
            if (hitTimer >= getTicksUntilHit()) {
                this.damageEntities(origin, dir, length);
                hitTimer = 0;
            }
        } else {
            this.damageEntities(origin, dir, length);
        }
    }

    /**
     * Every candidate whose box, inflated by the hit radius, the full-length segment crosses takes
     * damage. Walls do not block the beam.
     */
    protected void damageEntities(Vec3 start, Vec3 dir, float length) {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;

        Vec3 end = start.m_82549_(dir.m_82490_(length));
        AABB range = new AABB(start, end).m_82400_(this.createHitRadius());

        for (Entity entity : server.m_6249_(this, range, e -> e instanceof LivingEntity le && le.m_6084_() && le != owner)) {
            HitResult hit = clipEntity(entity, start, end, this.createHitRadius());
            if (hit instanceof EntityHitResult) {
                // Clears the cooldown before damage is applied, so a cooldown left by any earlier
                // hit cannot absorb this one.
                if (this.canIgnoreImmunityFrames()) entity.f_19802_ = 0;
                entity.m_6469_(this.getBeamDamageSource(server), this.getDamagePerTick());
            }
        }
    }

    @Override
    protected void m_7378_ (CompoundTag pCompound){
        lifetime = pCompound.m_128451_("Lifetime");
        ticksUntilHit = pCompound.m_128451_("TicksUntilHit");
        canIgnoreImmunityFrames = pCompound.m_128471_("canIgnoreImmunityFrames");
    }

    @Override
    protected void m_7380_ (CompoundTag pCompound){
        pCompound.m_128405_("Lifetime", lifetime);
        pCompound.m_128405_("TicksUntilHit", ticksUntilHit);
        pCompound.m_128379_("canIgnoreImmunityFrames", canIgnoreImmunityFrames);
    }


    /**
     * Unlike damageEntities, this returns only the single hit whose point is closest to the start,
     * compared by squared distance. It falls back to the block hit, or to a miss result at the
     * segment end.
     */
    protected HitResult raycastBeam(ServerLevel level, Vec3 start, Vec3 dir, float length, float bbInflation, boolean stopAtBlocks) {
        Vec3 end = start.m_82549_(dir.m_82490_(length));
        BlockHitResult blockHit = null;

        if (stopAtBlocks) {
            blockHit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            end = blockHit.m_82450_();
        }

        AABB range = new AABB(start, start).m_82369_(end.m_82546_(start)).m_82400_(bbInflation);

        HitResult closestHit = null;
        double closestDist = Double.MAX_VALUE;

        for (Entity entity : level.m_6249_(this, range, e -> e instanceof LivingEntity le && le.m_6084_() && le != owner)) {
            HitResult hit = clipEntity(entity, start, end, bbInflation);

            // clipEntity reports no intersection as a miss result, so this check separates real
            // hits from non-hits.
            if (hit.m_6662_() != HitResult.Type.MISS) {
                double dist = hit.m_82450_().m_82557_(start);
                if (dist < closestDist) {
                    closestDist = dist;
                    closestHit = hit;
                }
            }
        }

        if (closestHit != null) return closestHit;

        if (stopAtBlocks && blockHit != null) return blockHit;

        return BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274446_(end));
    }

    public HitResult clipEntity(Entity entity, Vec3 start, Vec3 end, float inflation) {
        Vec3 hitPos = null;
        if (entity.isMultipartEntity()) {
            for (PartEntity<?> part : entity.getParts()) {
                Optional<Vec3> clip = part.m_20191_().m_82400_(inflation).m_82371_(start, end);
                if (clip.isPresent()) {
                    hitPos = clip.get();
                    break;
                }
            }
        } else {
            hitPos = entity.m_20191_().m_82400_(inflation).m_82371_(start, end).orElse(null);
        }

        return hitPos != null
                ? new EntityHitResult(entity, hitPos)
                : BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274446_(end));
    }


    public static Vec2 rotationFromDirection(Vec3 dir) {
        dir = dir.m_82541_();

        float yaw = (float)Math.atan2(-dir.f_82479_, dir.f_82481_);
        float pitch = (float)Math.atan2(-dir.f_82480_, Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_));

        return new Vec2(pitch, yaw);
    }

    /**
     * Uses the entity's interpolated view vector, which comes from the rotation that
     * setBeamDirection sets.
     */
    public Vec3 getBeamDirection(float partialTick) {
        return this.m_20252_(partialTick).m_82541_();
    }

    public boolean setIgnoreImmunityFrames(boolean canIgnoreImmunityFrames) { return this.canIgnoreImmunityFrames = canIgnoreImmunityFrames; }
    public int setTicksUntilHit(int ticksUntilHit) { return this.ticksUntilHit = ticksUntilHit; }
    public boolean canIgnoreImmunityFrames() { return canIgnoreImmunityFrames; }
    public int getTicksUntilHit() { return ticksUntilHit; }
}
