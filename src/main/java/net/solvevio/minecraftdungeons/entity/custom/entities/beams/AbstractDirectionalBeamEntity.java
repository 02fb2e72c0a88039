package net.solvevio.minecraftdungeons.entity.custom.entities.beams;

import java.util.Optional;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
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

/**
 * Beam fired from this entity's position along beamDir. On each server tick it stops at the first
 * block within MAX_LENGTH and damages only the nearest living target along that span. The
 * previous-tick copies (beamDir0, clippedLength0) exist so rendering can interpolate between
 * ticks.
 */
public abstract class AbstractDirectionalBeamEntity extends Entity {
    protected LivingEntity owner;
    protected int lifetime;
    /**
     * Starts at full length, so a beam that has not yet ticked on the server is drawn at 32 blocks
     * instead of zero.
     */
    protected float clippedLength = (float) MAX_LENGTH;
    protected float clippedLength0;
    protected Vec3 beamDir = Vec3.ZERO;
    protected Vec3 beamDir0 = Vec3.ZERO;

    private boolean canIgnoreImmunityFrames = true;
    private int ticksUntilHit;

    protected static final double MAX_LENGTH = 32;

    protected AbstractDirectionalBeamEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // noPhysics keeps movement from colliding the beam with blocks. noCulling keeps the beam
        // rendering while its own small box is off screen but the beam reaches into view.
        this.noPhysics = true;
        this.noCulling = true;
    }

    protected abstract float getDamagePerTick();
    protected abstract DamageSource getBeamDamageSource(ServerLevel level);
    protected abstract float createHitRadius();

    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public LivingEntity getOwner() { return this.owner; }
    public void setLifetime(int ticks) { this.lifetime = ticks; }

    public void setBeamDirection(Vec3 dir) {
        beamDir0 = beamDir;
        beamDir = dir.normalize();
        Vec2 rot = rotationFromDirection(beamDir);
        this.setXRot((float) Math.toDegrees(rot.x));
        this.setYRot((float) Math.toDegrees(rot.y));
    }

    @Override
    public void tick() {
        super.tick();

        // Snapshot taken before the client return, so interpolation sees last tick's values on
        // both sides.
        beamDir0 = beamDir;
        clippedLength0 = clippedLength;

        // Beam logic runs on the server only
        if (level().isClientSide) {
            return;
        }

        // Pre-decrement: a lifetime of N gives N-1 damaging ticks. A lifetime of 1 or less
        // discards the beam on its first server tick.
        if (--lifetime <= 0) {
            this.discard();
            return;
        }

        Vec3 origin = this.position();
        Vec3 dir = beamDir;

        // Recomputed every tick, so a block placed in the path shortens the beam. Fluids never
        // stop it.
        clippedLength = clipToBlock(origin, dir);

        damageEntities(origin, dir, clippedLength);
    }

    public float getClippedLength() {
        return clippedLength;
    }

    /**
     * At most one target is hurt per call: the one nearest along the beam.
     */
    protected void damageEntities(Vec3 start, Vec3 dir, float length) {
        if (!(this.level() instanceof ServerLevel server)) return;

        HitResult hit = raycastBeam(server, start, dir, length, this.createHitRadius(), true);
        if (hit instanceof EntityHitResult entityHit) {
            Entity target = entityHit.getEntity();
            if (target instanceof LivingEntity livingTarget) {
                livingTarget.hurt(this.getBeamDamageSource(server), this.getDamagePerTick());

                // Cleared after hurt, so next tick's hit is not swallowed by the invulnerability
                // window this hit just opened.
                if (canIgnoreImmunityFrames()) livingTarget.invulnerableTime = 0;
            }
        }
    }

    /**
     * Distance from start to the first collider hit, or MAX_LENGTH on a miss. This equals blocks
     * only while dir is unit length.
     */
    protected float clipToBlock(Vec3 start, Vec3 dir) {
        Vec3 end = start.add(dir.scale(MAX_LENGTH));
        BlockHitResult blockHit = this.level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.getType() == HitResult.Type.BLOCK) {
            return (float) blockHit.getLocation().distanceTo(start);
        } else {
            return (float) MAX_LENGTH;
        }
    }

    @Override
    protected void readAdditionalSaveData (CompoundTag pCompound){
        lifetime = pCompound.getInt("Lifetime");
        ticksUntilHit = pCompound.getInt("TicksUntilHit");
        canIgnoreImmunityFrames = pCompound.getBoolean("canIgnoreImmunityFrames");
    }

    @Override
    protected void addAdditionalSaveData (CompoundTag pCompound){
        pCompound.putInt("Lifetime", lifetime);
        pCompound.putInt("TicksUntilHit", ticksUntilHit);
        pCompound.putBoolean("canIgnoreImmunityFrames", canIgnoreImmunityFrames);
    }

    /**
     * Returns the nearest living non-owner whose centre lies within bbInflation plus half its
     * width of the segment. Otherwise it returns the block hit (when stopAtBlocks) or a miss at
     * end.
     */
    protected HitResult raycastBeam(ServerLevel level, Vec3 start, Vec3 dir, float length, float bbInflation, boolean stopAtBlocks) {
        Vec3 end = start.add(dir.scale(length));
        BlockHitResult blockHit = null;

        if (stopAtBlocks) {
            blockHit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            end = blockHit.getLocation();
        }

        // AABB covering beam path
        AABB range = new AABB(start, start).expandTowards(end.subtract(start)).inflate(bbInflation);

        EntityHitResult result = null;
        double closestDist = Double.MAX_VALUE;

        for (Entity entity : level.getEntities(this, range, e -> e instanceof LivingEntity le && le.isAlive() && le != owner)) {
            // Entities spawned by the boss are spared only when this beam's owner is that boss.
            if (owner instanceof RedstoneMonstrosityEntity && entity.getTags().contains("minecraftdungeons:spawned_by_redstone_monstrosity")) { continue; }
            Vec3 entityCenter = entity.getBoundingBox().getCenter();
            Vec3 toEntity = entityCenter.subtract(start);

            // Signed distance of the entity centre along the beam. This needs a unit-length dir.
            double projection = toEntity.dot(dir);
            double maxProjectionInflated = length + bbInflation * 2.0;

            // Coarse cut with a margin of twice bbInflation. For example, with length 10 and
            // inflation 1, projections from -2 to 12 pass.
            if (projection < -bbInflation * 2.0 || projection > maxProjectionInflated) continue;

            // Clamp projection to beam length
            double t = Mth.clamp(projection, 0, length);
            Vec3 closestPoint = start.add(dir.scale(t));

            double distanceSqr = closestPoint.distanceToSqr(entityCenter);

            // Use bbInflation plus half the entity width as hit radius
            double radius = bbInflation + (entity.getBbWidth() * 0.5);
            if (distanceSqr > radius * radius) continue;

            // Ranked by clamped position along the beam. Targets tied at the same t keep whichever
            // was listed first.
            if (t < closestDist) {
                closestDist = t;
                result = new EntityHitResult(entity, closestPoint);
            }
        }

        return result != null ? result : (stopAtBlocks && blockHit != null) ? blockHit : BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end));
    }

    public HitResult clipEntity(Entity entity, Vec3 start, Vec3 end, float inflation) {
        Vec3 hitPos = null;
        if (entity.isMultipartEntity()) {
            for (PartEntity<?> part : entity.getParts()) {
                Optional<Vec3> clip = part.getBoundingBox().inflate(inflation).clip(start, end);
                if (clip.isPresent()) {
                    hitPos = clip.get();
                    break;
                }
            }
        } else {
            hitPos = entity.getBoundingBox().inflate(inflation).clip(start, end).orElse(null);
        }

        return hitPos != null
                ? new EntityHitResult(entity, hitPos)
                : BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end));
    }


    /**
     * Returns radians with x as pitch and y as yaw. For example, (0,0,1) gives yaw 0, and (-1,0,0)
     * gives yaw pi/2.
     */
    public static Vec2 rotationFromDirection(Vec3 dir) {
        dir = dir.normalize();

        float yaw = (float)Math.atan2(-dir.x, dir.z);
        float pitch = (float)Math.atan2(dir.y, Math.sqrt(dir.x * dir.x + dir.z * dir.z));

        return new Vec2(pitch, yaw);
    }

    /**
     * Rebuilds a unit vector from rotations interpolated in degrees, using the same trig as the
     * view vector.
     */
    public Vec3 getBeamDirection(float partialTick) {
        float yaw = Mth.lerp(partialTick, yRotO, this.getYRot());
        float pitch = Mth.lerp(partialTick, xRotO, this.getXRot());

        float x = -Mth.sin(yaw * ((float)Math.PI / 180F)) * Mth.cos(pitch * ((float)Math.PI / 180F));
        float y = -Mth.sin(pitch * ((float)Math.PI / 180F));
        float z = Mth.cos(yaw * ((float)Math.PI / 180F)) * Mth.cos(pitch * ((float)Math.PI / 180F));

        return new Vec3(x, y, z);
    }

    /**
     * partialTick 0 gives last tick's length, and 1 gives the current length.
     */
    public float getClippedLength(float partialTick) {
        return Mth.lerp(partialTick, clippedLength0, clippedLength);
    }

    public boolean setIgnoreImmunityFrames(boolean canIgnoreImmunityFrames) { return this.canIgnoreImmunityFrames = canIgnoreImmunityFrames; }
    public int setTicksUntilHit(int ticksUntilHit) { return this.ticksUntilHit = ticksUntilHit; }
    public boolean canIgnoreImmunityFrames() { return canIgnoreImmunityFrames; }
    public int getTicksUntilHit() { return ticksUntilHit; }
}
