package net.solvevio.minecraftdungeons.entity.ai.summons;

import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Hysteresis: following starts beyond 20, continues until within 5, and teleports at 40 or more.
 * Following yields whenever the summon has a target that passes m_6084_.
 */
public class SummonFollowOwnerGoal extends Goal {
    private final AbstractSummonEntity summon;

    private static final double START_DISTANCE = 20.0;

    private static final double STOP_DISTANCE = 5.0;

    private static final double TELEPORT_DISTANCE = 40.0;

    public SummonFollowOwnerGoal(AbstractSummonEntity summon) {
        this.summon = summon;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = summon.getOwner();
        if (owner == null) return false;

        // Check if summon has target to attack
        if (summon.m_5448_() != null && summon.m_5448_().m_6084_()) return false;

        // Check if owner is far away enough to start following
        return summon.m_20280_(owner) > (START_DISTANCE * START_DISTANCE);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity owner = summon.getOwner();
        if (owner == null) return false;

        // Check if summon has target to attack
        if (summon.m_5448_() != null && summon.m_5448_().m_6084_()) return false;

        // Continue following until we are close enough
        return summon.m_20280_(owner) > (STOP_DISTANCE * STOP_DISTANCE);
    }

    @Override
    public void m_8037_() {
        LivingEntity owner = summon.getOwner();
        if (owner == null) return;

        double distance = summon.m_20270_(owner);

        // teleport to owner if too far
        if (distance >= TELEPORT_DISTANCE) {
            // X and Z are each offset by m_188503_(5) minus 2. Y is the owner's m_20186_, and the
            // spot is not checked for blocks.
            Vec3 offset = new Vec3(
                    summon.m_217043_().m_188503_(5) - 2,
                    0,
                    summon.m_217043_().m_188503_(5) - 2
            );
            // Teleport next to the owner
            summon.m_6021_(owner.m_20185_() + offset.f_82479_, owner.m_20186_(), owner.m_20189_() + offset.f_82481_);
            // Navigation is stopped so the path from before the jump is not followed.
            summon.m_21573_().m_26573_();
        } else {
            // Navigate to owner
            summon.m_21573_().m_5624_(owner, 1.0);
        }
    }

    @Override
    public void m_8041_() {
        summon.m_21573_().m_26573_();
    }
}
