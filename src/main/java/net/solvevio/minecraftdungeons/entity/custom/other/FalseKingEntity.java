/*
 * A short-lived spellcaster mob whose behaviour is picked by two flags set from outside, confusion
 * summon and debuff-and-live. One shared counter, attackTick, drives all three modes and advances
 * in m_8119_. With neither flag it fires one projectile at its target and removes itself. With the
 * confusion flag it teleports near the target, shows summon effects and later removes itself. With
 * the debuff flag it keeps shooting in a repeating cycle and, when struck by its target, applies
 * two effects to it; two synced booleans carry the effect state to the GeckoLib animation
 * controllers.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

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

public class FalseKingEntity extends Monster implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Counts updates within the current mode, and every action fires when it equals an exact
     * value, so it must start at 0 for the count-1 steps to run; onAddedToWorld resets it.
     */
    private int attackTick = 0;
    /**
     * In single-shot mode count 1 triggers the shoot animation, count 8 fires and count 35 removes
     * the entity; in debuff mode count 35 instead wraps the counter to 0, so a shot leaves every
     * 35 counted updates.
     */
    private static final int SHOOT_TICK = 8;
    private static final int LIFETIME = 35; // When to despawn
    /**
     * Used only in confusion mode, where the count advances even without a target.
     */
    private static final int ALTERNATE_LIFETIME = 80;

    /**
     * If both this and canInflictDebuffAndLive are true, none of the three branches in m_8119_
     * runs, so attackTick stays where it is.
     */
    private boolean beginConfusionSummon = false;
    /**
     * Refreshed from m_5448_ at the start of each m_8119_; spawnProjectile and
     * teleportToRandomSpot read it and rely on their callers having checked it for null.
     */
    private LivingEntity target;
    /**
     * Level given to the constructor; spawnProjectile uses it to build and add projectiles.
     */
    private Level level;
    private boolean canInflictDebuffAndLive = false;

    /**
     * Synced flag read by effectPredicate to choose between the active and inactive summon effect
     * loops; it is registered as false in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> SUMMON_PARTICLES = SynchedEntityData.m_135353_(FalseKingEntity.class,
            EntityDataSerializers.f_135035_);
    /**
     * Raised and cleared together with the summon flag in confusion mode; no code here reads it
     * besides its own getter.
     */
    private static final EntityDataAccessor<Boolean> ABSORB_PARTICLES = SynchedEntityData.m_135353_(FalseKingEntity.class,
            EntityDataSerializers.f_135035_);

    public FalseKingEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.level = pLevel;
        this.f_21364_ = 0;
    }

    public static AttributeSupplier setAttributes() {

        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 1D)
                .m_22268_(Attributes.f_22281_, 8D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));
        // Player targeting skips entities for which m_7500_ or m_5833_ is true, and the overridden
        // m_7623_ widens the search distance to 64.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this,
                Player.class,10,true,false, e -> {
            return e instanceof Player player && !player.m_7500_() && !e.m_5833_();
        }) {
            @Override
            protected double m_7623_() {
                return 64; // Maximum range to target players
            }
        });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Four looping controllers run side by side: walk or idle with a 7-tick blend, constant
        // size and orb-rotation loops, and the summon effect chosen from the synced flag.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        controllers.add(new AnimationController<>(this, "sizeController", 1, this::sizeUpPredicate));
        controllers.add(new AnimationController<>(this, "rotateController", 1, this::orbPredicate));
        controllers.add(new AnimationController<>(this, "effectController", 0, this::effectPredicate));

        // Its predicate always continues and sets no clip, so it plays only what triggerAnim
        // starts by the names "shoot" and "vanguard_confusion"; the names used in m_8119_ must
        // match these keys.
        AnimationController<FalseKingEntity> attack = new AnimationController<>(this,
                "attackController", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("shoot", RawAnimation.begin()
                        .then("animation.nameless_one.shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("vanguard_confusion", RawAnimation.begin()
                        .then("animation.nameless_one.summon_vanguards", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(attack);
    }

    private PlayState sizeUpPredicate(AnimationState<FalseKingEntity> tAnimationState) {
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.nameless_one.sized",
                Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    private PlayState predicate(AnimationState<FalseKingEntity> tAnimationState) {
        if (tAnimationState.isMoving()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.nameless_one.walk", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        tAnimationState.getController().setAnimation(RawAnimation.begin()
                .then("animation.nameless_one.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private PlayState effectPredicate(AnimationState<FalseKingEntity> tAnimationState) {
        if (shouldShowSummonParticles()) {
            tAnimationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.nameless_one.summon_effect_active", Animation.LoopType.LOOP));
        } else {
            tAnimationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.nameless_one.summon_effect_unactive", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private PlayState orbPredicate(AnimationState<FalseKingEntity> tAnimationState) {
        tAnimationState.getController().setAnimation(RawAnimation.begin()
                    .then("animation.nameless_one.orb_rotate_backwards", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.NAMELESS_ONE_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        // Plays the death sound itself at volume 2 and pitch 1, then returns null in place of a
        // sound event.
        this.m_5496_(DungeonsSounds.FALSE_KING_DEATH.get(), 2, 1);
        return null;
    }

    @Override
    public void m_8119_() {
        // Runs the super update first, then caches the target and turns to face it. The three
        // branches below are mutually exclusive by their flag checks and share attackTick.
        super.m_8119_();

        this.target = m_5448_();
        if (target != null) {
            faceTarget();
        }

        // Single-shot mode advances the counter only while a target exists, so with no target it
        // neither shoots nor despawns.
        if (!canConfuse() && !canInflictDebuffAndLive() && target != null) {
            attackTick++;
            this.m_21563_().m_24960_(target, 30.0F, 30.0F);
            this.faceTarget();
            if (attackTick == 1) {
                this.triggerAnim("attackController", "shoot");
            }
            // Shoot projectile at SHOOT_TICK
            if (attackTick == SHOOT_TICK) {
                spawnProjectile();
            }
            // Despawn at LIFETIME
            if (attackTick == LIFETIME) {
                this.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_OUT.get(), 2, 1);
                this.m_146870_();
            }
        }

        // Confusion mode counts whether or not a target exists, so it removes itself at count 80
        // even without one; only the teleport at count 1 needs a target.
        if (canConfuse() && !canInflictDebuffAndLive()) {
            attackTick++;
            if (attackTick == 1) {
                if (target != null) {
                    teleportToRandomSpot();
                }
                // Both synced flags are raised together so the effect animation switches to its
                // active loop, and they are cleared again just before removal.
                this.setSummonParticles(true);
                setShouldShowAbsorptionParticles(true);
                this.triggerAnim("attackController", "vanguard_confusion");
                this.m_5496_(DungeonsSounds.NAMELESS_ONE_LOAD_SPELL.get(), 2, 1);
            }
            if (attackTick == ALTERNATE_LIFETIME) {
                this.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_OUT.get(), 2, 1);
                this.setSummonParticles(false);
                this.setShouldShowAbsorptionParticles(false);
                this.m_146870_();
            }
        }

        // Repeating mode does not call faceTarget in its branch, but the turn at the top of the
        // update still runs whenever a target exists.
        if (!canConfuse()) {
            if (canInflictDebuffAndLive() && target != null) {
                attackTick++;
                this.m_21563_().m_24960_(target, 30.0F, 30.0F);
                if (attackTick == 1) {
                    this.triggerAnim("attackController", "shoot");
                }
                // Shoot projectile at SHOOT_TICK
                if (attackTick == SHOOT_TICK) {
                    spawnProjectile();
                }
                // Restart the attack cycle at LIFETIME
                if (attackTick == LIFETIME) {
                    // Wrapping to 0 makes the next update count 1 again, which re-triggers the
                    // shoot animation; shots therefore leave at count 8 of each 35-update cycle.
                    attackTick = 0;
                }
            }
        }
    }

    private void spawnProjectile() {
        // Get direction vector toward target
        Vec3 look = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        float speed = 0.5F; // Adjust speed as needed

        m_21391_(target, 30F, 30F);

        // Create and spawn projectile
        NamelessProjectileEntity projectile = new NamelessProjectileEntity(this.level, this, look.f_82479_, look.f_82480_, look.f_82481_);
        projectile.m_6034_(this.m_20185_(), this.m_20188_() - 0.75, this.m_20189_()); // Slightly below eye height
        // The same unit vector sets the launch direction at speed 0.5, with a last argument of 0.
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0.0f);
        // Adds the projectile to the level stored at construction, not the one returned by
        // m_9236_.
        this.level.m_7967_(projectile);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Resets the counter so each mode begins its sequence from 0 when the entity enters the
        // world, then plays the arrival sound.
        attackTick = 0;
        this.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_IN.get(), 2, 1);
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null) {
            return;
        }
        // Plays the shoot sound at the entity only where the level's f_46443_ flag is true; sound
        // keys other than "shoot" do nothing.
        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "shoot" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.NAMELESS_ONE_SHOOT.get(), SoundSource.HOSTILE, 2F, 1F, false);
            }
        }
    }

    @Override
    protected void m_6153_() {
        // Increments f_20919_ and removes the entity with reason KILLED as soon as it reaches 1,
        // on the side where m_5776_ is false, without calling the super method.
        ++this.f_20919_;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public boolean canConfuse() {
        return beginConfusionSummon;
    }

    /**
     * Flags are read on every update; set them before the first counted update, because the
     * count-1 steps fire only when the counter equals 1 exactly.
     */
    public boolean setConfusionSummon(boolean confusion) {
        beginConfusionSummon = confusion;
        return confusion;
    }

    public boolean setCanInflictDebuff(boolean canInflictDebuffAndLive) {
        this.canInflictDebuffAndLive = canInflictDebuffAndLive;
        return canInflictDebuffAndLive;
    }

    public boolean canInflictDebuffAndLive() {
        return canInflictDebuffAndLive;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Damage whose m_7639_ entity is a Nameless projectile, a Nameless One or another False
        // King is rejected by returning false before the super call.
        if (pSource.m_7639_() instanceof NamelessProjectileEntity) {
            return false;
        }
        if (pSource.m_7639_() instanceof NamelessOneEntity) {
            return false;
        }
        if (pSource.m_7639_() instanceof FalseKingEntity) {
            return false; // Ignore damage from False Kings
        }
        // In debuff mode a hit from the current target applies two effects back to it, lasting 100
        // and 50 ticks at amplifier 2, and the damage is still passed on to the super method.
        if (canInflictDebuffAndLive() && pSource.m_7639_() == target && target != null) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 50, 2));
        }
        return super.m_6469_(pSource, pAmount);
    }

    /**
     * Teleports the FalseKingEntity to a random block within a 10-block radius of the current target.
     * Uses DungeonsUtilities.findGround() to land on ground.
     */
    private void teleportToRandomSpot() {
        Level level = this.m_9236_();
        RandomSource random = this.m_217043_();
        // Copies the target field, so callers must ensure it is non-null.
        LivingEntity target = this.target;

        final double TELEPORT_RADIUS = 10.0; // 10-block radius

        // Calculate teleport zone centered on target
        AABB teleportZone = new AABB(
                target.m_20185_() - TELEPORT_RADIUS,
                this.m_20186_(),
                target.m_20189_() - TELEPORT_RADIUS,
                target.m_20185_() + TELEPORT_RADIUS,
                this.m_20186_(),
                target.m_20189_() + TELEPORT_RADIUS
        );

        // Generate random X and Z coordinates within the teleport zone
        double newX = Mth.m_14139_(random.m_188500_(), teleportZone.f_82288_, teleportZone.f_82291_);
        double newZ = Mth.m_14139_(random.m_188500_(), teleportZone.f_82290_, teleportZone.f_82293_);

        // Find valid ground with a search range of 25
        double validGroundY = DungeonsUtilities.findGround(level, newX, this.m_20186_(), newZ, 25);

        // Teleport to the chosen spot
        this.m_6021_(newX, validGroundY, newZ);
    }


    private void faceTarget() {
        if (this.target == null) return;
        double dZ = this.target.m_20189_() - this.m_20189_();
        double dX = this.target.m_20185_() - this.m_20185_();
        // Converts the m_14136_(dZ, dX) angle from radians to degrees and subtracts 90; a target
        // straight along +Z (dX 0, dZ positive) gives 90 degrees and a yaw of 0.
        float yaw = (float) (Mth.m_14136_(dZ, dX) * (180F / (float) Math.PI)) - 90f;
        // The same yaw goes through m_146922_ and into f_20883_ and f_20885_ so the three values
        // agree.
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced flags must be registered here before the setters or getters use them, and
        // both start false.
        this.f_19804_.m_135372_(SUMMON_PARTICLES, false);
        this.f_19804_.m_135372_(ABSORB_PARTICLES, false);
    }

    public boolean shouldShowSummonParticles() {
        return this.f_19804_.m_135370_(SUMMON_PARTICLES);
    }

    public void setSummonParticles(boolean shouldShow) {
        this.f_19804_.m_135381_(SUMMON_PARTICLES, shouldShow);
    }

    public boolean shouldShowAbsorptionParticles() {
        return this.f_19804_.m_135370_(ABSORB_PARTICLES);
    }

    public void setShouldShowAbsorptionParticles(boolean shouldShow) {
        this.f_19804_.m_135381_(ABSORB_PARTICLES, shouldShow);
    }


}
