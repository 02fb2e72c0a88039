// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.target.TargetGoal: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

// Keeps the mob's target while it is alive and within the follow distance.
public abstract class TargetGoal extends Goal {
    final Mob mob;
    LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        // mustSee is dropped in this stub; Minecraft's goal lets go of a target left unseen too
        // long.
        this.mob = mob;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            target = this.targetMob;
        }
        if (target == null || !target.m_6084_() || !this.mob.m_6779_(target)) {
            return false;
        }
        double range = this.m_7623_();
        if (this.mob.m_20280_(target) > range * range) {
            return false;
        }
        this.mob.m_6710_(target);
        return true;
    }

    protected double m_7623_() {
        return this.mob.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(this.targetMob);
    }

    @Override
    public void m_8041_() {
        this.mob.m_6710_(null);
        this.targetMob = null;
    }
}
