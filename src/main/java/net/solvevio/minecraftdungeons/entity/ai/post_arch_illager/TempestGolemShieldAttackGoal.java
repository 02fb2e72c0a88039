/*
 * Gives a golem a short-range shield strike: when the target stands within 6 blocks on the +z side
 * of the golem, the golem plays an animation and sound, knocks the target back, damages it and
 * draws a particle arc. It then stays active for 30 ticks and enters a 60-count cooldown. The
 * cooldown also arms when a stun ends. The start check owns the countdown, and the isActive and
 * impactDone flags keep the strike to one hit per activation.
 */
package net.solvevio.minecraftdungeons.entity.ai.post_arch_illager;

import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class TempestGolemShieldAttackGoal extends Goal {
    private static final double SHIELD_RADIUS = 6.0;

    private static final int ANIM_TICKS = 30;

    private static final int IMPACT_TICK = 1;

    private static final int COOLDOWN_TICKS = 60;

    private boolean wasStunned = false;

    private final TempestGolemEntity golem;
    private int tick = 0;
    private int cooldownTicks = 0;
    private boolean isActive = false;
    private boolean impactDone = false;

    public TempestGolemShieldAttackGoal(TempestGolemEntity golem) {
        this.golem = golem;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public boolean m_8036_() {
        // Count down an active cooldown
        if (cooldownTicks > 0) {
            // cooldownTicks drops by one per start check, not per tick.
            cooldownTicks--;
            return false;
        }

        // Arm cooldown on stun exit (debuff ended)
        if (wasStunned && !golem.isStunned()) {
            // The second decrement below immediately takes this to 59, so the check that sees the
            // stun end, plus 59 more, are rejected.
            cooldownTicks = COOLDOWN_TICKS;
        }
        wasStunned = golem.isStunned();

        if (golem.m_9236_().f_46443_) return false;
        if (cooldownTicks > 0) {
            cooldownTicks--;
            return false;
        }

        if (isActive) return false;
        if (golem.isStunned()) return false;           // don't start while stunned
        if (golem.m_5803_()) return false;

        LivingEntity target = golem.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        if (!golem.m_6779_(target)) return false;

        // Must be in front (south-facing centered)
        double dx = target.m_20185_() - golem.m_20185_();
        double dz = target.m_20189_() - golem.m_20189_();
        double distSqr = dx * dx + dz * dz;
        if (distSqr > SHIELD_RADIUS * SHIELD_RADIUS) return false;

        // The tiny floor keeps the division defined when the target sits exactly on the golem; the
        // zero vector then gives a dot product of 0 and is rejected. The test uses world +z, not
        // the golem's facing, so a target at dx 3, dz -2 fails.
        double len = Math.sqrt(Math.max(distSqr, 1.0e-6));
        Vec3 toTarget = new Vec3(dx / len, 0, dz / len);
        Vec3 south = new Vec3(0, 0, 1);
        return south.m_82526_(toTarget) > 0.0;
    }

    @Override
    public void m_8056_() {
        if (golem.m_9236_().f_46443_) return;

        isActive = true;
        tick = 0;
        impactDone = false;

        golem.triggerAnim("shieldController", "shield_attack");

        golem.m_5496_(DungeonsSounds.TEMPEST_GOLEM_SHIELD_ATTACK.get(), 2f, 1f);

        // Do the hit immediately - playing the animation won't by itself apply the hit
        performShieldAttack();
        impactDone = true;
    }

    @Override
    public void m_8037_() {
        if (golem.m_9236_().f_46443_) return;

        // Once 30 ticks pass, the goal calls its own stop logic, which clears isActive so the
        // continue check returns false and arms the cooldown.
        tick++;

        // Safety net if start() somehow didn't run the hit
        if (!impactDone && tick == IMPACT_TICK) {
            performShieldAttack();
            impactDone = true;
        }

        if (tick >= ANIM_TICKS) {
            m_8041_();
        }
    }

    @Override
    public boolean m_8045_() {
        return isActive;
    }

    @Override
    public void m_8041_() {
        isActive = false;
        tick = 0;
        impactDone = false;

        // Add 3 second cooldown before next shield attack
        cooldownTicks = COOLDOWN_TICKS;
    }

    private void performShieldAttack() {
        if (golem.m_9236_().f_46443_) return;

        LivingEntity target = golem.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // Must be in front (south-facing centered)
        double dx = target.m_20185_() - golem.m_20185_();
        double dz = target.m_20189_() - golem.m_20189_();
        double distSqr = dx * dx + dz * dz;
        if (distSqr > SHIELD_RADIUS * SHIELD_RADIUS) return;

        double len = Math.sqrt(Math.max(distSqr, 1.0e-6));
        Vec3 toTarget = new Vec3(dx / len, 0, dz / len);
        Vec3 south = new Vec3(0, 0, 1);
        if (south.m_82526_(toTarget) <= 0.0) return;

        // Knockback
        double nx = toTarget.f_82479_;
        double nz = toTarget.f_82481_;
        // Knockback is 4 times the unit horizontal direction plus 1.0 upward, and damage is a
        // fixed 10.
        double strength = 4;
        target.m_5997_(nx * strength, 1.0, nz * strength);

        // Damage
        target.m_6469_(golem.m_9236_().m_269111_().m_269333_(golem), 10f);

        // Particles
        if (golem.m_9236_() instanceof ServerLevel serverLevel) {
            int steps = 30;

            Vec3 center = golem.m_20182_();
            // Thirty-one columns from theta -pi/2 to pi/2, each placed at sin and cos times 6,
            // form a half-circle on the +z side matching the hit zone. Each column stacks 7
            // particles from 1 to 2.5 above the golem, 217 in all.
            for (int i = 0; i <= steps; i++) {
                double progress = (double) i / steps;
                //Across 180 degrees in front of the golem
                double theta = -Math.PI / 2 + progress * Math.PI;

                double px = center.f_82479_ + Math.sin(theta) * SHIELD_RADIUS;
                double pz = center.f_82481_ + Math.cos(theta) * SHIELD_RADIUS;

                //Vertical Particle Wall
                for (int h = 0; h <= 6; h++) {
                    double py = center.f_82480_ + 1 + h * 0.25;

                    serverLevel.m_8767_(
                            ParticleTypes.f_123796_,
                            px, py, pz,
                            1,
                            0, 0, 0,
                            0
                    );
                }
            }
        }
    }
}
