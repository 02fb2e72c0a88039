/*
 * Drives the Heart of Ender boss as a looping, tick-driven attack cycle. Each call to m_8037_
 * bumps a shared attackTick counter and runs the block for the current phase. That block fires its
 * actions at fixed tick counts and, once its duration is reached, resets attackTick to 0 and picks
 * the next phase, sometimes by a coin flip from rnd. The attacks are a mortar barrage, randomly
 * axis-aligned crawls, four rotating laser beams, and a vanish step that spawns ArchVisageEntity
 * copies around the target, relocates the heart and, in phase 2, can add three clones. m_8036_ and
 * m_8045_ gate the goal on a living target through the same player checks, and m_8056_ chooses the
 * first crawl axis.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HeartOfEnderAttackGoalRewrite extends Goal {
    private static final int MORTAR_COUNT_PHASE1 = 13;
    private static final int MORTAR_COUNT_PHASE2 = 26;
    /**
     * Static and reassigned at tick 1 of every barrage from heart.isPhase2(); getMortarInterval
     * and the spawn loop read it.
     */
    private static int MORTAR_COUNT = MORTAR_COUNT_PHASE1;
    private static final float MORTAR_DURATION_TICKS = 13.0F;
    /**
     * Fixed when the class initialises as 13 / 13 = 1.0, so it does not follow later changes to
     * MORTAR_COUNT; getMortarInterval recomputes the value instead.
     */
    private static final float MORTAR_SPAWN_INTERVAL_TICKS = MORTAR_DURATION_TICKS / MORTAR_COUNT;
    private static final int CRAWL_SHORT_TICKS = 30;
    private static final int CRAWL_LONG_TICKS = 40;
    private static final int CROSSBEAM_SPAWN_DELAY = 15;
    private static final int CROSSBEAM_TOTAL_TICKS = 60;
    private static final int CROSSBEAM_SLOWDOWN_START = 50;
    private static final int CROSSBEAM_STOP_TICK = 80;
    /**
     * Added to crossbeamCurrentAngleDeg on each active crossbeam tick; spawnCrossBeams restores
     * crossbeamRotSpeed to this value.
     */
    private static final double CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK = 8.0D;
    private static final int TELEPORT_OUT_ANIM_TICKS = 10;
    private static final int TELEPORT_IN_ANIM_TICKS = 10;
    private static final int VISAGE_SPAWN_TOTAL_TICKS = 40;
    private static final int VISAGE_SPAWN_INTERVAL = 4;
    private static final int VISAGE_MIN_COUNT_NORMAL = 4;
    private static final int VISAGE_MAX_COUNT_NORMAL = 6;
    private static final int VISAGE_MIN_COUNT_HARD = 6;
    private static final int VISAGE_MAX_COUNT_HARD = 8;
    private static final int VISAGE_ZONE_OUTER = 8;
    private static final int VISAGE_ZONE_INNER = 3;
    private static final int MORTAR_ZONE_HALF = 15;
    /**
     * Written only by bossRushTeleport, with the ground-level point the heart was moved to.
     */
    private Vec3 teleportPositionTether = null;
    private boolean canSpawnClones = false;
    private final HeartofEnderEntity heart;
    private final Level level;
    private LivingEntity target;
    private int mortarSpawned = 0;
    private float mortarNextSpawnTick = 0.0F;
    /**
     * Holds the four beams of the current crossbeam in the order of the base angles used to spawn
     * them, so handleCrossbeamActive can pair index i with baseAngles[i]; emptied when the
     * crossbeam ends so the next spawnCrossBeams passes its isEmpty guard.
     */
    private final List<HeartLaserEntity> spawnedBeams = new ArrayList<>();
    private double crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
    private double crossbeamCurrentAngleDeg = 0.0D;
    private int visagesToSpawn = 0;
    private int visagesSpawned = 0;
    /**
     * Counts ticks since the last visage rather than storing an absolute tick; reset to 0 after
     * each spawn and when the visage phase ends.
     */
    private float nextVisageSpawnTick = 0.0F;
    private final RandomSource rnd;
    /**
     * Once m_8056_ has run, exactly one of these two flags is true, and swapCrawlAxis keeps it
     * that way.
     */
    private boolean isGoingNorthSouth = false;
    private boolean isGoingEastWest = false;

    public HeartOfEnderAttackGoalRewrite(HeartofEnderEntity heart) {
        this.heart = heart;
        this.level = heart.m_9236_();
        this.rnd = heart.m_217043_();
        // Passes MOVE, LOOK and JUMP to m_7021_ as this goal's flag set.
        this.m_7021_((EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)));
    }

    /**
     * Applies the same checks as isTargetValid but also caches the target, so the attack code
     * never starts with a null target.
     */
    public boolean m_8036_() {
        LivingEntity t = this.heart.m_5448_();
        if (t != null && t.m_6084_()) {
            if (t instanceof Player player) {
                if (player.m_5833_() || player.m_7500_()) {
                    return false;
                }
            }

            this.target = t;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-reads the heart's current target on every call instead of trusting the cached field, so
     * the goal can end as soon as that target fails the checks.
     */
    public boolean m_8045_() {
        LivingEntity currentTarget = this.heart.m_5448_();
        return this.isTargetValid(currentTarget);
    }

    /**
     * Only the crawl axis is chosen here; phase and attackTick are not reset, so a restarted goal
     * resumes the cycle wherever it stood.
     */
    public void m_8056_() {
        super.m_8056_();
        if (this.rnd.m_188499_()){
            this.isGoingNorthSouth = true;
            this.isGoingEastWest = false;
        } else {
            this.isGoingNorthSouth = false;
            this.isGoingEastWest = true;
        }
    }

    public void m_8037_() {
        super.m_8037_();
        LivingEntity currentTarget = this.heart.m_5448_();
        // An invalid or missing target leaves the previous one cached, so mortars and visages keep
        // aiming at the last valid target.
        if (this.isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }

        // The phase blocks below are separate ifs, not else-ifs: when a block switches phase it
        // has already reset attackTick to 0, so the new phase's block also runs in that same tick
        // with attackTick 0, and its tick-1 actions happen one tick later.
        ++this.attackTick;
        if (this.phase == HeartOfEnderAttacks.MORTARS) {

            this.heart.m_21573_().m_26573_();

            if (this.attackTick == 1.0F) {
                this.heart.triggerAnim("sequenceController", "mortar_barrage");
                if (this.heart.isPhase2()){
                    MORTAR_COUNT = MORTAR_COUNT_PHASE2;
                } else {
                    MORTAR_COUNT = MORTAR_COUNT_PHASE1;
                }
            }

            if (this.attackTick > 1.0F && this.attackTick <= MORTAR_DURATION_TICKS) {
                // The loop catches up when several spawn times fall on one tick. Phase 1 (interval
                // 1.0): at tick 2 the times 0, 1 and 2 are due, so 3 mortars fire, then one per
                // tick, reaching 13 at tick 12. Phase 2 (interval 0.5): 5 fire at tick 2, then 2
                // per tick, reaching 26 at tick 13.
                while(this.mortarSpawned < MORTAR_COUNT && this.attackTick >= this.mortarNextSpawnTick) {
                    // Mortar entities are only created on the server side, while the look update
                    // and counters still advance on both sides.
                    if (!this.level.m_5776_()) {
                        this.shootMortar();
                    }

                    this.heart.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
                    ++this.mortarSpawned;
                    this.mortarNextSpawnTick += this.getMortarInterval();
                }
            }

            // Clears the barrage counters so the next barrage starts its spawn schedule from 0,
            // then flips a coin between a crawl and going straight to the crossbeam.
            if (this.attackTick >= MORTAR_DURATION_TICKS) {
                this.heart.stopTriggeredAnimation("sequenceController", "mortar_barrage");
                this.attackTick = 0.0F;
                this.mortarSpawned = 0;
                this.mortarNextSpawnTick = 0.0F;

                if (this.rnd.m_188499_()) {
                    this.heart.m_21573_().m_26573_();
                    this.phase = HeartOfEnderAttacks.CRAWL1;
                } else {
                    this.heart.switchTarget();
                    this.phase = HeartOfEnderAttacks.CROSSBEAM;
                }
            }
        }

        if (this.phase == HeartOfEnderAttacks.CRAWL1) {
            // For the first 30 ticks, each time the m_26571_ check on the heart's m_21573_ object
            // is true, the crawl axis flips and a new leg is chosen. This also runs in the
            // transition tick, while attackTick is still 0.
            if (this.attackTick < CRAWL_SHORT_TICKS && this.heart.m_21573_().m_26571_()) {
                this.swapCrawlAxis();
                this.pickNewCrawlDirection();
            }

            if (this.attackTick >= (float)CRAWL_SHORT_TICKS) {
                this.attackTick = 0.0F;

                this.heart.m_21573_().m_26573_();
                this.heart.switchTarget();
                this.phase = HeartOfEnderAttacks.CROSSBEAM;
            }
        }

        if (this.phase == HeartOfEnderAttacks.CROSSBEAM) {
            this.heart.m_21573_().m_26573_();

            if (this.attackTick == 1.0F) {
                this.heart.triggerAnim("sequenceController", "cross_beam");
            }

            // Beams appear once, exactly 15 ticks into the phase, after the cross_beam animation
            // started at tick 1.
            if (this.attackTick == (float)CROSSBEAM_SPAWN_DELAY) {
                this.spawnCrossBeams();
            }

            // Rotation runs on ticks 16 to 59, which is 44 ticks × 8 degrees = 352 degrees in
            // total, because the speed is not changed in between.
            if (this.attackTick > (float)CROSSBEAM_SPAWN_DELAY && this.attackTick < (float)CROSSBEAM_TOTAL_TICKS) {
                this.handleCrossbeamActive();
            }

            // Beams were given a lifetime of 60 in spawnCrossBeams; clearing the list here is what
            // allows the next crossbeam to spawn a new set.
            if (this.attackTick >= (float)CROSSBEAM_TOTAL_TICKS) {
                this.attackTick = 0.0F;
                this.spawnedBeams.clear();
                this.heart.stopTriggeredAnimation("sequenceController", "cross_beam");
                if (this.rnd.m_188499_()) {
                    this.phase = HeartOfEnderAttacks.CRAWL2;
                } else {
                    this.phase = HeartOfEnderAttacks.TELEPORT_OUT;
                }
            }
        }

        if (this.phase == HeartOfEnderAttacks.CRAWL2) {
            if (this.attackTick < CRAWL_SHORT_TICKS && this.heart.m_21573_().m_26571_()) {
                this.swapCrawlAxis();
                this.pickNewCrawlDirection();
            }

            if (this.attackTick >= (float)CRAWL_SHORT_TICKS) {
                this.attackTick = 0.0F;
                this.heart.m_21573_().m_26573_();
                this.phase = HeartOfEnderAttacks.TELEPORT_OUT;
            }
        }

        if (this.phase == HeartOfEnderAttacks.TELEPORT_OUT) {
            this.heart.m_21573_().m_26573_();
            if (this.attackTick == 1.0F) {
                this.heart.m_5496_(DungeonsSounds.HEART_OF_ENDER_TELEPORT_OUT.get(), 3.0F, 1.0F);
                this.heart.triggerAnim("teleportController", "teleport_out");
                // The visage count is rolled once here, as 6 or 4 plus m_188503_(3), and is
                // compared against visagesSpawned during the next phase.
                Difficulty diff = this.level.m_46791_();
                if (diff == Difficulty.HARD) {
                    this.visagesToSpawn = 6 + this.rnd.m_188503_(3);
                } else {
                    this.visagesToSpawn = 4 + this.rnd.m_188503_(3);
                }
            }

            // After the 10-tick teleport-out animation, the heart is made immune and hidden for
            // the whole visage phase.
            if (this.attackTick >= (float)TELEPORT_OUT_ANIM_TICKS) {
                this.heart.setImmune(true);
                this.heart.setDisappeared(true);
                this.attackTick = 0.0F;
                this.phase = HeartOfEnderAttacks.ARCH_VISAGES;
            }
        }

        if (this.phase == HeartOfEnderAttacks.ARCH_VISAGES) {
            // Incremented before any check, including in the transition tick where attackTick is
            // 0, so the counter reaches 4 at attackTick 3 and visages appear at attackTick 3, 7,
            // 11 and so on, until visagesToSpawn is reached.
            this.nextVisageSpawnTick += 1.0F;
            this.heart.m_21573_().m_26573_();

            if (this.attackTick == 1.0F) {
                this.heart.triggerAnim("teleportController", "invisible_loop");
            }

            if (this.nextVisageSpawnTick >= (float)VISAGE_SPAWN_INTERVAL && this.visagesSpawned != this.visagesToSpawn) {
                this.spawnVisage();
                ++this.visagesSpawned;
                this.nextVisageSpawnTick = 0.0F;
            }

            // Relocation happens at tick 39, one tick before the heart becomes visible at 40. The
            // ambush_mob tag decides between the boss-rush anchor and the saved spawn position.
            if (attackTick == 39) {
                if (heart.m_19880_().contains("ambush_mob")){
                    this.bossRushTeleport();
                } else {
                    this.teleportToSpawnPosition();
                }
            }

            // visagesToSpawn is not reset here because TELEPORT_OUT rolls it again before the next
            // visage phase.
            if (this.attackTick >= 40.0F) {
                this.heart.setImmune(false);
                this.heart.setDisappeared(false);
                this.attackTick = 0.0F;
                this.visagesSpawned = 0;
                this.nextVisageSpawnTick = 0.0F;
                this.heart.stopTriggeredAnimation("teleportController", "invisible_loop");
                this.phase = HeartOfEnderAttacks.TELEPORT_IN;
            }
        }

        if (this.phase == HeartOfEnderAttacks.TELEPORT_IN) {
            if (this.attackTick == 1.0F) {
                // Clones need both this config flag and phase 2, which spawnClones checks itself.
                if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()){
                    this.spawnClones();
                }

                this.heart.m_5496_(DungeonsSounds.HEART_OF_ENDER_TELEPORT_OUT.get(), 3.0F, 1.0F);
                this.heart.triggerAnim("teleportController", "teleport_in");
            }

            if (this.attackTick >= (float)TELEPORT_IN_ANIM_TICKS) {
                this.attackTick = 0.0F;
                this.phase = HeartOfEnderAttacks.CRAWL3;
            }
        }

        if (this.phase == HeartOfEnderAttacks.CRAWL3) {
            if (this.attackTick < CRAWL_SHORT_TICKS && this.heart.m_21573_().m_26571_()) {
                this.swapCrawlAxis();
                this.pickNewCrawlDirection();
            }

            // Switching back to MORTARS closes the loop, so the cycle repeats for as long as the
            // goal runs.
            if (this.attackTick >= (float)CRAWL_SHORT_TICKS) {
                this.attackTick = 0.0F;
                this.heart.m_21573_().m_26573_();
                this.heart.switchTarget();
                this.phase = HeartOfEnderAttacks.MORTARS;
            }
        }

    }

    private void shootMortar() {
        // Unit direction from the heart to the target; 0.25 is added to its Y component below,
        // which tilts the shot upward.
        Vec3 look = this.target.m_20182_().m_82546_(this.heart.m_20182_()).m_82541_();
        HeartMortarEntity mortar = new HeartMortarEntity(this.level, this.heart);
        mortar.m_6027_(this.heart.m_20185_(), this.heart.m_20188_(), this.heart.m_20189_());
        mortar.m_6686_(look.f_82479_, look.f_82480_ + 0.25D, look.f_82481_, 1.0F, 50.0F);
        mortar.m_5496_(DungeonsSounds.HEART_OF_ENDER_MORTAR_SHOOT.get(), 2.0F, 1.0F);
        this.level.m_7967_(mortar);
    }

    /**
     * Example: 13 ticks / 13 mortars = 1.0 tick in phase 1, and 13 / 26 = 0.5 in phase 2.
     */
    private float getMortarInterval() {
        return MORTAR_DURATION_TICKS / (float)MORTAR_COUNT;
    }

    /**
     * Returns without moving when there is no target. Otherwise it sends the heart 6 to 10 blocks,
     * as m_216339_(6, 10) gives, along the active axis, in the positive direction when roll ≤ 0.5
     * and the negative one otherwise, at 3.5 times the Attributes.f_22279_ value.
     */
    private void pickNewCrawlDirection() {
        if (this.target == null) {
            return;
        }

        int distance = rnd.m_216339_(6, 10);
        float roll = rnd.m_188501_();
        double speed = this.heart.m_21204_().m_22185_(Attributes.f_22279_) * (double)3.5F;

        if (isGoingEastWest) {
            if (roll <= 0.5) {
                this.heart.m_21573_().m_26519_(this.heart.m_20185_() + (double)distance, this.heart.m_20186_(), this.heart.m_20189_(), speed);
            } else {
                this.heart.m_21573_().m_26519_(this.heart.m_20185_() - (double)distance, this.heart.m_20186_(), this.heart.m_20189_(), speed);
            }
        }

        if (isGoingNorthSouth) {
            if (roll <= 0.5) {
                this.heart.m_21573_().m_26519_(this.heart.m_20185_(), this.heart.m_20186_(), this.heart.m_20189_() + (double)distance, speed);
            } else {
                this.heart.m_21573_().m_26519_(this.heart.m_20185_(), this.heart.m_20186_(), this.heart.m_20189_() - (double)distance, speed);
            }
        }
    }

    /**
     * Runs only on a ServerLevel and only when no beams are held, so repeated calls within one
     * crossbeam cannot double the set. It places four beams at 0, 90, 180 and 270 degrees in the
     * XZ plane, 0.5 above the heart, and resets the rotation state.
     */
    private void spawnCrossBeams() {
        if (!(this.level instanceof ServerLevel server)) {
            return;
        }

        if (!this.spawnedBeams.isEmpty()){
            return;
        }

        Vec3 center = this.heart.m_20182_();
        double[] baseAngles = new double[]{0.0D, Math.PI / 2D, Math.PI, Math.PI * 1.5D};

        for(double baseAngle : baseAngles) {
            Vec3 dir = new Vec3(Math.cos(baseAngle), 0.0D, Math.sin(baseAngle));
            HeartLaserEntity beam = new HeartLaserEntity(DungeonsEntities.HEART_LASER.get(), this.level);
            beam.m_6034_(center.f_82479_, center.f_82480_ + 0.5D, center.f_82481_);
            beam.setOwner(this.heart);
            beam.setBeamDirection(dir);
            beam.setLifetime(CROSSBEAM_TOTAL_TICKS);
            server.m_7967_(beam);
            this.spawnedBeams.add(beam);
        }

        this.crossbeamCurrentAngleDeg = 0.0D;
        this.crossbeamRotSpeed = CROSSBEAM_INITIAL_ROT_SPEED_DEG_PER_TICK;
    }

    /**
     * Advances the shared angle by the rotation speed and, keeping each beam's 90-degree offset,
     * re-centres every beam on the heart's current position, so the cross follows the heart and
     * spins as one.
     */
    private void handleCrossbeamActive() {

        this.crossbeamCurrentAngleDeg += this.crossbeamRotSpeed;
        double rotRad = Math.toRadians(this.crossbeamCurrentAngleDeg);
        Vec3 center = this.heart.m_20182_();
        double[] baseAngles = new double[]{0.0D, Math.PI / 2D, Math.PI, Math.PI * 1.5D};

        for(int i = 0; i < this.spawnedBeams.size(); ++i) {
            HeartLaserEntity beam = this.spawnedBeams.get(i);
            double angle = baseAngles[i] + rotRad;
            Vec3 dir = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
            beam.m_6034_(center.f_82479_, center.f_82480_ + 0.5D, center.f_82481_);
            beam.setBeamDirection(dir);
        }
    }

    /**
     * Chooses a point in the square zone around the target (or around the heart when there is
     * none) and redraws while the point falls inside the inner square, so visages do not spawn
     * right on top of the target. Its Y comes from findGround, searching from the heart's height
     * with a limit of 200.
     */
    private void spawnVisage() {
        AABB targetZone;
        AABB innerZone;
        if (this.target == null) {
            targetZone = (new AABB(this.heart.m_20182_(), this.heart.m_20182_())).m_82400_((double)8.0F);
            innerZone = (new AABB(this.heart.m_20182_(), this.heart.m_20182_())).m_82400_((double)3.0F);
        } else {
            targetZone = (new AABB(this.target.m_20182_(), this.target.m_20182_())).m_82400_((double)8.0F);
            innerZone = (new AABB(this.target.m_20182_(), this.target.m_20182_())).m_82400_((double)3.0F);
        }

        ArchVisageEntity visage = new ArchVisageEntity(DungeonsEntities.ARCH_VISAGE.get(), this.level);

        double x;
        double z;
        do {
            x = Mth.m_14139_(this.rnd.m_188500_(), targetZone.f_82288_, targetZone.f_82291_);
            z = Mth.m_14139_(this.rnd.m_188500_(), targetZone.f_82290_, targetZone.f_82293_);
        } while(this.target != null && innerZone.m_82393_(x, this.target.m_20186_(), z));

        double y = DungeonsUtilities.findGround(this.level, x, this.heart.m_20186_(), z, 200);
        visage.m_6027_(x, y, z);
        if (this.target != null) {
            double dx = this.target.m_20185_() - x;
            double dz = this.target.m_20189_() - z;
            // The angle is converted from radians to degrees and shifted by 90 degrees; the same
            // yaw is applied to the body and head fields so the visage faces the target as it
            // spawns.
            float yaw = (float)(Mth.m_14136_(dz, dx) * (double)(180F / (float)Math.PI)) - 90.0F;
            visage.m_146922_(yaw);
            visage.m_5616_(yaw);
            visage.f_20883_ = yaw;
        }

        this.level.m_7967_(visage);
    }

    /**
     * Makes up to 15 attempts at an offset within ±8 blocks of the target or heart, skipping
     * offsets where both X and Z lie within 1.5 blocks. The first attempt where the entity type
     * creates an instance spawns it, facing the target or heart, and the method returns.
     */
    private void spawnSingleVisage() {
        if (!(this.level instanceof ServerLevel server)) {
            return;
        }

        Vec3 tpos = (this.target != null) ? this.target.m_20182_() : this.heart.m_20182_();

        for(int attempt = 0; attempt < 15; ++attempt) {
            double rx = (this.rnd.m_188500_() - (double)0.5F) * (double)16.0F;
            double rz = (this.rnd.m_188500_() - (double)0.5F) * (double)16.0F;
            double x = tpos.f_82479_ + rx;
            double z = tpos.f_82481_ + rz;
            if (!(Math.abs(x - tpos.f_82479_) <= (double)1.5F) || !(Math.abs(z - tpos.f_82481_) <= (double)1.5F)) {
                double y = DungeonsUtilities.findGround(this.level, Math.floor(x), this.heart.m_20186_(), Math.floor(z), 25);
                Vec3 candidate = new Vec3(x, y, z);

                ArchVisageEntity visage = DungeonsEntities.ARCH_VISAGE.get().m_20615_(server);
                if (visage != null) {
                    if (this.target != null) {
                        visage.m_21391_(this.target, 30.0F, 30.0F);
                    } else {
                        visage.m_21391_(this.heart, 30.0F, 30.0F);
                    }

                    server.m_7967_(visage);
                    return;
                }
            }
        }

    }

    /**
     * Acts only in phase 2. It places three clones 10 blocks toward +X, −X and −Z from the heart,
     * all at the ground height of the heart's own column, gives them the heart's current target,
     * and tags each with the heart's m_20148_ value so they are linked to this heart.
     */
    private void spawnClones(){
        if (this.heart.isPhase2()){
            double x = this.heart.m_20185_();
            double z = this.heart.m_20189_();
            int groundY = this.level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
            Vec3 pos1 = new Vec3(x + 10, groundY, z);
            Vec3 pos2 = new Vec3(x - 10, groundY, z);
            Vec3 pos3 = new Vec3(x, groundY, z - 10);

            HeartOfCloneEntity clone1 = new HeartOfCloneEntity(DungeonsEntities.HEART_OF_CLONE.get(), this.level);
            HeartOfCloneEntity clone2 = new HeartOfCloneEntity(DungeonsEntities.HEART_OF_CLONE.get(), this.level);
            HeartOfCloneEntity clone3 = new HeartOfCloneEntity(DungeonsEntities.HEART_OF_CLONE.get(), this.level);

            clone1.m_20219_(pos1);
            clone2.m_20219_(pos2);
            clone3.m_20219_(pos3);

            clone1.m_6710_(this.heart.m_5448_());
            clone2.m_6710_(this.heart.m_5448_());
            clone3.m_6710_(this.heart.m_5448_());

            clone1.m_19880_().add("minecraftdungeons:spawned_by_heart_of_ender_" + this.heart.m_20148_());
            clone2.m_19880_().add("minecraftdungeons:spawned_by_heart_of_ender_" + this.heart.m_20148_());
            clone3.m_19880_().add("minecraftdungeons:spawned_by_heart_of_ender_" + this.heart.m_20148_());

            this.level.m_7967_(clone1);
            this.level.m_7967_(clone2);
            this.level.m_7967_(clone3);

            this.canSpawnClones = false;
        }
    }
    /**
     * Flips the axis while keeping the two flags opposite; it runs before every new crawl leg, so
     * consecutive legs alternate between the X and Z axes.
     */
    private void swapCrawlAxis() {
        boolean oldNorthSouth = this.isGoingNorthSouth;
        this.isGoingNorthSouth = !oldNorthSouth;
        this.isGoingEastWest = oldNorthSouth;
    }

    /**
     * Looks within a 100-block expansion of the heart's bounds for AbstractDungeonsBossEntity
     * instances that are AmbushLightEntity with isBossRush set, and moves the heart to the first
     * match's X and Z at MOTION_BLOCKING height. With no match the heart stays where it is and the
     * tether is unchanged.
     */
    private void bossRushTeleport() {
        List<AbstractDungeonsBossEntity> bossRushes = this.level.m_6443_(AbstractDungeonsBossEntity.class, this.heart.m_20191_().m_82400_(100), (e) ->
                e instanceof AmbushLightEntity ambushLight && ambushLight.isBossRush());
        if (bossRushes.isEmpty()){
            return;
        }
        AbstractDungeonsBossEntity bossRush = bossRushes.get(0);
        Vec3 pos = bossRush.m_20182_();
        int groundY = this.level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82481_));
        Vec3 finalPos = new Vec3(pos.f_82479_, groundY, pos.f_82481_);
        this.heart.m_20219_(finalPos);
        this.teleportPositionTether = finalPos;
    }

    private void teleportToSpawnPosition(){
        this.heart.m_20219_(this.heart.getSavedSpawnPositon());
    }

    /**
     * False for a null target or one that fails m_6084_; a Player also fails if either m_7500_ or
     * m_5833_ is true; any other living entity passes.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player) {
                return !player.m_7500_() && !player.m_5833_();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The declared order follows the main cycle, but MORTARS can jump straight to CROSSBEAM and
     * CROSSBEAM straight to TELEPORT_OUT, which skips CRAWL1 or CRAWL2.
     */
    private enum HeartOfEnderAttacks {
        MORTARS,
        CRAWL1,
        CROSSBEAM,
        CRAWL2,
        TELEPORT_OUT,
        ARCH_VISAGES,
        TELEPORT_IN,
        CRAWL3;
    }

    private HeartOfEnderAttacks phase = HeartOfEnderAttacks.MORTARS;
    /**
     * A float, but it only ever grows by 1 from 0, so the exact comparisons against integer tick
     * counts, such as == 1.0F and == 39, match reliably.
     */
    private float attackTick = 0.0F;
}
