/*
 * A GeckoLib-animated awakening boss whose behaviour follows the inherited `states` field
 * (SLEEPING, WAKING, ACTIVE). A server boss bar (`bossEvent`) is shown only while ACTIVE, gets
 * each tracking player added or removed with a sync packet, and tracks health as a fraction. Two
 * animation controllers share one sound-keyframe handler; its "explosion" key raises a flag that
 * makes the next `m_8119_` call spawn a smoke ring. Code run later is queued in `delayedTasks` by
 * absolute tick and run on the server. On the first tick with `wakingTicks` equal to 1 an
 * ArchIllagerEntity is spawned, and while `m_21224_()` holds, tagged helper mobs within 64 blocks
 * are removed every tick.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.ai.monstrosity.ObsidianMonstrosityAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.monstrosity.ObsidianMonstrosityPunchGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractAwakeningBoss;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

public class ObsidianMonstrosityEntity extends AbstractAwakeningBoss implements GeoEntity {
    /**
     * Holds the GeckoLib animation state for this entity; `getAnimatableInstanceCache` hands it to
     * the library.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Keys are absolute values of `f_19797_`. A task runs only in an `m_8119_` call where
     * `f_19797_` equals its key exactly. Scheduling two tasks for the same tick keeps only the
     * later one, because `HashMap.put` replaces the earlier one.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * Read by the punch goal's gate lambda, so punches are held back while this flag is true;
     * other code sets it through `setDoingAttack`.
     */
    private boolean isDoingAttack = false;
    /**
     * Set by the "explosion" sound keyframe, checked on every `m_8119_` call, and cleared inside
     * `spawnSmoke`, so each keyframe produces one smoke ring.
     */
    private boolean canSpawnCollisionSmoke = false;


    public ObsidianMonstrosityEntity(EntityType<? extends AbstractDungeonsBossEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_274367_(1.5f);
        this.f_21342_ = new BossMoveControl(this, 0.8F);
    }

    /**
     * Java runs field initializers right after `super(type, level)` returns, so this bar already
     * exists when the constructor body and any later hook use it.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            net.minecraft.network.chat.Component.m_237113_("Obsidian Monstrosity"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS
    );


    /**
     * Starts from the `Monster.m_21552_()` builder, overrides six attributes and builds an
     * immutable supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 600.0)
                .m_22268_(Attributes.f_22281_, 30.0)
                .m_22268_(Attributes.f_22284_, 20.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
            // The final supplier argument is true only while `isDoingAttack` is false, which keeps
            // punches from overlapping another attack.
            this.f_21345_.m_25352_(1, new ObsidianMonstrosityPunchGoal(this, 8, 10, 8.0, true, 5.0,
                    5.0, 2.0, DungeonsParticles.UPWARD_WHOOSH.get(), 1.0, true, 30, 1, null, 20, 0,
                    () -> !isDoingAttack()));

            this.f_21345_.m_25352_(1, new ObsidianMonstrosityAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // Players are skipped when `m_7500_()` or `m_5833_()` is true. The anonymous subclass
        // makes `m_7623_` return a fixed 64.0 instead of the inherited value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> target instanceof Player && !((Player)target).m_7500_() && !target.m_5833_()) {
            @Override
            protected double m_7623_() {
                return 64.0;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base controller uses a 7-tick transition and is driven by `predicate`. The attack
        // controller's predicate always continues and plays nothing by itself, so only the named
        // triggerable animations below ever run on it.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        AnimationController<ObsidianMonstrosityEntity> attack =
                new AnimationController<>(this, "attackController", 5, animationState -> PlayState.CONTINUE);
        attack
                .triggerableAnim("left_punch",
                        RawAnimation.begin().then("animation.obsidian_monstrosity.punch1", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("right_punch",
                        RawAnimation.begin().then("animation.obsidian_monstrosity.punch2", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("slam",
                        RawAnimation.begin().then("animation.obsidian_monstrosity.slam_remake", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("bombs",
                        RawAnimation.begin().then("animation.obsidian_monstrosity.bomb_spawn_remake", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shoot",
                        RawAnimation.begin().then("animation.obsidian_monstrosity.shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("cube_summon",
                        RawAnimation.begin().then("animation.obsidian_monstrosity.cube_summon", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(attack);
    }
    /**
     * Chooses the looping base animation from `states`. In ACTIVE, movement is checked before
     * `m_21224_()`, so a moving entity shows the walk cycle even when that check would pick death.
     * Any state not listed stops the controller.
     */
    private PlayState predicate(AnimationState<ObsidianMonstrosityEntity> animationState) {
        switch (this.states) {
            case SLEEPING -> {
                animationState.getController().setAnimation(
                        RawAnimation.begin().then("animation.obsidian_monstrosity.sleeping", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            case WAKING -> {
                animationState.getController().setAnimation(
                        RawAnimation.begin().then("animation.obsidian_monstrosity.awaken", Animation.LoopType.PLAY_ONCE));
                return PlayState.CONTINUE;
            }
            case ACTIVE -> {
                if (animationState.isMoving()) {
                    animationState.getController().setAnimation(
                            RawAnimation.begin().then("animation.obsidian_monstrosity.walk", Animation.LoopType.LOOP));

                } else if (this.m_21224_()) {
                    // Stops the slam, bomb and shoot animations so they don't play over the death
                    // pose; the punch animations are left to finish.
                    stopTriggeredAnimation("attackController", "slam");
                    stopTriggeredAnimation("attackController", "bombs");
                    stopTriggeredAnimation("attackController", "shoot");
                    animationState.getController().setAnimation(
                            RawAnimation.begin().then("animation.obsidian_monstrosity.death_remake", Animation.LoopType.LOOP));

                } else {
                    animationState.getController().setAnimation(
                            RawAnimation.begin().then("animation.obsidian_monstrosity.idle", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            }
            default -> {
                return PlayState.STOP;
            }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Returns null in every case. The idle sound is played here through `m_5496_` at volume
        // 2.0 and pitch 0.9, and nothing plays while sleeping or waking.
        if (this.states == AwakeningStates.SLEEPING || this.states == AwakeningStates.WAKING) return null;
        this.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_IDLE.get(), 2.0F, 0.9F);
        return null;
    }

    @Override
    protected @NotNull SoundEvent m_7975_(DamageSource source) {
        // As with the idle sound, the hurt sound is played directly and the method returns null.
        this.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_HURT.get(), 2.0F, 0.9F);
        return null;
    }

    @Override
    protected @NotNull SoundEvent m_5592_() {
        this.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_DEATH.get(), 2.0F, 0.9F);
        return null;
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "obsidian_monstrosity_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    @Override
    public void m_8107_() {
        if (this.m_21224_()) {
            this.bossEvent.m_142711_(0.0f);
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0, 0, 0);
            this.m_21557_(true);
            return;
        }
        super.m_8107_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }


    public boolean isDoingAttack() {
        return isDoingAttack;
    }

    public void setDoingAttack(boolean doingAttack) {
        isDoingAttack = doingAttack;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        switch (this.states) {
            case SLEEPING -> this.bossEvent.m_8321_(false);
            case WAKING -> {
                // Fires once per waking phase, on the first tick where `wakingTicks` equals 1.
                if (this.wakingTicks == 1) this.spawnArchIllager();
            }
            case ACTIVE -> this.bossEvent.m_8321_(true);
        }
        if (!this.m_9236_().f_46443_) {
            // `remove` both fetches and drops the task, so each queued task runs at most once.
            // Tasks run only when `f_46443_` is false.
            Runnable r = delayedTasks.remove(this.f_19797_);
            if (r != null) r.run();
        }
        if (canSpawnCollisionSmoke) this.spawnSmoke();

        if (this.m_21224_()) {
            // `m_82400_(64)` grows the bounding box by 64 in every direction. Every living entity
            // in it carrying the tag has `m_6074_()` called on it, and this repeats every tick
            // while `m_21224_()` holds.
            List<LivingEntity> taggedMobs = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(64),
                    (e) -> e.m_19880_().contains("minecraftdungeons:spawned_for_obsidian_monstrosity"));

            for (LivingEntity mob : taggedMobs) {
                mob.m_6074_();
            }
        }
    }

    @Override
    public void addDelayedTask(Runnable task, int delayTicks) {
        this.delayedTasks.put(this.f_19797_ + delayTicks, task);
    }

    @Override
    public int getWakingTicks() {
        return 115;
    }

    @Override
    public String getBossTitle() {
        return "Obsidian Monstrosity";
    }

    @Override
    public String getBossSubtitle() {
        return "The Final Barricade";
    }

    @Override
    public int getBossTitleColor() {
        return 0x7619D3;
    }

    @Override
    public int getBossSubtitleColor() {
        return 0xFFB335;
    }

    /**
     * Both controllers route sound keyframes here, and nothing happens unless `f_46443_` is true.
     * Known keys play a sound at the entity's position in the HOSTILE category; unknown or null
     * keys are ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        if (this.m_9236_().f_46443_) {
            if (Objects.equals(key, "step")) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(), SoundSource.HOSTILE, 2.0F, 1F, false);

            } else if (Objects.equals(key, "low_shoot")) {
                // The shoot sound is played twice at the same spot, volume 3.0 and pitch 0.8,
                // which layers it louder than the plain "shoot" key.
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), SoundSource.HOSTILE, 3.0F, 0.8F, false);
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), SoundSource.HOSTILE, 3.0F, 0.8F, false);

            } else if (Objects.equals(key, "shoot")) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), SoundSource.HOSTILE, 2.0F, 1F, false);

            } else if (Objects.equals(key, "short_growl")) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_SHORT_ROAR.get(), SoundSource.HOSTILE, 2.0F, 1F, false);

            } else if (Objects.equals(key, "voice_charge")) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_VOICE_CHARGE.get(), SoundSource.HOSTILE, 1.2F, 1F, false);

            } else if (Objects.equals(key, "explosion")) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2F, 0.8F, false);
                // The smoke ring itself is spawned on the next `m_8119_` call rather than here.
                this.canSpawnCollisionSmoke = true;

            } else if (Objects.equals(key, "awaken1")) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.OBSIDIAN_MONSTROSITY_AWAKEN.get(), SoundSource.HOSTILE, 3.0F, 1F, false);

            } else if (Objects.equals(key, "awaken2")) {
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_AWAKEN.get(), SoundSource.HOSTILE, 3.0F, 1F, false);
            }
        }
    }

    /**
     * Counts `f_20919_` up once per call. On the first call where it reaches at least 80 and
     * `m_5776_()` is false, the entity is removed with `KILLED`.
     */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 80 && !this.m_9236_().m_5776_()) {
            this.m_142687_(RemovalReason.KILLED);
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
    public @NotNull EntityDimensions m_6972_(Pose pose) {
        // Returns the same 7 by 6 size for every pose.
        return EntityDimensions.m_20398_(7f, 6f);
    }

    @Override
    public boolean m_213824_() {
        return true;
    }

    private void spawnSmoke() {
        // A `ServerLevel` receives `m_8767_` with a count of 25, spreads 5, 0, 5 and speed 3. In
        // the other branch, offsets come from `m_188583_()` scaled by 5 on x and z only, so the
        // smoke stays at the entity's feet height.
        if (this.m_9236_() instanceof ServerLevel server) {
            for (int i = 0; i <= 10; i++) {
                server.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        25, 5, 0, 5, 3);
            }
        } else {
            // Client side: the same 11 bursts of 25 particles, spread and speed as above.
            for (int i = 0; i <= 10; i++) {
                for (int j = 0; j < 25; j++) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                            this.m_20185_() + this.f_19796_.m_188583_() * 5, this.m_20186_(),
                            this.m_20189_() + this.f_19796_.m_188583_() * 5,
                            this.f_19796_.m_188583_() * 3, this.f_19796_.m_188583_() * 3,
                            this.f_19796_.m_188583_() * 3);
                }
            }
        }
        // The flag is cleared once the smoke has been spawned on either side.
        this.canSpawnCollisionSmoke = false;
    }

    /**
     * The new entity is placed at this entity's position and given this entity's `m_20154_()`
     * through its `m_21563_()`. It is linked back via `setMonstrosity` and the assistant flag
     * before `m_7967_` adds it to the level.
     */
    private void spawnArchIllager() {
        ArchIllagerEntity archIllager = new ArchIllagerEntity(DungeonsEntities.ARCH_ILLAGER.get(), this.m_9236_());
        archIllager.m_20219_(this.m_20182_());
        archIllager.m_21563_().m_24964_(this.m_20154_());
        archIllager.setMonstrosity(this);
        archIllager.setObsidianMonstrosityAssistant(true);
        this.m_9236_().m_7967_(archIllager);
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

}
