// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.targeting.TargetingConditions: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1.0D;
    private boolean checkLineOfSight = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    public static TargetingConditions m_148352_() {
        return new TargetingConditions();
    }

    public TargetingConditions m_26883_(double range) {
        TargetingConditions copy = this.copy();
        copy.range = range;
        return copy;
    }

    public TargetingConditions m_148355_() {
        TargetingConditions copy = this.copy();
        copy.checkLineOfSight = false;
        return copy;
    }

    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        TargetingConditions copy = this.copy();
        copy.selector = selector;
        return copy;
    }

    private TargetingConditions copy() {
        TargetingConditions copy = new TargetingConditions();
        copy.range = this.range;
        copy.checkLineOfSight = this.checkLineOfSight;
        copy.selector = this.selector;
        return copy;
    }

    // Line of sight is not modelled: the stand-in's flat world has nothing to block it.
    public boolean m_26885_(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_() || target.m_20147_()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target)) {
            return false;
        }
        if (attacker != null) {
            if (attacker.m_7307_(target)) {
                return false;
            }
            // Minecraft scales the range by the target's visibility, with a two-block floor; this
            // stub compares the raw range.
            if (this.range > 0.0D && attacker.m_20280_(target) > this.range * this.range) {
                return false;
            }
        }
        return true;
    }
}
