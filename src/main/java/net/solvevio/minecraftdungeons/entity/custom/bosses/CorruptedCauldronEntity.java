/*
 * Defines a boss mob that animates through GeckoLib and shows a server-side boss bar. Goals set up
 * in m_8099_ choose targets and run CorruptedCauldronAttackGoal. The attack controller holds three
 * one-shot animations that play only when triggered by name, and its sound keyframes reach
 * onSoundKeyframe. addDelayedTask queues work that m_8119_ runs when the tick counter reaches its
 * key. Players are added to or removed from the bar by m_6457_ and m_6452_, and m_8107_ refreshes
 * the bar's fraction. Once m_21224_ reports true, tagged summons nearby are cleared each tick, and
 * m_6153_ bursts particles and removes the entity.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.damage.DungeonsDamageTypes;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.CorruptedCauldronAttackGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ConjuredSlimeEntity;
import net.solvevio.minecraftdungeons.network.BossBarSyncPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CorruptedCauldronEntity extends AbstractDungeonsBossEntity implements GeoEntity {
    /**
     * GeckoLib keeps per-instance animation state here, and getAnimatableInstanceCache hands this
     * same object back on each call.
     */
    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);
    /**
     * Keys are absolute values of f_19797_, not delays. A key holds one task, so a second task
     * landing on the same tick replaces the first. A task runs only if m_8119_ sees f_19797_ equal
     * to its key exactly.
     */
    private final Map<Integer, Runnable> delayedTasks = new HashMap<>();

    /**
     * Recomputed on every m_8119_ call, so it holds only for the tick in which the comparison
     * matched.
     */
    private boolean phase2 = false;

    public CorruptedCauldronEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.setPlaySpawnSplash(true);
        this.f_19811_ = true;
    }

    /**
     * Shared by every player the bar is sent to; its id goes into each BossBarSyncPacket so the
     * client can match the bar to this entity type.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Corrupted Cauldron"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    /**
     * Builds on Monster.m_21552_ and overrides six attribute values before building the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 400)
                .m_22268_(Attributes.f_22281_, 12)
                .m_22268_(Attributes.f_22284_, 15.0)
                .m_22268_(Attributes.f_22283_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {return true;}

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // FloatGoal and the attack goal share the first priority value, and the stroll goal comes
        // after them at 3.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new CorruptedCauldronAttackGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));

        // The second list orders Player first, IronGolem second and HurtByTargetGoal last; the
        // boolean passed to each NearestAttackableTargetGoal is the same for both.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The two looping controllers have transition lengths of 4 and 1 ticks, so a change of
        // looping animation blends in over that many ticks.
        controllers.add(new AnimationController<>(this, "mainController", 4, this::mainPredicate));
        controllers.add(new AnimationController<>(this, "fireController", 1, this::firePredicate));

        // The predicate always returns CONTINUE and never sets an animation, so this controller
        // stays idle until triggerAnim("hurtController", "hurt") is called.
        AnimationController<CorruptedCauldronEntity> hurt = new AnimationController<>(this, "hurtController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("hurt", RawAnimation.begin().then("animation.cauldron.hurt", Animation.LoopType.PLAY_ONCE));

        // The three names registered here are the only ones triggerAnim can use on
        // attackController, and sound keyframes inside them are routed to onSoundKeyframe.
        AnimationController<CorruptedCauldronEntity> attack = new AnimationController<>(this, "attackController", 5, state -> PlayState.CONTINUE)
                .triggerableAnim("conjure_fire", RawAnimation.begin().then("animation.cauldron.conjure_fire", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("conjure_slimes", RawAnimation.begin().then("animation.cauldron.conjure_slimes", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("conjure_minions", RawAnimation.begin().then("animation.cauldron.conjure_minions", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(hurt);
        controllers.add(attack);
    }

    private PlayState firePredicate(AnimationState<CorruptedCauldronEntity> animationState) {
        // The same looping animation is set on every predicate call; GeckoLib keeps it running
        // rather than restarting it.
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.cauldron.random_fire_loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private PlayState mainPredicate(AnimationState<CorruptedCauldronEntity> animationState) {
            animationState.getController().setAnimation(RawAnimation.begin().then("animation.cauldron.idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
    }

    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    /**
     * Chaos mode is the config-wide option: while it is on, the cauldron summons faster and more.
     */
    public boolean isInChaosMode() {
        return DungeonsConfig.COMMON.isChaosModeEnabled.get();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected SoundEvent m_7515_() {
        return DungeonsSounds.CAULDRON_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return DungeonsSounds.CAULDRON_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        // Plays the death sound directly at volume 3.0 and pitch 1.0, then returns null so the
        // caller gets no sound to play.
        this.m_5496_(DungeonsSounds.CAULDRON_DEATH.get(), 3.0F, 1.0F);
        return null;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The player joins the bar before the packet goes out, and the packet pairs the bar id
        // with the registry key of this entity's type.
        this.bossEvent.m_6543_(player);
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(bossEvent.m_18860_(), EntityType.m_20613_(this.m_6095_())));
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // Sends null in place of the type key, telling the client that this bar no longer belongs
        // to a boss type.
        this.bossEvent.m_6539_(player);
        MinecraftDungeonsNetworking.sendToClient(player,
                new BossBarSyncPacket(bossEvent.m_18860_(), null));
    }

    @Override
    public void m_8107_() {
        // When m_21224_ is true the bar is set to 0 and the method returns before super.m_8107_,
        // so the base per-tick work is skipped from then on.
        if (m_21224_()) {
            bossEvent.m_142711_(0.0F);
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_20334_(0, 0, 0);
            this.m_21557_(true);
            return;
        }

        super.m_8107_();
        // For example, 300 over 400 sets the bar to 0.75.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    protected void m_6153_()  {
        // After the increment, any counter value of zero or more passes the check below, so
        // removal happens on the first call that runs on the server.
        this.f_20919_++;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_()) {
            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel level = (ServerLevel) this.m_9236_();
                // The loop runs six times, with i from 0 to 5, each sending 200 purple flame
                // particles at the entity's position, so 1,200 particles are spawned in all.
                for (int i = 0; i <= 5; ++i) {
                    level.m_8767_(DungeonsParticles.PURPLE_FLAME.get(),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            200, 1.0, 1.0, 1.0, 1.0);
                }
            }
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21224_()) {
            // The search box is this entity's bounding box grown by 64 in each direction, and only
            // LivingEntity instances carrying the spawned_by_corrupted_cauldron tag are matched.
            List<LivingEntity> taggedMobs = this.m_9236_().m_6443_(
                    LivingEntity.class,
                    this.m_20191_().m_82400_(64.0D),
                    target -> target.m_19880_().contains("minecraftdungeons:spawned_by_corrupted_cauldron")
            );
            // The search repeats on every tick while m_21224_ stays true, so tagged mobs that
            // enter the box later are also hit.
            for (LivingEntity mob : taggedMobs) {
                mob.m_6074_();
            }
        }

        if (!this.m_9236_().f_46443_) {
            // remove takes the task out before it runs, so a task can run at most once. If nothing
            // is stored for this tick, nothing runs.
            Runnable r = delayedTasks.remove(f_19797_);
            if (r != null) r.run();
        }

        // Exact float equality: with a value of 400 it holds only at exactly 200, and a value of
        // 199.5 leaves phase2 false.
        if (this.m_21223_() == this.m_21233_() / 2.0F) {
            this.phase2 = true;

        } else {
            this.phase2 = false;
        }
    }



    @Override
    public ResourceLocation getBossTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron_theme");
    }

    @Override
    public ResourceLocation getVictoryTheme() {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "corrupted_cauldron_theme_end");
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The animation is triggered before the filters, so hits that are rejected below still
        // play the hurt animation.
        triggerAnim("hurtController", "hurt");
        // Damage caused by a ConjuredSlimeEntity and damage of the ENCHANTED_FIRE type return
        // false without reaching super.
        if (source.m_7639_() instanceof ConjuredSlimeEntity) return false;
        if (source.m_276093_(DungeonsDamageTypes.ENCHANTED_FIRE)) return false;

        return super.m_6469_(source, amount);
    }

    @Override
    public void addDelayedTask(Runnable task, int delay) {
        // For example, a call made when f_19797_ is 100 with a delay of 20 stores the task under
        // key 120.
        delayedTasks.put(f_19797_ + delay, task);
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) return;

        // Sounds play only on the side where f_46443_ is true, and keys not listed in the switch
        // are ignored.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "summon_spin" -> {
                    // summon_spin is the one key that plays two sounds at once; every case uses
                    // volume 2 and pitch 1.
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.CAULDRON_SUMMON_SPIN.get(), SoundSource.HOSTILE, 2, 1, false);
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.CAULDRON_SPIN_INTENSE.get(), SoundSource.HOSTILE, 2, 1, false);
                }
                case "cauldron_fire_charge" -> {
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.CAULDRON_FIRE_CHARGE.get(), SoundSource.HOSTILE, 2, 1, false);
                }
                case "cauldron_fire_prepare" -> {
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.CAULDRON_FIRE_PREPARE.get(), SoundSource.HOSTILE, 2, 1, false);
                }
                case "attack_voice" -> {
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.CAULDRON_ATTACK_VOICE.get(), SoundSource.HOSTILE, 2, 1, false);
                }
                case "attack_spin" -> {
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.CAULDRON_ATTACK_SPIN.get(), SoundSource.HOSTILE, 2, 1, false);
                }
            }
        }
    }

    private boolean isPhase2() {
        return this.phase2;
    }

    @Override
    public boolean m_7301_(MobEffectInstance effectInstance)  {
        MobEffect mobEffect = effectInstance.m_19544_();
        // CORRUPTION and the four listed vanilla effects are refused with false; any other effect
        // is passed to super.m_7301_.
        return (mobEffect == DungeonsEffects.CORRUPTION.get() || mobEffect == MobEffects.f_19602_
                || mobEffect == MobEffects.f_19614_ || mobEffect == MobEffects.f_19613_
                || mobEffect == MobEffects.f_19597_) ? false : super.m_7301_(effectInstance);
    }

    //Creates ambient particles
    private void spawnParticles() {
        this.m_9236_().m_7106_(
                DungeonsParticles.PINK_AMBIENT.get(),
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                0.0, 1.0, 0.0
        );
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source); // call base death logic
        // Runs after the base death logic, passing this entity's level and block position along
        // with the two numeric arguments 20 and 10.
        DungeonsUtilities.openNearbyAmbushGates(this.m_9236_(), this.m_20183_(), 20, 10);
    }

    @Override
    public String getDefaultBossTitle() {
        return "Corrupted Cauldron";
    }

    @Override
    public String getDefaultBossSubtitle() {
        return "The Witching Hour is Nigh";
    }

    @Override
    public int getDefaultTitleColor() {
        // Both title colours are packed 0xRRGGBB integers.
        return 0x83006F;
    }

    @Override
    public int getDefaultSubtitleColor() {
        return 0x7E2871;
    }
}
