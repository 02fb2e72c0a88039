/*
 * Defines a hostile GeckoLib-animated monster that runs a one-time spawn intro and then floats,
 * strolls and attacks players through its goals, with GenericAttackGoal's callback triggering the
 * "attack" animation. While shouldPlayIntro is set, m_8119_ counts 18 intro calls. onAddedToWorld
 * sets that flag and triggers "spawn" on introController unless the saved HasPlayedIntro flag is
 * already true. Damage whose m_7639_() is a RedstoneMonstrosityEntity is refused before it reaches
 * the superclass. An owner can be stored and read back, but nothing else in the class uses it.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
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

public class ObsidianCubeEntity extends Monster implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Null until setOwner is called. m_7380_ does not save it, so a new instance starts with null.
     */
    private LivingEntity owner;
    private boolean hasPlayedIntro = false;
    private boolean shouldPlayIntro = false;
    private int introTicks = 0;

    public ObsidianCubeEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 26)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // FloatGoal and the attack goal share priority 1, and strolling at priority 3 is the
        // lower-priority fallback.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1,
                new GenericAttackGoal<>(this, 8, 12, 3.0, (cube) -> {
            cube.triggerAnim("attackController", "attack");
        }, DungeonsSounds.REDSTONE_GOLEM_DEATH_PULSE.get(), false, 0.0, 0.0, 0.0, null, 1.0, true, 20,
                20, null, 0, 0, () -> true, 1));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // Targets only players by default, and also whatever hurt it.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class,true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base controller chooses walk or idle from isMoving() on each evaluation. The attack
        // and intro controllers respond only to triggers, so they run alongside the base loop. The
        // base and attack controllers use a transition of 7, the intro controller 0.
        controllers.add(new AnimationController(this, "controller", 7, this::predicate));

        AnimationController<ObsidianCubeEntity> attack = new AnimationController<>(this, "attackController", 7, s -> PlayState.CONTINUE)
                .triggerableAnim("attack", RawAnimation.begin().then("animation.obsidian_cube.attack", Animation.LoopType.PLAY_ONCE));
        controllers.add(attack);

        AnimationController<ObsidianCubeEntity> intro = new AnimationController<>(this, "introController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.obsidian_cube.spawn", Animation.LoopType.PLAY_ONCE));
        controllers.add(intro);
    }

    private PlayState predicate(AnimationState<ObsidianCubeEntity> animationState) {
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.obsidian_cube.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.obsidian_cube.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.SQUALL_GOLEM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.SQUALL_GOLEM_DEATH.get();
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // An instanceof test on a null source entity is false, so damage without an entity still
        // goes to super.m_6469_.
        if (pSource.m_7639_() instanceof RedstoneMonstrosityEntity) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    public boolean m_6128_() {
        return true;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // m_21557_ is passed true on each intro call. After 18 calls the spawn trigger is stopped,
        // m_21557_ gets false and hasPlayedIntro is set, so the intro does not restart.
        if (shouldPlayIntro) {
            m_21557_(true);
            this.introTicks++;
            if (introTicks >= 18) {
                this.stopTriggeredAnimation("introController", "spawn");
                m_21557_(false);
                shouldPlayIntro = false;
                hasPlayedIntro = true;
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Only the intro flag is saved; owner and introTicks are not.
        pCompound.m_128379_("HasPlayedIntro", hasPlayedIntro);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        hasPlayedIntro = pCompound.m_128471_("HasPlayedIntro");
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // A cube whose loaded flag is true skips both the intro and the spawn trigger.
        if (!hasPlayedIntro) {
            shouldPlayIntro = true;
            triggerAnim("introController", "spawn");
        }
    }
}
