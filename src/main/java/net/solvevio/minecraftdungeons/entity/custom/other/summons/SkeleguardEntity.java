/*
 * Defines a summoned guard whose shield fully absorbs the first hit from anyone but its owner and
 * then stays broken. The shield state is kept in two places. The plain field is what m_6469_
 * checks and what m_7380_ and m_7378_ persist under "ShieldActive". The synced SHIELD_ACTIVE entry
 * is what shieldPredicate reads to choose between the shield and no_shield animations. Every
 * change must update both, as m_6469_ and m_7378_ do, while four GeckoLib controllers layer
 * movement, a constant loop, the shield state and a triggered stab.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.summons;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.summons.SummonFollowOwnerGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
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

public class SkeleguardEntity extends AbstractSummonEntity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Synced boolean key registered for this class; the shield animation reads this value, never
     * the shieldActive field.
     */
    private static final EntityDataAccessor<Boolean> SHIELD_ACTIVE = SynchedEntityData.m_135353_(SkeleguardEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Starts true and changes only in m_6469_, where it becomes false, or in m_7378_, where it
     * takes a saved value; it alone decides whether a hit is blocked.
     */
    private boolean shieldActive = true;

    public SkeleguardEntity(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Sets SHIELD_ACTIVE to true, matching the field's default, so a new guard shows the shield
     * animation from the start.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHIELD_ACTIVE, true);
    }

    /**
     * Saves the field rather than the synced entry under "ShieldActive"; the two agree because
     * every write sets both.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("ShieldActive", this.shieldActive);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // A tag without the key leaves both states at their default of true. When the key is
        // present, its value is also pushed into SHIELD_ACTIVE so the animation matches the loaded
        // state.
        if (pCompound.m_128441_("ShieldActive")) {
            this.shieldActive = pCompound.m_128471_("ShieldActive");
            this.f_19804_.m_135381_(SHIELD_ACTIVE, this.shieldActive);
        }
    }

    /**
     * Uses the same AbstractSummonEntity builder as PlankGolemEntity but with its own six values,
     * such as 40 where that class sets 15 and 0.5 where it sets 0.0.
     */
    public static AttributeSupplier setAttributes(){
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 40)
                .m_22268_(Attributes.f_22281_, 5)
                .m_22268_(Attributes.f_22284_, 5)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22265_();
    }

    /**
     * Follows the plank golem's goal layout but uses GenericAttackGoal. That goal's callback fires
     * "vanguard_stab" on attackController, so both names must stay identical to those registered
     * in registerControllers.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SummonFollowOwnerGoal(this));
        this.f_21345_.m_25352_(1, new GenericAttackGoal<>(this, 5, 10, 5.0, (e ->{e.triggerAnim("attackController", "vanguard_stab");}), null, false, 0.0, 0.0, 0.0,
                null, 1.0, true, 35, 40, MobEffects.f_19614_, 40, 1, () -> true, 1));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Monster.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Four controllers run together: movement through predicate, a constant loop, the shield
     * state, and attackController, whose handler always continues and plays only the triggered
     * stab.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        controllers.add(new AnimationController<>(this, "loopController", 1, this::loopPredicate));
        // Reads the synced SHIELD_ACTIVE on every evaluation, so the switch to no_shield follows the first
        // blocked hit without any trigger.
        controllers.add(new AnimationController<>(this, "shieldController", 1, this::shieldPredicate));

        controllers.add(new AnimationController<>(this, "attackController", 5,
                s -> PlayState.CONTINUE)
                .triggerableAnim("vanguard_stab", RawAnimation.begin()
                        .then("animation.skeleguard.stab", Animation.LoopType.PLAY_ONCE)));
    }

    private PlayState shieldPredicate(AnimationState<SkeleguardEntity> state) {
        if (this.f_19804_.m_135370_(SHIELD_ACTIVE)){
            state.getController().setAnimation(RawAnimation.begin().then("animation.skeleguard.shield", Animation.LoopType.LOOP));
        }else{
            state.getController().setAnimation(RawAnimation.begin().then("animation.skeleguard.no_shield", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Ignores state entirely and keeps the loop animation running on every evaluation, whatever
     * the guard is doing.
     */
    private PlayState loopPredicate(AnimationState<SkeleguardEntity> state) {
        state.getController().setAnimation(RawAnimation.begin().then("animation.skeleguard.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }


    /**
     * Uses fly rather than walk when moving; every non-moving case gets the same idle loop.
     */
    private PlayState predicate(AnimationState<SkeleguardEntity> state) {
        if (state.isMoving()){
            state.getController().setAnimation(RawAnimation.begin().then("animation.skeleguard.fly", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }else if (this.m_21224_()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.skeleguard.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }else{
            state.getController().setAnimation(RawAnimation.begin().then("animation.skeleguard.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
    }

    /**
     * The owner check applies only when m_7639_ is non-null, so sources without one still reach
     * the shield. While the shield is up, any hit of any amount is absorbed with a sound and
     * returns false without reaching super. After the shield breaks, hits go straight to super
     * without rescaling.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() != null && source.m_7639_() == this.getOwner()){
            return false;
        }
        //1st attack breaks the shield and is fully blocked
        if(shieldActive){
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12347_, SoundSource.HOSTILE, 1, 1);
            shieldActive = false;
            // Clearing only the field would stop blocking hits but leave the shield animation
            // showing. Clearing only the key would animate the break while the next hit is still
            // blocked.
            this.f_19804_.m_135381_(SHIELD_ACTIVE, false);
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }


    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // All three sounds come from vanilla SoundEvents, not from the DungeonsSounds entries that
        // PlankGolemEntity uses.
        return SoundEvents.f_12423_;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12381_;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12424_;
    }

    @Override
    public @NotNull MobType m_6336_() {
        return MobType.f_21641_;
    }
}
