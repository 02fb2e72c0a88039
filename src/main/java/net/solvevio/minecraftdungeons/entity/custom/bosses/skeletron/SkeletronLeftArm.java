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

/**
 * Flying, fire-immune arm of the Skeletron boss. It links to its SkeletronHead by UUID, which is
 * saved with the entity, and by entity id in synced data so clients can find the head too.
 */
public class SkeletronLeftArm extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private boolean isDoingAttack = false;

    private UUID headUUID;
    private SkeletronHead cachedHead;
    /**
     * Network entity id of the linked head; -1 means no head is linked yet.
     */
    private static final EntityDataAccessor<Integer> HEAD_ID = SynchedEntityData.defineId(SkeletronLeftArm.class, EntityDataSerializers.INT);

    public SkeletronLeftArm(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.noCulling = true;
        this.setNoGravity(true);
        // Turns up to 10 degrees per tick; true keeps gravity off while the arm has no move
        // target.
        this.moveControl = new FlyingMoveControl(this, 10, true);
        this.navigation = new FlyingPathNavigation(this, level());
    }

    /**
     * Knockback resistance of 1.0 means hits never push the arm back.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 100.0)
                .add(Attributes.ATTACK_DAMAGE, 7.25)
                .add(Attributes.ARMOR, 4.0)
                .add(Attributes.ATTACK_SPEED, 1.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.30D)
                .add(Attributes.FLYING_SPEED, 0.30D)
                .build();
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        // The only target source: the arm turns on whatever last hurt it.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        // Its predicate never stops the controller, so the animations named here play only when
        // triggered by name.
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

    private PlayState predicate(AnimationState<SkeletronLeftArm> animationState) {
        // Movement is checked before death, so an arm that is still moving while dying keeps the
        // move animation.
        if(animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.skeletron_head.huh?", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if(this.isDeadOrDying()) {
            // Cut a running slam so it does not play over the collapse.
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
    protected SoundEvent getHurtSound(DamageSource pDamageSource) {
        return DungeonsSounds.SKELETRON_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return DungeonsSounds.SKELETRON_DEATH.get();
    }

    /**
     * Once dying, the arm is frozen with physics and AI off. Skipping super.aiStep means no
     * movement is applied.
     */
    @Override
    public void aiStep() {
        if (this.isDeadOrDying()) {
            this.setNoGravity(true);
            this.noPhysics = true;
            this.setDeltaMovement(0, 0, 0);
            this.setNoAi(true);
            return;
        }

        super.aiStep();
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        // Keyframes without a sound name are ignored.
        if (key == null) return;

        // Local sounds are heard only on the client, so the server does nothing here.
        if (level().isClientSide) {
            switch (key) {
                case "step" -> level().playLocalSound(
                        this.getX(), this.getY(), this.getZ(),
                        DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(),
                        SoundSource.HOSTILE,
                        2.0F,
                        1.0F, false);
            }
        }
    }

    /**
     * Replaces the vanilla death timer. The body stays for 63 ticks, about 3.15 seconds at 20
     * ticks per second, so the collapse animation can play. Only the server removes it.
     */
    @Override
    protected void tickDeath() {
        ++this.deathTime;
        if (this.deathTime >= 63 && !this.level().isClientSide) {
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return super.hurt(source, amount);
    }

    /**
     * Called from the Mob constructor to build the default navigator.
     */
    @Override
    protected PathNavigation createNavigation(Level pLevel) {
        FlyingPathNavigation flyingpathnavigation = new FlyingPathNavigation(this, pLevel);
        flyingpathnavigation.setCanOpenDoors(false);
        flyingpathnavigation.setCanFloat(true);
        flyingpathnavigation.setCanPassDoors(true);
        return flyingpathnavigation;
    }

    @Override
    public void tick() {
        super.tick();

        SkeletronHead head = getHead();
        if (head == null) return;

        // The arm is pinned to the head only for its first 50 ticks, about 2.5 seconds, and
        // afterwards moves by its own AI. tickCount is not saved, so a reloaded arm follows the
        // head again for 50 ticks.
        if (this.tickCount < 50) {
            followHead(head);
        }
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        this.entityData.define(HEAD_ID, -1);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (headUUID != null) {
            tag.putUUID("SkeletronHead", headUUID);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("SkeletronHead")) {
            headUUID = tag.getUUID("SkeletronHead");
        }
    }

    /**
     * Both sides keep the UUID, but only the server writes the synced id, because the server owns
     * synced data.
     */
    public void setHead(SkeletronHead head) {
        this.headUUID = head.getUUID();
        if (!this.level().isClientSide) {
            this.entityData.set(HEAD_ID, head.getId());
        }
    }

    @Nullable
    public SkeletronHead getHead() {
        // Try the synced entity id first, then fall back to the saved UUID on the server
        int id = this.entityData.get(HEAD_ID);
        if (id != -1) {
            Entity entity = this.level().getEntity(id);
            if (entity instanceof SkeletronHead head && !head.isRemoved()) {
                return head;
            }
        }

        // Clients have no UUID lookup and get null until the server has synced HEAD_ID.
        if (!this.level().isClientSide && headUUID != null) {
            Entity entity = ((ServerLevel) this.level()).getEntity(headUUID);
            if (entity instanceof SkeletronHead head && !head.isRemoved()) {
                // Store the head's current id so clients can resolve it after a reload.
                this.entityData.set(HEAD_ID, head.getId());
                return (SkeletronHead) entity;
            }
        }
        return null;
    }

    /**
     * Moves the arm toward a point 3 blocks to the head's left and 12 blocks below it. If the head
     * looks straight up or down, the cross product is zero and normalize yields zero, so the side
     * offset vanishes.
     */
    private void followHead(SkeletronHead head) {
        // calculate a position offset from the head
        Vec3 forward = head.getLookAngle(); // direction head is facing
        Vec3 up = new Vec3(0, 1, 0);

        // get a horizontal right vector perpendicular to facing
        Vec3 right = forward.cross(up).normalize();

        // some horizontal and vertical offset
        double sideDistance = 3.0;
        double verticalOffset = -12.0;

        Vec3 target = head.position()
                .add(right.scale(-sideDistance))     // shift to the side
                .add(0, verticalOffset, 0);          // adjust vertical offset

        // smooth interpolation
        Vec3 smooth = this.position().lerp(target, 0.25);
        // Each tick covers a quarter of the remaining gap: an arm 8 blocks away ends up 6 blocks
        // away, then 4.5. setPos moves it directly and ignores collisions.
        this.setPos(smooth.x, smooth.y, smooth.z);
        // Copy the head's facing so the arm turns with it.
        this.setYRot(head.getYRot());
        this.setYHeadRot(head.getYHeadRot());
        this.yBodyRot = head.yBodyRot;
    }
}
