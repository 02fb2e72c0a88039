/*
 * A hostile melee mob that also throws snowballs and is animated with GeckoLib. Its attack goals
 * play their animations by triggering named clips on attackController, so the names passed in
 * m_8099_ must match those registered in registerControllers. Its ambient, hurt and death sounds
 * are fixed vanilla events.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.FrozenZombieSnowballAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class FrozenZombieEntity extends Monster implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public FrozenZombieEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {

        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 30D)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Door breaking is allowed only when the difficulty equals HARD.
        this.f_21345_.m_25352_(2, new BreakDoorGoal(this, difficulty -> difficulty.equals(Difficulty.HARD)));
        // Melee attack goal whose callback triggers "frozen_zombie_attack" on attackController.
        // The sound, particle, effect and numeric settings are handed to GenericAttackGoal, and
        // the final supplier always returns true.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<FrozenZombieEntity>(this, 8,
                12, 3.0D,
                (frozenZombie) -> frozenZombie.triggerAnim("attackController",
                        "frozen_zombie_attack"),
                SoundEvents.f_12384_,
                false, 0D,
                0D, 0D,
                ParticleTypes.f_123796_, 1D, true,
                25, 25,
                MobEffects.f_19597_, 40, 1,
                () -> true, 1));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));
        // Snowball attack goal at priority 1, shared with the melee and float goals; its callback
        // triggers "frozen_zombie_snowball", which must match a triggerable name on
        // attackController.
        this.f_21345_.m_25352_(1, new FrozenZombieSnowballAttackGoal(this, 12, 20, 4.0,
                20, (frozenZombie) -> frozenZombie.triggerAnim(
                "attackController", "frozen_zombie_snowball")));
        // Players are targeted at priority 1 and iron golems at priority 2, while HurtByTargetGoal
        // lets an attacker become the target.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        // This controller's predicate always continues without setting a clip, so it only plays
        // the two triggered clips, blending over 5 ticks.
        AnimationController<FrozenZombieEntity> attack = new AnimationController<>(this,
                "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("frozen_zombie_attack", RawAnimation.begin()
                        .then("animation.frozen_zombie.attack", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("frozen_zombie_snowball", RawAnimation.begin()
                        .then("animation.frozen_zombie.snowball", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);
    }

    /**
     * Chooses the walk loop while moving and the idle loop otherwise, using the 7-tick blend set
     * in registerControllers.
     */
    private PlayState predicate(AnimationState<FrozenZombieEntity> tAnimationState) {
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.frozen_zombie.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (this.m_21224_()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.frozen_zombie.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        tAnimationState.getController().setAnimation(RawAnimation.begin()
                .then("animation.frozen_zombie.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Ambient, hurt and death sounds are constant vanilla events; the hurt sound ignores its
     * damage source.
     */
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12598_;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12608_;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12603_;
    }
}
