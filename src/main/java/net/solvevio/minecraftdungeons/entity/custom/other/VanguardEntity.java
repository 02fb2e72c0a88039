/*
 * A skeleton-based mob, animated through GeckoLib, whose shield soaks up the first hit it takes.
 * The shield state lives in two places, and both must be changed together. The plain field is what
 * the damage override checks and what is saved. The synced entry SHIELD_ACTIVE is what the shield
 * animation controller reads. A kneel pose is picked at random when the entity joins a world.
 * While setKneeling has it kneeling, every tick re-triggers that pose's looping animation. The
 * stab animation is fired by the attack goal through a triggerable controller, and its sound
 * keyframes play the stab sound on the client.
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

public class VanguardEntity  extends AbstractSkeleton implements GeoEntity {
    /**
     * Single-instance GeckoLib cache that holds this entity's animation state;
     * getAnimatableInstanceCache hands it to the library.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Class-wide synced key. m_8097_ registers it with a default of true, and shieldPredicate
     * reads it, so the shield pose shows on clients that never run the damage code.
     */
    private static final EntityDataAccessor<Boolean> SHIELD_ACTIVE = SynchedEntityData.m_135353_(VanguardEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Starts true and is only ever cleared here, so a broken shield stays broken. Any code that
     * turns it back on must also write SHIELD_ACTIVE, or the animation and the damage check will
     * disagree.
     */
    private boolean shieldActive = true;
    /**
     * Starts false and is changed only by setKneeling, so no kneel animation plays until some
     * caller turns it on.
     */
    private boolean isKneeling = false;
    /**
     * Stays 0 until randomKneel runs, and 0 matches no branch in the tick, so kneeling with choice
     * 0 triggers no pose.
     */
    private int kneelChoice = 0; // 1-3

    public VanguardEntity(EntityType<? extends AbstractSkeleton> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        return AbstractSkeleton.m_21552_()
                .m_22268_(Attributes.f_22276_, 35.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.3D).m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Of the goal's many positional arguments, only the lambda is tied to this class. Its
        // controller name "attackController" and key "vanguard_stab" must match those registered
        // in registerControllers, or nothing plays.
        this.f_21345_.m_25352_(1,
                new GenericAttackGoal<>(
                        this,
                        5,
                        12,
                        5.0D,
                        mob -> mob.triggerAnim("attackController", "vanguard_stab"),
                        null,
                        false,
                        0.0D,
                        0.0D,
                        0.0D,
                        null,
                        1.0f,
                        true,
                        35,
                        40,
                        null,
                        0,
                        0,
                        () -> true,
                        1
                )
        );
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        // HurtByTargetGoal gets an empty class array, so no attacker type is excluded from
        // retaliation.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[]{}));
    }

    public boolean m_5825_() {
        return true;
    }

    protected SoundEvent m_7878_() {
        return SoundEvents.f_12383_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The third constructor argument is the transition length in ticks when switching
        // animations: 7 for movement, 1 for the shield and 5 for the triggerable controllers.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        controllers.add(new AnimationController<>(this, "shieldController", 1, this::shieldPredicate));
        // The predicate only returns CONTINUE, so this controller plays nothing until triggerAnim
        // names "vanguard_stab"; sound keyframes in that animation go to onSoundKeyframe.
        AnimationController<VanguardEntity> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("vanguard_stab", RawAnimation.begin().then("animation.vanguard.stab", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe)
                ;
        // The keys kneel1 to kneel3 line up with kneelChoice values 1 to 3 in the tick method.
        AnimationController<VanguardEntity> kneel = new AnimationController<>(this, "kneelController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("kneel1", RawAnimation.begin().then("animation.vanguard.kneel", Animation.LoopType.LOOP))
                .triggerableAnim("kneel2", RawAnimation.begin().then("animation.vanguard.kneel2", Animation.LoopType.LOOP))
                .triggerableAnim("kneel3", RawAnimation.begin().then("animation.vanguard.kneel3", Animation.LoopType.LOOP));
        controllers.add(attack);
        controllers.add(kneel);
    }

    private PlayState shieldPredicate(AnimationState<VanguardEntity> state) {
        // Reads the synced value, not the field, because the field is only changed by server-side
        // damage handling.
        if (this.f_19804_.m_135370_(SHIELD_ACTIVE)) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.shield", Animation.LoopType.LOOP));
        } else {
            state.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.no_shield", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Moving picks the walk loop. Both other paths pick the same idle loop, so any state that is
     * not moving ends in idle.
     */
    private PlayState predicate(AnimationState<VanguardEntity> state) {
        if (state.isMoving()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (this.m_21224_()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        state.getController().setAnimation(RawAnimation.begin().then("animation.vanguard.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // A tag without "ShieldActive" leaves the shield on, its default. When the key is present,
        // the synced copy is updated too, so clients match the loaded state.
        if (pCompound.m_128441_("ShieldActive")) {
            this.shieldActive = pCompound.m_128471_("ShieldActive");
            this.f_19804_.m_135381_(SHIELD_ACTIVE, this.shieldActive);
        }
    }

    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("ShieldActive", this.shieldActive);
    }

    protected void m_8097_() {
        super.m_8097_();
        // Registers the synced entry with the shield on; this must run before anything reads
        // SHIELD_ACTIVE.
        this.f_19804_.m_135372_(SHIELD_ACTIVE, true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The two flag setters are undone only by setKneeling(false). The trigger repeats every
        // tick the entity kneels.
        if (this.isKneeling) {
            this.m_20331_(true);
            this.m_21557_(true);
            if (this.kneelChoice == 1) {
                this.triggerAnim("kneelController", "kneel1");
            } else if (this.kneelChoice == 2) {
                this.triggerAnim("kneelController", "kneel2");
            } else if (this.kneelChoice == 3) {
                this.triggerAnim("kneelController", "kneel3");
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The first hit of any size, for example 20 damage, is dropped entirely. It plays the
        // break sound, clears both shield states and returns false. Only the second and later hits
        // reach the normal damage handling.
        if (this.shieldActive) {
            this.m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.VANGUARD_SHIELD_BREAK.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            this.shieldActive = false;
            this.f_19804_.m_135381_(SHIELD_ACTIVE, false);
            this.triggerAnim("shieldController", "shield_break");
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Picks the kneel pose each time the entity is added to a world. It does not start
        // kneeling, which still needs setKneeling(true).
        randomKneel();
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return DungeonsSounds.VANGUARD_IDLE.get();
    }

    @NotNull
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.VANGUARD_HURT.get();
    }

    @NotNull
    protected SoundEvent m_5592_() {
        return DungeonsSounds.VANGUARD_DEATH.get();
    }

    public boolean setKneeling(boolean kneeling) {
        // Only a change from kneeling to not kneeling clears the two flags that the tick sets;
        // other calls just store the value. The argument is returned unchanged.
        if (!kneeling && this.isKneeling) {
            this.m_20331_(false);
            this.m_21557_(false);
        }
        this.isKneeling = kneeling;

        return kneeling;
    }

    private boolean isKneeling() {
        return this.isKneeling;
    }

    private void randomKneel() {
        RandomSource random = this.m_217043_();
        float roll = random.m_188501_();
        // Splits the roll into thirds: 0.2 gives pose 1, 0.5 gives pose 2, 0.9 gives pose 3.
        // Exactly 0.33 still counts as pose 1.
        if (roll <= 0.33) {
            this.kneelChoice = 1;
        } else if (roll <= 0.66) {
            this.kneelChoice = 2;
        } else {
            this.kneelChoice = 3;
        }
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        // Keyframes without a sound name are ignored. The sound is played only when the level's
        // client flag is set, and only the key "stab" is handled.
        if (key == null) return;
        if (this.m_9236_().f_46443_) {
            // Client side
            switch (key) {
                case "stab" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.VANGUARD_STAB.get(),
                            SoundSource.BLOCKS,
                            1.0F, 1.0F, false
                    );
                }
            }
        }
    }
}
