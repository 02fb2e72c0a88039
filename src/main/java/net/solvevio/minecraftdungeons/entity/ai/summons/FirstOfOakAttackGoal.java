/*
 * Runs the FirstOfOakEntity's combat as a state machine that advances one step per call to
 * m_8037_. When the state is CHOOSE_ATTACK, it picks an attack from the distance to target, three
 * cooldown counters and how m_21223_() compares with m_21233_(). It then advances that attack's
 * attackTicks counter, firing animations and effects at fixed counts, and returns to
 * CHOOSE_ATTACK. The harpoon, kick and plank golem helpers all read the shared target field, so
 * m_8036_ or m_8037_ must set it before they run.
 */
package net.solvevio.minecraftdungeons.entity.ai.summons;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.WoodenHarpoon;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.FirstOfOakEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.PlankGolemEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FirstOfOakAttackGoal extends Goal {

    private FirstOfOakEntity firstOfOak;
    private LivingEntity target;
    private Level level;

    /**
     * attackTicks counts calls within the current attack and is reset to 0 at that attack's final
     * count. Each cooldown counter grows by one per call while a different attack runs, and is
     * reset only when its own attack finishes. The two shoot attacks advance all three cooldowns.
     */
    private int attackTicks = 0;
    private int kickCooldown = 0;
    private int barrageCooldown = 0;
    private int summonCooldown = 0;
    private static final int KICK_COOLDOWN = 60;
    private static final int BARRAGE_COOLDOWN = 120;
    private static final int SUMMON_COOLDOWN = 100;

    private enum FirstOfOakAttacks {
        CHOOSE_ATTACK,
        RANGED_SHOOT,
        CLOSE_SHOOT,
        KICK,
        BARRAGE,
        SUMMON
    }
    /**
     * Starts at CHOOSE_ATTACK, and every attack branch sets it back there at its final count, so
     * only one attack is in progress at a time.
     */
    private FirstOfOakAttacks attack = FirstOfOakAttacks.CHOOSE_ATTACK;

    public FirstOfOakAttackGoal(FirstOfOakEntity oak) {
        this.firstOfOak = oak;
        this.level = oak.m_9236_();
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Check if goal should start
        LivingEntity currentTarget = firstOfOak.m_5448_();
        // Rejects a null target, one whose m_6084_() is false, and a player whose m_7500_() or
        // m_5833_() is true; only an accepted target is cached in the target field.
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
        LivingEntity currentTarget = firstOfOak.m_5448_();
        // Same acceptance rule as the start check, but the target is not cached.
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // Decide which attack to use
        LivingEntity currentTarget = firstOfOak.m_5448_();
        // A target that fails the check does not overwrite target, so the previously cached one is
        // still aimed at and attacked during this call.
        if (isTargetValid(currentTarget)) {
            target = currentTarget;
        }
        firstOfOak.m_21563_().m_148051_(target);


        // The attack blocks below are separate ifs, not else-ifs, so an attack chosen here starts
        // running in this same call. An attack that finishes only gets a new choice on the next
        // call.
        if (attack == FirstOfOakAttacks.CHOOSE_ATTACK) {

            double distance = firstOfOak.m_20270_(target);

            // KICK or CLOSE_SHOOT: When enemies are under 6 blocks away
            if (distance < 6) {
                // kickCooldown grows only while other attacks run, so a kick needs 60 such calls
                // first. Starting from 0, one 35-call CLOSE_SHOOT leaves it at 35 and a second at
                // 70, after which a target under 6 away gets KICK.
                if (kickCooldown >= KICK_COOLDOWN) {
                    attack = FirstOfOakAttacks.KICK;
                } else {
                    attack = FirstOfOakAttacks.CLOSE_SHOOT;
                }
            } else {
                // SUMMON is tested before BARRAGE. With m_21233_() at 80, summon needs m_21223_()
                // above 10 and barrage needs it below 40, so at 30 with both cooldowns ready
                // SUMMON wins. BARRAGE is reached only when summonCooldown is under 100 or
                // m_21223_() is 10 or less.
                if (summonCooldown >= SUMMON_COOLDOWN && firstOfOak.m_21223_() > firstOfOak.m_21233_() * 1f/8f) {
                    attack = FirstOfOakAttacks.SUMMON;
                } else if (barrageCooldown >= BARRAGE_COOLDOWN && firstOfOak.m_21223_() < firstOfOak.m_21233_() / 2f) {
                    attack = FirstOfOakAttacks.BARRAGE;
                } else {
                    attack = FirstOfOakAttacks.RANGED_SHOOT;
                }
            }
        }

        if (attack == FirstOfOakAttacks.RANGED_SHOOT) {
            attackTicks++;
            barrageCooldown++;
            summonCooldown++;
            kickCooldown++;

            // Fires two harpoons at speed 1, at counts 10 and 20, from 2.5 above the entity's
            // position; the cycle ends at count 45.
            if (attackTicks == 1) {
                firstOfOak.triggerAnim("attackController", "shoot1");
            }
            if (attackTicks == 10 || attackTicks == 20) {
                Vec3 position = new Vec3(firstOfOak.m_20185_(), firstOfOak.m_20186_() + 2.5, firstOfOak.m_20189_());
                shootHarpoon(position, 1f);
            }
            if (attackTicks == 45) {
                firstOfOak.stopTriggeredAnimation("attackController", "shoot1");
                attackTicks = 0;
                attack = FirstOfOakAttacks.CHOOSE_ATTACK;
            }
        }

        if (attack == FirstOfOakAttacks.CLOSE_SHOOT) {
            attackTicks++;
            barrageCooldown++;
            summonCooldown++;
            kickCooldown++;

            if (attackTicks == 1) {
                firstOfOak.triggerAnim("attackController", "close_shoot");
            }
            // Fires a single harpoon at twice the speed at count 15; the cycle ends at count 35.
            if (attackTicks == 15) {
                Vec3 position = new Vec3(firstOfOak.m_20185_(), firstOfOak.m_20186_() + 2.5, firstOfOak.m_20189_());
                shootHarpoon(position, 2f);
            }
            if (attackTicks == 35) {
                firstOfOak.stopTriggeredAnimation("attackController", "close_shoot");
                attackTicks = 0;
                attack = FirstOfOakAttacks.CHOOSE_ATTACK;
            }

        }

        // summonCooldown is not advanced here and is reset to 0 at the end, so the next SUMMON
        // needs another 100 calls of other attacks.
        if (attack == FirstOfOakAttacks.SUMMON) {
            attackTicks++;
            barrageCooldown++;
            kickCooldown++;

            if (attackTicks == 1) {
                firstOfOak.triggerAnim("attackController", "summon");
            }
            // Two calls with opposite sides yield four golems per SUMMON: one pair at count 5 and
            // another at count 20.
            if (attackTicks == 5) {
                summonPlankGolems(true);
            }
            if (attackTicks == 20) {
                summonPlankGolems(false);
            }

            if (attackTicks == 30) {
                firstOfOak.stopTriggeredAnimation("attackController", "summon");
                attackTicks = 0;
                summonCooldown = 0;
                attack = FirstOfOakAttacks.CHOOSE_ATTACK;
            }
        }

        if (attack == FirstOfOakAttacks.BARRAGE) {
            attackTicks++;
            summonCooldown++;
            kickCooldown++;

            firstOfOak.faceTarget();

            if (attackTicks == 1) {
                firstOfOak.triggerAnim("attackController", "barrage");
            }
            // Schedules 33 shots with delay values 3, 6, up to 99. The spawn position is fixed
            // now, but each shot's aim reads target and the entity's position only when that shot
            // runs. The state holds until count 120.
            if (attackTicks == 10) {
                Vec3 position = new Vec3(firstOfOak.m_20185_(), firstOfOak.m_20186_() + 2.5, firstOfOak.m_20189_());
                for (int i = 1; i <= 33; i++)
                    firstOfOak.addDelayedTask( () -> shootHarpoon(position, 1f), i * 3 );
            }
            if (attackTicks == 120) {
                firstOfOak.stopTriggeredAnimation("attackController", "barrage");
                attackTicks = 0;
                barrageCooldown = 0;
                attack = FirstOfOakAttacks.CHOOSE_ATTACK;
            }
        }

        if (attack == FirstOfOakAttacks.KICK) {
            attackTicks++;
            barrageCooldown++;
            summonCooldown++;

            if (attackTicks == 1) {
                firstOfOak.triggerAnim("attackController", "kick");
            }
            // Applied at count 12 rather than when the attack is chosen; kick rechecks the
            // distance because the target may have moved in between.
            if (attackTicks == 12) {
                this.kick();
            }
            if (attackTicks == 25) {
                firstOfOak.stopTriggeredAnimation("attackController", "kick");
                attackTicks = 0;
                kickCooldown = 0;
                attack = FirstOfOakAttacks.CHOOSE_ATTACK;
            }
        }
    }

    /**
     * Aim is the normalized vector from the entity's position to the target's position, so the 2.5
     * height offset in spawnPos does not change the direction. target must be non-null here.
     */
    private void shootHarpoon(Vec3 spawnPos, float speed) {
        // make a harpoon flying towards the target
        Vec3 look = target.m_20182_().m_82546_(firstOfOak.m_20182_()).m_82541_();
        WoodenHarpoon harpoon = new WoodenHarpoon(DungeonsEntities.WOODEN_HARPOON.get(), level);
        harpoon.m_20219_(spawnPos);
        harpoon.m_5602_(firstOfOak);
        harpoon.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0.5f);
        level.m_7967_(harpoon);
    }

    /**
     * Deals damage equal to the entity's m_21172_ value for Attributes.f_22281_ and pushes along
     * the entity's horizontal look direction with 0.25 upward. This happens only if the target is
     * still under 6 away; otherwise the kick does nothing.
     */
    private void kick() {
        double distance = firstOfOak.m_20270_(target);
        float damage = (float) firstOfOak.m_21172_(Attributes.f_22281_);

        if (distance < 6) {
            Vec3 lookAngle = firstOfOak.m_20154_();
            Vec3 push = new Vec3(lookAngle.f_82479_, 0, lookAngle.f_82481_).m_82541_();

            target.m_6469_(level.m_269111_().m_269333_(firstOfOak), damage);
            target.m_5997_(push.f_82479_, 0.25, push.f_82481_);
        }
    }

    /**
     * isLeft selects the -3 or +3 second offset, and each call spawns two golems at first offsets
     * 2 and -2. Both golems get the entity as owner and target as their target, but only the first
     * plays the sound, with pitch argument 0.
     */
    private void summonPlankGolems(boolean isLeft) {
       Vec3 spawnPos1, spawnPos2;

       if (isLeft) {
           spawnPos1 = DungeonsUtilities.getOffsetPosition(firstOfOak, 2, -3);
           spawnPos2 = DungeonsUtilities.getOffsetPosition(firstOfOak, -2, -3);
       } else {
           spawnPos1 = DungeonsUtilities.getOffsetPosition(firstOfOak, 2, 3);
           spawnPos2 = DungeonsUtilities.getOffsetPosition(firstOfOak, -2, 3);
       }

       PlankGolemEntity golem = new PlankGolemEntity(DungeonsEntities.PLANK_GOLEM.get(), level);
       golem.m_20219_(spawnPos1);
       golem.setOwner(firstOfOak);
       golem.m_6710_(target);
       golem.m_5496_(DungeonsSounds.PLANK_GOLEM_SHOOT.get(), 2f, 0);
       level.m_7967_(golem);

       PlankGolemEntity golem2 = new PlankGolemEntity(DungeonsEntities.PLANK_GOLEM.get(), level);
       golem2.m_20219_(spawnPos2);
       golem2.setOwner(firstOfOak);
       golem2.m_6710_(target);
       level.m_7967_(golem2);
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
