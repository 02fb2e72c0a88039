/*
 * A boss entity whose ServerBossEvent bar, titled Architect of War, follows the ratio of
 * m_21223_() to m_21233_() on each m_8107_ call and is forced to 0 once m_21224_() is true.
 * Players are added to and removed from the bar in m_6457_ and m_6452_, and each change is
 * followed by a BossBarSyncPacket. Three animation controllers run together: one picks death, walk
 * or idle, one loops the wrench animation, and one plays only triggered attack animations. The
 * first and third controllers share onSoundKeyframe, which plays sounds only where the level's
 * f_46443_ is true.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractIllagerBossEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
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

public class ArchitectOfWar extends AbstractIllagerBossEntity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Final and created once per entity, so both sync packets read m_18860_() from this same bar
     * instance.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Architect of War"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);


    public ArchitectOfWar(EntityType<? extends AbstractIllagerBossEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        return AbstractIllagerBossEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22281_, 14.0)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22265_();
    }

    @Override
    protected void m_8099_() {
        // super.m_8099_() runs first, so the goals added by AbstractIllagerBossEntity are
        // registered before these.
        super.m_8099_();

        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // Player targeting skips any entity for which m_7500_() or m_5833_() is true. The
        // anonymous subclass returns 64.0 from m_7623_ in place of the inherited value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (entity) ->
                entity instanceof Player player && !player.m_7500_() && !entity.m_5833_()) {
            protected double m_7623_() {
                return 64.0;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        // Shares priority 1 on f_21346_ with the player goal, while IronGolem targeting at
        // priority 2 sits below both.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The first two controllers set their animation through predicates, while attackController
        // only plays what is triggered. Only controller and attackController get the sound
        // keyframe handler.
        controllers.add(new AnimationController<>(this, "controller", 2, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        controllers.add(new AnimationController<>(this, "loopController", 1, this::loopPredicate));

        // Always returns CONTINUE without setting an animation, so nothing plays here until
        // triggerAnim names one of these keys. charge plays charge_begin once and then repeats
        // charge_loop until another animation replaces it.
        AnimationController<ArchitectOfWar> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("slam", RawAnimation.begin().then("animation.giant_royal_guard.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("spin", RawAnimation.begin().then("animation.giant_royal_guard.spin", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("roar", RawAnimation.begin().then("animation.giant_royal_guard.roar", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("charge", RawAnimation.begin().thenPlay("animation.giant_royal_guard.charge_begin").thenLoop("animation.giant_royal_guard.charge_loop"))
                .triggerableAnim("charge_end", RawAnimation.begin().then("animation.giant_royal_guard.charge_end", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shield_regain", RawAnimation.begin().then("animation.giant_royal_guard.reaquire_shield", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(attack);

    }

    private PlayState predicate(AnimationState<ArchitectOfWar> animationState) {
        // m_21224_() is checked before movement, so the death animation wins even while moving;
        // otherwise walk or idle is chosen. Every branch returns CONTINUE.
        if (this.m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.architect_of_war.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.architect_of_war.walk_wrench", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        animationState.getController().setAnimation(RawAnimation.begin().then("animation.architect_of_war.idle_wrench", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private PlayState loopPredicate(AnimationState<ArchitectOfWar> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.architect_of_war.wrench_loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }


    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Plays the sound itself through m_5496_ with 2.0 and 0.75, then returns null instead of
        // handing a sound back.
        this.m_5496_(SoundEvents.f_11861_, 2.0F, 0.75F);
        return null;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Same pattern as m_7515_: the sound is played directly with 2.0 and 0.75, and null is
        // returned.
        this.m_5496_(SoundEvents.f_11866_, 2.0F, 0.75F);
        return null;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        // Plays directly with arguments 2 and 0, then returns null.
        this.m_5496_(SoundEvents.f_11864_, 2F, 0F);
        return null;
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "architect_of_war_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    public void m_8107_() {
        super.m_8107_();
        // Refreshes the bar's progress on each call. For example, an m_21223_() of 250 against an
        // m_21233_() of 500 gives 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    public void m_8119_() {
        super.m_8119_();
        // Runs after super.m_8119_() and forces the bar to 0 on every call once m_21224_() is
        // true.
        if (this.m_21224_())
            this.bossEvent.m_142711_(0.0F);
    }


    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        this.bossEvent.m_6543_(pPlayer);
        // The packet carries the bar's m_18860_() and the key from EntityType.m_20613_. The
        // removal path in m_6452_ sends null in place of the key.
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(this.bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        this.bossEvent.m_6539_(pPlayer);
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(this.bossEvent.m_18860_(), null));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    @Override
    protected void m_6153_() {
        // Replaces the inherited body without calling super. f_20919_ counts calls, and once it
        // reaches 60 while m_5776_() is false, the entity is removed with reason KILLED.
        ++this.f_20919_;
        if (this.f_20919_ >= 60 && !this.m_9236_().m_5776_())
            this.m_142687_(Entity.RemovalReason.KILLED);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public float getDamageCap() {
        // Returns 14, the same figure set for f_22281_ in setAttributes.
        return 14f;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // Both sounds play before delegating, so they occur whatever super.m_7327_ returns, and
        // its result is passed back unchanged.
        this.m_5496_(DungeonsSounds.MACE_IMPACT.get(), 2.0F, 0.75F);
        this.m_5496_(SoundEvents.f_11668_, 0.7f, 0.75F);
        return super.m_7327_(pEntity);
    }

    /**
     * Generic over GeoAnimatable so that one method serves both controllers that register it. Null
     * keys return early, and keys outside the four cases are ignored.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        if (this.m_9236_().f_46443_) {
            switch (key) {
                // reaquire_shield plays two sounds at the same position: the first with 2.0 and
                // 0.7, the second with 0.8 and 1.0.
                case "reaquire_shield" -> {
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_12275_, SoundSource.HOSTILE,
                            2.0F, 0.7F, false);
                    this.m_9236_().m_7785_(
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_12513_, SoundSource.HOSTILE,
                            0.8F, 1.0F, false);
                }

                // step, slam and swing each play one mod sound under SoundSource.BLOCKS, while the
                // shield case uses SoundSource.HOSTILE.
                case "step" -> this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.ROYAL_GUARD_STEP.get(), SoundSource.BLOCKS,
                        1.0F, 0.75F, false);

                case "slam" -> this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.MACE_SMASH.get(), SoundSource.BLOCKS,
                        2.0F, 1.0F, false);

                case "swing" -> this.m_9236_().m_7785_(
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.MACE_SWING.get(), SoundSource.BLOCKS,
                        2.0F, 0.75F, false);
            }
        }
    }

    public void m_7895_(int pWave, boolean pUnusedFalse) {

    }

    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        MobEffect mobEffect = pEffectInstance.m_19544_();
        // Compares by identity with the registered CORRUPTION instance and returns false for it.
        // Every other effect is deferred to the superclass check.
        if (mobEffect == DungeonsEffects.CORRUPTION.get()) {
            return false;
        }

        return super.m_7301_(pEffectInstance);
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

}
