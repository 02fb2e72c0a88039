/*
 * Boss base that runs a four-state awakening cycle on every tick: STATE_DETERMINER picks ACTIVE
 * when the remain-active flag is set and SLEEPING otherwise. SLEEPING holds the boss and moves to
 * WAKING once m_45930_ returns an entity for range 15. WAKING counts wakingTicks up to
 * getWakingTicks, then shows the boss splash and goes ACTIVE. The state lives both in the states
 * field, which drives the switch, and in a synced byte, with separate synced sleeping, awakening
 * and awake flags. Saved data holds the state name and the remain-active flag, and queued tasks
 * run at the end of each tick.
 */
package net.solvevio.minecraftdungeons.entity.custom.abstracts.boss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.utilities.DelayedTaskExecutor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractAwakeningBoss extends AbstractDungeonsBossEntity implements DelayedTaskExecutor {

    /**
     * A list per tick lets several tasks share one key; the whole list is removed and run
     * together.
     */
    private final Map<Integer, List<Runnable>> delayedTasks = new HashMap<>();

    /**
     * Ticks spent in WAKING, reset to 0 when waking ends; not saved, so a reload mid-wake starts
     * the count over.
     */
    public int wakingTicks = 0;

    public enum AwakeningStates {
        STATE_DETERMINER,
        SLEEPING,
        WAKING,
        ACTIVE
    }

    /**
     * A new entity starts in STATE_DETERMINER, which resolves on its first tick; setState keeps
     * this field and CURRENT_STATE equal.
     */
    public AwakeningStates states = AwakeningStates.STATE_DETERMINER;

    private static final EntityDataAccessor<Byte> CURRENT_STATE = SynchedEntityData.m_135353_(AbstractAwakeningBoss.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> REMAIN_AWAKE = SynchedEntityData.m_135353_(AbstractAwakeningBoss.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_SLEEPING = SynchedEntityData.m_135353_(AbstractAwakeningBoss.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_AWAKENING = SynchedEntityData.m_135353_(AbstractAwakeningBoss.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_AWAKE = SynchedEntityData.m_135353_(AbstractAwakeningBoss.class, EntityDataSerializers.f_135035_);

    protected AbstractAwakeningBoss(EntityType<? extends AbstractDungeonsBossEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        switch (states) {
            case STATE_DETERMINER -> {
                // A boss whose flag is already set goes straight to ACTIVE without the splash.
                if (getRemainActiveFlag()) {
                    setState(AwakeningStates.ACTIVE);
                    this.setRemainActiveFlag(true);
                } else {
                    setState(AwakeningStates.SLEEPING);
                }
            }
            case SLEEPING -> {
                // These calls repeat every sleeping tick, asserting the sleeping flags and passing
                // true to m_21557_ and m_20331_ each time.
                this.m_21557_(true);
                this.setIsSleeping(true);
                this.setIsAwake(false);
                this.setIsAwakening(false);
                this.m_20331_(true);

                LivingEntity target = this.m_9236_().m_45930_(this, 15); // Range before boss wakes up

                if (target != null) {
                    this.setIsAwakening(true);
                    this.setIsAwake(false);
                    this.setIsSleeping(false);
                    this.setState(AwakeningStates.WAKING);
                }
            }
            case WAKING -> {
                // Two separate checks let the tick that reaches the limit also finish waking.
                // Example: with getWakingTicks returning 60, the 60th WAKING tick raises the count
                // to 60 and the second block runs on that same tick; with 0, the first block is
                // skipped and waking ends at once.
                if (wakingTicks < getWakingTicks()) {
                    wakingTicks++;
                    this.m_21557_(true);
                    this.m_20331_(true);
                }

                if (wakingTicks >= getWakingTicks()) {
                    wakingTicks = 0;
                    this.m_21557_(false);
                    // The flag is set before going ACTIVE, so a later save and reload resumes
                    // ACTIVE instead of sleeping again.
                    this.setRemainActiveFlag(true);
                    this.m_20331_(false);

                    this.triggerBossSplash(getBossTitle(), getBossSubtitle(), getBossTitleColor(), getBossSubtitleColor());

                    this.setState(AwakeningStates.ACTIVE);
                    this.setIsAwakening(false);
                    this.setIsSleeping(false);
                    this.setIsAwake(true);
                }
            }
            case ACTIVE -> {
                this.setIsAwake(true);
                this.setIsSleeping(false);
                this.setIsAwakening(false);
            }
        }

        // Runs on both sides after the state logic; a tick that has already passed is never looked
        // up again, so its tasks stay in the map.
        List<Runnable> tasks = delayedTasks.remove(this.f_19797_);
        if (tasks != null) {
            for (Runnable task : tasks) task.run();
        }
    }

    @Override
    public void addDelayedTask(Runnable task, int delay) {
        // Example: at tick 200 with delay 30, the task is added to the list under key 230.
        delayedTasks.computeIfAbsent(this.f_19797_ + delay, k -> new ArrayList<>()).add(task);
    }

    public boolean getRemainActiveFlag() { return this.f_19804_.m_135370_(REMAIN_AWAKE); }

    public void setRemainActiveFlag(boolean set) { this.f_19804_.m_135381_(REMAIN_AWAKE, set); }

    public void setIsSleeping(boolean isSleeping) { this.f_19804_.m_135381_(IS_SLEEPING, isSleeping); }

    public boolean m_5803_() { return this.f_19804_.m_135370_(IS_SLEEPING); }

    public void setIsAwakening(boolean isAwakening) { this.f_19804_.m_135381_(IS_AWAKENING, isAwakening); }

    public boolean isAwakening() { return this.f_19804_.m_135370_(IS_AWAKENING); }

    public void setIsAwake(boolean isAwake) { this.f_19804_.m_135381_(IS_AWAKE, isAwake); }

    public boolean isAwake() { return this.f_19804_.m_135370_(IS_AWAKE); }

    public int getCurrentWakingTickCount() { return wakingTicks; }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);

        pCompound.m_128379_("RemainActive", this.getRemainActiveFlag());

        pCompound.m_128359_("AwakeningState", this.getState().name());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);

        if (pCompound.m_128441_("AwakeningState")) {
            // valueOf throws on a name that matches no constant, so the saved string must equal
            // one of the enum names.
            this.setState(AwakeningStates.valueOf(pCompound.m_128461_("AwakeningState")));
        }

        if (pCompound.m_128441_("RemainActive")) {
            this.setRemainActiveFlag(pCompound.m_128471_("RemainActive"));
        } else {
            // A missing key clears the flag, so the boss goes back to the sleep cycle.
            this.setRemainActiveFlag(false);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();

        this.f_19804_.m_135372_(CURRENT_STATE, (byte) AwakeningStates.STATE_DETERMINER.ordinal());

        this.f_19804_.m_135372_(REMAIN_AWAKE, false);

        this.f_19804_.m_135372_(IS_AWAKENING, false);
        this.f_19804_.m_135372_(IS_AWAKE, false);
        this.f_19804_.m_135372_(IS_SLEEPING, false);
    }

    public AwakeningStates getState() {
        byte stateId = this.f_19804_.m_135370_(CURRENT_STATE);

        AwakeningStates[] vals = AwakeningStates.values();

        // An id outside the enum's range reads as SLEEPING instead of throwing.
        if (stateId < 0 || stateId >= vals.length) {
            return AwakeningStates.SLEEPING;
        }

        return vals[stateId];
    }

    public void setState(AwakeningStates newState) {
        this.f_19804_.m_135381_(CURRENT_STATE, (byte) newState.ordinal());
        states = newState;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Server side only: a set remain-active flag forces ACTIVE, and otherwise re-applying the
        // synced state brings the states field in line with CURRENT_STATE.
        if (!this.m_9236_().m_5776_()) {

            if (getRemainActiveFlag()) {
                this.setState(AwakeningStates.ACTIVE);
            } else {
                if (this.getState() != AwakeningStates.ACTIVE) {
                    this.setState(this.getState());
                }
            }
        }
    }

    public abstract int getWakingTicks();

    public abstract String getBossTitle();

    public abstract String getBossSubtitle();

    public abstract int getBossTitleColor();

    public abstract int getBossSubtitleColor();
}
