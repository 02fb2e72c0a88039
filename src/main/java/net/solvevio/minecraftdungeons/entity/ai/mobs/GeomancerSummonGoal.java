/*
 * Runs a geomancer's wall-summoning cycle as a staged state machine in m_8037_. A 15-tick windup
 * leads to the summon, then to 40 ticks of fleeFromTarget, and a new windup starts once cooldown
 * has run out while a target remains. executeSummon chooses stone or explosive walls by a random
 * boolean; the choice is forced to explosive when the ratio m_21223_/m_21233_ is at or below 0.25.
 * Each pattern method builds block positions around the target and passes them to trySummonWall.
 * trySummonWall only acts on a ServerLevel and places each wall at the height that
 * DungeonsUtilities.findGround returns.
 */
package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.ExplosiveWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.StoneWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.GeomancerEntity;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.phys.Vec3;

public class GeomancerSummonGoal extends Goal {
    private final GeomancerEntity geomancer;
    private final RandomSource random;
    /**
     * Ticks until another summon may begin. It is decremented at the top of every m_8037_ call, so
     * it runs down during the flee stage too. With both values at 40, cooldown reaches 0 on the
     * same tick that fleeTicks does, and the next windup begins on the following tick.
     */
    private int cooldown;
    private int summonDelayTicks;
    private int fleeTicks;
    private boolean isSummoning;

    private long lastRandomDirTime = 0;
    private Vec3 currentRandomDir = null;

    private static final int STONE_WALL_COOLDOWN = 40;
    private static final int EXPLOSIVE_WALL_COOLDOWN = 40;
    private static final int SUMMON_DELAY_TICKS = 15; // 15 ticks ~(0.75s)
    private static final int FLEE_DURATION_TICKS = 40;
    private static final boolean ENABLE_DESPERATION_MODE = true;

    public GeomancerSummonGoal(GeomancerEntity geomancer) {
        this.geomancer = geomancer;
        this.random = geomancer.m_217043_();
    }

    @Override
    public boolean m_8036_() {
        return geomancer.m_5448_() != null;
    }

    /**
     * Starts the windup at once if cooldown has expired; otherwise m_8037_ starts it when cooldown
     * reaches 0.
     */
    @Override
    public void m_8056_() {
        if (cooldown <= 0) {
            beginSummon();
        }
    }

    private void beginSummon() {
        isSummoning = true;
        summonDelayTicks = SUMMON_DELAY_TICKS;

        geomancer.m_21573_().m_26573_();
        LivingEntity target = geomancer.m_5448_();
        if (target != null) {
            geomancer.m_21391_(target, 360.0F, 360.0F);
        }

        geomancer.triggerAnim("attackController", "geomancer_attack");
    }

    @Override
    public void m_8037_() {
        if (cooldown > 0) {
            cooldown--;
        }

        // Order matters: the windup takes precedence over fleeing, and fleeing over starting a new
        // summon, so only one stage acts per tick.
        if (isSummoning) {
            summonDelayTicks--;
            // With SUMMON_DELAY_TICKS at 15, the walls appear on the 15th m_8037_ call after
            // beginSummon.
            if (summonDelayTicks <= 0) {
                executeSummon();
                isSummoning = false;
                fleeTicks = FLEE_DURATION_TICKS;
            }
        } else if (fleeTicks > 0) {
            fleeTicks--;
            fleeFromTarget();
        } else if (cooldown <= 0 && geomancer.m_5448_() != null) {
            beginSummon();
        }
    }

    @Override
    public boolean m_8045_() {
        // Stays active while any stage is pending; once the windup, flee and cooldown are all
        // finished the goal stops, and m_8036_ decides whether it runs again.
        return isSummoning || fleeTicks > 0 || cooldown > 0;
    }

    @Override
    public void m_8041_() {
        // Drops any windup or flee in progress but keeps cooldown, so a restart before cooldown
        // expires waits in m_8037_ until it reaches 0.
        isSummoning = false;
        fleeTicks = 0;
    }

    private void executeSummon() {
        LivingEntity target = geomancer.m_5448_();
        if (target == null) return;

        // For example, 5 over 20 gives 0.25, which turns on desperation below; a ratio of 0.3 does
        // not.
        double hpPercent = geomancer.m_21223_() / geomancer.m_21233_();

        boolean desperation = ENABLE_DESPERATION_MODE && hpPercent <= 0.25;
        // Desperation always takes the explosive branch; otherwise a boolean from random.m_188499_
        // decides.
        boolean useExplosive = desperation || random.m_188499_();

        if (useExplosive) {
            doExplosiveSummon(target, hpPercent, desperation);
            cooldown = EXPLOSIVE_WALL_COOLDOWN;
        } else {
            doStoneSummon(target, desperation);
            cooldown = STONE_WALL_COOLDOWN;
        }
    }

    private void doStoneSummon(LivingEntity target, boolean desperation) {
        // Stone patterns can still produce explosive walls, but only in desperation and then only
        // on a further coin flip.
        boolean makeExplosive = desperation && random.m_188499_();

        if (random.m_188499_()) {
            summonDirectionalWall(target, makeExplosive);
        } else {
            summonZoneWalls(target, makeExplosive);
        }
    }

    private void summonDirectionalWall(LivingEntity target, boolean explosive) {
        BlockPos center = BlockPos.m_274446_(target.m_20182_());
        // The facing is reduced to a Direction built from the first and third components of
        // m_20154_, with the second component passed as 0.
        Direction facing = Direction.m_122372_(target.m_20154_().f_82479_, 0, target.m_20154_().f_82481_);

        // Any facing other than NORTH or SOUTH lays the row along NORTH, so the row always crosses
        // the facing axis.
        Direction perpendicular = (facing == Direction.NORTH || facing == Direction.SOUTH) ?
                Direction.EAST : Direction.NORTH;

        BlockPos front = center.m_5484_(facing, 3);
        // The row starts 3 steps ahead of the target, is shifted by -4 along the perpendicular,
        // and the loop then steps 0 through 7 from that point, giving eight positions.
        BlockPos start = front.m_5484_(perpendicular, -4);

        for(var i = 0; i < 8; i++) {
            BlockPos pos = start.m_5484_(perpendicular, i);
            trySummonWall(pos, explosive);
        }
    }

    private void summonZoneWalls(LivingEntity target, boolean explosive) {
        BlockPos center = BlockPos.m_274446_(target.m_20182_());
        List<BlockPos> candidates = new ArrayList<>();

        // The 5x5 square around the target, minus its centre, gives 24 candidates; the shuffle
        // uses a Random seeded from the mob's RandomSource.
        for(int x = -2; x <= 2; x++) {
            for(int z = -2; z <= 2; z++) {
                if (x != 0 || z != 0) {
                    candidates.add(center.m_7918_(x, 0, z));
                }
            }
        }

        Collections.shuffle(candidates, new Random(random.m_188505_()));

        int count = 3 + random.m_188503_(3);
        // The bound on candidates.size() keeps the loop inside the 24 positions whatever count is
        // drawn.
        for(var i = 0; i < count && i < candidates.size(); i++) {
            trySummonWall(candidates.get(i), explosive);
        }
    }

    private void doExplosiveSummon(LivingEntity target, double hpPercent, boolean desperation) {
        if (random.m_188499_()) {
            summonExplosiveRandom(target, hpPercent);
        } else {
            summonExplosiveEdges(target, desperation);
        }
    }

    private void summonExplosiveRandom(LivingEntity target, double hpPercent) {
        BlockPos center = BlockPos.m_274446_(target.m_20182_());
        List<BlockPos> candidates = new ArrayList<>();

        for(int x = -2; x <= 2; x++) {
            for(int z = -2; z <= 2; z++) {
                if (x != 0 || z != 0) {
                    candidates.add(center.m_7918_(x, 0, z));
                }
            }
        }

        Collections.shuffle(candidates, new Random(random.m_188505_()));

        // Two explosive walls at a ratio of 0.5 or below, otherwise one; for example, 0.6 gives 1
        // and 0.5 gives 2.
        int count = hpPercent <= 0.5 ? 2 : 1;
        for(var i = 0; i < count && i < candidates.size(); i++) {
            trySummonWall(candidates.get(i), true);
        }
    }

    private void summonExplosiveEdges(LivingEntity target, boolean desperation) {
        BlockPos center = BlockPos.m_274446_(target.m_20182_());

        // Four offsets, each 2 out on either the first or the third coordinate, so the diagonal
        // corners stay open.
        int[][] edges = {
                {-2, 0}, {2, 0}, {0, -2}, {0, 2}
        };

        for (int[] e : edges) {
            trySummonWall(center.m_7918_(e[0], 0, e[1]), true);
        }
    }

    private void summonEncasingCage(LivingEntity target) {
        BlockPos center = BlockPos.m_274446_(target.m_20182_());

        for(int x = -3; x <= 3; x++) {
            for(int z = -3; z <= 3; z++) {
                if (Math.abs(x) == 3 || Math.abs(z) == 3) {
                    trySummonWall(center.m_7918_(x, 0, z), true);
                }
            }
        }
    }

    private void trySummonWall(BlockPos pos, boolean explosive) {
        // Creating and adding the wall both need a ServerLevel; on any other level nothing is
        // created.
        if (!(geomancer.m_9236_() instanceof ServerLevel serverLevel)) return;

        Entity wall = explosive ?
                DungeonsEntities.EXPLOSIVE_WALL.get().m_20615_(serverLevel) :
                DungeonsEntities.STONE_WALL.get().m_20615_(serverLevel);

        // The ground search starts from the candidate block with a limit of 25. The wall is then
        // centred in the block with +0.5 on the first and third coordinates and takes the returned
        // height.
        double y = DungeonsUtilities.findGround(geomancer.m_9236_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 25);

        if (wall != null) {
            wall.m_7678_(pos.m_123341_() + 0.5, y, pos.m_123343_() + 0.5, 180.0F, 0.0F);

            // Each subclass is checked separately, so whichever type was created receives the
            // geomancer through setOwner.
            if (wall instanceof ExplosiveWallEntity exp) {
                exp.setOwner(geomancer);
            }
            if (wall instanceof StoneWallEntity st) {
                st.setOwner(geomancer);
            }

            serverLevel.m_7967_(wall);
        }
    }

    private void fleeFromTarget() {
        LivingEntity target = geomancer.m_5448_();
        if (target == null) return;

        double dist = geomancer.m_20270_(target);

        Vec3 geomancerPos = geomancer.m_20182_();
        Vec3 dest;
        // Within 5 of the target, the destination is 6.0 out from the geomancer on the side away
        // from the target. Beyond 5, it paths toward the target itself, so the geomancer keeps
        // moving around that distance.
        if (dist <= 5.0) {
            Vec3 away = geomancerPos.m_82546_(target.m_20182_()).m_82541_().m_82490_(6.0);
            dest = geomancerPos.m_82549_(away);
        } else {
            dest = target.m_20182_();
        }

        // Only a GroundPathNavigation receives the destination, at speed 1.2; the look call below
        // runs in either case.
        if (geomancer.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.2);
        }

        geomancer.m_21563_().m_24946_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
    }
}
