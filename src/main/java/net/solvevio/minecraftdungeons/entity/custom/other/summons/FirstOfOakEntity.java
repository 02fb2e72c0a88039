/*
 * Defines a large summoned golem that fights Monster instances, follows its owner and otherwise
 * wanders, with separate GeckoLib controllers for movement, attacks and idle novelty animations.
 * Incoming damage is filtered and scaled. Hits from the owner, or from another golem of this type
 * with the same owner, are refused, three particular damage sources are multiplied, and attackers
 * holding an item with one item tag deal 1.5 times as much. While it has no target, the tick
 * sometimes starts a novelty animation, stops navigation for its length and ends it after a fixed
 * tick count.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.summons;

import net.solvevio.minecraftdungeons.entity.ai.summons.FirstOfOakAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.summons.SummonFollowOwnerGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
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

public class FirstOfOakEntity extends AbstractSummonEntity implements GeoEntity {

    /**
     * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Novelty state shared across ticks: this flag marks a novelty in progress, noveltyTicks
     * counts its ticks from 1, and noveltyType is 1 for the normal animation, 2 for the ultra rare
     * one and 0 after a new target cancels it.
     */
    private boolean isDoingNovelty = false;
    private int noveltyTicks = 0;
    private int noveltyType = 0;

    /**
     * The tick count at which a normal novelty ends; the ultra rare one ends at 110.
     */
    private static final int NOVELTY_ANIMATION = 40;

    private static final int NOVELTY_ULTRA_RARE_ANIMATION = 110;

    /**
     * A start is only attempted on ticks where the entity's tick count is a multiple of 100.
     */
    private static final int checkToDoNovelty = 100;

    public FirstOfOakEntity(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

    }

    /**
     *   Entity Properties
     */

    public static AttributeSupplier setAttributes() {
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22281_, 15.0D)
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22265_();
    }

    /*
        Entity AI Goals
     */

    @Override
    protected void m_8099_() {
        // Floating and attacking at priority 1 come before following the owner at 2, and wandering
        // at 3 has the lowest preference.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new FirstOfOakAttackGoal(this));
        this.f_21345_.m_25352_(2, new SummonFollowOwnerGoal(this));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Monster.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /*
        Entity Animation
     */

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        // Holds five named one-shot attack animations and plays nothing until one is triggered by
        // name; the 5 is its blend time in ticks.
        AnimationController<FirstOfOakEntity> attackController = new AnimationController<>(this,"attackController",5, state -> PlayState.CONTINUE)
                .triggerableAnim("shoot1", RawAnimation.begin()
                        .then("animation.first_of_oak.shoot1", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("barrage", RawAnimation.begin()
                        .then("animation.first_of_oak.barrage", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("close_shoot", RawAnimation.begin()
                        .then("animation.first_of_oak.short_range_shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon", RawAnimation.begin()
                        .then("animation.first_of_oak.summon", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("kick", RawAnimation.begin()
                        .then("animation.first_of_oak.kick", Animation.LoopType.PLAY_ONCE));

        controllers.add(attackController);


        // The two novelty animations get their own controller, so triggering them does not replace
        // what the base or attack controllers are playing.
        AnimationController<FirstOfOakEntity> noveltyController = new AnimationController<>(this,"noveltyController",5, state -> PlayState.CONTINUE)
                .triggerableAnim("novelty", RawAnimation.begin()
                        .then("animation.first_of_oak.novelty", Animation.LoopType.PLAY_ONCE)
                )
                .triggerableAnim("novelty_ultra_rare", RawAnimation.begin()
                        .then("animation.first_of_oak.novelty_ultra_rare", Animation.LoopType.PLAY_ONCE)
                );
        controllers.add(noveltyController);

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private PlayState predicate(AnimationState<FirstOfOakEntity> tAnimationState) {

        // The checks run in order: movement first, so a golem that is still moving while dying
        // shows the walk animation, then death, then idle.
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.first_of_oak.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if (this.m_21224_()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.first_of_oak.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }


        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.first_of_oak.idle", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    /**
     *   Damage Effectiveness
     */

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignore damage from owner
        if (source.m_7639_() == this.getOwner() && this.getOwner() != null) {
            return false;
        }

        // Block friendly fire from other FirstOfOakEntity summons
        if (source.m_7639_() instanceof FirstOfOakEntity golem &&
                golem.getOwner() == this.getOwner()) {
            // The owner comparison also holds when both golems have no owner, since two nulls are
            // equal, so ownerless golems cannot hurt each other either.
            return false;
        }

        // More effective damages
        if (source.equals(this.m_9236_().m_269111_().m_269233_())) {
            // Each of the three checks applies on its own, multiplying amount by 3, 2.5 or 2 when
            // the source equals that prebuilt damage source.
            amount = amount * 3.0F;
        }
        if (source.equals(this.m_9236_().m_269111_().m_269387_())) {
            amount = amount * 2.5F;
        }
        if (source.equals(this.m_9236_().m_269111_().m_269549_())) {
            amount = amount * 2.0F;
        }

        // The tag check looks at the attacker's held item; a living attacker holding a tagged item
        // turns a 10-point hit into 15.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();

            if (weapon.m_204117_(ItemTags.f_271207_)) {
                amount = amount * 1.5F;
            }
        }


        // The scaled amount, not the original one, is passed on to the parent's damage handling.
        return super.m_6469_(source, amount);
    }

    /*
        Entity Sounds
     */

    @Override
    protected @Nullable SoundEvent m_7515_() {
        return DungeonsSounds.PLANK_GOLEM_IDLE.get();
    }

    @Override
    protected @NotNull SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.PLANK_GOLEM_HURT.get();
    }

    @Override
    protected @NotNull SoundEvent m_5592_() {
        return DungeonsSounds.PLANK_GOLEM_DEATH.get();
    }


    /*
        Novelty animations
     */

    @Override
    public void m_8119_() {
        super.m_8119_();

        // A novelty can start only on every hundredth tick, with none running and no current
        // target; a float roll of at most 0.1 starts one, which is about a 10% chance per check.
        if (f_19797_ % checkToDoNovelty == 0 &&
                !isDoingNovelty &&
                this.m_5448_() == null) {

            float roll = this.f_19796_.m_188501_();
            if (roll <= 0.1) {
                isDoingNovelty = true;
                noveltyTicks = 0;
                }
        }

        if (this.isDoingNovelty) {
            // Navigation is stopped on every novelty tick, so the golem holds still until the
            // animation ends or a target appears.
            this.m_21573_().m_26573_();

            // Bail out if new target appears
            if (this.m_5448_() != null) {
                this.isDoingNovelty = false;
                this.noveltyType = 0;
            }

            this.noveltyTicks++;

            // The type is chosen only on the first counted tick: a roll of at most 0.01 (about 1%)
            // picks the ultra rare animation, anything else the normal one, and the matching
            // trigger fires once.
            if (noveltyTicks == 1) {
                float roll = this.f_19796_.m_188501_();
                if (roll <= 0.01) {
                    this.noveltyType = 2;
                } else {
                    this.noveltyType = 1;
                }

                if (this.noveltyType == 2) {
                    this.triggerAnim("noveltyController", "novelty_ultra_rare");
                }
                if (this.noveltyType == 1) {
                    this.triggerAnim("noveltyController", "novelty");
                }
            }

            // Ending clears only the flag, and noveltyType is picked again on the next start. A
            // normal novelty started on tick 300 counts 1 on that same tick and ends on tick 339.
            if (noveltyTicks >= NOVELTY_ANIMATION && this.noveltyType == 1) {
                isDoingNovelty = false;
            }
            if (noveltyTicks >= NOVELTY_ULTRA_RARE_ANIMATION && this.noveltyType == 2) {
                isDoingNovelty = false;
            }
        }
    }
}
