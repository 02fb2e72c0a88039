/*
 * Gives a monster a sleep-then-wake cycle run by a state machine in its tick, plus a per-tick
 * scheduler for delayed work. The tick starts in STATE_DETERMINER and moves to SLEEPING unless the
 * remain-active flag is set. It switches to WAKING when a qualifying living entity is within 15
 * blocks, counts up to the subclass's getWakingTicks() and then stays ACTIVE. The state and four
 * flags live in synced entity data, while the local states field picks the branch each tick;
 * setAwakeningState keeps the two matched.
 */
package net.solvevio.minecraftdungeons.entity.custom.abstracts;

import java.util.HashMap;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.SkeletonHorsemanEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.EliteVanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.solvevio.minecraftdungeons.entity.utilities.DelayedTaskExecutor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public abstract class AbstractAwakeningEntity extends Monster implements DelayedTaskExecutor {
    /**
     * Keyed by the absolute tick count at which a task runs; the map holds one task per key, so a
     * second task scheduled for the same tick replaces the first.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * Not saved, so an entity reloaded during WAKING starts counting again from 0.
     */
    public int wakingTicks = 0;

    /**
     * A value of 0 or less makes WAKING finish on its first tick.
     */
    public abstract int getWakingTicks();

    public enum AwakeningStates {
        STATE_DETERMINER, SLEEPING, WAKING, ACTIVE
    }

    /**
     * The tick switch reads this field, not CURRENT_STATE; change it only through
     * setAwakeningState so the two stay equal.
     */
    public AwakeningStates states = AwakeningStates.STATE_DETERMINER;

    private static final EntityDataAccessor<Byte> CURRENT_STATE = SynchedEntityData.m_135353_(AbstractAwakeningEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> REMAIN_AWAKE = SynchedEntityData.m_135353_(AbstractAwakeningEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> IS_SLEEPING = SynchedEntityData.m_135353_(AbstractAwakeningEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_AWAKENING = SynchedEntityData.m_135353_(AbstractAwakeningEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_AWAKE = SynchedEntityData.m_135353_(AbstractAwakeningEntity.class, EntityDataSerializers.f_135035_);

    protected AbstractAwakeningEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        switch (states) {
            case STATE_DETERMINER:
                // Set once waking has finished or by loaded data, so such an entity skips sleeping
                // altogether.
                if (getRemainActiveFlag()) {
                    setAwakeningState(AwakeningStates.ACTIVE);
                    setRemainActiveFlag(true);
                } else {
                    setAwakeningState(AwakeningStates.SLEEPING);
                }
                break;

            case SLEEPING:
                // 睡眠时完全锁定，防止 AI 干扰
                this.m_21557_(true); // 逻辑上禁用 AI (防止试图寻找路径)
                this.setIsSleeping(true);
                setIsAwake(false);
                setIsAwakening(false);

                // 睡眠时无敌
                this.m_20331_(true);

                // Candidates come from a box grown 15 blocks on each side, and the conditions then
                // cap the distance at 15; line of sight is ignored, so walls do not block waking.
                TargetingConditions conditions = TargetingConditions.m_148352_().m_148355_().m_26883_(15.0);
                // The filter drops other awakening entities, this one included, and the listed mob
                // types; the match nearest to this entity's position is returned, or null when
                // none qualifies.
                LivingEntity nearestValid = this.m_9236_().m_45982_(
                        this.m_9236_().m_6443_(LivingEntity.class,
                                this.m_20191_().m_82400_(15.0),
                                e -> e != null && e.m_6084_()
                                        && !(e instanceof VanguardEntity)
                                        && !(e instanceof AbstractAwakeningEntity)
                                        && !(e instanceof EliteVanguardEntity)
                                        && !(e instanceof Skeleton)
                                        && !(e instanceof SkeletonHorsemanEntity)
                                        && !(e instanceof Zombie)
                                        && !(e instanceof RedstoneGolemEntity)
                        ),
                        conditions,
                        this,
                        this.m_20185_(), this.m_20186_(), this.m_20189_()
                );

                if (nearestValid != null) {
                    setIsSleeping(false);
                    setIsAwakening(true);
                    setIsAwake(false);
                    setAwakeningState(AwakeningStates.WAKING);
                }
                break;
            case WAKING:
                // Both checks run in the same tick: with getWakingTicks() of 40, the 40th WAKING
                // tick raises the count to 40 and the second check passes at once.
                if (wakingTicks < getWakingTicks()) {
                    wakingTicks++;
                    // 确保在唤醒期间也不能动，且保持无敌
                    this.m_21557_(true);
                    this.m_20331_(true);
                }
                // 唤醒完成，恢复主动
                if (wakingTicks >= getWakingTicks()) {
                    wakingTicks = 0;
                    // 【重点】在这里解除 AI 禁用
                    this.m_21557_(false);
                    // Makes a reload or a new STATE_DETERMINER pass go straight to ACTIVE instead
                    // of sleeping again.
                    setRemainActiveFlag(true);
                    // 【重点】解除无敌
                    this.m_20331_(false);
                    setAwakeningState(AwakeningStates.ACTIVE);
                    setIsAwakening(false);
                    setIsSleeping(false);
                    setIsAwake(true);
                }
                break;
            // Only refreshes the three flags and leaves AI and invulnerability as they are.
            case ACTIVE:
                setIsAwake(true);
                setIsSleeping(false);
                setIsAwakening(false);
                break;
        }

        // Runs only on the server, after the state logic; remove both fetches and clears the
        // entry, so each task runs once, and only a key equal to the current tick count is looked
        // up.
        if (!this.m_9236_().f_46443_) {
            Runnable task = delayedTasks.remove(this.f_19797_);
            if (task != null) {
                task.run();
            }
        }
    }

    @Override
    public void addDelayedTask(Runnable task, int delayTicks) {
        // Example: at tick count 100 with a delay of 20 the task is stored under 120 and runs in
        // the tick where the count reads 120.
        this.delayedTasks.put(this.f_19797_ + delayTicks, task);
    }

    public boolean getRemainActiveFlag() {
        return this.f_19804_.m_135370_(REMAIN_AWAKE);
    }

    public void setRemainActiveFlag(boolean remainActive) {
        this.f_19804_.m_135381_(REMAIN_AWAKE, remainActive);
    }

    public void setIsSleeping(boolean isSleeping) {
        this.f_19804_.m_135381_(IS_SLEEPING, isSleeping);
    }

    public boolean m_5803_() {
        return this.f_19804_.m_135370_(IS_SLEEPING);
    }

    public void setIsAwakening(boolean isAwakening) {
        this.f_19804_.m_135381_(IS_AWAKENING, isAwakening);
    }

    public boolean isAwakening() {
        return this.f_19804_.m_135370_(IS_AWAKENING);
    }

    public void setIsAwake(boolean isAwake) {
        this.f_19804_.m_135381_(IS_AWAKE, isAwake);
    }

    public boolean isAwake() {
        return this.f_19804_.m_135370_(IS_AWAKE);
    }

    public int getCurrentWakingTickCount() {
        return this.wakingTicks;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128379_("RemainActive", this.getRemainActiveFlag());
        // Saves the name of the synced state, which is still STATE_DETERMINER if the entity is
        // saved before its first tick.
        nbt.m_128359_("AwakeningState", this.getAwakeningState().name());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128441_("AwakeningState")) {
            // valueOf throws on a name that matches none of the four constants.
            this.setAwakeningState(AwakeningStates.valueOf(nbt.m_128461_("AwakeningState")));
        }
        if (nbt.m_128441_("RemainActive")) {
            this.setRemainActiveFlag(nbt.m_128471_("RemainActive"));
        } else {
            // Data without the key counts as never having woken.
            this.setRemainActiveFlag(false);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // State ordinal 0 with every flag false until the first tick or loaded data changes them.
        this.f_19804_.m_135372_(CURRENT_STATE, (byte) AwakeningStates.STATE_DETERMINER.ordinal());
        this.f_19804_.m_135372_(REMAIN_AWAKE, false);

        this.f_19804_.m_135372_(IS_AWAKENING, false);
        this.f_19804_.m_135372_(IS_AWAKE, false);
        this.f_19804_.m_135372_(IS_SLEEPING, false);
    }

    public AwakeningStates getAwakeningState() {
        byte stateIndex = this.f_19804_.m_135370_(CURRENT_STATE);
        AwakeningStates[] values = AwakeningStates.values();
        // A byte outside 0..3 falls back to SLEEPING instead of throwing.
        if (stateIndex < 0 || stateIndex >= values.length) {
            return AwakeningStates.SLEEPING;
        }
        return values[stateIndex];
    }

    public void setAwakeningState(AwakeningStates newState) {
        this.f_19804_.m_135381_(CURRENT_STATE, (byte) newState.ordinal());
        this.states = newState;

        // 服务端按状态禁用或恢复 AI
        if (!this.m_9236_().f_46443_) {
            // STATE_DETERMINER leaves the AI flag unchanged; the next tick turns it into ACTIVE or
            // SLEEPING.
            if (newState == AwakeningStates.ACTIVE) {
                this.m_21557_(false);
            } else if (newState == AwakeningStates.SLEEPING || newState == AwakeningStates.WAKING) {
                this.m_21557_(true);
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The remain-active flag stays false here, so after a reload this entity stays awake
        // through its saved state name.
        if (this.getSpawnType() == MobSpawnType.SPAWN_EGG) {
            this.setAwakeningState(AwakeningStates.ACTIVE);
        }
        if (!this.m_9236_().m_5776_()) {
            if (this.getRemainActiveFlag()) {
                this.setAwakeningState(AwakeningStates.ACTIVE);
            } else if (this.getAwakeningState() != AwakeningStates.ACTIVE) {
                // Re-applying the current state copies it into the local field and sets the AI
                // flag to match.
                this.setAwakeningState(this.getAwakeningState());
            }
        }
    }
}
