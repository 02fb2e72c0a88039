// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.Projectile: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel server) {
            this.cachedOwner = server.m_8791_(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            // Minecraft also saves LeftOwner and HasBeenShot.
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.cachedOwner = null;
        }
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        Vec3 motion = new Vec3(
                dir.f_82479_ + this.f_19796_.m_188583_() * 0.0075 * inaccuracy,
                dir.f_82480_ + this.f_19796_.m_188583_() * 0.0075 * inaccuracy,
                dir.f_82481_ + this.f_19796_.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        this.m_20256_(motion);
        double horizontal = motion.m_165924_();
        this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
        this.m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * 180.0 / Math.PI));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    /** A hit is first posted as a {@link ProjectileImpactEvent}; unless a listener cancels it, it is handled. */
    void impact(HitResult hit) {
        if (!ForgeEventFactory.onProjectileImpact(this, hit)) {
            this.m_6532_(hit);
        }
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    /** Whether the projectile may hit this entity: a living, pickable one other than itself and its owner. */
    protected boolean m_5603_(Entity target) {
        if (!target.m_6084_() || target.m_5833_() || !target.m_6087_() || target == this) {
            return false;
        }
        // The owner is never hit here. Minecraft allows it once the projectile has left the owner.
        Entity owner = this.m_19749_();
        return target != owner;
    }

    /**
     * The first thing the projectile meets moving from {@code from} to {@code to}: a solid block on
     * the way (when {@code blocks}), else an entity its box touches along the way; null if none.
     */
    @Nullable
    HitResult findHit(Vec3 from, Vec3 to, boolean blocks) {
        return this.findHit(from, to, blocks, this::m_5603_);
    }

    @Nullable
    HitResult findHit(Vec3 from, Vec3 to, boolean blocks, Predicate<Entity> filter) {
        Vec3 path = to.m_82546_(from);
        if (blocks) {
            // Samples four points per block of path and treats any non-air block as a hit.
            // Minecraft traces the path against the blocks' collision shapes.
            int steps = Math.max(1, (int) Math.ceil(path.m_82553_() * 4.0));
            for (int i = 1; i <= steps; i++) {
                Vec3 point = from.m_82549_(path.m_82490_(i / (double) steps));
                BlockPos pos = BlockPos.m_274446_(point);
                if (!this.m_9236_().m_8055_(pos).m_60795_()) {
                    Direction face = facing(path);
                    to = point;
                    path = to.m_82546_(from);
                    HitResult entityHit = this.entityHit(from, path, filter);
                    return entityHit != null ? entityHit : new BlockHitResult(point, face, pos, false);
                }
            }
        }
        return this.entityHit(from, path, filter);
    }

    private static Direction facing(Vec3 path) {
        double ax = Math.abs(path.f_82479_), ay = Math.abs(path.f_82480_), az = Math.abs(path.f_82481_);
        if (ay >= ax && ay >= az) {
            return path.f_82480_ < 0 ? Direction.UP : Direction.DOWN;
        }
        if (ax >= az) {
            return path.f_82479_ < 0 ? Direction.EAST : Direction.WEST;
        }
        return path.f_82481_ < 0 ? Direction.SOUTH : Direction.NORTH;
    }

    @Nullable
    private HitResult entityHit(Vec3 from, Vec3 path, Predicate<Entity> filter) {
        AABB swept = this.m_20191_().m_82369_(path).m_82400_(0.3);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity e : this.m_9236_().m_6249_(this, swept, filter)) {
            // A path that starts inside an entity's (slightly grown) box does not enter it.
            if (e.m_20191_().m_82400_(0.3).m_82390_(from)) continue;
            // Ranks entities by how near their position is to the start. Minecraft ranks them by
            // where the path first enters each entity's box grown by 0.3.
            double d = e.m_20182_().m_82557_(from);
            if (d < best) {
                best = d;
                nearest = e;
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest, nearest.m_20182_());
    }
}
