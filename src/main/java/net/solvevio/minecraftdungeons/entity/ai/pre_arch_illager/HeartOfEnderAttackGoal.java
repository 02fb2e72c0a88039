/*
 * Runs a repeating boss attack cycle as a state machine built on Goal. The cycle is a mortar
 * barrage, a short crawl and four rotating beams. Then the heart vanishes while visages spawn
 * around the target, and it reappears, with three clones when heart.isPhase2() holds. A longer
 * crawl leads back to the mortars. m_8056_ resets the counters and enters START_MORTARS; each
 * m_8037_ call adds one to phaseTick and dispatches to the current Phase's handler, which switches
 * phase and resets phaseTick itself. teleportPositionTether pins the heart in place during the
 * teleport phases.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class HeartOfEnderAttackGoal extends Goal {

    private static final int MORTAR_COUNT_PHASE1 = 13;
    private static final int MORTAR_COUNT_PHASE2 = 39;
    /**
     * Static and not final, so one value is shared by every instance of this goal; m_8037_
     * rewrites it each tick from heart.isPhase2(), and getMortarInterval divides by it.
     */
    private static int MORTAR_COUNT = MORTAR_COUNT_PHASE1;
    private static final float MORTAR_DURATION_TICKS = 13.0f;
    /**
     * Evaluates to 1.0 tick, since 13.0 / 13.
     */
    private static final float MORTAR_SPAWN_INTERVAL_TICKS = MORTAR_DURATION_TICKS / MORTAR_COUNT_PHASE1;
    private static final int CRAWL_SHORT_TICKS = 30;
    private static final int CRAWL_LONG_TICKS = 40;
    private static final int CROSSBEAM_SPAWN_DELAY = 15;
    /**
     * Given to each laser as its lifetime, and equal to CROSSBEAM_STOP_TICK, at which
     * handleCrossbeamActive discards the beams itself.
     */
    private static final int CROSSBEAM_TOTAL_TICKS = 80;
    private static final int CROSSBEAM_SLOWDOWN_START = 50;
    private static final int CROSSBEAM_STOP_TICK = 80;

    /**
     * Added to crossbeamCurrentAngleDeg once per CROSSBEAM_ACTIVE tick; over the 80 ticks of that
     * phase the cross turns 640 degrees.
     */
    private static final double CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK = 8.0;

    private static final int TELEPORT_OUT_ANIM_TICKS = 10;
    private static final int VISAGE_SPAWN_TOTAL_TICKS = 80;
    private static final int VISAGE_SPAWN_INTERVAL = 8;
    /**
     * Bounds are inclusive: handleTeleportOut picks min + nextInt(max - min + 1), so 4 to 6
     * visages normally and 6 to 8 on HARD.
     */
    private static final int VISAGE_MIN_COUNT_NORMAL = 4, VISAGE_MAX_COUNT_NORMAL = 6;
    private static final int VISAGE_MIN_COUNT_HARD = 6, VISAGE_MAX_COUNT_HARD = 8;
    /**
     * Visage offsets from the target are drawn from -8 up to 8 on each horizontal axis.
     */
    private static final int VISAGE_ZONE_OUTER = 8;
    private static final int VISAGE_ZONE_INNER = 3;
    /**
     * Mortar offsets span MORTAR_ZONE_HALF * 2 + 1 = 31 blocks, from -15.5 up to 15.5 around the
     * target on each axis.
     */
    private static final int MORTAR_ZONE_HALF = 15;
    /**
     * Null until the first saveTeleportPosition call; applyTeleportation does nothing while it is
     * null.
     */
    private Vec3 teleportPositionTether = null;
    /**
     * Set when INVISIBLE_LOOP ends and cleared once clones spawn, so each reappearance spawns at
     * most one set of three.
     */
    private boolean canSpawnClones = false;
    private static final float CRAWL_NAV_SPEED = 1.2f;

    private final HeartofEnderEntity heart;
    private final Level level;
    private LivingEntity target;

    private enum Phase {
        IDLE,
        START_MORTARS,
        MORTARS,
        CRAWL_FIRST,
        CROSSBEAM_START,
        CROSSBEAM_ACTIVE,
        TELEPORT_OUT,
        INVISIBLE_LOOP,
        TELEPORT_IN,
        CRAWL_SECOND,
        FINISH_LOOP
    }

    private Phase phase = Phase.IDLE;
    /**
     * Held as a float but always moved in steps of exactly 1 from 0, which keeps the exact checks
     * such as phaseTick == 1f reachable.
     */
    private float phaseTick = 0f;

    private int mortarSpawned = 0;
    private float mortarNextSpawnTick = 0f;

    /**
     * List order matters: handleCrossbeamActive pairs entry i with baseAngles[i]. The list stays
     * empty where spawnCrossBeams returns early because the level is not a ServerLevel.
     */
    private final List<HeartLaserEntity> spawnedBeams = new ArrayList<>();
    private double crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
    private double crossbeamCurrentAngleDeg = 0.0;

    private int visagesToSpawn = 0;
    private int visagesSpawned = 0;
    private float nextVisageSpawnTick = 0f;

    private final RandomSource rnd = RandomSource.m_216327_();

    private Vec3 currentCrawlDirection = null;
    /**
     * handleCrawl picks a fresh direction whenever this is zero or less.
     */
    private int crawlRemainingBlocks = 0;
    private int crawlTicksRemaining = 0;
    /**
     * Remembered across picks so that a new crawl direction cannot turn back sharply on the
     * previous one.
     */
    private Vec3 lastCrawlDir = null;

    public HeartOfEnderAttackGoal(HeartofEnderEntity heart) {
        this.heart = heart;
        this.level = heart.m_9236_();
        // Claims MOVE, LOOK and JUMP, so other goals that need these flags cannot run alongside
        // this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // Succeeds only when the heart's current target is non-null and passes m_6084_, and, for a
        // player, fails both m_7500_ and m_5833_. The accepted entity is cached in target for
        // m_8056_.
        LivingEntity candidate = heart.m_5448_();
        if (candidate == null || !candidate.m_6084_()) return false;

        if (candidate instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return false;
            }
        }

        target = candidate;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (heart.m_21224_()) return false;

        // In the vanish and teleport phases the goal keeps running no matter what the target
        // checks below would say, so the heart is not left invisible partway through the sequence.
        if (phase == Phase.INVISIBLE_LOOP || phase == Phase.TELEPORT_IN ||
                phase == Phase.TELEPORT_OUT || phase == Phase.FINISH_LOOP) {
            return true;
        }

        if (target instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return false;
            }
        }

        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        // Runs right after m_8036_ has cached target. visagesToSpawn is not reset here because
        // handleTeleportOut sets it before use.
        phase = Phase.START_MORTARS;
        phaseTick = 0f;
        mortarSpawned = 0;
        mortarNextSpawnTick = 0f;
        spawnedBeams.clear();
        visagesSpawned = 0;
        nextVisageSpawnTick = 0f;
        crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
        crossbeamCurrentAngleDeg = 0.0;
        heart.m_21391_(target, 30f, 30f);
    }

    @Override
    public void m_8041_() {
        // Beam entities are discarded only when level.m_5776_() is false, matching where
        // spawnCrossBeams adds them.
        if (!level.m_5776_() && !spawnedBeams.isEmpty()) {
            for (HeartLaserEntity laser : spawnedBeams) {
                laser.m_146870_();
            }
            spawnedBeams.clear();
        }
        phase = Phase.IDLE;
        phaseTick = 0f;
    }

    @Override
    public void m_8037_() {
        LivingEntity current = heart.m_5448_();
        // The heart's target is re-read every tick, so a target change mid-cycle redirects the
        // mortars, beams and crawl at once.
        if (current != target) target = current;

        // Outside the four vanish and teleport phases, a missing or failed target returns before
        // phaseTick advances, freezing the current phase until a target reappears.
        if (target == null || !target.m_6084_()) {
            boolean mustContinue = switch (phase) {
                case INVISIBLE_LOOP, TELEPORT_IN, TELEPORT_OUT, FINISH_LOOP -> true;
                default -> false;
            };
            if (!mustContinue) return;
        }

        // Stop default movement during custom phases that don't manage their own movement
        if (phase != Phase.CRAWL_FIRST && phase != Phase.CRAWL_SECOND) {
            heart.m_21573_().m_26573_();
            // The move target is set to the heart's own coordinates with speed 0.
            heart.m_21566_().m_6849_(heart.m_20185_(), heart.m_20186_(), heart.m_20189_(), 0D);
        }
        // Because this runs every tick, entering phase 2 mid-barrage changes both the count and
        // the interval at once: 39 mortars at 13/39, about 0.33 ticks apart.
        if (heart.isPhase2()) {
            MORTAR_COUNT = MORTAR_COUNT_PHASE2;
        } else {
            MORTAR_COUNT = MORTAR_COUNT_PHASE1;
        }

        // Incremented before dispatch, so a handler sees 1 on its first tick after any reset to 0.
        phaseTick += 1f;
        switch (phase) {
            case INVISIBLE_LOOP:
                // applyTeleportation checks the phase after the handler has run. On the tick a
                // handler leaves these phases, such as TELEPORT_IN moving to CRAWL_SECOND, no snap
                // happens.
                handleInvisibleSpawnVisages();
                applyTeleportation();
                break;
            case TELEPORT_IN:
                handleTeleportIn();
                applyTeleportation();
                break;
            case TELEPORT_OUT:
                handleTeleportOut();
                applyTeleportation();
                break;
            case START_MORTARS:
                handleStartMortars();
                break;
            case MORTARS:
                handleMortars();
                break;
            case CRAWL_FIRST:
                handleCrawl(CRAWL_SHORT_TICKS, Phase.CROSSBEAM_START);
                break;
            case CROSSBEAM_START:
                handleCrossbeamStart();
                break;
            case CROSSBEAM_ACTIVE:
                handleCrossbeamActive();
                break;
            case CRAWL_SECOND:
                handleCrawl(CRAWL_LONG_TICKS, Phase.START_MORTARS);
                break;
            case IDLE:
            default:
                break;
        }
    }

    private void handleStartMortars() {
        // The first tick after m_8056_ or CRAWL_SECOND is tick 1, so the setup runs once, and the
        // handler always passes to MORTARS on that same tick.
        if (phaseTick == 1f) {
            heart.triggerAnim("sequenceController", "mortar_barrage");
            saveTeleportPosition();
            mortarSpawned = 0;
            mortarNextSpawnTick = 0f;
            double dx = (target != null) ? target.m_20185_() : heart.m_20185_();
            float yaw = (float) Math.toDegrees(Math.atan2(-dx, dx));
            heart.f_19859_ = yaw;
            heart.f_20884_ = yaw;
            heart.f_20886_ = yaw;
            heart.m_21391_(target, 30f, 30f);
        }
        phase = Phase.MORTARS;
        phaseTick = 0f;
    }

    private void handleMortars() {
        heart.m_21563_().m_24960_(target, 30f, 30f);
        // The while loop lets several mortars fire in one tick. In phase 1 the interval is 1.0:
        // tick 1 fires at next-spawn 0 and 1, then one per tick, giving 13 by tick 12. In phase 2
        // about three fire per tick.
        while (mortarSpawned < MORTAR_COUNT && phaseTick >= mortarNextSpawnTick) {
            // mortarSpawned and the schedule still advance where level.m_5776_() is true, so the
            // timing is the same whether or not entities are spawned.
            if (!level.m_5776_()) spawnSingleMortar();
            heart.m_21563_().m_24960_(target, 30f, 30f);
            mortarSpawned++;
            mortarNextSpawnTick += getMortarInterval();
        }
        // CROSSBEAM_SPAWN_DELAY (15) also ends the barrage, after both mortar counts have finished
        // firing.
        if (phaseTick >= CROSSBEAM_SPAWN_DELAY) {
            startCrawl(CRAWL_SHORT_TICKS);
            phase = Phase.CRAWL_FIRST;
            phaseTick = 0f;
        }
    }

    private void spawnSingleMortar() {
        // target is non-null here, because m_8037_ returns before dispatch in MORTARS when it is
        // missing or fails m_6084_.
        if (!(level instanceof ServerLevel server)) return;
        double sx = heart.m_20185_();
        double sy = heart.m_20188_();
        double sz = heart.m_20189_();
        double txBase = target.m_20185_();
        double tzBase = target.m_20189_();
        double offsetX = (rnd.m_188500_() - 0.5) * (MORTAR_ZONE_HALF * 2 + 1);
        double offsetZ = (rnd.m_188500_() - 0.5) * (MORTAR_ZONE_HALF * 2 + 1);
        double desiredX = txBase + offsetX;
        double desiredZ = tzBase + offsetZ;
        // Uses the MOTION_BLOCKING height at the chosen column as the landing point, half a block
        // above that value.
        int groundY = server.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(desiredX), (int) Math.floor(desiredZ));
        double desiredY = groundY + 0.5;
        HeartMortarEntity mortar = new HeartMortarEntity(server, heart);
        mortar.m_6034_(sx, sy, sz);
        double dx = desiredX - sx;
        double dz = desiredZ - sz;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        // Launch speed grows with range, for example 20 blocks gives 0.5 + 20 / 40 = 1.0.
        double speed = 0.5 + horizontalDist / 40.0;
        // Once multiplied by horizontalDist on the next line, the vertical part becomes (desiredY
        // - sy) plus 0.18 per horizontal block. At 20 blocks with the ground 3 below, that is -3 +
        // 3.6 = 0.6 before normalising. Below 1 block, the divisor is clamped to 1.
        double dy = (desiredY - sy) / Math.max(1.0, horizontalDist) + 0.18;
        Vec3 dir = new Vec3(dx, dy * horizontalDist, dz).m_82541_();
        mortar.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) speed, 0f);
        mortar.m_5496_(DungeonsSounds.HEART_OF_ENDER_MORTAR_SHOOT.get(), 3f, 1f);
        server.m_7967_(mortar);
    }

    private void startCrawl(int durationTicks) {
        crawlTicksRemaining = durationTicks;
        pickNewCrawlDirection();
    }

    private void handleCrawl(int totalDurationTicks, Phase nextPhaseAfterCrawl) {
        // With a 30-tick crawl, calls 1 to 30 count down and call 31 switches to
        // nextPhaseAfterCrawl.
        if (crawlTicksRemaining <= 0) {
            phase = nextPhaseAfterCrawl;
            phaseTick = 0f;
            return;
        }
        crawlTicksRemaining--;
        // A new direction and path are chosen when m_26571_() holds on the navigation or no crawl
        // distance is left.
        if (heart.m_21573_().m_26571_() || crawlRemainingBlocks <= 0) {
            pickNewCrawlDirection();
        }
    }

    private void pickNewCrawlDirection() {
        // Without a target, the previous path and direction are kept as they are.
        if (target == null) return;

        double dist = heart.m_20270_(target);
        Vec3 heartPos = heart.m_20182_();
        Vec3 targetPos = target.m_20182_();

        // For hearts tagged "ambush_mob", the first AmbushLightEntity with isBossRush() inside a
        // box grown by 100 blocks replaces the target as the reference point for distance and
        // direction.
        if (heart.m_19880_().contains("ambush_mob")) {
            List<AbstractDungeonsBossEntity> bossRushes = level.m_6443_(
                    AbstractDungeonsBossEntity.class,
                    heart.m_20191_().m_82400_(100.0),
                    e -> e instanceof AmbushLightEntity && ((AmbushLightEntity) e).isBossRush()
            );

            if (!bossRushes.isEmpty()) {
                AbstractDungeonsBossEntity ambush = bossRushes.get(0);
                dist = heart.m_20270_(ambush);
                targetPos = ambush.m_20182_();
            }
        }

        Vec3 toTarget = targetPos.m_82546_(heartPos).m_82541_();
        Vec3 moveDir;

        // Inside 5 blocks the heart backs straight away. Otherwise it strafes at a right angle to
        // the target, on a side picked at random.
        if (dist < 5) {
            // Move away from target; crawl slightly back.
            moveDir = toTarget.m_82490_(-1);
        } else {
            // Move sideways (strafe-like) to circle around the target.
            boolean strafeLeft = rnd.m_188499_();
            // (-z, 0, x) turns toTarget 90 degrees about the vertical axis. It is normalised again
            // because toTarget can carry a vertical part.
            Vec3 perpendicular = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_).m_82541_();
            if (!strafeLeft) {
                perpendicular = perpendicular.m_82490_(-1);
            }
            moveDir = perpendicular;
        }

        // Keep the previous direction if the new one would roughly reverse it.
        if (lastCrawlDir != null && moveDir.m_82526_(lastCrawlDir) < -0.5) {
            moveDir = lastCrawlDir;
        }

        lastCrawlDir = moveDir;
        currentCrawlDirection = moveDir;

        // Choose a random crawl distance of 4-8 blocks.
        crawlRemainingBlocks = 4 + rnd.m_188503_(5);

        // Find a nearby destination block on the land surface.
        double destX = heart.m_20185_() + moveDir.f_82479_ * crawlRemainingBlocks;
        double destZ = heart.m_20189_() + moveDir.f_82481_ * crawlRemainingBlocks;
        // The destination is crawlRemainingBlocks along moveDir, at that column's MOTION_BLOCKING
        // height, offset by 0.5 to the block centre.
        int destY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                Mth.m_14107_(destX), Mth.m_14107_(destZ));

        heart.m_21573_().m_26519_(destX + 0.5, destY, destZ + 0.5, CRAWL_NAV_SPEED);

        // Make the head look where we are going.
        Vec3 lookAtPos = heart.m_20182_().m_82549_(moveDir.m_82490_(4));
        heart.m_21563_().m_24946_(lookAtPos.f_82479_, lookAtPos.f_82480_, lookAtPos.f_82481_);
    }

    private void handleCrossbeamStart() {
        // target is non-null here because of the early return in m_8037_. The yaw is recomputed
        // every tick until the beams appear, so the heart keeps facing the target.
        float yaw = (float) (Mth.m_14136_(heart.m_20185_() - target.m_20185_(), heart.m_20189_() - target.m_20189_()) * (180.0 / Math.PI));
        heart.m_146922_(yaw);
        heart.m_5618_(yaw);
        heart.m_5616_(yaw);
        heart.f_19859_ = yaw;
        heart.f_20884_ = yaw;
        heart.f_20886_ = yaw;

        if (phaseTick == 1f) {
            heart.triggerAnim("sequenceController", "cross_beam");
            saveTeleportPosition();
        }
        // The beams appear on tick 15, after the animation started on tick 1, and control passes
        // at once to CROSSBEAM_ACTIVE.
        if (phaseTick == CROSSBEAM_SPAWN_DELAY) {
            spawnCrossBeams();
            phase = Phase.CROSSBEAM_ACTIVE;
            phaseTick = 0f;
        }
    }

    private void spawnCrossBeams() {
        if (!(level instanceof ServerLevel server)) return;
        // If beams already exist the call returns, so a repeated entry cannot create a second set.
        if (!spawnedBeams.isEmpty()) {
            return;
        }

        Vec3 center = heart.m_20182_();
        // Four beams, 90 degrees apart, form a cross on the horizontal plane.
        double[] baseAngles = { 0.0, Math.PI / 2.0, Math.PI, 3.0 * Math.PI / 2.0 };

        for (double baseAngle : baseAngles) {
            Vec3 dir = new Vec3(Math.cos(baseAngle), 0.0, Math.sin(baseAngle));
            HeartLaserEntity beam = new HeartLaserEntity(DungeonsEntities.HEART_LASER.get(), level);
            beam.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
            beam.setOwner(heart);
            beam.setBeamDirection(dir);
            beam.setLifetime(CROSSBEAM_TOTAL_TICKS);
            server.m_7967_(beam);
            spawnedBeams.add(beam);
        }
        crossbeamCurrentAngleDeg = 0.0;
        crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
    }

    private void handleCrossbeamActive() {
        // Rotation is cumulative, for example after 10 ticks at 8 degrees per tick, beam i points
        // at 90 * i + 80 degrees.
        crossbeamCurrentAngleDeg += crossbeamRotSpeed;

        double rotRad = Math.toRadians(crossbeamCurrentAngleDeg);
        Vec3 center = heart.m_20182_();
        double[] baseAngles = { 0.0, Math.PI / 2.0, Math.PI, 3.0 * Math.PI / 2.0 };

        for (int i = 0; i < spawnedBeams.size(); i++) {
            HeartLaserEntity beam = spawnedBeams.get(i);
            double angle = baseAngles[i] + rotRad;
            Vec3 dir = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
            // Each beam is moved to the heart's position every tick, so the cross stays centred on
            // the heart.
            beam.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
            beam.setBeamDirection(dir);
        }

        // This check runs even when the list is empty, so the phase change to TELEPORT_OUT happens
        // everywhere this goal ticks.
        if (phaseTick >= CROSSBEAM_STOP_TICK) {
            for (HeartLaserEntity laser : spawnedBeams) {
                laser.m_146870_();
            }
            spawnedBeams.clear();
            beginTeleportOut();
        }
    }

    public void beginTeleportOut() {
        // Public, so the vanish sequence can also be started from outside the normal cycle. The
        // tether saved here pins the heart during the 10-tick out animation.
        saveTeleportPosition();
        phaseTick = 0f;
        heart.m_5496_(DungeonsSounds.HEART_OF_ENDER_TELEPORT_OUT.get(), 3f, 1f);
        heart.triggerAnim("teleportController", "teleport_out");
        phase = Phase.TELEPORT_OUT;
    }

    private void handleTeleportOut() {
        // After TELEPORT_OUT_ANIM_TICKS the heart is made invisible via m_20331_(true) and flagged
        // as disappeared.
        if (phaseTick >= TELEPORT_OUT_ANIM_TICKS) {
            saveTeleportPosition();

            heart.m_20331_(true);
            heart.setDisappeared(true);

            heart.triggerAnim("teleportController", "invisible_loop");

            Difficulty diff = level.m_46791_();
            if (diff == Difficulty.HARD) {
                // On HARD this is 6 + nextInt(3), giving 6 to 8.
                visagesToSpawn = VISAGE_MIN_COUNT_HARD + rnd.m_188503_(VISAGE_MAX_COUNT_HARD - VISAGE_MIN_COUNT_HARD + 1);
            } else {
                visagesToSpawn = VISAGE_MIN_COUNT_NORMAL + rnd.m_188503_(VISAGE_MAX_COUNT_NORMAL - VISAGE_MIN_COUNT_NORMAL + 1);
            }
            visagesSpawned = 0;
            nextVisageSpawnTick = 0f;
            phase = Phase.INVISIBLE_LOOP;
            phaseTick = 0f;
        }
    }

    private void handleInvisibleSpawnVisages() {
        // Visages spawn at most once per tick, 8 ticks apart on ticks 1, 9, 17 and so on. Eight
        // visages finish by tick 57, inside the 80-tick window. The counter advances even if no
        // spawn attempt succeeds.
        if (visagesSpawned < visagesToSpawn && phaseTick >= nextVisageSpawnTick) {
            if (!level.m_5776_()) {
                spawnSingleVisage();
            }
            visagesSpawned++;
            nextVisageSpawnTick = phaseTick + VISAGE_SPAWN_INTERVAL;
        }

        if (phaseTick >= VISAGE_SPAWN_TOTAL_TICKS) {
            // Boss-rush hearts are moved first, so they reappear beside the boss-rush entity.
            if (heart.m_19880_().contains("ambush_mob")) {
                bossRushTeleport();
            }
            heart.triggerAnim("teleportController", "teleport_in");
            canSpawnClones = true;
            heart.m_20331_(false);
            phase = Phase.TELEPORT_IN;
            phaseTick = 0f;
        }
    }

    private void spawnSingleVisage() {
        if (!(level instanceof ServerLevel server)) return;
        Vec3 tpos = (target != null) ? target.m_20182_() : heart.m_20182_();

        // Up to 15 random spots are tried. If all are rejected, no visage spawns and the caller
        // still counts one.
        for (int attempt = 0; attempt < 15; attempt++) {
            double rx = (rnd.m_188500_() - 0.5) * (VISAGE_ZONE_OUTER * 2);
            double rz = (rnd.m_188500_() - 0.5) * (VISAGE_ZONE_OUTER * 2);
            double x = tpos.f_82479_ + rx;
            double z = tpos.f_82481_ + rz;
            // Rejects spots within 1.5 blocks of the target on both axes, so visages do not appear
            // on top of it.
            if (Math.abs(x - tpos.f_82479_) <= 1.5 && Math.abs(z - tpos.f_82481_) <= 1.5) {
                continue;
            }
            double y = DungeonsUtilities.findGround(level, Math.floor(x), heart.m_20186_(), Math.floor(z), 25);
            Vec3 spawn = new Vec3(x, y, z);

            ArchVisageEntity visage = DungeonsEntities.ARCH_VISAGE.get().m_20615_(server);
            if (visage == null) continue;
            double lookX = (target != null) ? target.m_20185_() : heart.m_20185_();
            double lookZ = (target != null) ? target.m_20189_() : heart.m_20189_();
            double dx = lookX - spawn.f_82479_;
            double dz = lookZ - spawn.f_82481_;
            // atan2(-dx, dz) gives a Minecraft-style yaw that faces the visage toward the look
            // point.
            float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));

            visage.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, yaw, 0f);
            visage.m_5616_(yaw);
            visage.m_5618_(yaw);
            visage.f_19859_ = yaw;
            visage.f_20886_ = yaw;
            visage.f_20884_ = yaw;

            if (target != null) {
                visage.m_21391_(target, 30f, 30f);
            } else {
                visage.m_21391_(heart, 30f, 30f);
            }
            server.m_7967_(visage);
            return;
        }

    }

    private void handleTeleportIn() {
        double x = heart.m_20185_();
        double z = heart.m_20189_();
        // The clone spots are 10 blocks east, west and north of the heart, all at the
        // MOTION_BLOCKING_NO_LEAVES height of the heart's own column.
        int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
        Vec3 pos1 = new Vec3(x + 10, groundY, z);
        Vec3 pos2 = new Vec3(x - 10, groundY, z);
        Vec3 pos3 = new Vec3(x, groundY, z - 10);

        // After 12 ticks the heart is flagged visible and begins the long crawl. Because this
        // tick's phase is now CRAWL_SECOND, applyTeleportation in m_8037_ skips the snap and lets
        // the crawl move it.
        if (phaseTick >= 12f) {
            phase = Phase.CRAWL_SECOND;
            heart.setDisappeared(false);
            phaseTick = 0f;
            startCrawl(CRAWL_LONG_TICKS);
        }
        // canSpawnClones was set just before TELEPORT_IN, so in phase 2 the clones spawn on its
        // first tick and then the flag blocks repeats. Each clone copies the heart's current
        // target.
        if (heart.isPhase2() && canSpawnClones) {
            HeartOfCloneEntity clone1 = new HeartOfCloneEntity(DungeonsEntities.HEART_OF_CLONE.get(), level);
            HeartOfCloneEntity clone2 = new HeartOfCloneEntity(DungeonsEntities.HEART_OF_CLONE.get(), level);
            HeartOfCloneEntity clone3 = new HeartOfCloneEntity(DungeonsEntities.HEART_OF_CLONE.get(), level);
            clone1.m_20219_(pos1);
            clone2.m_20219_(pos2);
            clone3.m_20219_(pos3);
            clone1.m_6710_(heart.m_5448_());
            clone2.m_6710_(heart.m_5448_());
            clone3.m_6710_(heart.m_5448_());
            level.m_7967_(clone1);
            level.m_7967_(clone2);
            level.m_7967_(clone3);
            canSpawnClones = false;
        }
    }

    private void saveTeleportPosition() {
        teleportPositionTether = heart.m_20182_();
    }

    /**
     * Holds the heart at the saved tether through m_6021_ while the phase is one of those listed.
     */
    private void applyTeleportation() {
        if (teleportPositionTether == null) return;

        switch (phase) {
            case INVISIBLE_LOOP:
            case TELEPORT_IN:
            case TELEPORT_OUT:
            case MORTARS:
            case CROSSBEAM_START:
            case CROSSBEAM_ACTIVE:
                heart.m_6021_(teleportPositionTether.f_82479_, teleportPositionTether.f_82480_, teleportPositionTether.f_82481_);
                break;
            default:
                break;
        }
    }

    private float getMortarInterval() {
        // Gives 13 / 13 = 1.0 tick in phase 1 and 13 / 39, about 0.33 ticks, in phase 2.
        return MORTAR_DURATION_TICKS / MORTAR_COUNT;
    }

    private void bossRushTeleport() {
        List<AbstractDungeonsBossEntity> bossRushes = level.m_6443_(
                AbstractDungeonsBossEntity.class,
                heart.m_20191_().m_82400_(100.0),
                e -> e instanceof AmbushLightEntity && ((AmbushLightEntity) e).isBossRush()
        );
        if (bossRushes.isEmpty()) return;
        AbstractDungeonsBossEntity bossRush = bossRushes.get(0);
        Vec3 pos = bossRush.m_20182_();
        int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82481_));
        Vec3 finalPos = new Vec3(pos.f_82479_, groundY, pos.f_82481_);
        // The tether is updated too, so later applyTeleportation calls keep the heart at the new
        // spot instead of pulling it back.
        heart.m_20219_(finalPos);
        teleportPositionTether = finalPos;
    }
}
