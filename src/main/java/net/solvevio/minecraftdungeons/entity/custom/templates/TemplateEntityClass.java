/*
 * A GeckoLib-animated hostile mob with vanilla goals and three animation controllers. m_8099_
 * fills f_21345_ with float, melee and wander goals, and fills f_21346_ with targeting of players,
 * iron golems and whatever hurt it. One controller switches between walk and idle by movement. A
 * second plays a one-shot attack when the inherited f_20911_ flag is set. A third plays its clip
 * only when triggered by name and forwards that clip's sound keyframes to onSoundKeyframe.
 */
package net.solvevio.minecraftdungeons.entity.custom.templates;

import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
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

public class TemplateEntityClass extends Monster implements GeoEntity {
    /**
     * There is one cache per entity instance, returned by getAnimatableInstanceCache; GeckoLib
     * keeps this entity's controller state in it.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public TemplateEntityClass(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Builds six attribute values on top of Monster.m_21552_ and finishes with m_22265_. Because
     * it is static, it can be called before any entity exists.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 24f)
                .m_22268_(Attributes.f_22281_, 8f)
                .m_22268_(Attributes.f_22284_, 0f)
                .m_22268_(Attributes.f_22283_, 1f)
                .m_22268_(Attributes.f_22278_, 1f)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));

        // It shares the number 1 with the player-targeting goal above and is added after it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The third argument is the transition length in ticks, so a switch between walk and idle
        // blends over 7 ticks.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        controllers.add(new AnimationController<>(this, "attackController", 7, this::attackPredicate));
        // Its handler always returns CONTINUE and sets no animation, so this controller plays
        // nothing until the "template" trigger starts the contemplating clip once. The 1-tick
        // transition makes that start almost immediate.
        AnimationController<TemplateEntityClass> template = new AnimationController<>(this, "controlling", 1,
                state -> PlayState.CONTINUE)
                .triggerableAnim("template", RawAnimation.begin().then("animation.template.contemplating", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(template);
    }

    private PlayState attackPredicate(AnimationState<TemplateEntityClass> event) {

        // A new attack starts only when the flag is set and the controller is STOPPED, so a swing
        // already playing finishes first. A flag raised mid-swing stays set and fires another
        // swing once the controller stops. forceAnimationReset replays the clip from its start
        // even when the same animation was set last time. Clearing the flag stops the next tick
        // from restarting it.
        if(this.f_20911_ && event.getController().getAnimationState().equals(AnimationController.State.STOPPED)) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.template.attack", Animation.LoopType.PLAY_ONCE));
            event.getController().forceAnimationReset();
            this.f_20911_ = false;
        }

        return PlayState.CONTINUE;
    }

    private PlayState predicate(AnimationState<TemplateEntityClass> state) {
        // Both branches return CONTINUE, so this controller never stops; it only swaps between the
        // looping walk and idle clips.
        if(state.isMoving()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.template.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        state.getController().setAnimation(RawAnimation.begin().then("animation.template.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.SQUALL_GOLEM_HURT.get();
    }
    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.SQUALL_GOLEM_DEATH.get();
    }


    /**
     * Keyframes without a sound key are ignored, and the method acts only when m_9236_().f_46443_
     * is true. The key "theme_intro" plays DungeonsSounds.ARCH_ILLAGER_THEME_INTRO through m_7785_
     * on the MUSIC source at volume and pitch 1.0. Any other key does nothing.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }

        if (m_9236_().f_46443_) {
            switch (key) {
                case "theme_intro" -> m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_ILLAGER_THEME_INTRO.get(), SoundSource.MUSIC, 1.0F, 1.0F, false);
                default -> {}
            }
        }
    }
}
