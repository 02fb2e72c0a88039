/*
 * Defines a laser that uses the directional beam: it is stopped by blocks, hits one target, and
 * deals 1.2 damage per tick within a 1-block radius. On its first tick it plays an activation
 * sound and triggers a looping "fire" animation through GeckoLib. Its save and load methods are
 * empty, and its two setter overrides store nothing.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.beams;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EyeLaserEntity extends AbstractDirectionalBeamEntity implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public EyeLaserEntity(EntityType<? extends Entity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * Registers no synced data for this beam.
     */
    @Override
    protected void m_8097_() {}

    public EyeLaserEntity(Level level) {
        this(DungeonsEntities.EYE_LASER.get(), level);
    }

    @Override
    protected float getDamagePerTick() {
        return 1.2f;
    }

    @Override
    protected DamageSource getBeamDamageSource(ServerLevel level) {
        return DungeonsDamageSources.genericLaser(level, owner);
    }

    @Override
    protected float createHitRadius() {
        return 1.0f;
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller always continues; the looping blast only starts when triggerAnim("beam",
        // "fire") runs.
        controllers.add(new AnimationController<>(this, "beam", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("fire", RawAnimation.begin()
                        .thenLoop("animation.eye_laser.blast")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object entity) {
        // Animations are timed by the entity's tick count rather than by world time.
        return f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The tick counter is incremented inside super.m_8119_(), so this matches the first tick
        // after the beam spawns.
        if (f_19797_ == 1) {
            this.m_5496_(DungeonsSounds.REDSTONE_LASER_ACTIVATE.get(), 1.0F, 1.0F);

            triggerAnim("beam", "fire");
        }

    }

    /**
     * Replaces the parent's loading, so none of the parent's saved keys are read.
     */
    @Override
    protected void m_7378_(CompoundTag pCompound) {}

    @Override
    protected void m_7380_(CompoundTag pCompound) {}

    @Override
    public boolean setIgnoreImmunityFrames(boolean canIgnoreImmunityFrames) { return false; }

    @Override
    public int setTicksUntilHit(int ticksUntilHit) { return 5; }
}
