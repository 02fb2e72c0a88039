/*
 * Runs an illager boss, animated with GeckoLib, whose shield soaks up hits until its durability is
 * used up, and shows a server boss bar to players. The damage method checks the synched
 * SHIELD_ACTIVE flag, reduces shieldHitsLeft according to the tick gap counted in m_8119_, and
 * turns the flag off once the count is spent. After that, damage goes to the superclass.
 * setShieldActive(true) brings the shield back with a fresh count. The flag is synched data, so
 * the client's shieldController changes loop as soon as the server changes it. The
 * attackController only plays animations that are triggered by name.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.GiantRoyalGuardAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractIllagerBossEntity;
import net.solvevio.minecraftdungeons.entity.utilities.BossMoveControl;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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

public class GiantRoyalGuardEntity extends AbstractIllagerBossEntity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Synched shield flag that hasShield reads on both sides; m_8097_ registers it as true, so a
     * new guard starts shielded.
     */
    private static final EntityDataAccessor<Boolean> SHIELD_ACTIVE = SynchedEntityData.m_135353_(GiantRoyalGuardEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Registered as false in m_8097_, and forced back to false after super.m_6667_ runs.
     */
    private static final EntityDataAccessor<Boolean> ROARING = SynchedEntityData.m_135353_(GiantRoyalGuardEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Plain field that is not synched. Only setCharging changes it, and predicate skips the walk
     * loop while it is true.
     */
    private boolean isCharging = false;
    /**
     * A float so that rapid hits can take away fractions. The first shield uses the configured
     * count, but each later setShieldActive(true) sets it to 10 whatever the config says.
     */
    private float shieldHitsLeft = DungeonsConfig.COMMON.giantRoyalGuardShieldHitConfig.get();
    /**
     * Ticks since the last absorbed hit. It rises in m_8119_ only while the shield is up, and each
     * absorbed hit sets it to 0. It starts at 0, so a hit in the first 10 ticks already counts as
     * rapid.
     */
    private int ticksSinceLastHit = 0;
    /**
     * Players join and leave this bar in m_6457_ and m_6452_. Its progress is written in m_8107_
     * and m_8119_.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Giant Royal Guard"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS);
    public GiantRoyalGuardEntity(EntityType<? extends AbstractIllagerBossEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21342_ = new BossMoveControl(this, 7.0F);
        this.m_274367_(1f);
    }

    /**
     * Starts from the superclass builder and replaces the values of six attributes.
     */
    public static AttributeSupplier setAttributes() {
        return AbstractIllagerBossEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 300D)
                .m_22268_(Attributes.f_22281_, 14.0D)
                .m_22268_(Attributes.f_22284_, 16.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // The superclass goals are registered first, and these are added to the same selectors.
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Shares priority 1 with FloatGoal. It is given DungeonsEffects.CORRUPTION, which m_7301_
        // turns away for the guard itself, and its final supplier always returns true.
        this.f_21345_.m_25352_(1, new GiantRoyalGuardAttackGoal(this, 9, 10, 3, true, 5D, 4f, 2D, ParticleTypes.f_123796_, 1f, true , 30, 1, DungeonsEffects.CORRUPTION.get(), 60, 1, () -> true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // The filter rejects a player when m_7500_() or m_5833_() is true. The overridden m_7623_
        // fixes that goal's distance value at 64.0.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, livingEntity -> livingEntity instanceof Player && !((Player) livingEntity).m_7500_() && !livingEntity.m_5833_()) {
            @Override
            protected double m_7623_() {
                return 64.0D;
            }
        });
        // Iron golems sit at priority 2, below the player and retaliation goals.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Main body controller with a 7-tick transition. predicate picks its state, and its sound
        // keyframes go to onSoundKeyframe.
        controllers.add(new AnimationController<GiantRoyalGuardEntity>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        // One-tick transitions make the shield loop switch almost at once when the synched flag
        // flips.
        controllers.add(new AnimationController<GiantRoyalGuardEntity>(this, "shieldController", 1, this::shieldPredicate));
        // Its predicate always continues and never sets an animation, so this controller shows
        // only triggered ones. "charge" plays charge_begin once and then loops charge_loop until
        // another trigger, such as charge_end, replaces it.
        final AnimationController<GiantRoyalGuardEntity> INVESTIGATE_CONTROLLER = new AnimationController<>(this, "attackController", 5,
                animationState -> PlayState.CONTINUE)
                .triggerableAnim("slam", RawAnimation.begin().then("animation.giant_royal_guard.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("spin", RawAnimation.begin().then("animation.giant_royal_guard.spin", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("roar", RawAnimation.begin().then("animation.giant_royal_guard.roar", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("charge", RawAnimation.begin().thenPlay("animation.giant_royal_guard.charge_begin").thenLoop("animation.giant_royal_guard.charge_loop"))
                .triggerableAnim("charge_end", RawAnimation.begin().then("animation.giant_royal_guard.charge_end", Animation.LoopType.PLAY_ONCE)).triggerableAnim("shield_regain", RawAnimation.begin().then("animation.giant_royal_guard.reaquire_shield", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(INVESTIGATE_CONTROLLER);
    }

    /**
     * Checked every animation frame against the synched flag, choosing between the looping
     * shield_active and shield_gone.
     */
    private PlayState shieldPredicate(AnimationState<GiantRoyalGuardEntity> event) {
        if(this.hasShield()) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.giant_royal_guard.shield_active", Animation.LoopType.LOOP));
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("animation.giant_royal_guard.shield_gone", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Order matters. Moving while not charging gives walk, otherwise m_21224_() gives the death
     * loop, otherwise idle. So a moving guard with m_21224_() true still walks, and a charging
     * guard never walks.
     */
    private PlayState predicate(AnimationState<GiantRoyalGuardEntity> event) {
        if(event.isMoving() && !isCharging) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.giant_royal_guard.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        if(this.m_21224_()) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.giant_royal_guard.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        event.getController().setAnimation(RawAnimation.begin().then("animation.giant_royal_guard.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private PlayState sizeUpPredicate(AnimationState<GiantRoyalGuardEntity> giantRoyalGuardAnimationState) {
        giantRoyalGuardAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.giant_royal_guard.sized", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * Void-type damage skips the shield, and so does any call where m_9236_().f_46443_ is true. On
     * the other side, every hit taken while the shield is up returns false without reaching the
     * superclass.
     */
    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        if (damageSource.m_276093_(DamageTypes.f_286979_)) {
            return super.m_6469_(damageSource, amount); // Allow bypassing shield for void damage
        }
        // The shield bookkeeping below runs only where f_46443_ is false, so shieldHitsLeft and
        // the flag change only there.
        if(m_9236_().f_46443_){
            return super.m_6469_(damageSource, amount);
        }

        if(hasShield()) {
            // Worked example: from 10, ten hits spaced more than 10 ticks apart bring it to 0.
            // Five hits that each land within 10 ticks of the one before cost about 1 in total.
            if(shieldHitsLeft > 0) {
                m_5496_(SoundEvents.f_11668_, 0.8f, 0.7f);
                m_5496_(SoundEvents.f_12058_, 0.8f, 0.7f);
                // Hits in quick succession wear the shield down less
                if(ticksSinceLastHit <= 10) {
                    shieldHitsLeft-=0.2f;
                    ticksSinceLastHit = 0;
                } else {
                    shieldHitsLeft--;
                    ticksSinceLastHit = 0;
                }
                return false;
            } else {
                // Once the count is spent, the next hit plays the break sounds and drops the
                // shield, but that hit is still absorbed. Damage gets through from the following
                // call on.
                m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12347_, SoundSource.HOSTILE, 1, 1);
                m_9236_().m_5594_(null, this.m_20183_(), DungeonsSounds.VANGUARD_SHIELD_BREAK.get(), SoundSource.HOSTILE, 1, 1);
                setShieldActive(false);
            }
            return false;
        }

        // Shield down, so damage follows the normal superclass path.
        return super.m_6469_(damageSource, amount);
    }

    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Plays the armor impact sound on every call, as well as returning the sound below.
        m_5496_(DungeonsSounds.ROYAL_GUARD_ARMOR_IMPACT.get(), 2f, 0.75f);
        return SoundEvents.f_12579_;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    @Override
    public ResourceLocation getBossTheme() {
        // Both themes live in the minecraftdungeons namespace; the superclass decides how they are
        // used.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "royal_guard_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Progress is recomputed on every call as m_21223_() divided by m_21233_().
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs after super.m_8119_() and pins progress to 0 while m_21224_() is true.
        if (this.m_21224_()) {
            bossEvent.m_142711_(0);
        }
        if(hasShield()) {
            // The gap counter advances only while the shield is up. Time without a shield adds
            // nothing, and the count carries over when the shield returns.
            ticksSinceLastHit++;
        }
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        bossEvent.m_6543_(pPlayer);
        // Sends the bar's UUID together with EntityType.m_20613_ of this guard's type.
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        bossEvent.m_6539_(pPlayer);
        // The same bar id is sent with a null type when the player is removed.
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(bossEvent.m_18860_(), null));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    protected void m_6153_() {
        // Counts calls. After 60 of them, where m_5776_() is false, the entity is removed with
        // reason KILLED; at the 60th call the counter reaches 60.
        ++this.f_20919_;
        if (this.f_20919_ >= 60 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public float getDamageCap() {
        // Fixed cap value passed to the superclass, equal to the attribute value of 14.0 set
        // above.
        return 14;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    public boolean isRoaring() {
        return this.f_19804_.m_135370_(ROARING);
    }
    public void setIsRoaring(boolean windingUp) {
        this.f_19804_.m_135381_(ROARING, windingUp);
    }
    public boolean hasShield() {
        return this.f_19804_.m_135370_(SHIELD_ACTIVE);
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    /**
     * Turning the shield on always resets durability to 10. Turning it off leaves shieldHitsLeft
     * unchanged, which is at or below 0 when damage broke the shield.
     */
    public void setShieldActive(boolean isShieldActive) {
        this.f_19804_.m_135381_(SHIELD_ACTIVE, isShieldActive);
        if(isShieldActive) {
            shieldHitsLeft = 10.0F;
        }
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // Both impact sounds play before delegating, whatever the superclass returns.
        m_5496_(DungeonsSounds.MACE_IMPACT.get(), 2f, 0.75f);
        m_5496_(SoundEvents.f_11668_, 0.7f, 0.75f);
        return super.m_7327_(pEntity);
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        final String key = event.getKeyframeData().getSound();
        // Keyframes with no sound key are ignored.
        if (key == null) return;
        // Sounds play only where f_46443_ is true, and any key other than the four cases does
        // nothing.
        if (m_9236_().f_46443_) {
            switch (key) {
                case "step" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                        DungeonsSounds.ROYAL_GUARD_STEP.get(), SoundSource.BLOCKS, 1, 0.75f, false);
                case "swing" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                        DungeonsSounds.MACE_SWING.get(), SoundSource.BLOCKS, 2, 0.75f, false);
                case "slam" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                        DungeonsSounds.MACE_SMASH.get(), SoundSource.BLOCKS, 2, 1, false);
                case "reaquire_shield" -> {
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12275_, SoundSource.HOSTILE, 2, 0.7f, false);
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12513_, SoundSource.HOSTILE, 0.8f, 1f, false);
                }
            }
        }
    }

    @Override
    public void m_6667_(DamageSource pDamageSource) {
        super.m_6667_(pDamageSource);
        // Clears the roaring flag after the superclass has handled the same call.
        setIsRoaring(false);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults for the synched data: shielded and not roaring.
        this.f_19804_.m_135372_(SHIELD_ACTIVE, true);
        this.f_19804_.m_135372_(ROARING, false);
    }

    public void m_7895_(int pWave, boolean pUnusedFalse) {}
    @Override
    public boolean m_7301_(MobEffectInstance pPotioneffect) {
        MobEffect mobEffect = pPotioneffect.m_19544_();
        // Corruption is answered with false; every other effect goes to the superclass.
        if(mobEffect == DungeonsEffects.CORRUPTION.get()) return false;
        return super.m_7301_(pPotioneffect);
    }

    public boolean m_7490_() {
        return false;
    }

}
