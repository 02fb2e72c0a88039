/*
 * Alternates one summoned ice chunk with keeping distance: when cooldownTicks is zero and the
 * target is at least SAFE_DISTANCE away, it starts an attack, and otherwise it moves away.
 * startAttack sets cooldownTicks to ATTACK_COOLDOWN, and m_8037_ counts it down, spawns the chunk
 * at 95 and ends the attack phase at 50. For the remaining 50 ticks the mob retreats or stands
 * still.
 */
package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.entities.IceChunkEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IceologerIceAttackGoal extends Goal {
    private final IceologerEntity mob;
    private LivingEntity target;
    private int fleeTicks = 0;
    private int cooldownTicks = 0;
    private boolean performingAttack = false;

    private static final int ATTACK_COOLDOWN = 100;
    private static final int ATTACK_DURATION = 50;
    private static final int FLEE_DURATION = 60;
    /**
     * Compared against a squared distance, so the threshold is a distance of 4, or 16 squared.
     */
    private static final double SAFE_DISTANCE = 4.0D;

    public IceologerIceAttackGoal(IceologerEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    /**
     * Requires m_5448_ to still be the very object cached in m_8036_, so any target switch stops
     * the goal.
     */
    @Override
    public boolean m_8045_() {
        return target != null && target.m_6084_() && mob.m_5448_() == target;
    }

    @Override
    public void m_8041_() {
        this.performingAttack = false;
        this.fleeTicks = 0;
        this.cooldownTicks = 0;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        // This local shadows the field; on failure the mob's target is cleared and the attack
        // state reset, while the field keeps its old value.
        if (target == null || !target.m_6084_() || (target instanceof Player player && player.m_7500_())) {
            mob.m_6710_(null);
            performingAttack = false;
            cooldownTicks = 0;
            mob.m_21573_().m_26573_();
            return;
        }

        double dist = mob.m_20280_(target);
        boolean farEnough = dist >= (SAFE_DISTANCE * SAFE_DISTANCE);
        Level level = mob.m_9236_();

        if (cooldownTicks > 0) cooldownTicks--;

        if (performingAttack) {
            mob.m_21573_().m_26573_();
            mob.m_21563_().m_148051_(target);

            // Counting from the 100 set by startAttack, this is the fifth tick of the attack; the
            // phase ends on the fiftieth tick.
            if (cooldownTicks == ATTACK_COOLDOWN - 5 && !level.f_46443_ && level instanceof ServerLevel server) {
                IceChunkEntity chunk = new IceChunkEntity(server, mob, target);
                chunk.m_6027_(target.m_20185_(), target.m_20186_() + 5, target.m_20189_());
                server.m_7967_(chunk);
            }

            if (cooldownTicks <= (ATTACK_COOLDOWN - ATTACK_DURATION)) {
                performingAttack = false;
            }
            return;
        }

        if (cooldownTicks > 0) {
            if (!farEnough) {
                fleeFromTarget();
            } else {
                mob.m_21573_().m_26573_();
            }
            return;
        }

        if (farEnough) {
            startAttack();
        } else {
            fleeFromTarget();
        }
    }

    private void startAttack() {
        performingAttack = true;
        cooldownTicks = ATTACK_COOLDOWN;
        mob.m_21573_().m_26573_();
        mob.m_21563_().m_148051_(target);
        mob.triggerAnim("attackController", "iceologer_ice_attack");
    }

    private void fleeFromTarget() {
        fleeTicks++;
        // After 60 consecutive calls, one call issues no move and resets the counter; m_8041_ also
        // resets it.
        if (fleeTicks > FLEE_DURATION) {
            fleeTicks = 0;
            return;
        }

        Vec3 away = mob.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        // Each move heads to a point 8 straight away from the target, at speed 1.2.
        Vec3 dest = mob.m_20182_().m_82549_(away.m_82490_(8.0D));
        mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.2D);
    }
}
