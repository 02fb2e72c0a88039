/*
 * Defines an illager mob with GeckoLib animations and its own sounds that targets players and iron
 * golems. setAttributes builds its attribute values. m_8099_ adds a float goal, a
 * GenericAttackGoal and a stroll goal to f_21345_, and target goals to f_21346_. The attack goal's
 * callback starts a one-shot clip through triggerAnim, using the controller and clip names that
 * registerControllers registers. A separate base controller loops walk or idle from predicate. All
 * GeckoLib state lives in the one cache that getAnimatableInstanceCache returns.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.illagers;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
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

public class MountaineerEntity extends AbstractIllager implements GeoEntity {
    /**
     * Per-instance GeckoLib cache built around this entity and handed back unchanged by
     * getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public MountaineerEntity(EntityType<? extends AbstractIllager> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    public static AttributeSupplier setAttributes() {
        // Each m_22268_ call sets one attribute to a fixed number on the builder from
        // AbstractIllager.m_21552_(), six in all, and m_22265_ finishes the builder.
        return AbstractIllager.m_21552_()
                .m_22268_(Attributes.f_22276_, 25.0)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22283_, 1.0f)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // Calls super before adding its own goals, so anything the parent class registers is kept.
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));


        // The callback receives the mountaineer and triggers "mountaineer_attack" on
        // "attackController". Both strings must match the controller and triggerable registered in
        // registerControllers for the clip to play.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<MountaineerEntity>(
                this, 8, 12, 3, mountaineer -> {
            mountaineer.triggerAnim("attackController", "mountaineer_attack");
        }, DungeonsSounds.MOUNTAINEER_ATTACK.get(), false,
                0, 0, 0, null, 1.0, true,
                20, 20, null, 0, 0,
                () -> true, 1
        ));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));

        // Players and the HurtByTargetGoal share the leading number 1, while iron golems get 2.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
    }

    /**
     * Empty override: the wave number is ignored, so this mob gets no per-wave change, unlike
     * RoyalGuardEntity.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {

    }

    @Override
    public SoundEvent m_7930_() {
        return DungeonsSounds.MOUNTAINEER_IDLE.get();
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base controller with a 7-tick transition. predicate picks walk or idle each time it
        // runs.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        // Its predicate sets nothing and always returns CONTINUE, so this controller plays only
        // what triggerAnim starts. The attack clip plays once with a 5-tick transition.
        AnimationController<MountaineerEntity> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("mountaineer_attack", RawAnimation.begin().then("animation.mountaineer.attack", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);

    }

    /**
     * Every branch returns CONTINUE, so the base controller never stops. Walk loops while GeckoLib
     * reports movement, and every other state, whether m_21224_() is true or not, loops idle.
     */
    private PlayState predicate(AnimationState<MountaineerEntity> animationState) {

        // Walking
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.mountaineer.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Idle animation
        if (this.m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.mountaineer.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Everything else (attack handled by triggers)
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.mountaineer.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Returns the same sound as m_7930_.
        return DungeonsSounds.MOUNTAINEER_IDLE.get();
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.MOUNTAINEER_HURT.get();
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.MOUNTAINEER_DEATH.get();
    }
}
