/*
 * A boss mob that combines GeckoLib animation with a server-side boss bar. m_8099_ registers its
 * movement, attack, teleport and targeting goals; the attack goal starts the "smack" animation on
 * "attackController", which registerControllers sets up next to a frame-driven "controller".
 * Players are added to and removed from bossEvent in m_6457_ and m_6452_, each time with a
 * BossBarSyncPacket, and m_8107_ refreshes the bar's progress while the boss is not dying. The
 * isTeleporting flag, set from outside through setTeleporting, blocks damage in m_6469_ and makes
 * m_6087_ return false. currentDamageTaken sums the damage taken and is saved and loaded under
 * "CurrentDamageTaken".
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import net.solvevio.minecraftdungeons.entity.ai.mobs.GenericAttackGoal;
import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.EndermanTeleportGoal;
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
import net.minecraft.sounds.SoundEvents;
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

public class EndermanBoss extends AbstractDungeonsBossEntity implements GeoEntity {
    /**
     * Holds one animation cache per entity instance; getAnimatableInstanceCache hands back this
     * same object every time.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean isDoingAttack = false;
    /**
     * While true, m_6469_ turns down every hit before counting it, and m_6087_ returns false.
     */
    private boolean isTeleporting = false;
    /**
     * Running total of each amount passed to m_6469_ while not teleporting, added before super
     * handles it, so it also counts hits that super turns down; only setDamageTaken or loading
     * saved data resets it.
     */
    public float currentDamageTaken = 0;

    public EndermanBoss(EntityType<? extends AbstractDungeonsBossEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    /**
     * A red progress bar titled "Enderman"; its id from m_18860_ is the value the sync packets
     * send to clients.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Enderman"),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS
    );

    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 115D)
                .m_22268_(Attributes.f_22281_, 7.25D)
                .m_22268_(Attributes.f_22284_, 0D)
                .m_22268_(Attributes.f_22283_, 1D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22268_(Attributes.f_22279_, 0.3D)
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
        // The lambda must name "attackController" and "smack" exactly as registerControllers does,
        // or the trigger finds no matching animation and nothing plays.
        this.f_21345_.m_25352_(1, new GenericAttackGoal<>(this,
                8,
                20,
                3,
                (royalGuard) -> royalGuard.triggerAnim("attackController", "smack"), // Tells the animation controller to start the Smack animation.
                null,
                false,
                0, 0, 0,
                null,
                1.5,
                true,
                35,
                40,
                null,
                0,
                0,
                () -> true,
                1));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new EndermanTeleportGoal(this));

        // Only a Player for which neither m_7500_ nor m_5833_ returns true becomes a target; the
        // anonymous subclass fixes m_7623_ at 20 instead of using the inherited value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, e -> e instanceof Player && !((Player) e).m_7500_() && !e.m_5833_()) {
            @Override
            protected double m_7623_() {
                return 20;
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // This controller is driven by predicate on every animation pass and blends changes over 7
        // ticks; both controllers route sound keyframes to onSoundKeyframe.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));

        // This controller's state handler always returns CONTINUE and has no default animation, so
        // it plays only what triggerAnim starts; "smack" plays once, while "disappear" loops until
        // it is stopped or another triggered animation replaces it.
        AnimationController<EndermanBoss> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE).triggerableAnim("smack", RawAnimation.begin().then("animation.enderman.smack", Animation.LoopType.PLAY_ONCE)).triggerableAnim("disappear", RawAnimation.begin().then("animation.enderman.disappear", Animation.LoopType.LOOP)).setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack);
    }

    /**
     * Choices are checked in order: moving, then dying, then idle. For example, moving with a
     * non-null m_5448_ gives run, moving with none gives walk, and standing still with m_21224_
     * true gives death.
     */
    private PlayState predicate(AnimationState<EndermanBoss> animationState) {
            if (animationState.isMoving()) { // If moving, play walking animation
                if (this.m_5448_() != null){ // If targeting someone, play running animation.
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.enderman.run", Animation.LoopType.LOOP));
                } else {
                    animationState.getController().setAnimation(RawAnimation.begin().then("animation.enderman.walk", Animation.LoopType.LOOP));
                }
                return PlayState.CONTINUE;
            }

            if (this.m_21224_()){
                // Stops any smack still running on the other controller so it does not play on top
                // of the death animation.
                this.stopTriggeredAnimation("attackController", "smack");
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.enderman.death", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.enderman.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11899_;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_11849_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11900_;
    }

    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "enderman_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "arena_end");
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The player is added to the bar first, then sent the bar id with the key of this entity's
        // type; removal below sends the same id with null in place of the key.
        bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(bossEvent.m_18860_(), null));
    }

    @Override
    public void m_8107_() {
        // Returns before super and before the progress update, so the bar keeps its last value and
        // none of the parent's per-call logic runs while dying.
        if (this.m_21224_()) {
            // Freeze the boss in place while it is dying.
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0, 0, 0);
            this.m_21557_(true);

            return;
        }

        super.m_8107_();
        // Progress is the ratio of m_21223_ to m_21233_; for example, 23 out of 46 sets the bar to
        // 0.5.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }
    public boolean isDoingAttack() {
        return isDoingAttack;
    }

    public boolean setDoingAttack(boolean attack) {
        isDoingAttack = attack;
        return attack;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        // Keys with no sound are ignored; a sound plays only when f_46443_ is true, and only
        // "step" is handled, at the entity's position with volume 2 and pitch 1.
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "step":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void m_6153_() {
        // The counter goes up on every call, but removal with reason KILLED happens only once it
        // reaches 10 and only where m_5776_ is false.
        ++this.f_20919_;
        if (this.f_20919_ >= 10 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false without adding to currentDamageTaken or calling super, so hits during a
        // teleport leave no trace.
        if (isTeleporting) {
            return false;
        }

        currentDamageTaken += amount;

        return super.m_6469_(source, amount);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // This key must match the one checked and read in m_7378_.
        pCompound.m_128350_("CurrentDamageTaken", this.currentDamageTaken);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // With the key absent, the field keeps its current value, which is 0 for a newly built
        // entity.
        if (pCompound.m_128441_("CurrentDamageTaken")) {
            this.currentDamageTaken = pCompound.m_128457_("CurrentDamageTaken");
        }
    }

    /**
     * Like the other setters here, returns the value it was given.
     */
    public float setDamageTaken(float currentDamageTaken) {
        this.currentDamageTaken = currentDamageTaken;
        return currentDamageTaken;
    }

    public float getCurrentDamageTaken() {
        return currentDamageTaken;
    }

    public boolean setTeleporting(boolean teleporting) {
        isTeleporting = teleporting;
        return teleporting;
    }

    public boolean isTeleporting() {
        return isTeleporting;
    }

    @Override
    public boolean m_6087_() {
        // Mirrors isTeleporting: false for as long as the flag is set.
        return !isTeleporting;
    }
}
