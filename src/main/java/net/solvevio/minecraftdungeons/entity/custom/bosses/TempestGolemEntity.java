/*
 * A stationary boss that moves through the GolemState stages STATE_DETERMINER, SLEEPING, WAKING
 * and ACTIVE, stepped once per m_8107_ call and mirrored to clients through two synced data values
 * and to disk through NBT. On being added to the world it places eight tagged squall golems and
 * binds or creates a left and a right WindPillarEntity, which it re-checks every 20 ticks. Each
 * pillar reporting deactivation through onPillarDeactivated switches off one arm, and with both
 * arms off a delayed enterStun opens the only window in which ordinary damage lands. The stun ends
 * after 600 ticks or after 23% of max health is lost, re-arming the pillars and releasing the next
 * squall wave. Every tick it also steers the targets of nearby mobs between itself, its pillars
 * and its own target.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.ai.post_arch_illager.TempestGolemShieldAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.post_arch_illager.TempestGolemSlamAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.post_arch_illager.TempestGolemSummonTornadoGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.SquallGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.NotNull;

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
 * Most behaviour runs from m_8107_ (stage machine, stun timing, target steering) and m_8119_
 * (rotation, tether, pillar upkeep, death cleanup).
 */
public class TempestGolemEntity extends AbstractDungeonsBossEntity implements GeoEntity {
    /**
     * STATE_DETERMINER is a placeholder that the first m_8107_ call resolves into ACTIVE or
     * SLEEPING. The ordinal is what DATA_GOLEM_STATE carries, so reordering the constants changes
     * what synced bytes mean. NBT stores the name instead, so renaming a constant makes valueOf
     * throw when loading older saves.
     */
    public enum GolemState { STATE_DETERMINER, SLEEPING, WAKING, ACTIVE }
    /**
     * Server-side copy that the m_8107_ switch reads; setGolemState keeps it in step with
     * DATA_GOLEM_STATE.
     */
    private GolemState state = GolemState.STATE_DETERMINER;
    /**
     * Set to 120 when the golem wakes and lowered by one per m_8107_ call in WAKING, so ACTIVE
     * begins on the 121st call. It is saved as WakeupTicks.
     */
    private int wakeupTicks = 0;
    /**
     * Raised in onAddedToWorld on the server and cleared only by the SLEEPING branch when
     * persistedActive is also true, so a reloaded golem that had woken skips the wake sequence.
     */
    private boolean justLoaded = false;
    /**
     * Guards spawnSquallGolems against running twice; it is restored from SquallsSpawned, so a
     * golem whose tag was read before onAddedToWorld runs places no new squalls.
     */
    private boolean hasSpawnedSqualls = false;
    /**
     * One-shot latch for triggerBossSplash; it is not saved, so the splash shows again after a
     * reload once the golem stops sleeping.
     */
    private boolean canDoSplash = true;
    /**
     * Saved as PillarsSpawned; it stops onAddedToWorld from creating pillars when none are found
     * nearby, though ensurePillarsBound does not consult it.
     */
    private boolean pillarsSpawned = false;
    /**
     * Counts down in m_8119_; when it reaches zero the pillars are rebound and synced and the
     * count restarts at 20.
     */
    private int pillarCheckCooldown = 20;
    /**
     * Counts completed stuns and picks the squall wave in exitStun: 1 gives second_wave, 2
     * third_wave, 3 fourth_wave, any higher count none. It is not saved.
     */
    private int stunExitCount = 0;
    /**
     * Counts stunned ticks since the loop sound last played; the sound repeats each
     * STUN_SOUND_INTERVAL (30) ticks.
     */
    private int stunSoundTick = 0;
    private static final int STUN_SOUND_INTERVAL = 30;
    /**
     * Plain copy of DATA_PERSISTED_ACTIVE, written only through setPersistedActiveFlag.
     */
    private boolean persistedActive = false;
    /**
     * Set by onPillarDeactivated and cleared together with rightArmDeactivated by exitStun;
     * syncArmsWithPillars keeps each pillar's activity opposite to its flag.
     */
    private boolean leftArmDeactivated = false;
    private boolean rightArmDeactivated = false;
    /**
     * While true, m_6469_ lets ordinary damage through and m_8119_ passes false to m_20331_; the
     * stun timers in m_8107_ only advance while it is set.
     */
    private boolean stunned = false;
    /**
     * Returned by m_5803_; true in SLEEPING and WAKING, which also holds back the boss splash
     * until ACTIVE.
     */
    private boolean sleeping = true;
    /**
     * Set by enterStun and again by exitStun and never cleared in this class.
     */
    public boolean hasBeenStunned = false;
    /**
     * True from enterStun until exitStun.
     */
    public boolean stunnedTextureActive = false;
    /**
     * Either pillar reference can be null or point to a dead entity between checks;
     * ensurePillarsBound rebinds or replaces it.
     */
    private WindPillarEntity leftPillar;
    private WindPillarEntity rightPillar;
    /**
     * The left pillar goes at +7 x and the right at -7 x, both at +8.5 z; a golem at x=100, z=200
     * gets pillars at (107, 208.5) and (93, 208.5).
     */
    private static final double PILLAR_X_OFFSET = 7.0;
    private static final double PILLAR_Z_OFFSET = 8.5;
    /**
     * stunTimer counts stunned ticks toward the 600-tick limit; hpAtStunStart is the m_21223_
     * value when enterStun ran, the base for the 23% damage limit.
     */
    private int stunTimer = 0;
    private float hpAtStunStart;
    /**
     * Horizontal anchor captured in onAddedToWorld and restored by handleGroundTether; it is not
     * saved, so after a reload it is taken from wherever the golem then stands.
     */
    private double spawnX;
    private double spawnZ;
    /**
     * Counts m_8119_ calls between tether corrections, resetting at 10.
     */
    private int tetherTickTimer = 0;
    private boolean canTakeDamage = false;

    @Override
    public boolean m_20068_(){return false;}

    /**
     * Holds the GolemState ordinal as a byte; getGolemState bounds-checks it on the way back out.
     */
    private static final EntityDataAccessor<Byte> DATA_GOLEM_STATE =
            SynchedEntityData.m_135353_(TempestGolemEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Marks that the golem has ever been woken; set on waking and on each ACTIVE tick, saved as
     * PersistedActive, and read by STATE_DETERMINER and onAddedToWorld to skip the sleep stage.
     */
    private static final EntityDataAccessor<Boolean> DATA_PERSISTED_ACTIVE =
            SynchedEntityData.m_135353_(TempestGolemEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Progress is rewritten from m_21223_ / m_21233_ each m_8107_ call. Visibility is passed to
     * bossBar.m_8321_ as true on waking or when ACTIVE, and as false when SLEEPING or WAKING is
     * set through setGolemState.
     */
    private final ServerBossEvent bossBar = new ServerBossEvent(
            Component.m_237113_("Tempest Golem"),
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.NOTCHED_6
    );

    public TempestGolemEntity(EntityType<? extends TempestGolemEntity> type, Level level) {
        super(type, level);
        this.setPlaySpawnSplash(false);
        this.f_21364_ = 11000;
    }

    /**
     * Gives the two synced values their starting contents, STATE_DETERMINER and false, so the
     * getters can be read before any state has been set.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_GOLEM_STATE, (byte) GolemState.STATE_DETERMINER.ordinal());
        this.f_19804_.m_135372_(DATA_PERSISTED_ACTIVE, false);
    }

    /**
     * Matches the 105-tick threshold that m_6153_ checks before removal.
     */
    @Override
    public int getMaxDeathTime() { return 105; }

    /**
     * Builds on Monster's base attribute supplier and overrides six attribute values.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22281_, 20.0)
                .m_22268_(Attributes.f_22284_, 15.0)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22265_();
    }

    /**
     * Slam and shield goals share priority 1 ahead of the tornado goal. The player selector
     * excludes any player for which m_7500_ or m_5833_ returns true; a second selector at priority
     * 2 picks IronGolem. The anonymous subclasses return 64.0 and 48.0 from m_7623_.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new TempestGolemSlamAttackGoal(this));
        this.f_21345_.m_25352_(1, new TempestGolemShieldAttackGoal(this));
        this.f_21345_.m_25352_(2, new TempestGolemSummonTornadoGoal(this));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                this, Player.class, 10, true, false,
                e -> e instanceof Player && !((Player) e).m_7500_() && !e.m_5833_()
        ) {
            @Override protected double m_7623_() { return 64.0D; }
        });

        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this, IronGolem.class, true
        ) {
            @Override protected double m_7623_() { return 48.0D; }
        });
    }

    /**
     * f_20919_ rises by one per call; once it reaches 105, the removal with reason KILLED runs
     * only where the level's f_46443_ is false.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 105 && !this.m_9236_().f_46443_) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public boolean isStunned() {
        return this.stunned;
    }


    @Override
    public boolean m_5803_() {
        return this.sleeping;
    }

    /**
     * Besides adding the player to bossBar, a BossBarSyncPacket sends the bar id with this entity
     * type's registry key.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossBar.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(this.bossBar.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    /**
     * The matching removal sends the same bar id with a null key.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossBar.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(this.bossBar.m_18860_(), null));
    }

    /**
     * Per-tick stage machine. When m_21224_ is true it zeroes the bar and motion and returns
     * before super, so no stage, stun or targeting logic runs during the death sequence.
     */
    @Override
    public void m_8107_() {
        if (this.m_21224_()) {
            this.bossBar.m_142711_(0.0f);
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0.0, 0.0, 0.0);
            this.m_21557_(true);
            return;
        }

        super.m_8107_();

        // Example: 250 health out of 500 max gives a progress of 0.5.
        this.bossBar.m_142711_(this.m_21223_() / this.m_21233_());

        // Switches on the state field, not the synced byte, so only setGolemState changes which
        // branch runs.
        switch (state) {
            // Runs once, since both branches leave STATE_DETERMINER: a persisted flag that is set
            // jumps straight to ACTIVE, otherwise the golem sleeps.
            case STATE_DETERMINER -> {
                if (getPersistedActiveFlag()) {
                    setGolemState(GolemState.ACTIVE);
                    setPersistedActiveFlag(true);
                } else {
                    setGolemState(GolemState.SLEEPING);
                }
            }
            case SLEEPING -> {
                // Fast path for a golem reloaded after waking; the return skips the stun and
                // mob-steering code for this one tick.
                if (justLoaded && persistedActive){
                    setGolemState(GolemState.ACTIVE);
                    sleeping = false;
                    m_21557_(false);
                    bossBar.m_8321_(true);
                    justLoaded = false;
                    return;
                }
                // The candidate list excludes the pillars, squall golems and the other boss types.
                // m_45982_ then picks the candidate nearest the golem's position that passes the
                // conditions, with a range of 15.
                TargetingConditions conditions = TargetingConditions.m_148352_()
                        .m_148355_()
                        .m_26883_(15.0);

                LivingEntity nearestValid = m_9236_().m_45982_(
                        m_9236_().m_6443_(
                                LivingEntity.class,
                                this.m_20191_().m_82400_(15.0),
                                e -> e != null
                                        && e.m_6084_()
                                        && e != this
                                        && !(e instanceof WindPillarEntity)
                                        && !(e instanceof SquallGolemEntity)
                                        && !(e instanceof ArchIllagerEntity)
                                        && !(e instanceof HeartofEnderEntity)
                                        && !(e instanceof SkeletonHorsemanEntity)
                                        && !(e instanceof RedstoneGolemEntity)
                        ),
                        conditions,
                        this,
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_()
                );

                // While sleeping, both pillars are told to be inactive again on every tick.
                if (!m_9236_().f_46443_) {
                    if (leftPillar != null) leftPillar.setActiveFromTempestGolem(false);
                    if (rightPillar != null) rightPillar.setActiveFromTempestGolem(false);
                }


                // Waking order: the bar is shown, first_wave squalls are activated by both helpers
                // (distance within 32 and box within 32), and the countdown is set to 120. The
                // final m_21557_(true) leaves the same value setGolemState(WAKING) wrote, which
                // overrides the earlier m_21557_(false). The persisted flag is set before the
                // pillars are activated.
                if (nearestValid != null) {
                    m_21557_(false);
                    setGolemState(GolemState.WAKING);
                    bossBar.m_8321_(true);
                    activateSquallWave("first_wave");
                    activateNearbySqualls("first_wave", 32.0);
                    sleeping = true;
                    wakeupTicks = 120;
                    m_21557_(true);
                    setPersistedActiveFlag(true);
                    if (!m_9236_().f_46443_) {
                        if (leftPillar != null) leftPillar.setActiveFromTempestGolem(true);
                        if (rightPillar != null) rightPillar.setActiveFromTempestGolem(true);
                    }
                }
            }
            // isCurrentlyActive already counts WAKING, so syncArmsWithPillars manages the pillars
            // during the countdown. When it runs out, ACTIVE is set and the impact sound plays
            // once.
            case WAKING -> {
                if (wakeupTicks > 0) {
                    wakeupTicks--;
                    sleeping = true;
                } else {
                    setGolemState(GolemState.ACTIVE);
                    sleeping = false;
                    setPersistedActiveFlag(true);
                    this.m_5496_(DungeonsSounds.TEMPEST_BOLT_IMPACT.get(), 5.0f, 1.0f);

                }
            }
            // Rewritten every tick, so the persisted flag and bar progress stay set even if
            // something else changes them.
            case ACTIVE -> {
                sleeping = false;
                bossBar.m_142711_(this.m_21223_() / this.m_21233_());
                setPersistedActiveFlag(true);
            }
        }

        // Two limits end a stun: 600 stunned ticks, or damage since enterStun of at least 23% of
        // m_21233_. With m_21233_ at 500 that is 115 health, so hpAtStunStart 500 and current
        // health 380 (120 lost) ends it.
        if (!m_9236_().f_46443_ && stunned) {
            stunTimer++;
            stunSoundTick++;
            if (stunSoundTick >= STUN_SOUND_INTERVAL) {
                this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_STUN_LOOP.get(), 2.0f, 1.0f);
                stunSoundTick = 0;
            }
            if (stunTimer >= 600) exitStun();
            float damageTakenThisStun = hpAtStunStart - this.m_21223_();
            if (damageTakenThisStun >= this.m_21233_() * 0.23f) {
                exitStun();
            }
        }

        // Runs on every server tick in every stage, including while asleep.
        if (!m_9236_().f_46443_) {
            manageMobBattleTargets();
        }
    }

    /**
     * Reached through addDelayedTask 20 ticks after both arms are off. hpAtStunStart is recorded
     * last, so the damage window is measured from the health at this moment.
     */
    private void enterStun() {
        stunSoundTick = 0;
        this.stunnedTextureActive = true;
        this.stunned = true;
        this.canTakeDamage = true;
        stunTimer = 0;
        hasBeenStunned = true;
        this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_DEACTIVATE_SHIELD_REACT.get(), 2.0f, 1.0f);
        this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_DEACTIVATE_SHIELD.get(), 2.0f, 1.0f);
        triggerAnim("leftArmController", "left_arm_stall");
        triggerAnim("rightArmController", "right_arm_stall");
        triggerAnim("stunController", "stun_loop");
        hpAtStunStart = this.m_21223_();
    }

    /**
     * Clears both arm flags so the pillars can switch each arm off again, re-activates the
     * pillars, and advances stunExitCount. Each later wave also has a wider activateNearbySqualls
     * box (64, 96, 128), while activateSquallWave still only reaches squalls within 32.
     */
    private void exitStun() {
        stunExitCount++;
        stunSoundTick = 0;
        this.stunnedTextureActive = false;
        if (leftPillar != null) leftPillar.setActiveFromTempestGolem(true);
        if (rightPillar != null) rightPillar.setActiveFromTempestGolem(true);
        this.stunned = false;
        triggerAnim("stunController", "stun_out");
        this.canTakeDamage = false;
        this.leftArmDeactivated = false;
        this.rightArmDeactivated = false;
        stunTimer = 0;
        this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_REACTIVATE_REACT.get(), 2.0f, 1.0f);
        this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_REACTIVATE_SHIELD.get(), 2.0f, 1.0f);
        this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_REACTIVATE_ARM.get(), 2.0f, 1.0f);
        this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_SHIELD_ATTACK.get(), 5.0f, 1.0f);
        hasBeenStunned = true;
        switch (stunExitCount) {
            case 1 -> {
                activateSquallWave("second_wave");
                activateNearbySqualls("second_wave", 64.0);
            }
            case 2 -> {
                activateSquallWave("third_wave");
                activateNearbySqualls("third_wave", 96.0);
            }
            case 3 -> {
                activateSquallWave("fourth_wave");
                activateNearbySqualls("fourth_wave", 128.0);
            }
            default -> {}
        }

        // Mobs within 48 whose TargetLockUntil value is at or before m_46467_, and whose current
        // target is neither null nor the golem, are sent to the left pillar if it is alive and
        // active; the right pillar is not used here.
        if (!m_9236_().f_46443_) {
            List<Mob> mobs = m_9236_().m_45976_(Mob.class, m_20191_().m_82400_(48));
            long now = m_9236_().m_46467_();
            for (Mob mob : mobs) {
                var data = mob.getPersistentData();
                long lock = data.m_128454_("TargetLockUntil");
                if (lock <= now) {
                    if (!mob.m_6084_()) continue;
                    if (mob.m_5448_() != null && mob.m_5448_() != this
                            && leftPillar != null
                            && leftPillar.m_6084_()
                            && leftPillar.isActive()) {
                        mob.m_6710_(leftPillar);
                    }
                }
            }
        }
    }

    @Override protected SoundEvent m_7515_() { return null; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return DungeonsSounds.TEMPEST_GOLEM_HURT.get(); }
    /**
     * Plays the death sound directly through m_5496_ at volume 3 and returns null.
     */
    @Override protected SoundEvent m_5592_() {
        this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_DEATH.get(), 3.0f, 1.0f);
        return null;
    }
    @Override public boolean m_5825_() { return true; }
    @Override public boolean m_6094_() { return false; }

    /**
     * Every controller uses a 5-tick transition. Only idle and death are driven by predicates; the
     * rest play named triggerable animations, and the names passed to triggerAnim elsewhere in
     * this class must match them exactly.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "idle", 5, this::predicate)
                        .setSoundKeyframeHandler(this::onSoundKeyframe)
        );
        // Trigger names and clips cross sides: slam_front_right plays left_arm_attack2_remake and
        // slam_front_left plays right_arm_attack2_remake.
        AnimationController<TempestGolemEntity> attack =
                new AnimationController<>(this, "attack_controller", 5, state -> PlayState.CONTINUE)
                        .triggerableAnim("slam_front_right", RawAnimation.begin()
                                .then("animation.tempest_golem.left_arm_attack2_remake", Animation.LoopType.PLAY_ONCE))
                        .triggerableAnim("slam_back_right", RawAnimation.begin()
                                .then("animation.tempest_golem.right_arm_attack1_remake", Animation.LoopType.PLAY_ONCE))
                        .triggerableAnim("slam_front_left", RawAnimation.begin()
                                .then("animation.tempest_golem.right_arm_attack2_remake", Animation.LoopType.PLAY_ONCE))
                        .triggerableAnim("slam_back_left", RawAnimation.begin()
                                .then("animation.tempest_golem.left_arm_attack1_remake", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);

        controllers.add(new AnimationController<>(this, "death", 5, this::deathPredicate));

        // stunController
        AnimationController<TempestGolemEntity> stun =
                new AnimationController<>(this, "stunController", 5, state -> PlayState.CONTINUE)
                        .triggerableAnim("stun_loop", RawAnimation.begin()
                                .then("animation.tempest_golem.stun_loop", Animation.LoopType.LOOP))
                        .triggerableAnim("stun_out", RawAnimation.begin()
                                .then("animation.tempest_golem.stun_out", Animation.LoopType.PLAY_ONCE))
                        .triggerableAnim("stun_stop", RawAnimation.begin()
                                .then("animation.tempest_golem.stall", Animation.LoopType.LOOP));
        controllers.add(stun);

        AnimationController<TempestGolemEntity> shield_attack =
                new AnimationController<>(this, "shieldController", 5, state -> PlayState.CONTINUE)
                        .triggerableAnim("shield_attack", RawAnimation.begin()
                                .then("animation.tempest_golem.shield_reflect_remake", Animation.LoopType.PLAY_ONCE));
        controllers.add(shield_attack);

        AnimationController<TempestGolemEntity> leftArm =
                new AnimationController<>(this, "leftArmController", 5, state -> PlayState.CONTINUE)
                        .triggerableAnim("deactivated_left_arm", RawAnimation.begin()
                                .thenPlay("animation.tempest_golem.deactivate_left_arm")
                                .thenLoop("animation.tempest_golem.deactivated_left_arm"))
                        .triggerableAnim("left_arm_stall", RawAnimation.begin()
                                .then("animation.tempest_golem.stall", Animation.LoopType.LOOP));
        controllers.add(leftArm);

        AnimationController<TempestGolemEntity> rightArm =
                new AnimationController<>(this, "rightArmController", 5, state -> PlayState.CONTINUE)
                        .triggerableAnim("deactivated_right_arm", RawAnimation.begin()
                                .thenPlay("animation.tempest_golem.deactivate_right_arm")
                                .thenLoop("animation.tempest_golem.deactivated_right_arm"))
                        .triggerableAnim("right_arm_stall", RawAnimation.begin()
                                .then("animation.tempest_golem.stall", Animation.LoopType.LOOP));
        controllers.add(rightArm);
    }

    /**
     * Reads the synced byte rather than the server field, so the animation follows the stage on
     * whichever side evaluates it. STATE_DETERMINER is shown as SLEEPING.
     */
    private PlayState predicate(AnimationState<TempestGolemEntity> event) {
        GolemState s = this.getGolemState();
        if (s == GolemState.STATE_DETERMINER) s = GolemState.SLEEPING;
        switch (s) {
            case SLEEPING -> {
                event.getController().setAnimation(
                        RawAnimation.begin().then("animation.tempest_golem.idle_deactivated_remake", Animation.LoopType.LOOP)
                );
                return PlayState.CONTINUE;
            }
            // WAKING plays the intro once; the 120-tick countdown in m_8107_ is kept separately
            // from this clip's length.
            case WAKING -> {
                event.getController().setAnimation(
                        RawAnimation.begin().then("animation.tempest_golem.intro_remake", Animation.LoopType.PLAY_ONCE)
                );
                return PlayState.CONTINUE;
            }
            case ACTIVE -> {
                event.getController().setAnimation(
                        RawAnimation.begin().then("animation.tempest_golem.idle", Animation.LoopType.LOOP)
                );
                return PlayState.CONTINUE;
            }
        }
        return PlayState.STOP;
    }

    /**
     * While m_21224_ is true the death clip is set, and the stun and arm controllers are
     * re-triggered into their stall animations on each evaluation.
     */
    private PlayState deathPredicate(AnimationState<TempestGolemEntity> event) {
        if (this.m_21224_()) {
            event.getController().setAnimation(
                    RawAnimation.begin().then("animation.tempest_golem.death", Animation.LoopType.PLAY_ONCE)
            );
            triggerAnim("stunController", "stun_stop");
            triggerAnim("leftArmController", "left_arm_stall");
            triggerAnim("rightArmController", "right_arm_stall");
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Each arm plays its deactivate clip once and then loops the deactivated pose until another
     * trigger replaces it.
     */
    public void deactivateLeftArm() { triggerAnim("leftArmController", "deactivated_left_arm"); }
    public void deactivateRightArm() { triggerAnim("rightArmController", "deactivated_right_arm"); }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override public ResourceLocation getBossTheme() { return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "tempest_golem_theme"); }
    @Override public ResourceLocation getVictoryTheme() { return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "tempest_golem_theme_end"); }

    /**
     * m_146922_, m_5618_ and m_5616_ receive 180 on every tick, the same values spawnSquallGolems
     * gives each squall.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_146922_(180);
        this.m_5618_(180);
        this.m_5616_(180);
        handleGroundTether();
        commandSummonedMobs();
        // m_20331_ is re-applied every tick: false during a stun, true otherwise.
        if(this.isStunned()){
            this.m_20331_(false);
        }else{
            this.m_20331_(true);
        }
        // Fires on the first server tick where m_5803_ is false, so it waits until WAKING has
        // ended.
        if (!m_5803_() && !m_9236_().f_46443_ && canDoSplash) {
            triggerBossSplash("Tempest Golem", "Corrupted Guardian of the Sanctum", 15400, 33124);
            canDoSplash = false;
        }
        // Pre-decrement, so with the count at 20 the check runs on the 20th call. Binding comes
        // before syncing, so a replacement pillar gets its active state in the same pass.
        if (!m_9236_().f_46443_ && --pillarCheckCooldown <= 0) {
            pillarCheckCooldown = 20;
            ensurePillarsBound();
            syncArmsWithPillars();
        }

        // Repeats on each tick of the death sequence: live pillars get m_6074_, as do mobs tagged
        // spawned_by_wind_pillar within 64. Every live squall within 64 is switched to permanent
        // activation.
        if (this.m_21224_()) {
            if (leftPillar != null && leftPillar.m_6084_()) leftPillar.m_6074_();
            if (rightPillar != null && rightPillar.m_6084_()) rightPillar.m_6074_();

            List<LivingEntity> taggedMobs = m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(64),
                    mob -> mob.m_19880_().contains("spawned_by_wind_pillar")
            );
            for (LivingEntity mob : taggedMobs) {
                mob.m_6074_();
            }
            List<SquallGolemEntity> squalls = m_9236_().m_6443_(
                    SquallGolemEntity.class,
                    this.m_20191_().m_82400_(64),
                    squall -> squall.m_6084_()
            );
            for (SquallGolemEntity squall : squalls) {
                squall.permanentActivateFromTempest();
            }

        }
    }

    public boolean isLeftArmDeactivated(){
        return leftArmDeactivated;
    }

    public boolean isRightArmDeactivated(){
        return rightArmDeactivated;
    }

    @Override public boolean m_5829_() { return true; }
    @Override public boolean m_6128_() { return true; }
    @Override public boolean isPushedByFluid(FluidType type) { return false; }

    /**
     * Damage of type f_286979_ always reaches super. Any other source, when not stunned and where
     * f_46443_ is false, only plays a sound and returns false. A stunned golem, or a call where
     * f_46443_ is true, falls through to super.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (pSource.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(pSource, pAmount);
        }
        if (!this.m_9236_().f_46443_ && !this.isStunned()) {
            this.m_5496_(SoundEvents.f_12513_, 0.8F, 2.0F);
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }


    @Override public boolean m_6087_() { return true; }

    /**
     * The size is fixed at 5 wide by 8 tall whatever the pose.
     */
    @Override
    public @NotNull EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_(5.0f, 8.0f);
    }

    /**
     * Acts only when f_46443_ is true. Keyframe sounds play at the golem's x and z and halfway up
     * its height; keyframe names other than idle_sound and intro are ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        TempestGolemEntity tempestGolem = this;
        if (!tempestGolem.m_9236_().f_46443_) return;
        String effect = event.getKeyframeData().getSound();
        double x = tempestGolem.m_20185_();
        double y = tempestGolem.m_20186_() + tempestGolem.m_20206_() / 2;
        double z = tempestGolem.m_20189_();

        switch (effect) {
            case "idle_sound" -> tempestGolem.m_9236_().m_7785_(
                    x, y, z, DungeonsSounds.TEMPEST_GOLEM_IDLE.get(),
                    tempestGolem.m_5720_(), 2.0f, 1.0f, false
            );
            case "intro" -> tempestGolem.m_9236_().m_7785_(
                    x, y, z, DungeonsSounds.TEMPEST_GOLEM_AWAKEN.get(),
                    tempestGolem.m_5720_(), 2.0f, 1.0f, false
            );
        }
    }
    /**
     * Stage by name plus the flags. stunTimer, stunExitCount, hpAtStunStart and the sound counters
     * are not written, so they restart from their field defaults after loading.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("TempestState", this.getGolemState().name());
        tag.m_128379_("PersistedActive", this.getPersistedActiveFlag());
        tag.m_128405_("WakeupTicks", this.wakeupTicks);
        tag.m_128379_("LeftArmDeactivated", this.leftArmDeactivated);
        tag.m_128379_("RightArmDeactivated", this.rightArmDeactivated);
        tag.m_128379_("Stunned", this.stunned);
        tag.m_128379_("PillarsSpawned", this.pillarsSpawned);
        tag.m_128379_("SquallsSpawned", this.hasSpawnedSqualls);
    }

    /**
     * setGolemState runs first, from the stored name. PersistedActive is read after it and forces
     * ACTIVE only when no TempestState key exists; a tag without PersistedActive resets the flag
     * to false.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("TempestState")) {
            this.setGolemState(GolemState.valueOf(tag.m_128461_("TempestState")));
        }
        if (tag.m_128441_("SquallsSpawned")) {
            this.hasSpawnedSqualls = tag.m_128471_("SquallsSpawned");
        }
        this.wakeupTicks = tag.m_128451_("WakeupTicks");
        this.leftArmDeactivated = tag.m_128471_("LeftArmDeactivated");
        this.rightArmDeactivated = tag.m_128471_("RightArmDeactivated");
        this.stunned = tag.m_128471_("Stunned");
        this.pillarsSpawned = tag.m_128471_("PillarsSpawned");
        if (tag.m_128441_("PersistedActive")) {
            this.setPersistedActiveFlag(tag.m_128471_("PersistedActive"));
            if (this.getPersistedActiveFlag() && !tag.m_128441_("TempestState")) {
                this.setGolemState(GolemState.ACTIVE);
            }
        } else {
            this.setPersistedActiveFlag(false);
        }

    }

    /**
     * The tether anchor is taken here from the current position. This path also tries to spawn
     * squalls, resolves the stage, replays saved arm animations, and binds or places pillars
     * within 16 blocks.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        this.spawnX = this.m_20185_();
        this.spawnZ = this.m_20189_();
        if (!m_9236_().f_46443_) {
            this.justLoaded = true;
        }
        if (!m_9236_().f_46443_) {
            spawnSquallGolems();
            hasSpawnedSqualls = true;
        }
        // A set persisted flag forces ACTIVE; otherwise setGolemState is called again with the
        // current stage, only to re-apply m_21557_ and bar visibility for SLEEPING or WAKING.
        if (!m_9236_().f_46443_) {
            if (getPersistedActiveFlag()) {
                setGolemState(GolemState.ACTIVE);
            } else if (getGolemState() != GolemState.ACTIVE) {
                setGolemState(getGolemState());
            }
        }

        if (m_9236_().f_46443_) return;
        if (this.isRightArmDeactivated()) deactivateRightArm();
        if (this.isLeftArmDeactivated()) deactivateLeftArm();
        // isCurrentlyActive reads the synced byte, so WAKING counts as active here and the bar is
        // shown; the later block at the end of this method reconciles by the state field.
        if (this.isCurrentlyActive()) {
            m_21557_(false);
            bossBar.m_8321_(true);
        } else {
            m_21557_(true);
            bossBar.m_8321_(false);
        }

        final double SEARCH_RADIUS = 16.0;
        List<WindPillarEntity> found = m_9236_().m_6443_(
                WindPillarEntity.class,
                this.m_20191_().m_82400_(SEARCH_RADIUS),
                LivingEntity::m_6084_
        );

        WindPillarEntity foundLeft = null;
        WindPillarEntity foundRight = null;

        // The first live pillar found for each role is kept. Pillars with a null role are skipped,
        // and any further pillar with the same role is left unbound.
        for (WindPillarEntity w : found) {
            String role = w.getPillarRole();
            if (role == null) continue;
            if (role.equals("left") && foundLeft == null) foundLeft = w;
            if (role.equals("right") && foundRight == null) foundRight = w;
        }

        // The boolean passed to setOwner marks the side: true for left, false for right. A found
        // or new pillar starts inactive until the golem wakes.
        if (foundLeft != null) {
            leftPillar = foundLeft;
            leftPillar.setOwner(this, true);
            leftPillar.setActiveFromTempestGolem(false);
        } else if (!this.pillarsSpawned) {
            // The new pillar's height comes from the heightmap at the floored column; x 107.6
            // reads column 107. An ambush_mob tag on the golem is copied to the pillar.
            double x = this.m_20185_() + PILLAR_X_OFFSET;
            double z = this.m_20189_() + PILLAR_Z_OFFSET;
            int groundY = m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));

            leftPillar = new WindPillarEntity(DungeonsEntities.WIND_PILLAR.get(), m_9236_());
            if (m_19880_().contains("ambush_mob")) {
                leftPillar.m_20049_("ambush_mob");
            }
            leftPillar.setPillarRole("left");
            leftPillar.m_7678_(x, groundY, z, 0, 0);
            leftPillar.setOwner(this, true);
            m_9236_().m_7967_(leftPillar);
            leftPillar.setActiveFromTempestGolem(false);
        }

        if (foundRight != null) {
            rightPillar = foundRight;
            rightPillar.setOwner(this, false);
            rightPillar.setActiveFromTempestGolem(false);
        } else if (!this.pillarsSpawned) {
            double x = this.m_20185_() - PILLAR_X_OFFSET;
            double z = this.m_20189_() + PILLAR_Z_OFFSET;
            int groundY = m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));

            rightPillar = new WindPillarEntity(DungeonsEntities.WIND_PILLAR.get(), m_9236_());
            rightPillar.setPillarRole("right");
            if (m_19880_().contains("ambush_mob")) {
                rightPillar.m_20049_("ambush_mob");
            }
            rightPillar.m_7678_(x, groundY, z, 0, 0);
            rightPillar.setOwner(this, false);
            m_9236_().m_7967_(rightPillar);
            rightPillar.setActiveFromTempestGolem(false);
        }

        // Set even when both pillars were found rather than created, so a later load never places
        // pillars through this path.
        this.pillarsSpawned = true;

        // Final reconciliation by the state field; STATE_DETERMINER falls through both branches
        // and is left to the first m_8107_ call.
        if (this.state == GolemState.ACTIVE) {
            m_21557_(false);
            this.sleeping = false;
            this.wakeupTicks = 0;
            bossBar.m_8321_(true);
        } else if (this.state == GolemState.SLEEPING || this.state == GolemState.WAKING) {
            m_21557_(true);
            bossBar.m_8321_(false);
        }
    }

    /**
     * A repeat call for a side already off does nothing on that side. The both-off check runs
     * after every call and schedules enterStun 20 ticks ahead.
     */
    public void onPillarDeactivated(boolean left) {
        if (left && !leftArmDeactivated) {
            leftArmDeactivated = true;
            this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_DEACTIVATE_ARM_REACT.get(), 2.0f, 1.0f);
            this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_DEACTIVATE_ARM.get(), 2.0f, 1.0f);
            deactivateLeftArm();
        } else if (!left && !rightArmDeactivated) {
            rightArmDeactivated = true;
            this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_DEACTIVATE_ARM_REACT.get(), 2.0f, 1.0f);
            this.m_5496_(DungeonsSounds.TEMPEST_GOLEM_DEACTIVATE_ARM.get(), 2.0f, 1.0f);
            deactivateRightArm();
        }
        if (leftArmDeactivated && rightArmDeactivated) {
            addDelayedTask(this::enterStun, 20);
        }
    }

    /**
     * Rebinds any missing or dead pillar to the first live pillar of the same role within 32.
     * Otherwise, unless m_21224_ is true, it creates one at the golem's own height rather than the
     * heightmap, so a destroyed pillar is replaced within 20 ticks.
     */
    private void ensurePillarsBound() {
        final double SEARCH_RADIUS = 32.0;

        if (leftPillar == null || !leftPillar.m_6084_()) {
            WindPillarEntity foundLeft = m_9236_().m_6443_(
                    WindPillarEntity.class,
                    this.m_20191_().m_82400_(SEARCH_RADIUS),
                    w -> w.m_6084_() && "left".equals(w.getPillarRole())
            ).stream().findFirst().orElse(null);

            if (foundLeft != null) {
                leftPillar = foundLeft;
                leftPillar.setOwner(this, true);
            } else if (!this.m_21224_()) {
                leftPillar = new WindPillarEntity(DungeonsEntities.WIND_PILLAR.get(), m_9236_());
                leftPillar.setPillarRole("left");
                leftPillar.m_7678_(
                        this.m_20185_() + PILLAR_X_OFFSET,
                        this.m_20186_(),
                        this.m_20189_() + PILLAR_Z_OFFSET,
                        0, 0
                );
                leftPillar.setOwner(this, true);
                m_9236_().m_7967_(leftPillar);
            }
        }

        if (rightPillar == null || !rightPillar.m_6084_()) {
            WindPillarEntity foundRight = m_9236_().m_6443_(
                    WindPillarEntity.class,
                    this.m_20191_().m_82400_(SEARCH_RADIUS),
                    w -> w.m_6084_() && "right".equals(w.getPillarRole())
            ).stream().findFirst().orElse(null);

            if (foundRight != null) {
                rightPillar = foundRight;
                rightPillar.setOwner(this, false);
            } else if (!this.m_21224_()) {
                rightPillar = new WindPillarEntity(DungeonsEntities.WIND_PILLAR.get(), m_9236_());
                rightPillar.setPillarRole("right");
                rightPillar.m_7678_(
                        this.m_20185_() - PILLAR_X_OFFSET,
                        this.m_20186_(),
                        this.m_20189_() + PILLAR_Z_OFFSET,
                        0, 0
                );
                rightPillar.setOwner(this, false);
                m_9236_().m_7967_(rightPillar);
            }
        }
    }

    /**
     * Once awake, a pillar's active state follows its arm: an arm that is on keeps its pillar running, and an
     * arm that is off shuts its pillar down.
     */
    private void syncArmsWithPillars() {
        // Skipped in SLEEPING and STATE_DETERMINER, when the SLEEPING branch in m_8107_ holds the
        // pillars off instead.
        if (m_9236_().f_46443_) return;
        if (!isCurrentlyActive()) return;

        if (leftPillar != null && leftPillar.m_6084_()) {
            // Counting a pillar that is still activating as active keeps it from being told to
            // activate again on every check.
            boolean pillarActive = leftPillar.isActive() || leftPillar.isActivating();

            if (!leftArmDeactivated && !pillarActive) {
                leftPillar.setActiveFromTempestGolem(true);
            }

            if (leftArmDeactivated && pillarActive) {
                leftPillar.setActiveFromTempestGolem(false);
            }
        }

        if (rightPillar != null && rightPillar.m_6084_()) {
            boolean pillarActive = rightPillar.isActive() || rightPillar.isActivating();

            if (!rightArmDeactivated && !pillarActive) {
                rightPillar.setActiveFromTempestGolem(true);
            }

            if (rightArmDeactivated && pillarActive) {
                rightPillar.setActiveFromTempestGolem(false);
            }
        }
    }

    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    /**
     * With m_8028_ returning true, only the PEACEFUL check decides whether m_146870_ runs.
     */
    public void m_6043_() {
        if (this.m_9236_().m_46791_() == Difficulty.PEACEFUL && this.m_8028_()) {
            this.m_146870_();
        }
    }

    @Override protected boolean m_8028_() { return true; }

    /**
     * WAKING counts as active, so pillar syncing and bar visibility in onAddedToWorld treat a
     * waking golem as awake.
     */
    public boolean isCurrentlyActive() {
        GolemState s = getGolemState();
        return s == GolemState.ACTIVE || s == GolemState.WAKING;
    }

    /**
     * An out-of-range byte falls back to SLEEPING: byte 3 gives ACTIVE, byte 7 gives SLEEPING.
     */
    public GolemState getGolemState() {
        byte b = this.f_19804_.m_135370_(DATA_GOLEM_STATE);
        GolemState[] vals = GolemState.values();
        return (b >= 0 && b < vals.length) ? vals[b] : GolemState.SLEEPING;
    }

    /**
     * Updates the synced byte, the field and the sleeping flag together. m_21557_ and bar
     * visibility are changed only where f_46443_ is false, and STATE_DETERMINER leaves both
     * untouched.
     */
    public void setGolemState(GolemState s) {
        this.f_19804_.m_135381_(DATA_GOLEM_STATE, (byte) s.ordinal());
        this.state = s;
        this.sleeping = (s == GolemState.SLEEPING || s == GolemState.WAKING);
        if (!m_9236_().f_46443_) {
            if (s == GolemState.ACTIVE) {
                m_21557_(false);
                bossBar.m_8321_(true);
            } else if (s == GolemState.SLEEPING || s == GolemState.WAKING) {
                m_21557_(true);
                bossBar.m_8321_(false);
            }
        }
    }

    public boolean getPersistedActiveFlag() { return this.f_19804_.m_135370_(DATA_PERSISTED_ACTIVE); }

    /**
     * Writes the synced value and the field together, so later checks that read persistedActive
     * directly stay in step with the synced value.
     */
    public void setPersistedActiveFlag(boolean val) {
        this.f_19804_.m_135381_(DATA_PERSISTED_ACTIVE, val);
        this.persistedActive = val;
    }

    /**
     * Searches a box inflated by 64 but activates only squalls whose m_20270_ distance is at most
     * 32 and that are not yet activated. Unlike activateNearbySqualls it sets no target.
     */
    private void activateSquallWave(String tagName) {
        if (m_9236_().f_46443_) return;
        final double ACTIVATION_RADIUS = 32.0;
        var squalls = m_9236_().m_6443_(
                SquallGolemEntity.class,
                this.m_20191_().m_82400_(64.0),
                squall -> squall.m_6084_() && squall.m_19880_().contains(tagName)
        );
        for (SquallGolemEntity squall : squalls) {
            double dist = squall.m_20270_(this);
            if (dist <= ACTIVATION_RADIUS) {
                if (!squall.isActivatedByTempest()) {
                    squall.activateFromTempest();
                }
            }
        }
    }

    /**
     * Places eight squalls in a row 18 blocks ahead, four on each side of an 8-block centre gap
     * and 3.5 apart. Along the right vector, waves sit at ±5.75, ±9.25, ±12.75 and ±16.25, from
     * first_wave innermost to fourth_wave outermost.
     */
    private void spawnSquallGolems() {
        if (!(m_9236_() instanceof ServerLevel server)) return;
        if (hasSpawnedSqualls) return;
        Vec3 look = m_20154_().m_82541_();
        // Rotating the forward vector (x, z) to (-z, x) gives a horizontal perpendicular, so side
        // -1 and side +1 mirror each other across the centre line.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_);
        final double forwardOffset = 18.0;
        final double spacing = 3.5;
        final double centerGap = 8.0;
        final String[] waveTags = {"first_wave", "second_wave", "third_wave", "fourth_wave"};
        Vec3 lineCenter = m_20182_().m_82549_(look.m_82490_(forwardOffset));
        for (int side = -1; side <= 1; side += 2) {
            for (int i = 0; i < waveTags.length; i++) {
                double baseOffset = (i + 0.5) * spacing;
                double offsetAlongRight = (baseOffset * side) + (side * (centerGap / 2.0));
                Vec3 spawnPos = lineCenter.m_82549_(right.m_82490_(offsetAlongRight));
                SquallGolemEntity squall = new SquallGolemEntity(DungeonsEntities.SQUALL_GOLEM.get(), server);
                // The (int) cast truncates toward zero, so x = -3.7 reads column -3, unlike the
                // floored columns used for pillars.
                int groundY = m_9236_().m_6924_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        (int) spawnPos.f_82479_,
                        (int) spawnPos.f_82481_
                );
                squall.m_7678_(spawnPos.f_82479_, groundY, spawnPos.f_82481_, this.m_146908_(), 0f);
                squall.m_20049_(waveTags[i]);
                squall.setSpawnedByTempest(true);
                squall.m_146922_(180.0F);
                squall.m_5618_(180.0F);
                squall.m_5616_(180.0F);
                server.m_7967_(squall);
            }
        }
        hasSpawnedSqualls = true;
    }

    /**
     * The search is a box inflated by radius, not a sphere, so corner squalls up to about
     * radius·√3 away qualify. Each newly activated squall is given the golem's current target,
     * which may be null.
     */
    private void activateNearbySqualls(String tagName, double radius) {
        if (m_9236_().f_46443_) return;
        var nearby = m_9236_().m_6443_(
                SquallGolemEntity.class,
                this.m_20191_().m_82400_(radius),
                squall -> squall.m_6084_() && squall.m_19880_().contains(tagName)
        );

        for (var squall : nearby) {
            if (!squall.isActivatedByTempest()) {
                squall.activateFromTempest();
                squall.m_6710_(this.m_5448_());
            }
        }
    }

    /**
     * Steers mobs within 48 that are not players' attackers, pillars, the golem or pillar-spawned:
     * attackers of the golem go to an active pillar, and attackers of an inactive pillar move on.
     * currentTarget is read once, so several branches can fire for one mob and the last
     * forceTarget wins.
     */
    private void manageMobBattleTargets() {
        final double RADIUS = 48.0;
        var nearbyMobs = m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(RADIUS),
                mob -> mob.m_6084_() && mob != this && !mob.m_19880_().contains("spawned_by_wind_pillar")
        );

        for (LivingEntity living : nearbyMobs) {
            if (!(living instanceof Mob mob)) continue;
            LivingEntity currentTarget = mob.m_5448_();

            if (currentTarget instanceof Player) continue;
            if (mob instanceof WindPillarEntity || mob instanceof TempestGolemEntity) continue;

            // The golem's own target, when it is a Mob but not an AbstractSummonEntity, is sent to
            // the same pillar.
            if (currentTarget == this) {
                if (leftPillar != null && leftPillar.m_6084_() && leftPillar.isActive()) {
                    forceTarget(mob, leftPillar);
                    if (m_5448_() != null && m_5448_() instanceof Mob targetMob && !(targetMob instanceof AbstractSummonEntity)) {
                        targetMob.m_6710_(leftPillar);
                    }
                }
                else if (rightPillar != null && rightPillar.m_6084_() && rightPillar.isActive()) {
                    forceTarget(mob, rightPillar);
                    if (m_5448_() != null && m_5448_() instanceof Mob targetMob && !(targetMob instanceof AbstractSummonEntity)) {
                        targetMob.m_6710_(rightPillar);
                    }
                }
            }

            // When leftPillar is null, a mob with no target also matches here, so it is sent to
            // the right pillar or the golem.
            if (currentTarget == this.leftPillar && (leftPillar == null || !leftPillar.isActive())) {
                if (rightPillar != null && rightPillar.m_6084_() && rightPillar.isActive()) {
                    forceTarget(mob, rightPillar);
                    if (m_5448_() != null && m_5448_() instanceof Mob targetMob && !(targetMob instanceof AbstractSummonEntity)) {
                        targetMob.m_6710_(rightPillar);
                    }
                } else {
                    forceTarget(mob, this);
                    if (m_5448_() != null && m_5448_() instanceof Mob targetMob && !(targetMob instanceof AbstractSummonEntity)) {
                        targetMob.m_6710_(this);
                    }
                }
            }

            if (currentTarget == this.rightPillar && (rightPillar == null || !rightPillar.isActive())) {
                forceTarget(mob, this);
            }

            // Runs last, so a mob that was aiming at either pillar ends up on the golem's live
            // target whenever there is one. Example: left pillar inactive, right pillar active,
            // golem targeting player P, so the mob is sent first to the right pillar and then to
            // P.
            if ((currentTarget == this.leftPillar || currentTarget == this.rightPillar) && this.m_5448_() != null) {
                LivingEntity golemTarget = this.m_5448_();
                if (golemTarget.m_6084_() && golemTarget != mob) {
                    forceTarget(mob, golemTarget);
                }
            }
        }
    }

    /**
     * May return null or a dead pillar between checks; hasLeftPillar also checks m_6084_.
     */
    public WindPillarEntity getLeftPillar() {
        return this.leftPillar;
    }

    public WindPillarEntity getRightPillar() {
        return this.rightPillar;
    }

    public boolean hasLeftPillar() {
        return this.leftPillar != null && this.leftPillar.m_6084_();
    }

    public boolean hasRightPillar() {
        return this.rightPillar != null && this.rightPillar.m_6084_();
    }

    /**
     * Every 10 server ticks, m_6021_ puts the golem back at the stored spawnX and spawnZ while
     * keeping its current height.
     */
    private void handleGroundTether() {
        if (m_9236_().f_46443_) return;
        tetherTickTimer++;
        if (tetherTickTimer >= 10) {
            tetherTickTimer = 0;
            this.m_6021_(spawnX, this.m_20186_(), spawnZ);
        }
    }

    private void forceTarget(Mob mob, LivingEntity newTarget) {
        if (mob == null || newTarget == null) return;
        mob.m_6710_(newTarget);
    }

    /**
     * Pillar-spawned mobs within a 100-block box are switched to the golem's target whenever that
     * target exists and passes m_6084_; mobs already on it are left alone.
     */
    private void commandSummonedMobs() {
        if (m_9236_().f_46443_) return;
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return;

        var minions = m_9236_().m_6443_(
                Mob.class,
                this.m_20191_().m_82400_(100),
                m -> m.m_6084_() && m.m_19880_().contains("spawned_by_wind_pillar")
        );

        for (Mob mob : minions) {
            LivingEntity mobTarget = mob.m_5448_();
            if (mobTarget != null && mobTarget == this.m_5448_()) continue;
            mob.m_6710_(this.m_5448_());
        }
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) { return false; }
}
