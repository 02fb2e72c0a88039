// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.AreaEffectCloud: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** A lingering cloud: it waits, then lasts its duration, and is removed. */
public class AreaEffectCloud extends Entity {
    @Nullable
    private LivingEntity owner;
    @Nullable
    private ParticleOptions particle;
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private int color;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.f_20476_, level);
        this.m_6034_(x, y, z);
    }

    public void m_19718_(@Nullable LivingEntity owner) {
        this.owner = owner;
    }

    public void m_19724_(ParticleOptions particle) {
        this.particle = particle;
    }

    public void m_19712_(float radius) {
        this.radius = radius;
    }

    public void m_19734_(int duration) {
        this.duration = duration;
    }

    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    public void m_19714_(int color) {
        this.color = color;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // This only removes the cloud. The game's cloud also applies its effects to entities
        // within the radius, changes the radius and shows particles.
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= this.waitTime + this.duration) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Unlike the game, this does not save or load colour, particle, effects or owner.
        this.duration = tag.m_128451_("Duration");
        this.waitTime = tag.m_128451_("WaitTime");
        this.radius = tag.m_128457_("Radius");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Duration", this.duration);
        tag.m_128405_("WaitTime", this.waitTime);
        tag.m_128350_("Radius", this.radius);
    }
}
