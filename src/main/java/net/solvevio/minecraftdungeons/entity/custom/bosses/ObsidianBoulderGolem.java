/*
 * Implements a purple-bar boss golem whose AI, attacks and boss bar are driven from the entity's
 * own tick hooks. While it has a live target, tick counts a cooldown that starts a timed "shoot"
 * sequence, which fires a burst of upward gravity orbs through spewGravityOrbs. A melee goal set
 * up in the goal method triggers the "chomp" animation. The shoot sequence stops that animation
 * before it plays "shoot", and sound keyframes from the attack controller play sounds on the
 * client only. Health changes feed the boss bar each AI step, and tracking players are added to or
 * removed from it with a sync packet.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OrbofGravityEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.RunicObsidianPillar;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.NotNull;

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

public class ObsidianBoulderGolem extends Monster implements GeoEntity {
    /**
     * Shared by the animation library for every animation controller registered in
     * registerControllers.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * True from the tick the cooldown reaches COOLDOWN until attackTicks reaches 25; while true,
     * tick advances the shoot sequence.
     */
    private boolean isDoingAttack = false;
    /**
     * Counts ticks inside one shoot sequence: 1 starts the animation, 10 releases orbs, 25 resets.
     */
    private int attackTicks = 0;
    /**
     * Counts ticks only while a target exists and the golem is alive, so time with no target does
     * not bring the next attack closer.
     */
    private int cooldown = 0;
    private static final int COOLDOWN = 100;

    /**
     * Bar progress is set from health in aiStep and forced to 0 once dying.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Obsidian Boulder Golem"),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS
    );

    public ObsidianBoulderGolem(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        // Swaps in BossMoveControl with speed factor 1.0 in place of the default movement control.
        this.f_21342_ = new BossMoveControl(this, 1.0F);
    }

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_().m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22281_, 30.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22283_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.5).m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // Picks players within a follow distance of 32 blocks, skipping creative and spectator
        // players, with a random check interval of 10.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                (e) -> e instanceof Player && !((Player) e).m_7500_() && !e.m_5833_() ) {
            @Override
            protected double m_7623_() {
                return 32.0D;
            }
        });
        // The animation lambda fires the "chomp" triggerable animation that registerControllers
        // declares on "attackController"; the remaining arguments go unchanged to
        // GenericAttackGoal.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<>(this, 6, 20, 7,
                //animation
                golem -> golem.triggerAnim("attackController", "chomp"),
                //sound
                DungeonsSounds.REDSTONE_GOLEM_PREPARE.get(),
                // can strafe
                true,
                //special particle
                0, 10, 2, DungeonsParticles.UPWARD_WHOOSH.get(),
                //special particle nbr
                1,
                true, 30, 30, null, 0, 0,
                //can use attack if true
                () -> {
                    return true;
                },
                //color
                8388863));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        // Shares priority 1 with the player targeting, so retaliation competes with it; iron
        // golems come only at priority 2.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The looping base animation from predicate runs on its own controller, so the attack
        // controller's triggered animations can play over it.
        controllers.add(new AnimationController(this, "mainController", 1, this::predicate));
        // Transition length 0 and an always-CONTINUE predicate leave this controller idle until
        // triggerAnim names "chomp" or "shoot"; both play once.
        AnimationController<ObsidianBoulderGolem> controller = new AnimationController<>(this, "attackController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("chomp", RawAnimation.begin().then("animation.obsidian_boulder.chomp", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shoot", RawAnimation.begin().then("animation.obsidian_boulder.shoot", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(controller);
    }

    private PlayState predicate(AnimationState<ObsidianBoulderGolem> animationState) {
        // Movement is tested first, so a golem still moving while dying shows the roll loop, not
        // the death loop.
        if (animationState.isMoving() ) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.obsidian_boulder.roll", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.obsidian_boulder.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        //  Fallback to idle
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.obsidian_boulder.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @NotNull
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Fixed 3 by 3 box whatever the pose.
        return EntityDimensions.m_20398_(3f, 3f);
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        // Sound keyframes fire only on the client side, where the sound is played locally at the
        // golem's position and not sent to other players.
        if (m_9236_().f_46443_) {

            switch (key) {
                case "bomb_spawn" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), SoundSource.BLOCKS, 1.25f, 1f, false);
                case "bomb_load" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), SoundSource.BLOCKS, 1.25f, 1f, false);
                case "spark" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPARK.get(), SoundSource.BLOCKS, 1.25f, 1f, false);
            }
        }
    }
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Plays one of two idle sounds directly and returns null, so the caller has no default
        // ambient sound to play as well.
        if (this.f_19796_.m_188499_()) {
            this.m_5496_(DungeonsSounds.REDSTONE_GOLEM_IDLE.get(), 2f, 0f);
        } else {
            this.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_IDLE.get(), 2f, 0f);
        }
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        this.m_5496_(DungeonsSounds.REDSTONE_GOLEM_HURT.get(), 2f, 0f);
        return null;
    }
    @Override
    protected SoundEvent m_5592_() {
        // Nine sentry death sounds and then three golem death sounds all start on the same call,
        // stacking into one louder death cue.
        for(int i = 1; i <= 9; i++) {
            this.m_5496_(DungeonsSounds.REDSTONE_SENTRY_DEATH.get(), 2f, 0f);
        }
        this.m_5496_(DungeonsSounds.REDSTONE_GOLEM_DEATH.get(), 2f, 0f);
        this.m_5496_(DungeonsSounds.REDSTONE_GOLEM_DEATH.get(), 2f, 0f);
        this.m_5496_(DungeonsSounds.REDSTONE_GOLEM_DEATH.get(), 2f, 0f);
        return null;
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        super.m_6667_(damageSource);
        // Death bursts 5 orbs, a third of the 15 released mid-fight, using the same launch recipe
        // as spewGravityOrbs.
        int count = 5;

        for (int i = 1; i <= count; i++) {
            OrbofGravityEntity gravityOrb = new OrbofGravityEntity(m_9236_(), this);
            RandomSource random = RandomSource.m_216327_();

            // Random x, z velocity, fixed y to go up
            Vec3 randomDir = new Vec3(
                    (random.m_188500_() - 0.5) * 0.9, // x
                    3.0,                             // upward y
                    (random.m_188500_() - 0.5) * 0.9  // z
            ).m_82541_();

            // Each orb starts at the golem's feet position and is launched along randomDir at
            // speed 1.0 with no spread.
            gravityOrb.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            gravityOrb.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 1.0F, 0);
            gravityOrb.m_5602_(this);

            m_9236_().m_7967_(gravityOrb);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The boss bar is pinned to 0 while dying, since health may not read exactly 0 then.
        if (m_21224_()) {
            this.bossEvent.m_142711_(0.0F);
        }
        // If the target is lost mid-attack, this block is skipped and the cooldown and attack
        // state stay frozen until a target returns.
        if (this.m_5448_() != null && !m_21224_()) {
            cooldown++;
            // Cooldown keeps rising during the attack and is zeroed only at its end. Example:
            // attack starts at cooldown 100, ends at 124, and the next one starts 100 target-ticks
            // later.
            if (cooldown >= COOLDOWN) {
                setDoingAttack(true);
                setDoingAttack(true);
            }
            if (isDoingAttack) {
                attackTicks++;
                // Stopping "chomp" first keeps a melee animation from the attack goal from playing
                // over "shoot".
                if (attackTicks == 1) {
                    stopTriggeredAnimation("attackController", "chomp");
                    triggerAnim("attackController", "shoot");
                }

                if (attackTicks == 10) {
                    // Releases 15 orbs, nine ticks after the shoot animation started.
                    spewGravityOrbs((30 / 2));
                }
                // After 25 ticks everything is reset, so the next shoot sequence needs a full
                // cooldown again.
                if (attackTicks >= 25) {
                    stopTriggeredAnimation("attackController", "shoot");
                    attackTicks = 0;
                    cooldown = 0;
                    setDoingAttack(false);
                }
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Progress is health over max health, for example 50 of 200 gives 0.25.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6457_(ServerPlayer serverPlayer) {
        super.m_6457_(serverPlayer);
        this.bossEvent.m_6543_(serverPlayer);
        // The packet pairs the boss event's id with this entity type's registry key, so the client
        // can match the bar to this boss.
        MinecraftDungeonsNetworking.sendToClient(serverPlayer,
                new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer serverPlayer) {
        super.m_6452_(serverPlayer);
        this.bossEvent.m_6539_(serverPlayer);
        // A null type key in the same packet tells the client the bar no longer belongs to this
        // boss for this player.
        MinecraftDungeonsNetworking.sendToClient(serverPlayer,
                new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    /**
     * Damage is refused based on the entity credited with the damage source, so pillars, other
     * golems of this kind and monstrosities cannot hurt it; all other damage goes to the normal
     * handling.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // blocks damage from runic obsidian pillars
        if (source.m_7639_() instanceof RunicObsidianPillar)return false;
        // make boulders immune
        if (source.m_7639_() instanceof ObsidianBoulderGolem) return false;
        // make monstrosities immune
        if (source.m_7639_() instanceof ObsidianMonstrosityEntity) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_6153_() {
        // Replaces the default death countdown: the golem stays 60 ticks, which is 3 seconds at 20
        // ticks per second, so the looping death animation can play before it is removed as
        // killed.
        ++this.f_20919_;
        if (this.f_20919_ == 60) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /**
     * Each orb gets a random horizontal offset in [-0.45, 0.45) on x and z and a vertical part of
     * 3.0, normalized to length 1. Example: x 0.45, z 0 gives length about 3.034 and direction
     * (0.148, 0.989, 0), a near-vertical arc.
     */
    private void spewGravityOrbs(int count) {

        for (int i = 1; i <= count; i++) {
            OrbofGravityEntity gravityOrb = new OrbofGravityEntity(m_9236_(), this);
            RandomSource random = RandomSource.m_216327_();

            // Random x, z velocity, fixed y to go up
            Vec3 randomDir = new Vec3(
                    (random.m_188500_() - 0.5) * 0.9, // x
                    3.0,                             // upward y
                    (random.m_188500_() - 0.5) * 0.9  // z
            ).m_82541_();

            gravityOrb.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            gravityOrb.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 1.0F, 0);
            gravityOrb.m_5602_(this);

            m_9236_().m_7967_(gravityOrb);
        }
    }

    public boolean isDoingAttack() {
        return isDoingAttack;
    }

    /**
     * Returns the value just assigned.
     */
    public boolean setDoingAttack(boolean attack) {
        return this.isDoingAttack = attack;
    }
}
