/*
 * Defines a GeckoLib-animated boss that scales the damage it takes, tracks a second phase, runs a
 * server boss bar for each player and, once m_21224_() holds, removes helper mobs tagged as its
 * own. On every pass m_8119_ sets the phase flags from the ratio of m_21223_() to m_21233_(),
 * shows or hides the bar based on the inherited states field, and pins arena-tagged instances to a
 * saved position. m_8107_ sends that same ratio to the bar. The animation predicate also reads
 * states to choose looping base animations, while two more controllers hold named one-shot
 * animations that play only when triggered by name. Phase and charge flags are public through
 * getters and setters, and only the phase-change-done flag and the saved coordinates are written
 * to and read from the tag.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.Comparator;
import java.util.List;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageTypes;
import net.solvevio.minecraftdungeons.entity.ai.monstrosity.RedstoneMonstrosityAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractRaidAwakeningBoss;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneSentryEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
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

public class RedstoneMonstrosityEntity extends AbstractRaidAwakeningBoss implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Only changed through setDoingAttack and only read through isDoingAttack; nothing inside this
     * class sets it.
     */
    private boolean isDoingAttack = false;
    /**
     * Becomes true in m_8119_ once m_21223_() falls to half of m_21233_(). No code here sets it
     * back to false, and it is not saved, so after a reload it is computed again from the current
     * ratio.
     */
    private boolean isPhase2 = false;
    /**
     * Saved and loaded under "HasDonePhaseChangeAnimation", so a boss that already played its
     * phase-change animation does not raise isDoingPhaseChangeAnim again after a reload.
     */
    private boolean hasDonePhaseChangeAnim = false;
    private boolean isDoingPhaseChangeAnim = false;
    /**
     * Starts at zero and is replaced by savePos or by the tag loader. getSavedPos packs the three
     * values into a new Vec3 on each call.
     */
    private double savedX = 0;
    private double savedY = 0;
    private double savedZ = 0;
    private boolean hasSavedPosition = false;

    /**
     * Synced key for the charged-up flag. It is registered in m_8097_ with a default of false, and
     * setIsChargedUp and isChargedUp read and write it through f_19804_.
     */
    private static final EntityDataAccessor<Boolean> IS_CHARGED_UP =
            SynchedEntityData.m_135353_(RedstoneMonstrosityEntity.class, EntityDataSerializers.f_135035_);

    public RedstoneMonstrosityEntity(EntityType<? extends AbstractRaidAwakeningBoss> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
        this.m_274367_(1.5F);
        // Swaps the inherited f_21342_ for a BossMoveControl made with 2.0F. The goals added in
        // m_8099_ move the boss through whatever object is assigned here.
        this.f_21342_ = new BossMoveControl(this, 2.0F);
    }

    /**
     * Field initializers run in textual order before the constructor body, so bossEvent already
     * exists even though it is declared below the constructor. It starts with the fixed name, RED
     * colour and PROGRESS overlay.
     */
    private final ServerBossEvent bossEvent =
            new ServerBossEvent(Component.m_237113_("Redstone Monstrosity"),
                    BossEvent.BossBarColor.RED,
                    BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Starts from Monster.m_21552_() and sets six attribute values before building. The builder
     * keeps the last value given for each attribute.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 580.0D)
                .m_22268_(Attributes.f_22281_, 32.0D)
                .m_22268_(Attributes.f_22284_, 20.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, .35D).m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives IS_CHARGED_UP its default of false after super has registered its own keys, so
        // isChargedUp() returns false until setIsChargedUp is called.
        this.f_19804_.m_135372_(IS_CHARGED_UP, false);
    }

    public void setIsChargedUp(boolean isChargedUp) {
        this.f_19804_.m_135381_(IS_CHARGED_UP, isChargedUp);
    }

    public boolean isChargedUp() {
        return this.f_19804_.m_135370_(IS_CHARGED_UP);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Goal priorities run lowest number first. FloatGoal and the attack goal share priority 1
        // and can run together if their flags don't clash, and wandering at priority 3 only runs
        // when neither holds the slot it needs.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new RedstoneMonstrosityAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        // Targets players only when m_7500_() and m_5833_() are both false, checks every 10 ticks,
        // requires line of sight (true) but not a reachable path (false).
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true,
                false, e -> e instanceof Player p && !p.m_7500_() && !e.m_5833_()) {
            @Override
            protected double m_7623_() {
                return 64.0D;
            }
        });

        // Iron golems come at priority 2, so a player match at priority 1 or retaliation from
        // HurtByTargetGoal is preferred.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));


    }

    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {

    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base controller with a 7-tick blend between animations. predicate chooses the animation,
        // and sound keyframes go to onSoundKeyframe.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));

       // Its state handler always returns CONTINUE and sets no animation, so this controller shows
       // only the named one-shot animations registered below, with a 5-tick blend into each one.
       AnimationController<RedstoneMonstrosityEntity> attack = new AnimationController<>(this, "attackController",
               5, (s) -> PlayState.CONTINUE)
               .triggerableAnim("slam", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.slam", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("redstone_fissures", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.redstone_fissures", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("shoot", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.scatter_shoot", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("stomp", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.stomp", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("stomp_phase2", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.stomp_phase2", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("mega_bomb_shoot", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.bomb_launch_remake", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("stunned", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.stunned", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("charge", RawAnimation.begin()
                       .thenPlay("animation.redstone_monstrosity.charge_start")
                       .thenLoop("animation.redstone_monstrosity.charge_loop"))
               .triggerableAnim("charge_end", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.charge_end", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("phase_change", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.phase_change_remake", Animation.LoopType.PLAY_ONCE))
               .triggerableAnim("sentries", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.turret_summon", Animation.LoopType.PLAY_ONCE))
               .setSoundKeyframeHandler(this::onSoundKeyframe);
       controllers.add(attack);

       // The same two charge animations, but with a blend time of 0, so triggering them here
       // switches frames instantly instead of easing in as attackController does.
       AnimationController<RedstoneMonstrosityEntity> noTransition = new AnimationController<>(this, "noTransitionController",
               0, (s) -> PlayState.CONTINUE)
               .triggerableAnim("charge", RawAnimation.begin()
                       .thenPlay("animation.redstone_monstrosity.charge_start")
                       .thenLoop("animation.redstone_monstrosity.charge_loop"))
               .triggerableAnim("charge_end", RawAnimation.begin()
                       .then("animation.redstone_monstrosity.charge_end", Animation.LoopType.PLAY_ONCE))
               .setSoundKeyframeHandler(this::onSoundKeyframe);
       controllers.add(noTransition);

    }

    private PlayState predicate(AnimationState<RedstoneMonstrosityEntity> tAnimationState) {
        // Any state besides the three handled cases returns STOP, which leaves this controller
        // without a base animation.
        switch (states) {
            case SLEEPING -> {
                tAnimationState.getController().setAnimation(RawAnimation.begin()
                        .then("animation.redstone_monstrosity.sleeping", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            case WAKING -> {
                // A boss made from a spawn egg gets no awaken clip while WAKING, and the
                // controller keeps whatever it was already playing.
                if (this.getSpawnType() != MobSpawnType.SPAWN_EGG) {
                    tAnimationState.getController().setAnimation(RawAnimation.begin()
                            .then("animation.redstone_monstrosity.awaken", Animation.LoopType.PLAY_ONCE));
                }
                return PlayState.CONTINUE;
            }
            case ACTIVE -> {
                // Movement is checked first, so the death branch below only runs when isMoving()
                // is false.
                if (tAnimationState.isMoving()) {
                    tAnimationState.getController().setAnimation(RawAnimation.begin()
                            .then("animation.redstone_monstrosity.walk", Animation.LoopType.LOOP));
                }else if (this.m_21224_()) {
                    // Stops each triggered attack animation on attackController so the death clip
                    // is not blended under an attack. noTransitionController is not touched here.
                    stopTriggeredAnimation("attackController", "slam");
                    stopTriggeredAnimation("attackController", "redstone_fissures");
                    stopTriggeredAnimation("attackController", "shoot");
                    stopTriggeredAnimation("attackController", "mega_bomb_shoot");
                    stopTriggeredAnimation("attackController", "stomp_phase2");
                    stopTriggeredAnimation("attackController", "stomp");
                    stopTriggeredAnimation("attackController", "charge");
                    stopTriggeredAnimation("attackController", "charge");
                    stopTriggeredAnimation("attackController", "charge_end");
                    stopTriggeredAnimation("attackController", "sentries");
                    // HOLD_ON_LAST_FRAME keeps the final death pose on screen until m_6153_
                    // removes the entity.
                    tAnimationState.getController().setAnimation(RawAnimation.begin()
                            .then("animation.redstone_monstrosity.death_remake", Animation.LoopType.HOLD_ON_LAST_FRAME));
                } else {
                    tAnimationState.getController().setAnimation(RawAnimation.begin()
                            .then("animation.redstone_monstrosity.idle", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            }
            default -> {
                return PlayState.STOP;
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        // Returns null while sleeping or waking, so the boss has no idle sound until it is ACTIVE
        // or in another state that is neither of those two.
        if (states != AwakeningStates.SLEEPING && states != AwakeningStates.WAKING)
            return DungeonsSounds.REDSTONE_MONSTROSITY_IDLE.get();
        else
            return null;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.REDSTONE_MONSTROSITY_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return DungeonsSounds.REDSTONE_MONSTROSITY_DEATH.get();
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_monstrosity_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    /**
     * Adds the player to bossEvent and sends a BossBarSyncPacket that pairs the bar's m_18860_()
     * value with the EntityType.m_20613_ result for this entity's type.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);

        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(bossEvent.m_18860_(),
                        EntityType.m_20613_(this.m_6095_())));
    }

    /**
     * Reverses m_6457_: removes the player from bossEvent and sends the same bar value with null
     * in place of the type key.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);

        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(bossEvent.m_18860_(), null));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The two factors multiply, so their order doesn't matter. For example, 30 shockwave
        // damage with sentries present becomes 60 and then 60 / 15 = 4 before it reaches super.
        if (source.m_276093_(DungeonsDamageTypes.FIERY_SHOCKWAVE))
            amount *=2;
        // Runs the area search in areSentriesActive on every call, so the reduction applies only
        // while a tagged sentry is inside the 30-block inflated box.
        if (areSentriesActive())
            amount = amount * 1F / 15F;

        return super.m_6469_(source, amount);
    }

    public SoundEvent m_7930_() {
        return DungeonsSounds.REDSTONE_MONSTROSITY_IDLE.get();
    }

    @Override
    public void m_8107_() {
        // Once m_21224_() holds, the bar is set to zero and the calls below stop the body in
        // place. The early return skips super, so the inherited per-tick logic no longer runs.
        if (this.m_21224_()) {
            this.bossEvent.m_142711_(0.0F);
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0, 0, 0);
            this.m_21557_(true);
            return;
        }

        super.m_8107_();
        // For example, m_21223_() of 145 against m_21233_() of 580 sends 0.25 to the bar.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    public boolean isDoingAttack() {
        return isDoingAttack;
    }

    /**
     * Returns the value just stored, so a caller can set the flag and test it in one expression.
     */
    public boolean setDoingAttack(boolean attack) {
        return this.isDoingAttack = attack;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When f_19797_ is a multiple of 15, five calls send ten particle batches in all, two per
        // call.
        if (isPhase2 && f_19797_ % 15 == 0) {
            spawnRuneParticles();
            spawnRuneParticles();
            spawnRuneParticles();
            spawnRuneParticles();
            spawnRuneParticles();
        }

        // Arena-tagged bosses are moved back to getSavedPos() while m_20077_() holds. If no
        // position was ever saved or loaded, that target is (0, 0, 0).
        if (this.m_19880_().contains("minecraftdungeons:fiery_forge_boss") && m_20077_()) {
            this.m_6021_(getSavedPos().f_82479_, getSavedPos().f_82480_, getSavedPos().f_82481_);
        }

        // Checked before isPhase2 can change this tick, so the phase-change flag is raised one
        // pass after the threshold is crossed. It is raised again on each pass until
        // setHasDonePhaseChangeAnim(true) is called.
        if (!hasDonePhaseChangeAnim && isPhase2) {
            isDoingPhaseChangeAnim = true;
        }

        // Inclusive half test: with m_21233_() of 100, a value of 50 sets phase 2 and 50.5 does
        // not.
        if (this.m_21223_() <= this.m_21233_() / 2)
            isPhase2 = true;

        switch (states) {
            // Only SLEEPING hides the bar and only WAKING or ACTIVE shows it. Any other state
            // leaves visibility as it was.
            case SLEEPING -> bossEvent.m_8321_(false);
            case WAKING, ACTIVE -> bossEvent.m_8321_(true);
        }

        if (m_21224_()) {
            // The tag string includes this boss's m_20148_() value, so only helpers tagged for
            // this particular boss within the 64-block inflated box get m_6074_(). This repeats on
            // each pass while m_21224_() holds.
            List<LivingEntity> taggedMobs = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(64), mob ->
                    mob.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity_" + m_20148_()));
            for (LivingEntity mob : taggedMobs) {
                mob.m_6074_();
            }
        }
    }

    @Override
    public int getWakingTicks() {
        return 50; // 2.5s
    }

    @Override
    public String getBossTitle() {
        return "Redstone Monstrosity";
    }

    @Override
    public String getBossSubtitle() {
        return "Redstone-Powered War Machine";
    }

    @Override
    public int getBossTitleColor() {
        return 0xA71D08;
    }

    @Override
    public int getBossSubtitleColor() {
        return 0x82807C;
    }

    /**
     * Keyframes with no sound key are ignored. A key that matches no case also does nothing.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // Sounds play only where m_9236_().f_46443_ is true. The final false argument is passed to
        // every m_7785_ call.
        if (m_9236_().f_46443_) {
            switch (key) {
                case "step":
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(),
                            SoundSource.HOSTILE, 2.0F, 1.0F, false);
                    break;
                case "low_shoot":
                    // Plays the same shoot sound twice at once with volume 3.0 and pitch 0.8,
                    // which layers it louder than the plain "shoot" case.
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(),
                            SoundSource.HOSTILE, 3.0F, 0.8F, false);
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(),
                            SoundSource.HOSTILE, 3.0F, 0.8F, false);
                    break;
                case "shoot":
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(),
                            SoundSource.HOSTILE, 2.0F, 0.8F + f_19796_.m_188501_() * 0.4F, false);
                    break;
                case "short_growl":
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_SHORT_ROAR.get(),
                            SoundSource.HOSTILE, 2.0F, 0.8F + f_19796_.m_188501_() * 0.4F, false);
                    break;
                case "growl":
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_ROAR.get(),
                            SoundSource.HOSTILE, 3.0F, 1.0F, false);
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_ROAR.get(),
                            SoundSource.HOSTILE, 3.0F, 1.0F, false);
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.HEAVY_SPARKS.get(),
                            SoundSource.HOSTILE, 3.0F,0, false);
                    break;
                case "voice_charge":
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_VOICE_CHARGE.get(),
                            SoundSource.HOSTILE, 1.2F, 1.0F, false);
                    break;
                case "awaken":
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_AWAKEN.get(),
                            SoundSource.HOSTILE, 1.2F, 0.9F + f_19796_.m_188501_() * 0.2F, false);
                    break;
            }
        }
    }

    protected void m_6153_() {
        // Counts calls in f_20919_. On the 110th call the entity is removed with reason KILLED,
        // and only when m_5776_() is false. Later calls only keep raising the counter.
        ++this.f_20919_;

        if (this.f_20919_ >= 110) {
            if (!this.m_9236_().m_5776_()) {
                this.m_142687_(Entity.RemovalReason.KILLED);
        }
        }
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public @NotNull EntityDimensions m_6972_(Pose pose) {
        // Fixed 7.0 by 6.0 size returned for every pose.
        return EntityDimensions.m_20398_(7.0F, 6.0F);
    }

    public boolean m_213824_() {
        return true;
    }

    /**
     * Public setters with no checks. Any caller can clear or set the phase-change flags in any
     * order, and m_8119_ sets isDoingPhaseChangeAnim to true again each pass while isPhase2 holds
     * and hasDonePhaseChangeAnim is still false.
     */
    public void setIsDoingPhaseChangeAnim(boolean phaseChangeAnim) {
        isDoingPhaseChangeAnim = phaseChangeAnim;
    }

    public void setHasDonePhaseChangeAnim(boolean phaseChangeAnim) {
        hasDonePhaseChangeAnim = phaseChangeAnim;
    }

    public boolean hasDonePhaseChangeAnim() {
        return hasDonePhaseChangeAnim;
    }

    public boolean isDoingPhaseChangeAnim() {
        return isDoingPhaseChangeAnim;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Records the current coordinates as the return point only for bosses carrying the
        // fiery_forge_boss tag. Untagged bosses keep zeros or loaded values.
        if (!hasSavedPosition) {
            if (this.m_19880_().contains("minecraftdungeons:fiery_forge_boss")) {
                savePos();
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the phase-change-done flag and the three coordinates are written. isPhase2,
        // isDoingAttack, the charge flag and the in-progress phase-change flag are not saved.
        tag.m_128379_("HasDonePhaseChangeAnimation", this.hasDonePhaseChangeAnim());
        tag.m_128347_("SavedX", this.savedX);
        tag.m_128347_("SavedY", this.savedY);
        tag.m_128347_("SavedZ", this.savedZ);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without this key gives false, so the phase-change animation is allowed again.
        this.setHasDonePhaseChangeAnim(tag.m_128471_("HasDonePhaseChangeAnimation"));
        // Each coordinate is replaced only when its key is present. Otherwise the field keeps its
        // current value, which is zero for a new instance.
        if (tag.m_128441_("SavedX"))
            savedX = tag.m_128459_("SavedX");
        if (tag.m_128441_("SavedY"))
            savedY = tag.m_128459_("SavedY");
        if (tag.m_128441_("SavedZ"))
            savedZ = tag.m_128459_("SavedZ");
    }

    /**
     * Overwrites all three saved coordinates at once with the current position, with no check on
     * whether one was saved before.
     */
    public void savePos() {
        savedX = m_20185_();
        savedY = m_20186_();
        savedZ = m_20189_();
    }

    public Vec3 getSavedPos() {
        return new Vec3(savedX, savedY, savedZ);
    }

    /**
     * Returns false for every fluid type, so the boss never drowns in any of them.
     */
    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    public boolean areSentriesActive() {
        // Counts only RedstoneSentryEntity instances within 30 blocks whose tag names this boss's
        // m_20148_() value. Sentries tagged for another boss don't count.
        List<LivingEntity> sentries = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(30), e -> e instanceof RedstoneSentryEntity sentry
                && sentry.m_19880_().contains("minecraftdungeons:buffing_redstone_monstrosity_" + m_20148_()));
        return !sentries.isEmpty();
    }

    /**
     * Every mob within 30 blocks whose m_5448_() is this boss gets a new target: the tagged sentry
     * with the smallest e.m_20280_ value while any exist, or this boss again when none do.
     */
    private void forceTargetsToAttackMob() {
        List<LivingEntity> sentries = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(30), e -> e instanceof RedstoneSentryEntity sentry
                && sentry.m_19880_().contains("minecraftdungeons:buffing_redstone_monstrosity_" + m_20148_()));
        List<Mob> targets = m_9236_().m_6443_(Mob.class, m_20191_().m_82400_(30), e -> e.m_5448_() == this);
        for (Mob e : targets) {
            if (!sentries.isEmpty()) {
                if (e.m_5448_() instanceof RedstoneSentryEntity sentryEntity && sentryEntity.m_19880_().contains("minecraftdungeons:buffing_redstone_monstrosity_" + m_20148_()))
                    continue;
                // The cast holds because the sentries filter admits only RedstoneSentryEntity
                // instances, and orElse(null) only comes into play for an empty stream, which the
                // isEmpty check has already ruled out.
                RedstoneSentryEntity closest = (RedstoneSentryEntity) sentries.stream().min(Comparator.comparingDouble(e::m_20280_))
                        .orElse(null);
                if (closest != null) {
                    e.m_6710_(closest);
                }
            } else {
                e.m_6710_(this);
            }
        }
    }

    private void spawnRuneParticles() {
        // Only runs on a ServerLevel, so calls from any other level type send nothing.
        if (m_9236_() instanceof ServerLevel level) {
            // Both batches use count 2 and offsets 3.0, 4.0 and 2.0 around the boss position, and
            // differ only in the particle type and the last argument, 1.0 for runes and 0.0 for
            // electricity.
            level.m_8767_(
                    DungeonsParticles.REDSTONE_RUNE.get(),
                    m_20185_(), m_20186_(), m_20189_(),
                    2,
                    3.0, 4.0, 2.0,
                    1.0
            );

            level.m_8767_(
                    DungeonsParticles.REDSTONE_ELECTRICITY.get(),
                    m_20185_(), m_20186_(), m_20189_(),
                    2,
                    3.0, 4.0, 2.0,
                    0.0
            );
        }
    }

}
