/*
 * Defines a boss mob that sleeps, wakes and then fights, driving GeckoLib animations, a
 * ServerBossEvent bar and a tick-keyed task queue. Goal registration routes a slam attack through
 * GenericAttackGoal's callback into the triggerable "slam" animation on the attack controller,
 * while the main controller picks sleeping, awaken, walk, idle or death loops from the inherited
 * `states` value. Each tick sets the bar flag from that state, runs any task queued for the
 * current f_19797_ value, and, once m_21224_() holds, kills nearby mobs tagged with this
 * instance's m_20148_(). m_6457_ and m_6452_ pass the player to bossEvent and send a
 * BossBarSyncPacket, with the entity type key in one case and null in the other.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.monstrosity.MooshroomMonstrosityAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractAwakeningBoss;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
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
import net.minecraftforge.fluids.FluidType;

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

/**
 * The inherited `states` field, of type AwakeningStates, is what predicate, m_7515_ and m_8119_
 * all branch on.
 */
public class MooshroomMonstrosityEntity extends AbstractAwakeningBoss implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Keyed by the f_19797_ value at which a task should run. HashMap.put replaces any earlier
     * entry, so a second task scheduled for the same tick replaces the first.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * The supplier handed to GenericAttackGoal returns the negation of this flag, so
     * setDoingAttack(true) makes it yield false.
     */
    private boolean isDoingAttack = false;

    public MooshroomMonstrosityEntity(EntityType<? extends AbstractDungeonsBossEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
        this.m_274367_(1.5F);
        // Replaces the move control built by the parent constructor with a BossMoveControl at
        // 0.8F.
        this.f_21342_ = new BossMoveControl(this, 0.8F);
    }

    /**
     * Built with a fixed name, a RED colour and a PROGRESS overlay. Its progress is rewritten in
     * m_8107_ and its flag in m_8119_.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Mooshroom Monstrosity"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS);

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 666.666)
                .m_22268_(Attributes.f_22281_, 35.0)
                .m_22268_(Attributes.f_22284_, 20.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // FloatGoal, both attack goals and the hurt-by target share priority 1. The stroll at 3
        // ranks below them, since lower numbers win in the goal selector.
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        // The callback triggers "slam" on "attackController", which must match a key registered in
        // registerControllers, or nothing plays. The trailing supplier reads isDoingAttack().
        this.f_21345_.m_25352_(1, (new GenericAttackGoal<MooshroomMonstrosityEntity>(this,
                20,
                25,
                9,
                mooshroomMonstrosity -> mooshroomMonstrosity.triggerAnim("attackController", "slam"),
                null,
                true,
                4,
                14,
                3,
                DungeonsParticles.UPWARD_WHOOSH.get(),
                1,
                true,
                20,
                0,
                null,
                0,
                0,
                () -> !this.isDoingAttack(),
                0x772814
        )));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        this.f_21345_.m_25352_(1, new MooshroomMonstrosityAttackGoal(this));
        // Only players for which both m_7500_() and m_5833_() are false qualify. The anonymous
        // subclass overrides m_7623_ to return a fixed 64.0 instead of the goal's own value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, e -> e instanceof Player player &&
                !player.m_7500_() && !e.m_5833_()) {
            @Override
            protected double m_7623_() {
                return 64.0;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<IronGolem>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The main controller blends over 7 ticks and routes "sound" keyframes to onSoundKeyframe.
        // The mushroom controller runs alongside it with a 1-tick blend.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        controllers.add(new AnimationController<>(this, "mushroomController", 1, this::mushroomPredicate));

        // Its predicate always returns CONTINUE and sets no animation, so it only plays what
        // triggerAnim starts. Two trigger keys differ from their animation names: "shoot" plays
        // fire_mushrooms and "mushroom_punch" plays blast_mushroom_punch_remake.
        AnimationController<MooshroomMonstrosityEntity> attack = new AnimationController<>(this, "attackController", 5, s -> PlayState.CONTINUE)
                .triggerableAnim("slam", RawAnimation.begin().then("animation.mooshroom_monstrosity.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("redstone_fissures", RawAnimation.begin().then("animation.mooshroom_monstrosity.redstone_fissures", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shoot", RawAnimation.begin().then("animation.mooshroom_monstrosity.fire_mushrooms", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("mushroom_punch", RawAnimation.begin().then("animation.mooshroom_monstrosity.blast_mushroom_punch_remake", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("roar", RawAnimation.begin().then("animation.mooshroom_monstrosity.roar", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe)
                ;



        controllers.add(attack);
    }

    private PlayState predicate(AnimationState<MooshroomMonstrosityEntity> tAnimationState) {
        switch (states) {
            case SLEEPING:
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom_monstrosity.sleeping", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            case WAKING:
                // A SPAWN_EGG spawn sets no awaken animation, so the controller keeps whatever it
                // last played while still returning CONTINUE.
                if(getSpawnType() != MobSpawnType.SPAWN_EGG) tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom_monstrosity.awaken", Animation.LoopType.PLAY_ONCE));
                return PlayState.CONTINUE;
            case ACTIVE:
                // Movement is checked first, so a moving entity gets the walk loop even when
                // m_21224_() is true.
                if(tAnimationState.isMoving()) tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom_monstrosity.walk", Animation.LoopType.LOOP));
                else if(m_21224_()) {
                    // Only slam, redstone_fissures and shoot are stopped. mushroom_punch and roar
                    // are left to finish on the attack controller.
                    stopTriggeredAnimation("attackController", "slam");
                    stopTriggeredAnimation("attackController", "redstone_fissures");
                    stopTriggeredAnimation("attackController", "shoot");
                    tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom_monstrosity.death", Animation.LoopType.LOOP));
                }
                else tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom_monstrosity.idle", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
        }

        // Reached for any state not handled above, which stops the main controller.
        return PlayState.STOP;
    }

    /**
     * Loops sized_mushrooms regardless of state, on its own controller.
     */
    private PlayState mushroomPredicate(AnimationState<MooshroomMonstrosityEntity> tAnimationState) {
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom_monstrosity.sized_mushrooms", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    //SOUNDS

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Silent during SLEEPING and WAKING. Any other state returns the idle sound.
        return this.states == AwakeningStates.SLEEPING || this.states == AwakeningStates.WAKING ? null : DungeonsSounds.REDSTONE_MONSTROSITY_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.REDSTONE_MONSTROSITY_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.REDSTONE_MONSTROSITY_DEATH.get();
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "mooshroom_monstrosity_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "mooshroom_monstrosity_theme_end");
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);

        // Sends the bar's m_18860_() together with this entity type's registry key from
        // EntityType.m_20613_.
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);

        // Sends the same id with null where the type key was, which is the only difference from
        // the packet in m_6457_.
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    @Override
    public void m_8107_() {
        // When m_21224_() is true, the bar is set to 0, the flags and zero motion are applied, and
        // the method returns before super.m_8107_() runs.
        if (this.m_21224_()) {
            if (this.m_21224_()) {
                this.bossEvent.m_142711_(0.0F);
            }
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0.0F, 0.0F, 0.0F);
            this.m_21557_(true);
            return;
        }

        super.m_8107_();
        // Progress is the ratio m_21223_() / m_21233_(). For example, 250 over 500 gives 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    public boolean isDoingAttack() {
        return isDoingAttack;
    }

    /**
     * Returns the value just assigned.
     */
    public boolean setDoingAttack(boolean attack) {
        return isDoingAttack = attack;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Runs every tick, so the bar flag follows the state: false while SLEEPING, true in WAKING
        // or ACTIVE.
        switch (states) {
            case SLEEPING -> this.bossEvent.m_8321_(false);
            case WAKING, ACTIVE -> this.bossEvent.m_8321_(true);
        }

        // Tasks run only when f_46443_ is false. The sound keyframe handler plays only when it is
        // true, so the two run in opposite cases.
        if (!this.m_9236_().f_46443_) {
            // remove takes the task out as it runs. A key already past the current tick stays in
            // the map and is never run.
            Runnable r = this.delayedTasks.remove(this.f_19797_);
            if (r != null) r.run();
        }


        if (this.m_21224_()) {
            // Searches a box grown by 64 on every side for living entities whose m_19880_() set
            // holds the prefix plus this boss's m_20148_(). Other instances' spawns carry a
            // different suffix and are left alone.
            List<LivingEntity> taggedMobs = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(64.0),
                    mob -> mob.m_19880_().contains("minecraftdungeons:spawned_by_mooshroom_monstrosity_" + this.m_20148_())
            );

            for (LivingEntity mob : taggedMobs) {
                mob.m_6074_(); // kill tagged mobs
            }
        }
    }

    @Override
    public void addDelayedTask(Runnable task, int delay) {
        // Example: with f_19797_ at 100 and delay 15, the task is stored at 115 and runs on the
        // tick where f_19797_ equals 115. A delay of 0 stores the current tick, which m_8119_ has
        // already checked if this call comes after it.
        this.delayedTasks.put(this.f_19797_ + delay, task);
    }

    @Override
    public int getWakingTicks() {
        // 20 * 2 + 10 = 50 ticks.
        return 20 * 2 + 10;
    }

    @Override
    public String getBossTitle() {
        return "Mooshroom Monstrosity";
    }

    @Override
    public String getBossSubtitle() {
        return "Guardian of the Mushroom Islands";
    }

    @Override
    public int getBossTitleColor() {
        return 0x8B5351;
    }

    @Override
    public int getBossSubtitleColor() {
        return 0xCC200A;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        // Keyframes without a sound key are ignored, as are keys not matched by the switch.
        if (key == null) return;

        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "step" ->
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(), SoundSource.HOSTILE, 2.0F, 1.0f, false);
                case "shoot" ->
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), SoundSource.HOSTILE, 2.0F, 1.0f, false);
                // Plays the shoot sound twice at the same spot, louder (3.0) and lower (0.8) than
                // the plain "shoot" case.
                case "low_shoot" -> {
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), SoundSource.HOSTILE, 3.0F, 0.8f, false);
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), SoundSource.HOSTILE, 3.0F, 0.8f, false);
                    }
                case "short_growl" ->
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHORT_ROAR.get(), SoundSource.HOSTILE, 2.0F, 1.0f, false);
                case "voice_charge" ->
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_VOICE_CHARGE.get(), SoundSource.HOSTILE, 1.2F, 1.0f, false);
                case "awaken" ->
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_AWAKEN.get(), SoundSource.HOSTILE, 1.2F, 1.0f, false);
            }
        }

    }

    protected void m_6153_() {
        // Death Animation
        ++this.f_20919_;

        // f_20919_ rises by one per call, so removal with KILLED happens on the call that brings
        // it to 110, and only when m_5776_() is false.
        if (this.f_20919_ >= 110 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    /**
     * Every pose gets the same fixed 7 by 6 size.
     */
    @Override
    public @NotNull EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_(7f, 6f);
    }

    @Override
    public boolean m_213824_() {
        return true;
    }

}
