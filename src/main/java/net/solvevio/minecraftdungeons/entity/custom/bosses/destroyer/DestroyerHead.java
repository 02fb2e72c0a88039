/*
 * Spawns and drives the head of a segmented boss made of DestroyerSegment entities, shown with a
 * red, twelve-notch ServerBossEvent bar. The first onAddedToWorld call with hasCreatedSegments
 * false builds a chain of bodySegmentCount linked segments and records the home position. Both
 * facts are saved to NBT so that a reload does not build a second chain. Each m_8119_ call hits
 * living entities in the head's m_20191_() box for 50, and each server-side m_6469_ copies
 * m_21223_() down the chain. m_6667_ walks the same chain and calls m_6074_ on every segment.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.ai.destroyer.DestroyerWanderGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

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

public class DestroyerHead extends AbstractDungeonsBossEntity implements Destroyer {
    /**
     * GeckoLib animation state for this entity, created in the constructor and returned by
     * getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache;

    /**
     * The home coordinates stay at 0.0 until initializeSpawnPosition copies the spawn point. They
     * are saved as HomeX, HomeY and HomeZ and exposed as a Vec3 by getHomePosition.
     */
    private double homePositionX = 0.0;
    private double homePositionY = 0.0;
    private double homePositionZ = 0.0;

    /**
     * Length of the chain built by createSegments. Nothing here changes it and it is not saved, so
     * the shown code always builds 50.
     */
    private int bodySegmentCount = 50;
    /**
     * Guards against building the chain twice. It is set after createSegments runs and restored
     * from HasCreatedSegments, so a head loaded with the flag true does not create another chain.
     */
    private boolean hasCreatedSegments = false;

    public DestroyerHead(EntityType<? extends AbstractDungeonsBossEntity> entityType, Level level) {
        super(entityType, level);
        this.cache = new SingletonAnimatableInstanceCache(this);
        this.f_19811_ = true;
        this.m_20242_(true); // NoGravity
        this.m_21530_(); // persistence required
        this.f_19794_ = true;
    }

    /**
     * As with any field initializer, this runs right after super(entityType, level) returns, even
     * though it sits below the constructor.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("The Destroyer"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_12);


    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_().m_22268_(Attributes.f_22276_, 500.0).m_22268_(Attributes.f_22281_, 7.25).m_22268_(Attributes.f_22284_, 10.0).m_22268_(Attributes.f_22283_, 1.0).m_22268_(Attributes.f_22278_, 1.0).m_22268_(Attributes.f_22279_, 0.3).m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new DestroyerWanderGoal(this));
        // Targets players unless m_7500_() or m_5833_() is true. m_7623_ returns 256, the same
        // figure getThemeRadius returns.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, false, false, (entity) -> entity instanceof Player && !((Player)entity).m_7500_() && !entity.m_5833_()) {
            protected double m_7623_() {
                return 256;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this, "controller", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));

        // attackController has a single key, "s", played once. Its predicate returns CONTINUE
        // without setting a clip, so it stays idle until that key is triggered.
        AnimationController<DestroyerHead> attack = new AnimationController(this, "attackController", 5,
                state -> PlayState.CONTINUE)
                .triggerableAnim("s", RawAnimation.begin().then("animation.destroyer.s", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(new AnimationController[] {
                attack
        });
    }

    private PlayState predicate(AnimationState<DestroyerHead> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.destroyer.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return DungeonsSounds.DESTROYER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return DungeonsSounds.DESTROYER_DEATH.get();
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "destroyer_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    /**
     * Same pattern as the other bosses: after the superclass handling, the player joins bossEvent
     * through m_6543_ and is sent a BossBarSyncPacket with the bar's m_18860_() and this type's
     * EntityType.m_20613_ value.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    /**
     * Reverses m_6457_: the player is passed to bossEvent.m_6539_, and the packet carries null
     * instead of the type value.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    /**
     * Sends the bar m_21223_() divided by m_21233_() on every call. For example, 125 over 500
     * gives 0.25.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    // --- Sounds ---

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }

        // Plays only while m_9236_().f_46443_ is true. Only the "step" key maps to a sound, and it
        // reuses REDSTONE_MONSTROSITY_STEP.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "step":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(), SoundSource.HOSTILE, 2.0F, 1.0F, false);
                default:
            }
        }
    }

    // --- Death / Lifecycle ---
    protected void m_6153_() {
        // Counts calls in f_20919_. From 140 on, and only when m_5776_() is false, the head is
        // removed with RemovalReason.KILLED.
        ++this.f_20919_;
        if (this.f_20919_ >= 140 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }

    }

    /**
     * Satisfies Destroyer by returning the head itself.
     */
    @Override
    public LivingEntity getDestroyer() {
        return this;
    }

    /**
     * Builds the chain in order. Segment 1 is owned by the head, and each later segment is owned
     * by the one before it. That earlier segment is also given the new one through
     * setOwnedSegment, so the links run both ways.
     */
    private void createSegments() {
        DestroyerSegment newSegment = null;
        DestroyerSegment prevSegment = null;
        for (int i = 1; i <= bodySegmentCount; i++) {
            newSegment = new DestroyerSegment(DungeonsEntities.DESTROYER_SEGMENT.get(), this.m_9236_());

            // Every segment is given the same m_20182_() value taken from the head.
            newSegment.m_20219_(this.m_20182_());
            if (i == 1) {
                newSegment.setOwnerSegment(this);
            } else {
                // prevSegment is non-null from the second pass on, because each pass stores its
                // segment in prevSegment at the end of the loop.
                newSegment.setOwnerSegment(prevSegment);
                prevSegment.setOwnedSegment(newSegment); // sets OwnedSegment on previous segment to the new segment.
            }
            // Only the last pass marks a tail. With bodySegmentCount at 50 that is segment 50; a
            // count of 1 would make the first segment the tail too.
            if (i == bodySegmentCount) {
                newSegment.setIsTailSegment(true);
            }
            // Links and the tail flag are set before the segment is passed to m_7967_.
            this.m_9236_().m_7967_(newSegment);
            prevSegment = newSegment;
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // HasCreatedSegments and the home coordinates are stored alongside the superclass data.
        // bodySegmentCount is not stored.
        compound.m_128379_("HasCreatedSegments", this.hasCreatedSegments);
        compound.m_128347_("HomeX", this.homePositionX);
        compound.m_128347_("HomeY", this.homePositionY);
        compound.m_128347_("HomeZ", this.homePositionZ);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Reads back what m_7380_ wrote, under the same keys.
        this.hasCreatedSegments = compound.m_128471_("HasCreatedSegments");
        this.homePositionX = compound.m_128459_("HomeX");
        this.homePositionY = compound.m_128459_("HomeY");
        this.homePositionZ = compound.m_128459_("HomeZ");
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Relies on m_7378_ having restored hasCreatedSegments before this runs, so only a fresh
        // head builds segments and records a home. createSegments does not move the head, so the
        // home taken afterwards is still the head's own coordinates.
        if (!this.hasCreatedSegments) {
            this.createSegments();
            this.initializeSpawnPosition();
            this.hasCreatedSegments = true;
        }
    }

    private void initializeSpawnPosition() {
        this.homePositionX = m_20185_();
        this.homePositionY = m_20186_();
        this.homePositionZ = m_20189_();
    }

    /**
     * Builds a new Vec3 on every call. Before initializeSpawnPosition has run, it is (0, 0, 0).
     */
    public Vec3 getHomePosition() {
        return new Vec3(homePositionX, homePositionY, homePositionZ);
    }

    /**
     * Returns 256, the same reach the player target goal's m_7623_ uses.
     */
    @Override
    public int getThemeRadius() {
        return 256;
    }

    /**
     * Collects living entities that overlap the head's m_20191_() box. The DestroyerHead check
     * also excludes the head itself, and any entity for which m_7307_ returns true is dropped.
     */
    private void damageContactingEnemies() {
        List<LivingEntity> touching = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_(),
                entity -> !this.m_7307_(entity)
                        && !(entity instanceof DestroyerHead)
                        && !(entity instanceof DestroyerSegment)
                        && !(entity instanceof ProbeEntity));

        for (LivingEntity target : touching) {
            // Each match takes 50 through a source from m_269111_().m_269333_(this). Because this
            // runs on every m_8119_ call, a target still touching the head is hit again on the
            // next call, subject to its own m_6469_.
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 50);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.damageContactingEnemies();
    }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Calls super first so that m_21223_() already reflects this hit. It then syncs the
        // segments whenever m_5776_() is false, even if super returned false.
        boolean hurt = super.m_6469_(source, amount);
        if (!this.m_9236_().m_5776_()) {
            this.updateHealthOnSegments();
        }
        return hurt;
    }

    @Override
    public void m_6667_(net.minecraft.world.damagesource.DamageSource source) {
        // The superclass death handling runs before the segment chain is killed.
        super.m_6667_(source);
        this.killSegmentsOnDeath();
    }


    /**
     * Finds the first segment by searching the box from m_20191_().m_82400_(128.0D) for segments
     * whose getOwner() is this head. Anything other than exactly one match leaves every segment
     * untouched. After that the walk follows getOwnedSegment links, so segments outside the 128
     * search range are still reached.
     */
    private void updateHealthOnSegments() {
        float health = this.m_21223_();
        List<DestroyerSegment> segments = this.m_9236_().m_6443_(DestroyerSegment.class,
                this.m_20191_().m_82400_(128.0D),
                entity -> entity.getOwner() == this);
        if (segments.size() != 1) return;

        DestroyerSegment segment = segments.get(0);

        // Each pass gives the same value to m_21153_; for example, a head at 320 gives all 50
        // segments 320. The loop stops at the first segment whose getOwnedSegment() is not a
        // DestroyerSegment, and null also fails the instanceof check.
        while (true) {
            segment.m_21153_(health);

            LivingEntity nextSegment = segment.getOwnedSegment();
            if (!(nextSegment instanceof DestroyerSegment nextDestroyer)) {
                break;
            }
            segment = nextDestroyer;
        }
    }

    /**
     * Uses the same exactly-one lookup as updateHealthOnSegments, so with zero or several matches
     * no segment is killed here.
     */
    private void killSegmentsOnDeath() {
        List<DestroyerSegment> segments = this.m_9236_().m_6443_(DestroyerSegment.class,
                this.m_20191_().m_82400_(128.0D),
                entity -> entity.getOwner() == this);
        if (segments.size() != 1) return;

        DestroyerSegment currentSegment = segments.get(0);

        // Every segment reached gets m_6074_() and its own m_216990_ call with DESTROYER_DEATH, so
        // a full 50-segment chain plays that sound 50 times.
        while (true) {
            currentSegment.m_6074_();
            currentSegment.m_216990_(DungeonsSounds.DESTROYER_DEATH.get());

            LivingEntity nextSegment = currentSegment.getOwnedSegment();
            if (!(nextSegment instanceof DestroyerSegment nextDestroyer)) {
                break;
            }
            currentSegment = nextDestroyer;
        }
    }
}
