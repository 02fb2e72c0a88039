/*
 * Drives a boss golem's ground-slam attack as a goal. Four slam zones sit around the golem
 * relative to its facing. The start check allows a slam only when the current target stands within
 * AOE_RADIUS, measured horizontally, of the center of a zone whose arm is active; the start step
 * then picks the nearest such zone and plays its animation and sound. Each tick advances
 * attackTick, and impacts on ticks IMPACT_TICK and IMPACT_TICK + 1 spawn ground particles, an
 * area-of-effect entity, and damage with knockback. The goal runs until ANIM_TICKS, or ends at
 * once if no zone qualified, and the stop step clears the shared slam state.
 */
package net.solvevio.minecraftdungeons.entity.ai.post_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TempestGolemSlamAttackGoal extends Goal {
    /**
     * Radius in blocks shared by the start check, the zone choice, the damage box and the spawned
     * area entity; each distance test compares squared values against 16.0.
     */
    private static final double AOE_RADIUS = 4.0;
    /**
     * Ticks after the start at which the first impact lands; a second impact follows one tick
     * later.
     */
    private static final int IMPACT_TICK = 12;
    /**
     * The goal keeps running until attackTick reaches this value, so the animation gets 40 ticks
     * even though the impacts end at tick 13.
     */
    private static final int ANIM_TICKS = 40;
    private static final boolean DEBUG_PARTICLES = false;

    private final TempestGolemEntity golem;
    /**
     * Set only when the start step found a qualifying zone; without it the tick step does nothing
     * and the continue check fails.
     */
    private boolean isSlamming = false;
    private int attackTick = 0;
    /**
     * The zone chosen for the current slam; null outside a slam, which makes performSlam return at
     * once.
     */
    private SlamType slamType;

    private enum SlamType {
        FRONT_LEFT,
        FRONT_RIGHT,
        BACK_LEFT,
        BACK_RIGHT
    }

    public TempestGolemSlamAttackGoal(TempestGolemEntity golem) {
        this.golem = golem;
        // Only the look flag is claimed, so a goal using movement flags can still run during the
        // slam.
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (isSlamming) return false;
        if (golem.isStunned()) return false;
        if (golem.m_5803_()) return false;
        LivingEntity target = golem.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        // Besides needing a live target, two further golem checks must pass before any zone is
        // tested.
        if (!golem.m_6779_(target)) return false;

        // Same zone radius you use for damage
        double r2 = AOE_RADIUS * AOE_RADIUS;
        // Zones of deactivated arms are skipped, so with both arms off this loop never finds a
        // zone and the method returns false.
        for (SlamType t : SlamType.values()) {
            if (!isArmActiveForSlam(t)) continue;
            Vec3 center = computeSlamCenter(golem, t);
            double dx = target.m_20185_() - center.f_82479_;
            double dz = target.m_20189_() - center.f_82481_;
            // Only horizontal distance counts; the snapped ground height of the center is ignored,
            // so a target high above a zone still qualifies.
            if (dx*dx + dz*dz <= r2) {
                // Target is inside a live slam zone — allow slam
                return true;
            }
        }
        return false; // target not inside any live zone -> don't slam
    }

    @Override
    public void m_8056_() {
        attackTick = 0;
        LivingEntity target = golem.m_5448_();
        if (target == null || !target.m_6084_()) {
            isSlamming = false;
            return;
        }

        // The target may have moved since the start check, so the zone is chosen again; a null
        // result leaves isSlamming false, and the continue check then ends the goal at once.
        slamType = chooseBestActiveSlamTypeForTarget(target);
        if (slamType == null) {
            isSlamming = false;
            return;
        }

        triggerAnimationForType(slamType);
        golem.m_5496_(DungeonsSounds.TEMPEST_GOLEM_ATTACK.get(), 2.0f, 1.0f);
        isSlamming = true;
    }

    @Override
    public void m_8037_() {
        if (!isSlamming) return;
        attackTick++;

        // On ticks 12 and 13 performSlam runs twice in a row, and each call spawns its own area
        // entity and deals 28 damage to every target it finds.
        if (attackTick == IMPACT_TICK) {
            performSlam();
        }

        if (attackTick == IMPACT_TICK + 1){
            performSlam();
        }
    }

    @Override
    public boolean m_8045_() {
        return isSlamming && attackTick < ANIM_TICKS;
    }

    @Override
    public void m_8041_() {
        // Resetting all three fields lets a later start check accept a new slam and keeps
        // performSlam inert until a zone is chosen again.
        isSlamming = false;
        slamType = null;
        attackTick = 0;
    }

    /**
     * Applies the same zone test as the start check, but to every living entity other than the
     * golem within 30 blocks of its box, returning true on the first hit.
     */
    private boolean hasAnyTargetInsideAnyActiveZone() {
        // Cheap filter; tune as needed
        List<LivingEntity> candidates = golem.m_9236_().m_6443_(
                LivingEntity.class,
                golem.m_20191_().m_82400_(30.0),
                e -> e.m_6084_() && e != golem
        );

        double r2 = AOE_RADIUS * AOE_RADIUS;

        for (SlamType t : SlamType.values()) {
            if (!isArmActiveForSlam(t)) continue;
            Vec3 center = computeSlamCenter(golem, t);
            for (LivingEntity e : candidates) {
                double dx = e.m_20185_() - center.f_82479_;
                double dz = e.m_20189_() - center.f_82481_;
                if (dx * dx + dz * dz <= r2) return true;
            }
        }
        return false;
    }

    private SlamType chooseBestActiveSlamTypeForTarget(LivingEntity target) {
        double bestDist = Double.POSITIVE_INFINITY;
        SlamType best = null;
        double r2 = AOE_RADIUS * AOE_RADIUS;

        for (SlamType t : SlamType.values()) {
            if (!isArmActiveForSlam(t)) continue;
            Vec3 center = computeSlamCenter(golem, t);
            double dx = target.m_20185_() - center.f_82479_;
            double dz = target.m_20189_() - center.f_82481_;
            double d2 = dx*dx + dz*dz; // world-units^2

            // The strict comparison keeps the earlier zone in enum order on ties, e.g. FRONT_LEFT
            // over FRONT_RIGHT when both are 9 squared blocks away.
            if (d2 <= r2 && d2 < bestDist) {
                bestDist = d2;
                best = t;
            }
        }

        // If nothing qualified, return null so we DON'T start the goal.
        return best;
    }

    private boolean isArmActiveForSlam(SlamType type) {
        return switch (type) {
            // Each arm's flag gates two zones: FRONT_RIGHT and BACK_LEFT follow the left arm,
            // while FRONT_LEFT and BACK_RIGHT follow the right arm.
            case FRONT_RIGHT, BACK_LEFT -> !golem.isLeftArmDeactivated();
            case FRONT_LEFT, BACK_RIGHT -> !golem.isRightArmDeactivated();
        };
    }

    private void triggerAnimationForType(SlamType type) {
        switch (type) {
            case FRONT_RIGHT -> golem.triggerAnim("attack_controller", "slam_front_right");
            case BACK_LEFT -> golem.triggerAnim("attack_controller", "slam_back_left");
            case FRONT_LEFT -> golem.triggerAnim("attack_controller", "slam_front_left");
            case BACK_RIGHT -> golem.triggerAnim("attack_controller", "slam_back_right");
        }
    }

    private void performSlam() {
        if (slamType == null) return;

        Level level = golem.m_9236_();
        Vec3 slamCenter = computeSlamCenter(golem, slamType);

        if (level instanceof ServerLevel server) {
            // Block under feet
            BlockPos groundPos = BlockPos.m_274561_(slamCenter.f_82479_, slamCenter.f_82480_ - 1, slamCenter.f_82481_);
            BlockState state = server.m_8055_(groundPos);
            // An air block under the center produces no particles, but the damage step below still
            // runs.
            if (!state.m_60795_()) {
                server.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, state),
                    slamCenter.f_82479_, slamCenter.f_82480_, slamCenter.f_82481_,
                    40, 1.0, 0.2, 1.0, 0.15 // ✨ particle count
                );
            }
        }

        // The search box is a cube reaching 4 blocks each way from the center, so entities near
        // its corners, up to about 5.7 blocks away horizontally, are hit, unlike in the circular
        // start check.
        AABB area = new AABB(slamCenter, slamCenter).m_82400_(AOE_RADIUS);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, entity ->
            entity.m_6084_() && entity != golem && !golem.m_7307_(entity) && !entity.m_19880_().contains("spawned_by_wind_pillar")
        );

        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        // This mirrors the target filter, except that the ally check is asked of each entity about
        // the golem rather than of the golem about the entity.
        excludedEntities.add(entity -> entity == golem || entity.m_7307_(golem) || entity.m_19880_().contains("spawned_by_wind_pillar"));
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, (float) AOE_RADIUS, 0xFF00FB, 20, 28.0, this.golem, excludedEntities);
        aoe.m_20219_(slamCenter);
        level.m_7967_(aoe);

        for (LivingEntity entity : targets) {
            double dx = entity.m_20185_() - slamCenter.f_82479_;
            double dz = entity.m_20189_() - slamCenter.f_82481_;
            entity.m_6469_(level.m_269111_().m_269333_(golem), 28.0f);
            // Applies strength 2.0 with the negated horizontal offset from the slam center; an
            // entity exactly at the center gets a zero offset.
            entity.m_147240_(2.0, -dx, -dz);
        }
    }

    /**
     * Turns a zone's fixed local offsets into world coordinates using the golem's current yaw,
     * then drops the point onto the heightmap surface, so zones move and turn with the golem.
     */
    private static Vec3 computeSlamCenter(TempestGolemEntity g, SlamType t) {
        // Define each arm’s side offset (local X) and forward offset (local Z, negative = behind)
        // Units: blocks. Tune to match your model.
        double side;
        double forward;
        switch (t) {
            case FRONT_RIGHT -> { side = -7; forward = -7; }
            case BACK_LEFT    -> { side = -10; forward = -3; }
            case FRONT_LEFT  -> { side = 7;  forward = -7; }
            default        -> { side = 10; forward = -3; }
        }

        // Convert Minecraft yaw (0=south(+Z), 90=west(-X)) into a forward unit
        // Side axis: (cos(yaw), 0, sin(yaw))
        float yawRad = g.m_146908_() * 0.017453292F;
        // With yaw 0 the forward vector is (0, 1) and the side vector is (1, 0) in x, z, so
        // FRONT_RIGHT (side -7, forward -7) lands at golem x - 7, z - 7. Every forward value is
        // negative, so all four centers lie behind the facing direction.
        double fx = -Math.sin(yawRad);
        double fz =  Math.cos(yawRad);
        double rx =  Math.cos(yawRad);
        double rz =  Math.sin(yawRad);

        double x = g.m_20185_() + (fx * forward + rx * side);
        double z = g.m_20189_() + (fz * forward + rz * side);

        // Snap Y to the ground using heightmap so we match whatever floor is under the arm
        Level lvl = g.m_9236_();
        int ix = Mth.m_14107_(x);
        int iz = Mth.m_14107_(z);
        // The heightmap is read at the floored column; for example, x = -2.3 uses column -3.
        int groundY = lvl.m_6924_(Heightmap.Types.MOTION_BLOCKING, ix, iz);
        return new Vec3(x, groundY, z);
    }

    // --- Optional debug: draw all four zones on the server ---
    public static void debugDrawZones(ServerLevel server, TempestGolemEntity g) {
        // Draws every zone regardless of whether its arm is active.
        for (SlamType t : SlamType.values()) {
            Vec3 c = computeSlamCenter(g, t);
            drawRing(server, c, AOE_RADIUS);
        }
    }

    private static void drawRing(ServerLevel server, Vec3 center, double r) {
        int points = 24;
        for (int i = 0; i < points; i++) {
            // With 24 points the ring steps in 15-degree increments; with r = 4, each point lies 4
            // blocks from the center and 0.05 above its ground height.
            double a = (Math.PI * 2.0) * i / points;
            double px = center.f_82479_ + Math.cos(a) * r;
            double pz = center.f_82481_ + Math.sin(a) * r;
            server.m_8767_(ParticleTypes.f_123745_, px, center.f_82480_ + 0.05, pz, 1, 0, 0, 0, 0);
        }
        // Center marker
        server.m_8767_(ParticleTypes.f_123746_, center.f_82479_, center.f_82480_ + 0.1, center.f_82481_, 1, 0, 0, 0, 0);
    }
}
