/*
 * Defines a GeckoLib-animated boss with a blue, ten-notch ServerBossEvent bar and a two-stage
 * fight. The goals added in m_8099_ drive its behaviour. registerControllers sets up a base
 * controller that picks fly, death or idle, and an attackController holding named one-shot or
 * looping clips that can be triggered by key. Server-side hooks keep the bar at
 * m_21223_()/m_21233_() and send a BossBarSyncPacket as each player is added or removed. They also
 * latch isPhase2 at half of m_21233_() and persist it in NBT, while setImmune toggles a flag that
 * makes m_6469_ refuse every call while it is on.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import net.solvevio.minecraftdungeons.entity.ai.post_arch_illager.WretchedWraithAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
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

public class WretchedWraithEntity extends AbstractDungeonsBossEntity implements GeoEntity {
    /**
     * GeckoLib animation state for this entity, created once in the constructor and handed back
     * unchanged by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache;
    /**
     * Set to true in m_8119_ once m_21223_() is at most half of m_21233_(); in this class only
     * m_7378_, when it reads a false IsPhase2, can turn it back to false.
     */
    private boolean isPhase2;
    /**
     * Not written by m_7380_, so it lasts only for the loaded instance; the constructor starts it
     * as false and only setImmune changes it.
     */
    private boolean isImmune;

    public WretchedWraithEntity(EntityType<? extends AbstractDungeonsBossEntity> entityType, Level level) {
        super(entityType, level);
        this.cache = new SingletonAnimatableInstanceCache(this);
        this.isPhase2 = false;
        this.isImmune = false;
        this.f_19811_ = true;
        this.f_21364_ = 11000;
    }

    /**
     * Although it is declared below the constructor, this initializer runs right after
     * super(entityType, level) returns and before the rest of the constructor body.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Wretched Wraith"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10);


    /**
     * Starts from Monster.m_21552_(), overrides six Attributes entries with fixed numbers, and
     * finishes with m_22265_().
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_().m_22268_(Attributes.f_22276_, 600.0).m_22268_(Attributes.f_22281_, 30.0).m_22268_(Attributes.f_22284_, 18.0).m_22268_(Attributes.f_22283_, 1.0).m_22268_(Attributes.f_22278_, 1.0).m_22268_(Attributes.f_22279_, 0.3).m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new WretchedWraithAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // The lambda skips any player for which m_7500_() or m_5833_() is true, and the anonymous
        // subclass replaces m_7623_ with a fixed 32.0.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (entity) -> entity instanceof Player && !((Player)entity).m_7500_() && !entity.m_5833_()) {
            protected double m_7623_() {
                return 32.0;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<IronGolem>(this, IronGolem.class, true));
        // An empty Class array is the same as passing no varargs to HurtByTargetGoal.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base controller with a 7-tick transition. Its predicate is asked for an animation each
        // time GeckoLib polls it, and it also forwards sound keyframes.
        controllers.add(new AnimationController[] {
                (new AnimationController(this, "controller", 7, this::predicate))
                        .setSoundKeyframeHandler(this::onSoundKeyframe)
        });
        // The predicate here always returns CONTINUE without setting a clip, so this controller
        // only plays what is triggered by one of the keys below. projectile_row and stun play a
        // start clip and then loop until another trigger replaces them, which is why
        // projectile_row_end and exit_stun are separate keys. teleport_out holds its last frame.
        AnimationController<WretchedWraithEntity> attack = (new AnimationController(this, "attackController", 5, state -> PlayState.CONTINUE))
                .triggerableAnim("ghostfire", RawAnimation.begin().then("animation.wretched_wraith.ghostfire", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("melee", RawAnimation.begin().then("animation.wretched_wraith.melee", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("projectile_row", RawAnimation.begin()
                        .thenPlay("animation.wretched_wraith.projectile_row_start") // animation for transition
                        .thenLoop("animation.wretched_wraith.projectile_row_loop")  // loop indefinitely until next animation is triggered
                )
                .triggerableAnim("projectile_row_end", RawAnimation.begin().then("animation.wretched_wraith.projectile_row_end", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("stun", RawAnimation.begin()
                        .thenPlay("animation.wretched_wraith.enter_stun") // animation for transition
                        .thenLoop("animation.wretched_wraith.stunned")  // loop indefinitely until next animation is triggered
                )
                .triggerableAnim("exit_stun", RawAnimation.begin().then("animation.wretched_wraith.exit_stun", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("summon", RawAnimation.begin().then("animation.wretched_wraith.summon", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("fires", RawAnimation.begin().then("animation.wretched_wraith.fires", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_in", RawAnimation.begin().then("animation.wretched_wraith.teleport_in", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_out", RawAnimation.begin().then("animation.wretched_wraith.teleport_out", Animation.LoopType.HOLD_ON_LAST_FRAME))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        // Added after the base controller. Both controllers send their sound keyframes to
        // onSoundKeyframe.
        controllers.add(new AnimationController[] {
                attack
        });
    }

    /**
     * The checks run in a fixed order. Movement wins, so a moving entity shows fly even when
     * m_21224_() is true. Otherwise m_21224_() selects the death clip, and every other case falls
     * back to idle.
     */
    private PlayState predicate(AnimationState<WretchedWraithEntity> animationState) {
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.wretched_wraith.fly", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        // Stops the listed triggered clips on attackController so they do not keep playing
        // alongside death_stage2, which is held on its final frame.
        if (this.m_21224_()) {
            this.stopTriggeredAnimation("attackController", "melee");
            this.stopTriggeredAnimation("attackController", "ghostfire");
            this.stopTriggeredAnimation("attackController", "teleport_out");
            this.stopTriggeredAnimation("attackController", "teleport_in");
            this.stopTriggeredAnimation("attackController", "fires");
            this.stopTriggeredAnimation("attackController", "summon");
            this.stopTriggeredAnimation("attackController", "projectile_row");
            this.stopTriggeredAnimation("attackController", "projectile_row");
            this.stopTriggeredAnimation("attackController", "projectile_row_end");
            animationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.wretched_wraith.death_stage2", Animation.LoopType.HOLD_ON_LAST_FRAME));
            return PlayState.CONTINUE;
        }
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.wretched_wraith.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return DungeonsSounds.WRETCHED_WRAITH_IDLE.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return DungeonsSounds.WRETCHED_WRAITH_HURT.get();
    }

    /**
     * No sound is returned here. WRETCHED_WRAITH_DEATH is played only from the "death" sound
     * keyframe in onSoundKeyframe.
     */
    protected SoundEvent m_5592_() {
        return null;
    }

    /**
     * Both theme overrides point into the minecraftdungeons namespace, and the victory track is
     * the _end variant of the same name.
     */
    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron_theme_end");
    }

    /**
     * After the superclass handling, this passes the player to bossEvent.m_6543_. It then sends a
     * BossBarSyncPacket carrying the bar's m_18860_() and the EntityType.m_20613_ value for this
     * entity's type.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    /**
     * Mirror of m_6457_: the player goes to bossEvent.m_6539_, and the packet carries the same
     * m_18860_() but null in place of the type value.
     */
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    /**
     * Feeds the bar a fraction on each call. For example, with m_21223_() at 150 and m_21233_() at
     * 600 it passes 0.25; both operands are floats, so no integer division happens.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    /**
     * The check is inclusive: with m_21233_() at 600 the threshold is 300.0, so m_21223_() of
     * exactly 300 already sets isPhase2. It works as a one-way latch, so climbing back above half
     * keeps it true.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_21223_() <= this.m_21233_() / 2.0F) {
            this.isPhase2 = true;
        }
    }

    // --- Data persistence ---

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Stored after the superclass data so phase 2 survives a reload. isImmune is not stored.
        compound.m_128379_("IsPhase2", this.isPhase2);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Restores the latch written by m_7380_ under the same key.
        this.isPhase2 = compound.m_128471_("IsPhase2");
    }

    // --- Sounds ---

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        // A sound keyframe with no sound name gives null and is ignored.
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }

        // Sounds play only while m_9236_().f_46443_ is true, at the entity's m_20185_(),
        // m_20186_() and m_20189_() values. Only "death" maps to a sound; any other key reaches
        // the empty default.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "death":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            DungeonsSounds.WRETCHED_WRAITH_DEATH.get(), SoundSource.HOSTILE, 3.0F, 1.0F, false);
                default:
            }
        }
    }

    // --- Death / Lifecycle ---

    protected void m_6153_() {
        // f_20919_ goes up by one per call. At 140 or more, and only when m_5776_() is false, the
        // entity is removed with RemovalReason.KILLED.
        ++this.f_20919_;
        if (this.f_20919_ >= 140 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }

    }

    // --- Phase and immunity ---

    public boolean isPhase2() {
        return this.isPhase2;
    }

    /**
     * While this is true, m_6469_ returns false before reaching the superclass.
     */
    public void setImmune(boolean isImmune) {
        this.isImmune = isImmune;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns early without calling super, so an immune call reports false and none of the
        // superclass handling runs.
        if (this.isImmune) {
            return false;
        }
        return super.m_6469_(source, amount);
    }
}
