/*
 * Defines a hostile GeckoLib-animated monster that plays a one-time spawn animation and can be
 * flagged as stronger. onAddedToWorld starts the intro unless the HasPlayedIntro flag says it
 * already ran. The per-tick method then counts 18 ticks, holds m_21557_ at true during them and
 * stops the triggered spawn animation. Goals from m_8099_ include a GenericAttackGoal whose
 * callback fires the attack animation, while predicate switches between looping walk and idle.
 * IsStronger and HasPlayedIntro are written to and read back from the CompoundTag so they survive
 * reloads.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class RedstoneCubeEntity extends Monster implements GeoEntity {
    /**
     * Returned by getAnimatableInstanceCache, so GeckoLib keeps every controller's state for this
     * entity in this one cache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Set only through setOwner and read only through getOwner within this class.
     */
    private LivingEntity owner;
    private boolean hasPickedTarget = false;
    private Monster target = null;
    private boolean isStronger = false;

    /**
     * hasPlayedIntro is saved and blocks a replay, shouldPlayIntro marks an intro in progress, and
     * introTicks counts its ticks without being reset or saved.
     */
    private boolean hasPlayedIntro = false;
    private boolean shouldPlayIntro = false;
    private int introTicks = 0;

    public RedstoneCubeEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }


    /**
     * Starts from Monster.m_21552_ and overrides six base values before building the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 24D)
                .m_22268_(Attributes.f_22281_, 8D)
                .m_22268_(Attributes.f_22284_, 0D)
                .m_22268_(Attributes.f_22283_, 1D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Priority 1 goals are weighed before the priority-3 stroll. f_21345_ gets floating, attacking
     * and strolling, and f_21346_ gets player targeting and retaliation.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // This lambda is the only place the attack animation is triggered. Its controller and
        // animation names must match the triggerableAnim registered in registerControllers, or
        // nothing plays.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<>(
                this,
                8,
                12,
                3.0,
                redstoneCube -> redstoneCube.triggerAnim("attackController", "attack"),
                DungeonsSounds.REDSTONE_GOLEM_DEATH_PULSE.get(),
                false,
                0, 0, 0,
                null,
                1.0,
                true,
                20,
                20,
                null,
                0,
                0,
                () -> true,
                1
        ));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /**
     * Three controllers run side by side: "controller" loops movement from predicate, while
     * attackController and introController play only when triggered by name. The number before
     * each handler is the transition length in ticks, so attack blends in over 7 ticks and spawn
     * starts at once.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        AnimationController<RedstoneCubeEntity> attack = new AnimationController<>(this, "attackController", 7, s -> PlayState.CONTINUE)
                .triggerableAnim("attack", RawAnimation.begin()
                        .then("animation.redstone_cube.attack", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);

        AnimationController<RedstoneCubeEntity> intro = new AnimationController<>(this, "introController", 0, s -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin()
                        .then("animation.redstone_cube.spawn", Animation.LoopType.PLAY_ONCE));
        controllers.add(intro);
    }


    /**
     * Returns CONTINUE on both paths, so the base controller never stops and falls back to idle
     * whenever GeckoLib reports no movement.
     */
    private PlayState predicate(AnimationState<RedstoneCubeEntity> tAnimationState) {
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_cube.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_cube.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.SQUALL_GOLEM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.SQUALL_GOLEM_DEATH.get();
    }

    /**
     * Damage whose source entity is a RedstoneMonstrosityEntity is refused with false before super
     * runs. Every other source goes through the normal path.
     */
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (pSource.m_7639_() instanceof RedstoneMonstrosityEntity) return false;
        return super.m_6469_(pSource, pAmount);

    }

    public boolean m_6128_() { return true; }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    /**
     * super runs first. During the intro, m_21557_(true) is reapplied on every tick. Example:
     * ticks 1 to 17 keep it held, and on tick 18 the spawn animation is stopped, the hold is
     * released and hasPlayedIntro is set so a save won't replay it.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (shouldPlayIntro) {
            this.m_21557_(true);
            introTicks++;
            if (introTicks >= 18) {
                this.stopTriggeredAnimation("introController", "spawn");
                this.m_21557_(false);
                shouldPlayIntro = false;
                hasPlayedIntro = true;
            }
        }

        // Only a stronger cube emits particles, and only on a ServerLevel, one particle per tick.
        if (isStronger() && this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(
                    ParticleTypes.f_123756_,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    1, // count
                    0.5, 0.5, 0.5, // random offset from center
                    2.0 // speed of movement
            );
        }
    }

    public void setStronger(boolean stronger) {
        this.isStronger = stronger;
    }

    public boolean isStronger() {
        return isStronger;
    }

    /**
     * Only the two flags are saved, so a cube unloaded mid-intro keeps HasPlayedIntro false and
     * restarts the intro from tick 0 when it is added again.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("IsStronger", this.isStronger);
        pCompound.m_128379_("HasPlayedIntro", hasPlayedIntro);
    }

    /**
     * IsStronger keeps its current value when the key is absent. HasPlayedIntro has no presence
     * check, so whatever m_128471_ returns for a missing key decides whether the intro plays.
     */
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        if (pCompound.m_128441_("IsStronger")) {
            this.isStronger = pCompound.m_128471_("IsStronger");
        }
        hasPlayedIntro = pCompound.m_128471_("HasPlayedIntro");
    }

    /**
     * Depends on hasPlayedIntro already holding the loaded value when this runs. Otherwise a
     * reloaded cube would play its spawn animation again.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!hasPlayedIntro) {
            shouldPlayIntro = true;
            this.triggerAnim("introController", "spawn");
        }
    }
}
