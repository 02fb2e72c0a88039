/*
 * Keeps a flying monster attached to a SkeletronHead as its left arm. setHead records the head's
 * UUID and, when m_9236_().f_46443_ is false, the head's entity id in the synced HEAD_ID slot;
 * getHead resolves the head from that id or, failing that, from the UUID. Each m_8119_ call looks
 * the head up, and while f_19797_ is below 50 followHead eases the arm toward a point beside the
 * head and 12 blocks below it. Only the UUID goes into the CompoundTag, so after loading HEAD_ID
 * is -1 until the UUID fallback fills it in. GeckoLib runs a state-based controller and a
 * trigger-only attack controller, and both send sound keyframes to onSoundKeyframe.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron;

import java.util.UUID;

import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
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

public class SkeletronLeftArm extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private boolean isDoingAttack = false;

    /**
     * Identity of the owning head; it is saved and loaded, and it lets getHead recover when the
     * synced id is -1 or no longer points at a live head.
     */
    private UUID headUUID;
    private SkeletronHead cachedHead;
    /**
     * Synced int holding the head's entity id, where -1 means no head; it is written only where
     * f_46443_ is false and read on both sides by getHead.
     */
    private static final EntityDataAccessor<Integer> HEAD_ID = SynchedEntityData.m_135353_(SkeletronLeftArm.class, EntityDataSerializers.f_135028_);

    public SkeletronLeftArm(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
        this.m_20242_(true);
        // Move control and navigation are replaced with flying variants; m_6037_ separately
        // supplies its own configured FlyingPathNavigation.
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        this.f_21344_ = new FlyingPathNavigation(this, m_9236_());
    }

    /**
     * Every value matches SkeletronRightArm.setAttributes, so a stat change to one arm normally
     * needs the same change in the other.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22281_, 7.25)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22280_, 0.30D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // "controller" takes a looping animation from predicate with a 7-tick transition.
        // "attackController" always returns CONTINUE and plays only animations triggered by name;
        // "clap" reuses the slam animation, and "gun" loops while the others play once.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        AnimationController<?> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("slam", RawAnimation.begin().then("animation.skeletron_head.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("clap", RawAnimation.begin().then("animation.skeletron_head.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("phase_2_transition", RawAnimation.begin().then("animation.skeletron_head.phase_2_transition", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("breathe", RawAnimation.begin().then("animation.skeletron_head.phase_2.breathe", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shoot_skulls", RawAnimation.begin().then("animation.skeletron_head.phase_2.shoot_skulls", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("gun", RawAnimation.begin().then("animation.skeletron_head.gun", Animation.LoopType.LOOP))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack);
    }

    /**
     * The movement check runs before the m_21224_ check, so a moving arm keeps the "huh?" loop
     * even in that state. Otherwise the death branch first stops a triggered "slam" so it cannot
     * play over death_collapse. The idle fallback reuses "huh?" as well.
     */
    private PlayState predicate(AnimationState<SkeletronLeftArm> animationState) {
        if(animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.skeletron_head.huh?", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if(this.m_21224_()) {
            stopTriggeredAnimation("attackController", "slam");
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.skeletron_head.death_collapse", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        animationState.getController().setAnimation(RawAnimation.begin().then("animation.skeletron_head.huh?", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.SKELETRON_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.SKELETRON_DEATH.get();
    }

    @Override
    public void m_8107_() {
        // While m_21224_ is true, the method sets its flags, zeroes motion through m_20334_(0, 0,
        // 0) and returns before super.m_8107_, so the superclass step is skipped entirely; the
        // same condition makes predicate pick death_collapse.
        if (this.m_21224_()) {
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0, 0, 0);
            this.m_21557_(true);
            return;
        }

        super.m_8107_();
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        // Keyframes without a sound key are ignored.
        if (key == null) return;

        // Sound plays only when f_46443_ is true, and only the "step" key is handled: it plays
        // REDSTONE_MONSTROSITY_STEP at the arm's own coordinates. Any other key does nothing.
        if (m_9236_().f_46443_) {
            switch (key) {
                case "step" -> m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(),
                        SoundSource.HOSTILE,
                        2.0F,
                        1.0F, false);
            }
        }
    }

    @Override
    protected void m_6153_() {
        // Counts f_20919_ up on every call. Once the count reaches 63, and only where f_46443_ is
        // false, the arm is removed with RemovalReason.KILLED; because the test is >=, calls past
        // 63 keep requesting removal.
        ++this.f_20919_;
        if (this.f_20919_ >= 63 && !this.m_9236_().f_46443_) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    protected PathNavigation m_6037_(Level pLevel) {
        FlyingPathNavigation flyingpathnavigation = new FlyingPathNavigation(this, pLevel);
        flyingpathnavigation.m_7008_(false);
        flyingpathnavigation.m_26440_(true);
        flyingpathnavigation.m_26443_(true);
        return flyingpathnavigation;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The head is resolved again on every call, so a head that is removed or replaced is
        // noticed at once; with no head, nothing beyond super.m_8119_ happens.
        SkeletronHead head = getHead();
        if (head == null) return;

        // Following is limited to while f_19797_ is below 50; after that, m_8119_ no longer
        // repositions the arm.
        if (this.f_19797_ < 50) {
            followHead(head);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // -1 is the sentinel that getHead treats as having no synced head.
        this.f_19804_.m_135372_(HEAD_ID, -1);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the UUID is saved and HEAD_ID is not, so after loading HEAD_ID is -1 until
        // getHead's UUID lookup restores it.
        if (headUUID != null) {
            tag.m_128362_("SkeletronHead", headUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key leaves headUUID as it was, normally null, and then getHead can only use a
        // synced id.
        if (tag.m_128403_("SkeletronHead")) {
            headUUID = tag.m_128342_("SkeletronHead");
        }
    }

    /**
     * The UUID is stored on every side, but HEAD_ID is written only where f_46443_ is false, so
     * the other side learns the id only through data syncing.
     */
    public void setHead(SkeletronHead head) {
        this.headUUID = head.m_20148_();
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(HEAD_ID, head.m_19879_());
        }
    }

    @Nullable
    public SkeletronHead getHead() {
        // Try the synced entity id first, then fall back to the saved UUID on the server
        int id = this.f_19804_.m_135370_(HEAD_ID);
        // The id must resolve to a SkeletronHead for which m_213877_ is false; any other entity,
        // or a stale id, drops through to the UUID path.
        if (id != -1) {
            Entity entity = this.m_9236_().m_6815_(id);
            if (entity instanceof SkeletronHead head && !head.m_213877_()) {
                return head;
            }
        }

        // The UUID lookup needs a ServerLevel, so where f_46443_ is true only the synced id can
        // find the head. A hit writes the id back into HEAD_ID, so later calls succeed on the id
        // path.
        if (!this.m_9236_().f_46443_ && headUUID != null) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(headUUID);
            if (entity instanceof SkeletronHead head && !head.m_213877_()) {
                this.f_19804_.m_135381_(HEAD_ID, head.m_19879_());
                return (SkeletronHead) entity;
            }
        }
        return null;
    }

    private void followHead(SkeletronHead head) {
        // calculate a position offset from the head
        Vec3 forward = head.m_20154_(); // direction head is facing
        // For a head facing (0, 0, 1), the cross product of forward and up normalises to (-1, 0,
        // 0).
        Vec3 up = new Vec3(0, 1, 0);

        // get a horizontal right vector perpendicular to facing
        Vec3 right = forward.m_82537_(up).m_82541_();

        // some horizontal and vertical offset
        double sideDistance = 3.0;
        double verticalOffset = -12.0;

        // Because sideDistance is negated, this arm goes the opposite way from SkeletronRightArm.
        // For that head at (10, 100, 10), the target is (13, 88, 10), while the right arm aims for
        // (7, 88, 10).
        Vec3 target = head.m_20182_()
                .m_82549_(right.m_82490_(-sideDistance))     // shift to the side
                .m_82520_(0, verticalOffset, 0);          // adjust vertical offset

        // smooth interpolation
        Vec3 smooth = this.m_20182_().m_165921_(target, 0.25);
        // Each call closes 25% of the remaining gap: moving from y 100 toward 88, the arm lands at
        // 97 and then 94.75. After 10 calls about 5.6% of the gap remains, so within the 50-call
        // window the arm gets close but never reaches the target exactly.
        this.m_6034_(smooth.f_82479_, smooth.f_82480_, smooth.f_82481_);
        // Copying the head's m_146908_, m_6080_ and f_20883_ values makes the arm turn with the
        // head.
        this.m_146922_(head.m_146908_());
        this.m_5616_(head.m_6080_());
        this.f_20883_ = head.f_20883_;
    }
}
