// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.AbstractHurtingProjectile: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A projectile pushed each tick by a constant power and slowed by its inertia. */
public abstract class AbstractHurtingProjectile extends Projectile {
    private Vec3 power = Vec3.f_82478_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
                                        double dx, double dy, double dz, Level level) {
        this(type, level);
        this.m_5602_(shooter);
        this.m_7678_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), shooter.m_146908_(), shooter.m_146909_());
        Vec3 dir = new Vec3(dx, dy, dz);
        double length = dir.m_82553_();
        if (length != 0.0) {
            this.power = dir.m_82490_(0.1 / length);
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        Entity owner = this.m_19749_();
        // Minecraft also discards the projectile when its chunk is not loaded.
        if (!this.m_9236_().f_46443_ && owner != null && owner.m_213877_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.m_5931_()) {
            this.m_20254_(1);
        }
        Vec3 from = this.m_20182_();
        Vec3 motion = this.m_20184_();
        HitResult hit = this.findHit(from, from.m_82549_(motion), true);
        if (hit != null) {
            this.impact(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        Vec3 to = from.m_82549_(motion);
        // The same slowing applies in water here. Minecraft uses 0.8 in water and shows bubbles.
        this.m_20256_(motion.m_82549_(this.power).m_82490_(this.m_6884_()));
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(this.m_5967_(), to.f_82479_, to.f_82480_ + 0.5, to.f_82481_, 0.0, 0.0, 0.0);
        }
        this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    protected boolean m_5931_() {
        return true;
    }

    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123762_;
    }

    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /** A hit sends it back the way the attacker looks, now owned by the attacker. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        Entity attacker = source.m_7639_();
        if (attacker == null) {
            return false;
        }
        Vec3 look = attacker.m_20154_();
        // Turns the projectile on either side here. Minecraft changes its motion, power and owner
        // only on the server.
        this.m_20256_(look);
        this.power = look.m_82490_(0.1);
        this.m_5602_(attacker);
        return true;
    }
}
