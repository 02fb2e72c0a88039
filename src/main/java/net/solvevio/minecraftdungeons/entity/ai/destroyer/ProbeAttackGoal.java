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

/**
 * Alternates while the target stays valid: 8 laser shots, then 4 charges, then back to lasers.
 */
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
    private int randomHeight;

    private int laserShotCount = 0;
    private int chargeCount = 0;
    private int currentAttackMode = 1; // 1 = LASER, 2 = CHARGE

    private static final int MAX_SHOTS_BEFORE_CHARGE = 8;
    private static final int MAX_CHARGES_BEFORE_LASERS = 4;

    private Vec3 chargePos = null;
    private Vec3 chargeDir;
    private Vec3 initialPosition = null;

    private ProbeAttacks probeState = ProbeAttacks.CHOOSE_ATTACK;

    public ProbeAttackGoal(ProbeEntity probe) {
        this.probe = probe;
        this.level = probe.level();

        // nextInt(1, 5) gives 1 to 4, the hover height above the target while firing lasers.
        this.randomHeight = probe.getRandom().nextInt(1, 5);

        setFlags(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity t = probe.getTarget();
        if (t == null || !t.isAlive()) return false;
        if (t instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        this.target = t; // Keep target synced
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity currentTarget = probe.getTarget();
        return isTargetValid(currentTarget);
    }

    @Override
    public void tick() {
        super.tick();

        LivingEntity currentTarget = probe.getTarget();
        // An invalid target is not copied in. canContinueToUse then ends the goal before the next
        // tick.
        if (isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }

        // Resolves to LASER or CHARGE in the same tick, so no tick is spent idle. Example: after
        // the 8th shot laserShotCount is 8, so it resets and switches to charging.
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
            probe.getLookControl().setLookAt(target);

            stayOffGround();

            attackTicks++;

            // Each laser cycle takes 20 ticks: fire at tick 10, choose again at tick 20. Eight
            // shots take 160 ticks.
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
            // Before saveTargetPos runs on tick 1, chargePos is null on the first charge and the
            // previous charge's point on later ones.
            if (chargePos != null) probe.getLookControl().setLookAt(chargePos.x, chargePos.y, chargePos.z);
            attackTicks++;
            // Tick 1 records the target and direction. Ticks 21 to 29 move the probe, 9 ticks at
            // speed 1.0. Tick 30 ends the charge.
            if (attackTicks == 1) {
                probe.triggerAnim("attackController", "charge");
                saveTargetPos();
                probe.playSound(DungeonsSounds.PILLAR_ACTIVATE.get(), 3, 2);
            }
            if (attackTicks > 20 && attackTicks < 30) {
                charge();
            }
            if (attackTicks >= 30) {
                endCharge();
            }
        }
    }

    private void shootLaser() {
        Vec3 lookDirection = target.position().subtract(probe.position()).normalize();
        RedLaser laser = new RedLaser(level, probe,
                lookDirection.x,
                lookDirection.y,
                lookDirection.z);
        laser.setPos(probe.position());
        laser.shoot(lookDirection.x, lookDirection.y, lookDirection.z, 1.0F, 0.0F);
        laser.setOwner(probe);
        // Pitch is (r + 0.5) * 1.25, so it ranges from 0.625 to 1.875.
        laser.playSound(DungeonsSounds.LASER_SHOOT2.get(), 3F, (probe.getRandom().nextFloat() + 1.0F - 0.5F) * 1.25F);
        level.addFreshEntity(laser);
    }

    private void driftAroundTargetPos() {

    }

    private void saveTargetPos() {
        initialPosition = probe.position();
        chargePos = target.position();
        // The direction is fixed at the start, so the dash does not track the target. If the
        // target is at the probe's position, the vector is zero and the probe does not move.
        chargeDir = chargePos.subtract(initialPosition).normalize();
        level.addParticle(ParticleTypes.FLAME,
                probe.getX(), probe.getY(), probe.getZ(),
                chargeDir.x, chargeDir.y, chargeDir.z);
    }

    private void charge() {
        if (chargePos == null) return; // missing pos

        // Move towards the charge position
        double speed = 1.0;
        probe.setDeltaMovement(chargeDir.x * speed, chargeDir.y * speed, chargeDir.z * speed);

        // Damage touching enemies
        damageContactingEnemies();
    }

    private void endCharge() {
        probe.stopTriggeredAnimation("attackController", "charge");
        // Zeroes velocity so the dash stops on tick 30.
        probe.setDeltaMovement(Vec3.ZERO);

        chargeCount++;
        attackTicks = 0;
        probeState = ProbeAttacks.CHOOSE_ATTACK;
    }

    private void damageContactingEnemies() {
        // Hits every living entity overlapping the probe except allies, the Destroyer and other
        // probes.
        List<LivingEntity> targets = level.getEntitiesOfClass(
                LivingEntity.class,
                probe.getBoundingBox(),
                e -> (!probe.isAlliedTo(e))
                        && !(e instanceof Destroyer)
                        && !(e instanceof ProbeEntity)
        );

        for(LivingEntity entity : targets) {
            // Clearing the hurt cooldown lets a hit land on each dash tick instead of being
            // absorbed.
            entity.invulnerableTime = 0;
            entity.hurt(level.damageSources().mobAttack(probe), (float) probe.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }

    private double getGroundDistance() {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
                probe.getBlockX(),
                probe.getBlockY(),
                probe.getBlockZ()
        );

        while(pos.getY() > level.getMinBuildHeight()) {
            pos.move(0, -1, 0);
            if (!level.getBlockState(pos).isAir()) return probe.getY() - pos.getY();
        }

        return 999;
    }

    private void stayOffGround() {

        // Climbs 0.1 per tick below target y + randomHeight. Sinks 0.1 when more than 1 block
        // above that. Horizontal motion is kept.
        double desiredDistance = target.getY() + randomHeight;
        double currentHeight = probe.getY();
        Vec3 motion = probe.getDeltaMovement();

        double verticalAdjust = 0.0D;
        if (currentHeight < desiredDistance) verticalAdjust = 0.1;
        else if (currentHeight > desiredDistance + 1.0) verticalAdjust = -0.1;

        probe.setDeltaMovement(motion.x, verticalAdjust, motion.z);
    }

    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.isAlive()) return false;
        return !(target instanceof Player player) || (!player.isCreative() && !player.isSpectator());
    }
}
