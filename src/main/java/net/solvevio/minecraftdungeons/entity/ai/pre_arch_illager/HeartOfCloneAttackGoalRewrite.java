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

/**
 * Drives one pass of the clone heart's sequence: crawl, crossbeam, teleport out, arch visages,
 * then the heart is discarded. The phase is never set back to CRAWL1, so the sequence runs once
 * per goal instance.
 */
public class HeartOfCloneAttackGoalRewrite extends Goal {
    private static final int MORTAR_COUNT_PHASE1 = 13;
    private static final int MORTAR_COUNT_PHASE2 = 26;
    private static int MORTAR_COUNT = MORTAR_COUNT_PHASE1;
    private static final float MORTAR_DURATION_TICKS = 13f;
    private static final float MORTAR_SPAWN_INTERVAL_TICKS = MORTAR_DURATION_TICKS / (float) MORTAR_COUNT;
    private static final int CRAWL_SHORT_TICKS = 60;
    private static final int CRAWL_LONG_TICKS = 40;

    // crossbeams
    private static final int CROSSBEAM_SPAWN_DELAY = 15;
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
    private static final int VISAGE_SPAWN_INTERVAL = 4;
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

    private static final float CRAWL_NAV_SPEED = 1.2f;

    private final HeartOfCloneEntity heart;
    private final Level level;
    private LivingEntity target;
    private int mortarSpawned = 0;
    private float mortarNextSpawnTick = 0;

    // crossbeams
    private final List<HeartLaserEntity> spawnedBeams = new ArrayList<>();
    private double crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK; // degrees per tick
    private double crossbeamCurrentAngleDeg = 0.0;

    // visages
    private int visagesToSpawn = 0;
    private int visagesSpawned = 0;
    private float nextVisageSpawnTick = 0;

    private final RandomSource rnd;

    private Vec3 currentCrawlDirection = null;
    private int crawlRemainingBlocks = 0;
    private int crawlTicksRemaining = 0;
    private Vec3 lastCrawlDir = null;

    private boolean isGoingNorthSouth = false;
    private boolean isGoingEastWest = false;

    private enum HeartOfEnderAttacks {
        CRAWL1, CROSSBEAM, TELEPORT_OUT, ARCH_VISAGES, TELEPORT_IN
    }

    private HeartOfEnderAttacks phase = HeartOfEnderAttacks.CRAWL1;
    private float attackTick = 0;

    public HeartOfCloneAttackGoalRewrite(HeartOfCloneEntity heart) {
        this.heart = heart;
        this.level = heart.level();
        this.rnd = heart.getRandom();
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        LivingEntity t = heart.getTarget();
        if (t == null || !t.isAlive()) return false;
        // Spectators and creative players are never attacked, and they also end the goal through
        // canContinueToUse.
        if (t instanceof Player p && (p.isSpectator() || p.isCreative())) return false;
        this.target = t;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // SOLO controllamos que exista target y sea válido
        if (target == null || !target.isAlive()) return false;
        if (target instanceof Player p && (p.isSpectator() || p.isCreative())) return false;
        return true;
    }

    @Override
    public void start() {
        super.start();
        // Exactly one axis flag is set here. swapCrawlAxis keeps that true, since it always sets
        // the two flags to opposite values.
        if (rnd.nextBoolean()) {
            isGoingNorthSouth = true;
            isGoingEastWest = false;
        } else {
            isGoingNorthSouth = false;
            isGoingEastWest = true;
        }
    }

    @Override
    public void tick() {
        super.tick();
        // The phase blocks run in order within one tick. When a phase ends it resets attackTick to
        // 0, so the next block also runs this tick with attackTick 0. Its "== 1f" work therefore
        // fires on the following tick. attackTick only grows by whole steps from 0, so the float
        // equality checks are exact.
        attackTick++;

        if (phase == HeartOfEnderAttacks.CRAWL1) {
            // Every time a crawl leg finishes, the axis flips, so legs alternate between east/west
            // and north/south until tick 60.
            if (attackTick < CRAWL_SHORT_TICKS * 1f && heart.getNavigation().isDone()) {
                swapCrawlAxis();
                pickNewCrawlDirection();
            }
            if (attackTick >= CRAWL_SHORT_TICKS * 1f) {
                attackTick = 0;
                heart.getNavigation().stop();
                phase = HeartOfEnderAttacks.CROSSBEAM;
            }
        }

        if (phase == HeartOfEnderAttacks.CROSSBEAM) {
            if (attackTick == 1f) {
                heart.triggerAnim("sequenceController", "cross_beam");
            }

            // spawn en tick 15
            if (attackTick == CROSSBEAM_SPAWN_DELAY) {
                spawnBeams();
            }

            // Activo sólo entre spawn y fin
            if (attackTick > CROSSBEAM_SPAWN_DELAY && attackTick < CROSSBEAM_TOTAL_TICKS) {
                // The beams are rotated on ticks 16 to 59 only, 44 updates. At 8 degrees per tick
                // that sweeps 352 degrees, just short of a full turn.
                handleCrossbeamActive();
            }

            if (attackTick >= CROSSBEAM_TOTAL_TICKS) {
                attackTick = 0f;
                // Clearing the list lets spawnBeams run again on a later crossbeam, because
                // spawnBeams refuses to add beams while the list is non-empty.
                spawnedBeams.clear();
                heart.stopTriggeredAnimation("sequenceController", "cross_beam");
                phase = HeartOfEnderAttacks.TELEPORT_OUT;
            }
        }

        if (phase == HeartOfEnderAttacks.TELEPORT_OUT) {
            if (attackTick == 1f) {
                heart.playSound(DungeonsSounds.HEART_OF_ENDER_TELEPORT_OUT.get(), 3.0F, 1.0F);
                heart.triggerAnim("teleportController", "teleport_out");
                Difficulty diff = level.getDifficulty();
                if (diff == Difficulty.HARD) {
                    // On hard this gives 1 or 2 visages, otherwise exactly 1. The nextInt bound is
                    // max - min + 1, which must stay at least 1.
                    visagesToSpawn = VISAGE_MIN_COUNT_HARD + rnd.nextInt(VISAGE_MAX_COUNT_HARD - VISAGE_MIN_COUNT_HARD + 1);
                } else {
                    visagesToSpawn = VISAGE_MIN_COUNT_NORMAL + rnd.nextInt(VISAGE_MAX_COUNT_NORMAL - VISAGE_MIN_COUNT_NORMAL + 1);
                }
            }

            // From here until the visage phase ends, the heart is invulnerable. If
            // shouldTeleportOut holds, the heart is discarded at this point, before any visage
            // spawns.
            if (attackTick >= TELEPORT_OUT_ANIM_TICKS) {
                heart.setInvulnerable(true);
                attackTick = 0f;
                if (heart.shouldTeleportOut()) heart.discard();
                phase = HeartOfEnderAttacks.ARCH_VISAGES;
            }
        }

        if (phase == HeartOfEnderAttacks.ARCH_VISAGES) {
            // This counter runs every tick of the phase, independent of attackTick, and is reset
            // only after a spawn or at the end of the phase.
            nextVisageSpawnTick++;
            if (attackTick == 1f) heart.triggerAnim("teleportController", "gone");
            if (nextVisageSpawnTick >= (float) VISAGE_SPAWN_INTERVAL) {
                // A spawn is attempted every fourth tick until the rolled count is reached. With
                // 40 ticks in the phase, the count can never be cut short. The count goes up even
                // when spawnSingleVisage places nothing.
                if (visagesSpawned != this.visagesToSpawn) {
                    spawnSingleVisage();
                    visagesSpawned++;
                    nextVisageSpawnTick = 0f;
                }
            }
            if (attackTick >= VISAGE_SPAWN_TOTAL_TICKS) {
                heart.setInvulnerable(false);
                attackTick = 0f;
                visagesSpawned = 0;
                nextVisageSpawnTick = 0f;
                heart.stopTriggeredAnimation("teleportController", "gone");
                // Invulnerability is cleared before the discard, and the heart is then removed.
                // The counters are reset even so.
                heart.discard();
            }
        }
    }

    /* ---------- Mortars ---------- */
    private void spawnSingleMortar() {
        if (!(level instanceof ServerLevel server)) return;

        double sx = heart.getX();
        double sy = heart.getEyeY();
        double sz = heart.getZ();

        double txBase = target.getX();
        double tzBase = target.getZ();

        double offsetX = (rnd.nextDouble() - 0.5) * (MORTAR_ZONE_HALF * 2 + 1);
        double offsetZ = (rnd.nextDouble() - 0.5) * (MORTAR_ZONE_HALF * 2 + 1);

        double desiredX = txBase + offsetX;
        double desiredZ = tzBase + offsetZ;

        int groundY = server.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, Mth.floor(desiredX), Mth.floor(desiredZ));
        double desiredY = groundY + 0.5;

        HeartMortarEntity mortar = new HeartMortarEntity(server, heart);
        mortar.setPos(sx, sy, sz);

        double dx = desiredX - sx;
        double dz = desiredZ - sz;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        double speed = 0.5 + (horizontalDist / 40.0);

        double dy = (desiredY - sy) / Math.max(1.0, horizontalDist);
        dy += 0.18;

        Vec3 dir = new Vec3(dx, dy * (horizontalDist), dz).normalize();

        mortar.shoot(dir.x, dir.y, dir.z, (float) speed, 0.0F);

        mortar.playSound(DungeonsSounds.HEART_OF_ENDER_MORTAR_SHOOT.get(), 3.0F, 1.0F);

        server.addFreshEntity(mortar);
    }

    private float getMortarInterval() {
        return MORTAR_DURATION_TICKS / MORTAR_COUNT;
    }

    /* ---------- Crawl movement ---------- */
    /**
     * Old method
     */
    private void pickNewCrawlDirectionOld() {
        if (target == null) return;

        double dist = heart.distanceTo(target);
        Vec3 heartPos = heart.position();
        Vec3 targetPos = target.position();

        if (heart.getTags().contains("ambush_mob")) {
            List<AbstractDungeonsBossEntity> bossRushes = level.getEntitiesOfClass(
                    AbstractDungeonsBossEntity.class,
                    heart.getBoundingBox().inflate(100),
                    e -> e instanceof AmbushLightEntity ambushLight && ambushLight.isBossRush()
            );
            if (!bossRushes.isEmpty()) {
                AbstractDungeonsBossEntity ambush = bossRushes.get(0);
                dist = heart.distanceTo(ambush);
                targetPos = ambush.position();
            }
        }

        Vec3 toTarget = targetPos.subtract(heartPos).normalize();
        Vec3 moveDir;

        if (dist < 5) {
            moveDir = toTarget.scale(-1);
        } else {
            boolean strafeLeft = rnd.nextBoolean();
            Vec3 perpendicular = new Vec3(-toTarget.z, 0, toTarget.x).normalize();
            moveDir = strafeLeft ? perpendicular : perpendicular.scale(-1);
        }

        if (lastCrawlDir != null && moveDir.dot(lastCrawlDir) < -0.5) {
            moveDir = lastCrawlDir;
        }
        lastCrawlDir = moveDir;
        currentCrawlDirection = moveDir;

        crawlRemainingBlocks = 4 + rnd.nextInt(5);

        double destX = heart.getX() + moveDir.x * crawlRemainingBlocks;
        double destZ = heart.getZ() + moveDir.z * crawlRemainingBlocks;
        int destY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(destX), Mth.floor(destZ));
        heart.getNavigation().moveTo(destX + 0.5, destY, destZ + 0.5, CRAWL_NAV_SPEED);

        Vec3 lookAtPos = heart.position().add(moveDir.scale(4));
        heart.getLookControl().setLookAt(lookAtPos.x, lookAtPos.y, lookAtPos.z);
    }

    /**
     * Moves the heart a few blocks in either direction along the current crawl axis.
     */
    private void pickNewCrawlDirection() {
        if (target == null) return;

        // This is a leg length of 6 to 10 blocks, both ends included.
        int distance = (int) rnd.nextIntBetweenInclusive(6, 10);

        float roll = rnd.nextFloat();

        // The speed is scaled from the attribute, for example a movement speed of 0.25 gives
        // 0.875.
        double speed = heart.getAttributes().getValue(Attributes.MOVEMENT_SPEED) * 3.5;
        if (isGoingEastWest) {
            // A roll of 0.5 or less moves toward +X (east) or +Z (south), otherwise the opposite
            // way. The current Y is kept as the destination height.
            if (roll <= 0.5) {
                //goEast
                heart.getNavigation().moveTo(heart.getX() + distance, heart.getY(), heart.getZ(), speed);
            } else {
                // goWest
                heart.getNavigation().moveTo(heart.getX() - distance, heart.getY(), heart.getZ(), speed);
            }
        }

        if (isGoingNorthSouth) {
            if (roll <= 0.5) {
                //goSouth
                heart.getNavigation().moveTo(heart.getX(), heart.getY(), heart.getZ() + distance, speed);
            } else {
                // goNorth
                heart.getNavigation().moveTo(heart.getX(), heart.getY(), heart.getZ() - distance, speed);
            }
        }
    }

    /* ---------- Crossbeams (tracking beams) ---------- */
    private void spawnBeams() {
        if (!(level instanceof ServerLevel server)) return;
        // This guard keeps the list at no more than 4 beams, which handleCrossbeamActive relies on
        // when it indexes baseAngles by list position.
        if (!spawnedBeams.isEmpty()) return;
        // start centered on heart
        Vec3 center = heart.position();
        double base = 0.0;
        // The four beams are 90 degrees apart, starting along +X, giving a plus-shaped cross in
        // the horizontal plane.
        double[] baseAngles = new double[] {
                base + 0 * (Math.PI / 2.0),
                base + 1 * (Math.PI / 2.0),
                base + 2 * (Math.PI / 2.0),
                base + 3 * (Math.PI / 2.0)
        };
        for (double baseAngle : baseAngles) {
            Vec3 dir = new Vec3(Math.cos(baseAngle), 0, Math.sin(baseAngle));
            HeartLaserEntity beam = new HeartLaserEntity(DungeonsEntities.HEART_LASER.get(), level);
            beam.setPos(center.x, center.y + 0.5, center.z);
            beam.setOwner(heart);
            beam.setBeamDirection(dir);
            beam.setLifetime(CROSSBEAM_TOTAL_TICKS);
            beam.setCloneBeam(true);
            server.addFreshEntity(beam);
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
        Vec3 center = heart.position();
        double base = 0.0;
        double[] baseAngles = new double[] {
                base + 0 * (Math.PI / 2.0),
                base + 1 * (Math.PI / 2.0),
                base + 2 * (Math.PI / 2.0),
                base + 3 * (Math.PI / 2.0)
        };
        for (int i = 0; i < spawnedBeams.size(); i++) {
            HeartLaserEntity beam = spawnedBeams.get(i);
            // Each beam keeps its 90-degree offset and adds the shared rotation, so the cross
            // turns as one rigid shape. For example, beam 1 at 80 degrees of rotation points at
            // 170 degrees.
            double angle = baseAngles[i] + rotRad;
            Vec3 dir = new Vec3(Math.cos(angle), 0, Math.sin(angle));
            // center them near heart but slightly above
            beam.setPos(center.x, center.y + 0.5, center.z);
            beam.setBeamDirection(dir);
        }
    }

    /* ---------- Arch Visages ---------- */
    private void spawnSingleVisage() {
        if (!(level instanceof ServerLevel server)) return;

        Vec3 tpos = target != null ? target.position() : heart.position();
        // attempt to find position in ring
        for (int attempt = 0; attempt < 15; attempt++) {
            // The candidate point is taken uniformly from a 16 by 16 square centered on the
            // target, that is up to 8 blocks on each axis.
            double rx = (rnd.nextDouble() - 0.5) * (VISAGE_ZONE_OUTER * 2);
            double rz = (rnd.nextDouble() - 0.5) * (VISAGE_ZONE_OUTER * 2);
            double x = tpos.x + rx;
            double z = tpos.z + rz;
            // skip if inside inner tight ring (we prefer ring)
            if (Math.abs(x - tpos.x) <= 1.5 && Math.abs(z - tpos.z) <= 1.5) continue;
            // A point within 1.5 blocks of the target on both axes is rejected, so visages never
            // appear right on top of it. After 15 rejected or failed attempts, nothing is spawned.
            double y = DungeonsUtilities.findGround(level, Math.floor(x), heart.getY(), Math.floor(z), 25);
            Vec3 spawn = new Vec3(x, y, z);
            // create visage entity
            ArchVisageCloneEntity visage;
            visage = DungeonsEntities.ARCH_VISAGE_CLONE.get().create(server);
            // A null entity from create uses up one attempt instead of ending the method.
            if (visage == null) continue;
            // compute yaw to face target or heart
            double lookX = (target != null) ? target.getX() : heart.getX();
            double lookZ = (target != null) ? target.getZ() : heart.getZ();
            double dx = lookX - spawn.x;
            double dz = lookZ - spawn.z;
            // With Minecraft yaw, 0 faces +Z. Using atan2(-dx, dz) points the visage at the look
            // position, for example dx=0 and dz=5 gives a yaw of 0.
            float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            visage.moveTo(spawn.x, spawn.y, spawn.z, yaw, 0);
            visage.setYHeadRot(yaw);
            visage.setYBodyRot(yaw);
            // Setting the previous-tick rotations to the same yaw stops the first rendered frame
            // from interpolating from a stale rotation.
            visage.yRotO = yaw;
            visage.yHeadRotO = yaw;
            visage.yBodyRotO = yaw;
            // face the target, or the heart if there is none
            if (target != null) visage.lookAt(target, 30.0F, 30.0F);
            else visage.lookAt(heart, 30.0F, 30.0F);
            server.addFreshEntity(visage);
            return;
        }
    }

    private void swapCrawlAxis() {
        // The old value is saved first because both flags are derived from it. Reading
        // isGoingNorthSouth after it has changed would set both flags the same way.
        boolean oldNorthSouth = isGoingNorthSouth;

        isGoingNorthSouth = !oldNorthSouth;
        isGoingEastWest = oldNorthSouth;
    }
}
