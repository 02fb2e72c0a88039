/*
 * Adds its own effect pulse to the vanilla cloud. The base m_8119_ runs first, then on every fifth
 * tick after the delay a copy of customEffect goes to each living non-owner inside a flat circle.
 * The m_19718_, m_19712_ and m_19740_ overrides keep local copies of their values for that pulse,
 * so the cloud must be configured through them.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A lingering cloud that gives one custom effect, not a potion's, to the living entities in its
 * radius. The owner is spared. Like the vanilla cloud it waits m_19740_ ticks before it starts.
 */
public class DungeonsAreaEffectCloud extends AreaEffectCloud {
    /**
     * Applied every 5 ticks, a fresh copy to each entity, so the entities' timers stay apart.
     */
    private MobEffectInstance customEffect;
    private LivingEntity owner;
    /**
     * Stays 3.0 unless m_19712_ is called.
     */
    private float radius = 3.0F;
    private int waitTime;

    public DungeonsAreaEffectCloud(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /**
     * While this is null, the pulse is skipped on every tick.
     */
    public void setCustomEffect(MobEffectInstance effect) {
        this.customEffect = effect;
    }

    @Override
    public void m_19718_(LivingEntity owner) {
        super.m_19718_(owner);
        this.owner = owner;
    }

    @Override
    public void m_19712_(float radius) {
        super.m_19712_(radius);
        this.radius = radius;
    }

    @Override
    public void m_19740_(int waitTime) {
        super.m_19740_(waitTime);
        this.waitTime = waitTime;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || this.customEffect == null || this.m_213877_()) return;
        // With waitTime 12, pulses fall when f_19797_ is 15, 20, 25 and so on.
        if (this.f_19797_ < this.waitTime || this.f_19797_ % 5 != 0) return;

        // Only entities whose position lies within the radius, measured flat, are affected.
        double r2 = (double) this.radius * this.radius;
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(this.radius),
                candidate -> candidate != this.owner && candidate.m_6084_())) {
            double dx = e.m_20185_() - this.m_20185_();
            double dz = e.m_20189_() - this.m_20189_();
            // Height plays no part here: with radius 3, r2 is 9, so an entity offset 2 on x and 2
            // on z (8) is hit and one offset 3 and 1 (10) is not.
            if (dx * dx + dz * dz <= r2) {
                e.m_7292_(new MobEffectInstance(this.customEffect));
            }
        }
    }
}
