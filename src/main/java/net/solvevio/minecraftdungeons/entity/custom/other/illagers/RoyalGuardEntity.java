/*
 * Defines an illager with a one-hit shield, an attack goal, wave-based health scaling and GeckoLib
 * animations with keyframe sounds. Shield state is held twice. The plain shieldActive field is
 * written to and read from saved data in m_7380_ and m_7378_. The synced SHIELD_ACTIVE entry is
 * what shieldPredicate reads to pick the shield loop, and m_6469_ and m_7378_ update both
 * together. The attack goal's callback and m_37899_ fire one-shot clips on attackController, and
 * onSoundKeyframe turns sound keyframes from the base and attack controllers into level sounds.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.illagers;

import java.util.Objects;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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

/**
 * Illager with a shield that takes one hit. The first m_6469_ call on a guard is absorbed, and
 * every later call reaches super.
 */
public class RoyalGuardEntity extends AbstractIllager implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Boolean entry registered for this class. Its default of true is set in m_8097_, and
     * shieldPredicate reads its value each time it runs.
     */
    private static final EntityDataAccessor<Boolean> SHIELD_ACTIVE = SynchedEntityData.m_135353_(RoyalGuardEntity.class, EntityDataSerializers.f_135035_);
    /**
     * This flag starts true, is cleared in m_6469_ and is restored from saved data. Nothing else
     * sets it back, so the shield works once per guard.
     */
    private boolean shieldActive = true;

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defines SHIELD_ACTIVE as true, matching the starting value of shieldActive, so both
        // agree before any load or hit.
        this.f_19804_.m_135372_(SHIELD_ACTIVE, true);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Stores the plain field, not the synced entry. m_6469_ and m_7378_ keep the two equal.
        pCompound.m_128379_("ShieldActive", this.shieldActive);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // If the key is absent, both values keep their defaults of true, so the guard loads with
        // an intact shield.
        if (pCompound.m_128441_("ShieldActive")) {
            this.shieldActive = pCompound.m_128471_("ShieldActive");
            // Copies the loaded value into the synced entry, so a guard saved after its shield
            // broke shows shield_gone again.
            this.f_19804_.m_135381_(SHIELD_ACTIVE, this.shieldActive);
        }
    }

    public RoyalGuardEntity(EntityType<? extends AbstractIllager> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        // Same builder pattern as MountaineerEntity but with seven values, including f_22277_ at
        // 13.0.
        return AbstractIllager.m_21552_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22281_, 20.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22283_, 1.0f)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 13.0)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        // Passes null where MountaineerEntity passes its attack sound, and 35, 40 where it passes
        // 20, 20. The callback triggers "royal_guard_attack" on "attackController", names that
        // must match registerControllers.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<RoyalGuardEntity>(
                this, 8, 12, 3, royalGuard -> {
            royalGuard.triggerAnim("attackController", "royal_guard_attack");
        }, null, false,
                0, 0, 0, null, 1.0, true,
                35, 40, null, 0, 0,
                () -> true, 1
        ));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // Added after the stroll goal but with the same leading number 1 as FloatGoal and the
        // attack goal.
        this.f_21345_.m_25352_(1, new Raider.HoldGroundAttackGoal(this, this, 10.0f));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        // A second HurtByTargetGoal is built with Raider.class in its constructor array and then
        // given m_26044_ with an empty array. The plain one is added just before it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[]{Raider.class}).m_26044_(new Class[0]));
    }

    @Override
    public void m_7895_(int wave, boolean unused) {
        // Bonus grows linearly with the wave: wave 3 gives 6.0, and wave 0 gives 0.0.
        double healthBonus = wave * 2.0;
        // Objects.requireNonNull throws NullPointerException here if m_21051_ returns null for
        // f_22276_. The new base value is m_21233_() plus the bonus.
        Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(this.m_21233_() + healthBonus);

        // Reads that same attribute's m_22115_ back and passes it, cast to float, to m_21153_, so
        // both values come from one number.
        this.m_21153_((float) Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22115_());
    }

    @NotNull
    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base controller: 7-tick transition, predicate picks walk or idle, and its sound
        // keyframes go to onSoundKeyframe.
        controllers.add(
                new AnimationController<>(this, "controller", 7, this::predicate)
                        .setSoundKeyframeHandler(this::onSoundKeyframe)
        );

        // A separate controller, so the shield loop runs at the same time as walk or idle. It has
        // a 1-tick transition.
        controllers.add(new AnimationController<>(this, "shieldController", 1, this::shieldPredicate));


        // Its predicate sets nothing and returns CONTINUE, so this controller plays only triggered
        // clips: the attack from the goal callback and celebrate from m_37899_. Its sound
        // keyframes also go to onSoundKeyframe.
        AnimationController<RoyalGuardEntity> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("royal_guard_attack", RawAnimation.begin().then("animation.royal_guard.attack", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("royal_guard_celebrate", RawAnimation.begin().then("animation.royal_guard.celebrate", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(attack);
    }

    /**
     * The loop is re-chosen from the synced SHIELD_ACTIVE value every time the predicate runs.
     * m_6469_ updates that value when it clears the flag.
     */
    private PlayState shieldPredicate(AnimationState<RoyalGuardEntity> state) {
        if (this.f_19804_.m_135370_(SHIELD_ACTIVE)) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.royal_guard.shield_active", Animation.LoopType.LOOP));
        } else {
            state.getController().setAnimation(RawAnimation.begin().then("animation.royal_guard.shield_gone", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Every branch returns CONTINUE: walk loops while moving, and idle loops otherwise.
     */
    private PlayState predicate(AnimationState<RoyalGuardEntity> animationState) {

        // Walking
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.royal_guard.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Idle animation
        if (this.m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.royal_guard.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Everything else (attack handled by triggers)
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.royal_guard.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // The sound plays on every call before super decides the result, so it is heard even when
        // super returns false.
        m_5496_(DungeonsSounds.MACE_IMPACT.get(), 2f, 0.75f);

        return super.m_7327_(pEntity);
    }


    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // source and amount are not inspected, so any call, however small the amount, uses up the
        // shield.
        if (this.shieldActive) {
            // Plays VANGUARD_SHIELD_BREAK through the level at m_20183_, with null as the first
            // argument.
            this.m_9236_().m_5594_(
                    null,
                    this.m_20183_(),
                    DungeonsSounds.VANGUARD_SHIELD_BREAK.get(),
                    SoundSource.HOSTILE,
                    1.0F,
                    1.0F
            );

            // Clears the saved field and the synced entry together, so shieldPredicate switches to
            // shield_gone on its next run.
            this.shieldActive = false;
            this.f_19804_.m_135381_(SHIELD_ACTIVE, false);

            this.triggerAnim("shieldController", "shield_break");

            // Returns false without reaching super, so none of super's handling runs for this hit.
            return false;
        }


        // With the shield gone, super handles the call with the original source and amount.
        return super.m_6469_(source, amount);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected @Nullable SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Plays the armor impact through m_5496_ each time this is called, as well as returning
        // the vanilla sound.
        this.m_5496_(DungeonsSounds.ROYAL_GUARD_ARMOR_IMPACT.get(), 1, 1);
        return SoundEvents.f_12579_;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    @Override
    public void m_37899_(boolean celebrating) {
        super.m_37899_(celebrating);

        // Only true triggers the clip. False goes to super and leaves the animation alone.
        if (celebrating) {
            // Trigger the celebration animation
            this.triggerAnim("attackController", "royal_guard_celebrate");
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
        // A true answer from super wins. Otherwise a LivingEntity whose m_6336_() is
        // MobType.f_21643_ counts only when both this guard and it return null from m_5647_(), and
        // anything else gives false.
        if (super.m_7307_(pEntity)) {
            return true;
        } else if (pEntity instanceof LivingEntity && ((LivingEntity)pEntity).m_6336_() == MobType.f_21643_) {
            return this.m_5647_() == null && pEntity.m_5647_() == null;

        } else {
            return false;
        }
    }

    /**
     * Shared by the base and attack controllers. Only the keys "step" and "slam" play anything,
     * and a null or any other key does nothing.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // Returns early unless the level's f_46443_ flag is true, so these sounds come only from
        // levels where that flag is set.
        if (!this.m_9236_().f_46443_) return;

        switch (key) {
            // Plays at the entity's m_20185_, m_20186_ and m_20189_ values with 1.0f, 1.0f.
            case "step" -> this.m_9236_().m_7785_(
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    DungeonsSounds.ROYAL_GUARD_STEP.get(),
                    SoundSource.BLOCKS,
                    1.0f,
                    1.0f,
                    false
            );
            // Same call as "step" but plays MACE_SMASH, with 2.0f in place of the first 1.0f.
            case "slam" -> this.m_9236_().m_7785_(
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    DungeonsSounds.MACE_SMASH.get(),
                    SoundSource.BLOCKS,
                    2.0f,
                    1.0f,
                    false
            );
        }
    }
}
