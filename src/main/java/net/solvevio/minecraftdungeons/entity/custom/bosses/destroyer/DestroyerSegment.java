/*
 * Models one body segment of a chained boss that follows the entity it is linked to, toward the
 * head, and hurts whatever overlaps it. Each link is held both as a live reference and as a UUID.
 * The UUIDs are saved and loaded with the entity and looked up again through the server level on
 * every m_8119_ call, so the chain can be rebuilt after a reload. Incoming damage is mostly passed
 * up the chain until a DestroyerHead takes it, and the segment keeps only damage of one type for
 * itself. A hit may also deactivate the segment and release a ProbeEntity, and non-tail segments
 * now and then fire a RedLaser at the head's target.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer;

import java.util.List;
import java.util.UUID;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.RedLaser;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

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

public class DestroyerSegment extends Monster implements Destroyer {
    private static final Logger log = LoggerFactory.getLogger(DestroyerSegment.class);
    // Geckolib cache
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Synced flag raised by the damage roll in m_6469_; once it is true, later hits no longer roll
     * for a probe.
     */
    private static final EntityDataAccessor<Boolean> IS_DEACTIVATED =
            SynchedEntityData.m_135353_(DestroyerSegment.class, EntityDataSerializers.f_135035_);
    /**
     * Synced tail marker, written as "IsTail" on save and read back on load; fireLaser returns
     * early while it is true.
     */
    private static final EntityDataAccessor<Boolean> IS_TAIL_SEGMENT =
            SynchedEntityData.m_135353_(DestroyerSegment.class, EntityDataSerializers.f_135035_);

    // entities for tracking
    private LivingEntity ownerSegment; // direction towards head
    private LivingEntity ownedSegment;   // direction towards tail

    /**
     * The UUID copies of the two links are what get saved. initializeOwnerAndOwnedSegments
     * rebuilds the live references from them, and a null ownerSegmentUUID makes that method do
     * nothing.
     */
    @Nullable
    private UUID ownerSegmentUUID;
    @Nullable
    private UUID ownedSegmentUUID;

    private int ownerInitializationAttempts = 0;

    private static final int MAX_INITIALIZATION_ATTEMPTS = 100; // ~5 seconds at 20 TPS
    private static final float SEGMENT_DISTANCE_INTERVAL = 2;

    public DestroyerSegment(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_21530_();
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22281_, 7.25)
                .m_22268_(Attributes.f_22284_, 18.00)
                .m_22268_(Attributes.f_22283_, 1.0f)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22265_();
    }

    public boolean m_5825_() {
        return true;
    }

    protected void m_8099_() {
        super.m_8099_();

        // Active attack AI - targeting
        // Target players specifically, avoiding creative/spectator players
        this.f_21346_.m_25352_(1,
                new NearestAttackableTargetGoal<Player>(
                        this,
                        Player.class,
                        10,
                        true,
                        false,
                        e -> e instanceof Player && !((Player) e).m_7500_() && !e.m_5833_()
                ) {
                    // Replaces the goal's m_7623_ value with 20 for segments, where ProbeEntity
                    // uses 64.
                    @Override
                    protected double m_7623_() {
                        return 20.0D;
                    }
                }
        );

        // Target other mobs
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));

        // Hurt by target goal
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /**
     * The first controller always loops the idle animation. The second controller's predicate only
     * returns CONTINUE, so its one-shot "s" animation plays only when triggered by name. Both send
     * sound keyframes to onSoundKeyframe.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController(this, "controller", 7, this::predicate)
                        .setSoundKeyframeHandler(this::onSoundKeyframe)
        );

        AnimationController<DestroyerSegment> attack =
                new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                        .triggerableAnim("s", RawAnimation.begin().then("animation.destroyer.s", Animation.LoopType.PLAY_ONCE))
                        .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack);
    }

    private PlayState predicate(AnimationState<DestroyerSegment> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.destroyer.idle", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return DungeonsSounds.DESTROYER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.DESTROYER_DEATH.get();
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // Plays nothing unless the level's f_46443_ is true. Of the keyframe keys, only "step"
        // makes a sound, at this segment's position; any other key is ignored.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "step" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(), SoundSource.HOSTILE, 2, 1, false);
                default -> {
                }
            }
        }
    }

    /**
     * Damage is handled in three steps, in this order. First, while not deactivated, a roll below
     * 0.1 deactivates the segment and releases a probe. Next, the full incoming amount is
     * forwarded up the chain when m_5776_ is false. Last, the segment keeps the amount only for
     * f_286979_ damage. For example, a 10-point hit of another type sends 10 toward the head and
     * passes 0 to the superclass.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // chance to deactivate this segment and release a probe
        if (!this.isDeactivated()) {
            float roll = this.f_19796_.m_188501_();
            if (roll < 0.1) {
                this.setIsDeactivated(true);
                ProbeEntity probe = new ProbeEntity(DungeonsEntities.PROBE.get(), this.m_9236_());
                // The probe appears 0.3 above this segment and gets this segment as owner before
                // it is added to the world. ProbeEntity needs this, because a new probe does not
                // search for its owner.
                probe.m_6027_(this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_());
                probe.setOwner(this);
                this.m_9236_().m_7967_(probe);
            }
        }

        if (!this.m_9236_().m_5776_()) {
            forwardDamageToOwner(source, amount);
        }

        float finalDamage;
        if (source.m_276093_(DamageTypes.f_286979_)) {
            finalDamage = amount;
        } else {
            finalDamage = 0;
        }
        return super.m_6469_(source, finalDamage);
    }

    /**
     * Counts calls in f_20919_ and removes the entity with reason KILLED once the counter reaches
     * 20 and m_5776_ is false; starting from zero, that is the 20th call.
     */
    @Override
    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ >= 20 && !this.m_9236_().m_5776_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }


    /**
     * Registers both synced flags with default false; the getters and setters below rely on this
     * registration.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_DEACTIVATED, false);
        this.f_19804_.m_135372_(IS_TAIL_SEGMENT, false);
    }

    public void setIsTailSegment(boolean isTailSegment) {
        this.f_19804_.m_135381_(IS_TAIL_SEGMENT, isTailSegment);
    }

    public boolean isTailSegment() {
        return this.f_19804_.m_135370_(IS_TAIL_SEGMENT);
    }

    public void setIsDeactivated(boolean isDeactivated) {
        this.f_19804_.m_135381_(IS_DEACTIVATED, isDeactivated);
    }

    public boolean isDeactivated() {
        return this.f_19804_.m_135370_(IS_DEACTIVATED);
    }

    /**
     * Sets the live link and its UUID together so that the link survives a save. The argument must
     * not be null, because its UUID is read; setOwnedSegment follows the same rule.
     */
    public void setOwnerSegment(LivingEntity ownerSegment) {
        this.ownerSegment = ownerSegment;
        this.ownerSegmentUUID = ownerSegment.m_20148_();
    }

    public void setOwnedSegment(LivingEntity ownedSegment) {
        this.ownedSegment = ownedSegment;
        this.ownedSegmentUUID = ownedSegment.m_20148_();
    }

    public LivingEntity getOwner() {
        return ownerSegment;
    }

    public LivingEntity getDestroyer() {
        return this;
    }

    /**
     * The chain logic runs only when m_5776_ is false. Links are resolved first, then the segment
     * moves behind its owner, so contact damage uses the box at the new position. The 0.001 laser
     * roll fires on about one call in a thousand on average.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().m_5776_()) {
            return;
        }

        initializeOwnerAndOwnedSegments();

        updatePosition();
        damageContactingEnemies();

        if (this.m_217043_().m_188501_() < 0.001) {
            fireLaser();
        }
    }

    /**
     * Looks both links up by UUID on every call. The owned link is looked up only when an owner
     * UUID exists. A lookup that finds nothing, or finds a non-living entity, keeps the previous
     * reference.
     */
    private void initializeOwnerAndOwnedSegments() {
        if (!(m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (ownerSegmentUUID == null) {
            return;
        }
        Entity owner = level.m_8791_(ownerSegmentUUID);

        if (ownedSegmentUUID != null) {
            Entity owned = level.m_8791_(ownedSegmentUUID);

            if (owned instanceof LivingEntity livingEntity) {
                this.ownedSegment = livingEntity;
            }
        }

        if (owner instanceof LivingEntity livingEntity) {
            this.ownerSegment = livingEntity;
        }
    }

    /**
     * Places the segment SEGMENT_DISTANCE_INTERVAL blocks from its owner, along the line from the
     * owner to the segment's current position. With the owner at (0, 0, 0) and this segment at (3,
     * 4, 0), the unit direction is (0.6, 0.8, 0) and the new position is (1.2, 1.6, 0).
     */
    private void updatePosition() {
        if (ownerSegment == null) {
            return;
        }

        // This close to the owner, the difference vector is nearly zero and gives no direction to
        // follow, so the segment stays where it is.
        if (this.m_20280_(ownerSegment) < 0.001) {
            return;
        }

        this.m_21391_(ownerSegment, 500, 500);

        Vec3 direction = this.m_20182_().m_82546_(ownerSegment.m_20182_()).m_82541_();
        Vec3 targetPosition = ownerSegment.m_20182_().m_82549_(direction.m_82490_(SEGMENT_DISTANCE_INTERVAL));

        this.m_146884_(targetPosition);

        // Update previous positions (for smooth interpolation on client)
        this.f_19854_ = targetPosition.f_82479_;
        this.f_19790_ = targetPosition.f_82479_;
        this.f_19855_ = targetPosition.f_82480_;
        this.f_19791_ = targetPosition.f_82480_;
        this.f_19856_ = targetPosition.f_82481_;
        this.f_19792_ = targetPosition.f_82481_;
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound); // Save base entity data

        if (this.ownerSegmentUUID != null) {
            compound.m_128362_("OwnerSegmentUUID", this.ownerSegmentUUID);
        }

        if (this.ownedSegmentUUID != null) {
            compound.m_128362_("OwnedSegmentUUID", this.ownedSegmentUUID);
        }

        // save if tail segment
        compound.m_128379_("IsTail", this.isTailSegment());
    }

    /**
     * Only the UUIDs and the tail flag are restored here; the live references are left to
     * initializeOwnerAndOwnedSegments on a later m_8119_ call. A missing IsTail key reads as
     * false.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound); // Load base entity data

        if (compound.m_128441_("OwnerSegmentUUID")) {
            this.ownerSegmentUUID = compound.m_128342_("OwnerSegmentUUID");
        }
        if (compound.m_128441_("OwnedSegmentUUID")) {
            this.ownedSegmentUUID = compound.m_128342_("OwnedSegmentUUID");
        }
        // load if tail segment
        this.f_19804_.m_135381_(IS_TAIL_SEGMENT, compound.m_128471_("IsTail"));
    }

    /**
     * Hits every living entity overlapping this segment's box for 20. Excluded are those m_7307_
     * accepts and all heads, segments and probes. There is no cooldown here, so a target that
     * stays inside for three calls receives three damage calls.
     */
    private void damageContactingEnemies() {
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_(),
                candidate -> !this.m_7307_(candidate)
                        && !(candidate instanceof DestroyerHead)
                        && !(candidate instanceof DestroyerSegment)
                        && !(candidate instanceof ProbeEntity));

        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this),20.0f);
        }
    }

    /**
     * Passes damage up the owner chain until a DestroyerHead takes it. The halving for f_268515_
     * and f_268530_ repeats at each segment on the way. For example, 8 points forwarded by a
     * segment two links below the head become 4, then 2 when the next segment forwards them. With
     * no owner, or an owner of another type, the damage is dropped.
     */
    private void forwardDamageToOwner(DamageSource source, float amount) {
        // halve these damage types before passing them on
        if (source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268530_)) {
            amount *= 0.5f;
        }


        if (ownerSegment instanceof DestroyerHead head) {
            head.m_6469_(source, amount);
        } else if (ownerSegment instanceof DestroyerSegment segment) {
            segment.forwardDamageToOwner(source, amount);
        }
    }

    public LivingEntity getOwnedSegment() {
        return this.ownedSegment;
    }

    /**
     * Follows owner links toward the head. Returns null if the chain ends or reaches an entity
     * that is neither a segment nor a head.
     */
    @Nullable
    private DestroyerHead getHead() {
        LivingEntity currentSegment = this.getOwner();

        while (currentSegment != null) {
            if (currentSegment instanceof DestroyerHead head) {
                return head;
            }
            if (currentSegment instanceof DestroyerSegment segment) {
                currentSegment = segment.getOwner();
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * Fires only when a head is found with an m_5448_ target and this segment is not the tail. The
     * laser starts at this segment, belongs to the head, and flies along the unit vector toward
     * the target.
     */
    private void fireLaser() {
        if (this.getHead() == null || this.getHead().m_5448_() == null) return;
        if (this.isTailSegment()) return; // don't fire from tail

        LivingEntity target = this.getHead().m_5448_();

        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();

        RedLaser laser = new RedLaser(this.m_9236_(), this.getHead(), direction.f_82479_, direction.f_82480_, direction.f_82481_);
        laser.m_20219_(this.m_20182_());
        laser.m_5602_(this.getHead());
        laser.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.9F, 0.0F);
        // The pitch factor is (r + 0.5) * 1.25 for the random float r, so r = 0.5 gives 1.25.
        laser.m_5496_(DungeonsSounds.LASER_SHOOT1.get(), 6F, (this.f_19796_.m_188501_() + 1.0F - 0.5F) * 1.25F);
        this.m_9236_().m_7967_(laser);

        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0, 0, 0, 0.6);
        }
    }
}
