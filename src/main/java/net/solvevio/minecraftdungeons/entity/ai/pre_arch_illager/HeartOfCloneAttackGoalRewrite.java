/*
 * Drives a repeating attack cycle for a HeartOfCloneEntity as a Goal. Each call of the tick
 * override advances a shared attackTick counter through phases in enum order: crawling back and
 * forth along one horizontal axis, spinning four laser beams around the heart, a teleport-out
 * sequence, and spawning up to two ArchVisageCloneEntity minions near the target. Every phase
 * change resets attackTick to zero, and the phase blocks run one after another in the same call,
 * so the next phase's block also runs in the call that hands over. The target cached by the start
 * check is reused by every crawling and spawning helper.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageCloneEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class HeartOfCloneAttackGoalRewrite extends Goal {
    private static final int MORTAR_COUNT_PHASE1 = 13;
    private static final int MORTAR_COUNT_PHASE2 = 26;
    private static int MORTAR_COUNT = MORTAR_COUNT_PHASE1;
    private static final float MORTAR_DURATION_TICKS = 13f;
    /**
     * Evaluated once at class load from the initial MORTAR_COUNT, so it is 13 / 13 = 1.0 tick.
     */
    private static final float MORTAR_SPAWN_INTERVAL_TICKS = MORTAR_DURATION_TICKS / (float) MORTAR_COUNT;
    /**
     * Length of the CRAWL1 phase: legs are re-picked only while attackTick is below 60.
     */
    private static final int CRAWL_SHORT_TICKS = 60;
    private static final int CRAWL_LONG_TICKS = 40;

    // crossbeams
    private static final int CROSSBEAM_SPAWN_DELAY = 15;
    /**
     * Ends the CROSSBEAM phase and also sets each beam's lifetime. Rotation updates run for
     * attackTick 16 through 59, which is 44 updates at 8 degrees, or 352 degrees in total.
     */
    private static final int CROSSBEAM_TOTAL_TICKS = 60;
    private static final int CROSSBEAM_SLOWDOWN_START = 50;
    private static final int CROSSBEAM_STOP_TICK = 80;

    // crossbeam rotation speed (degrees per tick) initial
    private static final double CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK = 8.0;

    // Teleport constants
    private static final int TELEPORT_OUT_ANIM_TICKS = 20;
    private static final int TELEPORT_IN_ANIM_TICKS = 10;

    // visages
    private static final int VISAGE_SPAWN_TOTAL_TICKS = 40;
    /**
     * Counted by nextVisageSpawnTick, not attackTick. Spawns therefore land at attackTick 3 and 7
     * of the ARCH_VISAGES window.
     */
    private static final int VISAGE_SPAWN_INTERVAL = 4;
    /**
     * The spawn count is min plus m_188503_ of (max - min + 1), so the bound is 1 on normal and 2
     * on hard.
     */
    private static final int VISAGE_MIN_COUNT_NORMAL = 1;
    private static final int VISAGE_MAX_COUNT_NORMAL = 1;
    private static final int VISAGE_MIN_COUNT_HARD = 1;
    private static final int VISAGE_MAX_COUNT_HARD = 2;

    // visage zone ranges
    private static final int VISAGE_ZONE_OUTER = 8;
    private static final int VISAGE_ZONE_INNER = 3;

    // mortar area half-size (horizontal half in blocks) -> 31x31 zone
    private static final int MORTAR_ZONE_HALF = 15;

    // Teleport helpers
    private Vec3 teleportPositionTether = null;
    private boolean canSpawnClones = false;

    /**
     * Used only by pickNewCrawlDirectionOld; pickNewCrawlDirection derives its speed from an
     * attribute instead.
     */
    private static final float CRAWL_NAV_SPEED = 1.2f;

    private final HeartOfCloneEntity heart;
    private final Level level;
    /**
     * Assigned only in the start check; later checks and helpers read this cached value rather
     * than the heart's current m_5448_ result.
     */
    private LivingEntity target;
    private int mortarSpawned = 0;
    private float mortarNextSpawnTick = 0;

    // crossbeams
    private final List<HeartLaserEntity> spawnedBeams = new ArrayList<>();
    private double crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK; // degrees per tick
    /**
     * Reset by spawnBeams so each cycle starts with beam 0 pointing along +X.
     */
    private double crossbeamCurrentAngleDeg = 0.0;

    // visages
    private int visagesToSpawn = 0;
    /**
     * Both counters are zeroed when the 40-tick ARCH_VISAGES window ends; visagesToSpawn is
     * re-rolled at the start of each TELEPORT_OUT.
     */
    private int visagesSpawned = 0;
    private float nextVisageSpawnTick = 0;

    private final RandomSource rnd;

    private Vec3 currentCrawlDirection = null;
    private int crawlRemainingBlocks = 0;
    private int crawlTicksRemaining = 0;
    /**
     * Holds the previous leg's direction so the old picker can refuse a sharp reversal.
     */
    private Vec3 lastCrawlDir = null;

    /**
     * After start or any swapCrawlAxis call, exactly one of these two flags is true.
     */
    private boolean isGoingNorthSouth = false;
    private boolean isGoingEastWest = false;

    private enum HeartOfEnderAttacks {
        CRAWL1, CROSSBEAM, TELEPORT_OUT, ARCH_VISAGES, TELEPORT_IN
    }

    /**
     * phase and attackTick are the shared state of the tick override; only that override reads or
     * changes phase.
     */
    private HeartOfEnderAttacks phase = HeartOfEnderAttacks.CRAWL1;
    /**
     * A float, but it only grows by 1 from 0, so whole numbers stay exact and the == 1f and == 15
     * checks hold.
     */
    private float attackTick = 0;

    public HeartOfCloneAttackGoalRewrite(HeartOfCloneEntity heart) {
        this.heart = heart;
        this.level = heart.m_9236_();
        this.rnd = heart.m_217043_();
        // Passes the MOVE, LOOK and JUMP flags to m_7021_.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    /**
     * Rejects a null target, one whose m_6084_ is false, and a Player for whom m_5833_ or m_7500_
     * holds; otherwise caches it in target.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity t = heart.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        this.target = t;
        return true;
    }

    /**
     * Repeats the same checks on the cached target, without fetching a new one from the heart.
     */
    @Override
    public boolean m_8045_() {
        // SOLO controllamos que exista target y sea válido
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        return true;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Picks the starting axis from a random boolean. The tick override swaps the axis before
        // its first leg, so the first move runs on the other axis.
        if (rnd.m_188499_()) {
            isGoingNorthSouth = true;
            isGoingEastWest = false;
        } else {
            isGoingNorthSouth = false;
            isGoingEastWest = true;
        }
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // Counts calls since the current phase began.
        attackTick++;

        if (phase == HeartOfEnderAttacks.CRAWL1) {
            // Each time m_26571_ on the heart's navigation reports true within the first 60 ticks,
            // the axis flips and a new leg starts, so legs alternate between east-west and
            // north-south.
            if (attackTick < CRAWL_SHORT_TICKS * 1f && heart.m_21573_().m_26571_()) {
                swapCrawlAxis();
                pickNewCrawlDirection();
            }
            // At 60 the navigation is stopped with m_26573_ and CROSSBEAM takes over. Its block
            // runs in this same call with attackTick 0, so its animation fires on the next call.
            if (attackTick >= CRAWL_SHORT_TICKS * 1f) {
                attackTick = 0;
                heart.m_21573_().m_26573_();
                phase = HeartOfEnderAttacks.CROSSBEAM;
            }
        }

        if (phase == HeartOfEnderAttacks.CROSSBEAM) {
            if (attackTick == 1f) {
                heart.triggerAnim("sequenceController", "cross_beam");
            }

            // spawn en tick 15
            if (attackTick == CROSSBEAM_SPAWN_DELAY) {
                // spawnBeams ignores repeat calls while spawnedBeams still holds beams.
                spawnBeams();
            }

            // Activo sólo entre spawn y fin
            if (attackTick > CROSSBEAM_SPAWN_DELAY && attackTick < CROSSBEAM_TOTAL_TICKS) {
                handleCrossbeamActive();
            }

            // Clearing the list lets the next cycle's spawnBeams pass its isEmpty guard.
            if (attackTick >= CROSSBEAM_TOTAL_TICKS) {
                attackTick = 0f;
                spawnedBeams.clear();
                heart.stopTriggeredAnimation("sequenceController", "cross_beam");
                phase = HeartOfEnderAttacks.TELEPORT_OUT;
            }
        }

        if (phase == HeartOfEnderAttacks.TELEPORT_OUT) {
            if (attackTick == 1f) {
                heart.m_5496_(DungeonsSounds.HEART_OF_ENDER_TELEPORT_OUT.get(), 3.0F, 1.0F);
                heart.triggerAnim("teleportController", "teleport_out");
                // The visage count is rolled here, before ARCH_VISAGES needs it. Example: on hard,
                // a roll of 1 gives 1 + 1 = 2 visages.
                Difficulty diff = level.m_46791_();
                if (diff == Difficulty.HARD) {
                    visagesToSpawn = VISAGE_MIN_COUNT_HARD + rnd.m_188503_(VISAGE_MAX_COUNT_HARD - VISAGE_MIN_COUNT_HARD + 1);
                } else {
                    visagesToSpawn = VISAGE_MIN_COUNT_NORMAL + rnd.m_188503_(VISAGE_MAX_COUNT_NORMAL - VISAGE_MIN_COUNT_NORMAL + 1);
                }
            }

            // After 20 ticks the heart gets m_20331_(true); m_146870_ is called only if
            // shouldTeleportOut allows it, but the phase moves to ARCH_VISAGES either way.
            if (attackTick >= TELEPORT_OUT_ANIM_TICKS) {
                heart.m_20331_(true);
                attackTick = 0f;
                if (heart.shouldTeleportOut()) heart.m_146870_();
                phase = HeartOfEnderAttacks.ARCH_VISAGES;
            }
        }

        if (phase == HeartOfEnderAttacks.ARCH_VISAGES) {
            // Runs before the attackTick checks, so on the hand-over call this counter already
            // reads 1 while attackTick is 0.
            nextVisageSpawnTick++;
            if (attackTick == 1f) heart.triggerAnim("teleportController", "gone");
            if (nextVisageSpawnTick >= (float) VISAGE_SPAWN_INTERVAL) {
                // Stops spawning once the count equals visagesToSpawn, even if the interval keeps
                // elapsing.
                if (visagesSpawned != this.visagesToSpawn) {
                    spawnSingleVisage();
                    visagesSpawned++;
                    nextVisageSpawnTick = 0f;
                }
            }
            // After 40 ticks this undoes m_20331_, zeroes the window counters and calls m_146870_
            // on the heart.
            if (attackTick >= VISAGE_SPAWN_TOTAL_TICKS) {
                heart.m_20331_(false);
                attackTick = 0f;
                visagesSpawned = 0;
                nextVisageSpawnTick = 0f;
                heart.stopTriggeredAnimation("teleportController", "gone");
                heart.m_146870_();
            }
        }
    }

    /* ---------- Mortars ---------- */
    private void spawnSingleMortar() {
        // Spawns only on the server side.
        if (!(level instanceof ServerLevel server)) return;

        double sx = heart.m_20185_();
        double sy = heart.m_20188_();
        double sz = heart.m_20189_();

        double txBase = target.m_20185_();
        double tzBase = target.m_20189_();

        // With a random factor r, the offset is (r - 0.5) * 31, centred on the target and matching
        // MORTAR_ZONE_HALF; r = 0.9 gives 12.4 blocks.
        double offsetX = (rnd.m_188500_() - 0.5) * (MORTAR_ZONE_HALF * 2 + 1);
        double offsetZ = (rnd.m_188500_() - 0.5) * (MORTAR_ZONE_HALF * 2 + 1);

        double desiredX = txBase + offsetX;
        double desiredZ = tzBase + offsetZ;

        // The aim point sits half a block above the MOTION_BLOCKING heightmap at the floored
        // coordinates.
        int groundY = server.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(desiredX), Mth.m_14107_(desiredZ));
        double desiredY = groundY + 0.5;

        HeartMortarEntity mortar = new HeartMortarEntity(server, heart);
        mortar.m_6034_(sx, sy, sz);

        double dx = desiredX - sx;
        double dz = desiredZ - sz;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        // Speed grows with horizontal distance: a 20-block shot gets 0.5 + 0.5 = 1.0.
        double speed = 0.5 + (horizontalDist / 40.0);

        // Slope per block plus a 0.18 lift; Math.max avoids dividing by zero when the aim point is
        // directly below.
        double dy = (desiredY - sy) / Math.max(1.0, horizontalDist);
        dy += 0.18;

        // Multiplying back by the distance makes the vertical part the height difference plus 0.18
        // per block. Example: 20 blocks out and 5 down gives (-0.25 + 0.18) * 20 = -1.4, then the
        // vector is normalized.
        Vec3 dir = new Vec3(dx, dy * (horizontalDist), dz).m_82541_();

        mortar.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) speed, 0.0F);

        mortar.m_5496_(DungeonsSounds.HEART_OF_ENDER_MORTAR_SHOOT.get(), 3.0F, 1.0F);

        server.m_7967_(mortar);
    }

    private float getMortarInterval() {
        // Unlike MORTAR_SPAWN_INTERVAL_TICKS, this reads MORTAR_COUNT at call time.
        return MORTAR_DURATION_TICKS / MORTAR_COUNT;
    }

    /* ---------- Crawl movement ---------- */
    /**
     * Old method
     */
    private void pickNewCrawlDirectionOld() {
        if (target == null) return;

        double dist = heart.m_20270_(target);
        Vec3 heartPos = heart.m_20182_();
        Vec3 targetPos = target.m_20182_();

        // A heart tagged "ambush_mob" steers relative to the first AmbushLightEntity within 100
        // blocks whose isBossRush is true, instead of the target.
        if (heart.m_19880_().contains("ambush_mob")) {
            List<AbstractDungeonsBossEntity> bossRushes = level.m_6443_(
                    AbstractDungeonsBossEntity.class,
                    heart.m_20191_().m_82400_(100),
                    e -> e instanceof AmbushLightEntity ambushLight && ambushLight.isBossRush()
            );
            if (!bossRushes.isEmpty()) {
                AbstractDungeonsBossEntity ambush = bossRushes.get(0);
                dist = heart.m_20270_(ambush);
                targetPos = ambush.m_20182_();
            }
        }

        Vec3 toTarget = targetPos.m_82546_(heartPos).m_82541_();
        Vec3 moveDir;

        // Within 5 blocks it moves straight away from the reference point; farther out it goes
        // sideways to a random side.
        if (dist < 5) {
            moveDir = toTarget.m_82490_(-1);
        } else {
            boolean strafeLeft = rnd.m_188499_();
            // (-z, 0, x) is the horizontal direction turned 90 degrees from toTarget.
            Vec3 perpendicular = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_).m_82541_();
            moveDir = strafeLeft ? perpendicular : perpendicular.m_82490_(-1);
        }

        // When the new direction compares below -0.5 against the last one, the last direction is
        // kept.
        if (lastCrawlDir != null && moveDir.m_82526_(lastCrawlDir) < -0.5) {
            moveDir = lastCrawlDir;
        }
        lastCrawlDir = moveDir;
        currentCrawlDirection = moveDir;

        // The leg length scales moveDir to get the destination.
        crawlRemainingBlocks = 4 + rnd.m_188503_(5);

        double destX = heart.m_20185_() + moveDir.f_82479_ * crawlRemainingBlocks;
        double destZ = heart.m_20189_() + moveDir.f_82481_ * crawlRemainingBlocks;
        int destY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(destX), Mth.m_14107_(destZ));
        heart.m_21573_().m_26519_(destX + 0.5, destY, destZ + 0.5, CRAWL_NAV_SPEED);

        // Points the look control 4 blocks ahead along the move direction.
        Vec3 lookAtPos = heart.m_20182_().m_82549_(moveDir.m_82490_(4));
        heart.m_21563_().m_24946_(lookAtPos.f_82479_, lookAtPos.f_82480_, lookAtPos.f_82481_);
    }

    /**
     * Moves the heart a few blocks in either direction along the current crawl axis.
     */
    private void pickNewCrawlDirection() {
        if (target == null) return;

        // The leg length comes from m_216332_(6, 10), cast to int.
        int distance = (int) rnd.m_216332_(6, 10);

        float roll = rnd.m_188501_();

        // The attribute read from f_22279_ is scaled by 3.5; for example, 0.3 gives a speed of
        // 1.05.
        double speed = heart.m_21204_().m_22185_(Attributes.f_22279_) * 3.5;
        // Only one axis flag is true, so exactly one of these blocks issues a move. A roll at or
        // below 0.5 picks the positive direction, and Y stays at the heart's current height.
        if (isGoingEastWest) {
            if (roll <= 0.5) {
                //goEast
                heart.m_21573_().m_26519_(heart.m_20185_() + distance, heart.m_20186_(), heart.m_20189_(), speed);
            } else {
                // goWest
                heart.m_21573_().m_26519_(heart.m_20185_() - distance, heart.m_20186_(), heart.m_20189_(), speed);
            }
        }

        if (isGoingNorthSouth) {
            if (roll <= 0.5) {
                //goSouth
                heart.m_21573_().m_26519_(heart.m_20185_(), heart.m_20186_(), heart.m_20189_() + distance, speed);
            } else {
                // goNorth
                heart.m_21573_().m_26519_(heart.m_20185_(), heart.m_20186_(), heart.m_20189_() - distance, speed);
            }
        }
    }

    /* ---------- Crossbeams (tracking beams) ---------- */
    private void spawnBeams() {
        if (!(level instanceof ServerLevel server)) return;
        if (!spawnedBeams.isEmpty()) return;
        // start centered on heart
        Vec3 center = heart.m_20182_();
        double base = 0.0;
        // Angles of 0, 90, 180 and 270 degrees give directions +X, +Z, -X and -Z through cos and
        // sin.
        double[] baseAngles = new double[] {
                base + 0 * (Math.PI / 2.0),
                base + 1 * (Math.PI / 2.0),
                base + 2 * (Math.PI / 2.0),
                base + 3 * (Math.PI / 2.0)
        };
        for (double baseAngle : baseAngles) {
            Vec3 dir = new Vec3(Math.cos(baseAngle), 0, Math.sin(baseAngle));
            HeartLaserEntity beam = new HeartLaserEntity(DungeonsEntities.HEART_LASER.get(), level);
            // Beams start half a block above the heart's position.
            beam.m_6034_(center.f_82479_, center.f_82480_ + 0.5, center.f_82481_);
            beam.setOwner(heart);
            beam.setBeamDirection(dir);
            // The lifetime equals the phase length of 60 ticks, though spawning happens at tick
            // 15.
            beam.setLifetime(CROSSBEAM_TOTAL_TICKS);
            beam.setCloneBeam(true);
            server.m_7967_(beam);
            spawnedBeams.add(beam);
        }
        // init rotation values
        crossbeamCurrentAngleDeg = 0.0;
        crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
    }

    /**
     * Called every tick while attackTick is between spawn and stop ticks.
     * Rotates the beams around the heart at the current rotation speed.
     */
    private void handleCrossbeamActive() {
        // rotation update: increase angle by current speed
        crossbeamCurrentAngleDeg += crossbeamRotSpeed;
        // convert for math: direction = center + rotate(vec, angle)
        double rotRad = Math.toRadians(crossbeamCurrentAngleDeg);
        // base direction for the 4 is eastish; we use base angles to continue rotating
        Vec3 center = heart.m_20182_();
        double base = 0.0;
        // Must match spawnBeams' base angles index for index so each beam keeps its 90-degree
        // offset.
        double[] baseAngles = new double[] {
                base + 0 * (Math.PI / 2.0),
                base + 1 * (Math.PI / 2.0),
                base + 2 * (Math.PI / 2.0),
                base + 3 * (Math.PI / 2.0)
        };
        // The list holds at most four beams, because spawnBeams only fills an empty list.
        for (int i = 0; i < spawnedBeams.size(); i++) {
            HeartLaserEntity beam = spawnedBeams.get(i);
            // Example: after 10 updates the rotation is 80 degrees, so beam 1 points at 170
            // degrees.
            double angle = baseAngles[i] + rotRad;
            Vec3 dir = new Vec3(Math.cos(angle), 0, Math.sin(angle));
            // center them near heart but slightly above
            beam.m_6034_(center.f_82479_, center.f_82480_ + 0.5, center.f_82481_);
            beam.setBeamDirection(dir);
        }
    }

    /* ---------- Arch Visages ---------- */
    private void spawnSingleVisage() {
        // Server-side only.
        if (!(level instanceof ServerLevel server)) return;

        // Falls back to the heart's own position when there is no target.
        Vec3 tpos = target != null ? target.m_20182_() : heart.m_20182_();
        // attempt to find position in ring
        for (int attempt = 0; attempt < 15; attempt++) {
            // Offsets are (r - 0.5) * 16, giving a 16-block square around the centre.
            double rx = (rnd.m_188500_() - 0.5) * (VISAGE_ZONE_OUTER * 2);
            double rz = (rnd.m_188500_() - 0.5) * (VISAGE_ZONE_OUTER * 2);
            double x = tpos.f_82479_ + rx;
            double z = tpos.f_82481_ + rz;
            // skip if inside inner tight ring (we prefer ring)
            if (Math.abs(x - tpos.f_82479_) <= 1.5 && Math.abs(z - tpos.f_82481_) <= 1.5) continue;
            double y = DungeonsUtilities.findGround(level, Math.floor(x), heart.m_20186_(), Math.floor(z), 25);
            Vec3 spawn = new Vec3(x, y, z);
            // create visage entity
            ArchVisageCloneEntity visage;
            visage = DungeonsEntities.ARCH_VISAGE_CLONE.get().m_20615_(server);
            // A null creation result moves on to the next attempt.
            if (visage == null) continue;
            // compute yaw to face target or heart
            double lookX = (target != null) ? target.m_20185_() : heart.m_20185_();
            double lookZ = (target != null) ? target.m_20189_() : heart.m_20189_();
            double dx = lookX - spawn.f_82479_;
            double dz = lookZ - spawn.f_82481_;
            // Minecraft yaw 0 faces +Z: a target straight along +Z gives 0, and one along +X gives
            // -90.
            float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            visage.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, yaw, 0);
            visage.m_5616_(yaw);
            visage.m_5618_(yaw);
            visage.f_19859_ = yaw;
            visage.f_20886_ = yaw;
            // Every rotation field gets the same yaw so they agree when the entity appears.
            visage.f_20884_ = yaw;
            // face the target, or the heart if there is none
            if (target != null) visage.m_21391_(target, 30.0F, 30.0F);
            else visage.m_21391_(heart, 30.0F, 30.0F);
            server.m_7967_(visage);
            // Returns after the first successful spawn. If all 15 attempts fail, nothing spawns,
            // yet the caller still counts the visage as spawned.
            return;
        }
    }

    /**
     * Flips the axis. From the all-false state before start, it yields north-south.
     */
    private void swapCrawlAxis() {
        boolean oldNorthSouth = isGoingNorthSouth;

        isGoingNorthSouth = !oldNorthSouth;
        isGoingEastWest = oldNorthSouth;
    }
}
