package net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron;

import java.util.UUID;

import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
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
 * Flying, fire-immune arm of the Skeletron boss that follows its SkeletronHead every tick. The
 * head is found only on the server, by a UUID set through setHeadUUID.
 */
public class SkeletronRightArm extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    private boolean isDoingAttack = false;

    /**
     * This value is not written to save data, so after a reload the arm has no head until
     * setHeadUUID is called again.
     */
    private UUID headUUID;
    private SkeletronHead cachedHead;

    public SkeletronRightArm(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.noCulling = true;
        this.setNoGravity(true);
        // Turns up to 10 degrees per tick; true keeps gravity off while the arm has no move
        // target.
        this.moveControl = new FlyingMoveControl(this, 10, true);
        this.navigation = new FlyingPathNavigation(this, level());
    }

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
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        // The predicate never stops this controller, so these animations play only when triggered
        // by name.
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

    private PlayState predicate(AnimationState<SkeletronRightArm> animationState) {
        // Movement wins over death, so a dying arm that is still moving keeps the move animation.
        if(animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.skeletron_head.move", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if(this.isDeadOrDying()) {
            stopTriggeredAnimation("attackController", "slam");
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.skeletron_head.death_collapse", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        animationState.getController().setAnimation(RawAnimation.begin().then("animation.skeletron_head.idle", Animation.LoopType.LOOP));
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

    @Override
    public void aiStep() {
        // Once dying, the arm is frozen with physics and AI off. Skipping super.aiStep means no
        // movement is applied.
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
        if (key == null) return;

        // Local sounds only play on the client, so the server ignores sound keyframes.
        if (level().isClientSide) {
            switch (key) {
                case "step" -> level().playLocalSound(
                        this.getX(), this.getY(), this.getZ(),
                        DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(),
                        SoundSource.HOSTILE,
                        2.0F,
                        1.0F,
                        false
                );
            }
        }
    }

    /**
     * Keeps the body for 63 ticks, about 3.15 seconds, instead of the vanilla 20, so the collapse
     * animation can finish. Only the server removes it.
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

        // On the client getHead always returns null. Only the server moves the arm, and clients
        // receive its position by sync.
        followHead(head);
    }

    public void setHeadUUID(UUID uuid) {
        this.headUUID = uuid;
    }

    /**
     * The cached head is reused until it is removed, and only then looked up again by UUID.
     */
    private SkeletronHead getHead() {
        if(cachedHead != null && !cachedHead.isRemoved()) return cachedHead;

        // Clients have no UUID lookup, so the head never resolves there.
        if(headUUID != null && this.level() instanceof ServerLevel server) {
            Entity entity = server.getEntity(headUUID);
            if(entity instanceof SkeletronHead head) {
                cachedHead = head;
                return cachedHead;
            }
        }
        return null;
    }

    /**
     * Moves the arm toward a point 3 blocks to the head's right and 12 blocks below it. If the
     * head looks straight up or down, the cross product is zero and normalize yields zero, so the
     * arm sits directly below.
     */
    private void followHead(SkeletronHead head) {
        // Calculate a position offset from the head
        Vec3 forward = head.getLookAngle();  // Direction the head is facing
        Vec3 up = new Vec3(0, 1, 0);

        // Get a horizontal right vector perpendicular to facing
        Vec3 right = forward.cross(up).normalize();

        // Some horizontal and vertical offset
        double sideDistance = 3.0;   // distance to the right side
        double verticalOffset = -12.0; // below head

        // Position = head position + right * sideDistance + vertical offset
        Vec3 target = head.position()
                .add(right.scale(sideDistance))     // shift to the side
                .add(0, verticalOffset, 0);         // adjust vertical offset

        // Smooth interpolation
        Vec3 smooth = this.position().lerp(target, 0.25);

        // Each tick covers a quarter of the remaining gap: an arm 8 blocks away ends up 6 blocks
        // away, then 4.5. setPos skips collision.
        this.setPos(smooth.x, smooth.y, smooth.z);
        // Copy the head's facing so the arm turns with it.
        this.setYRot(head.getYRot());
        this.setYHeadRot(head.getYHeadRot());
        this.yBodyRot = head.yBodyRot;
    }
}
