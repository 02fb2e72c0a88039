/*
 * Runs one wind attack at a time for a WindCallerEntity, choosing the attack when m_8036_ accepts
 * a target. A target more than 3 blocks away gets a tornado placed on it; a closer one gets a
 * directed blast. m_8056_ resets the per-attack counters and starts the matching animation.
 * m_8037_ counts attackTicks and spawns the attack entity once, at a fixed tick. When the attack's
 * length runs out, the mob paths away from the target and m_8041_ starts a cooldown that m_8036_
 * counts down.
 */
package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.entities.WindBlastEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.WindTornadoEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindCallerAttackGoal extends Goal {

    private final WindCallerEntity mob;
    private LivingEntity target;
    /**
     * cooldownTicks is set by m_8041_ and decremented only by m_8036_, once per call. done ends
     * the goal through m_8045_ and also marks that the attack finished normally.
     */
    private int cooldownTicks = 0;
    private int attackTicks = 0;
    private boolean hasSpawned = false;
    private boolean done = false;

    private AttackType currentAttack = AttackType.NONE;
    private static final int COOLDOWN = 20;
    private static final double RANGE_THRESHOLD = 3.0D;


    public WindCallerAttackGoal(WindCallerEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (cooldownTicks > 0) {
            cooldownTicks--;
            return false;
        }
        target = this.mob.m_5448_();
        if (target != null && target.m_6084_()) {
            double dist = this.mob.m_20270_(target);
            // A distance of exactly 3.0 counts as close range and picks BLAST.
            currentAttack = dist > RANGE_THRESHOLD ? AttackType.LIFT : AttackType.BLAST;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return !done && target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        attackTicks = 0;
        hasSpawned = false;
        done = false;
        this.mob.m_21573_().m_26573_();
        this.mob.m_21563_().m_24960_(target, 180.0F, 180.0F);
        if (currentAttack == AttackType.LIFT) this.mob.triggerAnim("windController", "lift_attack");
        else if (currentAttack == AttackType.BLAST) this.mob.triggerAnim("windController", "blast_attack");
    }

    @Override
    public void m_8041_() {
        // When the attack finished normally, fleeFromTarget has just set a path, so navigation is
        // stopped only for interrupted attacks. Stopping it in every case would cancel the flee.
        boolean wasDone = done;
        done = true;
        // After this, m_8036_ returns false for the next 20 calls.
        cooldownTicks = COOLDOWN;
        this.mob.m_21561_(false);
        if (!wasDone) this.mob.m_21573_().m_26573_();
        this.mob.m_21310_(0);
        currentAttack = AttackType.NONE;
        target = null;
    }

    @Override
    public void m_8037_() {
        // Losing the target ends the attack at once and starts the same cooldown as a finished
        // attack.
        if (target == null || !target.m_6084_()) {
            m_8041_();
            return;
        }
        attackTicks++;
        this.mob.m_21563_().m_24960_(target, 30F, 30F);
        this.mob.m_21573_().m_26573_();
        switch (currentAttack) {
            case LIFT -> handleLiftAttack();
            case BLAST -> handleBlastAttack();
            default -> {}
        }
    }

    private void handleLiftAttack() {
        // The tornado appears on tick 6, at the target's position on that tick, and only on a
        // server level. hasSpawned limits it to one per attack, and the attack ends on tick 32.
        if (!hasSpawned && attackTicks >= 6) {
            hasSpawned = true;
            Level lvl = this.mob.m_9236_();
            if (lvl instanceof ServerLevel serverLevel) {
                WindTornadoEntity tornado = new WindTornadoEntity(serverLevel, this.mob);
                tornado.m_20219_(target.m_20182_());
                tornado.setOwner(this.mob);
                serverLevel.m_7967_(tornado);
            }
        }
        if (attackTicks >= 32) {
            done = true;
            fleeFromTarget();
            m_8041_();
        }
    }

    private void handleBlastAttack() {
        if (!hasSpawned && attackTicks >= 2) {
            hasSpawned = true;
            // The local target shadows the field and is re-read from m_5448_, so the blast aims at
            // the mob's current target even if it changed since m_8056_.
            LivingEntity target = this.mob.m_5448_();
            if (target != null) {
                Level level = this.mob.m_9236_();
                if (level instanceof ServerLevel serverLevel) {
                    double dx = target.m_20185_() - this.mob.m_20185_();
                    double dy = target.m_20188_() - (this.mob.m_20186_() + this.mob.m_20206_() * 0.5);
                    double dz = target.m_20189_() - this.mob.m_20189_();
                    // Yaw and pitch come from the offset between the mob's mid-height and the
                    // target's m_20188_ height, turned into degrees by 180/PI; yaw is also shifted
                    // by -90. Every rotation setter and field used here receives them, so the mob
                    // and the blast face the same way on this tick.
                    float yaw = (float) (Mth.m_14136_(dz, dx) * (180 / Math.PI)) - 90f;
                    float pitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180 / Math.PI));
                    this.mob.m_146922_(yaw);
                    this.mob.m_146926_(pitch);
                    this.mob.f_19859_ = yaw;
                    this.mob.f_19860_ = pitch;
                    this.mob.m_5618_(yaw);
                    this.mob.m_5616_(yaw);
                    WindBlastEntity blast = new WindBlastEntity(serverLevel, mob);
                    blast.m_7678_(this.mob.m_20185_(), this.mob.m_20186_() + this.mob.m_20206_() * 0.5, this.mob.m_20189_(), yaw, pitch);
                    blast.setRotations(yaw, pitch);
                    blast.setOwner(this.mob);
                    serverLevel.m_7967_(blast);
                }
            }
        }
        // A blast attack ends on tick 15, 13 ticks after its spawn on tick 2.
        if (attackTicks >= 15) {
            done = true;
            fleeFromTarget();
            m_8041_();
        }
    }

    private void fleeFromTarget() {
        if (target == null) return;
        // Builds a destination from the mob and target positions with factor 6 and paths there at
        // speed 1.2. With a null target no path is set.
        Vec3 away = this.mob.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        Vec3 dest = this.mob.m_20182_().m_82549_(away.m_82490_(6));
        this.mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.2D);
    }

    private enum AttackType {
        NONE, LIFT, BLAST
    }
}
