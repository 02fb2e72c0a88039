/*
 * Defines a summoned golem that is animated through GeckoLib controllers, filters and rescales the
 * damage it receives, and now and then plays an idle novelty animation. The novelty logic lives in
 * m_8119_ as a small state machine. A periodic roll sets isDoingNovelty. The first call after that
 * picks a variant and fires it on noveltyController. A call counter then ends the run.
 * attackController and noveltyController play only what is triggered by name, so their registered
 * names and the triggering strings must stay identical.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.summons;

import net.solvevio.minecraftdungeons.entity.ai.summons.PlankGolemAttackGoal;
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

public class PlankGolemEntity extends AbstractSummonEntity implements GeoEntity {
    /**
     * A single GeckoLib cache for this instance, returned as is by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /*
    Novelty 10% chance every 5 seconds of idling to play a novelty animation
    Lasts for 2 seconds and then returns to idle animation
     */
    private boolean isDoingNovelty = false;
    /**
     * Counts calls to m_8119_ since the current novelty began; it is reset to 0 when one starts
     * and compared against the two length constants below.
     */
    private int noveltyTicks = 0;
    /**
     * 0 means no variant is chosen yet or the run was cancelled, 1 the common novelty and 2 the
     * ultra rare one; the value selects which length constant ends the run.
     */
    private int noveltyType = 0;
    /**
     * Run length in m_8119_ calls for variant 1; variant 2 uses the longer 110.
     */
    private static final int NOVELTY_ANIMATION = 40;
    private static final int NOVELTY_ULTRA_RARE_ANIMATION = 110;
    
    /**
     * Period of the start roll: a new novelty is considered only when f_19797_ is 0, 100, 200 and
     * so on.
     */
    private static final int checkToDoNovelty = 100;

    public PlankGolemEntity(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Starts from the shared AbstractSummonEntity builder and sets six attribute values on it,
     * such as 15 and 6.5 for the first two, before m_22265_ builds the result.
     */
    public static AttributeSupplier setAttributes(){
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 15)
                .m_22268_(Attributes.f_22281_, 6.5)
                .m_22268_(Attributes.f_22284_, 1.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    /**
     * Adds four goals to f_21345_ and two to f_21346_. The number passed with each goal orders it
     * against the others, and FloatGoal and PlankGolemAttackGoal share 1.
     * NearestAttackableTargetGoal picks from any Monster.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SummonFollowOwnerGoal(this));
        this.f_21345_.m_25352_(1, new PlankGolemAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Monster.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // GeckoLib's third argument is the transition length, so the walk/idle switch blends over
        // 7 ticks while the triggered controllers use 5.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        // The handler always returns CONTINUE and never sets an animation, so this controller
        // plays only "shoot" or "kick" when something triggers them by those names.
        AnimationController<PlankGolemEntity> attack = new AnimationController<PlankGolemEntity>(this, "attackController", 5, s -> PlayState.CONTINUE).triggerableAnim("shoot", RawAnimation.begin().then("animation.plank_golem.shoot", Animation.LoopType.PLAY_ONCE)).triggerableAnim("kick", RawAnimation.begin().then("animation.plank_golem.melee", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);
        // "novelty" and "novelty_ultra_rare" must match the strings passed to triggerAnim in
        // m_8119_ exactly, since that is the only place these clips are started.
        AnimationController<PlankGolemEntity> novelty = new AnimationController<PlankGolemEntity>(this, "noveltyController", 5, s -> PlayState.CONTINUE).triggerableAnim("novelty", RawAnimation.begin().then("animation.plank_golem.novelty", Animation.LoopType.PLAY_ONCE)).triggerableAnim("novelty_ultra_rare", RawAnimation.begin().then("animation.plank_golem.novelty_ultra_rare", Animation.LoopType.PLAY_ONCE));
        controllers.add(novelty);
    }

    /**
     * Chooses the walk loop whenever state reports movement; both remaining branches set the same
     * idle loop, so any non-moving state shows idle.
     */
    private PlayState predicate(AnimationState<PlankGolemEntity> state) {
        if (state.isMoving()){
            state.getController().setAnimation(RawAnimation.begin().then("animation.plank_golem.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }else if (this.m_21224_()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.plank_golem.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }else{
            state.getController().setAnimation(RawAnimation.begin().then("animation.plank_golem.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
    }

    /**
     * Returns false without calling super when the source's m_7639_ is this golem's non-null
     * owner, or is another PlankGolemEntity whose owner equals this one's; == also matches when
     * both owners are null. Any other damage is rescaled first and then handed to super.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() == this.getOwner() && this.getOwner() != null){
            return false;
        }
        if (source.m_7639_() instanceof PlankGolemEntity golem && golem.getOwner() == this.getOwner()){
            return false;
        }
        // Integer.MAX_VALUE converts to a float of about 2.1e9, and the later multipliers still
        // apply to that value.
        if(source.equals(this.m_9236_().m_269111_().m_269233_())){
            amount = Integer.MAX_VALUE;
        }
        if(source.equals(this.m_9236_().m_269111_().m_269387_())){
            amount = amount * 4;
        }
        if(source.equals(this.m_9236_().m_269111_().m_269549_())){
            amount = amount * 4;
        }
        // Each check is independent, so the factors stack: a hit of 3 that matches a 4x source and
        // comes from an attacker holding an item in this tag becomes 3 × 4 × 2 = 24.
        if (source.m_7639_() instanceof LivingEntity living && living.m_21205_().m_204117_(ItemTags.f_271207_)){
            amount = amount * 2;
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
        return DungeonsSounds.PLANK_GOLEM_IDLE.get();
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.PLANK_GOLEM_HURT.get();
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.PLANK_GOLEM_DEATH.get();
    }

    /**
     * super runs before the novelty logic. A run may start only on a multiple-of-100 value of
     * f_19797_, when none is running and m_5448_() is null. The 10% start roll and the 5% variant
     * roll together give the ultra rare clip 0.1 × 0.05 = 0.5% per check.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if(f_19797_ % checkToDoNovelty == 0 && !isDoingNovelty && this.m_5448_() == null){
            float roll = this.f_19796_.m_188501_();
            if(roll <= 0.1){ //10% chance to do novelty
                isDoingNovelty = true;
                noveltyTicks = 0;
            }
        }

        if(isDoingNovelty){
            this.m_21573_().m_26573_(); //stop moving about
            // A non-null m_5448_() clears the flag and the type, but the rest of this block still
            // runs on the same call, so noveltyTicks is incremented once more.
            if (this.m_5448_() != null) {
                isDoingNovelty = false;
                noveltyType = 0;
            }
            this.noveltyTicks++;
            // The variant is rolled only on the first counted call, so it stays fixed for the
            // whole run: a roll of at most 0.05 gives type 2, and anything higher gives type 1.
            if (noveltyTicks == 1){
                float roll = this.f_19796_.m_188501_();
                if (roll <= 0.05) {
                    noveltyType = 2;
                } else {
                    noveltyType = 1;
                }
                if (noveltyType == 2){
                    this.triggerAnim("noveltyController", "novelty_ultra_rare" );
                }
                if (noveltyType == 1){
                    this.triggerAnim("noveltyController", "novelty" );
                }

            }
            // Type 1 ends on the 40th counted call and type 2 on the 110th; when noveltyType is 0,
            // neither check matches.
            if(noveltyTicks >= NOVELTY_ANIMATION && noveltyType == 1){
                isDoingNovelty = false;
            }

            if(noveltyTicks >= NOVELTY_ULTRA_RARE_ANIMATION && noveltyType == 2){
                isDoingNovelty = false;
            }
        }

    }
}
