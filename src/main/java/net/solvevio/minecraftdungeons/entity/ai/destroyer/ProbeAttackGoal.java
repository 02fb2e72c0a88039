/*
 * Runs a probe's attack cycle against its current target as a small state machine. Each tick it
 * refreshes the target, and from CHOOSE_ATTACK it picks a round: eight laser rounds, then four
 * charges, then back to lasers. A laser round lasts 20 ticks, hovering above the target and firing
 * at tick 10. A charge round lasts 30 ticks: it fixes a line at tick 1 and flies along it during
 * ticks 21 to 29, damaging anything it touches. attackTicks, both counters and probeState carry
 * over from one round to the next.
 */
package net.solvevio.minecraftdungeons.entity.ai.destroyer;

import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.Destroyer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.RedLaser;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ProbeAttackGoal extends Goal {

    private enum ProbeAttacks {
        CHOOSE_ATTACK,
        LASER,
        CHARGE
    }

    private ProbeEntity probe;
    private Level level;
    private LivingEntity target;

    private int attackTicks = 0;
    /**
     * Height above the target for laser hovering, picked once when the goal is created.
     */
    private int randomHeight;

    private int laserShotCount = 0;
    private int chargeCount = 0;
    /**
     * The mode decides which counter is checked; probeState is the round in progress.
     */
    private int currentAttackMode = 1; // 1 = LASER, 2 = CHARGE

    private static final int MAX_SHOTS_BEFORE_CHARGE = 8;
    private static final int MAX_CHARGES_BEFORE_LASERS = 4;

    private Vec3 chargePos = null;
    private Vec3 chargeDir;
    private Vec3 initialPosition = null;

    private ProbeAttacks probeState = ProbeAttacks.CHOOSE_ATTACK;

    public ProbeAttackGoal(ProbeEntity probe) {
        this.probe = probe;
        this.level = probe.m_9236_();

        this.randomHeight = probe.m_217043_().m_216339_(1, 5);

        m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    /**
     * Starts only for a living target that is not a creative or spectator player.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity t = probe.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (t instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        this.target = t; // Keep target synced
        return true;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = probe.m_5448_();
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // An invalid target leaves the previous one in place; canContinueToUse stops the goal when
        // the target becomes invalid.
        LivingEntity currentTarget = probe.m_5448_();
        if (isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }

        // The checks below are separate ifs, so a round chosen here also runs on this same tick.
        // After the eighth laser round laserShotCount is 8, so the next choice resets it and
        // switches to charging.
        if(probeState == ProbeAttacks.CHOOSE_ATTACK) {
            if(currentAttackMode == 1) {
                if (laserShotCount < MAX_SHOTS_BEFORE_CHARGE) {
                    probeState = ProbeAttacks.LASER;
                } else {
                    laserShotCount = 0;
                    currentAttackMode = 2;
                    probeState = ProbeAttacks.CHARGE;
                }
            } else if (currentAttackMode == 2) {
                if (chargeCount < MAX_CHARGES_BEFORE_LASERS) {
                    probeState = ProbeAttacks.CHARGE;
                } else {
                    chargeCount = 0;
                    currentAttackMode = 1;
                    probeState = ProbeAttacks.LASER;
                }
            }

        }

        if (probeState == ProbeAttacks.LASER) {
            probe.m_21563_().m_148051_(target);

            stayOffGround();

            attackTicks++;

            // The shot comes at tick 10 and the round closes at tick 20, which gives one laser
            // every 20 ticks.
            if (attackTicks == 10) {
                shootLaser();
            }
            if (attackTicks == 20) {
                laserShotCount++;
                attackTicks = 0;
                probeState = ProbeAttacks.CHOOSE_ATTACK;
            }
        }

        if (probeState == ProbeAttacks.CHARGE) {
            // chargePos is null until the first charge sets it up.
            if (chargePos != null) probe.m_21563_().m_24946_(chargePos.f_82479_, chargePos.f_82480_, chargePos.f_82481_);
            attackTicks++;
            // Tick 1 only sets up the charge; ticks 2 to 20 are a wind-up with no movement applied
            // here.
            if (attackTicks == 1) {
                probe.triggerAnim("attackController", "charge");
                saveTargetPos();
                probe.m_5496_(DungeonsSounds.PILLAR_ACTIVATE.get(), 3, 2);
            }
            // Nine ticks (21 to 29) at speed 1 carry the probe about nine blocks along chargeDir.
            if (attackTicks > 20 && attackTicks < 30) {
                charge();
            }
            // Velocity is zeroed and the round count rises, which leads to the next choice.
            if (attackTicks >= 30) {
                endCharge();
            }
        }
    }

    private void shootLaser() {
        // Direction from the probe's position to the target's position, normalized to length 1.
        Vec3 lookDirection = target.m_20182_().m_82546_(probe.m_20182_()).m_82541_();
        RedLaser laser = new RedLaser(level, probe,
                lookDirection.f_82479_,
                lookDirection.f_82480_,
                lookDirection.f_82481_);
        laser.m_146884_(probe.m_20182_());
        laser.m_6686_(lookDirection.f_82479_, lookDirection.f_82480_, lookDirection.f_82481_, 1.0F, 0.0F);
        laser.m_5602_(probe);
        // Pitch is (random + 0.5) * 1.25, which gives about 0.625 to 1.875.
        laser.m_5496_(DungeonsSounds.LASER_SHOOT2.get(), 3F, (probe.m_217043_().m_188501_() + 1.0F - 0.5F) * 1.25F);
        level.m_7967_(laser);
    }

    private void driftAroundTargetPos() {

    }

    private void saveTargetPos() {
        initialPosition = probe.m_20182_();
        // The direction is fixed here, so the probe flies straight at where the target stood and
        // does not correct its course if the target moves.
        chargePos = target.m_20182_();
        chargeDir = chargePos.m_82546_(initialPosition).m_82541_();
        level.m_7106_(ParticleTypes.f_123744_,
                probe.m_20185_(), probe.m_20186_(), probe.m_20189_(),
                chargeDir.f_82479_, chargeDir.f_82480_, chargeDir.f_82481_);
    }

    private void charge() {
        if (chargePos == null) return; // missing pos

        // Move towards the charge position
        double speed = 1.0;
        // Velocity is replaced each tick rather than added to, so the speed stays constant.
        probe.m_20334_(chargeDir.f_82479_ * speed, chargeDir.f_82480_ * speed, chargeDir.f_82481_ * speed);

        // Damage touching enemies
        damageContactingEnemies();
    }

    private void endCharge() {
        probe.stopTriggeredAnimation("attackController", "charge");
        probe.m_20256_(Vec3.f_82478_);

        chargeCount++;
        attackTicks = 0;
        probeState = ProbeAttacks.CHOOSE_ATTACK;
    }

    private void damageContactingEnemies() {
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                probe.m_20191_(),
                e -> (!probe.m_7307_(e))
                        && !(e instanceof Destroyer)
                        && !(e instanceof ProbeEntity)
        );

        for(LivingEntity entity : targets) {
            // Resetting the invulnerability timer lets the damage land on every contact tick, up
            // to nine hits per charge.
            entity.f_19802_ = 0;
            entity.m_6469_(level.m_269111_().m_269333_(probe), (float) probe.m_21133_(Attributes.f_22281_));
        }
    }

    private double getGroundDistance() {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                probe.m_146903_(),
                probe.m_146904_(),
                probe.m_146907_()
        );

        while(pos.m_123342_() > level.m_141937_()) {
            pos.m_122184_(0, -1, 0);
            if (!level.m_8055_(pos).m_60795_()) return probe.m_20186_() - pos.m_123342_();
        }

        return 999;
    }

    private void stayOffGround() {

        // The probe rises 0.1 per tick while below the target's y plus randomHeight and sinks when
        // more than 1 block above it. For example, with a target at y 64 and height 3, it rises
        // below 67, sinks above 68, and otherwise holds.
        double desiredDistance = target.m_20186_() + randomHeight;
        double currentHeight = probe.m_20186_();
        Vec3 motion = probe.m_20184_();

        double verticalAdjust = 0.0D;
        if (currentHeight < desiredDistance) verticalAdjust = 0.1;
        else if (currentHeight > desiredDistance + 1.0) verticalAdjust = -0.1;

        probe.m_20334_(motion.f_82479_, verticalAdjust, motion.f_82481_);
    }

    /**
     * These are the same rules as the start check, so the goal ends as soon as the target dies or
     * switches to creative or spectator.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        return !(target instanceof Player player) || (!player.m_7500_() && !player.m_5833_());
    }
}
