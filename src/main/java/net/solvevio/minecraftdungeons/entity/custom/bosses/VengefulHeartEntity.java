/*
 * Defines a GeckoLib-animated boss entity with a pink ten-notch boss bar, a remembered home
 * position, an immunity switch and ties to a void pool. The position where it first enters the
 * world becomes its home. That home is written to and read from NBT, and is used on removal to
 * find the matching VoidPoolEntity and flag it to despawn. Attack animations are not chosen here;
 * they are fired by name on two controllers that only play triggered clips. Both the attack
 * controllers and the idle controller share one sound keyframe handler.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.ai.post_arch_illager.VengefulHeartAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.VoidPoolEntity;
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
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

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

public class VengefulHeartEntity extends AbstractDungeonsBossEntity implements GeoEntity {
    /**
     * Created once per entity and handed back unchanged by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Stays false until onAddedToWorld records a home or m_7378_ reads a saved flag, so a home is
     * captured only once.
     */
    private boolean hasSavedHomeSpot = false;
    private Vec3 homePosition = null;

    /**
     * While true, m_6469_ rejects every damage call before the superclass sees it; only setImmune
     * changes it.
     */
    private boolean isImmune = false;

    public VengefulHeartEntity(EntityType<? extends AbstractDungeonsBossEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.f_21364_ = 20000;
        this.f_21342_ = new BossMoveControl(this, 5.0f);
    }

    /**
     * Ten notches give a mark at every tenth of the bar; progress is pushed to it in m_8107_.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Vengeful Heart of Ender"), BossEvent.BossBarColor.PINK, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Starts from Monster.m_21552_() and overrides six attribute values before building the
     * supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024.0D)
                .m_22268_(Attributes.f_22281_, 30.0D)
                .m_22268_(Attributes.f_22284_, 15.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // FloatGoal and the attack goal share priority 1, and the stroll goal at 3 ranks below
        // both.
        f_21345_.m_25352_(1, new FloatGoal(this));

        f_21345_.m_25352_(1, new VengefulHeartAttackGoal(this));

        f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        // Default Targets
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (entity) -> {
            return entity instanceof Player && !((Player) entity).m_7500_() && !entity.m_5833_();
        }) {
            @Override
            protected double m_7623_() {
                return 64.0D;
            }
        });

        // Iron golems are targeted at priority 2, below players and retaliation, which share
        // priority 1.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The base controller uses 7 transition ticks and picks walk, death or idle through
        // predicate.
        controllerRegistrar.add(new AnimationController(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));

        // Its predicate always continues, so this controller only shows clips fired by name;
        // charge plays its start clip, then loops until another clip such as charge_end is
        // triggered here.
        AnimationController<VengefulHeartEntity> attackController = new AnimationController(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("void_spew", RawAnimation.begin().then("animation.vengeful_heart.void_spew", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("endermite_scatter", RawAnimation.begin().then("animation.vengeful_heart.endermite_scatter", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("endermite_feast", RawAnimation.begin().then("animation.vengeful_heart.endermite_feast", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("charge", RawAnimation.begin().thenPlay("animation.vengeful_heart.charge_start").thenLoop("animation.vengeful_heart.charge_loop"))
                .triggerableAnim("charge_end", RawAnimation.begin().then("animation.vengeful_heart.charge_end", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("enter_void_pool", RawAnimation.begin().then("animation.vengeful_heart.enter_void_pool", Animation.LoopType.HOLD_ON_LAST_FRAME))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllerRegistrar.add(attackController);

        // Controller without transition ticks between animations
        AnimationController<VengefulHeartEntity> noTransitionController = new AnimationController(this, "noTransitionController", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("void_pinwheel", RawAnimation.begin().thenPlay("animation.vengeful_heart.pinwheel_start").thenLoop("animation.vengeful_heart.pinwheel_loop"))
                .triggerableAnim("void_pinwheel_end", RawAnimation.begin().then("animation.vengeful_heart.pinwheel_end", Animation.LoopType.HOLD_ON_LAST_FRAME))
                .triggerableAnim("void_pull", RawAnimation.begin().thenPlay("animation.vengeful_heart.void_pull_start").thenLoop("animation.vengeful_heart.void_pull_loop"))
                .triggerableAnim("void_pull_end", RawAnimation.begin().then("animation.vengeful_heart.void_pull_end", Animation.LoopType.HOLD_ON_LAST_FRAME))
                .triggerableAnim("exit_void_pool", RawAnimation.begin().then("animation.vengeful_heart.exit_void_pool", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllerRegistrar.add(noTransitionController);
    }

    private PlayState predicate(AnimationState<VengefulHeartEntity> event) {
        // Movement is checked first, so an entity that is still moving while m_21224_() is true
        // keeps walking instead of playing death.
        if (event.isMoving()) {
            event.getController().setAnimation(RawAnimation.begin().then("animation.vengeful_heart.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else if (this.m_21224_()) {
            // Stops any running void_spew on attackController so it cannot play over the death
            // animation.
            stopTriggeredAnimation("attackController", "void_spew");
            event.getController().setAnimation(RawAnimation.begin().then("animation.vengeful_heart.death", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        } else {
            event.getController().setAnimation(RawAnimation.begin().then("animation.vengeful_heart.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Plays the idle sound directly at volume 3 and pitch 1, then returns null rather than a
        // sound event.
        this.m_5496_(DungeonsSounds.VENGEFUL_HEART_IDLE.get(), 3.0f, 1.0f);
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return DungeonsSounds.VENGEFUL_HEART_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        // Returns null, so no sound event is supplied here.
        return null;
    }

    @Override
    public int m_8100_() {
        return 40;
    }

    @Override
    public ResourceLocation getBossTheme() {
        // Both theme locations sit in the minecraftdungeons namespace; the victory track adds an
        // _end suffix.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "vengeful_heart_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "vengeful_heart_theme_end");
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Adds the player to the bar, then sends them a packet pairing the bar's m_18860_() with
        // this entity's type key.
        bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
        // The removal packet carries null in place of the type key.
        MinecraftDungeonsNetworking.sendToClient(player, new BossBarSyncPacket(bossEvent.m_18860_(), null));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Feeds the bar the ratio of m_21223_() to m_21233_(); for example 512 of 1024 fills it to
        // 0.5.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128379_("HasSavedHomeSpot", hasSavedHomeSpot);
        // homePosition must be set before this runs; it is filled by onAddedToWorld or m_7378_.
        compoundTag.m_128347_("HomeX", homePosition.f_82479_);
        compoundTag.m_128347_("HomeY", homePosition.f_82480_);
        compoundTag.m_128347_("HomeZ", homePosition.f_82481_);
    }

    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        hasSavedHomeSpot = compoundTag.m_128471_("HasSavedHomeSpot");
        // Restoring the flag matters: if this runs before onAddedToWorld, that method keeps the
        // loaded home instead of replacing it with the current position.
        homePosition = new Vec3(compoundTag.m_128459_("HomeX"), compoundTag.m_128459_("HomeY"), compoundTag.m_128459_("HomeZ"));
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(final SoundKeyframeEvent<E> event) {
        final String key = event.getKeyframeData().getSound();

        // Keyframes without a sound string are ignored.
        if (key == null)
            return;

        // Sounds play only when the level's f_46443_ is true; keys other than step and
        // pinwheel_loop are ignored.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "step" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.VENGEFUL_HEART_STEP.get(), SoundSource.HOSTILE, 2.0f, 1.0f, false);
                case "pinwheel_loop" ->
                        this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.VENGEFUL_HEART_PINWHEEL_LOOP.get(), SoundSource.HOSTILE, 4.0f, 1.0f, false);
            }
        }
    }

    @Override
    protected void m_6153_() {
        // The counter reaches 1 on the first call, so where m_5776_() is false the entity is
        // removed at once with KILLED, which in turn runs the void pool cleanup in m_142687_.
        this.f_20919_++;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public boolean isPhase2() {
        // For example, with m_21233_() at 1024 the threshold is 768: a value of 767 counts as
        // phase 2, and 768 does not.
        return this.m_21223_() < (this.m_21233_() * 3.0F / 4.0F);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Runs each time the entity is added, but only the first call without a saved flag records
        // the home.
        if (!hasSavedHomeSpot) {
            homePosition = this.m_20182_();
            hasSavedHomeSpot = true;
        }
    }

    public Vec3 getHomePosition() {
        return this.homePosition;
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        super.m_142687_(reason);
        // The search box is a point at home grown by 2 in every direction, a 4-block cube, and a
        // pool matches only if its m_19880_() contains the tag ending in this entity's m_20148_().
        List<VoidPoolEntity> pool = this.m_9236_().m_6443_(VoidPoolEntity.class, new AABB(homePosition, homePosition).m_82400_(2.0), (entity -> entity.m_19880_().contains("minecraftdungeons:void_pool_of_vengeful_heart_" + String.valueOf(this.m_20148_()))));
        if (!pool.isEmpty()) {
            // Only the first matching pool is flagged; any others found are left alone.
            VoidPoolEntity voidPool = pool.get(0);
            voidPool.setShouldDespawn(true);
        }
    }

    @Override
    public boolean m_7337_(Entity pEntity) {
        // Endermites are excluded before the inherited check, so this never returns true for them.
        if (pEntity instanceof Endermite) {
            return false;
        }
        return super.m_7337_(pEntity);
    }

    public void setImmune(boolean isImmune) {
        this.isImmune = isImmune;
    }

    public boolean isImmune() {
        return this.isImmune;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float pAmount) {
        // Returning false here means the superclass never processes the hit, so no damage is
        // applied while immune.
        if (isImmune()) {
            return false;
        }
        return super.m_6469_(damageSource, pAmount);
    }


}
