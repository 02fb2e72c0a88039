/*
 * Flies as a hurting projectile that plays an impact sound when it strikes an entity. On striking
 * an entity it skips architect-spawned entities, probes, the Destroyer and allies of its owner;
 * otherwise it deals 22 damage attributed to a living owner and removes itself. Hitting anything
 * else plays the same sound and removes it. A tick counter removes the orb after 400 ticks even if
 * it never hits. A GeckoLib controller loops one animation, timed from the entity's own tick
 * field.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.Destroyer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class UnstableOrb extends AbstractHurtingProjectile implements GeoAnimatable {
    /**
     * Incremented once per m_8119_ call; the check there uses strictly greater than 400, so
     * removal happens on the 401st tick.
     */
    private int lifeTicks;

    /**
     * Built from this instance when the field initialises and handed to GeckoLib through
     * getAnimatableInstanceCache, which keeps the orb's animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public UnstableOrb(EntityType<? extends UnstableOrb> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Binds the registered UNSTABLE_ORB type and passes the owner and the x, y and z power values
     * to the superclass; the other constructor takes the type as a parameter instead.
     */
    public UnstableOrb(Level level, LivingEntity owner, double xPower, double yPower, double zPower) {
        super(DungeonsEntities.UNSTABLE_ORB.get(), owner, xPower, yPower, zPower, level);
    }

    @Override
    protected float m_6884_() {
        return 1f;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // The sound is played before the level check below, so it runs on both sides and also for
        // targets that are then skipped.
        m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2f, 1f);

        if (!m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity owner = m_19749_();

            // Ignore entities spawned by the architect, probes and the destroyer
            if (target.m_19880_().contains("spawned_by_architect") || target instanceof ProbeEntity || target instanceof Destroyer) {
                // A skipped target still uses up the orb: it is removed and no damage is dealt.
                m_146870_();
                return;
            }

            // The ally test needs an owner to compare against, so without one every target that
            // passed the first check is damaged.
            if (m_19749_() != null) {
                // Ignore allies of the shooter
                if (target.m_7307_(m_19749_())) {
                    m_146870_();
                    return;
                }
            }

            // Determine appropriate damage source
            DamageSource source = (owner instanceof LivingEntity livingOwner)
                    ? m_269291_().m_269299_(this, livingOwner)
                    : m_269291_().m_269425_();

            // Apply damage to target
            target.m_6469_(source, 22.0F);

            // Removal follows the damage call whatever it returns, so one orb damages at most one
            // entity.
            m_146870_(); // Remove projectile
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            // Here the sound is inside the level check, unlike the entity-hit path where it plays
            // first.
            m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2f, 1f);
            m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Returns false for every source and amount, so attacks on the orb report no damage taken.
        return false;
    }
    @Override
    protected boolean m_5931_() {
        return false;
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
    }

    /**
     * Sets the same looping animation each time it is polled and always continues; the 7 given at
     * registration is the controller's transition time in ticks.
     */
    private <T extends UnstableOrb> PlayState rotatePredicate(AnimationState<T> state) {
        state.getController().setAnimation(RawAnimation.begin().then("animation.unstable_orb.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object o) {
        // Animations advance with this inherited tick field rather than with lifeTicks.
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTicks++;

        // Example: after the 400th tick lifeTicks is 400 and the orb stays; the next tick makes it
        // 401 and removes it.
        if (lifeTicks > 400) {
            m_146870_();
        }
    }

    @NotNull
    @Override
    protected ParticleOptions m_5967_() {
        // Trail particle
        return DungeonsParticles.REDSTONE_RUNE.get();
    }

}
