/*
 * Configures a beam entity on top of AbstractDirectionalBeamEntity by answering its hooks: damage
 * per tick, damage source, hit radius, immunity-frame bypass and a 20-tick delay before hitting.
 * Both the damage amount and the bypass depend on whether the owner is a
 * RedstoneMonstrosityEntity. GeckoLib drives the model through one "beam" controller, and its
 * looping "fire" animation is triggered together with an activation sound when f_19797_ equals 1.
 * A separate looping sound and its volume are supplied through LoopingSoundEntity.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.beams;

import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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

public class RedstoneLaserEntity extends AbstractDirectionalBeamEntity implements GeoEntity, LoopingSoundEntity {

    /**
     * Per-instance GeckoLib cache, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RedstoneLaserEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_() {
    }

    public RedstoneLaserEntity(Level level) {
        this(DungeonsEntities.REDSTONE_LASER.get(), level);
    }

    @Override
    protected float getDamagePerTick() {
        // A RedstoneMonstrosityEntity owner gets 2. Any other owner gets 15, and so does a null
        // owner, because instanceof is then false.
        return getOwner() instanceof RedstoneMonstrosityEntity ? 2 : 15;
    }

    @Override
    protected DamageSource getBeamDamageSource(ServerLevel level) {
        return DungeonsDamageSources.redstoneLaser(level, owner);
    }

    @Override
    protected float createHitRadius() {
        return 1.0f;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller name "beam" and animation name "fire" must match the triggerAnim call in
        // m_8119_, or the trigger has nothing to play. The 0 means no transition ticks.
        controllers.add(new AnimationController<>(this, "beam", 0, state -> PlayState.CONTINUE)
                .triggerableAnim("fire", RawAnimation.begin().thenLoop("animation.redstone_laser.loop")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object o) {
        // Feeds GeckoLib's animation clock from f_19797_, so animation time follows the same
        // counter that m_8119_ checks.
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs only on the call where f_19797_ is 1, after super.m_8119_() has run, so the
        // activation sound and the looping animation start together.
        if (this.f_19797_ == 1) {
            m_5496_(DungeonsSounds.REDSTONE_LASER_ACTIVATE.get(), 1, 1);
            triggerAnim("beam", "fire");
        }
    }

    @Override
    protected void m_7378_(CompoundTag compound) {}

    @Override
    protected void m_7380_(CompoundTag compound) {}

    @Override
    public boolean canIgnoreImmunityFrames(){return getOwner() instanceof RedstoneMonstrosityEntity;}

    @Override
    public int getTicksUntilHit() {
        return 20;
    }

    @Override
    public SoundEvent getLoopingSound() {
        return DungeonsSounds.REDSTONE_LASER_LOOP.get();
    }

    @Override
    public float getLoopingSoundVolume() {
        return 0.4f;
    }

}
