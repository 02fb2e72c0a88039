/*
 * Defines an illager that attacks through WindCallerAttackGoal, slows its own downward motion and
 * keeps replaying a wind loop sound. m_8099_ adds float, stroll, attack and hold-ground goals plus
 * target goals. registerControllers exposes "blast_attack" and "lift_attack" on windController,
 * which plays them only when triggerAnim starts them, and onSoundKeyframe turns that controller's
 * keyframes into level sounds. m_8119_ counts calls in windSoundTick and replays the fly loop
 * every 46 calls, and onAddedToWorld plays it once on entry.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.illagers;

import net.solvevio.minecraftdungeons.entity.ai.mobs.WindCallerAttackGoal;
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
import net.minecraft.world.phys.Vec3;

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

public class WindCallerEntity extends AbstractIllager implements GeoEntity {
    /**
     * Per-instance GeckoLib cache returned unchanged by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Counts m_8119_ calls since the fly loop last played. It is reset to 0 each time the loop
     * plays and is not saved.
     */
    private int windSoundTick = 0;
    /**
     * Number of m_8119_ calls between replays of the fly loop sound.
     */
    private static final int WIND_SOUND_INTERVAL = 46;


    public WindCallerEntity(EntityType<? extends AbstractIllager> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    public static AttributeSupplier setAttributes() {
        // Seven values on the usual builder, with f_22281_ set to 0.0.
        return AbstractIllager.m_21552_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22283_, 1.0f)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 13.0)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // Takes only this entity and shares the leading number 1 with FloatGoal and
        // HoldGroundAttackGoal.
        this.f_21345_.m_25352_(1, new WindCallerAttackGoal(this));
        this.f_21345_.m_25352_(1, new Raider.HoldGroundAttackGoal(this, this, 10F));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[]{Raider.class}).m_26044_(new Class[0]));
    }

    /**
     * Wave number ignored, so there is no per-wave scaling.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {

    }

    @Override
    public SoundEvent m_7930_() {
        return DungeonsSounds.WIND_CALLER_IDLE.get();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        // Its predicate sets nothing and returns CONTINUE, so "blast_attack" and "lift_attack"
        // play only when triggerAnim is called with "windController" and one of these names.
        AnimationController<WindCallerEntity> attack = new AnimationController<>(this, "windController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("blast_attack", RawAnimation.begin().then("animation.windcaller.blast_attack", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("lift_attack", RawAnimation.begin().then("animation.windcaller.lift_attack", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(attack);
    }

    /**
     * Moving loops the fly clip, and everything else loops idle. Every branch returns CONTINUE.
     */
    private PlayState predicate(AnimationState<WindCallerEntity> animationState) {

        // Walking
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.windcaller.fly", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Idle animation
        if (this.m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.windcaller.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Everything else (attacks handled by triggers)
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.windcaller.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return DungeonsSounds.WIND_CALLER_IDLE.get();
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.WIND_CALLER_HURT.get();
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.WIND_CALLER_DEATH.get();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Fall slower while airborne (gliding effect)
        if (!this.m_20096_() && this.m_20184_().f_82480_ < 0.0D) { // f_82480_ is Y motion
            Vec3 motion = this.m_20184_();
            // Scales Y by 0.6 on each call and keeps X and Z. A Y of -0.5 becomes -0.3, then -0.18
            // on the next call if nothing else changes it.
            this.m_20334_(motion.f_82479_, motion.f_82480_ * 0.6D, motion.f_82481_);
        }
    }


    @Override
    public void m_8119_() {
        super.m_8119_();

        windSoundTick++;

        // The counter runs 1 to 46. On the 46th call the sound plays and the counter returns to 0,
        // giving one play per 46 calls.
        if (windSoundTick >= WIND_SOUND_INTERVAL) {
            this.m_5496_(DungeonsSounds.WIND_CALLER_FLY_LOOP.get(), 4.0f, 1.0f);
            windSoundTick = 0;
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Plays the loop once on entry, so the first play does not wait for 46 m_8119_ calls.
        this.m_5496_(DungeonsSounds.WIND_CALLER_FLY_LOOP.get(), 4.0f, 1.0f);
    }

    /**
     * Handles keys named after the two triggerable clips. A null key or any other key plays
     * nothing.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // Returns early unless the level's f_46443_ flag is true.
        if (!this.m_9236_().f_46443_) return;

        switch (key) {
            // Plays at the entity's m_20185_, m_20186_ and m_20189_ values with 2.0f, 1.0f.
            case "lift_attack" -> this.m_9236_().m_7785_(
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    DungeonsSounds.WIND_CALLER_LIFT_ATTACK.get(),
                    SoundSource.BLOCKS,
                    2.0f,
                    1.0f,
                    false
            );
            // Same call as "lift_attack" but plays WIND_CALLER_BLAST_ATTACK.
            case "blast_attack" -> this.m_9236_().m_7785_(
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    DungeonsSounds.WIND_CALLER_BLAST_ATTACK.get(),
                    SoundSource.BLOCKS,
                    2.0f,
                    1.0f,
                    false
            );
        }
    }


    @Override
    public boolean m_7490_() {
        return false;
    }

    @Override
    public boolean m_37882_() {
        return true;
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Same rule as RoyalGuardEntity. If super says false, a LivingEntity of MobType.f_21643_
        // counts only when both this entity and it return null from m_5647_().
        if (super.m_7307_(pEntity)) {
            return true;
        } else if (pEntity instanceof LivingEntity && ((LivingEntity)pEntity).m_6336_() == MobType.f_21643_) {
            return this.m_5647_() == null && pEntity.m_5647_() == null;

        } else {
            return false;
        }
    }
}
