/*
 * A large Raider mob with GeckoLib animations moves through four power states (sleeping, waking,
 * awake, deactivating). A nearby tempest golem, a resonance crystal or neither decides which state
 * it is in. On its first tick with f_46443_ false it searches a 50-block cube around itself,
 * preferring the nearest TempestGolemEntity over the nearest ResonanceCrystalBlockEntity, and with
 * neither it stays awake for good. Later ticks poll the bound crystal's POWERED property and count
 * down 60-tick transitions, while outside callers can also change the state through
 * setActiveFromCrystal, activateFromTempest and permanentActivateFromTempest. The state lives in a
 * field mirrored into STATE_DATA, which the animation predicates read to pick clips, and the
 * binding and state are kept through the tag keys written in m_7380_ and read back in m_7378_.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.solvevio.minecraftdungeons.block.custom.ResonanceCrystal;
import net.solvevio.minecraftdungeons.block.entity.ResonanceCrystalBlockEntity;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.MountaineerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.RoyalGuardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

/**
 * The golem starts in SLEEPING with m_21557_(true). Every path that sets AWAKE also calls
 * m_21557_(false), and the paths into the other states set it back to true, except
 * activateFromTempest and tryBindNearestController's non-active branch, which leave it as it was.
 */
@SuppressWarnings("ALL")
public class SquallGolemEntity extends Raider implements GeoEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Half-width of the cube searched in tryBindNearestController, so the box runs from -50 to +50
     * on each axis around the golem's block position. The crystal scan therefore visits 101 * 101
     * * 101 = 1,030,301 positions, and it runs only once, when no tempest golem is found.
     */
    private static final int CRYSTAL_RADIUS = 50;
    /**
     * Countdown loaded into wakeupTicks on entering WAKING or DEACTIVATING. In the lower switch of
     * m_8119_ a value of 60 is decremented to 0 over 60 ticks, and the state only changes on the
     * following tick, when the counter is already 0.
     */
    private static final int ACTIVATE_TICKS = 60;

    /**
     * Set when a WAKING countdown finishes, whatever started it, and by both tempest activation
     * methods. It is saved under "ActivatedByTempest" and reported through isActivatedByTempest.
     */
    private boolean activatedByTempest = false;
    /**
     * Read only during the one-time binding step of m_8119_, so it has effect only if set before
     * that first tick runs.
     */
    private boolean spawnedByTempest = false;
    /**
     * Crystal whose POWERED property is polled each tick. It is null when unbound, when bound to a
     * tempest golem instead, or after the crystal block entity has gone.
     */
    @Nullable
    private BlockPos boundCrystal = null;
    /**
     * While true, every tick forces AWAKE and returns before any crystal or countdown logic. A
     * DEACTIVATING set from outside is therefore replaced by AWAKE on the next tick.
     */
    private boolean permanentOn = false;
    /**
     * Guards the binding search so it runs once per golem. It is saved, so a reloaded golem does
     * not search again.
     */
    private boolean boundTried = false;

    /**
     * UUID of the nearest tempest golem found at binding time. Within this class it is only
     * stored, saved and exposed through the getters near the end.
     */
    @Nullable
    private UUID boundTempestGolem = null;

    /**
     * Ordinals are what travel through STATE_DATA and what getEffectiveState maps back, so
     * reordering the constants changes the meaning of synced values. Saved data uses name()
     * instead.
     */
    public enum SquallGolemStates {
        SLEEPING,
        WAKING,
        AWAKE,
        DEACTIVATING
    }

    /**
     * Copy of the state held where f_46443_ is false. m_8119_, setActiveFromCrystal,
     * activateFromTempest and m_6469_ read this field directly rather than STATE_DATA.
     */
    private SquallGolemStates state = SquallGolemStates.SLEEPING;
    private int wakeupTicks = 0;

    /**
     * Integer synced-data slot holding the ordinal of the current state, registered in m_8097_
     * with SLEEPING's ordinal 0.
     */
    private static final EntityDataAccessor<Integer> STATE_DATA =
            SynchedEntityData.m_135353_(SquallGolemEntity.class, EntityDataSerializers.f_135028_);

    /**
     * m_21557_(true) here matches the SLEEPING default of state before the first tick decides the
     * real state.
     */
    public SquallGolemEntity(EntityType<? extends Raider> type, Level level) {
        super(type, level);
        this.m_21557_(true);
        this.f_19811_ = true;
    }

    /**
     * Takes Monster.m_21552_ as the base and overrides six attribute values before building the
     * supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 90)
                .m_22268_(Attributes.f_22281_, 25)
                .m_22268_(Attributes.f_22284_, 4)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22265_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Until the first sync arrives, readers of STATE_DATA see SLEEPING, so the sleeping idle
        // clip plays.
        this.f_19804_.m_135372_(STATE_DATA, SquallGolemStates.SLEEPING.ordinal());
    }

    /**
     * The empty body means nothing is done with the wave number or flag passed in.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {
    }

    /**
     * The field is updated on both sides, but STATE_DATA is written only when f_46443_ is false,
     * so that is the only side whose changes are pushed out.
     */
    private void setAndSyncState(SquallGolemStates newState) {
        this.state = newState;
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(STATE_DATA, newState.ordinal());
        }
    }

    /**
     * When f_46443_ is true the value comes from STATE_DATA, and any ordinal outside 0..3 (for
     * example -1 or 4) falls back to SLEEPING instead of throwing. Otherwise the local field is
     * returned.
     */
    private SquallGolemStates getEffectiveState() {
        if (this.m_9236_().f_46443_) {
            int ord = this.f_19804_.m_135370_(STATE_DATA);
            SquallGolemStates[] vals = SquallGolemStates.values();
            if (ord >= 0 && ord < vals.length) return vals[ord];
            return SquallGolemStates.SLEEPING;
        } else {
            return this.state;
        }
    }

    @Override
    public boolean m_5825_() { return true; }

    /**
     * Must be called before the golem's first tick, because boundTried stops the binding branch
     * from running again.
     */
    public void setSpawnedByTempest(boolean value) {
        this.spawnedByTempest = value;
    }

    public boolean isSpawnedByTempest() {
        return this.spawnedByTempest;
    }

    @Override
    protected void m_8099_() {
        // Goals are added with priorities 1 to 3, and the GenericAttackGoal shares priority 1 with
        // the float goal.
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));

        // The lambda triggers "squall_golem_slam" on "attackController". Both names must match the
        // triggerable animation registered in registerControllers, or the slam will not play.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<>(
                this,
                8,
                12,
                3.0,
                (entity) -> entity.triggerAnim("attackController", "squall_golem_slam"),
                DungeonsSounds.SQUALL_GOLEM_ATTACK.get(),
                true,
                3.0,
                3.0,
                2.0,
                DungeonsParticles.UPWARD_WHOOSH.get(),
                1.0,
                true,
                30,
                30,
                null,
                0,
                0,
                () -> true,
                65392
        ));

        // Players and hurt-by retaliation target at priority 1, and iron golems and villagers at
        // priority 2.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, AbstractVillager.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Four controllers run side by side: state clips (with sound keyframes), the turbine loop,
        // the triggered attack and death. Each predicate reads getEffectiveState or m_21224_
        // rather than the raw field.
        controllers.add(new AnimationController(this, "stateController", 4, this::statePredicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));
        controllers.add(new AnimationController(this, "turbineController", 4, this::turbinePredicate));
        // The predicate always returns CONTINUE, so this controller plays only what triggerAnim
        // starts, and the slam runs once to its end.
        AnimationController<SquallGolemEntity> attack = new AnimationController<>(this, "attackController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("squall_golem_slam", RawAnimation.begin().then("animation.squall_golem.attack", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);
        controllers.add(new AnimationController(this, "deathController", 5, this::deathPredicate));
    }

    /**
     * Turbines loop only during WAKING, and every other state stops this controller.
     */
    private PlayState turbinePredicate(AnimationState<SquallGolemEntity> event) {
        SquallGolemStates state = this.getEffectiveState();
        switch (state) {
            case WAKING ->
                    event.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.turbines", Animation.LoopType.LOOP));
            default -> {
                return PlayState.STOP;
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Each state picks one clip. WAKING and DEACTIVATING play once, while SLEEPING and AWAKE loop,
     * and AWAKE chooses walk or idle from event.isMoving().
     */
    private PlayState statePredicate(AnimationState<SquallGolemEntity> event) {
        SquallGolemStates effective = this.getEffectiveState();
        switch (effective) {
            case WAKING ->
                    event.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.power_up", Animation.LoopType.PLAY_ONCE));
            case SLEEPING ->
                    event.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.idle_deactivated", Animation.LoopType.LOOP));
            case AWAKE -> {
                if (event.isMoving()) {
                    event.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.walk", Animation.LoopType.LOOP));
                } else {
                    event.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.idle", Animation.LoopType.LOOP));
                }
            }
            case DEACTIVATING ->
                    event.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.power_down", Animation.LoopType.PLAY_ONCE));
            default -> {
                return PlayState.STOP;
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Plays the death clip once m_21224_ is true. m_6153_ keeps the body present for 60 ticks so
     * the clip has time to play.
     */
    private PlayState deathPredicate(AnimationState<SquallGolemEntity> event) {
        if (this.m_21224_()) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.death", Animation.LoopType.PLAY_ONCE));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Once m_21224_ is true the golem's velocity is zeroed and several flags are set, and the
        // method returns before any state logic, so the state stops changing.
        if (this.m_21224_()) {
            this.m_20256_(Vec3.f_82478_);
            this.f_19794_ = true;
            this.m_20242_(true);
            this.m_21557_(true);
            return;
        }

        // All binding and state changes below happen only when f_46443_ is false, and the other
        // side just follows STATE_DATA.
        if (this.m_9236_().f_46443_) return;

        // One-time binding. boundTried is set first, so the search never repeats even if it finds
        // nothing.
        if (!this.boundTried) {
            this.boundTried = true;
            // Golems spawned by a tempest golem skip the search entirely and wait asleep for
            // activateFromTempest or permanentActivateFromTempest.
            if (this.spawnedByTempest) {
                this.permanentOn = false;
                this.setAndSyncState(SquallGolemStates.SLEEPING);
                this.m_21557_(true);
            } else {
                tryBindNearestController();
                // With neither a crystal nor a tempest golem bound after the search, the golem
                // becomes permanently on and starts awake.
                if (this.boundCrystal == null && this.boundTempestGolem == null) {
                    this.permanentOn = true;
                    this.setAndSyncState(SquallGolemStates.AWAKE);
                    this.m_21557_(false);
                } else if (this.boundCrystal != null) {
                    this.setAndSyncState(SquallGolemStates.SLEEPING);
                }
            }
        }

        if (permanentOn) {
            this.setAndSyncState(SquallGolemStates.AWAKE);
            this.m_21557_(false);
            return;
        }

        // Crystal polling runs only for crystal-bound golems, because permanentOn golems returned
        // above.
        if (boundCrystal != null) {
            BlockEntity be = this.m_9236_().m_7702_(boundCrystal);
            // If the block entity at the bound position is no longer a
            // ResonanceCrystalBlockEntity, the golem unbinds, turns permanentOn and plays the
            // power-on sound at volume 3. On the next tick the permanentOn branch sets AWAKE
            // straight away.
            if (!(be instanceof ResonanceCrystalBlockEntity)) {
                this.boundCrystal = null;
                this.permanentOn = true;
                this.setAndSyncState(SquallGolemStates.WAKING);
                this.wakeupTicks = ACTIVATE_TICKS;
                this.m_21557_(true);
                this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.SQUALL_GOLEM_POWER_ON.get(), SoundSource.HOSTILE, 3.0F, 1.0F);
                return;
            } else {
                // POWERED is read from the block state at the bound position, not from the block
                // entity.
                boolean powered = this.m_9236_().m_8055_(boundCrystal).m_61143_(ResonanceCrystal.POWERED);
                // WAKING has no case here, so a crystal-driven wake keeps counting down in the
                // lower switch even if power drops. For example, power going off mid-wake still
                // ends in AWAKE, and DEACTIVATING only starts on a later tick.
                switch (state) {
                    case SLEEPING -> {
                        if (powered) {
                            this.setAndSyncState(SquallGolemStates.WAKING);
                            this.wakeupTicks = ACTIVATE_TICKS;
                            this.m_21557_(true);
                            this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.SQUALL_GOLEM_POWER_ON.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                        }
                    }
                    case AWAKE -> {
                        if (!powered) {
                            this.setAndSyncState(SquallGolemStates.DEACTIVATING);
                            this.wakeupTicks = ACTIVATE_TICKS;
                            this.m_21557_(true);
                            this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.SQUALL_GOLEM_POWER_OFF.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                        }
                    }
                    case DEACTIVATING -> {
                        if (this.wakeupTicks > 0) {
                            this.wakeupTicks--;
                        } else {
                            this.setAndSyncState(SquallGolemStates.SLEEPING);
                            this.m_21557_(true);
                        }
                    }
                }
            }
        }

        // Countdowns for every binding, including tempest-bound golems put into WAKING by
        // activateFromTempest, which have no crystal branch above.
        switch (state) {
            case WAKING -> {
                if (this.wakeupTicks > 0) this.wakeupTicks--;
                else {
                    this.setAndSyncState(SquallGolemStates.AWAKE);
                    this.m_21557_(false);
                    // Set on every completed wake, including crystal-driven ones.
                    this.activatedByTempest = true;
                }
            }
            case DEACTIVATING -> {
                if (this.wakeupTicks > 0) this.wakeupTicks--;
                else {
                    this.setAndSyncState(SquallGolemStates.SLEEPING);
                    this.m_21557_(true);
                }
            }
        }
    }

    /**
     * Lets outside code push the crystal's power change at once instead of waiting for the poll.
     * It only acts from SLEEPING (on) or AWAKE (off), so calls during WAKING or DEACTIVATING are
     * ignored, and it does nothing when f_46443_ is true.
     */
    public void setActiveFromCrystal(boolean on) {
        if (this.m_9236_().f_46443_) return;
        if (on) {
            if (state == SquallGolemStates.SLEEPING) {
                this.setAndSyncState(SquallGolemStates.WAKING);
                this.wakeupTicks = ACTIVATE_TICKS;
                this.m_21557_(true);
                this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.SQUALL_GOLEM_POWER_ON.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        } else {
            if (state == SquallGolemStates.AWAKE) {
                this.setAndSyncState(SquallGolemStates.DEACTIVATING);
                this.wakeupTicks = ACTIVATE_TICKS;
                this.m_21557_(true);
                this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.SQUALL_GOLEM_POWER_OFF.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Tempest golems win over crystals. If any TempestGolemEntity lies in the cube, no crystal
     * scan happens. The nearest candidate is the one with the smallest m_20280_ value, and ties
     * keep the first one seen.
     */
    private void tryBindNearestController() {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;

        BlockPos me = this.m_20183_();
        int r = CRYSTAL_RADIUS;

        List<TempestGolemEntity> nearbyTempests = server.m_45976_(
                TempestGolemEntity.class,
                new AABB(
                        me.m_7918_(-r, -r, -r),
                        me.m_7918_(r, r, r)
                )
        );

        TempestGolemEntity nearestTempest = null;
        double bestDist = Double.MAX_VALUE;

        for (TempestGolemEntity tempest : nearbyTempests) {
            double dist = tempest.m_20280_(this);
            if (dist < bestDist) {
                bestDist = dist;
                nearestTempest = tempest;
            }
        }

        // Binding to a tempest golem clears any crystal and permanentOn. The golem wakes now if
        // that golem isCurrentlyActive, and otherwise sleeps.
        if (nearestTempest != null) {
            this.boundTempestGolem = nearestTempest.m_20148_();
            this.boundCrystal = null;
            this.permanentOn = false;

            if (nearestTempest.isCurrentlyActive()) {
                this.setAndSyncState(SquallGolemStates.WAKING);
                this.wakeupTicks = ACTIVATE_TICKS;
                this.m_21557_(true);
                this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.SQUALL_GOLEM_POWER_ON.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            } else {
                this.setAndSyncState(SquallGolemStates.SLEEPING);
            }
            return;
        }

        // The crystal search checks every position in the cube for a ResonanceCrystalBlockEntity
        // and keeps the one with the smallest m_123331_ value to the golem's own position.
        BlockPos bestCrystal = null;
        double best = Double.MAX_VALUE;

        for (BlockPos p : BlockPos.m_121940_(
                me.m_7918_(-r, -r, -r),
                me.m_7918_(r, r, r)
        )) {
            BlockEntity be = server.m_7702_(p);
            if (be instanceof ResonanceCrystalBlockEntity) {
                double d = p.m_123331_(me);
                if (d < best) {
                    best = d;
                    bestCrystal = p.m_7949_();
                }
            }
        }

        // No state is set here, because the caller in m_8119_ sets SLEEPING once a crystal is
        // bound. With no crystal, both bindings stay null and the caller turns the golem
        // permanently on.
        if (bestCrystal != null) {
            this.boundCrystal = bestCrystal;
            this.boundTempestGolem = null;
        }
    }

    /**
     * BoundCrystal (as a long) and BoundTempestGolem are written only when present, while the
     * booleans, the countdown and the state name are always written.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("ActivatedByTempest", this.activatedByTempest);
        if (this.boundCrystal != null) tag.m_128356_("BoundCrystal", this.boundCrystal.m_121878_());
        if (this.boundTempestGolem != null) tag.m_128362_("BoundTempestGolem", this.boundTempestGolem);
        tag.m_128379_("PermanentOn", this.permanentOn);
        tag.m_128405_("WakeupTicks", this.wakeupTicks);
        tag.m_128359_("SquallState", this.state.name());
        tag.m_128379_("BoundTried", this.boundTried);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.activatedByTempest = tag.m_128471_("ActivatedByTempest");
        if (tag.m_128441_("BoundCrystal"))
            this.boundCrystal = BlockPos.m_122022_(tag.m_128454_("BoundCrystal"));
        this.permanentOn = tag.m_128471_("PermanentOn");
        this.wakeupTicks = tag.m_128451_("WakeupTicks");
        if (tag.m_128441_("SquallState")) {
            // valueOf throws IllegalArgumentException for a name outside the four constants. The
            // state is also pushed into STATE_DATA so a reloaded golem shows the right clip
            // without waiting for a transition.
            this.state = SquallGolemStates.valueOf(tag.m_128461_("SquallState"));
            this.f_19804_.m_135381_(STATE_DATA, this.state.ordinal());
        }
        this.boundTried = tag.m_128471_("BoundTried");
        if (tag.m_128403_("BoundTempestGolem"))
            this.boundTempestGolem = tag.m_128342_("BoundTempestGolem");
        // Restores m_21557_ to match the loaded state, false only for AWAKE, since the flag itself
        // is not in the tag.
        switch (this.state) {
            case AWAKE -> this.m_21557_(false);
            case SLEEPING, WAKING, DEACTIVATING -> this.m_21557_(true);
        }
    }

    /**
     * No ambient sound is returned, because the idle sound comes from animation keyframes in
     * onSoundKeyframe.
     */
    @Nullable
    @Override
    protected SoundEvent m_7515_() { return null; }

    @Override
    protected SoundEvent m_7975_(DamageSource src) { return DungeonsSounds.SQUALL_GOLEM_HURT.get(); }

    @Override
    protected SoundEvent m_5592_() { return DungeonsSounds.SQUALL_GOLEM_DEATH.get(); }

    /**
     * Returns the same 3 by 3 size for every pose.
     */
    @Override
    public @NotNull EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20398_(3.0f, 3.0f); }

    @Override
    public boolean m_6087_() { return true; }

    @Override
    public boolean m_5829_() { return true; }

    /**
     * Returns false when unbound, otherwise true only for a position equal to the bound crystal.
     */
    public boolean isBoundTo(BlockPos pos) { return boundCrystal != null && boundCrystal.equals(pos); }

    /**
     * Runs only when f_46443_ is true and plays sounds locally at the golem's x and z, half of
     * m_20206_ above its y. Keyframe names other than the three listed are ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        SquallGolemEntity squallGolem = this;
        if (!squallGolem.m_9236_().f_46443_) return;
        String effect = event.getKeyframeData().getSound();
        double x = squallGolem.m_20185_();
        double y = squallGolem.m_20186_() + squallGolem.m_20206_() / 2.0;
        double z = squallGolem.m_20189_();
        switch (effect) {
            case "squall_golem_idle_sound" -> squallGolem.m_9236_().m_7785_(x, y, z, DungeonsSounds.SQUALL_GOLEM_IDLE.get(), squallGolem.m_5720_(), 1.0f, 1.0f, false);
            case "step_left" -> squallGolem.m_9236_().m_7785_(x, y, z, DungeonsSounds.SQUALL_GOLEM_STEP_LEFT.get(), squallGolem.m_5720_(), 1.0f, 1.0f, false);
            case "step_right" -> squallGolem.m_9236_().m_7785_(x, y, z, DungeonsSounds.SQUALL_GOLEM_STEP_RIGHT.get(), squallGolem.m_5720_(), 1.0f, 1.0f, false);
        }
    }

    public boolean isBoundToTempestGolem() { return boundTempestGolem != null; }

    @Nullable
    public UUID getBoundTempestGolemUUID() { return boundTempestGolem; }

    /**
     * From SLEEPING or DEACTIVATING this starts a 60-tick wake and looks for a target at once,
     * while AWAKE or WAKING calls are ignored. It does not change m_21557_, which the lower switch
     * of m_8119_ clears when the countdown ends.
     */
    public void activateFromTempest() {
        if (this.m_9236_().f_46443_) return;
        if (state == SquallGolemStates.AWAKE || state == SquallGolemStates.WAKING) return;
        this.activatedByTempest = true;
        this.setAndSyncState(SquallGolemStates.WAKING);
        this.m_5496_(DungeonsSounds.SQUALL_GOLEM_POWER_ON.get(), 3.0F, 1.0F);
        this.wakeupTicks = ACTIVATE_TICKS;
        this.acquireImmediateTarget();
    }

    /**
     * Skips the countdown and goes straight to AWAKE. permanentOn then keeps it awake on every
     * later tick. There is no f_46443_ check here, unlike activateFromTempest.
     */
    public void permanentActivateFromTempest() {
        this.activatedByTempest = true;
        this.permanentOn = true;
        this.setAndSyncState(SquallGolemStates.AWAKE);
        this.m_21557_(false);
        this.acquireImmediateTarget();
    }

    /**
     * True for either flag, so a permanently-on golem counts as tempest-activated even if
     * activatedByTempest is false.
     */
    public boolean isActivatedByTempest() { return this.activatedByTempest || this.permanentOn; }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    /**
     * Counts ticks after death and removes the entity once the counter reaches 60 and f_46443_ is
     * false, giving the death clip its time.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 60 && !this.m_9236_().f_46443_) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Keeps an existing target while its m_6084_ is true. Otherwise it gathers living entities
     * within the bounding box grown by 64, excluding itself and blacklisted types, and picks the
     * nearest that passes the 64-range targeting conditions.
     */
    private void acquireImmediateTarget() {
        if (this.m_9236_().f_46443_) return;
        if (this.m_5448_() != null && this.m_5448_().m_6084_()) return;
        TargetingConditions tc = TargetingConditions.m_148352_().m_148355_().m_26883_(64.0);
        LivingEntity found = this.m_9236_().m_45982_(
                this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(64.0), e -> e != null && e.m_6084_() && e != this && !isIgnoredTarget(e)),
                tc, this, this.m_20185_(), this.m_20186_(), this.m_20189_()
        );
        if (found != null) this.m_6710_(found);
    }

    /**
     * Entity types excluded by acquireImmediateTarget through isIgnoredTarget. The goals
     * registered in m_8099_ do not consult this set.
     */
    private static final Set<EntityType<?>> SQUALL_ATTACK_BLACKLIST = Set.of(
            DungeonsEntities.TEMPEST_GOLEM.get(),
            DungeonsEntities.SQUALL_GOLEM.get(),
            DungeonsEntities.WIND_PILLAR.get(),
            DungeonsEntities.FROZEN_ZOMBIE.get(),
            DungeonsEntities.MOUNTAINEER.get(),
            DungeonsEntities.WIND_CALLER.get(),
            DungeonsEntities.ICEOLOGER.get(),
            DungeonsEntities.ROYAL_GUARD.get(),
            EntityType.f_20513_,
            EntityType.f_20493_,
            EntityType.f_20568_,
            EntityType.f_20495_
    );

    /**
     * Public and static so other code can share the same exclusion list, matched by exact
     * EntityType.
     */
    public static boolean isIgnoredTarget(LivingEntity entity) {
        EntityType<?> type = entity.m_6095_();
        return SQUALL_ATTACK_BLACKLIST.contains(type);
    }

    /**
     * Reads the state field directly, so damage is refused only while SLEEPING. WAKING and
     * DEACTIVATING golems can be hurt, and damage from any listed attacker class is refused in
     * every state.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (this.state == SquallGolemStates.SLEEPING) {
            return false;
        }
        Entity attacker = pSource.m_7639_();
        if (attacker instanceof TempestGolemEntity) return false;
        if (pSource.m_7639_() instanceof SquallGolemEntity) return false;
        if (pSource.m_7639_() instanceof WindPillarEntity) return false;
        if (pSource.m_7639_() instanceof WindCallerEntity) return false;
        if (pSource.m_7639_() instanceof Stray) return false;
        if (pSource.m_7639_() instanceof FrozenZombieEntity) return false;
        if (pSource.m_7639_() instanceof RoyalGuardEntity) return false;
        if (pSource.m_7639_() instanceof IceologerEntity) return false;
        if (pSource.m_7639_() instanceof MountaineerEntity) return false;
        if (pSource.m_7639_() instanceof Vindicator) return false;
        return super.m_6469_(pSource, pAmount);
    }

    @Override public boolean m_7490_() { return false; }

    @Override
    public SoundEvent m_7930_() {
        return DungeonsSounds.SQUALL_GOLEM_POWER_ON.get();
    }
}
