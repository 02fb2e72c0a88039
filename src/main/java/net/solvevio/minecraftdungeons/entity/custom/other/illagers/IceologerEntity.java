/*
 * Defines an ice-themed illager mob animated through GeckoLib. It keeps the inherited f_21342_,
 * adds f_22277_ at 13.0 to its attributes, and fights through IceologerAttackGoalRewrite
 * registered at priority 1. Its "attackController" holds four play-once attack clips triggered by
 * name, and their "attack_vocal" keyframes go to onSoundKeyframe. The base controller switches
 * clips with no transition, and when the mob is stationary and m_21224_ is true it stops all four
 * attack clips before the death loop. Players are targeted with the plain goal constructor,
 * without a predicate or range override.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.illagers;

import net.solvevio.minecraftdungeons.entity.ai.mobs.IceologerAttackGoalRewrite;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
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

public class IceologerEntity extends AbstractIllager implements GeoEntity {
    /**
     * GeckoLib cache for this entity, built after the superclass constructor and returned by
     * getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Only f_19811_ is set here; f_21342_ keeps the object the superclass constructor created.
     */
    public IceologerEntity(EntityType<? extends AbstractIllager> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

        this.f_19811_ = true;
    }

    /**
     * Seven overrides on the inherited m_21552_() builder. The last one, f_22277_ at 13.0, does
     * not appear in the other two illagers' tables; m_22265_ closes the chain.
     */
    public static AttributeSupplier setAttributes() {
        return AbstractIllager.m_21552_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 13.0)
                .m_22265_();
    }

    /**
     * super keeps inherited goals. The attack, float and hold-ground goals share priority 1, and
     * the stroll at 8 runs only when they leave room.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new IceologerAttackGoalRewrite(this));
        this.f_21345_.m_25352_(1, new Raider.HoldGroundAttackGoal(this, this, 10.0F));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6));
        // Plain player targeting with mustSee true. This constructor takes no filter, so no player
        // is excluded by a predicate and m_7623_ keeps its inherited value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        // Golems and villagers come at priority 2, after players and retaliation.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, AbstractVillager.class, true));
        // Retaliation is split in two: one goal reacts to any attacker, the other ignores damage
        // from Raider.class and is set through m_26044_ with an empty list.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[]{Raider.class})).m_26044_(new Class[0]));
    }

    /**
     * No-op, so any wave value and flag are ignored.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {}

    @Override
    public SoundEvent m_7930_() {
        // Reuses the attack vocal sound, the same one the "attack_vocal" keyframe plays.
        return DungeonsSounds.ICEOLOGER_ATTACK_VOCAL.get();
    }

    /**
     * The base controller's transition of 0 makes walk, idle and death switch instantly.
     * "attackController" blends over 5 ticks and always continues, so it plays only one of the
     * four clips once after it is triggered by name; each clip routes keyframes to
     * onSoundKeyframe.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController[]{new AnimationController(this, "controller", 0, this::predicate)});
        AnimationController<IceologerEntity> attack = new AnimationController(this, "attackController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("overhead_chunk", RawAnimation.begin().then("animation.iceologer.ice_attack", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("thrown_chunk", RawAnimation.begin().then("animation.iceologer.ice_chunk_throw", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("punch1", RawAnimation.begin().then("animation.iceologer.frost_fist1", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("punch2", RawAnimation.begin().then("animation.iceologer.frost_fist2", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(new AnimationController[]{attack});
    }

    /**
     * Moving is checked first, so a moving mob walks even if m_21224_ is true; only a stationary
     * one reaches the death branch.
     */
    private PlayState predicate(AnimationState<IceologerEntity> tAnimationState) {
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.iceologer.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (m_21224_()) {
            // Stops each triggered attack clip on "attackController" by its registered name, so
            // none keeps playing alongside the death loop. These names must match the
            // triggerableAnim keys exactly, and a new attack clip needs its own stop call here.
            this.stopTriggeredAnimation("attackController", "overhead_chunk");
            this.stopTriggeredAnimation("attackController", "thrown_chunk");
            this.stopTriggeredAnimation("attackController", "punch1");
            this.stopTriggeredAnimation("attackController", "punch2");
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.iceologer.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.iceologer.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return DungeonsSounds.ICEOLOGER_IDLE.get();
    }

    @NotNull
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.ICEOLOGER_HURT.get();
    }

    @NotNull
    protected SoundEvent m_5592_() {
        return DungeonsSounds.ICEOLOGER_DEATH.get();
    }

    /**
     * Handles sound keyframes from the four attack clips. A null key exits before the switch,
     * which would otherwise throw NullPointerException.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();

        if (key == null) {
            return;
        }

        // Plays only when f_46443_ of m_9236_() is true. "attack_vocal" is the only recognized key
        // and plays at the mob's m_20185_/m_20186_/m_20189_ position with SoundSource.BLOCKS, 2f,
        // 1F and false; other keys do nothing.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "attack_vocal" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ICEOLOGER_ATTACK_VOCAL.get(), SoundSource.BLOCKS, 2f, 1F, false);
            }
        }
    }

    /**
     * Fixed values whatever the state: m_7490_ is always false and m_37882_ always true.
     */
    @Override
    public boolean m_7490_() {
        return false;
    }

    @Override
    public boolean m_37882_() {
        return true;
    }

    /**
     * Returns true when super does. Failing that, a LivingEntity whose m_6336_ is MobType.f_21643_
     * is allied only if m_5647_ is null for both; if either is non-null the answer is false.
     * Entities of any other kind give false.
     */
    @Override
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) {
            return true;
        } else if (pEntity instanceof LivingEntity && ((LivingEntity)pEntity).m_6336_() == MobType.f_21643_) {
            return this.m_5647_() == null && pEntity.m_5647_() == null;
        } else {
            return false;
        }
    }
}
