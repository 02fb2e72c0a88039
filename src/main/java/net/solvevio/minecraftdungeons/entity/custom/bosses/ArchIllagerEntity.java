/*
 * Runs a GeckoLib-animated illager boss whose behaviour follows a synced state byte. It starts in
 * STATE_DETERMINER, sleeps until a living entity comes within 15 blocks, plays a 300-tick waking
 * intro and then fights in ACTIVE, while ambush and Obsidian Monstrosity assistant copies take
 * their own states. The per-tick method moves between these states, runs tick-keyed delayed tasks
 * on the server, and shows or hides the boss bar and sets its progress by state. A hit that would
 * leave health at 1 or below is refused and starts a 150-tick vessel sequence, which ends by
 * spawning a Heart of Ender, linking both UUIDs and pinning the boss to the heart each tick.
 * Animation sound keyframes play locally on the client, and save data stores the state by enum
 * name along with the vessel, cooldown and assistant fields.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.ai.arch_illager.ArchIllagerAssistantGoal;
import net.solvevio.minecraftdungeons.entity.ai.arch_illager.ArchIllagerAttackGoalRewrite;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractIllagerBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.WhirlwindEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.EliteVanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.RoyalGuardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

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
 * Implements GeoEntity through the cache field and registerControllers below; addDelayedTask and
 * the boss theme, splash and damage-cap hooks override the abstract illager boss base.
 */
public class ArchIllagerEntity extends AbstractIllagerBossEntity implements GeoEntity {

    /**
     * One animation instance cache per entity, handed to GeckoLib by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Maps an absolute tick count to the task due on that tick. addDelayedTask stores tickCount
     * plus delay, so two tasks aimed at the same tick replace each other and only the later one
     * survives.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    private HeartofEnderEntity heartofEnder;
    private ObsidianMonstrosityEntity monstrosity;
    /**
     * UUID read from save data; resolveMonstrosity turns it into the monstrosity reference once
     * the server level can find that entity.
     */
    private UUID monstrosityUUID;
    private boolean shooting;
    private boolean summoning;
    private boolean teleporting;
    /**
     * Becomes true on the first tick health is at or below half of maximum (200 of the 400 base)
     * and is never reset here; isPhase2 reports it.
     */
    private boolean halfHealth = false;
    private boolean canShowSplash = true;
    /**
     * Raised by hurt when a damaging hit goes through while not teleporting or summoning; read
     * through canBeginHurtTeleport and reset through setBeginHurtTeleport.
     */
    private boolean beginHurtTeleport = false;
    private boolean isAmbush = false;
    private boolean isObsidianMonstrosityAssistant = false;
    /**
     * Makes the assistant's move next to the monstrosity and the saving of its spot happen only
     * once, and is saved so a reloaded assistant is not moved again.
     */
    private boolean hasSetPosition = false;
    private boolean shouldFlee = false;
    /**
     * Counts ticks since fleeing began: the teleport-out animation starts at 1 and the entity is
     * removed at 14.
     */
    private int fleeTicks = 0;
    /**
     * Lets startVesselSequence run at most once per entity; it is saved, so this holds across
     * reloads too.
     */
    private boolean hasStartedVesselSequence = false;
    /**
     * Spot the assistant is put back on every tick while ASSISTING, filled by saveTeleportSpot.
     */
    private double savedX = 0;
    private double savedY = 0;
    private double savedZ = 0;
    /**
     * Counts up to getWakingTicks during WAKING and goes back to 0 on the tick the boss becomes
     * ACTIVE.
     */
    public int wakingTicks = 0;

    /**
     * The CURRENT_STATE byte stores these ordinals, so reordering the constants changes how a
     * synced byte is read, while save data uses the names instead.
     */
    public enum ArchIllagerStates {
        STATE_DETERMINER, SLEEPING, WAKING, ACTIVE, AMBUSH, OBSIDIAN_MONSTROSITY_AWAKEN, ASSISTING
    }
    private int stateTicks = 0;
    /**
     * Length of the waking intro in ticks, returned by getWakingTicks; at the standard 20 ticks
     * per second this is 15 seconds.
     */
    private static final int INTRO_TICKS = 300;
    private int ambushTicks = 0;
    /**
     * An ambush copy is removed once ambushTicks reaches this count.
     */
    private static final int AMBUSH_TICKS = 125;
    private int awakenMonstrosityTicks = 0;
    /**
     * Ticks spent in OBSIDIAN_MONSTROSITY_AWAKEN before the boss moves next to the monstrosity and
     * switches to ASSISTING.
     */
    private static final int AWAKEN_MONSTROSITY_TICKS = 95;
    /**
     * True once the awaken phase ends or when loaded so from save. While it is set, hurt refuses
     * all damage, the boss bar stays hidden, the theme priority drops to 0 and two keyframe sounds
     * play quieter.
     */
    private boolean isAssisting = false;
    /**
     * Synced so the client-side animation predicate can swap the idle loop for the vessel idle
     * loop.
     */
    private static final EntityDataAccessor<Boolean> VESSEL_ACTIVE =
            SynchedEntityData.m_135353_(ArchIllagerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * State ordinal as a byte, synced so the client predicate and the server logic read the same
     * state; getState maps values out of range to SLEEPING.
     */
    private static final EntityDataAccessor<Byte> CURRENT_STATE =
            SynchedEntityData.m_135353_(ArchIllagerEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Synced flag set when waking completes. STATE_DETERMINER reads it to go straight to ACTIVE,
     * and it is saved as RemainActive, so a reloaded boss skips its intro.
     */
    private static final EntityDataAccessor<Boolean> REMAIN_AWAKE =
            SynchedEntityData.m_135353_(ArchIllagerEntity.class, EntityDataSerializers.f_135035_);
    @Nullable
    private UUID boundHeartUUID = null;
    /**
     * Ticks left before the heart spawns. startVesselSequence sets it to 150 and the server counts
     * it down in tick, so 0 means no spawn is pending.
     */
    private int vesselTimer = 0;
    /**
     * While true, each server tick kills the mobs within 64 blocks that carry this boss's
     * spawned-by tag and empties the boss bar.
     */
    private boolean vesselKillIllagers = false;
    /**
     * Stored cooldown values; only the evoker fang value is written to and read back from save
     * data.
     */
    private int savedEvokerFangCooldown = 0;
    private int savedShockwaveCooldown = 0;
    /**
     * Mirror of the last value passed to setState; getState reads the synced byte, not this field.
     */
    private ArchIllagerStates state = ArchIllagerStates.STATE_DETERMINER;

    /**
     * Boss bar for players tracking this entity; tick and onAddedToWorld switch its visibility by
     * state.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Arch-Illager"),
            BossEvent.BossBarColor.BLUE,
            BossEvent.BossBarOverlay.PROGRESS
    );

    /**
     * AI starts disabled and is switched on when waking completes, or when setState enters ACTIVE
     * on the server.
     */
    public ArchIllagerEntity(EntityType<? extends AbstractIllagerBossEntity> type, Level level) {
        super(type, level);
        this.m_21557_(true);
    }

    /**
     * Attribute set for this entity type: maximum health 400 plus fixed values for the other
     * listed attributes, added on top of the base mob attribute creator before build.
     */
    public static AttributeSupplier setAttributes() {
        return AbstractIllagerBossEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 400D)
                .m_22268_(Attributes.f_22281_, 10D)
                .m_22268_(Attributes.f_22284_, 4D)
                .m_22268_(Attributes.f_22283_, 1D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22265_();
    }

    /**
     * FloatGoal and the assistant goal share priority 1, ahead of the attack goal at 2 and
     * wandering at 3. The target selector picks players first, then iron golems and villagers,
     * then whoever last hurt the boss.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new ArchIllagerAttackGoalRewrite(this));
        this.f_21345_.m_25352_(1, new ArchIllagerAssistantGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));
        // Excludes players in creative or spectator mode, and the overridden follow distance lets
        // a player be targeted from 64 blocks away.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (e) -> {
            return e instanceof Player && !((Player)e).m_7500_() && !e.m_5833_();
        }) {
            protected double m_7623_() {
                return 64;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }
    /**
     * The movement and attack controllers pick animations from state every frame. The other three
     * hold only triggerable animations that server code starts by name through triggerAnim, so
     * names such as whirlwind, gone, ambush and teleport_out must match the calls in tick,
     * startVesselSequence and onAddedToWorld.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController(this, "movement", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe)
        );
        controllers.add(
                new AnimationController(this, "attack", 7, this::attackPredicate)
        );
        // Cinematic controller with a one-tick transition. obsidian_monstrosity_awaken holds its
        // last frame until stopped, which tick does once the awaken phase is over.
        AnimationController<ArchIllagerEntity> cinematic =
                new AnimationController<>(this, "sequenceController", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("intro", RawAnimation.begin().then("animation.arch_illager.intro",
                Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("whirlwind", RawAnimation.begin().then("animation.arch_illager.whirlwind",
                Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("ambush", RawAnimation.begin().then("animation.arch_illager.ambush",
                Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("obsidian_monstrosity_awaken",
                        RawAnimation.begin().then("animation.arch_illager.obsidian_monstrosity_awaken",
                        Animation.LoopType.HOLD_ON_LAST_FRAME))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(cinematic);
        // Plays the gone loop while tick finds the stored heart has disappeared, and is stopped on
        // every other server tick.
        AnimationController<ArchIllagerEntity> heartOfEnder =
                new AnimationController<>(this, "heartController", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("gone", RawAnimation.begin().then("animation.arch_illager.gone",
                Animation.LoopType.LOOP));
        controllers.add(heartOfEnder);
        AnimationController<ArchIllagerEntity> shoot =
                new AnimationController<>(this, "attackController", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("shoot", RawAnimation.begin().then("animation.arch_illager.basic_attack",
                        Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("jump_shoot", RawAnimation.begin().then("animation.arch_illager.basic_attack_jump",
                Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_in", RawAnimation.begin().then("animation.arch_illager.teleport_in",
                Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_out", RawAnimation.begin().then("animation.arch_illager.teleport_out",
                Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("evoker_fangs_shockwave",
                        RawAnimation.begin().then("animation.arch_illager.evoker_fangs_shockwave",
                        Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("evoker_fangs_line", RawAnimation.begin().then("animation.arch_illager.evoker_fangs_line",
                Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("evoker_fangs_spiral",
                        RawAnimation.begin().then("animation.arch_illager.evoker_fangs_spiral",
                        Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shockwave",
                        RawAnimation.begin().then("animation.arch_illager.shockwave",
                        Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon_circle",
                        RawAnimation.begin().then("animation.arch_illager.summon_circle",
                        Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon_line",
                        RawAnimation.begin().then("animation.arch_illager.summon_line",
                        Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon_four",
                        RawAnimation.begin().then("animation.arch_illager.summon_four",
                        Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon_single",
                        RawAnimation.begin().then("animation.arch_illager.summon_single",
                        Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(shoot);
    }

    /**
     * Maps the synced state to a base animation. SLEEPING loops gone and WAKING plays the intro
     * once. ACTIVE and ASSISTING walk while moving, and only ACTIVE swaps idle for vessel idle
     * when the vessel flag is set. AMBUSH, OBSIDIAN_MONSTROSITY_AWAKEN and STATE_DETERMINER leave
     * this controller alone, so triggered animations are not overwritten.
     */
    private PlayState predicate(AnimationState<ArchIllagerEntity> animationState) {
        ArchIllagerStates predicateState = this.getState();

        switch (predicateState) {
            case SLEEPING -> {
                animationState.getController()
                        .setAnimation(RawAnimation.begin()
                                .then("animation.arch_illager.gone", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            case WAKING -> {
                animationState.getController()
                        .setAnimation(RawAnimation.begin()
                                .then("animation.arch_illager.intro", Animation.LoopType.PLAY_ONCE));
                return PlayState.CONTINUE;
            }
            case ACTIVE -> {
                if (animationState.isMoving()) {
                    animationState.getController()
                            .setAnimation(RawAnimation.begin()
                                    .then("animation.arch_illager.walk", Animation.LoopType.LOOP));
                } else if (this.isVesselActive()) {
                    animationState.getController()
                            .setAnimation(RawAnimation.begin()
                                    .then("animation.arch_illager.vessel_idle", Animation.LoopType.LOOP));
                } else {
                    animationState.getController()
                            .setAnimation(RawAnimation.begin()
                                    .then("animation.arch_illager.idle", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            }
            case ASSISTING -> {
                if (animationState.isMoving()) {
                    animationState.getController()
                            .setAnimation(RawAnimation.begin()
                                    .then("animation.arch_illager.walk", Animation.LoopType.LOOP));
                } else {
                    animationState.getController()
                            .setAnimation(RawAnimation.begin()
                                    .then("animation.arch_illager.idle", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            }
            default -> {
                return PlayState.CONTINUE;
            }
        }
    }

    /**
     * Plays one basic attack when the swing flag is up and the controller has stopped, then lowers
     * the flag. The forced reset lets the same animation replay from its first frame on the next
     * swing.
     */
    private PlayState attackPredicate(AnimationState<ArchIllagerEntity> event) {
        if(this.f_20911_ && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.arch_illager.basic_attack", Animation.LoopType.PLAY_ONCE));
            event.getController().forceAnimationReset();
            this.f_20911_ = false;
        }
        return PlayState.CONTINUE;
    }

    /**
     * Turns keyframe sound names from the animation files into local sounds at the entity's
     * position. It returns on a null name and on the server, so these sounds play on the client
     * only, and a name not listed plays nothing. Assisting copies play the greeting at volume 1
     * and the orb charge at 0.5 instead of 2.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null)
            return;
        if (!this.m_9236_().f_46443_)
            return;
        switch (key) {
            // The intro theme plays on the music channel at volume 1, while most effect sounds
            // below use the hostile channel at 2 or 3.
            case "theme_intro" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_THEME_INTRO.get(),
                    SoundSource.MUSIC,
                    1f,1f, false);
            case "first_fly" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_FIRST_FLY.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false
            );
            case "first_fly_sound" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_FIRST_FLY_VOICE.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false
            );
            case "second_fly_sound" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_SECOND_FLY_VOICE.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false
            );
            case "second_fly" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_SECOND_FLY.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false
            );
            case "third_fly" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_THIRD_FLY_VOICE.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false
            );
            case "third_fly_sound" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_THIRD_FLY.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false
            );
            case "intro_greetings" -> {
                if (this.isAssisting()) {
                    m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.ARCH_ILLAGER_INTRO_GREETINGS.get(),
                            SoundSource.HOSTILE,
                            1f, 1f, false
                    );
                    break;
                }
                m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.ARCH_ILLAGER_INTRO_GREETINGS.get(),
                        SoundSource.HOSTILE,
                        2f, 1f, false
                );
            }
            case "orb_charge" -> {
                if (this.isAssisting()) {
                    m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.ARCH_ILLAGER_ORB_POWER_UP.get(),
                            SoundSource.HOSTILE,
                            .5f, 1f, false
                    );
                    break;
                }
                m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.ARCH_ILLAGER_ORB_POWER_UP.get(),
                        SoundSource.HOSTILE,
                        2f, 1f, false
                );
            }
            case "power_up_voice" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_POWER_UP_VOICE.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false
            );
            case "going_down" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_DISAPPEAR_SPELL.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false);
            case "landing" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.EVENT_CHIMES.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false);
            case "explosion" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.HOSTILE,
                    2f, 1f, false);
            case "intro_laugh" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_INTRO_LAUGH.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false);
            case "whirlwind" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_WHIRLWIND.get(),
                    SoundSource.HOSTILE,
                    2f, 1f, false);
            case "hargh" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_HARGH.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "disappear_spell" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_DISAPPEAR_SPELL.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "summon_spell" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_CAST_SPELL.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "laugh" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_LAUGH.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "ambush_laugh" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_AMBUSH_LAUGH.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "haha" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_HAHA.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "guitar" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_GUITAR.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "appear" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_APPEAR.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "load_spell" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_LOAD_SPELL.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "teleport_out" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ARCH_ILLAGER_TELEPORT_OUT.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
            case "electric_sparks" -> m_9236_().m_7785_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    DungeonsSounds.ELECTRIC_PULSE.get(),
                    SoundSource.HOSTILE,
                    3f, 1f, false);
        }
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * A player who starts tracking this entity is added to the boss bar and sent a packet that
     * pairs the bar's id with this entity type's registry key.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(
                player,
                new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_()))
        );
    }

    /**
     * The matching removal sends the bar's id with a null type instead of the key.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    /**
     * Sets bar progress to health over maximum only while ACTIVE, for example 100 of 400 gives
     * 0.25; other states keep the last value, and the vessel purge in tick sets it to 0.
     */
    @Override
    public void m_8024_() {
        super.m_8024_();
        if (this.getState() == ArchIllagerStates.ACTIVE) {
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The monstrosity reference is not saved, so it is looked up from the stored UUID each
        // tick until found. An assisting copy whose monstrosity is still unresolved starts to
        // flee.
        resolveMonstrosity();
        if(this.getMonstrosity() == null) {
            if (this.isAssisting()) {
                triggerFlee();
            }
        }
        // Only SLEEPING, WAKING, ACTIVE and STATE_DETERMINER are handled here; AMBUSH, the awaken
        // phase and ASSISTING are advanced by the separate checks below.
        switch(getState()) {
            case SLEEPING -> {
                this.m_21557_(true);
                this.bossEvent.m_8321_(false);
                this.m_20331_(true);
                // Wakes on the nearest living entity within 15 blocks, with line of sight ignored,
                // other than itself and the excluded vanguards, skeletons, horsemen, zombies and
                // redstone golem, so any other mob counts and not only players.
                TargetingConditions conditions = TargetingConditions.m_148352_().m_148355_().m_26883_(15);
                LivingEntity nearestValid = this.m_9236_().m_45982_(
                        this.m_9236_().m_6443_(
                                LivingEntity.class,
                                this.m_20191_().m_82400_(15),
                                e -> e != null && e.m_6084_()
                                        && e != this
                                        && !(e instanceof VanguardEntity)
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
                    setState(ArchIllagerStates.WAKING);
                }
            }
            case WAKING -> {
                // Both checks can fire on the same tick: when wakingTicks is 299 the first raises
                // it to 300 and the second then restores AI and vulnerability, sets RemainActive,
                // shows the bar and the title splash, and moves to ACTIVE, so WAKING lasts 300
                // ticks.
                if (wakingTicks < this.getWakingTicks()) {
                    wakingTicks++;
                    this.m_21557_(true);
                    this.m_20331_(true);
                    this.bossEvent.m_8321_(false);
                }
                if (wakingTicks >= this.getWakingTicks()) {
                    wakingTicks = 0;
                    this.m_21557_(false);
                    this.m_20331_(false);
                    this.setRemainActiveFlag(true);
                    this.bossEvent.m_8321_(true);
                    this.triggerBossSplash(
                            this.getBossTitle(),
                            this.getBossSubtitle(),
                            this.getBossTitleColor(),
                            this.getBossSubtitleColor()
                    );
                    setState(ArchIllagerStates.ACTIVE);
                }
            }
            case ACTIVE -> {
                this.bossEvent.m_8321_(true);
            }
            // Initial state: an assistant goes to the awaken phase, a boss that has already woken
            // goes straight to ACTIVE, and any other starts asleep.
            case STATE_DETERMINER -> {
                if (isObsidianMonstrosityAssistant()) {
                    setState(ArchIllagerStates.OBSIDIAN_MONSTROSITY_AWAKEN);
                } else if (this.getRemainActiveFlag()) {
                    setState(ArchIllagerStates.ACTIVE);
                } else {
                    setState(ArchIllagerStates.SLEEPING);
                }
            }
        }
        // The ambush counter moves only while the ambush flag is set; after 125 counted ticks the
        // entity is removed from the level.
        if (getState() == ArchIllagerStates.AMBUSH) {
            if (this.isAmbush()) {
                ambushTicks++;
            }
            if (ambushTicks >= AMBUSH_TICKS) {
                this.m_146870_();
            }
        }
        // Counts 95 ticks. The boss is then placed 10 blocks toward negative Z from the
        // monstrosity, once, saves that spot and switches to ASSISTING. The intro trigger is
        // stopped on every tick of this phase so it cannot replace the awaken animation.
        if (getState() == ArchIllagerStates.OBSIDIAN_MONSTROSITY_AWAKEN) {
            resolveMonstrosity();
            if (isObsidianMonstrosityAssistant()) {
                awakenMonstrosityTicks++;
                this.stopTriggeredAnimation("sequenceController", "intro");
            }
            if (awakenMonstrosityTicks >= AWAKEN_MONSTROSITY_TICKS) {
                isAssisting = true;
                if (!hasSetPosition) {
                    this.m_6027_(
                            monstrosity.m_20185_(),
                            monstrosity.m_20186_(),
                            monstrosity.m_20189_() - 10
                    );
                    this.saveTeleportSpot();
                    hasSetPosition = true;
                    this.stopTriggeredAnimation("sequenceController", "obsidian_monstrosity_awaken");
                    this.stopTriggeredAnimation("sequenceController", "intro");
                }
                this.stopTriggeredAnimation("sequenceController", "intro");
                setState(ArchIllagerStates.ASSISTING);
            }
        }
        // An assisting copy keeps the bar hidden and flees once its monstrosity is dead, but not
        // during the first 20 ticks of its own tick count.
        if(isAssisting()) {
            this.bossEvent.m_8321_(false);
            if(this.monstrosity == null) {
                resolveMonstrosity();
            }
            if(this.monstrosity != null) {
                if(this.monstrosity.m_21224_() && this.f_19797_ > 20) {
                    this.triggerFlee();
                }
            }
        }
        // On the first flee tick the teleport-out animation and two sounds play. At tick 14, 13
        // ticks later, the server sends two bursts of 50 particles each and the entity is removed.
        if(shouldFlee) {
            fleeTicks++;
            if(fleeTicks == 1) {
                triggerAnim("attackController", "teleport_out");
                this.m_5496_(DungeonsSounds.ARCH_ILLAGER_LAUGH.get(), 2, 1);
                this.m_5496_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_OUT.get(), 2, 1);
            }
            if (fleeTicks >= 14) {
                if (this.m_9236_() instanceof ServerLevel level) {
                    level.m_8767_(
                            ParticleTypes.f_123760_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            50,
                            1.0, 1.0, 1.0,
                            0.5
                    );
                    level.m_8767_(
                            DungeonsParticles.END_AMBIENT_PARTICLE.get(),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            50,
                            1.0, 1.0, 1.0,
                            0.5
                    );
                }
                this.m_146870_();
            }
        }
        if (this.m_21223_() <= (this.m_21233_() / 2)) {
            this.halfHealth = true;
        }
        if (this.getState() == ArchIllagerStates.ACTIVE && !m_9236_().f_46443_) {
            if (this.canShowSplash) {
                this.canShowSplash = false;
            }
        }
        // On every tick that the dying check holds, one default stack of the given item is dropped
        // at the entity.
        if (this.m_21224_()) {
            this.m_255207_(Items.f_42747_.m_7968_());
        }
        // Health is kept at 1 or above; lethal damage starts the vessel sequence instead
        if (this.m_21223_() < 1f) {
            this.m_21153_(1f);
        }
        // Everything below this point runs on the server only.
        if (this.m_9236_().f_46443_) return;
        if (!this.m_9236_().f_46443_) {
            // Runs and removes the task stored for this exact tick. A task whose key is already in
            // the past, as with a negative delay, is never found.
            Runnable r = delayedTasks.remove(this.f_19797_);
            if (r != null) r.run();
        }
        if (heartofEnder != null && heartofEnder.hasDisappeared()) {
            this.triggerAnim("heartController", "gone");
        } else {
            this.stopTriggeredAnimation("heartController", "gone");
        }
        // In vessel form physics and gravity are off and velocity is zeroed each tick, so the only
        // movement left is the step onto the heart at the end of tick.
        if (isVesselActive()) {
            this.f_19794_ = true;
            this.m_20242_(true);
            this.m_20256_(Vec3.f_82478_);
        }
        if(this.getState() == ArchIllagerStates.ACTIVE) {
            this.bossEvent.m_8321_(true);
        }
        // While assisting, AI stays on, but the boss is put back on its saved spot every tick, so
        // its goals can act but it cannot walk away.
        if(this.getState() == ArchIllagerStates.ASSISTING) {
            this.m_21557_(false);
            this.bossEvent.m_8321_(false);
            this.teleportToSavedSpot();
        }
        // During the whirlwind phase every mob within 64 blocks whose tags include the spawned-by
        // tag built from this boss's UUID is killed each tick, and the bar is emptied.
        if(this.vesselKillIllagers) {
            List<LivingEntity> taggedMobs = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(64.0),
                    (taggedMob) -> taggedMob.m_19880_().contains("minecraftdungeons:spawned_by_arch_illager_" + this.m_20148_())
            );
            for (LivingEntity mob : taggedMobs) {
                mob.m_6074_();
            }
            this.bossEvent.m_142711_(0);
        }
        // Second lookup for the same tick; it only finds a task if one run above scheduled another
        // with delay 0.
        if (!this.m_9236_().f_46443_) {
            Runnable r = delayedTasks.remove(this.f_19797_);
            if (r != null) r.run();
        }
        // 150 ticks after startVesselSequence the countdown reaches 0 and the heart spawns once;
        // vesselTimer then stays at 0, so this does not repeat.
        if (!this.m_9236_().f_46443_ && vesselTimer > 0) {
            vesselTimer--;

            if (vesselTimer == 0) {
                spawnHeartAndBecomeVessel();
            }
        }
        if(this.isVesselActive()) {
            this.bossEvent.m_8321_(false);
        }
        // Each tick the bound heart is found by UUID and the boss is moved onto its position and
        // yaw, with the previous yaw set as well so no turn is blended in between. If the heart is
        // not found the boss stays where it is.
        if (isVesselActive() && !m_9236_().f_46443_) {
            if (boundHeartUUID != null && m_9236_() instanceof ServerLevel server) {
                Entity e = server.m_8791_(boundHeartUUID);
                if (e instanceof HeartofEnderEntity heart) {
                    this.m_6021_(
                            heart.m_20185_(),
                            heart.m_20186_(),
                            heart.m_20189_()
                    );
                    this.m_146922_(heart.m_146908_());
                    this.f_19859_ = this.m_146908_();
                }
            }
        }
    }
    /**
     * The vessel form has its own idle sound, and WAKING returns none, so only the intro's
     * keyframe sounds play then.
     */
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        if(isVesselActive()) {
            return DungeonsSounds.ARCH_ILLAGER_IDLE_VESSEL.get();
        } else if (this.getState() == ArchIllagerStates.WAKING) {
            return null;
        }
        return DungeonsSounds.ARCH_ILLAGER_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.ARCH_ILLAGER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arch_illager_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arch_illager_theme_end");
    }

    /**
     * Reports immunity to fire in every case.
     */
    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Schedules task for server tick tickCount plus delay: delay 40 at tick 100 runs it at tick
     * 140, and a second task for tick 140 replaces the first.
     */
    @Override
    public void addDelayedTask(Runnable task, int delay) {
        delayedTasks.put(this.f_19797_ + delay, task);
    }

    /**
     * Refuses damage whose attacker is one of the listed illager types, an arch projectile or
     * another Arch-Illager. Past those checks, vessel form, a source it is invulnerable to and
     * assisting also refuse the hit.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (pSource.m_7639_() instanceof RoyalGuardEntity) {
            return false;
        }
        if (pSource.m_7639_() instanceof IceologerEntity) {
            return false;
        }
        if (pSource.m_7639_() instanceof Pillager) {
            return false;
        }
        if (pSource.m_7639_() instanceof Evoker) {
            return false;
        }
        if (pSource.m_7639_() instanceof WindCallerEntity) {
            return false;
        }
        if (pSource.m_7639_() instanceof Vindicator) {
            return false;
        }
        if (pSource.m_7639_() instanceof ArchProjectileEntity) {
            return false;
        }
        if (pSource.m_7639_() instanceof ArchIllagerEntity) {
            return false;
        }

        // Marks the entity as hurt for a movement update even when a later check below refuses the
        // damage.
        this.f_19864_ = true;
        if (this.isVesselActive()) {
            return false;
        }
        if (this.m_6673_(pSource)) {
            return false;
        }
        if (isAssisting()) {
            return false;
        }
        // Uses the raw amount before any reduction: at 12 health an 11-point hit gives 1, which
        // starts the vessel sequence once, keeps health at 1 and reports no damage, while a
        // 10-point hit gives 2 and goes through.
        float expected = this.m_21223_() - pAmount;
        if (expected <= 1f) {
            if (!hasStartedVesselSequence) {
                this.startVesselSequence();
                hasStartedVesselSequence = true;
            }
            this.m_21153_(1);
            return false;
        } else if (!pSource.m_276093_(DamageTypes.f_286979_) && !this.isTeleporting() && !this.isSummoning()) {
            this.beginHurtTeleport = true;
        }

        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public SoundEvent m_7930_() {
        return DungeonsSounds.ARCH_ILLAGER_LAUGH.get();
    }

    /**
     * Wave buff hook with an empty body, so no buffs are applied.
     */
    public void m_7895_(int pWave, boolean pUnusedFalse) {
    }

    public boolean isShooting() {
        return this.shooting;
    }

    public void setShooting(boolean summoning) {
        this.shooting = summoning;
    }

    public boolean isSummoning() {
        return this.summoning;
    }

    public void setSummoning(boolean summoning) {
        this.summoning = summoning;
    }

    public boolean isTeleporting() {
        return this.teleporting;
    }

    public void setTeleporting(boolean teleporting) {
        this.teleporting = teleporting;
    }

    /**
     * Registers the three synced values with their defaults: vessel off, STATE_DETERMINER, and not
     * yet awake.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VESSEL_ACTIVE, false);
        this.f_19804_.m_135372_(CURRENT_STATE, (byte) ArchIllagerStates.STATE_DETERMINER.ordinal());
        this.f_19804_.m_135372_(REMAIN_AWAKE, false);
    }

    public boolean isVesselActive() {
        return this.f_19804_.m_135370_(VESSEL_ACTIVE);
    }

    public void setVesselActive(boolean v) {
        this.f_19804_.m_135381_(VESSEL_ACTIVE, v);
    }

    @Nullable
    public UUID getBoundHeartUUID() {
        return this.boundHeartUUID;
    }

    public void setBoundHeartUUID(@Nullable UUID id) {
        this.boundHeartUUID = id;
    }

    /**
     * Server-only, and skipped for a boss that is already a vessel. Health is kept at 1, the
     * 150-tick timer starts, the death-animation timer resets, the tagged-mob purge turns on, and
     * the whirlwind animation and a WhirlwindEntity at the boss's position begin. Running goals
     * are stopped and both goal sets emptied; goals built again at construction after a reload are
     * cleared once more by onAddedToWorld while the vessel flag holds.
     */
    private void startVesselSequence() {
        if (this.m_9236_().f_46443_) return;
        if (this.isVesselActive()) return;
        this.m_21153_(1);
        vesselTimer = 150;
        this.f_20919_ = 0;
        vesselKillIllagers = true;
        this.triggerAnim("sequenceController", "whirlwind");
        this.m_20331_(true);
        WhirlwindEntity whirlwind = new WhirlwindEntity(this.m_9236_(), this);
        whirlwind.m_20219_(this.m_20182_());
        this.m_9236_().m_7967_(whirlwind);
        this.m_21573_().m_26573_();
        this.f_21345_.m_25386_().forEach(WrappedGoal::m_8041_);
        this.f_21346_.m_25386_().forEach(WrappedGoal::m_8041_);
        this.f_21345_.m_148105_().clear();
        this.f_21346_.m_148105_().clear();
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * Creates the heart at the boss's position with zero rotation and passes on the ambush_mob tag
     * and the current target. Then it links the two: the boss stores the heart's UUID and sets the
     * synced vessel flag, and the heart stores the boss's UUID. Clearing vesselKillIllagers first
     * ends the purge.
     */
    private void spawnHeartAndBecomeVessel() {
        if (this.m_9236_().f_46443_) return;
        Entity heartEntity = new HeartofEnderEntity(DungeonsEntities.HEART_OF_ENDER.get(), this.m_9236_());
        vesselKillIllagers = false;
        if (heartEntity instanceof HeartofEnderEntity heart) {
            heart.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0);
            if (this.m_19880_().contains("ambush_mob")) {
                heart.m_20049_("ambush_mob");
            }
            heart.m_6710_(this.m_5448_());
            this.m_9236_().m_7967_(heart);
            this.stopTriggeredAnimation("sequenceController", "whirlwind");
            this.setBoundHeartUUID(heart.m_20148_());
            this.setVesselActive(true);
            this.m_20331_(true);
            heart.setBoundArchUUID(this.m_20148_());
        }
    }

    /**
     * Saves the state by enum name rather than ordinal and the assisting flag under the
     * ObsidianMonstrosityAssistant key. The monstrosity UUID is written only while the reference
     * is resolved.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("VesselActive", isVesselActive());
        if (boundHeartUUID != null) tag.m_128362_("BoundHeartUUID", boundHeartUUID);
        tag.m_128405_("VesselTimer", this.vesselTimer);
        tag.m_128405_("EvokerFangCooldown", this.getEvokerFangCooldown());
        tag.m_128379_("Monstrosity/ObsidianMonstrosityAssistant", this.isAssisting());
        tag.m_128379_("HasPerformedVesselSequence", hasStartedVesselSequence);
        if (this.monstrosity != null) {
            tag.m_128362_("Monstrosity/ObsidianMonstrosityUUID", this.monstrosity.m_20148_());
        }
        tag.m_128379_("Monstrosity/HasSetPosition", this.hasSetPosition);
        tag.m_128347_("Monstrosity/SavedX", this.savedX);
        tag.m_128347_("Monstrosity/SavedY", this.savedY);
        tag.m_128347_("Monstrosity/SavedZ", this.savedZ);
        tag.m_128379_("RemainActive", this.getRemainActiveFlag());
        tag.m_128359_("ArchIllagerState", this.getState().name());
    }

    /**
     * Applies each key only if present, so missing keys keep the field defaults, except
     * RemainActive, which falls back to false. The monstrosity comes back only as a UUID to be
     * resolved in tick, and the saved state goes through setState, which on the server also turns
     * AI on or off.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("VesselActive")) this.setVesselActive(tag.m_128471_("VesselActive"));
        if (tag.m_128441_("HasPerformedVesselSequence")) {
            this.hasStartedVesselSequence = tag.m_128471_("HasPerformedVesselSequence");
        }
        if (tag.m_128403_("BoundHeartUUID")) this.boundHeartUUID = tag.m_128342_("BoundHeartUUID");
        if (tag.m_128441_("VesselTimer")) this.vesselTimer = tag.m_128451_("VesselTimer");
        if (tag.m_128441_("EvokerFangCooldown")) this.setEvokerFangCooldown(tag.m_128451_("EvokerFangCooldown"));
        if (tag.m_128441_("Monstrosity/ObsidianMonstrosityAssistant")) {
            this.isAssisting = tag.m_128471_("Monstrosity/ObsidianMonstrosityAssistant");
        }
        if (tag.m_128441_("Monstrosity/ObsidianMonstrosityUUID")) {
            this.monstrosityUUID = tag.m_128342_("Monstrosity/ObsidianMonstrosityUUID");
        }
        if (tag.m_128441_("Monstrosity/HasSetPosition")) this.hasSetPosition = tag.m_128471_("Monstrosity/HasSetPosition");
        if (tag.m_128441_("Monstrosity/SavedX")) this.savedX = tag.m_128459_("Monstrosity/SavedX");
        if (tag.m_128441_("Monstrosity/SavedY")) this.savedY = tag.m_128459_("Monstrosity/SavedY");
        if (tag.m_128441_("Monstrosity/SavedZ")) this.savedZ = tag.m_128459_("Monstrosity/SavedZ");
        if (tag.m_128441_("ArchIllagerState")) this.setState(ArchIllagerStates.valueOf(tag.m_128461_("ArchIllagerState")));
        if(tag.m_128441_("RemainActive")) {
            this.setRemainActiveFlag(tag.m_128471_("RemainActive"));
        } else {
            this.setRemainActiveFlag(false);
        }
    }
    /**
     * Undoes the vessel binding: clears the heart UUID and the synced flag and makes the boss
     * vulnerable and AI-driven again. Goals removed by startVesselSequence are not restored here.
     */
    public void unbindFromHeart() {
        boundHeartUUID = null;
        setVesselActive(false);
        this.m_20331_(false);
        this.m_21557_(false);
    }
    /**
     * Returns false for the heart this boss is bound to, which shares its position while it is a
     * vessel; every other entity goes to the base rule.
     */
    @Override
    public boolean m_7337_(Entity other) {
        if (other instanceof HeartofEnderEntity heart) {
            if (getBoundHeartUUID() != null
                    && heart.m_20148_().equals(getBoundHeartUUID())) {
                return false;
            }
        }
        return super.m_7337_(other);
    }
    /**
     * Runs when the entity joins a level, including after a load. The checks run in order and the
     * last one that matches decides the state: spawn egg gives ACTIVE, then ambush, then the
     * assistant awaken phase, then assisting. A vessel gets its goals cleared again.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if(this.getSpawnType() == MobSpawnType.SPAWN_EGG) {
            this.stopTriggeredAnimation("sequenceController", "intro");
            this.setState(ArchIllagerStates.ACTIVE);
        }
        if (!this.m_9236_().f_46443_) {
            resolveMonstrosity();
        }
        if (isVesselActive()) {
            this.m_21573_().m_26573_();
            this.f_21345_.m_25386_().forEach(WrappedGoal::m_8041_);
            this.f_21345_.m_148105_().clear();
            this.f_21346_.m_148105_().clear();
        }
        // An ambush copy floats with AI off and its target goals stopped, plays the ambush
        // animation and hides the bar; tick removes it after 125 ticks.
        if (this.isAmbush()) {
            this.setState(ArchIllagerStates.AMBUSH);
            this.f_21346_.m_25386_().forEach(WrappedGoal::m_8041_);
            this.triggerAnim("sequenceController", "ambush");
            this.m_21557_(true);
            this.m_20242_(true);
            this.m_21573_().m_26573_();
            this.bossEvent.m_8321_(false);
            this.bossEvent.m_7003_(true);
        }
        // An assistant copy floats and starts the awaken animation, and copying the UUID of an
        // already set monstrosity lets the link be found again after a save.
        if (this.isObsidianMonstrosityAssistant()) {
            this.setState(ArchIllagerStates.OBSIDIAN_MONSTROSITY_AWAKEN);
            this.triggerAnim("sequenceController", "obsidian_monstrosity_awaken");
            this.m_20242_(true);
            this.m_21573_().m_26573_();
            if (this.monstrosity != null) {
                monstrosityUUID = this.monstrosity.m_20148_();
            }
            this.bossEvent.m_8321_(false);
        }
        if (this.isAssisting) {
            this.setState(ArchIllagerStates.ASSISTING);
            this.bossEvent.m_8321_(false);
        }
    }

    /**
     * Returns the 300-tick intro length that the WAKING branch of tick counts against.
     */
    public int getWakingTicks() {
        return INTRO_TICKS;
    }

    public String getBossTitle() {
        return "Arch-Illager";
    }

    public String getBossSubtitle() {
        return "Monarch of the Illager Empire";
    }

    public int getBossTitleColor() {
        return 11831336;
    }

    public int getBossSubtitleColor() {
        return 148167;
    }

    public boolean isPhase2() {
        return this.halfHealth;
    }

    public boolean canBeginHurtTeleport() {
        return this.beginHurtTeleport;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public boolean setBeginHurtTeleport(boolean teleport) {
        this.beginHurtTeleport = teleport;
        return teleport;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    /**
     * Read by onAddedToWorld and the ambush counter in tick, so it changes the state only if set
     * before the entity joins a level.
     */
    public void setAmbush(boolean ambush) {
        this.isAmbush = ambush;
    }

    public boolean isAmbush() {
        return this.isAmbush;
    }

    /**
     * Read by onAddedToWorld and by STATE_DETERMINER on the first tick, so it needs to be set
     * before the entity joins a level.
     */
    public void setObsidianMonstrosityAssistant(boolean assistant) {
        this.isObsidianMonstrosityAssistant = assistant;
    }

    public boolean isObsidianMonstrosityAssistant() {
        return this.isObsidianMonstrosityAssistant;
    }

    public boolean isAssisting() {
        return this.isAssisting;
    }

    public void setEvokerFangCooldown(int cooldown) {
        this.savedEvokerFangCooldown = cooldown;
    }

    public int getEvokerFangCooldown() {
        return this.savedEvokerFangCooldown;
    }

    public void setShockwaveCooldown(int cooldown) {
        this.savedShockwaveCooldown = cooldown;
    }

    public int getShockwaveCooldown() {
        return this.savedShockwaveCooldown;
    }

    /**
     * Setting the reference directly skips the UUID lookup; onAddedToWorld copies its UUID for an
     * assistant so the link can be saved.
     */
    public void setMonstrosity(ObsidianMonstrosityEntity monstrosity) {
        this.monstrosity = monstrosity;
    }

    public ObsidianMonstrosityEntity getMonstrosity() {
        return this.monstrosity;
    }

    /**
     * Looks the monstrosity up by UUID, on the server only and only while the reference is unset.
     * A UUID for an entity that is not loaded or of another type leaves it null, and the lookup
     * runs again on later calls.
     */
    private void resolveMonstrosity() {
        if (this.monstrosity == null && this.monstrosityUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(this.monstrosityUUID);
            if (e instanceof ObsidianMonstrosityEntity monstrosityEntity) {
                this.monstrosity = monstrosityEntity;
            }
        }
    }

    /**
     * Starts the flee countdown once; repeat calls do nothing, so fleeTicks is not reset partway
     * through fleeing.
     */
    private void triggerFlee() {
        if (!this.shouldFlee) {
            this.shouldFlee = true;
            fleeTicks = 0;
        }
    }

    /**
     * Returns 0 for assisting copies and 2 for the fighting boss.
     */
    @Override
    public int getThemePriority() {
        if (this.isAssisting()) {
            return 0;
        }
        return 2;
    }

    /**
     * Records the current position as the spot teleportToSavedSpot returns to each ASSISTING tick.
     */
    private void saveTeleportSpot() {
        this.savedX = this.m_20185_();
        this.savedY = this.m_20186_();
        this.savedZ = this.m_20189_();
    }
    private void teleportToSavedSpot() {
        this.m_6027_(this.savedX, this.savedY, this.savedZ);
    }

    /**
     * Refuses the Corruption effect; every other effect follows the base rules.
     */
    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        MobEffect mobEffect = pEffectInstance.m_19544_();
        if (mobEffect == DungeonsEffects.CORRUPTION.get()) {
            return false;
        }
        return super.m_7301_(pEffectInstance);
    }

    /**
     * Reads the synced awake flag, which WAKING sets and save data restores under RemainActive.
     */
    public boolean getRemainActiveFlag() {
        return this.f_19804_.m_135370_(REMAIN_AWAKE);
    }

    public void setRemainActiveFlag(boolean flag) {
        this.f_19804_.m_135381_(REMAIN_AWAKE, flag);
    }

    /**
     * Reads the synced byte and maps it to the enum by ordinal; a byte outside 0 to 6 gives
     * SLEEPING rather than an array index error.
     */
    public ArchIllagerStates getState() {
        byte stateId = this.f_19804_.m_135370_(CURRENT_STATE);
        ArchIllagerStates[] vals = ArchIllagerStates.values();

        if (stateId < 0 || stateId >= vals.length) {
            return ArchIllagerStates.SLEEPING;
        }

        return vals[stateId];
    }

    /**
     * Writes the synced byte and the mirror field. On the server ACTIVE turns AI on and SLEEPING
     * or WAKING turn it off, while the other states leave AI as it was.
     */
    public void setState(ArchIllagerStates newState) {
        this.f_19804_.m_135381_(CURRENT_STATE, (byte) newState.ordinal());
        this.state = newState;
        if (!this.m_9236_().f_46443_) {
            if (newState == ArchIllagerStates.ACTIVE) {
                this.m_21557_(false);
            } else if (newState == ArchIllagerStates.SLEEPING || newState == ArchIllagerStates.WAKING) {
                this.m_21557_(true);
            }
        }
    }

    public boolean m_7490_() {
        return false;
    }

    /**
     * Replaces the base boss's damage cap with a fixed 18.
     */
    @Override
    public float getDamageCap() {
        return 18F;
    }
}
