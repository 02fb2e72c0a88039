/*
 * Defines a GeckoLib-animated boss mob that picks one of two variants the first time it is added
 * to a world, applies that variant's stat tier, spawns a LightningBolt and plays a spawn clip
 * while a 60-tick countdown runs. The variant lives in synced entity data and round-trips through
 * saved tags, and every animation predicate builds its clip names from it as "skeleton_horseman"
 * or "skeleton_horseman_tier2". A ServerBossEvent bar follows health in m_8107_, and players join
 * or leave it alongside a BossBarSyncPacket carrying the bar's id. Once m_21224_() is true,
 * m_8107_ and m_8119_ pin the body in place while the death clip plays, and m_6153_ removes it
 * after 25 calls.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.Objects;

import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.SkeletonHorsemanShootGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SkeletonHorsemanEntity extends AbstractDungeonsBossEntity implements GeoEntity {
    /**
     * Per-instance GeckoLib animation state, handed out by getAnimatableInstanceCache so the
     * controllers registered below can store their progress.
     */
    private final AnimatableInstanceCache cache= GeckoLibUtil.createInstanceCache(this);
    /**
     * Set together with spawnAnimationTimer in onAddedToWorld and counted down in m_8119_; neither
     * is saved or synced, so a reloaded entity starts with isSpawning false.
     */
    private boolean isSpawning = false;
    private int spawnAnimationTimer = 0;

    /**
     * Value 0 selects tier-1 stats and skeleton_horseman clips; any other value selects tier-2
     * stats and skeleton_horseman_tier2 clips.
     */
    private static final EntityDataAccessor<Integer> VARIANT;
    private static final EntityDataAccessor<Boolean> HAS_SPAWNED;
    /**
     * One bar per entity: m_8107_ sets its progress, and m_6457_ and m_6452_ add and remove
     * players.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Skeleton Horseman"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS
    );

    public SkeletonHorsemanEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.setPlaySpawnSplash(true);
        // Replaces the inherited f_21342_ with a BossMoveControl built with 7.0F.
        this.f_21342_ = new BossMoveControl(this, 7.0F);

        this.m_274367_(1.0F);
        this.f_21364_ = 500;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // getVariant reads VARIANT, so a default must be registered here first; 0 means a fresh
        // entity counts as tier 1 until onAddedToWorld rolls.
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(HAS_SPAWNED, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Writes the same two keys that m_7378_ reads back.
        tag.m_128405_("Variant", getVariant());
        tag.m_128379_("HasSpawned", f_19804_.m_135370_(HAS_SPAWNED));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is checked before reading, so a tag without it leaves the default (0 or false)
        // in place.
        if (tag.m_128441_("Variant")) {
            this.f_19804_.m_135381_(VARIANT, tag.m_128451_("Variant"));
        }
        if (tag.m_128441_("HasSpawned")) {
            this.f_19804_.m_135381_(HAS_SPAWNED, tag.m_128471_("HasSpawned"));
        }
    }

    /**
     * Base values for six attributes; the tier methods later overwrite f_22276_ and f_22284_ and
     * also set f_22285_, which is not listed here, so 150 only applies until a tier is chosen.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 150)
                .m_22268_(Attributes.f_22281_, 12)
                .m_22268_(Attributes.f_22284_, 4)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.4)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // The first argument to m_25352_ is the slot number: FloatGoal takes 1, this shooting goal
        // 2 and the stroll 3.
        this.f_21345_.m_25352_(2,
                new SkeletonHorsemanShootGoal(this,
                        1.1,
                        35,
                        10,
                        60,
                        100
                )
        );

        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));

        // Player targeting in slot 1 skips any player for whom m_7500_() or m_5833_() is true, and
        // the anonymous subclass returns 64.0 from m_7623_ in place of the parent's value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(
                this,
                Player.class,
                10,
                true,
                false,
                (e) -> {
                    return e instanceof Player && !((Player) e).m_7500_() && !e.m_5833_();
                }
        ) {
            protected double m_7623_() {
                return 64.0;
            }
        });
        // Iron golems and TempestGolemEntity share slot 2, ahead of HurtByTargetGoal in slot 3.
        this.f_21346_.m_25352_(2,
                new NearestAttackableTargetGoal<>(this, IronGolem.class, true)
        );
        this.f_21346_.m_25352_(2,
                new NearestAttackableTargetGoal<>(this, TempestGolemEntity.class, true)
        );
        this.f_21346_.m_25352_(3,
                new HurtByTargetGoal(this)
        );
    }


    private void applyTier1Attributes() {
        // requireNonNull turns a missing attribute instance into an immediate
        // NullPointerException; the same 200 goes to m_21153_ on the next line.
        Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(200);
        this.m_21153_(200);
        Objects.requireNonNull(this.m_21051_(Attributes.f_22284_)).m_22100_(4);
        Objects.requireNonNull(this.m_21051_(Attributes.f_22285_)).m_22100_(5);
    }

    private void applyTier2Attributes() {
        // Tier 2 uses 250 for the first attribute and doubles the other two from tier 1 (4 to 8, 5
        // to 10).
        Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(250);
        this.m_21153_(250);
        Objects.requireNonNull(this.m_21051_(Attributes.f_22284_)).m_22100_(8);
        Objects.requireNonNull(this.m_21051_(Attributes.f_22285_)).m_22100_(10);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The main controller blends over 4 ticks and the death controller switches instantly;
        // both re-run their predicate each frame.
        controllers.add(new AnimationController<>(this, "mainController", 4, this::mainPredicate));
        controllers.add(new AnimationController<>(this, "deathController", 0, this::deathPredicate));

        // This predicate always continues but sets no animation, so the controller plays only when
        // triggerAnim fires "skeleton_horseman_spawn". The clip name is built once, from whatever
        // getAnimPrefix() returns when this method runs.
        AnimationController<SkeletonHorsemanEntity> spawn_animation =
                new AnimationController<SkeletonHorsemanEntity>(
                        this,
                        "spawnController",
                        0,
                        (event) -> PlayState.CONTINUE
                ).triggerableAnim(
                        "skeleton_horseman_spawn",
                        RawAnimation.begin().then(
                                "animation."+getAnimPrefix()+".spawn",
                                Animation.LoopType.PLAY_ONCE
                        )
                );

        controllers.add(spawn_animation);

        // Both variants' attack clips are registered on one controller under separate trigger
        // names, and its sound keyframes are routed to onSoundKeyframe.
        AnimationController<SkeletonHorsemanEntity> attack_animation =
                new AnimationController<SkeletonHorsemanEntity>(
                        this,
                        "attackController",
                        5,
                        (event) -> PlayState.CONTINUE
                )
                // variant 0 (skeleton)
                .triggerableAnim(
                        "skeleton_horseman_attack",
                        RawAnimation.begin().then(
                                "animation.skeleton_horseman.attack",
                                Animation.LoopType.PLAY_ONCE
                        )
                )
                // variant 1 (skeleton_tier2)
                .triggerableAnim(
                        "skeleton_horseman_tier2_attack",
                        RawAnimation.begin().then(
                                "animation.skeleton_horseman_tier2.attack",
                                Animation.LoopType.PLAY_ONCE
                        )
                )
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack_animation);
    }

    /**
     * A moving entity returns early with the walk loop; any other case ends on the idle loop. For
     * variant 1 while moving, the clip is "animation.skeleton_horseman_tier2.walk".
     */
    private PlayState mainPredicate(AnimationState<SkeletonHorsemanEntity> event) {

        String skeletonAnimationPrefix = "";

        if(this.getVariant() == 0) skeletonAnimationPrefix = "skeleton_horseman";
        else skeletonAnimationPrefix = "skeleton_horseman_tier2";

        if (event.isMoving()) {
            event.getController().setAnimation(
                    RawAnimation.begin().then(
                            "animation."+skeletonAnimationPrefix+".walk",
                            Animation.LoopType.LOOP
                    )
            );
            return PlayState.CONTINUE;
        }

        if(this.m_21224_()) {
            event.getController().setAnimation(
                    RawAnimation.begin().then(
                            "animation."+skeletonAnimationPrefix+".stall",
                            Animation.LoopType.LOOP
                    )
            );
        }

        event.getController().setAnimation(
                RawAnimation.begin().then(
                        "animation."+skeletonAnimationPrefix+".idle",
                        Animation.LoopType.LOOP
                )
        );
        return PlayState.CONTINUE;
    }

    /**
     * While m_21224_() is true this plays the death clip once; otherwise STOP keeps the controller
     * inactive next to the main one.
     */
    private <E extends SkeletonHorsemanEntity> PlayState deathPredicate(AnimationState<E> event) {
        String skeletonAnimationPrefix = "";

        if(this.getVariant() == 0) skeletonAnimationPrefix = "skeleton_horseman";
        else skeletonAnimationPrefix = "skeleton_horseman_tier2";

        if (this.m_21224_()) {
            event.getController().setAnimation(
                    RawAnimation.begin().then(
                            "animation." + skeletonAnimationPrefix + ".death",
                            Animation.LoopType.PLAY_ONCE
                    )
            );
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected SoundEvent m_7515_() {
        // Plays one sound directly through m_216990_ and returns a second one; the two methods
        // below follow the same pattern.
        m_216990_(SoundEvents.f_12423_);
        return SoundEvents.f_12425_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        m_216990_(SoundEvents.f_12381_);
        return SoundEvents.f_12427_;
    }

    @Override
    protected SoundEvent m_5592_() {
        m_216990_(SoundEvents.f_12424_);
        return SoundEvents.f_12426_;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The player joins the bar first, then receives the bar's id from m_18860_ paired with the
        // value EntityType.m_20613_ gives for this entity's type.
        bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
        // Same packet with null in place of the type value, after the player leaves the bar.
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    @Override
    public void m_8107_() {
        // Once m_21224_() is true the bar is emptied and the body is frozen, and the early return
        // skips the parent's m_8107_ entirely.
        if (this.m_21224_()) {
            bossEvent.m_142711_(0F);
            m_20242_(true);
            this.f_19794_ = true;
            m_20334_(0, 0, 0);
            m_21557_(true);
            return;
        }

        super.m_8107_();
        // Progress is current over maximum from m_21223_ and m_21233_, e.g. 125 of 250 gives 0.5.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    protected void m_6153_() {
        // The counter rises on every call, but removal with KILLED happens only where m_5776_() is
        // false, on the 25th call or later.
        ++this.f_20919_;
        if (this.f_20919_ >= 25 && !this.m_9236_().m_5776_()) {
            this.m_142687_(RemovalReason.KILLED);
        }

    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // With the timer at 60, the first 60 calls decrement it to 0 and the 61st clears
        // isSpawning and passes false to m_21557_.
        if (isSpawning) {
            if (spawnAnimationTimer > 0) {
                spawnAnimationTimer--;
            } else {
                isSpawning = false;
                this.m_21557_(false);
            }
        }

        // Keep the entity frozen in place while the death animation plays

        if(this.m_21224_()) {
            // Repeats the freeze from m_8107_ each tick: velocity zeroed, the flags set, and the
            // rotation reset to f_20883_.
            this.m_20256_(Vec3.f_82478_);
            this.f_19794_ = true;
            this.m_20242_(true);
            this.m_21557_(true);
            this.m_146926_(0.0F);
            this.m_146922_(this.f_20883_);
        }

        // Runs on every tick, dead or alive, so the rotation always follows f_20883_.
        this.m_146922_(this.f_20883_);
        // Outside the spawn window, a true m_21525_() leads to m_21557_(false) each tick.
        if (this.m_21525_() && !this.isSpawning) {
            this.m_21557_(false);
        }

    }

    @Override
    public String getDefaultBossTitle() {
        return "Skeleton Horsemen";
    }

//    TODO: Create lang entries for this

    @Override
    public String getDefaultBossSubtitle() {
        return "Riders of the Thunder Storm";
    }

    @Override
    public int getDefaultTitleColor() {
        return 0xE1E1D4; // Off-white
    }

    @Override
    public int getDefaultSubtitleColor() {
        return 0x66676D; // Gray
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "skeleton_horseman_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "skeleton_horseman_theme_end");
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        // Variant rolling, stats, lightning and the spawn clip run only where m_5776_() is false.
        if (this.m_9236_().m_5776_()) return;

        CompoundTag persistentData = getPersistentData();
        // The persistent HasAssignedVariant flag keeps a reload from re-rolling, re-striking or
        // replaying the spawn; the variant itself comes back through m_7378_.
        if (!persistentData.m_128471_("HasAssignedVariant")) {

            // A draw below 0.5 gives variant 0 and tier 1, e.g. 0.3 gives 0 and 0.7 gives 1.
            int chosenVariant = this.m_9236_().m_213780_().m_188501_() < 0.5f ? 0 : 1;

            this.f_19804_.m_135381_(VARIANT, chosenVariant);

            if (chosenVariant == 0) {
                applyTier1Attributes();
            } else {
                applyTier2Attributes();
            }

            persistentData.m_128379_("HasAssignedVariant", true);

            // The bolt and the sound are placed one block above the entity's position.
            Vec3 spawnPos = this.m_20182_().m_82520_(0, 1, 0);
            LightningBolt bolt = EntityType.f_20465_.m_20615_(this.m_9236_());
            // m_20615_ can return null, in which case only the sound below plays.
            if (bolt != null) {
                bolt.m_6027_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                this.m_9236_().m_7967_(bolt);
            }
            // A null first argument, volume 5.0F and pitch 0.8F, in the WEATHER source.
            this.m_9236_().m_5594_(null, BlockPos.m_274446_(spawnPos), SoundEvents.f_12521_, SoundSource.WEATHER, 5.0F, 0.8F);

            // use the spawn animation for the skeleton horseman
            isSpawning = true;
            // Must pair with isSpawning and the timer so m_8119_ releases the m_21557_ flag after
            // 60 countdown steps.
            triggerAnim("spawnController", "skeleton_horseman_spawn");
            spawnAnimationTimer = 60; // between spawn animation
            this.m_21557_(true);
        }
    }

    // ############## Variant handlers ################
    public int getVariant() {
        // Reads synced data, so both sides see the value onAddedToWorld chose.
        return this.f_19804_.m_135370_(VARIANT);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage caused by another horseman or any Skeleton, or of type f_268450_, returns false
        // without reaching the parent's handling.
        if (source.m_7639_() instanceof SkeletonHorsemanEntity) {
            return false;
        }
        if (source.m_7639_() instanceof Skeleton) {
            return false;
        }

        if (source.m_276093_(DamageTypes.f_268450_)) {
            return false;
        }

        return super.m_6469_(source, amount);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        // Maps keyframe sound keys to sounds; a null key returns at once and an unknown key plays
        // nothing.
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // Plays only where f_46443_ is true, at volume 2.0, pitch 1.0, with false as the last
        // argument.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "bone_bow_shoot" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.BONE_BOW_SHOOT.get(),
                            SoundSource.HOSTILE,
                            2.0F, 1.0F, false
                    );
                }

                case "phantom_bow_shoot" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.PHANTOM_BOW_SHOOT.get(),
                            SoundSource.HOSTILE,
                            2.0F, 1.0F, false
                    );
                }

                case "skeleton_horse_land" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_11980_,
                            SoundSource.HOSTILE,
                            2.0F, 1.0F, false
                    );
                }
            }
        }
    }

    public String getAnimPrefix() {
        // Same variant-to-prefix mapping as the two predicates; used by the spawn clip's name.
        return this.getVariant() == 0
                ? "skeleton_horseman"
                : "skeleton_horseman_tier2";
    }

    static {
        // Creates the accessors that m_8097_ registers defaults for and getVariant reads.
        VARIANT = SynchedEntityData.m_135353_(SkeletonHorsemanEntity.class, EntityDataSerializers.f_135028_);
        HAS_SPAWNED = SynchedEntityData.m_135353_(SkeletonHorsemanEntity.class,
                EntityDataSerializers.f_135035_);
    }

    /**
     * Returns false for every fluid type.
     */
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }
}
