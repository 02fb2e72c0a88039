/*
 * Defines an illager mob that GeckoLib animates. The constructor swaps in a BossMoveControl,
 * setAttributes builds its attribute table, and m_8099_ fills f_21345_ and f_21346_ with
 * prioritized goals that pick and chase targets. For animation, a looping controller picks walk,
 * death or idle on each evaluation. A second controller holds the play-once "enchant" and "melee"
 * clips, which play only when triggered by name; their sound keyframes go to onSoundKeyframe. The
 * other overrides return fixed sounds and flags, plus a team check that also groups it with living
 * entities of one MobType.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.illagers;

import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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

public class EnchanterEntity extends AbstractIllager implements GeoEntity {
    /**
     * One cache per entity, returned to GeckoLib by getAnimatableInstanceCache; the initializer
     * runs right after the superclass constructor returns, so the cache exists before the
     * constructor body.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Sets f_19811_, then replaces whatever the superclass constructor put in f_21342_ with a
     * BossMoveControl built with 5F; everything else is inherited from AbstractIllager.
     */
    public EnchanterEntity(EntityType<? extends AbstractIllager> pEntityType, net.minecraft.world.level.Level pLevel) {
        super(pEntityType, pLevel);

        this.f_19811_ = true;
        this.f_21342_ = new BossMoveControl(this, 5F);
    }

    /**
     * Starts from AbstractIllager.m_21552_() and sets six entries, one per m_22268_ link; a new
     * value needs another link placed before the closing m_22265_ call.
     */
    public static AttributeSupplier setAttributes() {
        return AbstractIllager.m_21552_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22281_, 14.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    /**
     * super runs first so the inherited goals stay registered. Within each selector a lower
     * priority number is tried before a higher one, so the stroll at 8 gives way to the goals at
     * 1.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new Raider.HoldGroundAttackGoal(this, this, 10.0F));
        // Player search runs on about one tick in ten, with mustSee true and mustReach false. The
        // predicate drops any player for which m_7500_ or m_5833_ returns true, so this goal never
        // selects such a player.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (e) -> {
            return e instanceof Player && !((Player)e).m_7500_() && !e.m_5833_();
        }){
            // The anonymous subclass pins m_7623_ at 32.0 for this goal only, replacing what the
            // base goal would return.
            protected double m_7623_() {
                return 32.0;
            }
        });
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6));
        // Iron golems and villagers sit at priority 2, after players and retaliation at priority
        // 1.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, AbstractVillager.class, true));
        // Two HurtByTargetGoal entries: the first ignores no attacker type; the second lists
        // Raider.class, so hits from raiders do not set it off, and m_26044_ then configures it
        // with an empty class list.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[]{Raider.class})).m_26044_(new Class[0]));
    }

    /**
     * Left empty, so any wave number and flag passed in have no effect on this mob.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {}

    @Override
    public SoundEvent m_7930_() {
        // Returns a vanilla SoundEvents constant, unlike the DungeonsSounds entries used by the
        // sound methods below.
        return SoundEvents.f_11863_;
    }

    /**
     * Two controllers run side by side. "controller" uses a 7-tick transition and asks predicate
     * on each evaluation. "attackController" uses 5 ticks and a handler that always continues, so
     * it shows something only while one of its triggerable clips is running.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController[]{new AnimationController(this, "controller", 7, this::predicate)});
        AnimationController<EnchanterEntity> attack = new AnimationController(this, "attackController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("enchant", RawAnimation.begin().then("animation.enchanter.enchant", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("melee", RawAnimation.begin().then("animation.enchanter.melee", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(new AnimationController[]{attack});
    }

    /**
     * The isMoving check comes first, so a moving entity for which m_21224_ is already true still
     * gets the walk clip; only a stationary one gets the looping death clip. Every branch returns
     * CONTINUE, so this controller never stops.
     */
    private PlayState predicate(AnimationState<EnchanterEntity> tAnimationState) {
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.enchanter.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (m_21224_()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.enchanter.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.enchanter.idle", Animation.LoopType.LOOP));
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
     * Called for each sound keyframe reached in attackController's clips. A null key returns early
     * because a switch on a null String throws NullPointerException.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();

        if (key == null) {
            return;
        }

        // Sound plays only when f_46443_ of m_9236_() is true. Both cases play at the entity's
        // m_20185_/m_20186_/m_20189_ position with SoundSource.BLOCKS, 2f, 1F and false; any key
        // other than "presummon" or "summon" matches no case and plays nothing.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "presummon" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.GEOMANCER_PRESUMMON.get(), SoundSource.BLOCKS, 2f, 1F, false);
                case "summon" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.GEOMANCER_SUMMON.get(), SoundSource.BLOCKS, 2f, 1F, false);
            }
        }
    }

    /**
     * Fixed answers regardless of state: m_7490_ is always false and m_37882_ always true.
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
     * A true from super settles it first. Otherwise, a LivingEntity whose m_6336_ equals
     * MobType.f_21643_ counts only when both sides return null from m_5647_: two such mobs with no
     * value give true, but if either returns non-null the result is false. Any other entity gives
     * false.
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
