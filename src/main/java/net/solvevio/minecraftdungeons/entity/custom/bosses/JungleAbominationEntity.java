/*
 * Defines a jungle boss mob that combines vanilla AI goals, a GeckoLib animatable with two
 * controllers, and a server boss bar. The base controller picks walk, death or idle from state
 * each frame. The second controller holds named attack animations for other code to trigger. Both
 * controllers pass sound keyframes to one handler, which plays sounds only where f_46443_ is true.
 * Tracking calls add or remove a player from the boss bar and send a sync packet, and the per-tick
 * update latches a phase flag at half of m_21233_(), which is saved to and read back from NBT.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import net.solvevio.minecraftdungeons.entity.ai.post_arch_illager.JungleAbominationAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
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

public class JungleAbominationEntity extends AbstractDungeonsBossEntity implements GeoEntity {

    /**
     * GeckoLib keeps this entity's animation state in this single cache, which
     * getAnimatableInstanceCache hands back on every call.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Starts false and is only ever set to true, by m_8119_ or by reading NBT; other code reads it
     * through isPhase2().
     */
    private boolean isPhase2 = false;

    public JungleAbominationEntity(EntityType<? extends AbstractDungeonsBossEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        this.f_21364_ = 11000;
        // Replaces the move control set up by the superclass with a BossMoveControl built with a
        // factor of 1.0F.
        this.f_21342_ = new BossMoveControl(this, 1.0F);
    }

    /**
     * The boss bar shown to tracking players is green, split into ten notches and titled with a
     * literal string. Java runs this initializer after super returns and before the rest of the
     * constructor body.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Jungle Abomination"),
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.NOTCHED_10
    );

    /**
     * Starts from the Monster base builder, overrides six attributes with fixed values, and
     * m_22265_ turns the builder into the returned AttributeSupplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 600.0D)
                .m_22268_(Attributes.f_22281_, 30.0D)
                .m_22268_(Attributes.f_22284_, 20.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.3D).m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Goal priorities: lower numbers are preferred, so floating and the custom attack goal,
        // both at 1, outrank random strolling at 3.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new JungleAbominationAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        // The predicate drops any player for which m_7500_() or m_5833_() returns true. The
        // anonymous subclass overrides m_7623_ to return a fixed 32.0 in place of the inherited
        // value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (entity) -> {
            return entity instanceof Player && !((Player) entity).m_7500_() && !entity.m_5833_();
        }) {
            @Override
            protected double m_7623_() {
                return 32.0D;
            }
        });
        // Iron golems sit at priority 2, below both player targeting and retaliation via
        // HurtByTargetGoal at 1.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // The base controller uses a transition length of 7 and asks predicate on each animation
        // update which looping clip to play.
        controllers.add(new AnimationController(this, "controller", 7,
                this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));

        // This controller's own predicate always continues and never sets a clip, so it plays only
        // what is triggered by name, such as slam or vine_start. vine_loop is the only entry set
        // to LOOP; every other entry plays once.
        AnimationController<JungleAbominationEntity> attack = new AnimationController(this, "attackController", 5,
                state -> PlayState.CONTINUE)
                .triggerableAnim("slam", RawAnimation.begin()
                        .then("animation.jungle_abomination.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon", RawAnimation.begin()
                        .then("animation.jungle_abomination.summon", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("projectiles", RawAnimation.begin()
                        .then("animation.jungle_abomination.projectiles", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("vine_start", RawAnimation.begin()
                        .then("animation.jungle_abomination.vine_start", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("vine_loop", RawAnimation.begin()
                        .then("animation.jungle_abomination.vine_loop", Animation.LoopType.LOOP))
                .triggerableAnim("vine_fail", RawAnimation.begin()
                        .then("animation.jungle_abomination.vine_fail", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("vine_succeed", RawAnimation.begin()
                        .then("animation.jungle_abomination.vine_succeed", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("stun_start", RawAnimation.begin()
                        .then("animation.jungle_abomination.stun_start", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("stun_loop", RawAnimation.begin()
                        .then("animation.jungle_abomination.stun_loop", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("get_up", RawAnimation.begin()
                        .then("animation.jungle_abomination.get_up", Animation.LoopType.PLAY_ONCE));
        // Shares onSoundKeyframe with the base controller so that sound keyframes inside attack
        // clips are handled too.
        attack.setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(attack);
    }

    private PlayState predicate(AnimationState<JungleAbominationEntity> animationState) {

        // Movement is tested before m_21224_(), so the walk clip is chosen whenever both hold.
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.jungle_abomination.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if (this.m_21224_()) {
            // Stops any slam still running on the attack controller so that it does not overlap
            // the death clip.
            stopTriggeredAnimation("attackController", "slam");

            animationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.jungle_abomination.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Fallback when neither branch above applies.
        animationState.getController().setAnimation(RawAnimation.begin()
                .then("animation.jungle_abomination.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Both hurt sounds are played directly at volume 2.0 and pitch 1.0, and null is returned,
        // so these calls are the source of the sound rather than the return value.
        this.m_5496_(DungeonsSounds.JUNGLE_ABOMINATION_HURT_FOLEY.get(), 2.0F, 1.0F);
        this.m_5496_(DungeonsSounds.JUNGLE_ABOMINATION_HURT_VOCAL.get(), 2.0F, 1.0F);
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    /**
     * Both themes are fixed locations in the minecraftdungeons namespace; the victory path is the
     * same with an _end suffix.
     */
    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron_theme_end");
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Hands the player to bossEvent, then sends a sync packet carrying the bar's m_18860_() id
        // together with the key of this entity's type.
        this.bossEvent.m_6543_(player);
        net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(
                        this.bossEvent.m_18860_(),
                        net.minecraft.world.entity.EntityType.m_20613_(this.m_6095_())
                )
        );
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // Mirrors m_6457_, but the packet carries null where the start packet carries the type
        // key.
        this.bossEvent.m_6539_(player);
        net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(
                        this.bossEvent.m_18860_(),
                        null
                )
        );
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Sets the bar's progress to the ratio of m_21223_() to m_21233_(). For example, 450 over
        // 600 gives 0.75, and 150 over 600 fills the bar to 0.25.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Phase 2 starts at half health and stays on
        if (this.m_21223_() <= this.m_21233_() / 2f) {
            // Example: if m_21233_() returns 600, the threshold is 300.0, so a reading of exactly
            // 300 already sets the flag because the test uses less-or-equal.
            this.isPhase2 = true;
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The key "IsPhase2" must match the key read in m_7378_, or a reloaded boss would lose its
        // phase.
        compound.m_128379_("IsPhase2", this.isPhase2);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.isPhase2 = compound.m_128471_("IsPhase2");
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        // Keyframes without a sound name are ignored before any side check.
        if (key == null) return;

        // Sounds play only when f_46443_ is true. A key not listed below matches no case and plays
        // nothing.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "step" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.JUNGLE_ABOMINATION_WALK_FOLEY.get(), SoundSource.HOSTILE, 2.0F, 1.0F, false);
                case "step_vocal" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.JUNGLE_ABOMINATION_WALK_VOCAL.get(), SoundSource.HOSTILE, 2.0F, 1.0F, false);
                // Death sounds use volume 3.0, while the step and idle sounds use 2.0.
                case "death" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.JUNGLE_ABOMINATION_DEATH_FOLEY.get(), SoundSource.HOSTILE, 3.0F, 1.0F, false);
                case "death_vocal" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.JUNGLE_ABOMINATION_DEATH_VOCAL.get(), SoundSource.HOSTILE, 3.0F, 1.0F, false);
                case "idle" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.JUNGLE_ABOMINATION_IDLE_FOLEY.get(), SoundSource.HOSTILE, 2.0F, 1.0F, false);
                case "idle_vocal" ->
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.JUNGLE_ABOMINATION_IDLE_VOCAL.get(), SoundSource.HOSTILE, 2.0F, 1.0F, false);
            }
        }
    }

    // Removes the entity on the server after 70 ticks of dying
    @Override
    protected void m_6153_() {
        // The counter rises by one per call and super is not called, so this replaces the
        // inherited dying behaviour. Starting from 0, the 70th call reaches 70, and every call
        // after that also meets the test.
        this.f_20919_++;

        // Removal happens only where m_5776_() is false.
        if (this.f_20919_ >= 70 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Exposes the latched phase flag; nothing in this class reads it.
     */
    public boolean isPhase2() {
        return isPhase2;
    }
}
