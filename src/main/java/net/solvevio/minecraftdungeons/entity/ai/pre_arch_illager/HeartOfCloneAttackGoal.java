package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Boss "HeartOfClone".
 * Timeline:
 * 1) small crawl
 * 2) crossbeams + slowdown
 * 3) teleport out
 */
public class HeartOfCloneAttackGoal extends Goal {
    /**
     * Claims movement, look and jump control, so other goals that need any of these flags can't
     * run alongside this one.
     */
    public HeartOfCloneAttackGoal(HeartOfCloneEntity heart) {
        this.heart = heart;
        this.level = heart.m_9236_();
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    // Configurable
    private static final int CRAWL_SHORT_TICKS = 40;   // Durée du 1er crawl
    private static final int CRAWL_LONG_TICKS = 50;    // Durée du 2e crawl
    private static final int CROSSBEAM_SPAWN_DELAY = 15; // TRIGGER ANIM before spawn (synchronize with animation)
    private static final int CROSSBEAM_TOTAL_TICKS = 70; // Cross beam duration
    private static final int CROSSBEAM_SLOWDOWN_START = 50; // Begin slowdown
    private static final int CROSSBEAM_STOP_TICK = 65; // Completely stops
    private static final double CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK = 8;
    private static final int TELEPORT_OUT_ANIM_TICKS = 20;

    // Teleportation immobilisation
    private Vec3 teleportPositionTether = null;

    // Crawl
    private static final float CRAWL_NAV_SPEED = 1.2f;

    /**
     * The heart owns the beams in spawnedBeams. Every path that leaves the beam phases discards
     * them and clears the list.
     */
    private final HeartOfCloneEntity heart;
    private final Level level;
    private LivingEntity target;

    private enum Phase {
        IDLE,
        CRAWL_FIRST,
        CROSSBEAM_START,
        CROSSBEAM_ACTIVE,
        POST_CROSS_WAIT,
        TELEPORT_IN,
        CRAWL_SECOND,
        TELEPORT_OUT,        // Teleports out and discards the heart
        FINISH_LOOP
    }


    /**
     * phaseTick is reset to 0 on every phase change and incremented before the phase handler runs,
     * so the first tick of a phase sees 1.
     */
    private Phase phase = Phase.IDLE;
    private int phaseTick = 0;

    // Cross beam
    private final List<HeartLaserEntity> spawnedBeams = new ArrayList<>();
    private double crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
    private double crossbeamCurrentAngleDeg = 0.0;

    // Tirage
    private final RandomSource rnd = RandomSource.m_216327_();

    // Crawl
    private Vec3 currentCrawlDirection = null;
    private int crawlRemainingBlocks = 0;
    private int crawlTicksRemaining = 0;
    private Vec3 lastCrawlDir = null;

    @Override
    public boolean m_8036_() {
        LivingEntity attackTarget = heart.m_5448_();
        if (attackTarget == null || !attackTarget.m_6084_()) return false;
        if (attackTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        target = attackTarget;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Outside the two beam phases and the teleport out, the goal ends if the target is gone,
        // dead, creative or spectator. During those phases it only ends if the heart itself dies.
        if (heart.m_21224_()) return false;
        // outside crossbeam and teleport out, stop if target is null/dead or a creative/spectator player
        if (phase != Phase.CROSSBEAM_ACTIVE && phase != Phase.CROSSBEAM_START && phase != Phase.TELEPORT_OUT) {
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
            return target != null && target.m_6084_();
        }
        return true;
    }

    @Override
    public void m_8056_() {
        // Start sequence with small crawl
        phase = Phase.CRAWL_FIRST;
        phaseTick = 0;
        spawnedBeams.clear();
        crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
        crossbeamCurrentAngleDeg = 0.0;

        startCrawl(CRAWL_SHORT_TICKS);
        if (target != null) heart.m_21391_(target, 30.0f, 30.0f);
    }

    @Override
    public void m_8041_() {
        // The beams are only spawned into a ServerLevel, so there is nothing to discard on the
        // client.
        if (!level.m_5776_() && !spawnedBeams.isEmpty()) {
            for (HeartLaserEntity b : spawnedBeams) b.m_146870_();
            spawnedBeams.clear();
        }
        phase = Phase.IDLE;
        phaseTick = 0;
        teleportPositionTether = null;
    }

    @Override
    public void m_8037_() {
        // Update target if changed
        LivingEntity current = heart.m_5448_();
        if (current != target) target = current;
        // Outside the beam and teleport-out phases, nothing advances while there is no live
        // target, not even phaseTick. Those phases run to their end without a target.
        if ((target == null || !target.m_6084_()) && phase != Phase.CROSSBEAM_START
                && phase != Phase.CROSSBEAM_ACTIVE && phase != Phase.TELEPORT_OUT) return;

        phaseTick++;

        // Non-crawl : keep immobile
        if (phase != Phase.CRAWL_FIRST && phase != Phase.CRAWL_SECOND) {
            // In every phase except the two crawls, navigation is halted and the move control is
            // given its own position at speed 0, so the heart stays put.
            heart.m_21573_().m_26573_();
            heart.m_21566_().m_6849_(heart.m_20185_(), heart.m_20186_(), heart.m_20189_(), 0.0);}

        switch (phase) {
            case CRAWL_FIRST -> {
                // crawl (uses MovementAI allow) until crawlTicksRemaining ends -> passer à CROSSBEAM_START
                handleCrawl(CRAWL_SHORT_TICKS, Phase.CROSSBEAM_START);
            }
            case CROSSBEAM_START -> handleCrossbeamStart();
            case CROSSBEAM_ACTIVE -> {
                handleCrossbeamActive();
                applyTeleportation();
            }
            case POST_CROSS_WAIT -> {
                handlePostCrossWait();
                applyTeleportation();
            }
            case TELEPORT_IN -> {
                handleTeleportIn(); // After retour avant crawl 2
                applyTeleportation();
            }
            case TELEPORT_OUT -> handleTeleportOut();

            default -> {}
        }
    }

    // Crawl //
    private void startCrawl(int durationTicks) {
        this.crawlTicksRemaining = durationTicks;
        pickNewCrawlDirection();
    }

    /**
     * Gère un crawl continu. Quand le crawl se termine (crawlTicksRemaining <= 0), push to next phase.
     */
    private void handleCrawl(int totalDurationTicks, Phase nextPhaseAfterCrawl) {
        // crawlTicksRemaining counts down once per tick. A 40-tick crawl moves for 40 ticks and
        // switches phase on the 41st.
        if (crawlTicksRemaining <= 0) {
            // crawl done -> go to next phase (ex: CROSSBEAM_START)
            phase = nextPhaseAfterCrawl;
            phaseTick = 0;
            return;
        }

        // Continue crawling
        crawlTicksRemaining--;

        // A new leg is picked when navigation reports done, so the heart keeps moving for the
        // whole crawl.
        if (heart.m_21573_().m_26571_() || crawlRemainingBlocks <= 0) {
            pickNewCrawlDirection();
        }
    }

    /**
     * Choisit une direction (recul ou strafe) et un petit nombre de blocs (4-8).
     */
    private void pickNewCrawlDirection() {
        if (target == null) return;

        // Within 10 blocks of the target the heart backs straight away from it. Farther out it
        // strafes sideways at random.
        double dist = this.heart.m_20270_(this.target);

        Vec3 heartPos = heart.m_20182_();
        Vec3 targetPos = target.m_20182_();
        Vec3 toTarget = targetPos.m_82546_(heartPos).m_82541_();

        Vec3 moveDir;

        // If target is too close -> flee/recule
        if (dist < 10.0) {
            moveDir = toTarget.m_82490_(-1.0);
        } else {
            // else strafe (right/left) relative to target direction
            boolean strafeLeft = this.rnd.m_188499_();
            // (-z, 0, x) turns the direction to the target 90 degrees about the vertical axis. It
            // is normalized again because toTarget was normalized with its y part included.
            Vec3 perpendicular = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_).m_82541_();
            if (!strafeLeft) perpendicular = perpendicular.m_82490_(-1.0);
            moveDir = perpendicular;
        }

        // avoid turning back too brutally -> keep angle clamp
        if (lastCrawlDir != null && moveDir.m_82526_(lastCrawlDir) < -0.5) {
            moveDir = lastCrawlDir;
        }
        lastCrawlDir = moveDir;

        currentCrawlDirection = moveDir;
        // nextInt(5) gives 0..4, so each leg is 4..8 blocks. For example, at x = 10.3 moving +X
        // for 6 blocks, destX is 16.3 and the path goes to 16.8.
        crawlRemainingBlocks = 4 + this.rnd.m_188503_(5); // 4..8 blocs

        double destX = heart.m_20185_() + moveDir.f_82479_ * crawlRemainingBlocks;
        double destZ = heart.m_20189_() + moveDir.f_82481_ * crawlRemainingBlocks;
        // The destination height comes from the heightmap column under the floored destination
        // coordinates.
        int destY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(destX), Mth.m_14107_(destZ));

        heart.m_21573_().m_26519_(destX + 0.5, destY, destZ + 0.5, CRAWL_NAV_SPEED);

        Vec3 lookAtPos = heart.m_20182_().m_82549_(moveDir.m_82490_(4.0));
        heart.m_21563_().m_24946_(lookAtPos.f_82479_, lookAtPos.f_82480_, lookAtPos.f_82481_);
    }

    /* CROSSBEAM */
    private void handleCrossbeamStart() {
        // The animation starts and the tether is saved on the first tick. The beams appear at tick
        // 15, 14 ticks later, to line up with the animation.
        if (phaseTick == 1) {
            if (target != null) heart.m_21391_(target, 30.0f, 30.0f);
            heart.triggerAnim("sequenceController", "cross_beam");
            saveTeleportPosition();
        }

        // After CROSSBEAM_SPAWN_DELAY ticks, spawn cross beams
        if (phaseTick == CROSSBEAM_SPAWN_DELAY) {
            spawnCrossBeams();
            phase = Phase.CROSSBEAM_ACTIVE;
            phaseTick = 0;
        }
    }

    private void spawnCrossBeams() {
        // The spawn is skipped on non-server levels. With no beams, the active phase then goes
        // straight to teleport out.
        if (!(this.level instanceof ServerLevel server)) return;
        // This guard keeps a second call from spawning a second set of four beams.
        if (!spawnedBeams.isEmpty()) return;
        // 4 beams : +X, -X, +Z, -Z
        Vec3 center = new Vec3(heart.m_20185_(), heart.m_20186_(), heart.m_20189_());
        Vec3 north = new Vec3(0, 0, -1);
        Vec3 south = new Vec3(0, 0, 1);
        Vec3 east = new Vec3(1, 0, 0);
        Vec3 west = new Vec3(-1, 0, 0);

        List<Vec3> dirs = ImmutableList.of(north, south, east, west);
        for (Vec3 direction : dirs) {
            HeartLaserEntity laser = new HeartLaserEntity(DungeonsEntities.HEART_LASER.get(), this.level);
            laser.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
            laser.setOwner(heart);
            laser.setBeamDirection(direction);
            laser.setLifetime(CROSSBEAM_TOTAL_TICKS);
            server.m_7967_(laser);
            spawnedBeams.add(laser);
        }

        // Travel and angle speed reset
        crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
        crossbeamCurrentAngleDeg = 0.0;
    }

    private void handleCrossbeamActive() {
        // An empty beam list ends the phase at once, without waiting for CROSSBEAM_TOTAL_TICKS.
        if (spawnedBeams.isEmpty()) {
            phase = Phase.TELEPORT_OUT;
            phaseTick = 0;
            this.heart.m_5496_(DungeonsSounds.HEART_OF_ENDER_TELEPORT_OUT.get(),3.0F, 1.0F);
            heart.triggerAnim("teleportController", "teleport_out");
            return;
        }

        // Calcul current speed
        if (phaseTick >= CROSSBEAM_SLOWDOWN_START && phaseTick <= CROSSBEAM_STOP_TICK) {
            // The speed falls linearly from 8 deg/tick at tick 50 to 0 at tick 65. At tick 56,
            // frac is 6/15 = 0.4, giving 4.8.
            double frac = (phaseTick - CROSSBEAM_SLOWDOWN_START) / (double)(CROSSBEAM_STOP_TICK - CROSSBEAM_SLOWDOWN_START);
            crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK * (1.0 - frac);
        } else if (phaseTick > CROSSBEAM_STOP_TICK) {
            crossbeamRotSpeed = 0.0;
        }

        // Update angle and rotate beams
        crossbeamCurrentAngleDeg += crossbeamRotSpeed;
        double angleRad = Math.toRadians(crossbeamCurrentAngleDeg);
        Vec3 center = new Vec3(heart.m_20185_(), heart.m_20186_(), heart.m_20189_());

        for (int i = 0; i < spawnedBeams.size(); i++) {
            HeartLaserEntity beam = spawnedBeams.get(i);
            // The list index, not the spawn direction, sets each beam's base angle. Index 0 starts
            // on +X, 1 on +Z, 2 on -X and 3 on -Z.
            double baseAngle = i * (Math.PI / 2.0); // 0, 90, 180, 270
            double rotAngle = baseAngle + angleRad;
            Vec3 dir = new Vec3(Math.cos(rotAngle), 0, Math.sin(rotAngle));
            beam.setBeamDirection(dir);
            beam.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
            // With atan2(-x, z), a beam along +Z gets yaw 0 and a beam along +X gets yaw -90.
            float yaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
            beam.m_146922_(yaw);
            beam.f_19859_ = yaw;
        }




        // Fin du cross beam->  TELEPORT_OUT
        if (phaseTick >= CROSSBEAM_TOTAL_TICKS) {
            // Final killer
            for (HeartLaserEntity b : spawnedBeams) b.m_146870_();
            spawnedBeams.clear();
            phase = Phase.TELEPORT_OUT;
            phaseTick = 0;

           // handle teleport out
            this.heart.m_5496_(DungeonsSounds.HEART_OF_ENDER_TELEPORT_OUT.get(),3.0F, 1.0F);
            heart.triggerAnim("teleportController", "teleport_out");

        }
    }

    private void handlePostCrossWait() {
        // After CrossWait, teleport out.
        phase = Phase.TELEPORT_OUT;
        phaseTick = 0;

        // handle teleport out
        heart.triggerAnim("teleportController", "teleport_out");
    }

    private void handleTeleportOut() {
        // wait for anim to finish then teleport (discard) and pass to FINISH_LOOP
        if (phaseTick == 1) {
        }
        // The heart is discarded after 20 ticks of teleport-out animation. FINISH_LOOP has no
        // handler, so nothing runs after that.
        if (phaseTick >= TELEPORT_OUT_ANIM_TICKS) {
            // Teleport effect & discard
            if (!spawnedBeams.isEmpty()) {
                for (HeartLaserEntity b : spawnedBeams) b.m_146870_();
                spawnedBeams.clear();
            }
            heart.m_142687_(Entity.RemovalReason.DISCARDED);
            phase = Phase.FINISH_LOOP;
            phaseTick = 0;
        }
    }


    private void handleTeleportIn() {
        // After 12 ticks of teleporting in, the second, longer crawl of CRAWL_LONG_TICKS (50)
        // starts.
        if (phaseTick >= 12) {
            phase = Phase.CRAWL_SECOND;
            phaseTick = 0;
            startCrawl(CRAWL_LONG_TICKS);
        }
    }

    private void saveTeleportPosition() {
        teleportPositionTether = heart.m_20182_();
    }

    /**
     * Each tick in the listed phases, the heart is put back at the position saved when the beams
     * started. Any knockback or push is undone within one tick.
     */
    private void applyTeleportation() {
        if (this.teleportPositionTether == null) return;

            switch (this.phase) {
            case CROSSBEAM_START:
            case CROSSBEAM_ACTIVE:
            case TELEPORT_IN:
            case TELEPORT_OUT:
                // teleports every ticks, Immobilising if move
                this.heart.m_6021_(
                        this.teleportPositionTether.f_82479_,
                        this.teleportPositionTether.f_82480_,
                        this.teleportPositionTether.f_82481_
                );
                break;

                default:
                    break;
        }
    }
}
