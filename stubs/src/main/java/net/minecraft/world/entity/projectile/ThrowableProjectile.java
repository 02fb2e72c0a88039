// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ThrowableProjectile: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A thrown thing: flies by its motion, slowed by drag and pulled down by its gravity. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity thrower, Level level) {
        this(type, level);
        this.m_6034_(thrower.m_20185_(), thrower.m_20188_() - 0.1, thrower.m_20189_());
        this.m_5602_(thrower);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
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
        float drag = this.m_20069_() ? 0.8F : 0.99F;
        this.m_20256_(motion.m_82490_(drag).m_82520_(0.0, -this.m_7139_(), 0.0));
        this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    protected float m_7139_() {
        return 0.03F;
    }
}
