/*
 * Runs an expanding damage ring on the server. Each m_8119_ call grows shockwaveRadius by
 * shockwaveSpeed, capped at maxShockwaveRadius. It then damages living entities whose horizontal
 * footprint overlaps the band between the previous radius and the new one, and draws a particle
 * circle at the new radius. On the server the entity discards itself once the radius reaches the
 * cap, and on either side when tickTime reaches 300. Speed and cap are set only by the
 * three-argument constructor, and the owner only by setOwner.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class RedstoneElectricityShockwave extends Entity implements GeoEntity {

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * The radius starts at 0 and only grows inside expandShockwave, which never lets it pass
     * maxShockwaveRadius.
     */
    private double shockwaveRadius = 0.0;
    private double shockwaveSpeed = 0.0;
    private double maxShockwaveRadius = 0.0;
    private int tickTime = 0;
    /**
     * Caps the number of calls. With a speed of 0 and a positive cap, the radius never reaches the
     * cap, so the 300th call is what discards the entity.
     */
    private static final int TOTAL_LIFETIME = 300;
    private LivingEntity owner;

    public RedstoneElectricityShockwave(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public RedstoneElectricityShockwave(Level level, double shockwaveSpeed, double maxShockwaveRadius) {
        super(DungeonsEntities.REDSTONE_ELECTRICITY_SHOCKWAVE.get(), level);

        this.maxShockwaveRadius = maxShockwaveRadius;
        this.shockwaveSpeed = shockwaveSpeed;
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
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<RedstoneElectricityShockwave>(this, "mainController", 0, this::predicate));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        tickTime++;
        expandShockwave();

        // expandShockwave runs first, so the call that reaches the cap still damages and draws
        // before the entity is discarded. Example: a speed of 0.5 and a cap of 10 reach 10 on the
        // 20th call.
        if (tickTime == TOTAL_LIFETIME || (this.m_9236_() instanceof ServerLevel && shockwaveRadius >= maxShockwaveRadius)) {
            this.m_146870_();
        }

    }

    private PlayState predicate(AnimationState<RedstoneElectricityShockwave> state) {
        // HOLD_ON_LAST_FRAME keeps the final pose of the spawn animation once it finishes.
        state.getController().setAnimation(RawAnimation.begin().then("animation.electric_shockwave.spawn", Animation.LoopType.HOLD_ON_LAST_FRAME));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    private void expandShockwave() {
        // On clients the radius stays at 0, so only the 300-call limit in m_8119_ can end a client
        // copy.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        // The old radius marks the inner edge of this call's band. Without it, every entity inside
        // the whole disc would match on every call.
        final double previousRadius = this.shockwaveRadius;
        this.shockwaveRadius = Math.min(shockwaveRadius + shockwaveSpeed, maxShockwaveRadius);

        // Include a small Y padding so entities slightly above/below still checked
        AABB zone = new AABB(
                m_20185_() - shockwaveRadius - 1, m_20186_() - 1.0, m_20189_() - shockwaveRadius - 1,
                m_20185_() + shockwaveRadius + 1, m_20186_() + 0.75, m_20189_() + shockwaveRadius + 1
        );

        // Leaves out the owner, entities for which m_6084_ returns false, and entities whose
        // m_19880_ set contains the spawned_by_redstone_monstrosity tag. If the owner is null, the
        // owner test excludes nothing.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, zone, e ->
                e != getOwner()
                        && e.m_6084_()
                        && !e.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity")
        );

        for (LivingEntity e : targets) {
            double dx = e.m_20185_() - m_20185_();
            double dz = e.m_20189_() - m_20189_();
            // Only horizontal distance is measured; the vertical range comes from the box alone.
            double distance = Math.sqrt(dx * dx + dz * dz);

            // Simple thickness approach: ring hits between previousRadius and currentRadius
            // Also account for the entity's size so big mobs don't "slip through" the gap.
            double targetRadius = Math.max(e.m_20206_() * 0.5, 0.3);
            // Example: previous radius 2, new radius 2.5, an entity at distance 3 whose m_20206_
            // is 1.8 gives targetRadius 0.9. Then 3.9 >= 2 and 2.1 <= 2.5, so it is hit. Because
            // of this padding, the same entity can match on several consecutive calls and is
            // damaged each time.
            boolean touchesRing = (distance + targetRadius) >= previousRadius && (distance - targetRadius) <= shockwaveRadius;

            if (touchesRing) {
                // Deals 40 damage using a source built from the owner, then calls m_20254_(5).
                e.m_6469_(m_269291_().m_269333_(getOwner()), 40.0F);
                e.m_20254_(5);
            }
        }

        // The cast applies to the radius before multiplying. Example: a radius of 2.7 becomes 2,
        // giving 60 points; any radius below 2 gets the floor of 30.
        int particleCount = Math.max(30, (int) shockwaveRadius * 30);
        for (int i = 1; i <= particleCount; i++) {
            // i runs from 1 to particleCount, so the points cover one full turn, with i =
            // particleCount landing at 2π in place of angle 0.
            double angle = 2 * Math.PI * i / particleCount;
            double x = m_20185_() + Math.cos(angle) * shockwaveRadius;
            double z = m_20189_() + Math.sin(angle) * shockwaveRadius;
            level.m_8767_(ParticleTypes.f_123744_, x, m_20186_(), z, 1, 0.0, 0.0, 0.0, 0.1);
            level.m_8767_(DungeonsParticles.REDSTONE_ELECTRICITY.get(), x, m_20186_(), z, 1, 0.0, 0.0, 0.0, 0.0);
            level.m_8767_(DustParticleOptions.f_123656_, x, m_20186_(), z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
