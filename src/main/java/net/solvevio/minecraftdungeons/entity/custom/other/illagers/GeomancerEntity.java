/*
 * Defines an illager mob animated through GeckoLib that fights by summoning: m_8099_ registers
 * GeomancerSummonGoal at the top priority alongside floating, hold-ground and stroll goals, and
 * f_21346_ gets player, golem, villager and retaliation targeting. Its single triggerable clip,
 * "geomancer_attack", plays the summon animation on "attackController", and the "presummon" and
 * "summon" sound keyframes in it go to onSoundKeyframe. A looping base controller chooses walk or
 * idle, and the rest of the class returns fixed sounds and flags plus a team check shared with one
 * MobType.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.illagers;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GeomancerSummonGoal;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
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

public class GeomancerEntity extends AbstractIllager implements GeoEntity {
    /**
     * Per-entity GeckoLib cache, created as soon as the superclass constructor returns and handed
     * out unchanged by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Sets f_19811_, then overwrites f_21342_ with a BossMoveControl using 5F, replacing the
     * object the superclass constructor installed.
     */
    public GeomancerEntity(EntityType<? extends AbstractIllager> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

        this.f_19811_ = true;
        this.f_21342_ = new BossMoveControl(this, 5F);
    }

    /**
     * Calls the inherited m_21552_() and overrides six entries; one of them is set to 0.0D rather
     * than left at the inherited value. m_22265_ must stay the last call in the chain.
     */
    public static AttributeSupplier setAttributes() {
        return m_21552_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    /**
     * super first keeps the inherited goals. The summon, float and hold-ground goals all share
     * priority 1 and are tried before the stroll at 8.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new GeomancerSummonGoal(this));
        this.f_21345_.m_25352_(1, new Raider.HoldGroundAttackGoal(this, this, 10.0F));
        // Player search runs on about one tick in ten, mustSee true, mustReach false; players for
        // which m_7500_ or m_5833_ returns true fail the predicate and are skipped.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (e) -> {
            return e instanceof Player && !((Player)e).m_7500_() && !e.m_5833_();
        }){
            // Fixes m_7623_ at 32.0 only inside this goal instance.
            protected double m_7623_() {
                return 32.0;
            }
        });
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6));
        // Golems and villagers are priority-2 targets, after players and retaliation at priority
        // 1.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, AbstractVillager.class, true));
        // The first HurtByTargetGoal reacts to any attacker. The second ignores damage from
        // Raider.class and receives an empty class list through m_26044_.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[]{Raider.class})).m_26044_(new Class[0]));
    }

    /**
     * Empty body, so wave number and flag are ignored.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {}

    @Override
    public SoundEvent m_7930_() {
        return DungeonsSounds.GEOMANCER_IDLE.get();
    }

    /**
     * The base "controller" blends over 7 ticks using predicate. "attackController" blends over 5
     * ticks with a handler that always continues, so it stays idle until "geomancer_attack" is
     * triggered by name; that clip plays once and carries the sound keyframes.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController[]{new AnimationController(this, "controller", 7, this::predicate)});
        AnimationController<GeomancerEntity> attack = new AnimationController(this, "attackController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("geomancer_attack", RawAnimation.begin().then("animation.geomancer.summon", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(new AnimationController[]{attack});
    }

    /**
     * Movement is checked first, so a moving entity always walks. When not moving, both the
     * m_21224_ branch and the fallback set the idle loop, and every path returns CONTINUE.
     */
    private PlayState predicate(AnimationState<GeomancerEntity> tAnimationState) {
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.geomancer.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (m_21224_()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.geomancer.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.geomancer.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return DungeonsSounds.GEOMANCER_IDLE.get();
    }

    @NotNull
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.GEOMANCER_HURT.get();
    }

    @NotNull
    protected SoundEvent m_5592_() {
        return DungeonsSounds.GEOMANCER_DEATH.get();
    }

    /**
     * Runs for each sound keyframe in the summon clip. The null check comes before the switch,
     * since switching on a null String throws NullPointerException.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();

        if (key == null) {
            return;
        }

        // Nothing plays unless f_46443_ of m_9236_() is true. Each case plays at the mob's
        // m_20185_/m_20186_/m_20189_ position with SoundSource.BLOCKS, 2f, 1F and false; unmatched
        // keys are ignored.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "presummon" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.GEOMANCER_PRESUMMON.get(), SoundSource.BLOCKS, 2f, 1F, false);
                case "summon" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.GEOMANCER_SUMMON.get(), SoundSource.BLOCKS, 2f, 1F, false);
            }
        }
    }

    /**
     * Constant overrides: m_7490_ is always false and m_37882_ always true.
     */
    @Override
    public boolean m_7490_() {
        return false;
    }

    @Override
    public boolean m_37882_() {
        return true;
    }

    /**
     * super decides first. Otherwise, another LivingEntity of MobType.f_21643_ is counted only
     * while both this mob and it return null from m_5647_; for example, if the other returns a
     * non-null value the answer is false. Every other entity is false.
     */
    @Override
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) {
            return true;
        } else if (pEntity instanceof LivingEntity && ((LivingEntity)pEntity).m_6336_() == MobType.f_21643_) {
            return this.m_5647_() == null && pEntity.m_5647_() == null;
        } else {
            return false;
        }
    }
}
