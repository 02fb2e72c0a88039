/*
 * Defines a boss mob built on the raider-boss base class that drives its own boss bar, animations,
 * sounds and timed actions. The server-side tick runs one-shot tasks that other code registers
 * through addDelayedTask, keyed by the tick count at which they are due. Players who start or stop
 * tracking the entity are added to or removed from bossEvent and sent a BossBarSyncPacket.
 * GeckoLib plays walk, death and idle loops from predicate, while a second controller holds three
 * named attack animations that other code triggers. Sound keyframes in those animations are turned
 * into world sounds on the client.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.HashMap;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.RedstoneGolemAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractRaiderBossEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidType;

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

public class RedstoneGolemEntity extends AbstractRaiderBossEntity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Pending one-shot tasks keyed by the absolute tick they are due (f_19797_ plus the delay); a
     * second task put for the same tick replaces the first.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();
    /**
     * Only stored and read through the accessor pair below; nothing in this class acts on it.
     */
    private boolean isSummoningMines = false;

    public RedstoneGolemEntity(EntityType<? extends Raider> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Replaces the inherited movement controller with a BossMoveControl, passing it 7.0F.
        this.f_21342_ = new BossMoveControl(this, 7.0F);
    }

    /**
     * Red progress-style bar titled with a literal name; its progress is updated in m_8107_ and
     * its visibility in m_8119_.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Redstone Golem"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);

    public static AttributeSupplier setAttributes() {
        // Starts from the Monster attribute builder and overrides six attributes, including one
        // set to 250.
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 250.0D)
                .m_22268_(Attributes.f_22281_, 20D)
                .m_22268_(Attributes.f_22284_, 10D)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new RedstoneGolemAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // Player targeting filters out players for whom m_7500_() or m_5833_() is true, and the
        // anonymous subclass returns 64 from m_7623_ in place of the inherited value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (e) -> {
            return e instanceof Player && !((Player)e).m_7500_() && !e.m_5833_();
        }) {
            protected double m_7623_() {
                return 64;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /**
     * Left empty, so this call does nothing for this boss and the inherited behaviour is not run.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<RedstoneGolemEntity>(this, "controller", 7, this::predicate)
                .setSoundKeyframeHandler(this::onSoundKeyframe));

        // Always returns CONTINUE, so this controller plays nothing by itself and only shows the
        // three named animations when another part of the code triggers "swing", "slam" or
        // "summon_mines".
        AnimationController<RedstoneGolemEntity> attack = new AnimationController<RedstoneGolemEntity>(this, "attackController", 5, s -> {
          return PlayState.CONTINUE;
        }).triggerableAnim("swing", RawAnimation.begin().then("animation.redstone_golem.slap", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("slam", RawAnimation.begin().then("animation.redstone_golem.super_attack", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon_mines", RawAnimation.begin().then("animation.redstone_golem.mines", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack);
    }

    /**
     * Checks run in order, so a moving entity shows the walk loop even when m_21224_() is true;
     * death holds its last frame and idle is the fallback.
     */
    private PlayState predicate(AnimationState<RedstoneGolemEntity> tAnimationState) {
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_golem.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if (this.m_21224_()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_golem.death", Animation.LoopType.HOLD_ON_LAST_FRAME));
            return PlayState.CONTINUE;
        }

        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_golem.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return DungeonsSounds.REDSTONE_GOLEM_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.REDSTONE_GOLEM_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.REDSTONE_GOLEM_DEATH.get();
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_monstrosity_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);

        // The packet pairs the bar's m_18860_() value with this entity type's key so the client
        // can link the bar to this boss.
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(
                        bossEvent.m_18860_(),
                        EntityType.m_20613_(this.m_6095_())
                )
        );
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);

        // Sends the same bar value with a null type to clear that link for the player who stopped
        // tracking.
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(bossEvent.m_18860_(), null));
    }

    @Override
    public void m_8107_() {
        // Once m_21224_() is true, the bar drops to 0, motion is zeroed and the method returns
        // before super, so no further inherited per-tick logic runs.
        if (this.m_21224_()) {
            bossEvent.m_142711_(0);
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0.0D, 0.0D, 0.0D);
            this.m_21557_(true);
            return;
        }

        super.m_8107_();
        // Fraction of m_21223_() over m_21233_(); for example, 125 of 250 gives a bar at 0.5.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public SoundEvent m_7930_() {
        return DungeonsSounds.REDSTONE_GOLEM_IDLE.get();
    }

    public boolean isSummoningMines() {
        return isSummoningMines;
    }
    public boolean setSummoningMines(boolean mines) {
        // Returns the value just assigned.
        return isSummoningMines = mines;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Visibility is managed only for golems carrying that tag or spawned as NATURAL; the bar
        // is shown while m_5448_() is non-null and hidden otherwise.
        if (this.m_19880_().contains("minecraftdungeons:forge_redstone_golem") || this.getSpawnType() == MobSpawnType.NATURAL) {
            if (this.m_5448_() != null) {
                bossEvent.m_8321_(true);
            } else bossEvent.m_8321_(false);
        }

        // Tasks run only where f_46443_ is false. remove both fetches and clears the entry, so
        // each task runs once, on the tick whose f_19797_ equals its key.
        if (!m_9236_().f_46443_){
            Runnable r = delayedTasks.remove(f_19797_);
            if (r != null) {
                r.run();
            }
        }
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

    @Override
    public void addDelayedTask(Runnable task, int delay) {
        // The delay is relative to the current f_19797_; for example, with f_19797_ at 100 and a
        // delay of 20, the task is stored under 120.
        delayedTasks.put(this.f_19797_ + delay, task);
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        var key = event.getKeyframeData().getSound();
        // Keyframes without a sound name are ignored.
        if (key == null) return;

        // Plays only where f_46443_ is true, the opposite of where delayed tasks run. Unknown keys
        // map to null and are skipped.
        if (this.m_9236_().f_46443_) {
            SoundEvent toPlay = switch (key) {
                case "dead_pulse" -> DungeonsSounds.REDSTONE_GOLEM_DEATH_PULSE.get();
                case "swipe" -> DungeonsSounds.REDSTONE_GOLEM_SWIPE.get();
                case "slam" -> DungeonsSounds.REDSTONE_GOLEM_SLAM.get();
                case "step" -> DungeonsSounds.REDSTONE_GOLEM_STEP.get();
                default -> null;
            };
            if (toPlay != null) {
                // Played at the entity's position on the HOSTILE channel with volume 2 and pitch
                // 1.
                this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        toPlay, SoundSource.HOSTILE,
                        2f, 1.0f,
                        false
                );
            }
        }
    }

    @Override
    protected void m_6153_()
    {
        // Counts calls after death. Once f_20919_ reaches 75 and m_5776_() is false, the entity is
        // removed with reason KILLED. That leaves time for the held death animation and its
        // "dead_pulse" keyframe.
        ++this.f_20919_;
        if (this.f_20919_ >= 75 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Returns false for every fluid type.
     */
    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }
}
