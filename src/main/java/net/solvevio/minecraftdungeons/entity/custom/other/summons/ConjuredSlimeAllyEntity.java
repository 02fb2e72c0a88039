/*
 * Defines a short-lived summoned slime. When it is first added on the server, it leaps toward a
 * random point 6 to 13 blocks away, then targets Monster instances and runs its shoot and
 * follow-owner goals. The chosen landing X and Z go into synced entity data, which starts at a
 * -9999 sentinel. onAddedToWorld checks that sentinel, and because the values are written to and
 * read from NBT, a reloaded slime keeps its stored landing spot and does not jump again. Every
 * tick counts toward a 200-tick lifetime, after which the slime bursts into particles and is
 * removed.
 */
package net.solvevio.minecraftdungeons.entity.custom.other.summons;

import net.solvevio.minecraftdungeons.entity.ai.summons.ConjuredSlimeAllyShootGoal;
import net.solvevio.minecraftdungeons.entity.ai.summons.SummonFollowOwnerGoal;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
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
import net.minecraft.world.entity.monster.Monster;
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

public class ConjuredSlimeAllyEntity extends AbstractSummonEntity implements GeoEntity {

    /**
     * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Kept from the constructor; moveToRandomSpot and the tick test it to see whether they run in
     * a ServerLevel, and both skip their server-only work on a client level.
     */
    private Level level;

    // Landing position of the jump, synced to the client
    private static final EntityDataAccessor<Float> LANDING_X =
            SynchedEntityData.m_135353_(ConjuredSlimeAllyEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Both accessors default to -9999 in the synced-data setup, and that value means no landing
     * spot has been picked yet.
     */
    private static final EntityDataAccessor<Float> LANDING_Z =
            SynchedEntityData.m_135353_(ConjuredSlimeAllyEntity.class, EntityDataSerializers.f_135029_);


    // Tunables for random jump distance
    private float minimumDistance = 6;
    /**
     * moveToRandomSpot draws its distance uniformly between these bounds: with 6 and 13 and a
     * random draw of 0.5 the target is 6 + 0.5 * 7 = 9.5 blocks away. The setters only matter
     * before the entity is first added to the world, since that is the only time a jump is picked.
     */
    private float maximumDistance = 13;

    /**
     * Holds the ground height found for the landing column; it is set in moveToRandomSpot and is
     * not written to NBT.
     */
    private float savedY = 0.0f;

    /**
     * Counts ticks since this instance was created; it is not saved, so a slime loaded from disk
     * starts again from zero.
     */
    private int lifeTicks = 0;
    /**
     * Compared with lifeTicks using >=, so removal happens on the 200th tick this instance runs.
     */
    private static final int LIFETIME = 200; // 10 seconds

    public ConjuredSlimeAllyEntity(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.level = pLevel;
    }

    /**
     *   Entity Properties
     */

    public static AttributeSupplier setAttributes() {
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22283_, 1.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {return true;}

    /*
        Entity AI Goals
     */

    @Override
    protected void m_8099_() {
        // When goals compete for the same controls, lower numbers are preferred, so floating and
        // shooting at 1 come before looking around and following the owner at 2.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ConjuredSlimeAllyShootGoal(this, m_9236_()));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(2, new SummonFollowOwnerGoal(this));

        // Only Monster instances are picked proactively; anything else becomes a target only
        // through the hurt-by goal, and hits from the owner are rejected before that can happen.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Monster.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /*
        Entity Animation
     */

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base controller always plays the looping idle animation, blending over 7 ticks.
        controllers.add(new AnimationController<>(this, "controller", 7, this::predicate));
        // This controller's state handler only keeps it running; it plays nothing until the shoot
        // animation is triggered by name, and its sound keyframes are routed to onSoundKeyframe.
        AnimationController<ConjuredSlimeAllyEntity> shootProjectileController = new AnimationController<>(this,"shootController",1, (state) -> PlayState.CONTINUE)
                .triggerableAnim("shoot", RawAnimation.begin()
                        .then("animation.conjured_slime.shoot", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);
        controllers.add(shootProjectileController);

    }

    private PlayState predicate(AnimationState<ConjuredSlimeAllyEntity> tAnimationState) {

        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.conjured_slime.idle", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /*
        Entity Sounds
     */

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12386_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12385_;
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        // Keyframes without a sound name are ignored, and the next check returns early on the
        // server, so sounds are only played locally on the client.
        String key = event.getKeyframeData().getSound();
        if (key == null) return;
        if (!this.m_9236_().f_46443_) return;

        // Only the theme_intro key maps to a sound; any other key falls to default and plays
        // nothing.
        switch (key) {
            case "theme_intro":
                // Plays at the slime's current position in the music category at full volume and
                // normal pitch, with no distance delay.
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        DungeonsSounds.ARCH_ILLAGER_THEME_INTRO.get(), SoundSource.MUSIC, 1.0F, 1.0F, false);
                break;
            default:
                break;
        }
    }

    /*
        Death, Damage and Saved Data
     */

    @Override
    protected void m_6153_() {
        // The counter goes from 0 to at least 1 on the first dying tick, so the server removes the
        // slime with reason KILLED right away rather than letting a death countdown run.
        ++this.f_20919_;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Ignore damage from other conjured slimes
        if (pSource.m_7639_() instanceof ConjuredSlimeAllyEntity) {
            return false;
        }

        // Damage from the owner is ignored. With no owner, no source is ignored on this check.
        if (this.getOwner() != null && pSource.m_7639_() == this.getOwner()) {
            return false;
        }

        // Only sources that pass both checks reach the parent's damage handling; the early false
        // returns skip it entirely.
        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Copies the synced landing coordinates into the save tag, including the -9999 sentinel if
        // no jump was ever picked.
        float x = f_19804_.m_135370_(LANDING_X);
        float z = f_19804_.m_135370_(LANDING_Z);
        compound.m_128350_("LandingX", x);
        compound.m_128350_("LandingZ", z);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        // Read landing position from NBT
        if (compound.m_128441_("LandingX")) {
            // Each key is read only if present, so a tag without them leaves the -9999 default
            // from the synced-data setup in place.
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
        // onAddedToWorld compares landing X against this value to decide whether a jump still has
        // to be picked.
        this.f_19804_.m_135372_(LANDING_X, -9999.0f);
        this.f_19804_.m_135372_(LANDING_Z, -9999.0f);
    }

    private void setLandingX(float x) {
        this.f_19804_.m_135381_(LANDING_X, x);
    }

    private void setLandingZ(float z) {
        this.f_19804_.m_135381_(LANDING_Z, z);
    }

    /**
     * Returns the landing X position.
     */
    private float getLandingX() {
        return this.f_19804_.m_135370_(LANDING_X);
    }

    /**
     * Returns the landing Z position.
     */
    private float getLandingZ() {
        return this.f_19804_.m_135370_(LANDING_Z);
    }



    /*
    *   Handle Movement
    * */

    private void moveToRandomSpot() {
        // Only the server picks and launches the jump; on a client level the method returns
        // without doing anything.
        if (!(this.level instanceof ServerLevel server)) return;

        RandomSource rnd = this.m_217043_();
        // The angle is uniform over a full circle. For example, an angle of 0 and a distance of
        // 9.5 give a target 9.5 blocks along +X with Z unchanged.
        double angle = rnd.m_188500_() * Math.PI * 2.0;
        double dist = minimumDistance + rnd.m_188500_() * (maximumDistance - minimumDistance);

        double targetX = this.m_20185_() + Math.cos(angle) * dist;
        double targetZ = this.m_20189_() + Math.sin(angle) * dist;

        // Ground height at the target column, read from the heightmap that ignores leaves, with
        // both coordinates floored to block indices.
        double targetY = server.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.m_14107_(targetX), Mth.m_14107_(targetZ));
        // Storing X replaces the sentinel, which keeps onAddedToWorld from starting another jump
        // after a reload.
        setLandingX((float) targetX);
        setLandingZ((float) targetZ);

        this.savedY = (float) targetY;
        // The launch does not aim at this exact point; startJumpTo uses only the horizontal
        // direction toward it.
        startJumpTo(targetX, targetY, targetZ);
    }

    // public setters for distance tuning
    public void setMinimumDistance(float distance) { this.minimumDistance = distance; }
    public void setMaximumDistance(float distance) { this.maximumDistance = distance; }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The jump is picked only on the server and only while landing X still equals the
        // sentinel, so a slime loaded with a stored landing spot stays where it is.
        if (!this.m_9236_().f_46443_) {
            float x = f_19804_.m_135370_(LANDING_X);
            if (x == -9999) {
                moveToRandomSpot();
            }
        }
    }


    /**
     * Called every tick; removes the summon once its lifetime runs out.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The tick runs on both sides: particles are spawned only on the server, while removal
        // happens wherever the counter reaches the limit.
        this.lifeTicks += 1;

        if (this.lifeTicks >= LIFETIME) {
            if (this.level instanceof ServerLevel server) {
                // Spawn a cloud of particles when the summon expires
                server.m_8767_(
                        ParticleTypes.f_123787_,
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        20,    // amount
                        0.5,   // x spread
                        0.5,   // y spread
                        0.5,   // z spread
                        0.5    // speed
                );
            }
            this.m_146870_(); // remove once the lifetime is over
        }
    }




    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false; // Return false to cancel the fall damage
    }

    /*
     * Jump
     * */

    /**
     * Launches toward (targetX, targetZ) with a fixed horizontal speed and a vertical jump impulse.
     */
    private void startJumpTo(double targetX, double targetY, double targetZ) {
        // Capture jump origin
        Vec3 start = this.m_20182_();
        Vec3 target = new Vec3(targetX, targetY, targetZ);

        // Direction to target (only horizontal for simplicity)
        Vec3 horizontal = new Vec3(target.f_82479_ - start.f_82479_, 0, target.f_82481_ - start.f_82481_);
        // Normalizing keeps only the direction, so the distance to the target does not change the
        // launch; a target 9.5 blocks along +X gives the direction (1, 0, 0).
        Vec3 direction = horizontal.m_82541_();

        // Every jump leaves with these fixed speeds, so where the slime actually lands depends on
        // its motion physics, not on dist or targetY.
        double horizontalSpeed = 0.6;   // how far forward the jump goes
        double verticalBoost = 1.3;     // jump apex

        // Sets the new motion from the direction and the two speeds; the flag set next records
        // that a velocity change took place.
        this.m_20334_(direction.f_82479_ * horizontalSpeed, verticalBoost, direction.f_82481_ * horizontalSpeed);
        this.f_19812_ = true;

    }

}
