/*
 * Drives a GeckoLib-animated monster that spends its first 35 ticks in a spawning phase and then
 * leaves an EnderFlameEntity behind on every tick. m_8119_ runs the SPAWNING to ACTIVE state
 * machine and starts the teleport_in animation by name. registerControllers sets up one
 * predicate-driven controller plus two trigger-only controllers whose animations play when
 * triggered by name, and keyframe sounds from all three go through onSoundKeyframe. m_6469_
 * filters damage before the inherited handling, and the target is kept in a local field that
 * m_5448_ reads back. Only shouldTeleportOut is saved with the entity.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager.HeartOfCloneAttackGoalRewrite;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnderFlameEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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

public class HeartOfCloneEntity extends Monster implements GeoEntity {
    /**
     * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache to hold
     * this entity's controller state.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Holds whatever m_6710_ last received, and m_5448_ returns it, so anything reading the target
     * through m_5448_ sees this field.
     */
    private LivingEntity target;

    /**
     * Phase of the spawn sequence; it only ever moves from SPAWNING to ACTIVE and is not saved, so
     * a newly constructed instance always starts in SPAWNING.
     */
    private enum HeartCloneStates {
        SPAWNING,
        ACTIVE
    }

    private HeartCloneStates states = HeartCloneStates.SPAWNING;

    private static final int SPAWNING_TICKS = 35;

    /**
     * Countdown for the SPAWNING phase; zero also marks "not started yet", so m_8119_ loads
     * SPAWNING_TICKS only on the first SPAWNING tick.
     */
    private int stateTicks = 0;

    /**
     * Changed only through setShouldTeleportOut and saved under the key ShouldDiscardItself;
     * nothing in this class acts on it.
     */
    private boolean shouldTeleportOut = false;

    /**
     * Ticks since the last flame; with FIRE_SPAWN_INTERVAL at 1 it goes from 0 to 1 and back on
     * each ACTIVE tick, so a flame spawns every tick.
     */
    private int fireSpawn = 0;
    private static final int FIRE_SPAWN_INTERVAL = 1;

    public HeartOfCloneEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    /**
     * Returns Monster.m_21552_() with six attribute values replaced, then built by m_22265_.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22284_, 100)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 0)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        // FloatGoal and the attack goal both get the first argument 1, and the stroll goal gets 3;
        // target-choosing goals go to the separate f_21346_ below.
        this.f_21345_.m_25352_(1, new FloatGoal(this));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(1, new HeartOfCloneAttackGoalRewrite(this));

        // Player target goal whose filter skips players for which m_7500_ or m_5833_ returns true,
        // with m_7623_ overridden to return 64.0D instead of the inherited value.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (e) -> {
            return e instanceof Player && !((Player)e).m_7500_() && !e.m_5833_();
        }) {
            protected double m_7623_() {
                return 64.0D;
            }
        }); // player
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true)); // Iron Golem
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Base controller, blending over 7 ticks, that picks crawl or idle each frame through
        // predicate.
        controllers.add(new AnimationController(this, "controller", 7, this::predicate).setSoundKeyframeHandler(this::onSoundKeyframe));

        // Trigger-only controller: its predicate always continues, so it plays nothing until
        // triggerAnim names teleport_in, teleport_out or gone.
        AnimationController<HeartOfCloneEntity> teleport = new AnimationController(this, "teleportController", 0, (state) -> {
            return PlayState.CONTINUE;
        }).triggerableAnim("teleport_in", RawAnimation.begin().then("animation.heart_of_ender_clone.teleport_in", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("teleport_out", RawAnimation.begin().then("animation.heart_of_ender_clone.teleport_out", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("gone", RawAnimation.begin().then("animation.heart_of_ender_clone.gone", Animation.LoopType.LOOP))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        // Same trigger-only pattern holding just cross_beam; nothing in this class triggers it.
        AnimationController<HeartOfCloneEntity> main_sequence = new AnimationController(this, "sequenceController", 0, (state) -> {
            return PlayState.CONTINUE;
        }).triggerableAnim("cross_beam", RawAnimation.begin().then("animation.heart_of_ender_clone.cross_beam", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(new AnimationController[]{
                main_sequence
        });

        controllers.add(new AnimationController[]{
                teleport
        });
    }

    /**
     * Movement takes priority: crawl loops while moving, otherwise idle loops, and both keep the
     * controller playing.
     */
    private PlayState predicate(AnimationState<HeartOfCloneEntity> tAnimationState) {
        if(tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.heart_of_ender_clone.crawl", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }

        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.heart_of_ender_clone.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        // Plays the idle sound directly with 1.5F and 0.8F and returns null, so the sound comes
        // from this call rather than from the returned value.
        m_5496_(DungeonsSounds.HEART_OF_ENDER_IDLE.get(), 1.5F, 0.8F);
        return null;
    }

    /**
     * Returns null, as m_5592_ below does, so neither supplies a sound.
     */
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event){
        // Runs only when m_9236_().f_46443_ is true; otherwise keyframes make no sound.
        if (this.m_9236_().f_46443_){
            String effect = event.getKeyframeData().getSound();

            double x = this.m_20185_();
            // Sounds come from the vertical middle of the body: if m_20206_() returns 2.0, they
            // play 1.0 above m_20186_().
            double y = this.m_20186_() + this.m_20206_() / 2;
            double z = this.m_20189_();

            // Keyframe names not listed here fall through the switch and play nothing. Each listed
            // name passes 2.0F and 1.0F, except heart_of_ender_teleport_in, which uses 0.9F in
            // place of 1.0F.
            switch(effect){
                case "cross_beam_prepare":
                    this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_CLONE_CROSS_BEAM_PREPARE.get(), this.m_5720_(), 2.0F, 1.0F, false);
                    break;

                case "cross_beam":
                    this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_CLONE_CROSS_BEAM.get(), this.m_5720_(), 2.0F, 1.0F, false);
                    break;

                case "step":
                    this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_CRAWL.get(), this.m_5720_(), 2.0F, 1.0F, false);
                    break;

                case "eye_of_ender_fall":
                    this.m_9236_().m_7785_(x, y, z, SoundEvents.f_11897_, this.m_5720_(), 2.0F, 1.0F, false);
                    break;

                case "eye_of_ender_spawn":
                    this.m_9236_().m_7785_(x, y, z, DungeonsSounds.EYE_OF_ENDER_SPAWN.get(), this.m_5720_(), 2.0F, 1.0F, false);
                    break;

                case "heart_of_ender_teleport_in":
                    this.m_9236_().m_7785_(x, y, z, DungeonsSounds.HEART_OF_ENDER_TELEPORT_IN.get(), this.m_5720_(), 2.0F, 0.9F, false);
                    break;
            }
        }
    }


    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // The four source checks reject damage whose m_7639_ is a HeartLaserEntity,
        // HeartMortarEntity, ArchVisageEntity or ArchProjectileEntity, returning false without
        // reaching super.
        if (pSource.m_7639_() instanceof HeartLaserEntity) {
            return false;
        }

        if (pSource.m_7639_() instanceof HeartMortarEntity) {
            return false;
        }

        if (pSource.m_7639_() instanceof ArchVisageEntity) {
            return false;
        }

        if (pSource.m_7639_() instanceof ArchProjectileEntity) {
            return false;
        }

        // Any source not of type DamageTypes.f_286979_ is also rejected, so only that type reaches
        // super, and only when it does not come from the four entity kinds above.
        if (!pSource.m_276093_(DamageTypes.f_286979_)){
            return false;
        }

        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if(states == HeartCloneStates.SPAWNING) {
            // On the first SPAWNING tick this loads the countdown, calls m_21557_(true) and starts
            // teleport_in; m_21557_(false) follows when the countdown ends.
            if(stateTicks == 0) {
                stateTicks = SPAWNING_TICKS;
                this.m_21557_(true);
                triggerAnim("teleportController", "teleport_in");
            }

            // Trace: the first tick sets 35 and decrements it to 34, so the countdown reaches 0 on
            // the 35th tick, and that same tick switches to ACTIVE.
            stateTicks--;

            if(stateTicks <= 0) {
                states = HeartCloneStates.ACTIVE;
                this.m_21557_(false);
            }
        }

        // Not an else branch, so on the tick that switches to ACTIVE this block runs too and the
        // first flame spawns on that same tick; m_21557_(false) is repeated on each ACTIVE tick.
        if(states == HeartCloneStates.ACTIVE) {
            this.m_21557_(false);

            fireSpawn++;

            if(fireSpawn == FIRE_SPAWN_INTERVAL) {

                // Each flame is created with this entity as its second argument, moved to
                // m_20182_() through m_20219_ and then added with m_7967_; resetting fireSpawn to
                // 0 makes the next tick spawn again.
                EnderFlameEntity enderFlame = new EnderFlameEntity(m_9236_(), this);

                enderFlame.m_20219_(m_20182_());

                m_9236_().m_7967_(enderFlame);

                fireSpawn = 0;
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    @Override
    public void m_6710_(LivingEntity target) {
        // Does not call super; the target lives only in this class's field.
        this.target = target;
    }

    @Override
    public LivingEntity m_5448_() {
        return this.target;
    }

    /**
     * Callers set and query the flag through this pair; the class only stores and saves it.
     */
    public void setShouldTeleportOut(boolean shouldTeleportOut) {
        this.shouldTeleportOut = shouldTeleportOut;
    }

    public boolean shouldTeleportOut() {
        return shouldTeleportOut;
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // The key is ShouldDiscardItself, not the field's name; m_7378_ reads the same key, so the
        // two must change together.
        pCompound.m_128379_("ShouldDiscardItself", shouldTeleportOut);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Read without checking m_128441_ first, so a tag without the key gives false, as
        // CompoundTag does for a missing boolean.
        this.shouldTeleportOut = pCompound.m_128471_("ShouldDiscardItself");
    }
}
