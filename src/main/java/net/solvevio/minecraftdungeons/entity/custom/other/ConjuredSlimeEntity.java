/*
 * Runs a temporary slime that, once added on the server, leaps toward a random point 6 to 13
 * blocks away and then lives for 200 ticks before bursting into particles and being removed. The
 * chosen landing X/Z are kept in synced entity data and saved to NBT. A loaded slime already has
 * them and does not leap again. Its goals add ConjuredSlimeShootGoal, and a separate triggerable
 * "shoot" animation runs beside a constant idle loop. Hits caused by other conjured slimes are
 * refused.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.ai.mobs.ConjuredSlimeShootGoal;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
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

public class ConjuredSlimeEntity extends Monster implements GeoEntity {

    /**
     * Single GeckoLib instance cache returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * The Level given to the constructor; moveToRandomSpot and m_8119_ check it for ServerLevel.
     */
    private Level level;

    /**
     * Synced landing X, starting at -9999 in m_8097_; that value marks "no landing spot chosen
     * yet", which onAddedToWorld tests.
     */
    private static final EntityDataAccessor<Float> LANDING_X =
            SynchedEntityData.m_135353_(ConjuredSlimeEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Synced landing Z, with the same -9999 default as LANDING_X, though only LANDING_X is tested
     * for it.
     */
    private static final EntityDataAccessor<Float> LANDING_Z =
            SynchedEntityData.m_135353_(ConjuredSlimeEntity.class, EntityDataSerializers.f_135029_);

    // Minimum jump distance from the current position
    private float minimumDistance = 6.0F;

    // Maximum jump distance from the current position
    private float maximumDistance = 13.0F;

    private float savedY = 0;

    // Total alive time (ticks)
    private int lifeTicks = 0;
    /**
     * The removal threshold for lifeTicks. lifeTicks is not saved, so a loaded slime gets the full
     * 200 again.
     */
    private static final int LIFETIME = 200; // 10 seconds

    public ConjuredSlimeEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.level = level;
    }

    /**
     * Starts from Monster's base attributes and overrides six values before building the supplier.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 30)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22284_, 2)
                .m_22268_(Attributes.f_22283_, 1)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22268_(Attributes.f_22279_, 0)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * The shoot goal shares top priority 1 with FloatGoal, and random looking runs at 2. Targeting
     * picks players first, then iron golems, with retaliation via HurtByTargetGoal.
     */
    @Override
    protected void m_8099_() {

        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ConjuredSlimeShootGoal(this, this.m_9236_()));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The idle controller uses a 7-tick transition, and its predicate always sets the idle
        // loop.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));

        // Plays the shoot animation once only when "shoot" is triggered, using a 1-tick
        // transition; its sound keyframes go to onSoundKeyframe.
        AnimationController<ConjuredSlimeEntity> shootController = new AnimationController<>(
                this,
                "shootController",
                1,
                state -> PlayState.CONTINUE
        ).triggerableAnim(
                "shoot",
                RawAnimation.begin().then("animation.conjured_slime.shoot", Animation.LoopType.PLAY_ONCE)
        ).setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(shootController);
    }

    private PlayState predicate(AnimationState<ConjuredSlimeEntity> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.conjured_slime.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12386_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12385_;
    }

    /**
     * Only the "theme_intro" id plays anything, on the MUSIC source at volume 1 and pitch 1, and
     * only while f_46443_ is set; null and other ids do nothing.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String id = event.getKeyframeData().getSound();
        if (id == null) return;

        if (this.m_9236_().f_46443_) {
            switch (id) {
                case "theme_intro" -> this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.ARCH_ILLAGER_THEME_INTRO.get(), SoundSource.MUSIC, 1f, 1f, false);
            }
        }
    }

    /**
     * The counter is increased before the check, so from 0 it passes on the first call and the
     * slime is removed with reason KILLED at once, but only when m_5776_ is false.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 1) {
            if (!this.m_9236_().m_5776_()) {
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Refuses damage whose m_7639_ is any ConjuredSlimeEntity, this one included, by returning
        // false before super is reached; all other sources go to the normal handling.
        if (source.m_7639_() instanceof ConjuredSlimeEntity) {
            return false;
        }

        return super.m_6469_(source, amount);
    }

    /**
     * Writes the synced landing coordinates under LandingX and LandingZ; these are what stop a
     * reloaded slime from leaping again.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

        float x = this.f_19804_.m_135370_(LANDING_X);
        float z = this.f_19804_.m_135370_(LANDING_Z);

        compound.m_128350_("LandingX", x);
        compound.m_128350_("LandingZ", z);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        // Each key is applied only if present. A missing LandingX leaves the -9999 default, which
        // lets onAddedToWorld choose a new spot.
        if (compound.m_128441_("LandingX")) {
            float x = compound.m_128457_("LandingX");
            this.f_19804_.m_135381_(LANDING_X, x);
        }

        if (compound.m_128441_("LandingZ")) {
            float z = compound.m_128457_("LandingZ");
            this.f_19804_.m_135381_(LANDING_Z, z);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LANDING_X, -9999.0F);
        this.f_19804_.m_135372_(LANDING_Z, -9999.0F);
    }

    private void setLandingX(float x) {
        this.f_19804_.m_135381_(LANDING_X, x);
    }

    private void setLandingZ(float z) {
        this.f_19804_.m_135381_(LANDING_Z, z);
    }

    private float getLandingX() {
        return this.f_19804_.m_135370_(LANDING_X);
    }

    private float getLandingZ() {
        return this.f_19804_.m_135370_(LANDING_Z);
    }

    /**
     * Worked example: random values 0.25 and 0.5 give an angle of π/2 and a distance of 6 + 0.5 ×
     * 7 = 9.5, so the target is about (x, z + 9.5). The height comes from the
     * MOTION_BLOCKING_NO_LEAVES heightmap at the floored target column.
     */
    private void moveToRandomSpot() {

        if (!(level instanceof ServerLevel server)) return;

        RandomSource rnd = this.m_217043_();

        double angle = rnd.m_188500_() * Math.PI * 2;
        // The distance lies between minimumDistance and maximumDistance. If the setters make the
        // minimum the larger value, the range simply runs the other way, from the maximum up to
        // the minimum.
        double dist = minimumDistance + rnd.m_188500_() * (maximumDistance - minimumDistance);

        double targetX = this.m_20185_() + Math.cos(angle) * dist;
        double targetZ = this.m_20189_() + Math.sin(angle) * dist;

        double targetY = server.m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.m_14107_(targetX),
                Mth.m_14107_(targetZ)
        );

        // Save landing spot
        setLandingX((float) targetX);
        setLandingZ((float) targetZ);

        this.savedY = (float) targetY;


        // Only the horizontal direction to the target affects the leap; distance and height do not
        // change the launch velocity.
        this.startJumpTo(targetX, targetY, targetZ);
    }

    /**
     * Takes effect only on the next moveToRandomSpot. That runs from onAddedToWorld, so it must be
     * set before the entity is added to the world.
     */
    public void setMinimumDistance(float distance) {
        this.minimumDistance = distance;
    }

    public void setMaximumDistance(float distance) {
        this.maximumDistance = distance;
    }

    /**
     * Runs the leap only when the f_46443_ flag is false and LANDING_X still exactly equals the
     * -9999 default.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        if (!this.m_9236_().f_46443_) {
            float lx = this.f_19804_.m_135370_(LANDING_X);

            // Only jump when no landing spot has been stored yet
            if (lx == -9999.0F) {
                this.moveToRandomSpot();
            }
        }
    }

    /**
     * No side check guards this method, so lifeTicks counts and m_146870_ runs wherever m_8119_
     * runs; the particles are sent only when level is a ServerLevel.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        lifeTicks++;

        if (lifeTicks >= LIFETIME) {

            // Despawn particles, sent from the server
            if (this.level instanceof ServerLevel server) {
                // Sends 20 particles at the slime's position, with a 0.5 spread on each axis and
                // 0.5 speed.
                server.m_8767_(
                        ParticleTypes.f_123787_,
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        20,
                        0.5, 0.5, 0.5,
                        0.5
                );
            }

            this.m_146870_();
        }
    }

    /**
     * Make the slime never take fall damage.
     */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * Uses a fixed launch velocity: with direction (0, 0, 1) it passes (0, 1.3, 0.6) to m_20334_.
     * How far the slime actually travels therefore depends on that velocity, not on the chosen
     * distance.
     */
    private void startJumpTo(double targetX, double targetY, double targetZ) {

        Vec3 start = this.m_20182_();
        Vec3 target = new Vec3(targetX, targetY, targetZ);

        // horizontal direction only
        Vec3 horizontal = new Vec3(target.f_82479_ - start.f_82479_, 0.0, target.f_82481_ - start.f_82481_);
        Vec3 direction = horizontal.m_82541_();

        double horizontalSpeed = 0.6;  // controls traveling distance
        double verticalBoost   = 1.3;  // controls hop height

        this.m_20334_(direction.f_82479_ * horizontalSpeed,
                verticalBoost,
                direction.f_82481_ * horizontalSpeed);

        this.f_19812_ = true;
    }
}
