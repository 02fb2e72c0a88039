/*
 * Defines a boss mob that shows a health bar and a second soul bar, whose count builds up while it
 * is alive and is spent as delayed sound tasks when it dies. Each tick m_8119_ adjusts soulCount,
 * and m_8107_ turns health and soulCount into progress fractions for the two ServerBossEvent bars.
 * m_6457_ and m_6452_ attach those bars to players or detach them, each time sending a sync
 * packet. Three GeckoLib controllers drive animation: one picks by state, one loops constantly and
 * one plays only animations triggered by name. soulCount is saved and loaded under the "Souls"
 * key.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.SoulMageAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractIllagerBossEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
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

public class SoulMageEntity extends AbstractIllagerBossEntity implements GeoEntity {

    /**
     * One cache for this entity instance, returned by getAnimatableInstanceCache for GeckoLib to
     * keep the controller state.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Soul Mage"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * The title is empty and the overlay is NOTCHED_20. The bar is told apart on the client by the
     * soul_mage_soulbar id sent in m_6457_.
     */
    private final ServerBossEvent soulBar = new ServerBossEvent(Component.m_237113_(""), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_20);

    /**
     * Goes up by one per living tick until the soul bar is full, and goes down by three per tick
     * once dead. It is read in m_6153_ to decide how many summonSoul tasks to schedule.
     */
    private int soulCount = 0;
    /**
     * Divisor for the soul bar, so 500 souls gives progress 1.0 and 250 gives 0.5.
     */
    private static final int MAX_SOULS = 500;

    public SoulMageEntity(EntityType<? extends AbstractIllagerBossEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        return AbstractIllagerBossEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0D) // Max health
                .m_22268_(Attributes.f_22281_, 14.0D) // Attack damage
                .m_22268_(Attributes.f_22284_, 2.0D) // Armor
                .m_22268_(Attributes.f_22283_, 1.0D) // Attack speed
                .m_22268_(Attributes.f_22278_, 1.0D) // Knockback resistance
                .m_22268_(Attributes.f_22279_, 0.3D) // Movement speed
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // FloatGoal and the attack goal share priority 1, and strolling at 3 comes after both.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SoulMageAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // Skips players for whom m_7500_ or m_5833_ is true. Priority 1 is shared with
        // HurtByTargetGoal, while iron golems come at 2.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, entity-> (entity instanceof Player player && !player.m_7500_() && !player.m_5833_())) {
            @Override
            protected double m_7623_() {
                // Returns 64.0 in place of the inherited value for this one targeting goal.
                return 64.0;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<IronGolem>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Changes between animations blend over 2. Sound keyframes from this controller go to
        // onSoundKeyframe.
        controllers.add(new AnimationController(this, "controller", 2, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));
        controllers.add(new AnimationController(this, "loopController", 1, this::loopPredicate));

        // The predicate always continues, so this controller plays only what is triggered by name,
        // such as "slam" or "charge". The "charge" animation plays its begin part and then loops
        // until another trigger replaces it.
        AnimationController<SoulMageEntity> attack = new AnimationController<>(this, "attackController", 5, state->PlayState.CONTINUE)
                .triggerableAnim("slam", RawAnimation.begin().then("animation.giant_royal_guard.slam", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("spin", RawAnimation.begin().then("animation.giant_royal_guard.spin", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("roar", RawAnimation.begin().then("animation.giant_royal_guard.roar", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("charge", RawAnimation.begin().thenPlay("animation.giant_royal_guard.charge_begin").thenLoop("animation.giant_royal_guard.charge_loop"))
                .triggerableAnim("charge_end", RawAnimation.begin().then("animation.giant_royal_guard.charge_end", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("shield_regain", RawAnimation.begin().then("animation.giant_royal_guard.reaquire_shield", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(new AnimationController[]{attack});
    }

    private PlayState predicate(AnimationState<SoulMageEntity> animationState){

        // Checked first so that the death animation wins over walk or idle while the entity is
        // also moving.
        if (m_21224_()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.soul_mage.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (animationState.isMoving()) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.soul_mage.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        animationState.getController().setAnimation(RawAnimation.begin().then("animation.soul_mage.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private PlayState loopPredicate(AnimationState<SoulMageEntity> animationState){
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.soul_mage.tome_loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Plays the sound itself twice, at pitches 1.25 and 1.22 for a layered effect, and returns
        // null.
        m_5496_(SoundEvents.f_11861_, 2.0F, 1.25F);
        m_5496_(SoundEvents.f_11861_, 2.0F, 1.22F);

        return null;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Plays two sounds directly on every hurt, whatever the damage source, and returns null
        // despite the @NotNull mark.
        m_5496_(SoundEvents.f_11866_, 2.0F, 1.2F);
        m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.25F);

        return null;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        m_5496_(SoundEvents.f_11864_, 2.0F, 1.25F);
        m_5496_(SoundEvents.f_11864_, 2.0F, 1.2F);

        return null;
    }

    @Override public ResourceLocation getBossTheme() {return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "royal_guard_theme");}
    @Override public ResourceLocation getVictoryTheme() {return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");}

    @Override
    public void m_8107_(){
        super.m_8107_();
        // Health fraction for the main bar, for example 250 of 500 gives 0.5.
        this.bossEvent.m_142711_(m_21223_() / m_21233_());
        // The cast to float keeps the division from truncating, so 120 souls gives 0.24 and not 0.
        this.soulBar.m_142711_(soulCount / (float)MAX_SOULS);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // After death the health bar is forced to 0. soulCount keeps dropping by 3 per tick with
        // no floor, so it can go negative.
        if(this.m_21224_()) {
            this.bossEvent.m_142711_(0.0f);
            soulCount -= 3;
        }
        // Uses the progress last set by m_8107_. Starting from 0, the count reaches 500 and the
        // bar reads 1.0 after 500 living ticks, and then growth stops.
        if(soulBar.m_142717_() < 1 && !this.m_21224_()) {
            soulCount += 1;
        }
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);

        this.bossEvent.m_6543_(pPlayer);
        // Added to the bar first, then told which entity type the bar belongs to so the client can
        // match it.
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));

        this.soulBar.m_6543_(pPlayer);
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(soulBar.m_18860_(), ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "soul_mage_soulbar")));
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        this.bossEvent.m_6539_(pPlayer);
        // A null id in the packet pairs with the removal just above it.
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(bossEvent.m_18860_(), null));
        this.soulBar.m_6539_(pPlayer);
        MinecraftDungeonsNetworking.sendToClient(pPlayer, new BossBarSyncPacket(soulBar.m_18860_(), null));
    }
    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    protected void m_6153_() {
        // Death ticks are counted here. Their values decide when souls are scheduled and when the
        // body is removed.
        ++this.f_20919_;

        if (this.f_20919_ == 1) {
            // Runs once, on the first death tick, so soulCount is read at that moment. With 5
            // souls the delays are 2, 4, 6, 8 and 10. Zero or negative counts schedule nothing.
            for (int i = 1; i <= soulCount; i++) {
                addDelayedTask(this::summonSoul, (i * 2));
            }

        }
        // Removal happens only on the side where m_5776_ is false, at 60 death ticks or later.
        if (this.f_20919_ >= 60 && !this.m_9236_().m_5776_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    @Override public boolean m_5825_() {
        return true;
    }

    @Override
    public float getDamageCap() {
        // The value 14 matches the attack damage set in setAttributes.
        return 14.0f;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // Both sounds play before the attack resolves, whether it hits or not.
        m_5496_(DungeonsSounds.MACE_IMPACT.get(), 2.0f, 0.75f);
        m_5496_(SoundEvents.f_11668_, 0.7f, 0.75f);
        return super.m_7327_(pEntity);
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        // Keyframes with no sound key are ignored.
        if (key == null) {
            return;
        }
        // Sounds play only when f_46443_ is true and are played locally with the distance delay
        // off. Keys not listed here do nothing.
        if (m_9236_().f_46443_) {
            switch (key) {
                case "step" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.ROYAL_GUARD_STEP.get(), SoundSource.BLOCKS, 1.0f, 0.75f, false);
                case "reaquire_shield" -> {
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12275_, SoundSource.HOSTILE, 2.0f, 0.7f, false);
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12513_, SoundSource.HOSTILE, 0.8f, 1.0f, false);
                }
                case "slam" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.MACE_SMASH.get(), SoundSource.BLOCKS, 2.0f, 1.0f, false);
                case "swing" -> m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.MACE_SWING.get(), SoundSource.BLOCKS, 2.0f, 0.75f, false);
            }
        }
    }

    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {
    }

    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        MobEffect mobEffect = pEffectInstance.m_19544_();
        // Refuses the CORRUPTION effect outright. Any other effect goes to the inherited check.
        if (mobEffect == DungeonsEffects.CORRUPTION.get()) {
            return false;
        }
        return super.m_7301_(pEffectInstance);
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Writes under the same "Souls" key that m_7378_ reads back.
        pCompound.m_128405_("Souls", soulCount);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        soulCount = pCompound.m_128451_("Souls");
    }

    private void summonSoul() {
        // Each scheduled task from m_6153_ plays one sound, so the number of souls sets how many
        // play and over how long.
        m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.25F);
    }
}
