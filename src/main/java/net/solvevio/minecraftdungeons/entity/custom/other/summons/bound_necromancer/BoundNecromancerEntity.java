/*
 * A summoned necromancer ally that follows and fights for its owner, animated through GeckoLib.
 * Two boolean flags, knife state and partymancer, are kept both in synced entity data and in plain
 * fields: the setters write both copies, the getters read the synced copy, and save and load go
 * through the plain fields and the setters. The main animation controller picks walk, idle or
 * death clips from the knife flag, while a second controller plays only the attack clips that
 * other code triggers by name. Damage from the owner or from a BoundStaffEntity this necromancer
 * owns is refused, and on m_6667_ it handles its tagged skeleguards and puts NO_SUMMON on its
 * owner.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer;

import java.util.List;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.ai.summons.BoundNecromancerAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.summons.SummonFollowOwnerGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.SkeleguardEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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

public class BoundNecromancerEntity extends AbstractSummonEntity implements GeoEntity {


    /**
     * One GeckoLib instance cache for this entity, handed out by getAnimatableInstanceCache so
     * both controllers keep their state between frames.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Plain copies of the synced flags; m_7380_ saves from these, so they stay current only
     * because the setters write both copies.
     */
    private boolean isInKnifeState = false;
    private boolean isPartymancer = false;

    /**
     * Synced flags read by the getters and so by the animation predicate; their starting values
     * are registered in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> IS_IN_KNIFE_STATE =
            SynchedEntityData.m_135353_(BoundNecromancerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_PARTYMANCER =
            SynchedEntityData.m_135353_(BoundNecromancerEntity.class, EntityDataSerializers.f_135035_);

    public BoundNecromancerEntity(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Replaces the entity's move control with a BossMoveControl built with the argument 15.
        this.f_21342_ = new BossMoveControl(this, 15);
    }

    @Override
    protected void m_8097_() {
        // super runs first so the inherited entries are registered too; both flags start false
        // until a setter or a load changes them.
        super.m_8097_();
        this.f_19804_.m_135372_(IS_IN_KNIFE_STATE, false);
        this.f_19804_.m_135372_(IS_PARTYMANCER, false);
    }

    public static AttributeSupplier setAttributes(){
        // Starts from AbstractSummonEntity.m_21552_(), overrides six attributes with the values
        // below, and m_22265_() builds the final supplier.
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 120.0)
                .m_22268_(Attributes.f_22281_, 5.0d)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22268_(Attributes.f_22279_, 0.3).m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21345_.m_25352_(2, new SummonFollowOwnerGoal(this));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));

        // Shares priority 1 with FloatGoal, so both rank ahead of following the owner at 2 and
        // strolling at 3.
        this.f_21345_.m_25352_(1, new BoundNecromancerAttackGoal(this));

        // Both target goals sit at priority 1: one picks the nearest Monster it must be able to
        // see, the other answers whatever hurts it.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base controller blends between clips over 7 ticks and asks predicate which looping
        // clip to play.
        controllers.add(
                new AnimationController<>(this, "controller", 7, this::predicate));

        // This predicate always continues and sets no clip, so the controller plays only what is
        // triggered under the seven names below; a caller's name must match one of these keys
        // exactly.
        AnimationController<BoundNecromancerEntity> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE);
        attack.triggerableAnim("shoot", RawAnimation.begin().then("animation.bound_necromancer.shoot", Animation.LoopType.PLAY_ONCE));
        attack.triggerableAnim("summon", RawAnimation.begin().then("animation.bound_necromancer.summon", Animation.LoopType.PLAY_ONCE));
        attack.triggerableAnim("staff_slam", RawAnimation.begin().then("animation.bound_necromancer.staff_slam", Animation.LoopType.PLAY_ONCE));
        attack.triggerableAnim("slash1", RawAnimation.begin().then("animation.bound_necromancer.slash1", Animation.LoopType.PLAY_ONCE));
        attack.triggerableAnim("slash2", RawAnimation.begin().then("animation.bound_necromancer.slash2", Animation.LoopType.PLAY_ONCE));
        attack.triggerableAnim("slash3", RawAnimation.begin().then("animation.bound_necromancer.slash3", Animation.LoopType.PLAY_ONCE));
        attack.triggerableAnim("empower_spell", RawAnimation.begin().then("animation.bound_necromancer.empower_spell", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);
    }

    /**
     * Movement is checked before m_21224_(), so a moving entity gets a walk clip even when
     * m_21224_() is true. Only the walk and idle clips differ by knife state, and the death clip
     * is the same in both branches. For example, with the knife flag true, no movement and
     * m_21224_() false, the result is knife_state_idle.
     */
    private PlayState predicate(AnimationState<BoundNecromancerEntity> animationState) {
        if(isInKnifeState()) {

            if(animationState.isMoving()) {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_necromancer.knife_state_walk", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            if(this.m_21224_()) {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_necromancer.death", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            } else {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_necromancer.knife_state_idle", Animation.LoopType.LOOP));
            }
        } else {
            if(animationState.isMoving()) {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_necromancer.walk", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            if(this.m_21224_()) {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_necromancer.death", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            } else {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_necromancer.idle", Animation.LoopType.LOOP));
            }
        }
        return PlayState.CONTINUE;
    }

    private PlayState sizePredicate(AnimationState<BoundNecromancerEntity> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.bound_necromancer.sized", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Damage whose pSource.m_7639_() is the owner is refused. When getOwner() is null, no
        // source is refused on this check.
        if (this.getOwner() != null && pSource.m_7639_() == this.getOwner()) {
            return false;
        }
        // Hits whose source entity is a BoundStaffEntity owned by this necromancer are refused as
        // well; staffs with any other owner fall through to the normal damage handling.
        if(pSource.m_7639_() instanceof BoundStaffEntity boundStaff) {
            if(boundStaff.getOwner() == this) {
                return false;
            }
        }

        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }


    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Plays the idle sound itself at volume 2 and pitch 1, then returns null rather than
        // handing an event back to the caller.
        this.m_5496_(DungeonsSounds.NECROMANCER_IDLE.get(), 2, 1.0f);
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Unlike the idle and death sounds, the hurt sound is returned to the caller instead of
        // being played here.
        return DungeonsSounds.NECROMANCER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        // Same pattern as the idle sound: the death sound is played directly at volume 2 and pitch
        // 1, and null is returned.
        this.m_5496_(DungeonsSounds.NECROMANCER_DEATH.get(), 2, 1.0f);
        return null;
    }

    @NotNull
    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    public void setInKnifeState(boolean knifeState) {
        // The synced entry and the plain field change together; m_7380_ saves the field while
        // isInKnifeState() reads the synced entry, so they must not drift apart.
        this.f_19804_.m_135381_(IS_IN_KNIFE_STATE, knifeState);
        isInKnifeState = knifeState;
    }
    public boolean isInKnifeState() {
        return this.f_19804_.m_135370_(IS_IN_KNIFE_STATE);
    }

    public void setIsPartymancer(boolean partymancer) {
        // Same two writes as setInKnifeState, for the partymancer flag.
        this.f_19804_.m_135381_(IS_PARTYMANCER, partymancer);
        isPartymancer = partymancer;
    }
    public boolean isPartymancer() {
        return this.f_19804_.m_135370_(IS_PARTYMANCER);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // These keys must match the ones read back in m_7378_.
        tag.m_128379_("KnifeState", isInKnifeState);
        tag.m_128379_("IsPartymancer", isPartymancer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Going through the setters restores both the synced entry and the plain field from the
        // saved tag.
        setInKnifeState(tag.m_128471_("KnifeState"));
        setIsPartymancer(tag.m_128471_("IsPartymancer"));
    }

    @Override
    public void m_6667_(DamageSource pDamageSource) {
        // The parent handling runs before the guards are looked up and the owner is affected.
        super.m_6667_(pDamageSource);

        // Guards are matched by a tag ending in this entity's m_20148_(), searched within
        // m_20191_().m_82400_(40). For example, a value X gives the tag
        // spawned_by_bound_necromancer_X, so guards carrying another necromancer's tag are left
        // alone.
        List<SkeleguardEntity> guards = this.m_9236_().m_6443_(SkeleguardEntity.class, this.m_20191_().m_82400_(40),
                e -> e.m_19880_().contains("spawned_by_bound_necromancer_" + this.m_20148_())
        );

        // The owner, if any, gets NO_SUMMON for 400 ticks, which is 20 seconds at 20 ticks per
        // second; with no owner this step is skipped.
        if(this.getOwner() != null) {
            this.getOwner().m_7292_(new MobEffectInstance(DungeonsEffects.NO_SUMMON.get(), 400));
        }
        // The skeleguards this necromancer spawned die with it
        for(SkeleguardEntity guard : guards) {
            // Both sounds play from each guard at pitch 0 before m_6074_ is called on it.
            guard.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2, 0);
            guard.m_5496_(DungeonsSounds.RESONANCE_CRYSTAL_DEACTIVATE.get(), 0.75f, 0);
            guard.m_6074_();
            guard.m_6074_();
        }
    }
}
