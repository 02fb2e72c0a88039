/*
 * Plays a timed animation handoff on a GeckoLib-animated entity. onAddedToWorld zeroes spawnTicks
 * and raises both spawn flags. Each later m_8119_ call triggers the "spawning" animation and
 * counts up until SPAWN_TICK_DURATION is reached, then swaps the spawn flags for the sequence-one
 * flags and triggers "sequence1". Both names refer to triggerable animations that
 * registerControllers attaches to the "orbController" controller, so the controller name and the
 * animation keys must stay in step with the strings used in m_8119_.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class OrbLaserShooterEntity extends Entity implements GeoEntity {
    /**
     * Holds GeckoLib's animation state for this entity; getAnimatableInstanceCache returns this
     * same instance.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Counts m_8119_ calls made since onAddedToWorld while tickSpawn is set; it ends the spawn
     * phase when it reaches SPAWN_TICK_DURATION.
     */
    private float spawnTicks = 0;
    private float teleportInTicks = 0;
    private float teleportOutTicks = 0;
    private float laserDuration = 0;
    /**
     * beginSpawn decides whether the spawning animation is triggered, while tickSpawn decides
     * whether spawnTicks advances; both are raised together and cleared together.
     */
    private boolean beginSpawn = false;
    private boolean tickSpawn = false;
    private boolean beginSequence1 = false;
    private boolean tickSequence1 = false;
    private boolean beginSequence2 = false;
    private boolean tickSequence2 = false;
    private boolean beginSequence3 = false;
    private boolean tickSequence3 = false;

    private final float SPAWN_TICK_DURATION = 35F;
    private final float TELEPORT_IN_TICKS = 10F;
    private final float TELEPORT_OUT_TICKS = 12F;
    private final float LASER_DURATION = 15F;

    private boolean isSequence1Complete = false;
    private boolean isSequence2Complete = false;
    private boolean isSequence3Complete = false;

    public OrbLaserShooterEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);

    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {

    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {

    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // This check runs before the counter, so on the call where spawnTicks reaches 35 the
        // spawning animation is still triggered once before the flags flip.
        if (beginSpawn) {
            this.triggerAnim("orbController", "spawning");
        }
        if (tickSpawn) {
            spawnTicks += 1F;
            // Example: spawnTicks starts at 0, so the 35th call brings it to 35F and hands over to
            // sequence one. Float counting stays exact at these small whole values.
            if (spawnTicks >= SPAWN_TICK_DURATION) {
                beginSpawn = false;
                tickSpawn = false;

                beginSequence1 = true;
                tickSequence1 = true;
            }
        }

        // This check comes after the spawn block, so sequence1 is triggered on the same call that
        // ends the spawn phase.
        if (beginSequence1) {
            this.triggerAnim("orbController", "sequence1");
        }

    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // With a transition length of 1 and a predicate that always returns CONTINUE, the
        // controller picks no animation by itself. Animations start only through triggerAnim,
        // using the keys registered below.
        AnimationController<OrbLaserShooterEntity> shoot = new AnimationController<>(this, "orbController", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("spawning", RawAnimation.begin().then("animation.orb_fire.laser_beam_prepare", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("sequence1", RawAnimation.begin().then("animation.orb_fire.laser_sequence1", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("sequence2/3", RawAnimation.begin().then("animation.orb_fire.laser_sequence2", Animation.LoopType.PLAY_ONCE));
        controllers.add(shoot);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Resetting the counter here means that each addition to the world restarts the 35-call
        // spawn phase from zero.
        spawnTicks = 0;
        beginSpawn = true;
        tickSpawn = true;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private void positionsAndRotations(Vec3 start1, Vec3 start2, Vec3 start3) {

    }

    private void firelaserBeam() {

    }

}
