/*
 * Moves a WraithEntity through a fixed attack loop while it has a valid target. It summons a 3 by
 * 3 patch of IceBouquetEntity under the target, vanishes, reappears near the target, then holds
 * its distance for a random wait before repeating. m_8037_ checks the states in consecutive if
 * blocks that share attackTick. A state that ends on a tick therefore hands over to the next state
 * within the same call, except that the wait period returns to FIRES on the following call. State
 * and counters persist across runs of the goal.
 */
package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.IceBouquetEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.WraithEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WraithAttackGoal extends Goal {
    private WraithEntity wraith;
    private LivingEntity target;
    private Level level;
    private RandomSource random;
    /**
     * attackTick counts ticks within the current state and restarts at 0 on each transition.
     * waitPeriod is drawn anew at the start of each wait.
     */
    private int attackTick = 0;
    private int waitPeriod;
    /**
     * FIRES spawns the fires on tick 9 and ends on tick 25. Teleport out lasts 12 ticks and moves
     * the wraith on its last tick, and teleport in lasts 20. Because of the same-call handover,
     * the teleport lands on call 36 of a loop and the wait starts on call 55.
     */
    private static final int SUMMON_DELAY = 9;
    private static final int FIRES_ANIM_TIME = 25;
    private static final int TELEPORT_OUT_ANIM_TIME = 12;
    private static final int TELEPORT_IN_ANIM_TIME = 20;

    private enum WraithStates {
        FIRES,
        TELEPORT_OUT,
        TELEPORT_IN,
        WAIT_PERIOD
    }

    private WraithStates state = WraithStates.FIRES;

    public WraithAttackGoal(WraithEntity wraith) {
        this.wraith = wraith;
        this.level = wraith.m_9236_();
        this.random = wraith.m_217043_();

        // Claims both MOVE and LOOK, since the wait period drives navigation.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity candidate = wraith.m_5448_();
        if (candidate != null && candidate.m_6084_()) {
            if (candidate instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                return false;
            }
            target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = wraith.m_5448_();
        return isTargetValid(t);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        LivingEntity t = wraith.m_5448_();
        if (isTargetValid(t)) target = t;
        // Look control is pointed at target on every tick, in every state.
        wraith.m_21563_().m_148051_(target);


        if (state == WraithStates.FIRES) {
            attackTick++;
            if (attackTick == 1) {
                wraith.triggerAnim("attackController", "summon_fires");
                wraith.m_5496_(DungeonsSounds.WRAITH_ATTACK.get(), 2, 1);
            }
            if (attackTick == SUMMON_DELAY) {
                spawnFires();
            }
            if (attackTick == FIRES_ANIM_TIME) {
                wraith.stopTriggeredAnimation("attackController", "summon_fires");
                attackTick = 0;
                state = WraithStates.TELEPORT_OUT;
            }
        }

        if (state == WraithStates.TELEPORT_OUT) {
            attackTick++;
            if (attackTick == 1) {
                wraith.triggerAnim("attackController", "teleport_out");
            }
            if (attackTick == TELEPORT_OUT_ANIM_TIME) {
                wraith.stopTriggeredAnimation("attackController", "teleport_out");
                teleportToRandomSpot();
                attackTick = 0;
                state = WraithStates.TELEPORT_IN;
            }
        }

        if (state == WraithStates.TELEPORT_IN) {
            attackTick++;
            if (attackTick == 1) {
                wraith.triggerAnim("attackController", "teleport_in");
            }
            if (attackTick == TELEPORT_IN_ANIM_TIME) {
                wraith.stopTriggeredAnimation("attackController", "teleport_in");
                attackTick = 0;
                state = WraithStates.WAIT_PERIOD;
            }
        }

        if (state == WraithStates.WAIT_PERIOD) {
            // The square root of m_20280_ is compared with 4 and 7. Closer than 4 moves the wraith
            // away, farther than 7 moves it toward the target, and in between no new path is
            // issued.
            double distSq = wraith.m_20280_(target);
            double dist = Math.sqrt(distSq);
            attackTick++;
            if (attackTick == 1) {
                // waitPeriod is drawn on the first tick of the wait using m_216339_(20, 40).
                // Movement runs only from tick 2 up to waitPeriod - 1, and the state ends on the
                // first tick at or past waitPeriod.
                waitPeriod = random.m_216339_(20,40);
            }
            if (attackTick > 1 && attackTick < waitPeriod) {
                if (dist < 4) {
                    moveAwayFromTarget();
                }
                if (dist > 7) {
                    moveTowardTarget();
                }
            }
            if (attackTick >= waitPeriod) {
                attackTick = 0;
                // The FIRES block sits above this one, so the new cycle starts on the next call.
                state = WraithStates.FIRES;
            }
        }


    }

    private void spawnFires() {
        // pos is read once, so the grid is centred on where the target stood when spawnFires ran.
        // All nine fires share one Y found from the target's position and cover X and Z offsets of
        // -1, 0 and +1.
        Vec3 pos = target.m_20182_();
        double y = DungeonsUtilities.findGround(level, target.m_20185_(), target.m_20186_(), target.m_20189_(), 25);
        wraith.m_5496_(DungeonsSounds.WRAITH_FIRE_SPAWN.get(), 2, 1);
        wraith.m_5496_(DungeonsSounds.WRAITH_FIRE_SPAWN.get(), 2, 1);

        for (int i = -1; i <= 1; i++) {
            IceBouquetEntity fire = new IceBouquetEntity(level, wraith);
            fire.m_6027_(pos.f_82479_ + i, y, pos.f_82481_);
            level.m_7967_(fire);
        }
        for (int i = -1; i <= 1; i++) {
            IceBouquetEntity fire = new IceBouquetEntity(level, wraith);
            fire.m_6027_(pos.f_82479_ + i, y, pos.f_82481_ - 1);
            level.m_7967_(fire);
        }
        for (int i = -1; i <= 1; i++) {
            IceBouquetEntity fire = new IceBouquetEntity(level, wraith);
            fire.m_6027_(pos.f_82479_ + i, y, pos.f_82481_ + 1);
            level.m_7967_(fire);
        }
    }

    private void teleportToRandomSpot() {
        double radius = 3.0D;
        // The destination is picked within ±3 of the target in X and Z. findGround, however,
        // starts from the wraith's own Y with 25, not the target's Y.
        AABB area = new AABB(target.m_20185_() - radius, target.m_20186_(), target.m_20189_() - radius, target.m_20185_() + radius, target.m_20186_(), target.m_20189_() + radius);
        double minX = area.f_82288_;
        double maxX = area.f_82291_;
        double minZ = area.f_82290_;
        double maxZ = area.f_82293_;

        double spawnX = Mth.m_14139_(random.m_188500_(), minX, maxX);
        double spawnZ = Mth.m_14139_(random.m_188500_(), minZ, maxZ);
        double groundY = DungeonsUtilities.findGround(level, spawnX, wraith.m_20186_(), spawnZ, 25);

        wraith.m_5496_(DungeonsSounds.WRAITH_TELEPORT.get(), 2, 1);
        wraith.m_6027_(spawnX, groundY, spawnZ);
    }

    private void moveTowardTarget() {
        // Paths directly to the target entity at speed 1.
        wraith.m_21573_().m_5624_(target, 1);
    }

    private void moveAwayFromTarget() {
        // Builds a destination from the wraith and target positions with factor 8 and paths there
        // at speed 1.0. It is recomputed on every wait tick that qualifies.
        Vec3 away = wraith.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        Vec3 dest = wraith.m_20182_().m_82549_(away.m_82490_(8));
        this.wraith.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.0D);
    }

    private boolean isTargetValid(LivingEntity target) {
        // Applies the same checks as m_8036_ but does not assign target.
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                return false;
            }
            return true;
        }
        return false;
    }
}
