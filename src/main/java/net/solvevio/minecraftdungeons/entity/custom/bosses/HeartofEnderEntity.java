/*
 * Runs a GeckoLib-animated raider boss that pairs itself with a nearby ArchIllagerEntity, drives a
 * pink server boss bar, and places a VoidFireEntity and ambient particles at its own position as
 * it updates. When added to a server level it records its first position once, triggers
 * teleport_in and binds to the first arch within 64 blocks whose isVesselActive holds, writing
 * each one's UUID into the other. That link is saved to NBT and used to skip collision with that
 * arch, to play an extra hurt sound, and to remove the arch with reason KILLED from m_8119_ and
 * m_6153_. m_6469_ refuses damage from its own laser, mortar, visage and arch projectiles, and
 * setImmune blocks all other damage except one type. Public accessors expose phase, disappearance
 * and saved-position state to other classes.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.List;
import java.util.UUID;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageTypes;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.HeartOfEnderAttackGoalRewrite;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractRaiderBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.WhirlwindEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.VoidFireEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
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

public class HeartofEnderEntity extends AbstractRaiderBossEntity implements GeoEntity, LoopingSoundEntity {
    /**
     * One cache bound to this entity, returned by getAnimatableInstanceCache, so the controllers
     * registered below keep their state between frames.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean isDoingIntro = false;
    private LivingEntity target;
    private boolean disappeared;

    /**
     * Recomputed on every m_8119_ call and returned by isPhase2; it is not saved, so after loading
     * it is rebuilt on the next call.
     */
    private boolean isHalfHealth = false;
    /**
     * No method in this class changes it; it is only carried through NBT under HasSpawnedClones,
     * so its value survives a save and reload.
     */
    private boolean hasSpawnedClones = false;


    /**
     * UUID of the paired arch, or null when none. Each use looks it up again through
     * server.m_8791_, so if that arch no longer exists the lookup yields no ArchIllagerEntity and
     * the paired step is skipped.
     */
    @Nullable
    private UUID boundArchUUID = null;

    @Nullable
    public UUID getBoundArchUUID() { return boundArchUUID; }
    public void setBoundArchUUID(@Nullable UUID id) { this.boundArchUUID = id; }

    /**
     * Counts m_8119_ calls toward FIRE_SPAWN_INTERVAL. With the interval at 1 the counter goes 0
     * to 1, matches, spawns a fire and resets to 0, so a VoidFireEntity is placed on every call;
     * an interval of 3 would give one fire every third call.
     */
    private int fireSpawn = 0;

    private static final int FIRE_SPAWN_INTERVAL = 1;

    /**
     * First position seen in onAddedToWorld, saved in NBT so a reloaded boss keeps the original
     * spot instead of wherever it stood when saved.
     */
    private double savedX = 0.0;
    private double savedY = 0.0;
    private double savedZ = 0.0;

    /**
     * Set once the position is captured; because it is loaded from NBT, a reloaded entity does not
     * overwrite the saved coordinates.
     */
    private boolean hasSavedSpawnPosition = false;

    /**
     * Progress follows health in m_8107_ and is set to 0 when f_20919_ reaches 1; players join and
     * leave it through m_6457_ and m_6452_.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Heart of Ender"),
            BossEvent.BossBarColor.PINK,
            BossEvent.BossBarOverlay.PROGRESS);

    public HeartofEnderEntity(EntityType<? extends AbstractRaiderBossEntity> entityType, Level level) {
        super(entityType, level);
        this.setPlaySpawnSplash(true);
        this.f_21364_ = 10000;
    }

    /**
     * Starts from AbstractRaiderBossEntity.m_21552_() and overrides six attributes before building
     * the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return AbstractRaiderBossEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 600D)
                .m_22268_(Attributes.f_22281_, 10D)
                .m_22268_(Attributes.f_22284_, 7D)
                .m_22268_(Attributes.f_22283_, 1D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * In the goal selector FloatGoal and HeartOfEnderAttackGoalRewrite share priority 1 and stroll
     * sits at 3; in the target selector players and HurtByTargetGoal share 1 while iron golems
     * come second at 2, and lower numbers are preferred by the selector.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new HeartOfEnderAttackGoalRewrite(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false,
                candidate -> {
                    return candidate instanceof Player && !((Player)candidate).m_7500_() && !candidate.m_5833_();
                }) {
            // Returns a fixed 64.0 in place of the goal's own m_7623_ value.
            @Override
            protected double m_7623_() {
                return 64.0D;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<IronGolem>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }



    public void m_7895_(int pWave, boolean pUnusedFalse) {

    }

    /**
     * Five controllers. The first three use a 7-tick transition and their own predicates;
     * teleportController and sequenceController use 0 ticks and a predicate that always continues,
     * so they play only what triggerAnim starts. Every controller except attackController routes
     * sound keyframes to onSoundKeyframe.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));
        controllers.add(new AnimationController<>(this, "attackController", 7, this::attackPredicate));
        controllers.add(new AnimationController<>(this, "deathController", 7, this::deathPredicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));

        AnimationController<HeartofEnderEntity> teleport = new AnimationController<>(this, "teleportController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("teleport_in", RawAnimation.begin().then("animation.heart_of_ender.teleport_in", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_out", RawAnimation.begin().then("animation.heart_of_ender.teleport_out", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("invisible_loop", RawAnimation.begin().then("animation.heart_of_ender.disappear", Animation.LoopType.LOOP))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        AnimationController<HeartofEnderEntity> main_sequence = new AnimationController<>(this, "sequenceController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("cross_beam", RawAnimation.begin().then("animation.heart_of_ender.cross_beam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("mortar_barrage", RawAnimation.begin().then("animation.heart_of_ender.mortar_barrage", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(main_sequence);

        controllers.add(teleport);

    }


    /**
     * Starts cross_beam only when f_20911_ is set and this controller is stopped, then clears the
     * flag, so one raised flag yields one play; if the flag is raised while the beam is still
     * running it stays set and the beam replays once the controller stops.
     */
    private PlayState attackPredicate(AnimationState<HeartofEnderEntity> event) {

        if (this.f_20911_ && event.getController().getAnimationState().equals(AnimationController.State.STOPPED)) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.heart_of_ender.cross_beam", Animation.LoopType.PLAY_ONCE));
            event.getController().forceAnimationReset();
            this.f_20911_ = false;
        }

        return PlayState.CONTINUE;
    }

    /**
     * Chooses crawl while animationState reports movement and idle otherwise; both loop, so the
     * controller only switches between them.
     */
    private PlayState predicate(AnimationState<HeartofEnderEntity> animationState) {
        if(animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.heart_of_ender.crawl", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.heart_of_ender.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * While m_21224_ is true it plays death_remake once and stops every triggered animation on the
     * other two controllers so none of them layers over the death; otherwise it returns STOP and
     * this controller stays idle.
     */
    private <E extends HeartofEnderEntity> PlayState deathPredicate(final AnimationState<E> state) {
        if(this.m_21224_()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.heart_of_ender.death_remake", Animation.LoopType.PLAY_ONCE));
            stopTriggeredAnimation("sequenceController", "cross_beam");
            stopTriggeredAnimation("sequenceController", "mortar_barrage");
            stopTriggeredAnimation("teleportController", "teleport_in");
            stopTriggeredAnimation("teleportController", "teleport_out");
            stopTriggeredAnimation("teleportController", "invisible_loop");
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // Plays the idle sound directly at a custom volume instead of returning it
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        this.m_5496_(DungeonsSounds.HEART_OF_ENDER_IDLE.get(), 1.5F, 1.0F);
        return null;
    }

    /**
     * Always returns HEART_OF_ENDER_HURT_ALT. Only when the bound arch is found does it also play
     * HEART_OF_ENDER_HURT, with pitch (a - b) * 0.2 + 1 from two m_188501_ draws; draws of 0.7 and
     * 0.2 give 1.1.
     */
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        if (this.boundArchUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(this.boundArchUUID);
            if (e instanceof ArchIllagerEntity) {
                this.m_5496_(DungeonsSounds.HEART_OF_ENDER_HURT.get(), 1.0F,
                        (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F);
            }
        }
        return DungeonsSounds.HEART_OF_ENDER_HURT_ALT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    /**
     * The boss and victory themes both come from the minecraftdungeons namespace.
     */
    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arch_illager_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arch_illager_theme_end");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.fireSpawn++;

        // Read once here so the whirlwind and the fire are both placed at the same position.
        var heartCenter = this.m_20182_();
        // Ambient particles stop as soon as m_21224_ turns true.
        if (!this.m_21224_()) {
            spawnRandomParticles();
        }
        // f_20919_ is advanced only in m_6153_, so this runs on the call after it first reaches 1:
        // one whirlwind is spawned and the bar drops to 0.
        if (this.f_20919_ == 1) {
            WhirlwindEntity whirlwind = new WhirlwindEntity(this.m_9236_(), this);
            whirlwind.m_20219_(heartCenter);
            this.m_9236_().m_7967_(whirlwind);
            bossEvent.m_142711_(0.0f);
        }


        if (this.fireSpawn == FIRE_SPAWN_INTERVAL) {
            VoidFireEntity voidFire = new VoidFireEntity(this.m_9236_(), this);
            voidFire.m_20219_(heartCenter);
            this.m_9236_().m_7967_(voidFire);
            this.fireSpawn = 0;
        }

        // When m_213877_ reports true, the bound arch is removed with reason KILLED.
        if (this.m_213877_() && this.boundArchUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(this.boundArchUUID);
            if (e instanceof ArchIllagerEntity arch) {
                arch.m_142687_(RemovalReason.KILLED);
            }
        }

        // Recomputed on every call, so the m_21557_(true) set in onAddedToWorld holds past the
        // next call only while m_21525_ and isDoingIntro are both true.
        if (this.m_21525_() && this.isDoingIntro) {
            this.m_21557_(true);
        } else {
            this.m_21557_(false);
        }

        // If m_21233_ returns 600, a value of 300 from m_21223_ sets the flag and 300.5 clears it;
        // healing back above half therefore leaves phase 2.
        if (this.m_21223_() <= this.m_21233_() / 2.0F){
            this.isHalfHealth = true;
        }else{
            this.isHalfHealth = false;
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Guarded so a second add, or one after loading NBT, keeps the first recorded spot.
        if (!this.hasSavedSpawnPosition) {
            this.savedX = this.m_20185_();
            this.savedY = this.m_20186_();
            this.savedZ = this.m_20189_();
            this.hasSavedSpawnPosition = true;
        }
        // Skipped where m_5776_ is true, so the animation trigger and arch binding happen only on
        // the other side.
        if (!this.m_9236_().m_5776_()) {
            this.triggerAnim("teleportController", "teleport_in");
            this.m_21557_(true);
            if (m_9236_() instanceof ServerLevel server) {
                // Only arches within 64 blocks of the bounding box with isVesselActive true
                // qualify; when several match, the first in the returned list is bound and the
                // rest are ignored, and when none match boundArchUUID keeps its previous value.
                List<ArchIllagerEntity> archs = server.m_6443_(ArchIllagerEntity.class, this.m_20191_().m_82400_(64.0D), ArchIllagerEntity::isVesselActive);
                if (!archs.isEmpty()) {
                    ArchIllagerEntity vesselArch = archs.get(0);
                    this.boundArchUUID = vesselArch.m_20148_();
                    vesselArch.setBoundHeartUUID(this.m_20148_());
                }
            }
        }

    }

    /**
     * Advances f_20919_ on each call and stages the death. For counts 1 to 10 it asks every
     * HeartOfCloneEntity within 40 blocks to teleport out, on every call it removes the bound
     * arch, below 100 it emits a smoke column, and at 140 or above it removes itself with a final
     * burst.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 1 && this.f_20919_ <= 10) {
            List<HeartOfCloneEntity> clones = m_9236_().m_45976_(HeartOfCloneEntity.class, m_20191_().m_82400_(40.0D));
            for (HeartOfCloneEntity e : clones) {
                e.setShouldTeleportOut(true);
            }
        }

        if (this.boundArchUUID != null && this.m_9236_() instanceof ServerLevel server) {
            Entity e = server.m_8791_(this.boundArchUUID);
            if (e instanceof ArchIllagerEntity arch) {
                arch.m_142687_(RemovalReason.KILLED);
            }
        }

        if (this.f_20919_ == 60 && !this.m_9236_().m_5776_()) {
            for (ServerPlayer player : ((ServerLevel) this.m_9236_()).m_6907_()) {
                if (player.m_20270_(this) <= 100) {
                }
            }
        }

        if (this.f_20919_ < 100) {
            if (!this.m_9236_().m_5776_() && (m_9236_() instanceof ServerLevel level)) {
                // The loop bound is inclusive, so it runs 11 times at 15 particles each: 165 per
                // call, placed 15 blocks above the entity.
                for (int i = 0; i <= 10; i++) {
                    level.m_8767_(ParticleTypes.f_123760_,
                            this.m_20185_(), this.m_20186_() + 15, this.m_20189_(),
                            15, 0, 0, 0, 5.0);
                }
            }
        }
        // Checked with >= so removal still happens if the count skips past 140.
        if (this.f_20919_ >= 140 && !this.m_9236_().m_5776_()) {
            this.m_142687_(RemovalReason.KILLED);
            if ((m_9236_() instanceof ServerLevel level)) {
                // 11 iterations of 55 particles give 605 per call.
                for (int i = 0; i <= 10; i++) {
                    level.m_8767_(ParticleTypes.f_123789_,
                            this.m_20185_(), this.m_20186_() + 15, this.m_20189_(),
                            55, 0, 0, 0, 5.0);
                }
            }
        }
    }

    /**
     * After adding the player to the bar it sends a BossBarSyncPacket pairing the bar's id with
     * this entity type's key, so the client can tie the bar to this boss.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    /**
     * The packet carries the bar id with a null type, clearing the pairing for that player after
     * removal from the bar.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    /**
     * Progress is the health ratio: 450 of 600 gives 0.75. It overrides the 0 set by m_8119_
     * whenever this runs later.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    /**
     * Returns at once unless f_46443_ is true. Sounds come from the entity's center, at half its
     * height above its feet, and keyframe names not listed in the switch play nothing because
     * there is no default case.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        if (!this.m_9236_().f_46443_)
            return;

        SoundSource source = this.m_5720_();
        String effect = event.getKeyframeData().getSound();
        double x = this.m_20185_();
        double y = this.m_20186_() + this.m_20206_() / 2.0;
        double z = this.m_20189_();

        switch (effect) {
            case "heart_of_ender_death":
                this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_DEATH.get(), source, 2F, 1.0F, false);
                break;
            case "teleport_in":
                this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_TELEPORT_IN.get(), source, 2F, 0.8F, false);
                break;
            case "cross_beam_prepare":
                this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_CROSS_BEAM_PREPARE.get(), source, 2F, 1.0F, false);
                break;
            case "cross_beam":
                this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_CROSS_BEAM.get(), source, 2F, 1.0F, false);
                break;
            case "mortar_barrage":
                this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_MORTAR_BARRAGE.get(), source, 2F, 1.0F, false);
                break;
            case "orb_death":
                this.m_9236_().m_7785_(x, y, z, DungeonsSounds.ORB_OF_DOMINANCE_DEATH.get(), source, 2F, 1.0F, false);
                break;
            case "step":
                this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_CRAWL.get(), source, 2F, 1.0F, false);
                break;
        }
    }

    @Override
    public boolean m_6128_() {
        return true;
    }


    /**
     * Checks run in order and any match returns false before super. The causing entity is tested
     * first, then damage types; while immune, only f_286979_ damage gets through.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (pSource.m_7639_() instanceof HeartLaserEntity) return false;
        if (pSource.m_7639_() instanceof HeartMortarEntity) return false;
        if (pSource.m_7639_() instanceof ArchVisageEntity) return false;
        if (pSource.m_7639_() instanceof ArchProjectileEntity) return false;
        if (pSource.m_276093_(DamageTypes.f_268565_)) return false;
        if (pSource.m_276093_(DungeonsDamageTypes.HEART_LASER)) return false;
        if (pSource.m_276093_(DungeonsDamageTypes.GENERIC_LASER)) return false;
        if (isImmune() && !pSource.m_276093_(DamageTypes.f_286979_)) return false;
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public SoundEvent m_7930_() {
        return DungeonsSounds.HEART_OF_ENDER_CROSS_BEAM_PREPARE.get();
    }

    /**
     * The arch UUID is written only when present, and the m_128403_ check in m_7378_ leaves the
     * field null when the key is absent.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.boundArchUUID != null) {
            tag.m_128362_("BoundArchIllagerUUID", this.boundArchUUID);
        }
        tag.m_128379_("HasSpawnedClones", this.hasSpawnedClones);

        tag.m_128379_("HasSavedSpawnPosition", this.hasSavedSpawnPosition);
        tag.m_128347_("SavedX", this.savedX);
        tag.m_128347_("SavedY", this.savedY);
        tag.m_128347_("SavedZ", this.savedZ);
    }

    /**
     * Missing boolean or double keys read back as false and 0.0, so an entity saved without them
     * recaptures its position on the next onAddedToWorld.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("BoundArchIllagerUUID")) {
            this.boundArchUUID = tag.m_128342_("BoundArchIllagerUUID");
        }

        this.hasSpawnedClones = tag.m_128471_("HasSpawnedClones");

        this.hasSavedSpawnPosition = tag.m_128471_("HasSavedSpawnPosition");
        this.savedX = tag.m_128459_("SavedX");
        this.savedY = tag.m_128459_("SavedY");
        this.savedZ = tag.m_128459_("SavedZ");
    }

    /**
     * Only the bound arch is excluded from collision; any other arch, or any arch while unbound,
     * falls through to super.
     */
    @Override
    public boolean m_7337_(Entity other) {
        if (other instanceof ArchIllagerEntity arch) {
            if (this.getBoundArchUUID() != null && arch.m_20148_().equals(this.getBoundArchUUID())) {
                return false;
            }
        }
        return super.m_7337_(other);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Set only through setDisappeared and not saved to NBT, so it resets to false after a reload.
     */
    public boolean hasDisappeared() {
        return disappeared;
    }

    public void setDisappeared(boolean disappeared) {
        this.disappeared = disappeared;
    }

    @Override
    public String getDefaultBossTitle() {
        return "Heart of Ender";
    }

    @Override
    public String getDefaultBossSubtitle() {
        return "Incarnation of the Endless Void";
    }

    @Override
    public int getDefaultTitleColor() {
        return 0xA900A5;
    }

    @Override
    public int getDefaultSubtitleColor() {
        return 0x5E00C8;
    }

    /**
     * Mirrors isHalfHealth as last computed by m_8119_.
     */
    public boolean isPhase2() { return this.isHalfHealth; }

    /**
     * Refuses only CORRUPTION instances; any other effect goes through the parent's rules.
     */
    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        MobEffect mobEffect = effectInstance.m_19544_();
        if (mobEffect == DungeonsEffects.CORRUPTION.get()) {
            return false;
        }
        return super.m_7301_(effectInstance);
    }

    /**
     * Builds a new Vec3 on each call; before any capture it returns the origin (0, 0, 0).
     */
    public Vec3 getSavedSpawnPositon() { return new Vec3(this.savedX, this.savedY, this.savedZ); }

    /**
     * The looping sound is the void sound at volume 10.
     */
    @Override
    public SoundEvent getLoopingSound() {
        return DungeonsSounds.HEART_OF_ENDER_VOID.get();
    }

    @Override
    public float getLoopingSoundVolume() {
        return 10F;
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

    @Override
    public boolean m_7492_() {
        return false;
    }

    /**
     * Runs only on a ServerLevel: two BLACK_AMBIENT particles spread 2, 2.5 and 2 around a point
     * 3.5 blocks above the feet, speed 0.1.
     */
    private void spawnRandomParticles() {
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(DungeonsParticles.BLACK_AMBIENT.get(), m_20185_(), m_20186_() + 3.5, m_20189_(), 2, 2, 2.5, 2, 0.1);
        }
    }

    /**
     * Defaults to false and is not saved, so immunity ends when the entity is reloaded.
     */
    private boolean isImmune = false;

    public void setImmune(boolean isImmune) {
        this.isImmune = isImmune;
    }

    private boolean isImmune() {
        return isImmune;
    }
}
