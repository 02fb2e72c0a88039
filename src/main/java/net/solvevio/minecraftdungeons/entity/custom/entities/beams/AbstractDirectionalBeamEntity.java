/*
 * Defines a beam entity that fires from its own position along a fixed direction and damages at
 * most one living target per tick. Callers set the owner, lifetime and direction. Each server tick
 * counts the lifetime down, shortens the beam to the first solid block within 32 blocks, and hits
 * the closest living entity along that shortened path. Each client tick only recomputes the drawn
 * length, using the direction rebuilt from the entity's rotation. The previous tick's length is
 * kept so rendering can blend between the two lengths.
 */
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

public abstract class AbstractDirectionalBeamEntity extends Entity {
    /**
     * Excluded from every hit test, so the beam never damages the entity that fired it.
     */
    protected LivingEntity owner;
    /**
     * Counted down once per server tick; the beam removes itself when the count reaches zero or
     * below.
     */
    protected int lifetime;
    /**
     * Starts at full length, so a beam that has not yet ticked is drawn at 32 blocks
     * instead of zero.
     */
    protected float clippedLength = (float) MAX_LENGTH;
    /**
     * Length from the previous tick, used as the start point when getClippedLength(partialTick)
     * blends toward the current length.
     */
    protected float clippedLength0;
    protected Vec3 beamDir = Vec3.f_82478_;
    protected Vec3 beamDir0 = Vec3.f_82478_;

    /**
     * When true, each hit resets the target's hurt cooldown so damage can land again on the next
     * tick.
     */
    private boolean canIgnoreImmunityFrames = true;
    private int ticksUntilHit;

    protected static final double MAX_LENGTH = 32;

    protected AbstractDirectionalBeamEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    protected abstract float getDamagePerTick();
    protected abstract DamageSource getBeamDamageSource(ServerLevel level);
    protected abstract float createHitRadius();

    public void setOwner(LivingEntity owner) { this.owner = owner; }
    public LivingEntity getOwner() { return this.owner; }
    public void setLifetime(int ticks) { this.lifetime = ticks; }

    /**
     * Stores the normalized direction and also sets pitch and yaw from it. Clients never receive
     * beamDir itself, so they rebuild the direction from this rotation in getBeamDirection.
     */
    public void setBeamDirection(Vec3 dir) {
        beamDir0 = beamDir;
        beamDir = dir.m_82541_();
        Vec2 rot = rotationFromDirection(beamDir);
        this.m_146926_((float) Math.toDegrees(rot.f_82470_));
        this.m_146922_((float) Math.toDegrees(rot.f_82471_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Saves the previous state before any early return, so interpolation on both sides always
        // has this tick's starting values.
        beamDir0 = beamDir;
        clippedLength0 = clippedLength;

        // Damage logic runs on the server only; clients clip the drawn length themselves
        if (m_9236_().f_46443_) {
            // Uses partialTick 1.0, which is the current rotation with no blending. This keeps the
            // client's length in step with what the server clips.
            clippedLength = clipToBlock(this.m_20182_(), getBeamDirection(1.0F));
            return;
        }

        // A lifetime of 1 becomes 0 here and the beam is removed on this tick, so a beam set to N
        // ticks deals damage on N - 1 ticks.
        if (--lifetime <= 0) {
            this.m_146870_();
            return;
        }

        Vec3 origin = this.m_20182_();
        Vec3 dir = beamDir;

        // The clipped length is computed first and then passed on, so targets behind a wall are
        // out of reach.
        clippedLength = clipToBlock(origin, dir);

        damageEntities(origin, dir, clippedLength);
    }

    public float getClippedLength() {
        return clippedLength;
    }

    /**
     * Hits only the single nearest target that raycastBeam returns, not every entity on the path.
     */
    protected void damageEntities(Vec3 start, Vec3 dir, float length) {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;

        HitResult hit = raycastBeam(server, start, dir, length, this.createHitRadius(), true);
        if (hit instanceof EntityHitResult entityHit) {
            Entity target = entityHit.m_82443_();
            if (target instanceof LivingEntity livingTarget) {
                livingTarget.m_6469_(this.getBeamDamageSource(server), this.getDamagePerTick());

                // Runs after the damage is applied, so the cooldown set by this hit is cleared in
                // time for the next tick's hit.
                if (canIgnoreImmunityFrames()) livingTarget.f_19802_ = 0;
            }
        }
    }

    /**
     * Traces up to 32 blocks against block collision shapes and ignores fluids. It returns the
     * distance to the hit point, for example 10.0 for a wall 10 blocks ahead, or 32 if nothing is
     * hit.
     */
    protected float clipToBlock(Vec3 start, Vec3 dir) {
        Vec3 end = start.m_82549_(dir.m_82490_(MAX_LENGTH));
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            return (float) blockHit.m_82450_().m_82554_(start);
        } else {
            return (float) MAX_LENGTH;
        }
    }

    @Override
    protected void m_7378_ (CompoundTag pCompound){
        // A tag without these keys reads as 0 and false, so canIgnoreImmunityFrames then loads as
        // false rather than its default true.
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
     * Finds the living entity nearest the start whose centre lies within bbInflation plus half its
     * width of the beam segment. With stopAtBlocks set, the segment ends at the first block.
     * Example with bbInflation 1.0: an entity of width 0.6 centred 5 blocks along the beam and 1.2
     * to the side gives radius 1.3, and 1.44 <= 1.69, so it is hit at t = 5.
     */
    protected HitResult raycastBeam(ServerLevel level, Vec3 start, Vec3 dir, float length, float bbInflation, boolean stopAtBlocks) {
        Vec3 end = start.m_82549_(dir.m_82490_(length));
        BlockHitResult blockHit = null;

        if (stopAtBlocks) {
            blockHit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            end = blockHit.m_82450_();
        }

        // AABB covering beam path
        AABB range = new AABB(start, start).m_82369_(end.m_82546_(start)).m_82400_(bbInflation);

        EntityHitResult result = null;
        double closestDist = Double.MAX_VALUE;

        // The filter keeps only living, alive entities other than the owner; the box query only
        // narrows the candidates.
        for (Entity entity : level.m_6249_(this, range, e -> e instanceof LivingEntity le && le.m_6084_() && le != owner)) {
            // When the owner is a Redstone Monstrosity, entities carrying its spawn tag are
            // skipped, so the beam does not hit what that owner spawned.
            if (owner instanceof RedstoneMonstrosityEntity && entity.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity")) { continue; }
            Vec3 entityCenter = entity.m_20191_().m_82399_();
            Vec3 toEntity = entityCenter.m_82546_(start);

            // Gives the distance along the beam only because dir is a unit vector, which
            // setBeamDirection guarantees.
            double projection = toEntity.m_82526_(dir);
            double maxProjectionInflated = length + bbInflation * 2.0;

            // Lets centres slightly behind the start or past the end through. The clamp below then
            // measures these from the nearest endpoint.
            if (projection < -bbInflation * 2.0 || projection > maxProjectionInflated) continue;

            // Clamp projection to beam length
            double t = Mth.m_14008_(projection, 0, length);
            Vec3 closestPoint = start.m_82549_(dir.m_82490_(t));

            // Squared distances are compared with the squared radius, which avoids a square root.
            double distanceSqr = closestPoint.m_82557_(entityCenter);

            // Use bbInflation plus half the entity width as hit radius
            double radius = bbInflation + (entity.m_20205_() * 0.5);
            if (distanceSqr > radius * radius) continue;

            // Nearness is ranked by t, the position along the beam, not by the straight-line
            // distance to the entity.
            if (t < closestDist) {
                closestDist = t;
                result = new EntityHitResult(entity, closestPoint);
            }
        }

        // Returns the entity hit if there is one. Otherwise it returns the block hit when blocks
        // were traced, or else a miss result at the segment end.
        return result != null ? result : (stopAtBlocks && blockHit != null) ? blockHit : BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274446_(end));
    }

    /**
     * For a multipart entity, returns the first part, in iteration order, whose inflated box the
     * segment crosses. Other entities are tested with their own box. When nothing is crossed, it
     * returns a miss result at end.
     */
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


    /**
     * Returns radians with x as pitch and y as yaw, in Minecraft's convention where yaw 0 faces
     * +Z. For example, (-1, 0, 0) gives yaw atan2(1, 0) = 90°, and straight up gives pitch -90°.
     */
    public static Vec2 rotationFromDirection(Vec3 dir) {
        dir = dir.m_82541_();

        float yaw = (float)Math.atan2(-dir.f_82479_, dir.f_82481_);
        float pitch = (float)Math.atan2(-dir.f_82480_, Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_));

        return new Vec2(pitch, yaw);
    }

    /**
     * Blends the previous rotation toward the current one and rebuilds a unit vector, inverting
     * rotationFromDirection. For example, yaw 90° and pitch 0 give (-1, 0, 0).
     */
    public Vec3 getBeamDirection(float partialTick) {
        float yaw = Mth.m_14179_(partialTick, f_19859_, this.m_146908_());
        float pitch = Mth.m_14179_(partialTick, f_19860_, this.m_146909_());

        float x = -Mth.m_14031_(yaw * ((float)Math.PI / 180F)) * Mth.m_14089_(pitch * ((float)Math.PI / 180F));
        float y = -Mth.m_14031_(pitch * ((float)Math.PI / 180F));
        float z = Mth.m_14089_(yaw * ((float)Math.PI / 180F)) * Mth.m_14089_(pitch * ((float)Math.PI / 180F));

        return new Vec3(x, y, z);
    }

    public float getClippedLength(float partialTick) {
        return Mth.m_14179_(partialTick, clippedLength0, clippedLength);
    }

    /**
     * Both setters return the value just stored.
     */
    public boolean setIgnoreImmunityFrames(boolean canIgnoreImmunityFrames) { return this.canIgnoreImmunityFrames = canIgnoreImmunityFrames; }
    public int setTicksUntilHit(int ticksUntilHit) { return this.ticksUntilHit = ticksUntilHit; }
    public boolean canIgnoreImmunityFrames() { return canIgnoreImmunityFrames; }
    public int getTicksUntilHit() { return ticksUntilHit; }
}
