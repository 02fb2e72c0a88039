/*
 * Defines a skeleton-based mob whose shield absorbs the first hit it takes. The shield state lives
 * in a plain field and a synced data entry that every shown write updates together. It is saved
 * and loaded under the "ShieldActive" tag, cleared in m_6469_, and read by shieldPredicate to
 * choose the shield or no-shield loop. Each time the mob is added to a world it rolls one of three
 * kneel poses. While setKneeling(true) holds, every tick sets two flags and re-triggers that pose.
 * The attack goal triggers a stab animation whose sound keyframes are routed to onSoundKeyframe.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;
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

public class EliteVanguardEntity extends AbstractSkeleton implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Synced copy of shieldActive, using a boolean serializer. shieldPredicate reads this copy
     * rather than the field, so any code that changes the shield must set both.
     */
    private static final EntityDataAccessor<Boolean> SHIELD_ACTIVE = SynchedEntityData.m_135353_(EliteVanguardEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Starts true and is cleared by the first incoming damage. Nothing shown sets it back. A synced
     * copy drives shieldController.
     */
    private boolean shieldActive = true;
    /**
     * Starts false and changes only through setKneeling; while it is true, m_8119_ reapplies the
     * kneel on every tick.
     */
    private boolean isKneeling = false;
    /**
     * Stays 0 until randomKneel runs from onAddedToWorld, then holds 1, 2 or 3. A 0 makes the
     * kneel branch in m_8119_ trigger no animation.
     */
    private int kneelChoice = 0;
    public EliteVanguardEntity(EntityType<? extends AbstractSkeleton> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Defines SHIELD_ACTIVE with a default of true, matching the field's initial value so both
     * copies agree before any load.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHIELD_ACTIVE, true);
    }
    /**
     * Persists only the field; on load the synced value is rebuilt from it.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("ShieldActive", this.shieldActive);
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key leaves both copies at their default of true, so an entity saved without it
        // comes back shielded.
        if (tag.m_128441_("ShieldActive")) {
            this.shieldActive = tag.m_128471_("ShieldActive");
            this.f_19804_.m_135381_(SHIELD_ACTIVE, this.shieldActive);
        }
    }
    /**
     * Builds on AbstractSkeleton.m_21552_() and overrides six base values. Health 50 and armor 6
     * only matter once the shield has absorbed its one hit, because m_6469_ stops that hit before
     * super.
     */
    public static AttributeSupplier setAttributes(){
        return AbstractSkeleton.m_21552_()
                .m_22268_(Attributes.f_22276_, 50) //health
                .m_22268_(Attributes.f_22281_, 5) //attack damage
                .m_22268_(Attributes.f_22284_, 6) //armor
                .m_22268_(Attributes.f_22283_, 1) //attack speed
                .m_22268_(Attributes.f_22278_, 1) //knockback resistance
                .m_22268_(Attributes.f_22279_, 0.3) //speed
                .m_22265_();
    }
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The callback fires the one-shot "vanguard_stab" on "attackController", whose sound
        // keyframes go to onSoundKeyframe.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<>(this, 5, 12, 5, vanguard -> {
            vanguard.triggerAnim("attackController", "vanguard_stab");
            }, null,
                false, 0, 0, 0, null, 1,
                true, 35, 40, MobEffects.f_19614_,
                40, 1, () -> true, 1));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }
    @Override
    public boolean m_5825_(){
        // immune to fire
        return true;
    }
    @Override
    protected SoundEvent m_7878_(){
        return SoundEvents.f_12383_;
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        // A 1-tick transition makes the switch to no_shield show almost at once after the breaking
        // hit.
        controllers.add(new AnimationController<>(this, "shieldController", 1, this::shieldPredicate));
        AnimationController<EliteVanguardEntity> attack = new AnimationController<>(this, "attackController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("vanguard_stab", RawAnimation.begin().then("animation.vanguard.stab", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        // Three looping kneel poses. The always-CONTINUE handler means only triggerAnim calls from
        // m_8119_ start them.
        AnimationController<EliteVanguardEntity> kneel = new AnimationController<>(this, "kneelController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("kneel1", RawAnimation.begin().then("animation.vanguard.kneel", Animation.LoopType.LOOP))
                .triggerableAnim("kneel2", RawAnimation.begin().then("animation.vanguard.kneel2", Animation.LoopType.LOOP))
                .triggerableAnim("kneel3", RawAnimation.begin().then("animation.vanguard.kneel3", Animation.LoopType.LOOP));
        controllers.add(attack);
        controllers.add(kneel);
    }
    /**
     * Reads the synced value on each evaluation, so the loop changes on the next pass after
     * m_6469_ or a load updates it.
     */
    private PlayState shieldPredicate(AnimationState<EliteVanguardEntity> state) {
        if (this.f_19804_.m_135370_(SHIELD_ACTIVE)){
            state.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.shield", Animation.LoopType.LOOP));
        } else {
            state.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.no_shield", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }
    /**
     * The move loop plays while isMoving() is true, otherwise the idle loop, whichever way the
     * m_21224_ check goes.
     */
    private PlayState predicate(AnimationState<EliteVanguardEntity> animationState) {
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.walk", Animation.LoopType.LOOP));
        } else if (this.m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.idle", Animation.LoopType.LOOP));
        } else {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }
    /**
     * Runs the parent tick first. While kneeling, it calls m_20331_ and m_21557_ with true and
     * re-triggers the chosen pose on every tick; for example, kneelChoice 2 fires "kneel2" each
     * tick.
     */
    @Override
    public void m_8119_(){
        super.m_8119_();
        if(this.isKneeling){
            this.m_20331_(true);
            this.m_21557_(true);
            if (this.kneelChoice == 1){
                triggerAnim("kneelController", "kneel1");
            } else if (this.kneelChoice == 2){
                triggerAnim("kneelController", "kneel2");
            } else if (this.kneelChoice == 3) {
                triggerAnim("kneelController", "kneel3");
            }
        }
    }
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (shieldActive) {
            this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.VANGUARD_SHIELD_BREAK.get(), SoundSource.HOSTILE, 1, 1);
            this.shieldActive = false;
            this.f_19804_.m_135381_(SHIELD_ACTIVE, false);
            return false;
        }
        return super.m_6469_(source, amount);
    }
    @Override
    public void onAddedToWorld(){
        super.onAddedToWorld();
        this.randomKneel();
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Nullable @Override protected net.minecraft.sounds.SoundEvent m_7515_() { return DungeonsSounds.VANGUARD_IDLE.get(); }
    @NotNull @Override protected net.minecraft.sounds.SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource damageSource) { return DungeonsSounds.VANGUARD_HURT.get(); }
    @NotNull @Override protected net.minecraft.sounds.SoundEvent m_5592_() { return DungeonsSounds.VANGUARD_DEATH.get(); }
    /**
     * Only a change from true to false calls m_20331_ and m_21557_ with false, undoing what
     * m_8119_ applied. Calling it with true, or with false when already false, leaves those flags
     * alone. The method returns the new value.
     */
    public boolean setKneeling(boolean isKneeling) {
        if (!isKneeling && this.isKneeling) {
            this.m_20331_(false);
            this.m_21557_(false);
        }
        return this.isKneeling = isKneeling;
    }
    private boolean isKneeling() {
        return this.isKneeling;
    }
    /**
     * Splits one m_188501_ roll into three bands: up to 0.33 gives 1, up to 0.66 gives 2, and
     * anything higher gives 3. For example, 0.5 picks kneel2. The choice is not saved and is
     * rolled again on each onAddedToWorld.
     */
    private void randomKneel(){
        RandomSource random = this.m_217043_();
        float roll = random.m_188501_();
        if (roll <= 0.33){
            this.kneelChoice = 1;
        } else if (roll <= 0.66) {
            this.kneelChoice = 2;
        } else {
            this.kneelChoice = 3;
        }
    }
    /**
     * Handles sound keyframes from attackController. Keyframes without a sound key return early.
     * Only the "stab" key plays anything: VANGUARD_STAB at the entity's coordinates with volume
     * and pitch 1, and only when the level's f_46443_ flag is set. Any other key falls through the
     * switch and plays nothing.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }

        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "stab" -> {
                    this.m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.VANGUARD_STAB.get(), SoundSource.BLOCKS, 1, 1, false);
                }
            }
        }
    }
}
