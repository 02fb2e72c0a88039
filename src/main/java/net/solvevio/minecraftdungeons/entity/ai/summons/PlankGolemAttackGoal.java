/*
 * Runs a PlankGolemEntity's attacks as a state machine in m_8037_. From CHOOSE_ATTACK it uses the
 * distance to target to pick running closer, shooting an arrow or kicking, then steps attackTicks
 * through that attack and returns to CHOOSE_ATTACK. The start check caches target, and each call
 * replaces it only with a valid current one. m_8056_ and m_8041_ reset attackTicks but not the
 * attack state, so an interrupted attack resumes from count 0.
 */
package net.solvevio.minecraftdungeons.entity.ai.summons;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.PlankGolemEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PlankGolemAttackGoal extends Goal {

    private PlankGolemEntity plankGolem;
    private Level level;
    private LivingEntity target;
    /**
     * Counts calls within SHOOT or KICK; RUN_TO_TARGET never touches it.
     */
    private int attackTicks = 0;

    private enum PlankGolemAttacks {
        CHOOSE_ATTACK,
        RUN_TO_TARGET,
        SHOOT,
        KICK
    }
    /**
     * Kept across calls, and left unchanged by m_8041_.
     */
    private PlankGolemAttacks attack = PlankGolemAttacks.CHOOSE_ATTACK;

    public PlankGolemAttackGoal(PlankGolemEntity golem) {
        this.plankGolem = golem;
        this.level = golem.m_9236_();

        this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Check if goal should start
        LivingEntity currentTarget = plankGolem.m_5448_();
        // Accepts and caches only a non-null target whose m_6084_() is true, and not a player
        // whose m_7500_() or m_5833_() is true.
        if (currentTarget != null && currentTarget.m_6084_()) {
            if (currentTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                return false;
            }
            target = currentTarget;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Check if goal should continue
        LivingEntity currentTarget = plankGolem.m_5448_();
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        attackTicks = 0;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        attackTicks = 0;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // Decide which attack to use
        LivingEntity currentTarget = plankGolem.m_5448_();
        if (isTargetValid(currentTarget)) {
            target = currentTarget;
        }

        // Over 10 picks running, over 3 up to 10 picks shooting, and 3 or less picks kicking. For
        // example, at 12 the golem runs, and once the run ends within 5 the next call picks SHOOT.
        if (attack == PlankGolemAttacks.CHOOSE_ATTACK) {
            double distance = plankGolem.m_20270_(target);

            if (distance > 10) {
                attack = PlankGolemAttacks.RUN_TO_TARGET;
            } else if (distance > 3) {
                attack = PlankGolemAttacks.SHOOT;
            } else {
                attack = PlankGolemAttacks.KICK;
            }
        }


        // Navigation is reissued every call at speed 1.3 while over 5 away. At 5 or less,
        // navigation stops and the choice waits for the next call, because the choice block
        // already ran earlier in this one.
        if (attack == PlankGolemAttacks.RUN_TO_TARGET) {
            // run to the target
            double distance = plankGolem.m_20270_(target);
            if (distance > 5) {
                plankGolem.m_21573_().m_5624_(target, 1.3F);
            } else {
                plankGolem.m_21573_().m_26573_();
                attack = PlankGolemAttacks.CHOOSE_ATTACK;
            }
        }
        // The arrow leaves at count 12, and the cycle ends at count 20, giving 20 calls per shot.
        if (attack == PlankGolemAttacks.SHOOT) {
            attackTicks++;
            plankGolem.m_21563_().m_148051_(target);
            if (attackTicks == 1) {
                plankGolem.triggerAnim("attackController", "shoot");
            }
            if (attackTicks == 12) {
                shootArrow();
            }
            if (attackTicks >= 20) {
                plankGolem.stopTriggeredAnimation("attackController", "shoot");
                attackTicks = 0;
                attack = PlankGolemAttacks.CHOOSE_ATTACK;
            }
        }

        if (attack == PlankGolemAttacks.KICK) {
            attackTicks++;
            if (attackTicks == 1) {
                plankGolem.triggerAnim("attackController", "kick");
            }

            // The hit is tested at count 10 against a distance under 3, so a target that stepped
            // back after the kick was chosen takes nothing. Damage is the m_21204_ attribute value
            // for Attributes.f_22281_, and the push is the horizontal look direction with 0.25
            // upward.
            if (attackTicks == 10) {
                double checkedDistance = plankGolem.m_20270_(target);
                Vec3 lookAngle = plankGolem.m_20154_();
                Vec3 horizontal = new Vec3(lookAngle.f_82479_, 0, lookAngle.f_82481_).m_82541_();

                if (checkedDistance < 3) {
                    target.m_6469_(level.m_269111_().m_269333_(plankGolem), (float) plankGolem.m_21204_().m_22185_(Attributes.f_22281_));
                    target.m_5997_(horizontal.f_82479_, 0.25, horizontal.f_82481_);
                }
            }

            if (attackTicks == 20) {
                plankGolem.stopTriggeredAnimation("attackController", "kick");
                attackTicks = 0;
                attack = PlankGolemAttacks.CHOOSE_ATTACK;
            }
        }
    }

    /**
     * Starts at m_20188_ height and aims along the normalized line between the two entities'
     * positions, with 0.2 added to the vertical part as an upward tilt. The final arguments are 1f
     * and 2f, and two sounds play on each shot.
     */
    private void shootArrow() {
        // direction towards the target
        Vec3 lookDirection = target.m_20182_().m_82546_(plankGolem.m_20182_()).m_82541_();

        // shoot an arrow
        Arrow arrow = new Arrow(level, plankGolem);
        arrow.m_6027_(plankGolem.m_20185_(), plankGolem.m_20188_(), plankGolem.m_20189_());
        arrow.m_5602_(plankGolem);
        arrow.m_6686_(lookDirection.f_82479_, lookDirection.f_82480_ + 0.2, lookDirection.f_82481_, 1f, 2f);
        level.m_7967_(arrow);
        plankGolem.m_5496_(DungeonsSounds.PLANK_GOLEM_SHOOT.get(), 2f, 1f);
        plankGolem.m_5496_(SoundEvents.f_11687_, 2f, 1f);
    }

    /**
     * Same acceptance rule as the start check, with no caching; the parameter shadows the target
     * field.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                return false;
            }
            return true;
        }
        return false;
    }

}
