/*
 * A raid-capable golem mob whose melee slam, walking and idle visuals are driven by GeckoLib. Goal
 * setup gives a MainMeleeAttackGoal two callbacks that fire and cancel the "squall_golem_slam"
 * trigger on "attackController". The attack logic and the animation therefore stay in step through
 * that shared controller and animation name. A second controller loops walk or idle and forwards
 * sound keyframes to onSoundKeyframe, which plays the matching step or idle sound where f_46443_
 * holds.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.MainMeleeAttackGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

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

import javax.annotation.Nullable;

public class SquallGolem extends Raider implements GeoEntity {

    /**
     * One animation cache per entity instance, handed to GeckoLib through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public SquallGolem(EntityType<? extends Raider> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    public static AttributeSupplier setAttributes() {
        // Starts from Monster.m_21552_ and overrides six attribute values before m_22265_ finishes
        // the supplier.
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 90d)
                .m_22268_(Attributes.f_22281_, 25d)
                .m_22268_(Attributes.f_22284_, 4d)
                .m_22268_(Attributes.f_22283_, 1d)
                .m_22268_(Attributes.f_22278_, 1d)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // super.m_8099_() runs first, so any goals the parent registers are already present when
        // these are added.
        super.m_8099_();

        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        // FloatGoal and this attack share priority 1. The two lambdas cast the mob back to
        // SquallGolem to reach triggerAnim and stopTriggeredAnimation. Their controller and
        // animation names must match those registered in registerControllers, or the slam will not
        // play.
        this.f_21345_.m_25352_(1, new MainMeleeAttackGoal(
                this,
                8, 20, 5, 5, (mob) -> ((SquallGolem) mob).triggerAnim("attackController", "squall_golem_slam"),
                mob -> ((SquallGolem) mob).stopTriggeredAnimation("attackController", "squall_golem_slam"),
                true, DungeonsSounds.SQUALL_GOLEM_ATTACK.get(), DungeonsSounds.MACE_IMPACT.get(),
                3, 6, 3, 0xf4f998));

        // Players and anything that hurt the golem are ranked at priority 1, iron golems and
        // villagers at priority 2.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }


    /**
     * Left empty, so the wave number and captain flag passed in are ignored.
     */
    @Override
    public void m_7895_(int pWave, boolean pIsCaptain) {
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

    @Nullable
    @Override
    public SoundEvent m_7930_() {
        // No sound is returned here, and the method is marked @Nullable, so callers must accept
        // null.
        return null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 7 blends between walk and idle, and sound keyframes in these
        // animations go to onSoundKeyframe.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        // The predicate always returns STOP, so this controller shows nothing on its own and plays
        // only the slam when triggerAnim names it. PLAY_ONCE makes each trigger play the attack a
        // single time.
        controllers.add(new AnimationController<>(this, "attackController", 0, state -> PlayState.STOP)
                .triggerableAnim("squall_golem_slam", RawAnimation.begin().then("animation.squall_golem.attack", Animation.LoopType.PLAY_ONCE)));
    }

    /**
     * Never stops the controller: it only switches between walk while moving and idle otherwise,
     * both looping.
     */
    private PlayState predicate(AnimationState<SquallGolem> animationState) {
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.squall_golem.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        // Ensure this code is only executed client side
        SquallGolem squallGolem = this;
        if (!squallGolem.m_9236_().f_46443_) return;

        String effect = event.getKeyframeData().getSound();
        // Each known keyframe name plays its sound at the golem's current position, with volume
        // and pitch 1 and the category from m_5720_(). Any other name plays nothing.
        switch (effect) {
            case "squall_golem_idle_sound" ->
                    squallGolem.m_9236_().m_7785_(squallGolem.m_20185_(), squallGolem.m_20186_(), squallGolem.m_20189_(),
                            DungeonsSounds.SQUALL_GOLEM_IDLE.get(), squallGolem.m_5720_(), 1f, 1f, false);
            case "step_left" ->
                    squallGolem.m_9236_().m_7785_(squallGolem.m_20185_(), squallGolem.m_20186_(), squallGolem.m_20189_(),
                            DungeonsSounds.SQUALL_GOLEM_STEP_LEFT.get(), squallGolem.m_5720_(), 1f, 1f, false);
            case "step_right" ->
                    squallGolem.m_9236_().m_7785_(squallGolem.m_20185_(), squallGolem.m_20186_(), squallGolem.m_20189_(),
                            DungeonsSounds.SQUALL_GOLEM_STEP_RIGHT.get(), squallGolem.m_5720_(), 1f, 1f, false);
        }
    }

}
