package net.solvevio.minecraftdungeons.entity.ai.post_arch_illager;

import java.util.EnumSet;
import java.util.Random;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.ElectricTornadoEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * While the golem is alive, not stunned, active and has a target, this goal spawns an electric
 * tornado behind it, aimed at the target, on a random cooldown.
 */
public class TempestGolemSummonTornadoGoal extends Goal {
    private final TempestGolemEntity golem;
    private int cooldownTicks;
    private final Random random = new Random();
    private boolean debugZone = false;

    public TempestGolemSummonTornadoGoal(TempestGolemEntity golem) {
        this.golem = golem;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        // The cooldown is drawn at construction, so the first tornado comes 100 to 159 ticks after
        // the goal starts ticking.
        this.cooldownTicks = getNextCooldown();
    }

    private int getNextCooldown() {
        // nextInt(60) gives 0 to 59, so the result is 100 to 159 ticks.
        return 100 + random.nextInt(60); // 5 to 8 seconds
    }

    @Override
    public boolean m_8036_() {
        return golem.m_6084_() && !golem.isStunned() && golem.isCurrentlyActive() && golem.m_5448_() != null;
    }

    @Override
    public void m_8037_() {
        // Decrease cooldown tick
        if (--cooldownTicks <= 0) {
            spawnTornadoInFront();
            cooldownTicks = getNextCooldown();
        }
    }

    private void spawnTornadoInFront() {
        LivingEntity target = golem.m_5448_();
        // Nothing spawns when f_46443_ is set, but the caller still resets the cooldown.
        if (target == null || golem.m_9236_().f_46443_) return;

        // Look direction
        Vec3 lookDir = golem.m_20154_().m_82541_();

        // How far from the golem, opposite the look direction, the tornado should spawn
        double nearDistance = 10.0;  // closer to the golem
        double forwardRange = 20.0;  // Depth of the band in blocks
        // Increase for widerrange, decrease for more central
        double zoneWidth = 10.0;    // Width of the band in blocks

        // The spawn lies 10 to just under 30 blocks behind the golem.
        double forward = nearDistance + random.nextDouble() * forwardRange;

        // Random side-to-side offset within the zone
        double side = (random.nextDouble() - 0.5) * zoneWidth;

        // Perpendicular vector for offset
        Vec3 right = new Vec3(-lookDir.f_82481_, 0, lookDir.f_82479_);

        // Final position
        Vec3 spawnPos = golem.m_20182_()
                .m_82546_(lookDir.m_82490_(forward))
                .m_82549_(right.m_82490_(side))
                .m_82520_(0, 0.1, 0);

        // With spacing 1 over 40 blocks, each spawn draws 41 x 41 = 1681 particles.
        if (golem.m_9236_() instanceof ServerLevel serverLevel && debugZone) {
            double zoneSize = 40.0; // Size of the square
            double particleSpacing = 1.0; // Space between particles
            double y = golem.m_20186_() + 0.1; // Just above the ground

            double distanceBehind = 10.0; // Push zone behind golem
            Vec3 zoneCenter = golem.m_20182_().m_82546_(lookDir.m_82490_(distanceBehind));

            double half = zoneSize / 2;

            for (double x = -half; x <= half; x += particleSpacing) {
                for (double z = -half; z <= half; z += particleSpacing) {

                    double px = zoneCenter.f_82479_ + x;
                    double pz = zoneCenter.f_82481_ + z;

                    serverLevel.m_8767_(
                            ParticleTypes.f_123810_,
                            px, y, pz,
                            1,
                            0, 0, 0,
                            0
                    );
                }
            }
        }

        // Spawn tornado
        ElectricTornadoEntity tornado = new ElectricTornadoEntity(DungeonsEntities.ELECTRIC_TORNADO.get(), golem.m_9236_());
        tornado.setTarget(golem.m_5448_());
        // The tornado gets the golem's yaw and a pitch of zero.
        tornado.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, golem.m_146908_(), 0);
        golem.m_9236_().m_7967_(tornado);
    }
}
