/*
 * Base class for mobs tied to an owner entity: the owner's UUID is kept in a field, in the synced
 * OWNER_UUID entry and in saved NBT, and getOwner turns it back into a live LivingEntity, caching
 * what it finds. Every 20 ticks on the server, a summon with no current target takes the owner's
 * m_21214_ result, if any, through m_6710_. A Runnable queued with addDelayedTask runs on the tick
 * whose count matches its key. The alliance, targeting and damage overrides all consult getOwner,
 * so the owner and summons sharing its UUID are treated as allies and the owner cannot be targeted
 * or deal damage to the summon.
 */
package net.solvevio.minecraftdungeons.entity.custom.abstracts;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;

public abstract class AbstractSummonEntity extends PathfinderMob {

    /**
     * Keyed by the absolute tick count at which the task runs; one Runnable per key, so scheduling
     * a second task for the same tick replaces the first, and entries are removed as they run.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();

    private UUID ownerUUID;
    /**
     * Reused by getOwner only while m_6084_ is true and m_213877_ is false; otherwise the owner is
     * looked up again from the UUID.
     */
    private LivingEntity cachedOwner;

    protected AbstractSummonEntity(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Writing the UUID into OWNER_UUID as well as the field lets copies of the entity that never
     * had setOwner called, such as on a client, find the owner through getOwner.
     */
    public void setOwner(LivingEntity owner) {
        this.ownerUUID = owner.m_20148_();
        this.cachedOwner = owner;

        this.f_19804_.m_135381_(OWNER_UUID, Optional.of(ownerUUID));

        if (!m_9236_().f_46443_) {
        }
    }

    @Nullable
    public LivingEntity getOwner() {
        // A null field falls back to the synced entry, and the value found is written back so
        // later calls skip this step.
        UUID id = this.ownerUUID;

        if (id == null) {
            id = this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
            this.ownerUUID = id;
        }

        if (id == null) return null;

        if (cachedOwner != null && cachedOwner.m_6084_() && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }

        UUID target = this.ownerUUID;
        if (target == null) {
            return null;
        }

        Entity entity;

        // The server looks the UUID up across the level; the client first tries m_46003_, then
        // filters the entities m_6249_ returns for the box m_20191_().m_82400_(128) by matching
        // UUID and takes the first.
        if (m_9236_() instanceof ServerLevel server) {
            entity = server.m_8791_(target);
        } else {
            entity = m_9236_().m_46003_(target);
            if (entity == null) {
                entity = m_9236_().m_6249_(
                                this,
                                this.m_20191_().m_82400_(128),
                                e -> target.equals(e.m_20148_())
                        ).stream().findFirst()
                        .orElse(null);
            }
        }

        // Only a LivingEntity is cached; any other result returns null and leaves the previous
        // cache untouched.
        if (entity instanceof LivingEntity living) {
            this.cachedOwner = living;
            return living;
        }

        return null;
    }

    /**
     * Needs a non-null ownerUUID, otherwise toString throws; updateTeam checks for null before
     * calling it.
     */
    private String getTeamName() {
        return "summon_" + this.ownerUUID.toString();
    }

    /**
     * Optional so the entry can start empty in m_8097_ before any owner exists.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.m_135353_(AbstractSummonEntity.class, EntityDataSerializers.f_135041_);

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);

        // Nothing is written for an ownerless summon, so loading that data leaves it ownerless.
        if (this.ownerUUID != null) {
            pCompound.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);

        if (pCompound.m_128403_("OwnerUUID")) {
            this.ownerUUID = pCompound.m_128342_("OwnerUUID");
            // Copying into the synced entry lets clients resolve the owner of a summon loaded from
            // disk.
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(this.ownerUUID));
        }
    }

    /**
     * Joins owner and summon to one team named from the owner UUID, creating it with
     * m_83355_(false) and m_83362_(true) on first use; the team is created even if the owner can't
     * be resolved, and then nobody is added.
     */
    private void updateTeam() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        if (this.ownerUUID == null) return;

        ServerScoreboard scoreboard = serverLevel.m_6188_();
        String teamName = this.getTeamName();

        PlayerTeam team = scoreboard.m_83489_(teamName);
        if (team == null) {
            team = scoreboard.m_83492_(teamName);
            team.m_83355_(false);
            team.m_83362_(true);
        }

        LivingEntity owner = getOwner();
        if (owner == null) return;

        scoreboard.m_6546_(owner.m_6302_(), team);
        scoreboard.m_6546_(this.m_6302_(), team);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The owner check runs only when f_19797_ is a multiple of 20, and only while the summon
        // has no target of its own.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 20 == 0) {
            if (this.getOwner() != null) {
                if (this.m_5448_() == null && this.getOwner().m_21214_() != null) {
                    this.m_6710_(this.getOwner().m_21214_());
                }
            }
        }

        if (!this.m_9236_().f_46443_) {
            // remove both fetches and clears the entry, so each task runs once and only on the
            // exact tick matching its key; client ticks never run tasks.
            Runnable task = delayedTasks.remove(this.f_19797_);
            if (task != null) {
                task.run();
            }
        }
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Always allied to itself
        if (other == this) return true;

        LivingEntity owner = this.getOwner();

        if (owner != null) {
            if (other == owner) return true;

            if (other instanceof AbstractSummonEntity otherMinion) {
                // Two summons are allies only when both owner UUIDs are non-null and equal; a
                // summon of a different owner returns false here without reaching super.
                return this.ownerUUID != null && this.ownerUUID.equals(otherMinion.ownerUUID);
            }
        }

        return super.m_7307_(other);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity pTarget) {
        // Never target your owner
        if (pTarget != null && pTarget == this.getOwner()) {
            return;
        }

        super.m_6710_(pTarget);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Prevent damage from the owner, or from the owner's own owner when the owner is a summon
        if (this.getOwner() != null) {

            if (pSource.m_7639_() == this.getOwner()) {
                return false;
            }

            // Only two levels are checked: the source is compared with the owner and with the
            // owner's owner, not further up the chain.
            if (this.getOwner() instanceof AbstractSummonEntity ownerMinion) {
                if (ownerMinion.getOwner() != null && ownerMinion.getOwner() == pSource.m_7639_()) {
                    return false;
                }
            }
        }

        return super.m_6469_(pSource, pAmount);
    }

    public void faceTarget() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();

        // The m_14136_(dz, dx) result is multiplied by 180/π to turn radians into degrees, then 90
        // is subtracted to give the yaw.
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90F;

        // The same yaw goes to m_146922_, f_20883_ and f_20885_ so all three agree.
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    public void addDelayedTask(Runnable task, int delayTicks) {
        // The delay is relative to the current tick: at tick 100 with delayTicks 40 the task is
        // stored under key 140.
        delayedTasks.put(this.f_19797_ + delayTicks, task);
    }
}
