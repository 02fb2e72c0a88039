/*
 * Drives a boss through a tick-based attack cycle: while walking toward its target it builds up
 * cooldowns and checks distance, switching into a slam, two rings of poison darts, or a summon of
 * helper mobs. Each of those states plays a triggered animation, acts on a fixed tick and returns
 * to walking at tick 40. The attack field and attackTick are shared across ticks, and each state
 * resets attackTick on exit so the next one counts from 1. Summoned mobs carry a tag that the slam
 * uses to spare them.
 */
package net.solvevio.minecraftdungeons.entity.ai.post_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.JungleAbominationEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.PoisonDart;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class JungleAbominationAttackGoal extends Goal {
    private JungleAbominationEntity jungleAbomination;
    private LivingEntity target;
    private Level level;

    private int attackTick = 0;
    private int summonCooldown = 0;
    private int abominationVineCooldown = 0;
    private int projectileCooldown = 0;

    private static final int SUMMON_COOLDOWN = 300;
    private static final int ABOMINATION_VINE_COOLDOWN = 140;
    private static final int PROJECTILE_COOLDOWN = 60;

    private enum JungleAbominationAttacks {
        WALK_TO_TARGET, SLAM, SUMMON, POISON_DARTS, ABOMINATION_VINE, ABOMINATION_VINE_SUCCESSFUL, ABOMINATION_VINE_FAIL, STUNNED
    }

    /**
     * The cycle opens with a slam, which runs before any distance check.
     */
    private JungleAbominationAttacks attack = JungleAbominationAttacks.SLAM;

    public JungleAbominationAttackGoal(JungleAbominationEntity jungleAbomination) {
        this.jungleAbomination = jungleAbomination;
        this.level = jungleAbomination.m_9236_();
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Accepts only a living target, rejects a player for whom m_7500_ or m_5833_ holds, and
        // caches the target for the tick logic.
        LivingEntity attackTarget = this.jungleAbomination.m_5448_();
        if (attackTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        if (attackTarget != null && attackTarget.m_6084_()) {
            this.target = attackTarget;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = this.jungleAbomination.m_5448_();
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        attackTick = 0;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        attackTick = 0;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // An invalid current target is ignored, and the last valid one stays in use.
        LivingEntity currentTarget = this.jungleAbomination.m_5448_();
        if (isTargetValid(currentTarget)) {
            target = currentTarget;
        }

        jungleAbomination.m_21563_().m_148051_(target);

        // ------- ATTACK CHECKS -------
        //move to active target
        if (attack == JungleAbominationAttacks.WALK_TO_TARGET) {
            // Cooldowns advance only on walking ticks, so time spent attacking does not count
            // toward them; the vine counter advances only in phase 2.
            summonCooldown++;
            projectileCooldown++;
            if (jungleAbomination.isPhase2()) abominationVineCooldown++;

            jungleAbomination.m_21573_().m_5624_(target, 1);
            jungleAbomination.faceTarget();
            jungleAbomination.m_21563_().m_148051_(target);

            // A later match overwrites an earlier one, so slam beats darts, which beat summon.
            // Example: with summonCooldown at 300 and the target 5 away, the state ends as SLAM;
            // summonCooldown is not reset, so the summon fires on a later walking tick where
            // neither later check matches. At a distance between 7 and 8, neither slam nor darts
            // applies.
            if (summonCooldown >= SUMMON_COOLDOWN) {
                attackTick = 0;
                attack = JungleAbominationAttacks.SUMMON;
            }
            if (projectileCooldown >= PROJECTILE_COOLDOWN && jungleAbomination.m_20270_(target) > 8) {
                attackTick = 0;
                attack = JungleAbominationAttacks.POISON_DARTS;
            }
            if (jungleAbomination.m_20270_(target) <= 7) {
                attackTick = 0;
                attack = JungleAbominationAttacks.SLAM;
            }
        }

        // ------- ATTACK STATES -------
        // slam attack
        if (attack == JungleAbominationAttacks.SLAM) {
            // Navigation stops each tick so the boss stands still; the animation starts on tick 1,
            // the hit lands on tick 15, and walking resumes at tick 40. No cooldown gates the
            // slam, so it repeats while the target stays within 7.
            attackTick++;
            jungleAbomination.m_21573_().m_26573_();

            if (attackTick == 1) {
                jungleAbomination.triggerAnim("attackController", "slam");
            }
            if (attackTick == 15) {
                performSlam();
            }
            if (attackTick >= 40) {//animation length
                jungleAbomination.stopTriggeredAnimation("attackController", "slam");
                attackTick = 0;
                attack = JungleAbominationAttacks.WALK_TO_TARGET;
            }
        }

        // fire poison dart
        if (attack == JungleAbominationAttacks.POISON_DARTS) {
            attackTick++;
            jungleAbomination.m_21573_().m_26573_();

            if (attackTick == 1) {
                jungleAbomination.triggerAnim("attackController", "projectiles");
            }
            // Two volleys of 18 darts go out; projectileCooldown is cleared only at tick 40, so
            // the next volley needs 60 more walking ticks.
            if (attackTick == 10 || attackTick == 18) {
                shootDarts();
            }
            if (attackTick >= 40) {//animation length
                jungleAbomination.stopTriggeredAnimation("attackController", "projectiles");
                attackTick = 0;
                projectileCooldown = 0;
                attack = JungleAbominationAttacks.WALK_TO_TARGET;
            }
        }

        // summon ravager and wind caller
        if (attack == JungleAbominationAttacks.SUMMON) {
            attackTick++;
            if (attackTick == 1) {
                jungleAbomination.triggerAnim("attackController", "summon");
            }

            if (attackTick == 15) {
                summonMobs();
            }

            // Clearing summonCooldown here means 300 more walking ticks must pass before the next
            // summon.
            if (attackTick >= 40) {//animation length
                jungleAbomination.stopTriggeredAnimation("attackController", "summon");
                attackTick = 0;
                summonCooldown = 0;
                attack = JungleAbominationAttacks.WALK_TO_TARGET;
            }
        }
    }

    private void performSlam() {
        // The strike point is the offset position (7, 0), matching the 7-block distance that
        // selects the slam.
        Vec3 spot = jungleAbomination.getOffsetPosition(7,0);
        level.m_6443_(LivingEntity.class, new AABB(spot,spot).m_82400_(3), e ->
                !e.m_19880_().contains("spawned_by_jungle_abomination") && e != jungleAbomination && !jungleAbomination.m_7307_(e));

        // The boss itself, anything counting it as an ally, and tagged summons are excluded from
        // the area effect.
        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        excludedEntities.add(entity -> (entity == jungleAbomination
                || entity.m_7307_(jungleAbomination)
                || entity.m_19880_().contains("spawned_by_jungle_abomination")));

        // The effect has radius 3 around the strike point; its amount is the boss's attribute
        // value read at the moment of the slam.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, 3f, 5407252, 20,
                jungleAbomination.m_21204_().m_22185_(Attributes.f_22281_), jungleAbomination, excludedEntities);
        aoe.m_20219_(spot);
        level.m_7967_(aoe);
    }

    private void shootDarts() {
        // Darts spread 20 degrees apart on a horizontal ring; i runs from 1 to 18, so the last
        // angle, 360 degrees, coincides with 0. Example: i = 9 gives angle pi and direction (0, 0,
        // -1).
        int count = 18;
        for (int i = 1; i <= count; i++) {
            double angle = (2 * Math.PI / count) * i;
            double x = Math.sin(angle);
            double z = Math.cos(angle);
            Vec3 dir = new Vec3(x, 0, z).m_82541_();

            PoisonDart dart = new PoisonDart(level, jungleAbomination, dir.f_82479_, dir.f_82480_, dir.f_82481_);
            // Each dart starts 1.5 blocks above the boss's position.
            dart.m_6027_(jungleAbomination.m_20185_(), jungleAbomination.m_20186_() + 1.5, jungleAbomination.m_20189_());
            dart.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.5f, 0);
            level.m_7967_(dart);
        }
    }

    private void summonMobs() {
        RandomSource random = jungleAbomination.m_217043_();
        int count = 0;
        if (jungleAbomination.isPhase2()) count = 2;
        else count = 4;

        // Points are drawn in a 20 by 20 box around the boss and redrawn while they fall inside
        // the inner 8 by 8 box, but only when a target is set. Example: an offset of (3, -9) is
        // kept because -9 lies outside the inner box.
        AABB spawnZone = new AABB(jungleAbomination.m_20182_(), jungleAbomination.m_20182_()).m_82400_(10);
        AABB noSpawnZone = new AABB(jungleAbomination.m_20182_(), jungleAbomination.m_20182_()).m_82400_(4);
        for (int i = 1; i <= count; i++) {
            double x, z, groundY;
            do {
                x = Mth.m_14139_(random.m_188500_(), spawnZone.f_82288_, spawnZone.f_82291_);
                z = Mth.m_14139_(random.m_188500_(), spawnZone.f_82290_, spawnZone.f_82293_);
            } while (target != null && noSpawnZone.m_82390_(new Vec3(x, jungleAbomination.m_20186_(), z)));

            groundY = DungeonsUtilities.findGround(level, x, jungleAbomination.m_20186_(), z, 200);

            // Phase 2 spawns 2 ravagers, otherwise 4 wind callers spawn; the tag marks them for
            // the slam's exclusion.
            if (jungleAbomination.isPhase2()) {
                Ravager ravager = new Ravager(EntityType.f_20518_, level);
                ravager.m_6027_(x, groundY, z);
                ravager.m_20049_("spawned_by_jungle_abomination");
                level.m_7967_(ravager);
            } else {
                WindCallerEntity windCaller = new WindCallerEntity(DungeonsEntities.WIND_CALLER.get(), level);
                windCaller.m_6027_(x, groundY, z);
                windCaller.m_20049_("spawned_by_jungle_abomination");
                level.m_7967_(windCaller);
            }
        }
    }

    private boolean isTargetValid(LivingEntity target) {
        // Rejects a missing or dead target and a player for whom m_7500_ or m_5833_ holds.
        if (target == null || !target.m_6084_()) {
            return false;
        }

        if (target instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return false;
            }
        }

        return true;
    }
}
