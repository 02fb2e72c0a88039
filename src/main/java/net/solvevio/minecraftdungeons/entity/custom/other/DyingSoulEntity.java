/*
 * Defines a hostile mob driven by GeckoLib animations. It has fixed base attribute values, a set
 * of AI goals and two animation controllers. The attack goal's callback triggers the "clap"
 * animation by name on "attackController", so the strings used there and in registerControllers
 * must match. A looping base controller picks a move or idle loop each time it is evaluated. Three
 * overrides return the mob's sounds from DungeonsSounds.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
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

public class DyingSoulEntity extends Monster implements GeoEntity {
    /**
     * A single cache bound to this instance, through which GeckoLib reads this entity's animation
     * state via getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public DyingSoulEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Starts from Monster.m_21552_() and overrides six base values, one per m_22268_ call. The
     * final m_22265_ call turns the builder into the returned supplier.
     */
    public static AttributeSupplier setAttributes(){
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 20) //health
                .m_22268_(Attributes.f_22281_, 12) //attack damage
                .m_22268_(Attributes.f_22284_, 2) //armor
                .m_22268_(Attributes.f_22283_, 1) //attack speed
                .m_22268_(Attributes.f_22278_, 0) //knockback resistance
                .m_22268_(Attributes.f_22279_, 0.3) //speed
                .m_22265_();
    }
    /**
     * Goals go into f_21345_ and targeting goals into f_21346_. Smaller numbers win, so floating
     * and attacking (1) outrank strolling (3), and players and hurt-by retaliation (1) outrank
     * iron golems (2).
     */
    @Override
    protected void m_8099_(){
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The lambda is how the attack goal starts the visual: it fires the one-shot "clap"
        // registered on "attackController". Renaming either string in only one place leaves the
        // attack without its animation.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<DyingSoulEntity>(this, 10, 20, 3, dyingSoulEntity -> {
            dyingSoulEntity.triggerAnim("attackController", "clap");
        }, DungeonsSounds.WRAITH_ATTACK.get(), false, 0, 0, 0, ParticleTypes.f_123796_, 1, true, 25, 25, MobEffects.f_19613_, 100, 1, () -> true, 1));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base controller with a 7-tick transition, which asks predicate on each evaluation for a
        // walking or idle loop.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        // Its handler returns CONTINUE without ever setting an animation, so this controller plays
        // only what is triggered on it, and "clap" runs once per trigger.
        AnimationController<DyingSoulEntity> attack = new AnimationController<>(this, "attackController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("clap",
                        RawAnimation.begin().then("animation.dying_soul.clap", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);
    }
    /**
     * Picks the loop from movement alone: the move loop while isMoving() is true, otherwise the
     * idle loop whichever way the m_21224_ check goes, since both remaining branches set the same
     * animation.
     */
    private PlayState predicate(AnimationState<DyingSoulEntity> animationState) {
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.dying_soul.move", Animation.LoopType.LOOP));
        } else if (this.m_21224_()){
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.dying_soul.idle", Animation.LoopType.LOOP));
        } else {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.dying_soul.idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    /**
     * The three sound overrides return the WRAITH_IDLE, WRAITH_HURT and WRAITH_DEATH entries,
     * resolved through get() each time they are called.
     */
    @Nullable @Override protected net.minecraft.sounds.SoundEvent m_7515_() { return DungeonsSounds.WRAITH_IDLE.get(); }
    @NotNull @Override protected net.minecraft.sounds.SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource damageSource) { return DungeonsSounds.WRAITH_HURT.get(); }
    @NotNull @Override protected net.minecraft.sounds.SoundEvent m_5592_() { return DungeonsSounds.WRAITH_DEATH.get(); }
}
