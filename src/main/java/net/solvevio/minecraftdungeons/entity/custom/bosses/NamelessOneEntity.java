/*
 * Defines a GeckoLib-animated boss that starts asleep, wakes when something comes within range,
 * and then fights in three health-based phases. The per-call update in m_8119_ drives a four-state
 * machine (STATE_DETERMINER, SLEEPING, WAKING, ACTIVE) that setNamelessState stores both in the
 * local states field and in a synced byte, and that also steers boss-bar visibility. Health and
 * incoming damage set the phase flags, the pending phase change and the sidestep flag, which
 * public accessors expose to other classes. Vanguard escorts are spawned around the boss with a
 * shared tag, replaced when it wakes, and removed by that tag when it dies. The boss bar's
 * progress follows health, and players are added to or removed from it through the two player
 * hooks.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.List;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.NamelessOneAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.EliteVanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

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

public class NamelessOneEntity extends AbstractDungeonsBossEntity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Set once each by m_8119_ when health first reaches two thirds and one third of m_21233_;
     * never cleared and not written to the tag, so after a reload they are derived again from
     * current health.
     */
    private boolean isPhase2 = false;
    private boolean isPhase3 = false;
    /**
     * Rolled afresh on most hits in m_6469_; other classes read it with canBeginSidestep and
     * overwrite it with beginSideStep.
     */
    private boolean beginSidestep = false;
    /**
     * 0 when no phase change is pending, 1 for the phase-two change and 2 for the phase-three
     * change; this class only moves it to 1 or 2, and it changes otherwise only through
     * setTriggerPhaseChange.
     */
    private int triggerPhaseChange = 0;
    /**
     * Guards the one-time vanguard spawn in onAddedToWorld and is written to the tag, so a
     * reloaded boss does not spawn a second escort.
     */
    private boolean hasSummonedVanguards = false;
    private final Level level;
    /**
     * Counts calls spent in WAKING up to WAKING_ANIMATION_TIME; it is not saved, so a boss
     * reloaded mid-wake starts counting from zero again.
     */
    private int wakingTicks = 0;
    private static final int WAKING_ANIMATION_TIME = 160;
    /**
     * Only changed through setDamaged; nothing in this class reads or sets it otherwise.
     */
    private boolean isDamaged = false;

    /**
     * Position recorded by savePos, 0 until then, kept in the tag and returned by getSavedPos.
     */
    private double savedX = 0.0;
    private double savedY = 0.0;
    private double savedZ = 0.0;

    /**
     * The synced CURRENT_STATE byte holds a constant's ordinal, while the tag holds its name, so
     * renaming a constant stops saved bosses from loading that state.
     */
    private enum NamelessWakingStates {
        STATE_DETERMINER, //Initial state, resolved to SLEEPING or ACTIVE on the first tick
        SLEEPING, //1
        WAKING, //2
        ACTIVE //3
    }

    /**
     * Local copy read by the animation predicate and the switch in m_8119_; getNamelessState reads
     * the synced byte instead, and setNamelessState is the only place either is changed.
     */
    private NamelessWakingStates states = NamelessWakingStates.STATE_DETERMINER;
    /**
     * Each of these accessors gets its starting value in m_8097_.
     */
    private static final EntityDataAccessor<Byte> CURRENT_STATE = SynchedEntityData.m_135353_(NamelessOneEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> REMAIN_AWAKE = SynchedEntityData.m_135353_(NamelessOneEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SUMMON_PARTICLES = SynchedEntityData.m_135353_(NamelessOneEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ABSORB_PARTICLES = SynchedEntityData.m_135353_(NamelessOneEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Chooses the effect animations in effectPredicate2; m_8119_ sets it to 1 for every waking
     * call and back to 0 once the boss is awake.
     */
    private static final EntityDataAccessor<Integer> EFFECT_TYPE = SynchedEntityData.m_135353_(NamelessOneEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Progress is set in m_8107_, visibility in setNamelessState and m_8119_, and players are
     * added and removed by the two player hooks below.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("bossbar.minecraftdungeons.nameless_one"),
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.PROGRESS
    );

    public NamelessOneEntity(EntityType<? extends AbstractDungeonsBossEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.level = pLevel;
        this.m_21530_();
        this.setPlaySpawnSplash(false);
        this.f_21364_ = 8888;
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 600)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22284_, 14)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22280_, 0.3).m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // FloatGoal and the attack goal share priority 1, ahead of wandering at 3.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new NamelessOneAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        // Accepts only Player instances for which both m_7500_ and m_5833_ are false; the
        // anonymous subclass makes m_7623_ return 64 for this goal alone.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                (e) -> {
                    if (e instanceof Player player) return !player.m_7500_() && !player.m_5833_();
                    return false;
                }
        ){
            protected double m_7623_() {return 64.0D;}
        });

        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
    }

    /**
     * The third argument of each controller is its transition length in ticks, 7 for the body
     * controller and 0 or 1 for the others. attackController's predicate sets no animation, so it
     * shows only what is triggered by one of the names below; "phase_change" and
     * "phase_change_desperation" point to the same animation. Sound keyframes from the body and
     * attack controllers both go to onSoundKeyframe.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        controllers.add(new AnimationController(this, "rotateController", 1, this::orbPredicate));
        controllers.add(new AnimationController(this, "legController", 1, this::legPredicate));
        controllers.add(new AnimationController(this, "effectController", 0, this::effectPredicate));
        controllers.add(new AnimationController(this, "effectController2", 0, this::effectPredicate2));
        AnimationController<NamelessOneEntity> attack = new AnimationController<>(this, "attackController", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("shoot", RawAnimation.begin().then("animation.nameless_one.shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("kick", RawAnimation.begin().then("animation.nameless_one.kick_new", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon_vanguards", RawAnimation.begin().then("animation.nameless_one.summon_vanguards", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon_clones", RawAnimation.begin().then("animation.nameless_one.summon_clones", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("phase_change_desperation", RawAnimation.begin().then("animation.nameless_one.phase_change_new", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("phase_change", RawAnimation.begin().then("animation.nameless_one.phase_change_new", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("phase_explosion", RawAnimation.begin().then("animation.nameless_one.phase_change_signal", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("confusion_shoot", RawAnimation.begin().then("animation.nameless_one.confusion_shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("projectile_cloud", RawAnimation.begin().then("animation.nameless_one.projectile_cloud_remake", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack);
    }

    /**
     * Sets no animation, so this controller plays nothing of its own.
     */
    private PlayState legPredicate(AnimationState<NamelessOneEntity> animationState) {
        return PlayState.CONTINUE;
    }

    private PlayState orbPredicate(AnimationState<NamelessOneEntity> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.orb_rotate", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private PlayState sizeUpPredicate(AnimationState<NamelessOneEntity> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.sized", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * The synced SUMMON_PARTICLES flag picks the active or inactive summon effect loop, so the
     * server can switch it by calling setSummonParticles.
     */
    private PlayState effectPredicate(AnimationState<NamelessOneEntity> animationState) {
        if (shouldShowSummonParticles()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.summon_effect_active", Animation.LoopType.LOOP));
        } else {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.summon_effect_unactive", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    /**
     * Reads the synced effect type once for each branch test; a value outside 0 to 3 sets no
     * animation and leaves whatever the controller already holds.
     */
    private PlayState effectPredicate2(AnimationState<NamelessOneEntity> animationState) {
        if (getEffectType() == 0) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.teleport_effect_unactive", Animation.LoopType.LOOP));
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.summon_blast_unactive", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;

        }  else if (getEffectType() == 1) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.teleport_effect_active", Animation.LoopType.LOOP));
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.summon_blast_unactive", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;

        } else if (getEffectType() == 2) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.summon_blast_active", Animation.LoopType.LOOP));
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.teleport_effect_unactive", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;

        } else if (getEffectType() == 3) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.teleport_effect_active", Animation.LoopType.LOOP));
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.summon_blast_active", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;

        } else {
            return PlayState.CONTINUE;

        }
    }

    /**
     * STATE_DETERMINER falls to the default branch and stops the controller until m_8119_ resolves
     * the state. The wake animation plays once, but the boss stays in WAKING for
     * WAKING_ANIMATION_TIME calls whatever the animation's length is.
     */
    private PlayState predicate(AnimationState<NamelessOneEntity> animationState) {
        switch (states) {
            case SLEEPING -> {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.sleeping", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            case WAKING -> {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.wake", Animation.LoopType.PLAY_ONCE));
                return PlayState.CONTINUE;
            }
            case ACTIVE -> {
                if (animationState.isMoving()) {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.walk_new", Animation.LoopType.LOOP));
                } else {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.idle", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            }
            default -> {
                return PlayState.STOP;
            }
        }
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Plays the idle sound itself through m_5496_ at volume 2.5 and pitch 1, only while neither
     * sleeping nor waking, and returns null in both branches.
     */
    @Nullable
    protected SoundEvent m_7515_() {
        if (states != NamelessWakingStates.SLEEPING && states != NamelessWakingStates.WAKING) {
            m_5496_(DungeonsSounds.NAMELESS_ONE_IDLE.get(), 2.5f, 1);
            return null;
        } else {
            return null;
        }
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.NAMELESS_ONE_HURT.get();
    }

    /**
     * Plays the death sound itself through m_5496_ at volume 3 and pitch 1 and returns null.
     */
    protected SoundEvent m_5592_() {
        m_5496_(DungeonsSounds.NAMELESS_ONE_DEATH.get(), 3.0f, 1);
        return null;
    }

    /**
     * f_20919_ rises by one per call. From 20 on, and only while m_5776_ is false, the loop runs
     * six times (i = 0 to 5), each time emitting 50 green flames and 50 f_123746_ particles, 300
     * of each in all, before the entity is removed with reason KILLED.
     */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_9236_().m_5776_()) {
            if (m_9236_() instanceof ServerLevel level) {
                for(int i = 0; i <= 5; i++) {
                    level.m_8767_(DungeonsParticles.GREEN_FLAME.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 0.5, 0.5, 0.5, 1.2);
                    level.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 0.5, 0.5, 0.5, 1.2);
                }
            }

            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Maps keyframe sound keys to this mod's sounds at the entity's position, volume 2 for most
     * and 4 for wake, phase_change and phase_explosion. A null key returns early, unknown keys are
     * ignored, and nothing plays unless f_46443_ is true.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "spell":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_LOAD_SPELL.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
                case "long_load":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_LONG_LOAD.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
                case "laugh_short":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_AHA.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
                case "poff":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_POFF.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
                case "shoot":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_SHOOT.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
                case "wake":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_AWAKEN.get(), SoundSource.HOSTILE, 4.0f, 1.0f, false);
                    break;
                case "phase_change":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_PHASE_CHANGE.get(), SoundSource.HOSTILE, 4.0f, 1.0f, false);
                    break;
                case "phase_explosion":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_PHASE_EXPLOSION.get(), SoundSource.HOSTILE, 4.0f, 1.0f, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "nameless_one_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    @Override
    public String getDefaultBossTitle() {
        return "Nameless One";
    }

    @Override
    public String getDefaultBossSubtitle() {
        return "Forgotten Ruler of the Nameless Kingdom";
    }

    /**
     * Same values as the literals passed to triggerBossSplash in m_8119_; a change here does not
     * reach that call.
     */
    @Override
    public int getDefaultTitleColor() {
        return 0x7E04;
    }

    @Override
    public int getDefaultSubtitleColor() {
        return 0x231D32;
    }

    /**
     * Adds the player to the bar, then sends a BossBarSyncPacket with the bar's id and this
     * entity's type key.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    /**
     * Mirrors the hook above: removes the player from the bar and sends the packet with null in
     * place of the type key.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    /**
     * While m_21224_ holds, the bar reads 0 and velocity is zeroed each call. Otherwise progress
     * is m_21223_ divided by m_21233_; for example, 300 of 600 shows as 0.5.
     */
    @Override
    public void m_8107_() {
        if (this.m_21224_()) {
            this.bossEvent.m_142711_(0.0F);
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0.0, 0.0, 0.0);
        } else {
            super.m_8107_();
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        }
    }

    /**
     * Two damage types are left out of the sidestep roll and leave the flag as it was. Any other
     * hit rolls a 50% chance in phases two and three, and a 15% chance before that.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isPhase3) {
            if (!source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268515_)) {
                if(f_19796_.m_188499_()) {
                    this.beginSidestep = true;
                } else {
                    this.beginSidestep = false;
                }
            }
        } else if (isPhase2) {
            if (!source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268515_)) {
                if (f_19796_.m_188499_()) {
                    this.beginSidestep = true;
                } else {
                    this.beginSidestep = false;
                }
            }
        } else {
            if (!source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268515_)) {
                // m_188501_ gives a float in [0, 1), so only rolls above 0.85, roughly 15%, start
                // a sidestep.
                float roll = f_19796_.m_188501_();
                if (roll > 0.85) {
                    this.beginSidestep = true;
                } else {
                    this.beginSidestep = false;
                }
            }
        }

        // The roll above runs before these checks, so a hit refused here from another Nameless
        // One, a FalseKingEntity or a NamelessProjectileEntity can still set or clear the sidestep
        // flag.
        if (source.m_7639_() instanceof NamelessOneEntity) return false;
        if (source.m_7639_() instanceof FalseKingEntity) return false;
        if (source.m_7639_() instanceof NamelessProjectileEntity) return false;

        return super.m_6469_(source, amount);
    }

    /**
     * Runs the base update, then death cleanup, phase checks and the waking state machine, in that
     * order.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_21530_();

        // While dying, removes every mob within 64 blocks that carries either escort tag.
        // summonVanguard gives all vanguards the kneeling tag whether they kneel or not, so
        // standing replacements are caught too.
        if (this.m_21224_()) {
            List<LivingEntity> taggedMobs = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(64.0D),
                    mob -> mob.m_19880_().contains("spawned_by_nameless_one")
            );
            List<LivingEntity> kneelingVanguards = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(64.0D),
                    mob -> mob.m_19880_().contains("minecraftdungeons:kneeling_vanguard")
            );

            for (LivingEntity mob : taggedMobs) {
                mob.m_6074_();
                mob.m_6074_();
            }
            for (LivingEntity mob : kneelingVanguards) {
                mob.m_6074_();
                mob.m_6074_();
            }
        }

        // Two thirds and one third of m_21233_: with 600 these are 400 and 200. A hit that drops
        // health from above 400 to below 200 sets both flags in the same call, and
        // triggerPhaseChange ends at 2, so the phase-one change is never reported.
        if (!isPhase2 && this.m_21223_() <= (m_21233_() / 3f + m_21233_() / 3f)) {
            isPhase2 = true;
            this.triggerPhaseChange = 1;
        }
        if (!isPhase3 && this.m_21223_() <= (m_21233_() / 3f)) {
            isPhase3 = true;
            this.triggerPhaseChange = 2;
        }

        switch (states) {
            case SLEEPING -> {
                this.m_21557_(true);
                this.bossEvent.m_8321_(false);
                this.bossEvent.m_7003_(false);
                this.m_20331_(true);

                // Any entity this call returns within the 15-block radius starts the wake on this
                // same call.
                LivingEntity nearestValid = m_9236_().m_45924_(
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        15.0, // radius
                        false
                );
                if (nearestValid != null) {
                    this.setNamelessState(NamelessWakingStates.WAKING);
                }
            }
            case WAKING -> {
                // On the call that takes wakingTicks from 159 to 160, the check below also passes,
                // so WAKING lasts exactly WAKING_ANIMATION_TIME calls.
                if (this.wakingTicks < WAKING_ANIMATION_TIME) {
                    this.wakingTicks++;
                    this.m_21557_(true);
                    this.bossEvent.m_8321_(false);
                    this.bossEvent.m_7003_(false);
                    this.setEffectType(1);
                    this.m_20331_(true);
                }

                // Restores everything the waking branch suppressed, then finishes setting up the
                // fight before the state becomes ACTIVE.
                if (this.wakingTicks >= WAKING_ANIMATION_TIME) {
                    this.wakingTicks = 0;
                    this.m_21557_(false);
                    this.bossEvent.m_8321_(true);
                    this.bossEvent.m_7003_(true);
                    this.setEffectType(0);
                    this.m_20331_(false);


                    // Bosses not spawned from a spawn egg reappear 20 blocks further along z, on
                    // the ground that teleportToSpot finds.
                    if (getSpawnType() != MobSpawnType.SPAWN_EGG) {
                        teleportToSpot(this.m_20185_(), this.m_20189_() + 20);
                    }

                    // Runs after the teleport, so the saved position is the arrival point, not the
                    // sleeping spot.
                    if (m_19880_().contains("minecraftdungeons:desert_temple_boss") || m_19880_().contains("ambush_mob")) {
                        savePos();
                    }

                    replaceKneelingVanguards();

                    // Marks the boss as awake in synced data, which m_7380_ saves, so a reload
                    // goes straight back to ACTIVE through STATE_DETERMINER or onAddedToWorld.
                    setRemainActiveFlag(true);
                    hasSummonedVanguards = true;

                    triggerBossSplash(
                            "Nameless One",
                            "Forgotten Ruler of the Nameless Kingdom",
                            0x7E04,
                            0x231D32
                    );

                    this.setNamelessState(NamelessWakingStates.ACTIVE);
                }
            }
            case ACTIVE -> this.bossEvent.m_8321_(true);
            // First call after creation or loading: the synced remain-active flag decides whether
            // to go straight to ACTIVE or to SLEEPING.
            case STATE_DETERMINER -> {
                if (getRemainActiveFlag()) {
                    this.setNamelessState(NamelessWakingStates.ACTIVE);
                    setRemainActiveFlag(true);
                } else {
                    this.setNamelessState(NamelessWakingStates.SLEEPING);
                }
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (this.isInChaosMode()) {
            this.bossEvent.m_6456_(Component.m_237115_("bossbar.minecraftdungeons.nameless_one")
                    .m_7220_(Component.m_237115_("bossbar.minecraftdungeons.chaos_mode")));
        }

        // The flag is set whether or not the desert-temple tag is present, so a boss that lacks
        // the tag then never gets this escort, even if the tag is added later.
        if (!this.level.f_46443_ && !this.hasSummonedVanguards) {
            if (this.m_19880_().contains("minecraftdungeons:desert_temple_boss")) {
                // The escort is spawned 100 units later through addDelayedTask, around wherever
                // the boss stands at that time.
                addDelayedTask(() -> summonVanguards(true), 100);
            }
            hasSummonedVanguards = true;
        }

        if (!level.m_5776_()) {
            if (getRemainActiveFlag()) {
                this.setNamelessState(NamelessWakingStates.ACTIVE);
            } else if (this.getNamelessState() != NamelessWakingStates.ACTIVE) {
                // Writing the current synced state back through setNamelessState brings the local
                // states field and bar visibility in line with it.
                this.setNamelessState(this.getNamelessState());
            }
        }
    }

    public boolean isPhase2() {
        return isPhase2;
    }

    public boolean isPhase3() {
        return isPhase3;
    }

    /**
     * Chaos mode is the config-wide option: while it is on, this boss uses its wilder attacks.
     */
    public boolean isInChaosMode() {
        return DungeonsConfig.COMMON.isChaosModeEnabled.get();
    }

    /**
     * Returns the pending phase-change code rather than a boolean: 0, 1 or 2 as set in m_8119_.
     */
    public int canTriggerPhaseChange() {
        return this.triggerPhaseChange;
    }

    /**
     * Returns its argument, so a caller can set and test in one expression.
     */
    public int setTriggerPhaseChange(int phaseNumber) {
        this.triggerPhaseChange = phaseNumber;
        return phaseNumber;
    }

    /**
     * Returns the value it stores, like setTriggerPhaseChange.
     */
    public boolean beginSideStep(boolean sideStepBoolean) {
        this.beginSidestep = sideStepBoolean;
        return sideStepBoolean;
    }

    public boolean canBeginSidestep() {
        return this.beginSidestep;
    }

    /**
     * Only x and z are given; y comes from findGround, which searches up to 25 from the current
     * height.
     */
    private void teleportToSpot(double xPos, double zPos) {
        this.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_IN.get(), 3.0f, 1);
        double groundY = DungeonsUtilities.findGround(level, xPos, this.m_20186_(), zPos, 25);

        this.m_6027_(xPos, groundY, zPos);
    }

    /**
     * Five spots in an arc on the +z side. With the boss at (0, y, 0): plain vanguards at (0, 6),
     * (-3, 5) and (3, 5), elites at (-5, 4) and (5, 4), each dropped to the ground that findGround
     * finds.
     */
    private void summonVanguards(boolean isKneeling) {
        Vec3 pos1 = new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_() + 6);
        Vec3 pos2 = new Vec3(this.m_20185_() - 3, this.m_20186_(), this.m_20189_() + 5);
        Vec3 pos3 = new Vec3(this.m_20185_() + 3, this.m_20186_(), this.m_20189_() + 5);
        Vec3 pos4 = new Vec3(this.m_20185_() - 5, this.m_20186_(), this.m_20189_() + 4);
        Vec3 pos5 = new Vec3(this.m_20185_() + 5, this.m_20186_(), this.m_20189_() + 4);

        summonVanguard(isKneeling, false, pos1);
        summonVanguard(isKneeling, false, pos2);
        summonVanguard(isKneeling, false, pos3);
        summonVanguard(isKneeling, true, pos4);
        summonVanguard(isKneeling, true, pos5);
    }

    /**
     * Both branches tag the vanguard "minecraftdungeons:kneeling_vanguard" whatever isKneeling is;
     * death cleanup and replaceKneelingVanguards find escorts by this tag.
     */
    private void summonVanguard(boolean isKneeling, boolean isElite, Vec3 pos) {
        if (isElite) {
            EliteVanguardEntity vanguard = new EliteVanguardEntity(DungeonsEntities.ELITE_VANGUARD.get(), level);

            double groundY = DungeonsUtilities.findGround(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, 25);
            vanguard.m_6027_(pos.f_82479_, groundY, pos.f_82481_);

            vanguard.m_20049_("minecraftdungeons:kneeling_vanguard");
            vanguard.setKneeling(isKneeling);
            vanguard.m_21530_();

            level.m_7967_(vanguard);
        } else {
            VanguardEntity vanguard = new VanguardEntity(DungeonsEntities.VANGUARD.get(), level);

            double groundY = DungeonsUtilities.findGround(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, 25);
            vanguard.m_6027_(pos.f_82479_, groundY, pos.f_82481_);

            vanguard.m_20049_("minecraftdungeons:kneeling_vanguard");
            vanguard.setKneeling(isKneeling);
            vanguard.m_21530_();

            level.m_7967_(vanguard);
        }
    }


    /**
     * The search runs before summonVanguards, so the new standing vanguards, which carry the same
     * tag, are not caught by it.
     */
    private void replaceKneelingVanguards() {
        List<LivingEntity> taggedMobs = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(64.0D),
                mob -> mob.m_19880_().contains("minecraftdungeons:kneeling_vanguard")
        );

        for (LivingEntity mob : taggedMobs) {
            mob.m_146870_();
            mob.m_146870_();
        }

        summonVanguards(false);
    }

    public boolean getRemainActiveFlag() {
        return this.f_19804_.m_135370_(REMAIN_AWAKE);
    }

    public void setRemainActiveFlag(boolean flag) {
        this.f_19804_.m_135381_(REMAIN_AWAKE, flag);
    }

    public boolean shouldShowSummonParticles() {
        return this.f_19804_.m_135370_(SUMMON_PARTICLES);
    }

    public void setSummonParticles(boolean shouldShow) {
        this.f_19804_.m_135381_(SUMMON_PARTICLES, shouldShow);
    }

    public boolean shouldShowAbsorptionParticles() {
        return this.f_19804_.m_135370_(ABSORB_PARTICLES);
    }

    public void setShouldShowAbsorptionParticles(boolean shouldShow) {
        this.f_19804_.m_135381_(ABSORB_PARTICLES, shouldShow);
    }

    /**
     * Stores the state by name and the position as doubles; the phase flags, sidestep flag and
     * waking counter are not written.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("RemainActive", this.getRemainActiveFlag());
        tag.m_128359_("NamelessState", this.getNamelessState().name());
        tag.m_128379_("HasSummonedVanguards", hasSummonedVanguards);
        tag.m_128347_("SavedX", savedX);
        tag.m_128347_("SavedY", savedY);
        tag.m_128347_("SavedZ", savedZ);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("NamelessState")) {
            // valueOf throws IllegalArgumentException on a name that no constant matches.
            this.setNamelessState(NamelessWakingStates.valueOf(tag.m_128461_("NamelessState")));
        }
        if (tag.m_128441_("HasSummonedVanguards")) {
            hasSummonedVanguards = tag.m_128471_("HasSummonedVanguards");
        }
        if (tag.m_128441_("SavedX")) {
            savedX = tag.m_128459_("SavedX");
        }
        if (tag.m_128441_("SavedY")) {
            savedY = tag.m_128459_("SavedY");
        }
        if (tag.m_128441_("SavedZ")) {
            savedZ = tag.m_128459_("SavedZ");
        }

        // A tag without RemainActive loads as false, so the boss goes to sleep through
        // STATE_DETERMINER.
        if (tag.m_128441_("RemainActive")) {
            boolean remainActive = tag.m_128471_("RemainActive");
            this.setRemainActiveFlag(remainActive);
        } else {
            this.setRemainActiveFlag(false);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CURRENT_STATE, (byte) NamelessWakingStates.STATE_DETERMINER.ordinal());
        this.f_19804_.m_135372_(REMAIN_AWAKE, false);
        this.f_19804_.m_135372_(SUMMON_PARTICLES, false);
        this.f_19804_.m_135372_(ABSORB_PARTICLES, false);
        this.f_19804_.m_135372_(EFFECT_TYPE, 0);
    }

    public void setEffectType(int id) {
        this.f_19804_.m_135381_(EFFECT_TYPE, id);
    }

    public int getEffectType() {
        return this.f_19804_.m_135370_(EFFECT_TYPE);
    }

    /**
     * Reads the synced byte; any value outside 0 to 3 gives SLEEPING.
     */
    public NamelessWakingStates getNamelessState() {
        byte stateId = this.f_19804_.m_135370_(CURRENT_STATE);
        NamelessWakingStates[] vals = NamelessWakingStates.values();

        if (stateId >= 0 && stateId < vals.length) {
            return vals[stateId];
        } else {
            return NamelessWakingStates.SLEEPING; // fallback
        }
    }

    /**
     * Keeps the synced byte and the local field in step. Only when f_46443_ is false does it also
     * set bar visibility: shown for ACTIVE, hidden for SLEEPING and WAKING, untouched for
     * STATE_DETERMINER.
     */
    public void setNamelessState(NamelessWakingStates newState) {
        this.f_19804_.m_135381_(CURRENT_STATE, (byte) newState.ordinal());
        this.states = newState;

        if (!this.m_9236_().f_46443_) {
            if (newState == NamelessWakingStates.ACTIVE) {
                this.bossEvent.m_8321_(true);
            } else if (newState == NamelessWakingStates.SLEEPING || newState == NamelessWakingStates.WAKING) {
                this.bossEvent.m_8321_(false);
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    /**
     * Returns the value just assigned.
     */
    public boolean setDamaged(boolean damaged) {
        return isDamaged = damaged;
    }

    public boolean isDamaged() {return isDamaged;}

    public void savePos() {
        savedX = this.m_20185_();
        savedY = this.m_20186_();
        savedZ = this.m_20189_();
    }
    /**
     * Builds a new Vec3 each call, (0, 0, 0) until savePos has run or a saved position has been
     * loaded.
     */
    public Vec3 getSavedPos() {return new Vec3(savedX, savedY, savedZ);}

    @Override
    public boolean canDrownInFluidType(FluidType type) {return false;}
}
