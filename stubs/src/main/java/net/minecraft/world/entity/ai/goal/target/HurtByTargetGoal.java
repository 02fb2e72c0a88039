// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

// Targets the last mob that hurt this one, once for each new hurt (unless of an ignored class); optionally alerts nearby mobs of the same class.
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.mob.m_21188_();
        if (attacker == null || this.mob.m_21213_() == this.timestamp || !this.mob.m_6779_(attacker)) {
            return false;
        }
        for (Class<?> c : this.toIgnoreDamage) {
            if (c.isInstance(attacker)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_8056_() {
        this.targetMob = this.mob.m_21188_();
        this.timestamp = this.mob.m_21213_();
        super.m_8056_();
        if (this.alertSameType) {
            double range = this.m_7623_();
            for (Mob other : this.mob.m_9236_().m_6443_(this.mob.getClass(), this.mob.m_20191_().m_82377_(range, 10.0D, range), m -> true)) {
                boolean ignored = false;
                for (Class<?> c : this.toIgnoreAlert) {
                    // Ignored classes match subclasses here; Minecraft's goal skips only mobs
                    // whose class is exactly one listed.
                    ignored |= c.isInstance(other);
                }
                // Minecraft's goal also skips a tamed helper whose owner differs; this stub has no
                // owner check.
                if (other != this.mob && other.m_5448_() == null && !ignored && !other.m_7307_(this.targetMob)) {
                    other.m_6710_(this.targetMob);
                }
            }
        }
    }
}
