/*
 * Runs a stationary ambush marker: once m_45924_ finds something within 15 blocks, it closes
 * nearby gates, plays a timed intro, then spawns numbered waves of mobs from fixed per-category
 * wave lists. It moves to the next wave whenever every mob it spawned is dead. Control runs
 * through m_8119_, which switches on an AmbushLightState held both in the synced CURRENT_STATE
 * byte and the plain state field; setAmbushState keeps the two equal. Spawns are queued with
 * addDelayedTask and run later by the same tick method, each mob wrapped in an EntitySpawner and
 * recorded in activeWaveMobs. Category 6 is a boss-rush mode with extra sounds, a self-hit per
 * wave, a failure path when no target is held, and a timed flame finale before rewards drop; other
 * categories open the gates and kill the marker when the last wave is cleared.
 */
package net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.SquallGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.network.ScreenShake;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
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
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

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
 * Joins the boss base class, GeckoLib animation and the looping-sound hook; the boss bar value it
 * shows is computed here from the wave counters, not from this entity's health.
 */
public class AmbushLightEntity extends AbstractDungeonsBossEntity implements GeoEntity, LoopingSoundEntity {

    //handling
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Tasks keyed by the absolute f_19797_ value at which they should run; a key's whole list is
     * removed and run in one pass, so tasks queued for the same tick run in insertion order.
     */
    private final Map<Integer, List<Runnable>> delayedTasks = new HashMap<>();
    /**
     * Mobs spawned for the current wave. Dead ones are pruned on each ACTIVE tick, and an empty
     * list is what ends a wave; the list is not saved and is rebuilt in onAddedToWorld from the
     * ambush_mob tag.
     */
    private final List<Mob> activeWaveMobs = new ArrayList<>();

    //passives
    private boolean isDesertTemple = false;
    /**
     * These flags are derived only from category in setAmbushVariantAndType (1 swamp, 2 desert, 3
     * forge, 4 highblock, 5 obsidian, 6 boss rush); they are plain fields, so client-side checks
     * go through isBossRush(), which reads the synced CATEGORY instead.
     */
    private boolean isHighblockHalls = false;
    private boolean isObsidianPinnacle = false;
    private boolean isFieryForge = false;
    private boolean isSoggySwamp = false;
    private boolean isBossRush = false;

    /**
     * Counts down in RECHARGE. It starts at 30 from the constructor for the first wave and is
     * reset to 50 before later waves, so a new wave starts 50 ticks after a clear is noticed, and
     * the clear check itself runs only every 20 ticks.
     */
    private float waveCooldownTicks;
    private RandomSource random;
    /**
     * Latch so handleBossRushFail runs at most once per loaded entity.
     */
    private boolean bossRushFailed = false;
    /**
     * Latch so the finale calls endAmbush once even if m_8119_ runs again before the entity is
     * gone.
     */
    private boolean bossRushSucceeded = false;
    private boolean reliesOnAllMobsDefeated = false;
    private boolean hasSpawnedMobs = false;
    private int category;
    private int type = 0;
    /**
     * Ticks spent in SPAWNING: 1 queues the wave, 10 removes a single-boss light, 80 switches to
     * ACTIVE. It is reset to 0 only when a cleared wave returns to RECHARGE.
     */
    private int spawningTicks = 0;
    /**
     * Intro counter that is never reset, so BEGIN plays once; it is saved, so a reload mid-intro
     * resumes at the same tick.
     */
    private int beginTicks = 0;
    /**
     * Counts boss-rush ticks in ACTIVE and is reset each time it reaches CHECK_INTERVAL, giving
     * one target check per 40 ticks.
     */
    private int checkForTargetTicks = 0;
    /**
     * Ticks since BOSS_RUSH_SHORT_CIRCUIT began; all finale milestones below are compared against
     * it.
     */
    private int endOfBossRushTicks = 0;

    /**
     * Serves both as the modulus on f_19797_ for teleportOutsideMobs and as the threshold for
     * checkForTargetTicks, so each happens once per 40 ticks.
     */
    private static final int CHECK_INTERVAL = 40;
    /**
     * The intro lasts 140 ticks, while the bar fill of 0.01 per tick reaches 1.0 around tick 100.
     */
    private static final int BEGIN_TICKS = 140;
    /**
     * Finale milestones: each colour's scattered flames run from the previous milestone to its
     * own, with three blasts at the milestone. Red covers 1–50, soul 50–100, green 100–150 and
     * purple 150–200; each boundary tick shows both neighbouring colours.
     */
    private static final int RED_FLAME_TICKS = 50;
    private static final int SOUL_FLAME_TICKS = 100;
    private static final int GREEN_FLAME_TICKS = 150;
    private static final int PURPLE_FLAME_TICKS = 200;
    /**
     * The finale ends at 320, 120 ticks after purple stops and 80 ticks after the absorption
     * particles stop at 240.
     */
    private static final int END_OF_BOSS_RUSH_TICKS = 320;
    /**
     * Set only by the swamp type 1 wave. It makes spawnMob place the mob at this light's own x/z,
     * makes the light remove itself at spawningTicks 10, and skips gate opening in endAmbush.
     */
    private boolean isSingleBoss = false;
    /**
     * Position recorded when the finale starts; saved to NBT and used as the centre for
     * moveToRandomArea.
     */
    private double savedX = 0;
    private double savedY = 0;
    private double savedZ = 0;

    //sounds
    @Override
    public SoundEvent getLoopingSound() {
        return DungeonsSounds.REDSTONE_LASER_LOOP.get();
    }

    @Override
    public float getLoopingSoundVolume() {
        return 2.0f;
    }

    @Override
    public float getLoopingSoundPitch() {
        return 0.0f;
    }

    /**
     * Goes through the synced category, so client and server give the same answer.
     */
    @Override
    public boolean shouldPlayLoopingSound() {
        return isBossRush();
    }

    /**
     * CURRENT_STATE stores the ordinal and NBT stores the name. Reordering constants changes the
     * meaning of synced bytes, and renaming one makes Enum.valueOf in m_7378_ throw for saves that
     * hold the old name.
     */
    private enum AmbushLightState {
        UNACTIVE,
        BEGIN,
        RECHARGE,
        SPAWNING,
        ACTIVE,
        BOSS_RUSH_SHORT_CIRCUIT
    }
    /**
     * Plain copy of the synced state that m_8119_ switches on; change it only through
     * setAmbushState so the two stay equal.
     */
    private AmbushLightState state = AmbushLightState.UNACTIVE;

    //entity data
    private static final EntityDataAccessor<Byte> CURRENT_STATE = SynchedEntityData.m_135353_(AmbushLightEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Synced so that isBossRush(), and with it the animation predicate, particles and looping
     * sound, works on the client. TYPE is written alongside it, but type is read back only from
     * the plain field.
     */
    private static final EntityDataAccessor<Integer> CATEGORY = SynchedEntityData.m_135353_(AmbushLightEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TYPE = SynchedEntityData.m_135353_(AmbushLightEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the 1-based index of the wave last spawned and runs to one past FINAL_WAVE for a final
     * empty round that ends the ambush. FINAL_WAVE stays 0 until the first spawnWaveMobs call sets
     * it to the wave list's size.
     */
    protected static final EntityDataAccessor<Integer> WAVE_COUNT = SynchedEntityData.m_135353_(AmbushLightEntity.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> FINAL_WAVE = SynchedEntityData.m_135353_(AmbushLightEntity.class, EntityDataSerializers.f_135028_);
    public int getWaveCount() { return this.f_19804_.m_135370_(WAVE_COUNT); }
    public void setWaveCount(int count) { this.f_19804_.m_135381_(WAVE_COUNT, count); }
    public int getFinalWave() { return this.f_19804_.m_135370_(FINAL_WAVE); }
    public void setFinalWave(int wave) { this.f_19804_.m_135381_(FINAL_WAVE, wave); }

    /**
     * The cooldown starts at 30, so the first wave begins 30 ticks after the intro. random comes
     * from m_217043_() and is shared by the spawn, flame, teleport and firework rolls.
     */
    public AmbushLightEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        waveCooldownTicks = 30f;
        random = this.m_217043_();
        this.f_19811_ = true;
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024.0)
                .m_22268_(Attributes.f_22281_, 9)
                .m_22268_(Attributes.f_22284_, 60)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {

        // Targets only players for whom neither m_7500_() nor m_5833_() holds, and raises the
        // follow distance to 90 through the m_7623_ override. The boss-rush failure check depends
        // on a target being held.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false,
                (e) -> (e instanceof Player) && ((!((Player) e).m_7500_() && !e.m_5833_()))) {
            @Override
            protected double m_7623_() {
                return 90;
            }
        });

        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));

        // Shares priority 1 with the player goal; the iron golem goal sits below both at 2.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));

    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with transition length 7 drives every animation through predicate
        // and sends sound keyframes to onSoundKeyframe.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));
    }

    /**
     * Chooses by the synced state, so it works on the client: boss rush uses sacred_tablet
     * animations and other categories use ambush_light ones. SPAWNING plays a one-shot and then
     * loops the active animation. BEGIN, RECHARGE and BOSS_RUSH_SHORT_CIRCUIT fall into default,
     * which loops the redstone_golem idle, or its death animation when m_21224_() holds.
     */
    private PlayState predicate(AnimationState<AmbushLightEntity> animationState) {
        AmbushLightState states = getAmbushState();
        switch (states) {
            case UNACTIVE:
                if (isBossRush()) {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.sacred_tablet.deactivated", Animation.LoopType.LOOP));
                } else {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.ambush_light.deactivated_loop", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            case SPAWNING:
                if (isBossRush()) {
                    animationState.getController().setAnimation(RawAnimation.begin().thenPlay("animation.sacred_tablet.summon").thenLoop("animation.sacred_tablet.activated"));
                } else {
                    animationState.getController().setAnimation(RawAnimation.begin().thenPlay("animation.ambush_light.next_wave").thenLoop("animation.ambush_light.active_loop"));
                }
                return PlayState.CONTINUE;
            case ACTIVE:
                if (isBossRush()) {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.sacred_tablet.activated", Animation.LoopType.LOOP));
                } else {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.ambush_light.active_loop", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            default:
                if (this.m_21224_()) {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_golem.death", Animation.LoopType.LOOP));
                    return PlayState.CONTINUE;
                } else {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_golem.idle", Animation.LoopType.LOOP));
                    return PlayState.CONTINUE;
                }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * In boss rush, a coin flip from random picks one of two sounds, which is played directly on
     * each call. It returns null so the caller plays nothing more; outside boss rush the hook is
     * silent.
     */
    @Override
    protected @Nullable SoundEvent m_7515_() {
        if (isBossRush()) {
            if (random.m_188499_()) {
                this.m_5496_(SoundEvents.f_11739_, 4.0f, 0.6f);
            } else {
                this.m_5496_(SoundEvents.f_11689_.get(), 4.0f, 0);
            }
        }
        return null;
    }

    @Override
    public int m_8100_() {
        return 40;
    }

    /**
     * In boss rush, stacks many sound calls on one tick at volume 10 so they layer into a single
     * loud effect. In every mode it returns f_12600_ for the caller to play.
     */
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        if (isBossRush()) {
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11739_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12058_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 2.0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 2.0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 2.0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 2.0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 2.0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 2.0f);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11739_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12058_, 10.0f, 0);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 1.0f);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 0);
            this.m_5496_(SoundEvents.f_12600_, 10.0f, 0);
        }
        return SoundEvents.f_12600_;
    }

    /**
     * Same layering as the hook above with a longer stack of calls; f_11913_ is returned in every
     * mode.
     */
    @Override
    protected SoundEvent m_5592_() {
        if (isBossRush()) {
            this.m_5496_(SoundEvents.f_12326_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12326_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12326_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11739_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11738_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11738_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11738_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11738_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12058_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12326_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_11689_.get(), 10.0f, 0f);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11739_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12058_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12058_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_12058_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11913_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11913_, 10.0f, 0);
            this.m_5496_(SoundEvents.f_11913_, 10.0f, 0);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 2.0f);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 1.0f);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 0f);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 2.0f);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 1.0f);
            this.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 10.0f, 0f);
        }
        return SoundEvents.f_11913_;
    }

    /**
     * Checked in order, so categories 1 and 5 get ambush_theme1 before category 6 is tested.
     * royal_guard_theme needs both category 4 and type 5, the pair that has the highblock waves;
     * everything else falls through to ambush_theme2.
     */
    @Override
    public ResourceLocation getBossTheme() {
        if (isSoggySwamp || isObsidianPinnacle) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "ambush_theme1");
        } else if (isBossRush()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "sacred_trials_theme");
        } else if (isHighblockHalls && type == 5) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "royal_guard_theme");
        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "ambush_theme2");
    }

    /**
     * Only category 4 with type 5 gets a different track; every other branch returns arena_end.
     */
    @Override
    public ResourceLocation getVictoryTheme() {
        if (isBossRush()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
        } else if (isHighblockHalls && type == 5) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "royal_guard_theme_end");
        } else if (bossRushFailed) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
        } else {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
        }
    }

    /**
     * Once m_21224_() holds, pins the entity in place (zero movement, m_20242_ and f_19794_ set,
     * m_21557_ on) and returns before super, so nothing else runs. Otherwise it fixes both
     * rotations at 0, runs super, and on the server recomputes the bar from the wave counters.
     */
    @Override
    public void m_8107_() {
        if (this.m_21224_()) {
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0.0, 0.0, 0.0);
            m_21557_(true);
            return;
        }
        m_146922_(0);
        m_5618_(0);
        super.m_8107_();
        if (!this.m_9236_().m_5776_() && (getAmbushState() == AmbushLightState.RECHARGE || getAmbushState() == AmbushLightState.ACTIVE ||
                getAmbushState() == AmbushLightState.SPAWNING || getAmbushState() == AmbushLightState.BOSS_RUSH_SHORT_CIRCUIT) && getFinalWave() > 0) {
            //progress bar logic
            float progress = 1.0f - (float) getWaveCount() / getFinalWave();
            // The bar value is progress plus 1/final, each clamped. With 3 waves: wave 1 gives
            // 0.667+0.333 = 1.0, wave 2 gives 0.667, wave 3 gives 0.333, and the extra round 4
            // clamps progress to 0 and stays at 0.333. The getFinalWave() > 0 guard avoids a
            // division by zero before the first wave sets it.
            float increase = 1.0f - (float) (getFinalWave() - 1) / getFinalWave();
            bossEvent.m_142711_(Mth.m_14036_(progress, 0.0f, 1.0f) + Mth.m_14036_(increase, 0.0f, 1.0f));
        }
        // Applies m_8321_ on every call: true only in boss rush.
        if (isBossRush()) {
            bossEvent.m_8321_(true);
        } else {
            bossEvent.m_8321_(false);
        }
    }

    /**
     * Runs the state machine once per call. The switch handles UNACTIVE and BEGIN; separate if
     * blocks then handle RECHARGE, SPAWNING, ACTIVE and the finale, in that order. Because they
     * are sequential checks on the state field, a transition made in one block is handled by the
     * next block in the same call; for example, RECHARGE turning into SPAWNING reaches
     * spawningTicks 1 at once.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Rainbow dust shows throughout boss rush except during the finale.
        if (isBossRush() && getAmbushState() != AmbushLightState.BOSS_RUSH_SHORT_CIRCUIT) {
            addRainbowParticle();
        }
        // On the server, runs and drops every task keyed to this exact tick. A key that has
        // already passed is never reached again, so any task queued from inside this method needs
        // a delay of at least 1.
        if (!this.m_9236_().f_46443_) {
            List<Runnable> tasks = delayedTasks.remove(this.f_19797_);
            if (tasks != null) {
                for (Runnable task : tasks) {
                    task.run();
                }
            }
        }
        // Categories 1 to 5 call m_6842_(true) on every tick; categories 0 and 6 never do.
        if (isDesertTemple || isObsidianPinnacle || isHighblockHalls || isSoggySwamp ||  isFieryForge) {
            this.m_6842_(true);
        }
        switch (state) {
            case UNACTIVE:
                TargetingConditions.m_148352_().m_148355_().m_26883_(30.0D);
                // Any result from m_45924_ within 15 blocks starts the intro; until then the bar
                // is held at 0.
                LivingEntity nearestValid = this.m_9236_().m_45924_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 15.0, true);
                bossEvent.m_142711_(0.00f);
                if (nearestValid != null) {
                    setAmbushState(AmbushLightState.BEGIN);
                }
                break;
            case BEGIN:
                beginTicks++;
                // Fills the bar by 0.01 per tick, reaching 1.0 around tick 100 of the 140-tick
                // intro.
                if (bossEvent.m_142717_() < 1.0f) {
                    float progress = bossEvent.m_142717_();
                    bossEvent.m_142711_((float) (progress + 0.01));
                }
                // Gates within 20 blocks are closed once, on the first intro tick.
                if (beginTicks == 1) {
                    DungeonsUtilities.closeNearbyAmbushGates(this.m_9236_(), this.m_20183_(), 20);
                }
                // At tick 40, boss rush gets a sound and particles, while every other category
                // spawns an arch illager at this light.
                if (beginTicks == 40) {
                    if (isBossRush()) {
                        this.m_5496_(SoundEvents.f_12376_, 2.0f, 0);
                        if (this.m_9236_() instanceof ServerLevel level) {
                            level.m_8767_(ParticleTypes.f_123806_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0.0, 0.0, 0.0, 1.0);
                        }
                    } else {
                        spawnArchIllager();
                    }
                }
                if (beginTicks == 80 && isBossRush()) {
                    if (this.m_9236_() instanceof ServerLevel level) {
                        this.m_5496_(SoundEvents.f_11736_, 2.0f, 0);
                        this.m_5496_(SoundEvents.f_11736_, 2.0f, 0);
                        this.m_5496_(SoundEvents.f_11736_, 2.0f, 0);
                        level.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0.0, 0.0, 0.0, 1.0);
                    }
                }
                // At the end of the intro, m_21557_ is turned off, boss rush shows its title
                // splash, and the wave cycle begins.
                if (beginTicks >= BEGIN_TICKS) {
                    this.m_21557_(false);
                    if (isBossRush()) {
                        triggerBossSplash("The Sacred Trials", "A Test of Your Strength and Will", 0xff0000, 0x00ffff);
                    }
                    setAmbushState(AmbushLightState.RECHARGE);
                }
                break;
            case RECHARGE:
                break;
            default:
                break;
        }
        if (state == AmbushLightState.RECHARGE) {
            waveCooldownTicks--;
            // Reset on every recharge tick so it only marks the wave currently spawning.
            hasSpawnedMobs = false;
            if (getWaveCount() >= getFinalWave() + 1) {
                endAmbush(true);
            }
            // When the cooldown runs out, the counter advances and SPAWNING begins. In boss rush,
            // every advance after the first calls m_6469_ on itself with 20: with 15 boss waves
            // that is advances 2 to 16, so 15 calls.
            if (waveCooldownTicks <= 0) {
                setWaveCount(getWaveCount() + 1);
                if (isBossRush() && getWaveCount() > 1) {
                    this.m_6469_(this.m_9236_().m_269111_().m_287172_(), 20);
                }
                waveCooldownTicks = 50;
                setAmbushState(AmbushLightState.SPAWNING);
            }
        }
        if (state == AmbushLightState.SPAWNING) {
            spawningTicks++;
            if (spawningTicks == 1) {
                // spawnWaveMobs queues the wave and sets FINAL_WAVE; the splash is shown only for
                // real waves, not for the extra round past the last one.
                spawnWaveMobs();
                if (getWaveCount() < getFinalWave() + 1) {
                    if (isBossRush()) {
                        triggerBossSplash("Wave " + getWaveCount(), "", 0x12B400, 0x000000);
                    }
                }
                // From wave 2 on, boss rush gives 21 rounds of orbs (i runs from 0 to 20). Each
                // round is one 50-value orb per eligible nearby player, so two players get 42
                // orbs. This check reads the isBossRush field, not the synced getter.
                if (isBossRush && getWaveCount() != 1) {
                    for (int i = 0; i <= 20; i++) {
                        spawnExperienceOrb();
                    }
                }
            }
            // The swamp single-boss light removes itself at tick 10. The cauldron's task was
            // queued with delay 1 times a step of 1 to 3, so it has already run by then.
            if (spawningTicks == 10 && isSingleBoss) {
                this.m_146870_();
            }
            // Switches to ACTIVE after 80 ticks. The largest entry is 12 royal guards, with a
            // delay of at most 12*3 = 36, so every queued mob is in activeWaveMobs before the
            // clear checks begin.
            if (spawningTicks == 80) {
                setAmbushState(AmbushLightState.ACTIVE);
            }
        }
        if (state == AmbushLightState.ACTIVE) {
            //target check for boss rush
            if (isBossRush()) { checkForTargetTicks++; }
            //teleporting for mobs that are far away = outside zone
            if (this.f_19797_ % CHECK_INTERVAL == 0) { teleportOutsideMobs(); }

            // Every 40 boss-rush ACTIVE ticks, a null m_5448_() fails the run once.
            // handleBossRushFail discards the bosses, drops a tablet and kills this entity.
            if (isBossRush() && checkForTargetTicks == CHECK_INTERVAL) {
                if (this.m_5448_() == null && !bossRushFailed) {
                    bossRushFailed = true;
                    handleBossRushFail();
                }
                checkForTargetTicks = 0;
            }
            //wave clearing
            activeWaveMobs.removeIf(e -> !e.m_6084_());

            //check every second whether the wave is cleared
            if (this.f_19797_ % 20 == 0) {
                // The clear check runs only when f_19797_ is a multiple of 20, so the 50-tick
                // cooldown starts up to 19 ticks after the last mob dies.
                if (activeWaveMobs.isEmpty()) {
                    waveCooldownTicks = 50;
                    spawningTicks = 0;
                    setAmbushState(AmbushLightState.RECHARGE);
                }
            }

            // Reached once the extra round past FINAL_WAVE has gone through SPAWNING. With 3
            // waves, round 4 spawns nothing because of spawnWave's bounds check, enters ACTIVE at
            // spawningTicks 80, and 4 >= 3 + 1 ends it here. A category with no wave list keeps
            // FINAL_WAVE at 0, so it ends on round 1.
            if (getWaveCount() >= getFinalWave() + 1) {
                if (isBossRush()) {
                    if (!m_9236_().m_5776_()) {
                        // Shakes the screen for players within 100 blocks, records the position
                        // for the finale, and switches state on the server only.
                        for (ServerPlayer player : ((ServerLevel) this.m_9236_()).m_6907_()) {
                            if (player.m_20270_(this) <= 100) {
                                MinecraftDungeonsNetworking.sendToClient(player,
                                        new ScreenShake(40, 0.5f, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40.0f));
                            }
                        }
                        saveCurrentPos();
                        setAmbushState(AmbushLightState.BOSS_RUSH_SHORT_CIRCUIT);
                    }
                } else {
                    endAmbush(true);
                }
                // Returning here stops the finale block below from running in this same call.
                return;
            }
        }
        if (state == AmbushLightState.BOSS_RUSH_SHORT_CIRCUIT) {
            endOfBossRushTicks++;
            // From tick 2 to 200 the bar flickers to a new random value every tick.
            if (endOfBossRushTicks <= PURPLE_FLAME_TICKS && endOfBossRushTicks > 1) {
                bossEvent.m_142711_(random.m_188501_());
            }
            // Tick 1 opens the finale with a self-hit of 20 and two particles; further hits of 20
            // come at 50, 100, 150 and 200.
            if (endOfBossRushTicks == 1) {
                this.m_6469_(this.m_9236_().m_269111_().m_287172_(), 20);
                this.m_9236_().m_7106_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 1, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 2, 0);
            }
            // Each milestone fires three blasts of its colour at the light. The range checks below
            // scatter one flame of that colour per tick across a 30-by-30 area.
            if (endOfBossRushTicks == RED_FLAME_TICKS) {
                this.m_6469_(this.m_9236_().m_269111_().m_287172_(), 20);
                spawnFlames(1, true);
                spawnFlames(1, true);
                spawnFlames(1, true);
            }
            if (endOfBossRushTicks <= RED_FLAME_TICKS) {
                spawnFlames(1, false);
            }
            if (endOfBossRushTicks == SOUL_FLAME_TICKS) {
                this.m_6469_(this.m_9236_().m_269111_().m_287172_(), 20);
                spawnFlames(2, true);
                spawnFlames(2, true);
                spawnFlames(2, true);
            }
            if (endOfBossRushTicks >= RED_FLAME_TICKS && endOfBossRushTicks <= SOUL_FLAME_TICKS) {
                spawnFlames(2, false);
            }
            if (endOfBossRushTicks == GREEN_FLAME_TICKS) {
                this.m_6469_(this.m_9236_().m_269111_().m_287172_(), 20);
                spawnFlames(3, true);
                spawnFlames(3, true);
                spawnFlames(3, true);
            }
            if (endOfBossRushTicks >= SOUL_FLAME_TICKS && endOfBossRushTicks <= GREEN_FLAME_TICKS) {
                spawnFlames(3, false);
            }
            if (endOfBossRushTicks == PURPLE_FLAME_TICKS) {
                this.m_6469_(this.m_9236_().m_269111_().m_287172_(), 20);
                spawnFlames(4, true);
                spawnFlames(4, true);
                spawnFlames(4, true);
            }
            if (endOfBossRushTicks >= GREEN_FLAME_TICKS && endOfBossRushTicks <= PURPLE_FLAME_TICKS) {
                spawnFlames(4, false);
            }
            // Ticks 200 to 240 emit absorption particles and hold the bar at 0.
            if (endOfBossRushTicks >= PURPLE_FLAME_TICKS && endOfBossRushTicks <= PURPLE_FLAME_TICKS + 40) {
                spawnAbsorptionParticles();
                bossEvent.m_142711_(0);
            }
            // At 320 the latch makes sure endAmbush runs once, which drops the rewards and kills
            // this entity.
            if (endOfBossRushTicks >= END_OF_BOSS_RUSH_TICKS && !bossRushSucceeded) {
                bossRushSucceeded = true;
                endAmbush(true);
            }
        }
    }

    /**
     * Schedules task for when f_19797_ reaches now + delay. For example, called at tick 500 with
     * delay 6, the task runs in the m_8119_ call where the counter is 506. Tasks run only on the
     * server and only while this entity is still ticking.
     */
    @Override
    public void addDelayedTask(Runnable task, int delay) {
        int runTick = this.f_19797_ + delay;
        delayedTasks.computeIfAbsent(runTick, tick -> new ArrayList<>()).add(task);
    }

    /**
     * Client-side only: the "dead_pulse" keyframe plays the death-pulse sound at this entity's
     * position, and every other key is ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "dead_pulse":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_GOLEM_DEATH_PULSE.get(),
                            SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
            }
        }
    }

    /**
     * Increments f_20919_; on the first server call, 200 dust particles burst and the entity is
     * removed as KILLED, so there is no drawn-out death phase.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_()) {
            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(DustParticleOptions.f_123656_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 200, 0.0D, 0.0D, 0.0D, (double)0.5F);
            }
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Rejects every damage source except those whose type is DamageTypes.f_286979_, returning
     * false without calling super. The self-hits in m_8119_ pass through this same filter.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!source.m_276093_(DamageTypes.f_286979_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Writes the pair into both the synced data and the plain fields and recomputes every category
     * flag; category 0, or any value outside 1–6, clears them all. m_7378_ calls it last so the
     * flags match the loaded category.
     */
    public void setAmbushVariantAndType(int category, int type) {
        this.f_19804_.m_135381_(CATEGORY, category);
        this.f_19804_.m_135381_(TYPE, type);
        this.category = category;
        this.type = type;
        isBossRush = category == 6;
        isSoggySwamp = category == 1;
        isDesertTemple = category == 2;
        isFieryForge = category == 3;
        isHighblockHalls = category == 4;
        isObsidianPinnacle = category == 5;
    }
    public int getAmbushType() {
        return type;
    }
    public int getCategory() {
        return category;
    }

    //synced data for state, category/type, wave count and final wave
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CURRENT_STATE, (byte) AmbushLightState.UNACTIVE.ordinal());
        this.f_19804_.m_135372_(CATEGORY, 0);
        this.f_19804_.m_135372_(TYPE, 0);
        this.f_19804_.m_135372_(WAVE_COUNT, 0);
        this.f_19804_.m_135372_(FINAL_WAVE, 0);
    }

    //data to track
    @Override
    public void m_7380_(CompoundTag tag) {
        // Saves the wave counters, intro counters and position, and writes the state by name.
        // endOfBossRushTicks, checkForTargetTicks, bossRushFailed, isSingleBoss and the queued
        // tasks are not written, so they return to their initial values after a reload.
        super.m_7380_(tag);
        tag.m_128405_("AmbushType", type);
        tag.m_128405_("AmbushCategory", category);
        tag.m_128405_("WaveCount", getWaveCount());
        tag.m_128405_("FinalWave", getFinalWave());
        tag.m_128350_("WaveCooldown", waveCooldownTicks);
        tag.m_128405_("SpawningTicks", spawningTicks);
        tag.m_128405_("BeginTicks", beginTicks);
        tag.m_128347_("SavedX", savedX);
        tag.m_128347_("SavedY", savedY);
        tag.m_128347_("SavedZ", savedZ);
        tag.m_128359_("AmbushState", getAmbushState().name());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Restores counters and position, then the state (only if the key exists; otherwise the
        // synced default UNACTIVE stays), then the category flags. An AmbushState string that
        // names no constant makes Enum.valueOf throw.
        super.m_7378_(tag);
        type = tag.m_128451_("AmbushType");
        category = tag.m_128451_("AmbushCategory");
        setWaveCount(tag.m_128451_("WaveCount"));
        setFinalWave(tag.m_128451_("FinalWave"));
        spawningTicks = tag.m_128451_("SpawningTicks");
        beginTicks = tag.m_128451_("BeginTicks");
        waveCooldownTicks = tag.m_128457_("WaveCooldown");
        savedX = tag.m_128459_("SavedX");
        savedY = tag.m_128459_("SavedY");
        savedZ = tag.m_128459_("SavedZ");
        if (tag.m_128441_("AmbushState")) { setAmbushState(AmbushLightState.valueOf(tag.m_128461_("AmbushState"))); }
        setAmbushVariantAndType(category, type);
    }

    /**
     * Only these pairs have waves: category 1 type 1, category 2 types 1 and 2, category 4 type 5,
     * and category 6 type 1. Any other pair spawns nothing and leaves FINAL_WAVE at 0. On every
     * call, including the extra round, FINAL_WAVE is set to the list's size.
     */
    private void spawnWaveMobs() {
        if (isSoggySwamp) {
            if (type == 1) {
                spawnWave(SOGGY_SWAMP_CAULDRON_WAVE);
                setFinalWave(SOGGY_SWAMP_CAULDRON_WAVE.size());
                hasSpawnedMobs = true;
                isSingleBoss = true;
            }
        }
        if (isDesertTemple) {
            if (type == 1) {
                spawnWave(DESERT_TEMPLE_TYPE1_WAVES);
                setFinalWave(DESERT_TEMPLE_TYPE1_WAVES.size());
                hasSpawnedMobs = true;
            }
            if (type == 2) {
                spawnWave(DESERT_TEMPLE_TYPE2_WAVES);
                setFinalWave(DESERT_TEMPLE_TYPE2_WAVES.size());
                hasSpawnedMobs = true;
            }
        }
        if (isHighblockHalls) {
            if (type == 5) {
                spawnWave(HIGHBLOCK_TYPE5_WAVES);
                setFinalWave(HIGHBLOCK_TYPE5_WAVES.size());
                hasSpawnedMobs = true;
            }
        }
        if (category == 6) {
            if (type == 1) {
                spawnWave(BOSS_RUSH_WAVES);
                setFinalWave(BOSS_RUSH_WAVES.size());
                hasSpawnedMobs = true;
            }
        }
    }
    /**
     * Server only. Creates the entity from its type; one that is not a Mob is dropped and never
     * added. The mob is tagged, recorded and equipped, then handed to a new EntitySpawner, and
     * only that spawner is added to the level.
     */
    private void spawnMob(EntityType<?> type, boolean isBossSpawner) {
        if (this.m_9236_().m_5776_()) { return; }
        Entity spawned = type.m_20615_(this.m_9236_());
        if (!(spawned instanceof Mob mob)) { return; }
        mob.m_21530_();
        // The ambush_mob tag is how onAddedToWorld, discardNearbyBosses and teleportOutsideMobs
        // find wave mobs.
        mob.m_20049_("ambush_mob");
        // The mob is recorded before the spawner is placed, so the wave cannot read as cleared
        // while mobs are still emerging.
        activeWaveMobs.add(mob);
        if (isBossRush()) { mob.m_20049_("minecraftdungeons:no_loot"); }
        equipVanillaMobIfNeeded(mob, this.getCategory());
        EntitySpawner spawner = new EntitySpawner(this.m_9236_(), mob, isBossSpawner);
        // Single-boss waves spawn at this light's own x/z on ground searched with 13; every other
        // wave is scattered by moveToRandomSpot.
        if (!isSingleBoss) {
            moveToRandomSpot(spawner);
        } else {
            double groundY = DungeonsUtilities.findGround(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 13);
            spawner.m_6027_(this.m_20185_(), groundY, this.m_20189_());
        }
        this.m_9236_().m_7967_(spawner);
    }
    /**
     * Picks a point in a flat 14-by-14 square centred on the light by interpolating each axis with
     * a random fraction, then drops it to ground found from the light's y with a search value of
     * 64.
     */
    private void moveToRandomSpot(Entity mob) {
        AABB zone = new AABB(this.m_20185_() - 7, this.m_20186_(), this.m_20189_() - 7,
                this.m_20185_() + 7, this.m_20186_(), this.m_20189_() + 7);
        double x = Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_);
        double z = Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_);
        double groundY = DungeonsUtilities.findGround(this.m_9236_(), x, this.m_20186_(), z, 64);
        mob.m_6027_(x, groundY, z);
    }

    /**
     * Seven waves; the last adds the giant royal guard as a boss entry, so its spawner is created
     * with the boss flag. For example, wave 2 totals 1+6+4+4 = 15 mobs.
     */
    private static final List<AmbushWave> HIGHBLOCK_TYPE5_WAVES = List.of(
            new AmbushWave().add(DungeonsEntities.ROYAL_GUARD.get(), 12),
            new AmbushWave().add(DungeonsEntities.WRAITH.get(), 1).add(DungeonsEntities.ROYAL_GUARD.get(), 6).add(EntityType.f_20493_, 4).add(EntityType.f_20513_, 4),
            new AmbushWave().add(DungeonsEntities.WRAITH.get(), 1).add(EntityType.f_20493_, 9).add(EntityType.f_20513_, 5),
            new AmbushWave().add(DungeonsEntities.WRAITH.get(), 3).add(EntityType.f_20493_, 9).add(EntityType.f_20513_, 6),
            new AmbushWave().add(DungeonsEntities.ROYAL_GUARD.get(), 9).add(EntityType.f_20493_, 5).add(EntityType.f_20513_, 2),
            new AmbushWave().add(DungeonsEntities.WRAITH.get(), 4).add(DungeonsEntities.ROYAL_GUARD.get(), 9).add(EntityType.f_20493_, 5).add(EntityType.f_20513_, 2),
            new AmbushWave().add(DungeonsEntities.WRAITH.get(), 4).addBoss(DungeonsEntities.GIANT_ROYAL_GUARD.get(), 1).add(DungeonsEntities.ROYAL_GUARD.get(), 9).add(EntityType.f_20493_, 5).add(EntityType.f_20513_, 2)
    );
    /**
     * Three waves each for the two desert types; only type 2's last wave has a boss entry.
     */
    private static final List<AmbushWave> DESERT_TEMPLE_TYPE1_WAVES = List.of(
            new AmbushWave().add(DungeonsEntities.WRAITH.get(), 1).add(EntityType.f_20501_, 2).add(EntityType.f_20524_, 5).add(EntityType.f_20479_, 5).add(EntityType.f_20458_, 5),
            new AmbushWave().add(DungeonsEntities.NECROMANCER.get(), 1).add(DungeonsEntities.WRAITH.get(), 1).add(EntityType.f_20524_, 5).add(EntityType.f_20479_, 5).add(EntityType.f_20458_, 3),
            new AmbushWave().add(DungeonsEntities.NECROMANCER.get(), 1).add(DungeonsEntities.WRAITH.get(), 3).add(DungeonsEntities.VANGUARD.get(), 5).add(EntityType.f_20458_, 3)
    );
    private static final List<AmbushWave> DESERT_TEMPLE_TYPE2_WAVES = List.of(
            new AmbushWave().add(EntityType.f_20501_, 5).add(EntityType.f_20524_, 5).add(EntityType.f_20479_, 5).add(EntityType.f_20458_, 5),
            new AmbushWave().add(DungeonsEntities.NECROMANCER.get(), 4).add(EntityType.f_20524_, 5).add(EntityType.f_20479_, 5).add(EntityType.f_20458_, 3),
            new AmbushWave().add(DungeonsEntities.NECROMANCER.get(), 3).addBoss(DungeonsEntities.SKELETON_HORSEMAN.get(), 4).add(EntityType.f_20524_, 10).add(DungeonsEntities.VANGUARD.get(), 7)
    );
    /**
     * One wave with a single boss, which makes this the isSingleBoss case.
     */
    private static final List<AmbushWave> SOGGY_SWAMP_CAULDRON_WAVE = List.of(
            new AmbushWave().addBoss(DungeonsEntities.CORRUPTED_CAULDRON.get(), 1)
    );
    /**
     * Fifteen boss-only waves. Entries with a count above 1, such as three ENDERMAN, create that
     * many boss spawners in the same wave.
     */
    private static final List<AmbushWave> BOSS_RUSH_WAVES = List.of(
            new AmbushWave().addBoss(DungeonsEntities.ENDERMAN.get(), 3),
            new AmbushWave().addBoss(DungeonsEntities.REDSTONE_GOLEM.get(), 2),
            new AmbushWave().addBoss(DungeonsEntities.SKELETON_HORSEMAN.get(), 4),
            new AmbushWave().addBoss(DungeonsEntities.OBSIDIAN_BOULDER_GOLEM.get(), 1).addBoss(DungeonsEntities.RUNIC_OBSIDIAN_PILLAR.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.CORRUPTED_CAULDRON.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.REDSTONE_MONSTROSITY.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.NAMELESS_ONE.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.GIANT_ROYAL_GUARD.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.OBSIDIAN_MONSTROSITY.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.ARCH_ILLAGER.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.MOOSHROOM_MONSTROSITY.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.WRETCHED_WRAITH.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.JUNGLE_ABOMINATION.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.TEMPEST_GOLEM.get(), 1),
            new AmbushWave().addBoss(DungeonsEntities.VENGEFUL_HEART_OF_ENDER.get(), 1)
    );

    /**
     * Reads wave WAVE_COUNT − 1 and returns without queuing anything once the count is past the
     * list, which is what makes the extra final round empty.
     */
    private void spawnWave(List<AmbushWave> waves) {
        if (getWaveCount() - 1 >= waves.size()) { return; }
        AmbushWave wave = waves.get(getWaveCount() - 1);
        for (AmbushWave.SpawnEntry entry : wave.getSpawns()) {
            for (int i = 1; i <= entry.count; i++) {
                // Delays are i times a fresh random step, so they are not in order. For example,
                // steps 2,1,3,2,3 for a count of 5 give delays 2,2,9,8,15. Entries of the same
                // wave can share a tick.
                int delay = i * random.m_216339_(1, 3);
                addDelayedTask(() -> spawnMob(entry.type, entry.boss), delay);
            }
        }
    }

    /**
     * Does nothing once m_21224_() holds, so it cannot pay out twice after death.
     */
    private void endAmbush(boolean dropsExperience) {
        if (this.m_21224_()) {
            return;
        }
        if (dropsExperience) {
            // 13 rounds, each one 50-value orb per eligible player within reach.
            for (int i = 1; i <= 13; i++) {
                spawnExperienceOrb();
            }
        }
        // Boss rush drops the sovereignty tablet and the music disc, fires every flame blast, and
        // messages players within 80 blocks.
        if (isBossRush() && this.m_9236_() instanceof ServerLevel level) {
            ItemEntity item = new ItemEntity(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), new ItemStack(DungeonsItems.TABLET_OF_SOVEREIGNTY.get()));
            ItemEntity disc = new ItemEntity(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), new ItemStack(DungeonsItems.SACRED_MUSIC_DISC.get()));
            level.m_7967_(item);
            level.m_7967_(disc);
            spawnTotemParticles();
            spawnTotemParticles();
            spawnFlames(1, true);
            spawnFlames(1, true);
            spawnFlames(1, true);
            spawnFlames(2, true);
            spawnFlames(2, true);
            spawnFlames(2, true);
            spawnFlames(3, true);
            spawnFlames(3, true);
            spawnFlames(3, true);
            spawnFlames(4, true);
            spawnFlames(4, true);
            spawnFlames(4, true);
            for (Player player : level.m_6907_()) {
                if (player.m_20270_(this) < 80) {
                    player.m_213846_(Component.m_237113_("All Bosses Slain. Claim Your Reward").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD, ChatFormatting.UNDERLINE));
                }
            }
        }
        // A single-boss light never opens gates; its ambush ends when it removes itself during
        // SPAWNING.
        if (!isSingleBoss) {
            DungeonsUtilities.openNearbyAmbushGates(this.m_9236_(), this.m_20183_(), 20, 20);
        }
        this.m_6074_();
    }

    /**
     * Finds players within 20 blocks of the bounding box for whom neither m_7500_() nor m_5833_()
     * holds, and spawns a 50-value orb 2 blocks above each one. With no such player, nothing
     * spawns.
     */
    private void spawnExperienceOrb() {
        TargetingConditions conditions = TargetingConditions.m_148352_()
                .m_26888_(entity -> entity instanceof Player player && (!player.m_7500_() && !player.m_5833_()));
        List<Player> nearbyPlayers = this.m_9236_().m_45955_(conditions, this, this.m_20191_().m_82400_(20));
        for (Player player : nearbyPlayers) {
            ExperienceOrb orb = new ExperienceOrb(this.m_9236_(), player.m_20185_(), player.m_20186_() + 2, player.m_20189_(), 50);
            this.m_9236_().m_7967_(orb);
        }
    }

    /**
     * Runs before the spawner moves the mob. Category 2 hands the two desert types a main-hand
     * item with the slot value set to 0, an even chance of a head item, and an effect lasting
     * 1000000 ticks. Category 4 equips its two vanilla types.
     */
    private void equipVanillaMobIfNeeded(Mob mob, int category) {
        EntityType<?> mobType = mob.m_6095_(); // Get the type of the mob
        float roll = random.m_188501_();
        if (category == 2) {
            if (mobType == EntityType.f_20524_) {
                mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
                mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
                if (roll > 0.5) { mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_)); }
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1000000));
            } else if (mobType == EntityType.f_20501_) {
                mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
                mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
                if (roll > 0.5) { mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_)); }
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1000000));
            }
        }
        if (category == 4) {
            if (mobType == EntityType.f_20513_) {
                mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
                mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
            } else if (mobType == EntityType.f_20493_) {
                mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
                mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
            }
            // Category 4 mobs also take over this light's current target, when it has one.
            if (this.m_5448_() != null) {
                mob.m_6710_(this.m_5448_());
            }
        }
    }

    /**
     * Placed at this light's position with setAmbush(true) and added directly, without an
     * EntitySpawner, so it is not tracked in activeWaveMobs.
     */
    private void spawnArchIllager() {
        ArchIllagerEntity archIllager = new ArchIllagerEntity(DungeonsEntities.ARCH_ILLAGER.get(), this.m_9236_());
        archIllager.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        archIllager.setAmbush(true);
        this.m_9236_().m_7967_(archIllager);
    }

    /**
     * Decodes the synced byte, falling back to UNACTIVE for an ordinal outside the enum.
     */
    public AmbushLightState getAmbushState() {
        byte stateOrdinal = this.f_19804_.m_135370_(CURRENT_STATE);
        AmbushLightState[] vals = AmbushLightState.values();
        if (stateOrdinal >= 0 && stateOrdinal < vals.length) {
            return vals[stateOrdinal];
        } else {
            return AmbushLightState.UNACTIVE; // shouldn't happen
        }
    }

    /**
     * Updates the synced byte and the plain field together. On the server, ACTIVE turns m_21557_
     * off, UNACTIVE and BEGIN turn it on, and other states leave it as it is.
     */
    public void setAmbushState(AmbushLightState newState) {
        this.f_19804_.m_135381_(CURRENT_STATE, (byte) newState.ordinal());
        state = newState;
        if (!this.m_9236_().f_46443_) {
            if (newState == AmbushLightState.ACTIVE) {
                this.m_21557_(false);
            } else if (newState == AmbushLightState.UNACTIVE || newState == AmbushLightState.BEGIN) {
                this.m_21557_(true);
            }
        }
    }

    /**
     * Re-applies the current synced state so the plain state field and the m_21557_ flag match
     * after loading. It then re-collects tagged mobs within 100 blocks, since activeWaveMobs is
     * not saved.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        setAmbushState(getAmbushState());
        List<Mob> mobs = this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(100), e -> e.m_19880_().contains("ambush_mob"));
        if (!mobs.isEmpty()) {
            activeWaveMobs.addAll(mobs);
        }
    }

    /**
     * Collects four live groups within 100 blocks (ambush_mob tagged, any tag containing
     * "spawned_by", squall golems, wind pillars) and then discards them. A mob matching several
     * groups is discarded once for each.
     */
    private void discardNearbyBosses() {
        int radius = 100;
        List<Mob> nearbyBosses = this.m_9236_().m_6443_(Mob.class,
                this.m_20191_().m_82400_(radius),
                e1 -> e1 != this && e1.m_19880_().contains("ambush_mob") && e1.m_6084_());
        List<Mob> nearbyOthers = this.m_9236_().m_6443_(Mob.class,
                this.m_20191_().m_82400_(radius),
                e1 -> e1 != this && e1.m_19880_().stream().anyMatch(tag -> tag.contains("spawned_by")) && e1.m_6084_());
        List<Mob> nearbySqualls = this.m_9236_().m_6443_(Mob.class,
                this.m_20191_().m_82400_(radius),
                e1 -> e1 instanceof SquallGolemEntity && e1.m_6084_());
        List<Mob> nearbyPillars = this.m_9236_().m_6443_(Mob.class,
                this.m_20191_().m_82400_(radius),
                e1 -> e1 instanceof WindPillarEntity && e1.m_6084_());
        for (Mob e : nearbyBosses) {
            e.m_146870_();
        }
        for (Mob e : nearbyOthers) {
            e.m_146870_();
        }
        for (Mob e : nearbySqualls) {
            e.m_146870_();
        }
        for (Mob e : nearbyPillars) {
            e.m_146870_();
        }
    }

    /**
     * Strikes lightning at the light, clears nearby bosses, drops a sacred tablet, messages
     * players within 80 blocks, and kills this entity.
     */
    private void handleBossRushFail() {
        LightningBolt bolt = new LightningBolt(EntityType.f_20465_, this.m_9236_());
        bolt.m_20219_(this.m_20182_());
        bolt.m_20874_(true);
        this.m_9236_().m_7967_(bolt);
        discardNearbyBosses();
        if (this.m_9236_() instanceof ServerLevel level) {
            ItemEntity item = new ItemEntity(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), new ItemStack(DungeonsItems.SACRED_TABLET.get()));
            level.m_7967_(item);
            for (Player player : level.m_6907_()) {
                if (player.m_20270_(this) < 80) {
                    player.m_213846_(Component.m_237113_("All Targets have been lost. Returning to Dormant State.").m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD, ChatFormatting.ITALIC));
                }
            }
        }
        this.m_6074_();
    }

    /**
     * Reads the synced CATEGORY rather than the isBossRush field, so it is correct on the client
     * and on a fresh load before setAmbushVariantAndType runs.
     */
    public boolean isBossRush() {
        return this.f_19804_.m_135370_(CATEGORY) == 6;
    }

    /**
     * Without blast, spawns one colour's particles and a firework at a random ground point in a
     * 30-by-30 square around the light. With blast, plays two sounds and bursts particles 0.5
     * above the light. Type values outside 1–4 do nothing.
     */
    private void spawnFlames(int type, boolean doesBlastOut) {
        if (!doesBlastOut) {
            double radius = 15.0;
            AABB zone = new AABB(this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius,
                    this.m_20185_() + radius, this.m_20186_(), this.m_20189_() + radius);
            double x = Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_);
            double z = Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_);
            double y = DungeonsUtilities.findGround(this.m_9236_(), x, this.m_20186_(), z, 50);
            if (this.m_9236_() instanceof ServerLevel level) {
                if (type == 1) {
                    level.m_8767_(ParticleTypes.f_123744_, x, y, z, 20, 0.2, 0.2, 0.2, 0.4);
                    spawnFireworks(x, y, z);
                }
                if (type == 2) {
                    level.m_8767_(ParticleTypes.f_123745_, x, y, z, 20, 0.2, 0.2, 0.2, 0.4);
                    spawnFireworks(x, y, z);
                }
                if (type == 3) {
                    level.m_8767_(DungeonsParticles.GREEN_FLAME.get(), x, y, z, 20, 0.2, 0.2, 0.2, 0.4);
                    spawnFireworks(x, y, z);
                }
                if (type == 4) {
                    level.m_8767_(DungeonsParticles.PURPLE_FLAME.get(), x, y, z, 20, 0.2, 0.2, 0.2, 0.4);
                    spawnFireworks(x, y, z);
                }
            }
        }
        if (doesBlastOut) {
            if (this.m_9236_() instanceof ServerLevel level) {
                if (type == 1) {
                    this.m_5496_(SoundEvents.f_11736_, 2.0f, 0);
                    this.m_5496_(DungeonsSounds.EXPLOSIVE_WALL_HIT.get(), 2.0f, 0);
                    level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 20, 0.2, 0.2, 0.2, 0.4);
                }
                if (type == 2) {
                    this.m_5496_(SoundEvents.f_11736_, 2.0f, 0);
                    this.m_5496_(DungeonsSounds.EXPLOSIVE_WALL_HIT.get(), 2.0f, 0);
                    level.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 20, 0.2, 0.2, 0.2, 0.4);
                }
                if (type == 3) {
                    this.m_5496_(SoundEvents.f_11736_, 2.0f, 0);
                    this.m_5496_(DungeonsSounds.EXPLOSIVE_WALL_HIT.get(), 2.0f, 0);
                    level.m_8767_(DungeonsParticles.GREEN_FLAME.get(), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 20, 0.2, 0.2, 0.2, 0.4);
                }
                if (type == 4) {
                    this.m_5496_(SoundEvents.f_11736_, 2.0f, 0);
                    this.m_5496_(DungeonsSounds.EXPLOSIVE_WALL_HIT.get(), 2.0f, 0);
                    level.m_8767_(DungeonsParticles.PURPLE_FLAME.get(), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 20, 0.2, 0.2, 0.2, 0.4);
                }
            }
        }
    }

    /**
     * Plays two sounds and 120 totem particles spread 2 by 5 by 2 around the light.
     */
    private void spawnTotemParticles() {
        if (this.m_9236_() instanceof ServerLevel level) {
            this.m_5496_(SoundEvents.f_12376_, 2.0f, 0);
            this.m_5496_(SoundEvents.f_12376_, 2.0f, 0);
            level.m_8767_(ParticleTypes.f_123767_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 120, 2.0, 5.0, 2.0, 0.3f);
        }
    }

    /**
     * 150 particles with speed 10, centred 0.5 above the light.
     */
    private void spawnAbsorptionParticles() {
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 150, 0.0, 0.0, 0.0, 10.0);
        }
    }

    /**
     * Records the position when the finale starts, so the finale stays centred where the last wave
     * ended.
     */
    private void saveCurrentPos() {
        savedX = this.m_20185_();
        savedY = this.m_20186_();
        savedZ = this.m_20189_();
    }

    /**
     * Teleports to a random point within 0.5 of the saved position on each axis.
     */
    private void moveToRandomArea() {
        AABB zone = new AABB(savedX - 0.5, savedY - 0.5, savedZ - 0.5,
                savedX + 0.5, savedY + 0.5, savedZ + 0.5);
        double x = Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_);
        double y = Mth.m_14139_(random.m_188500_(), zone.f_82289_, zone.f_82292_);
        double z = Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_);
        this.m_6021_(x, y, z);
    }

    /**
     * Three sine channels with phase offsets a third and two thirds of a turn apart. time grows
     * 0.05 per tick, so a full colour cycle takes about 126 ticks. At tick 0 this gives r = 0.5, g
     * ≈ 0.93 and b ≈ 0.07.
     */
    private void addRainbowParticle() {
        if (this.m_9236_() instanceof ServerLevel level) {
            float time = this.f_19797_ * 0.05f;
            float r = 0.5f + 0.5f * Mth.m_14031_(time);
            float g = 0.5f + 0.5f * Mth.m_14031_(time + 2.094f);
            float b = 0.5f + 0.5f * Mth.m_14031_(time + 4.188f);
            DustParticleOptions rainbowDust = new DustParticleOptions(new Vector3f(r, g, b), 1.2f);
            level.m_8767_(rainbowDust, this.m_20185_(), this.m_20186_(), this.m_20189_(), 30, 10.0, 10.0, 10.0, 10.0);
        }
    }

    private void spawnFireworks(double x, double y, double z) {
        ItemStack rocket = new ItemStack(Items.f_42688_);
        float roll = this.random.m_188501_();
        // colors & fade colors
        int red = 0xFF0000;
        int yellow = 0xF6FF00;
        int lime = 0x35FF00;
        int magenta = 0xFF00F9;
        int green = 0x2EFF00;
        // explosion tag
        CompoundTag explosion = new CompoundTag();
        explosion.m_128379_("Flicker", true);
        explosion.m_128379_("Trail", true);
        // A single roll picks the explosion: under 0.2 is type 1 (20%), 0.2–0.8 type 2 (60%),
        // 0.8–0.9 type 3 (10%), and the rest type 4 (10%).
        if (roll < 0.2) {
            explosion.m_128344_("Type", (byte) 1);
            explosion.m_128385_("Colors", new int[]{red, yellow});
            explosion.m_128385_("FadeColors", new int[]{0x01FF00, 0xFF00F9});

        } else if (roll < 0.8) {
            explosion.m_128344_("Type", (byte) 2);
            explosion.m_128385_("Colors", new int[]{red, yellow, lime, magenta});
            explosion.m_128385_("FadeColors", new int[]{0xFF8700, 0x00FEFF, 0x9200FF, 0xFF00F2});

        } else if (roll < 0.9) {
            explosion.m_128344_("Type", (byte) 3);
            explosion.m_128385_("Colors", new int[]{green, 0});
            explosion.m_128385_("FadeColors", new int[]{0, 0x91FF78});
        } else {
            explosion.m_128344_("Type", (byte) 4);
            explosion.m_128385_("Colors", new int[]{red, yellow, lime, magenta});
            explosion.m_128385_("FadeColors", new int[]{0xFF8700, 0x00FEFF, 0x9200FF, 0xFF00F2});
        }
        ListTag explosionsList = new ListTag();
        explosionsList.add(explosion);
        // fireworks tag
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128365_("Explosions", explosionsList);
        fireworks.m_128344_("Flight", (byte) 1);
        rocket.m_41700_("Fireworks", fireworks);
        rocket.m_41721_(100);
        // Horizontal components are random in −0.5 to 0.5 with a fixed upward 0.5; the vector is
        // normalized before launch, so rockets always lean upward.
        Vec3 randomDir = new Vec3(
                (this.m_217043_().m_188500_() - 0.5) * 1.0,
                0.5,
                (this.m_217043_().m_188500_() - 0.5) * 1.0
        ).m_82541_();
        FireworkRocketEntity firework = new FireworkRocketEntity(this.m_9236_(), this, x, y, z, rocket);
        firework.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 0.25F, 0.5F);
        this.m_9236_().m_7967_(firework);
    }

    /**
     * Called every 40 ACTIVE ticks. Outside boss rush it moves tagged mobs within 25 of the box
     * for which distance over 100, m_5830_() or m_20069_() holds; in boss rush it moves tagged
     * mobs within 50 that are over 20 blocks away. Each lands on ground at a random x/z in a
     * 20-by-20 box around the light, with a sound and particles.
     */
    private void teleportOutsideMobs() {
        double radius = 10;
        Vec3 center = this.m_20182_();
        AABB zone = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius / 2, center.f_82481_ + radius);
        List<LivingEntity> mobs;
        if (!isBossRush()) {
            mobs = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(25.0),
                    e -> e.m_19880_().contains("ambush_mob") && (e.m_20270_(this) > 100 || e.m_5830_() || e.m_20069_()));
        } else {
            mobs = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(50),
                    e -> e.m_19880_().contains("ambush_mob") && e.m_20270_(this) > 20);
        }
        for (LivingEntity e : mobs) {
            double x = Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_);
            double z = Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_);
            double y = DungeonsUtilities.findGround(this.m_9236_(), x, this.m_20186_(), z, 25);
            e.m_6027_(x, y, z);
            e.m_5496_(SoundEvents.f_11852_, 2.0f, 0);
            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123746_, x, y, z, 20, 0.0, 0.0, 0.0, 1.0);
            }
        }
    }

    /**
     * This theme ranks at priority 3, plays within 100 blocks and needs no target.
     */
    @Override
    public int getThemePriority() {
        return 3; }
    @Override
    public boolean requiresTargetForTheme() { return false; }
    @Override
    public int getThemeRadius() { return 100; }

    /**
     * One purple progress bar titled "The Sacred Trials" serves every category; its value is set
     * by the wave and intro logic above.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("The Sacred Trials"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS
    );

    /**
     * Adds the player to the bar and sends a BossBarSyncPacket with the bar's m_18860_() id and
     * this entity's type key.
     */
    @Override
    public void m_6457_(ServerPlayer serverPlayer) {
        super.m_6457_(serverPlayer);
        this.bossEvent.m_6543_(serverPlayer);
        MinecraftDungeonsNetworking.sendToClient(
                serverPlayer,
                new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_()))
        );
    }

    /**
     * Removes the player from the bar and sends the same packet with null in place of the type
     * key.
     */
    @Override
    public void m_6452_(ServerPlayer serverPlayer) {
        super.m_6452_(serverPlayer);
        this.bossEvent.m_6539_(serverPlayer);
        MinecraftDungeonsNetworking.sendToClient(
                serverPlayer,
                new BossBarSyncPacket(this.bossEvent.m_18860_(), null)
        );
    }
}
