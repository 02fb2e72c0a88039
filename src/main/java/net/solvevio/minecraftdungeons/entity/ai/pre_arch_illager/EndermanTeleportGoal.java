/*
 * Makes an EndermanBoss vanish and reappear near its target. In the ACTIVE phase it watches the
 * damage the boss has taken. When that reaches 40, it starts a random countdown, marks the boss as
 * teleporting, clears the damage and switches to STASIS. In STASIS it plays the "disappear"
 * animation on each tick until the countdown hits zero. Then it moves the boss to a random point
 * up to 15 blocks from the target and returns to ACTIVE. m_8036_ stores the target, and m_8045_
 * rechecks it with the same rules.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.bosses.EndermanBoss;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class EndermanTeleportGoal extends Goal {
    private EndermanBoss enderman;
    private Level level;
    private LivingEntity target;
    /**
     * Bounds passed to m_216339_ to pick the stasis countdown.
     */
    private final int minTeleportTime = 20;
    private final int maxTeleportTime = 60;

    /**
     * Ticks left in STASIS, lowered once per m_8037_ call.
     */
    private int teleportTime = 0;

    private enum EndermanTeleportPhases {
        ACTIVE,
        STASIS
    }

    public EndermanTeleportGoal(EndermanBoss enderman) {
        this.enderman = enderman;
        this.level = enderman.m_9236_();

        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    private EndermanTeleportPhases phase = EndermanTeleportPhases.ACTIVE;

    @Override
    public boolean m_8036_() {
        LivingEntity candidate = enderman.m_5448_();
        // A null candidate fails the instanceof test and is caught by the next check.
        if (candidate instanceof Player player && (player.m_7500_() || player.m_5833_()))
            return false;
        if (candidate == null || !candidate.m_6084_()) return false;
        // Kept for m_8045_ and for teleportToRandomSpot, which places the boss relative to it.
        target = candidate;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_()))
            return false;
        if (target == null || !target.m_6084_()) return false;
        return true;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // Both phases are tested in the same call, so the first countdown tick happens on the same
        // tick that enters STASIS.
        if (phase == EndermanTeleportPhases.ACTIVE) {
            RandomSource randomSource = enderman.m_217043_();
            if (enderman.getCurrentDamageTaken() >= 40.0F) {
                teleportTime = randomSource.m_216339_(minTeleportTime, maxTeleportTime);
                enderman.setTeleporting(true);
                // Clearing the damage means each teleport needs another 40 damage.
                enderman.setDamageTaken(0F);
                phase = EndermanTeleportPhases.STASIS;
            }
        }

        if (phase == EndermanTeleportPhases.STASIS) {
            enderman.triggerAnim("attackController", "disappear");
            enderman.m_21573_().m_26573_();
            teleportTime--;
            // Only an exact zero ends STASIS.
            if (teleportTime == 0) {
                teleportToRandomSpot();
                enderman.setTeleporting(false);
                enderman.stopTriggeredAnimation("attackController", "disappear");
                teleportTime = 0;
                phase = EndermanTeleportPhases.ACTIVE;
            }
        }
    }

    private void teleportToRandomSpot(){
        // Height comes from the target's own column, with x floored: x = -3.4 gives column -4. The
        // boss lands at that height even if it ends up on another column.
        int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(this.target.m_20185_()), (int) Math.floor(this.target.m_20189_()));

        RandomSource random = enderman.m_217043_();

        // A flat box at groundY that spans 15 blocks either side of the target on X and Z.
        AABB area = new AABB(
                target.m_20185_() + 15, groundY, target.m_20189_() + 15,
                target.m_20185_() - 15, groundY, target.m_20189_() - 15
        );

        // Each axis uses its own random double together with the box's two bounds on that axis.
        double x = Mth.m_14139_(random.m_188500_(), area.f_82288_, area.f_82291_);
        double z = Mth.m_14139_(random.m_188500_(), area.f_82290_, area.f_82293_);
        enderman.m_5496_(SoundEvents.f_11852_, 2F, 1F);
        enderman.m_6027_(x, groundY, z);
    }
}
