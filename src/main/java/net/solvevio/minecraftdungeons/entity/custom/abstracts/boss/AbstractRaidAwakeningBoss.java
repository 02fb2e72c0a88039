/*
 * Runs a sleep-then-wake state machine for a raider boss: STATE_DETERMINER, SLEEPING, WAKING,
 * ACTIVE. The machine advances in m_8119_ by switching on the local `states` field. setState keeps
 * that field and the synced CURRENT_STATE byte equal. The sleeping, awakening and awake flags are
 * rewritten as synced entries at each step. The REMAIN_AWAKE flag and the state name are saved to
 * the tag, and onAddedToWorld re-applies them so a boss that has woken stays ACTIVE after reload.
 * Subclasses supply the waking duration and the title strings and colours for the splash sent when
 * waking ends.
 */
package net.solvevio.minecraftdungeons.entity.custom.abstracts.boss;

import java.util.HashMap;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.utilities.DelayedTaskExecutor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractRaidAwakeningBoss extends AbstractRaiderBossEntity implements DelayedTaskExecutor {
    /**
     * Tasks are keyed by the absolute f_19797_ value at which they should run. A second task for
     * the same value replaces the first, because put overwrites. This map is separate from the one
     * in AbstractRaiderBossEntity, because addDelayedTask is overridden here.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * Counts the m_8119_ calls spent in WAKING. It resets to 0 when the boss becomes ACTIVE and is
     * not written to the tag, so a boss reloaded mid-wake restarts its count.
     */
    public int wakingTicks = 0;

    public enum AwakeningStates {
        STATE_DETERMINER,
        SLEEPING,
        WAKING,
        ACTIVE

    }
    /**
     * The switch in m_8119_ reads this field, not getState, so every state change must go through
     * setState to keep it matching CURRENT_STATE. A fresh entity starts at STATE_DETERMINER, which
     * picks the first real state on its first call.
     */
    public AwakeningStates states = AwakeningStates.STATE_DETERMINER;
    /**
     * Holds the state as its enum ordinal in a byte; getState maps it back to the enum.
     */
    private static final EntityDataAccessor<Byte> CURRENT_STATE =
            SynchedEntityData.m_135353_(AbstractRaidAwakeningBoss.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> REMAIN_AWAKE =
            SynchedEntityData.m_135353_(AbstractRaidAwakeningBoss.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> IS_SLEEPING =
            SynchedEntityData.m_135353_(AbstractRaidAwakeningBoss.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_AWAKENING =
            SynchedEntityData.m_135353_(AbstractRaidAwakeningBoss.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> IS_AWAKE =
            SynchedEntityData.m_135353_(AbstractRaidAwakeningBoss.class, EntityDataSerializers.f_135035_);

    protected AbstractRaidAwakeningBoss(EntityType<? extends AbstractRaiderBossEntity> entityType, Level world) {
        super(entityType, world);
    }

    /**
     * Number of WAKING calls before activation. With 40, the count reaches 40 on the 40th call and
     * the boss activates in that same call; 0 or less activates on the first WAKING call.
     */
    abstract public int getWakingTicks();

    @Override
    public void m_8119_() {
        super.m_8119_();

        switch (states) {
            case STATE_DETERMINER:
                // A set remain flag skips sleeping entirely, so a boss that has woken once goes
                // straight back to ACTIVE.
                if (getRemainActiveFlag()) {
                    this.setState(AwakeningStates.ACTIVE);
                    this.setRemainActiveFlag(true);
                } else {
                    this.setState(AwakeningStates.SLEEPING);
                }
                break;

            case SLEEPING:
                // These sleeping settings are reapplied on every call until something comes within
                // range.
                this.m_21557_(true);
                this.setIsSleeping(true);
                this.setIsAwake(false);
                this.setIsAwakening(false);
                this.m_20331_(true);

                // Any non-null result from m_45930_ within 15.0 starts waking; the flags switch to
                // awakening in the same call.
                LivingEntity nearest = this.m_9236_().m_45930_(this, 15.0);
                if (nearest != null) {
                    this.setIsAwakening(true);
                    this.setIsAwake(false);
                    this.setIsSleeping(false);
                    this.setState(AwakeningStates.WAKING);
                }
                break;



            case WAKING:
                if (wakingTicks < getWakingTicks()) {
                    wakingTicks++;
                    this.m_21557_(true);
                    this.m_20331_(true);
                }

                // This is a separate check rather than an else, so the call that brings the count
                // up to the limit also performs the transition.
                if (wakingTicks >= getWakingTicks()) {
                    wakingTicks = 0;
                    this.m_21557_(false);
                    this.setRemainActiveFlag(true);
                    this.m_20331_(false);

                    // Uses the subclass's getBossTitle hooks, not the getDefault ones that the
                    // base class uses for its own one-time splash.
                    this.triggerBossSplash(
                            this.getBossTitle(),
                            this.getBossSubtitle(),
                            this.getBossTitleColor(),
                            this.getBossSubtitleColor()
                    );

                    this.setState(AwakeningStates.ACTIVE);
                    this.setIsAwakening(false);
                    this.setIsSleeping(false);
                    this.setIsAwake(true);
                }
                break;



            case ACTIVE:
                // The flags are reasserted on every ACTIVE call, which also repairs them after a
                // load that restored ACTIVE.
                this.setIsAwake(true);
                this.setIsSleeping(false);
                this.setIsAwakening(false);
        }

        // At most one task runs per call: the one whose key equals the current f_19797_ exactly. A
        // task with a key that has already passed is never removed or run.
        if (!this.m_9236_().f_46443_) {
            Runnable task = delayedTasks.remove(this.f_19797_);
            if (task != null) task.run();
        }
    }
    @Override
    public void addDelayedTask(Runnable task, int delayTicks) {
        delayedTasks.put(this.f_19797_ + delayTicks, task);
    }
    public boolean getRemainActiveFlag() {
        return this.f_19804_.m_135370_(REMAIN_AWAKE);
    }

    public void setRemainActiveFlag(boolean active) {
        this.f_19804_.m_135381_(REMAIN_AWAKE, active);
    }

    public void setIsSleeping(boolean sleeping) {
        this.f_19804_.m_135381_(IS_SLEEPING, sleeping);
    }

    @Override
    public boolean m_5803_() {
        return this.f_19804_.m_135370_(IS_SLEEPING);
    }

    public void setIsAwakening(boolean value) {
        this.f_19804_.m_135381_(IS_AWAKENING, value);
    }

    public boolean isAwakening() {
        return this.f_19804_.m_135370_(IS_AWAKENING);
    }

    public void setIsAwake(boolean value) {
        this.f_19804_.m_135381_(IS_AWAKE, value);
    }

    public boolean isAwake() {
        return this.f_19804_.m_135370_(IS_AWAKE);
    }

    public int getCurrentWakingTickCount() {
        return wakingTicks;
    }

    abstract public String getBossTitle();
    abstract public String getBossSubtitle();
    abstract public int getBossTitleColor();
    abstract public int getBossSubtitleColor();



    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("RemainActive", getRemainActiveFlag());
        // Saves the name from getState, which reads the synced byte, so an out-of-range byte is
        // saved as SLEEPING.
        tag.m_128359_("AwakeningState", getState().name());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("AwakeningState")) {
            // valueOf throws IllegalArgumentException for a saved name that is not one of the four
            // constants.
            this.setState(AwakeningStates.valueOf(tag.m_128461_("AwakeningState")));
        }
        if (tag.m_128441_("RemainActive")) {
            this.setRemainActiveFlag(tag.m_128471_("RemainActive"));
        } else {
            // A tag without the key resets the flag to false, so the boss goes back to sleeping
            // instead of keeping the default.
            this.setRemainActiveFlag(false);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers every synced entry with its starting value; the state starts at
        // STATE_DETERMINER's ordinal, 0.
        this.f_19804_.m_135372_(CURRENT_STATE, (byte) AwakeningStates.STATE_DETERMINER.ordinal());
        this.f_19804_.m_135372_(REMAIN_AWAKE, false);
        this.f_19804_.m_135372_(IS_AWAKENING, false);
        this.f_19804_.m_135372_(IS_AWAKE, false);
        this.f_19804_.m_135372_(IS_SLEEPING, false);
    }

    public AwakeningStates getState() {
        byte index = this.f_19804_.m_135370_(CURRENT_STATE);
        AwakeningStates[] states = AwakeningStates.values();
        // An index outside 0..3, such as 7, falls back to SLEEPING rather than throwing.
        if (index >= 0 && index < states.length) {
            return states[index];
        }
        return AwakeningStates.SLEEPING;
    }

    public void setState(AwakeningStates state) {
        this.f_19804_.m_135381_(CURRENT_STATE, (byte) state.ordinal());
        this.states = state;

        // m_21557_ is changed only where f_46443_ is false. It is set false for ACTIVE and true
        // for SLEEPING and WAKING; STATE_DETERMINER leaves it as it was.
        if (!this.m_9236_().f_46443_) {
            if (state == AwakeningStates.ACTIVE) {
                this.m_21557_(false);
            } else if (state == AwakeningStates.SLEEPING || state == AwakeningStates.WAKING) {
                this.m_21557_(true);
            }
        }
    }


    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_9236_().m_5776_()) {
            // The remain flag overrides whatever state m_7378_ restored, so a boss with the flag
            // set always ends up ACTIVE here.
            if (getRemainActiveFlag()) {
                this.setState(AwakeningStates.ACTIVE);
            } else if (getState() != AwakeningStates.ACTIVE) {
                this.setState(getState()); // reapply the AI flag for the restored state
            }
        }
    }

    public boolean m_7490_() {
        return false;
    }

    public boolean m_7492_() {
        return false;
    }
}
