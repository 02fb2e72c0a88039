/*
 * Drives a boss's combat as a per-tick state machine: m_8037_ runs the block for the current
 * MonstrosityPhases value, and attackTick counts ticks inside that phase so that animations,
 * sounds and spawns fire on fixed ticks. The per-attack cooldown counters rise while other phases
 * run, and CHOOSE_ATTACK compares them against the constants in a fixed priority order to pick the
 * next attack. Each attack resets attackTick, zeroes its own counter and returns to CHOOSE_ATTACK,
 * or to PHASE_CHANGE if the boss flags one. The private helpers spawn the projectiles, cubes,
 * sentries, shockwaves and area effects that the phases time, sharing the cached target and
 * chargeDirection.
 */
package net.solvevio.minecraftdungeons.entity.ai.monstrosity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneElectricityShockwave;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.NewRedstoneSentry;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RedstoneMonstrosityAttackGoal extends Goal {

    /**
     * Every helper reads this boss's position, random source and delayed-task queue, so all spawns
     * are placed and timed relative to it.
     */
    private RedstoneMonstrosityEntity monstrosity;
    private final Level level;
    /**
     * Cached between refreshes: set when the goal can start and re-read only every 40 ticks in
     * m_8037_, so helpers may aim at an entity the boss has already stopped targeting.
     */
    private LivingEntity target;
    /**
     * Cooldown counters count up once per tick in the phases that increment them, not in real
     * time; CHOOSE_ATTACK starts an attack once its counter reaches the matching constant below.
     */
    private int summonCooldown = 0;
    private int attackTick = 0;
    private int shootCooldown = 0;
    private int bombCooldown = 0;
    private int stompCooldown = 0;
    private int chargeCooldown = 0;
    private int sentrySummonCooldown = 0;
    private final static int SUMMON_COOLDOWN = 200;
    private final static int SHOOT_COOLDOWN = 150;
    private final static int BOMB_COOLDOWN = 100;
    private final static int STOMP_COOLDOWN = 150;
    private final static int SENTRY_SUMMON_COOLDOWN = 200;
    private final static int CHARGE_COOLDOWN = 120;
    private final static int FIRE_ZONE_RADIUS = 4;

    private boolean hasBeenStunned = true;

    /**
     * Unit vector fixed on the first tick of a charge and nulled by endCharge; chargeForward and
     * faceDirection need it non-null, so they run only between those two points.
     */
    private Vec3 chargeDirection = null;
    private float desiredYaw = 0;


    public RedstoneMonstrosityAttackGoal(RedstoneMonstrosityEntity monstrosity) {
        this.monstrosity = monstrosity;
        this.level = monstrosity.m_9236_();
        // MOVE and LOOK are claimed because nearly every phase drives m_21573_() and m_21563_()
        // directly.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private enum MonstrosityPhases {
        CHOOSE_ATTACK,
        WALK_TO_TARGET,
        MELEE,
        SUMMON,
        SHOOT,
        BOMB_SHOOT,
        PHASE_CHANGE,
        STOMP,
        SENTRY_SUMMON,
        CHARGE,
        STUNNED
    }

    /**
     * Not reset by m_8041_ or m_8056_, so if the goal stops mid-attack it resumes in that same
     * phase with attackTick counted again from zero.
     */
    private MonstrosityPhases phase = MonstrosityPhases.CHOOSE_ATTACK;

    /**
     * Only clears attackTick and the charged-up flag; cooldowns and phase carry over to the next
     * run.
     */
    @Override
    public void m_8041_() {
        super.m_8041_();
        attackTick = 0;
        monstrosity.setIsChargedUp(false);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        attackTick = 0;
    }

    /**
     * Starts only for a living target that is not a player for which m_7500_() or m_5833_() is
     * true, the same test as isTargetValid, and caches it in target.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity t = monstrosity.m_5448_();
        if (t != null && t.m_6084_()) {
            if (t instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
            target = t;
            return true;
        }
        return false;
    }

    /**
     * Checks the boss's live target each tick rather than the cached one, so the goal stops as
     * soon as that entity fails isTargetValid.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = monstrosity.m_5448_();
        return isTargetValid(currentTarget);
    }

    /**
     * The phase blocks are separate ifs checked in order, so a phase set earlier in the same tick
     * without a return (CHOOSE_ATTACK to WALK_TO_TARGET or MELEE, WALK_TO_TARGET to MELEE) runs
     * its block at once, and that tick increments the cooldowns once per block run.
     */
    @Override
    public void m_8037_() {
        super.m_8037_();
        // Refreshes the cached target every 40 ticks; an invalid current target leaves the old one
        // in place.
        if(monstrosity.f_19797_ % 40 == 0) {
            LivingEntity currentTarget = monstrosity.m_5448_();
            if(isTargetValid(currentTarget)) target = currentTarget;
        }
        if (phase == MonstrosityPhases.STUNNED) {
            attackTick += 1;
            monstrosity.m_21573_().m_26573_();
            if(attackTick == 1) {
                monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHORT_ROAR.get(), 2.0F, 1.0F);
               monstrosity.triggerAnim("attackController", "stunned");
            }
            if (attackTick == 80) {
                monstrosity.stopTriggeredAnimation("attackController", "stunned");
                attackTick = 0;
                sentrySummonCooldown = 0;
                hasBeenStunned = true;
                phase = MonstrosityPhases.CHOOSE_ATTACK;
            }
        }
        // Priority order: pending phase change, then (with custom attacks on) stomp, mega bombs,
        // sentries, then cubes, charge, shoot, and finally walking or melee; the first ready
        // option wins and returns so no other block runs this tick.
        if (phase == MonstrosityPhases.CHOOSE_ATTACK) {
            if (monstrosity.isDoingPhaseChangeAnim()) {
                phase = MonstrosityPhases.PHASE_CHANGE;
                return;
            }
            else {
                double distance = monstrosity.m_20270_(target);
                if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                    if (stompCooldown >= STOMP_COOLDOWN) {
                        monstrosity.switchTarget();
                        phase = MonstrosityPhases.STOMP;
                        return;
                    }
                    // Bombs need all three: counter at 100, m_21223_() no more than half of
                    // m_21233_() (150 of 300 passes), and the phase change already done.
                    if (bombCooldown >= BOMB_COOLDOWN && monstrosity.m_21223_() <= monstrosity.m_21233_()/2 && monstrosity.hasDonePhaseChangeAnim()) {
                        monstrosity.switchTarget();
                        phase = MonstrosityPhases.BOMB_SHOOT;
                        return;
                    }
                    if (sentrySummonCooldown >= SENTRY_SUMMON_COOLDOWN && monstrosity.m_21223_() <= monstrosity.m_21233_() / 2) {
                        monstrosity.switchTarget();
                        phase = MonstrosityPhases.SENTRY_SUMMON;
                        return;
                    }
                }
                // Cubes are only summoned while none of this boss's own tagged cubes remain within
                // range, so a live wave blocks the next one even after the cooldown is full.
                if (summonCooldown >= SUMMON_COOLDOWN && canSummonRedstoneCubes()) {
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.SUMMON;
                    return;
                }
                // Charge and shoot both need distance above 6; between 6 and 7 with neither ready
                // the boss melees, since walking starts only above 7.
                if (chargeCooldown >= CHARGE_COOLDOWN && distance > 6) {
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.CHARGE;
                    return;
                }
                if (shootCooldown >= SHOOT_COOLDOWN && distance > 6) {
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.SHOOT;
                    return;
                }
                // Fallback when nothing is ready, e.g. distance 10 walks and distance 6.5 melees
                // in place.
                if (distance > 7) {
                    phase = MonstrosityPhases.WALK_TO_TARGET;
                }
                else {
                    monstrosity.m_21573_().m_26573_();
                    phase = MonstrosityPhases.MELEE;
                }
            }
        }

        // WALK_TO_TARGET never increments sentrySummonCooldown; only the attack phases advance it.
        if (phase == MonstrosityPhases.WALK_TO_TARGET) {
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                stompCooldown++;
            }
            summonCooldown++;
            shootCooldown++;
            chargeCooldown++;
            // Keeps closing in while above 7 and hands over to MELEE in the same tick once within
            // range.
            if (monstrosity.m_20270_(target) > 7) {
                int speed = 1;
                // Chaos mode triples the speed value passed to m_5624_.
                if(DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    speed = 3;
                }
                monstrosity.m_21573_().m_5624_(target, speed);
                monstrosity.faceTarget();
                monstrosity.m_21563_().m_148051_(target);
            }
            else {
                monstrosity.m_21573_().m_26573_();
                phase = MonstrosityPhases.MELEE;
            }
        }
        // 35-tick slam: animation on tick 1, damage through landMelee on tick 20, back to
        // CHOOSE_ATTACK on tick 35.
        if (phase == MonstrosityPhases.MELEE) {
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                stompCooldown++;
                sentrySummonCooldown++;
            }
            summonCooldown++;
            shootCooldown++;
            chargeCooldown++;
            attackTick += 1;
            monstrosity.m_21573_().m_26573_();
            monstrosity.m_21563_().m_148051_(target);
            monstrosity.faceTarget();
            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController","slam");
            }
            if (attackTick == 20) {
                monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SLAM.get(), 4.0F, 1.0F);
                monstrosity.m_5496_(SoundEvents.f_11913_, 3.0F, 0.75F);
                landMelee();
            }
            if (attackTick == 35) {
                attackTick = 0;
                monstrosity.stopTriggeredAnimation("attackController","slam");
                phase = MonstrosityPhases.CHOOSE_ATTACK;
            }
        }
        // Charge timeline: tick 1 locks the direction, tick 2 turns to face it, ticks 8 to 22 push
        // forward and hit contacts (15 ticks), tick 23 stops motion, tick 30 returns;
        // chargeCooldown is not incremented here and is zeroed at the end.
        if (phase == MonstrosityPhases.CHARGE) {
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                stompCooldown++;
                sentrySummonCooldown++;
            }
            summonCooldown++;
            shootCooldown++;
            attackTick += 1;
            monstrosity.m_21573_().m_26573_();
            if (attackTick == 1) {
                monstrosity.triggerAnim("noTransitionController","charge");
                saveChargeDirection();
            }
            if (attackTick == 2) {
                faceDirection();
            }
            if (attackTick == 8) {
               monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHORT_ROAR.get(), 2.0F, 0.75F);
            }
            // At 0.6 per tick the 15 push ticks give 9 in total, the distance faceDirection looks
            // ahead; chaos mode scales each push to 1.8.
            if ((attackTick >= 8 && attackTick < 23)) {
                int multiplier = 1;
                if(DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    multiplier = 3;
                }
                chargeForward(0.6f * multiplier);
                dealContactDamage();
            }
            if (attackTick == 23) {
                endCharge();
                monstrosity.stopTriggeredAnimation("noTransitionController","charge");
                monstrosity.triggerAnim("noTransitionController","charge_end");
            }
            if (attackTick == 30) {
                monstrosity.stopTriggeredAnimation("noTransitionController","charge_end");
                attackTick = 0;
                chargeCooldown = 0;
                phase = MonstrosityPhases.CHOOSE_ATTACK;
            }
        }
        // Cube summon: two fissure areas and lava bursts on tick 10, cube spawns queued on tick
        // 20, charged-up glow cleared on tick 30, phase ends on tick 40.
        if (phase == MonstrosityPhases.SUMMON) {
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                stompCooldown++;
                sentrySummonCooldown++;
            }
            shootCooldown++;
            chargeCooldown++;
            attackTick += 1;
            monstrosity.m_21573_().m_26573_();
            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController","redstone_fissures");
            }
            if (attackTick == 10) {
                // Areas sit 3 ahead and 3.5 to each side of the boss, going by the arguments
                // passed to getOffsetPosition.
                Vec3 leftPos = monstrosity.getOffsetPosition(3,-3.5);
                Vec3 rightPos = monstrosity.getOffsetPosition(3,3.5);

                List<Predicate<Entity>> excludedEntities = new ArrayList<>();
                // Keeps the areas from hurting this boss's tagged cubes; Raider entities are also
                // excluded whenever m_37885_() is non-null.
                excludedEntities.add(entity -> entity instanceof RedstoneCubeEntity cube && cube.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity"));
                if(monstrosity.m_37885_() != null) {
                    excludedEntities.add(entity -> entity instanceof Raider);
                }

                AreaOfEffectEntity rightAOE = new AreaOfEffectEntity(level,3,0xFFBA00,10,10,monstrosity,excludedEntities);
                rightAOE.m_20219_(rightPos);
                AreaOfEffectEntity leftAOE = new AreaOfEffectEntity(level,3,0xFFBA00,10,10,monstrosity, excludedEntities);
                leftAOE.m_20219_(leftPos);
                level.m_7967_(rightAOE);
                level.m_7967_(leftAOE);
                spawnLavaBurst(leftPos);
                spawnLavaBurst(rightPos);
                monstrosity.setIsChargedUp(true);
            }
            if (attackTick == 20) {
                int multiplier = 1;
                if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    multiplier = 10;
                }
                // Queues one summonRedstoneCubes per cube with delays 0, 1, 2 and so on; with a
                // config count of 3 the spawn markers appear over three ticks and each cube 20
                // ticks after its marker, and chaos mode multiplies the count by 10.
                for (int i = 0; i < DungeonsConfig.COMMON.redstoneMonstrosityCubeCount.get()*multiplier; i++) {
                    monstrosity.addDelayedTask(this::summonRedstoneCubes, i);
                }
            }
            if (attackTick == 30) {
                monstrosity.setIsChargedUp(false);
            }
            if (attackTick == 40) {
                attackTick = 0;
                summonCooldown = 0;
                monstrosity.stopTriggeredAnimation("attackController","redstone_fissures");
                if (monstrosity.isDoingPhaseChangeAnim()) {
                    phase = MonstrosityPhases.PHASE_CHANGE;
                }
                else {monstrosity.switchTarget(); //switch target
                phase = MonstrosityPhases.CHOOSE_ATTACK;}
            }
        }
        // Sentry wave: 2 sentries on tick 15, 3 on tick 20 and 4 on tick 25, nine in all (72 with
        // the chaos multiplier of 8), ending on tick 53.
        if (phase == MonstrosityPhases.SENTRY_SUMMON) {
            attackTick += 1;
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                stompCooldown++;
            }
            summonCooldown++;
            chargeCooldown++;
            shootCooldown++;
            monstrosity.m_21573_().m_26573_();
            monstrosity.faceTarget();
            monstrosity.m_21563_().m_148051_(target);
            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController","sentries");
            }
            if (attackTick == 15) {
                int multiplier = 1;
                if(DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    multiplier = 8;
                }
                for(int i = 1; i <= 2 * multiplier; i++) {
                    summonSentries();
                }
            }
            if (attackTick == 20) {
                int multiplier = 1;
                if(DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    multiplier = 8;
                }
                for(int i = 1; i <= 3* multiplier; i++) {
                    summonSentries();
                }
            }
            if (attackTick == 25) {
                int multiplier = 1;
                if(DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    multiplier = 8;
                }
                for(int i = 1; i <= 4* multiplier; i++) {
                    summonSentries();
                }
            }
            if (attackTick == 53) {
                attackTick = 0;
                sentrySummonCooldown = 0;
                monstrosity.stopTriggeredAnimation("attackController","sentries");
                if(monstrosity.isDoingPhaseChangeAnim()) {
                    phase = MonstrosityPhases.PHASE_CHANGE;
                }
                else {
                    monstrosity.switchTarget(); //switch target
                    phase = MonstrosityPhases.CHOOSE_ATTACK;}
            }
        }
        // Volley on tick 13 between charged-up ticks 7 and 16; chaos mode fires three full volleys
        // at once.
        if (phase == MonstrosityPhases.SHOOT) {
            attackTick += 1;
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                stompCooldown++;
                sentrySummonCooldown++;
            }
            summonCooldown++;
            chargeCooldown++;
            monstrosity.m_21573_().m_26573_();
            monstrosity.m_21563_().m_148051_(target);
            monstrosity.faceTarget();
            if (attackTick == 1) {
               monstrosity.triggerAnim("attackController","shoot");
            }
            if (attackTick == 7) {
                monstrosity.setIsChargedUp(true);
            }
            if (attackTick == 13) {
                int setCount = 1;
                if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    setCount = 3;
                }
                //spawn projectiles
                for (int i = 1; i <= setCount; i++) {
                    spawnNewProjectiles();
                }
            }
            if (attackTick == 16) {
                monstrosity.setIsChargedUp(false);
            }
            if (attackTick == 35) {
                attackTick = 0;
                shootCooldown = 0;
                monstrosity.stopTriggeredAnimation("attackController","shoot");
                if(monstrosity.isDoingPhaseChangeAnim()) {
                    phase = MonstrosityPhases.PHASE_CHANGE;
                }
                else {
                monstrosity.switchTarget(); //switch target
                phase = MonstrosityPhases.CHOOSE_ATTACK;}
            }
        }
        // Mega bombs fire on tick 20; unlike the other ranged phases this one always returns to
        // CHOOSE_ATTACK, without checking for a pending phase change.
        if (phase == MonstrosityPhases.BOMB_SHOOT) {
            attackTick += 1;
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                stompCooldown++;
                sentrySummonCooldown++;
            }
            summonCooldown++;
            shootCooldown++;
            chargeCooldown++;
            monstrosity.m_21573_().m_26573_();
            monstrosity.m_21563_().m_148051_(target);
            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController","mega_bomb_shoot");
                monstrosity.setIsChargedUp(true);
            }
            if (attackTick == 20) {
                monstrosity.setIsChargedUp(false);
                spawnMegaBombs();
            }
            if (attackTick == 42) {
                attackTick = 0;
                bombCooldown = 0;
                monstrosity.stopTriggeredAnimation("attackController","mega_bomb_shoot");
                monstrosity.switchTarget(); //switch target
                phase = MonstrosityPhases.CHOOSE_ATTACK;
            }
        }

        // phase 2 changing
        if (phase == MonstrosityPhases.PHASE_CHANGE) {
            attackTick += 1;
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                stompCooldown++;
                sentrySummonCooldown++;
            }
            summonCooldown++;
            shootCooldown++;
            chargeCooldown++;
            monstrosity.m_21573_().m_26573_();
            if (attackTick == 1) {
               monstrosity.triggerAnim("attackController","phase_change");
            }
            if (attackTick == 40) {
                attackTick = 0;
                monstrosity.setHasDonePhaseChangeAnim(true);
                monstrosity.setIsDoingPhaseChangeAnim(false);
                monstrosity.stopTriggeredAnimation("attackController","phase_change");
                monstrosity.switchTarget();
                summonCooldown = 0; //RESET summon cooldown
                phase = MonstrosityPhases.CHOOSE_ATTACK;
            }
        }

        // stomp attack
        if (phase == MonstrosityPhases.STOMP) {
            attackTick += 1;
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                bombCooldown++;
                sentrySummonCooldown++;
            }
            summonCooldown++;
            shootCooldown++;
            chargeCooldown++;
            monstrosity.m_21573_().m_26573_();
            if(monstrosity.hasDonePhaseChangeAnim()) {
                if (attackTick == 1) {
                    monstrosity.triggerAnim("attackController","stomp_phase2");
                }
                if (attackTick == 10) {
                    releaseShockwave();
                }
                if (attackTick == 24) {
                    releaseShockwave();
                }
                if (attackTick == 36) {
                    releaseShockwave();
                }
                if (attackTick == 50) {
                    attackTick = 0;
                    stompCooldown = 0;
                    monstrosity.stopTriggeredAnimation("attackController","stomp");
                    phase = MonstrosityPhases.CHOOSE_ATTACK;
                }
            }
            else {
                if (attackTick == 1) {
                   monstrosity.triggerAnim("attackController","stomp");
                }
                if (attackTick == 11) {
                    releaseShockwave();
                }
                if (attackTick == 26) {
                   releaseShockwave();
                }
                if (attackTick == 45) {
                    attackTick = 0;
                    stompCooldown = 0;
                    monstrosity.stopTriggeredAnimation("attackController","stomp");
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.CHOOSE_ATTACK;
                }
            }

        }
    }

    /**
     * Fires a spread of scatter bombs aimed from the boss toward the target's position, lifted by
     * adding 0.5 to the vertical aim; once m_21223_() is at most half of m_21233_() it doubles the
     * count, narrows inaccuracy from 36 to 25 and lets each bomb duplicate, e.g. a config count of
     * 4 gives 4 bombs, then 8.
     */
    private void spawnNewProjectiles () {
        Vec3 dir = target.m_20182_().m_82546_(monstrosity.m_20182_()).m_82541_();
        int phase1Count = DungeonsConfig.COMMON.redstoneMonstrosityProjectileCount.get();
        int phase2Count = DungeonsConfig.COMMON.redstoneMonstrosityProjectileCount.get() * 2;
        int phase1Inaccuracy = 36;
        int phase2Inaccuracy = 25;
        int finalCount;
        int finalInaccuracy;
        if (monstrosity.m_21223_() <= monstrosity.m_21233_()/2) {
            finalCount = phase2Count;
            finalInaccuracy = phase2Inaccuracy;
        }
        else {
            finalCount = phase1Count;
            finalInaccuracy = phase1Inaccuracy;
        }
        for (int i = 1; i <= finalCount; i++) {
            ScatterBombEntity bomb = new ScatterBombEntity(level, monstrosity);
            bomb.m_6034_(monstrosity.m_20185_(), monstrosity.m_20188_(), monstrosity.m_20189_());
            bomb.m_6686_(dir.f_82479_, dir.f_82480_ + 0.5, dir.f_82481_, 0.75f, finalInaccuracy);
            if(monstrosity.m_21223_() <= monstrosity.m_21233_()/2){
                bomb.setCanDuplicate(true);
            }
            monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), 2.0F, 1.0F);
            level.m_7967_(bomb);
        }
    }

    /**
     * Marks a random ground spot within 14 on x and z of the boss with particles and a sound, then
     * queues the real cube spawn 20 ticks later at that same spot, giving players a warning.
     */
    private void summonRedstoneCubes() {
        RandomSource random = monstrosity.m_217043_();
        double radius = 14;
        double x = Mth.m_14139_(random.m_188500_(), monstrosity.m_20185_() - radius, monstrosity.m_20185_() + radius);
        double z = Mth.m_14139_(random.m_188500_(), monstrosity.m_20189_() - radius, monstrosity.m_20189_() + radius);
        // Height comes from DungeonsUtilities.findGround, starting at the boss's y with 25 as its
        // last argument.
        double y = DungeonsUtilities.findGround(level, x, monstrosity.m_20186_(), z, 25);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123756_, x, y, z, 20, 0.0D, 0.0D, 0.0D, 2.0D);
        }
        monstrosity.m_5496_(SoundEvents.f_12031_, 1,0);
        monstrosity.addDelayedTask(() -> summonRedstoneCube(x,y,z), 20);
    }

    /**
     * The half-health check runs at spawn time, 20 ticks after the marker, so a boss that drops
     * below half in between spawns stronger cubes.
     */
    private void summonRedstoneCube(double x, double y, double z) {
        if (level instanceof ServerLevel serverLevel) {
            RandomSource random = monstrosity.m_217043_();
            RedstoneCubeEntity cube = new RedstoneCubeEntity(DungeonsEntities.REDSTONE_CUBE.get(), level);
            cube.m_6710_(target);
            cube.m_7678_(x, y, z, random.m_188501_() * 360F, 0);
            cube.setOwner(monstrosity);
            // The tag with the boss's m_20148_() suffix lets canSummonRedstoneCubes count only
            // this boss's cubes; the plain tag is what the area and contact-damage filters
            // exclude.
            cube.m_20049_("minecraftdungeons:spawned_by_redstone_monstrosity_" + monstrosity.m_20148_());
            cube.m_20049_("minecraftdungeons:spawned_by_redstone_monstrosity");
            cube.m_20049_("minecraftdungeons:no_loot");
            spawnLavaBurst(new Vec3(x, y, z));
            cube.m_5496_(SoundEvents.f_12032_, 2, 0);
            if (monstrosity.m_21223_() <= monstrosity.m_21233_()/2) {
                cube.setStronger(true);
            }
            serverLevel.m_7967_(cube);
        }
    }

    /**
     * Launches mega bombs from 5 above the boss at the offset spot, each along its own mostly
     * upward direction, without splitting.
     */
    private void spawnMegaBombs() {
        Vec3 spawnPos = monstrosity.getOffsetPosition(0, 3);
        int multiplier = 1;
        if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
            multiplier = 3;
        }
        for (int i = 1; i <= DungeonsConfig.COMMON.redstoneMonstrosityMegaBombCount.get() * multiplier; i++) {
            MegaBombEntity bomb = new MegaBombEntity(level, monstrosity);
            bomb.m_6027_(spawnPos.f_82479_, monstrosity.m_20186_() + 5, spawnPos.f_82481_);
            // Horizontal parts fall within plus or minus 0.45 against a vertical 1.3 before
            // normalising, e.g. random values 1.0 and 0.0 give (0.45, 1.3, -0.45), so every bomb
            // leaves steeply upward.
            Vec3 randomDir = new Vec3(0.9 * (monstrosity.m_217043_().m_188500_() - 0.5), 1.3, 0.9 * (monstrosity.m_217043_().m_188500_() - 0.5)).m_82541_();
            bomb.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 1f, 15f);
            bomb.setCanSplit(false);
            bomb.m_5602_(monstrosity);

            level.m_7967_(bomb);
            monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), 2.0f, 0.8F + monstrosity.m_217043_().m_188501_() * 0.4F);
        }
    }

    /**
     * Null and non-living targets fail; a player passes only when both m_7500_() and m_5833_() are
     * false; any other living entity passes.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (target instanceof Player player) {
            return !player.m_7500_() && !player.m_5833_();
        }
        return true;
    }

    /**
     * Captured once per charge, so the charge keeps this line even if the target moves afterwards.
     */
    private void saveChargeDirection() {
        chargeDirection = target.m_20182_().m_82546_(monstrosity.m_20182_()).m_82541_();
    }

    /**
     * Looks at the point 9 along the charge line, the same distance the 15 push ticks cover.
     */
    private void faceDirection() {
        monstrosity.facePosition(monstrosity.m_20182_().m_82549_(chargeDirection.m_82490_(9)));
    }

    /**
     * Vertical component is forced to 0, so the charge runs flat along the saved heading.
     */
    private void chargeForward(float speed) {
        Vec3 finalDirection = chargeDirection.m_82490_(speed);
        monstrosity.m_20334_(finalDirection.f_82479_, 0, finalDirection.f_82481_);
    }

    /**
     * Damages everything inside the boss's own box except itself, its tagged spawns, entities for
     * which m_7307_ is true and, when m_37885_() is non-null, Raider entities; this runs on every
     * push tick, 25 damage each time.
     */
    private void dealContactDamage() {
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, monstrosity.m_20191_(), e1 -> e1 != monstrosity && !e1.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity") && !e1.m_7307_(monstrosity));
        for (LivingEntity e : targets) {
            if (monstrosity.m_37885_() != null && e instanceof Raider) continue;
            e.m_6469_(level.m_269111_().m_269333_(monstrosity), 25);
        }
    }

    /**
     * Must follow the last chargeForward call, since it nulls the direction that chargeForward and
     * faceDirection read.
     */
    private void endCharge() {
        chargeDirection = null;
        monstrosity.m_20256_(Vec3.f_82478_);
    }

    private void calculateRotationToTarget() {
        double dx = target.m_20185_() - monstrosity.m_20185_();
        double dz = target.m_20189_() - monstrosity.m_20189_();
        desiredYaw = (float) (Mth.m_14136_(dz, dx) * (180.F / (float) Math.PI)) - 90.0F;
    }

    /**
     * Places one sentry at a random spot inside a box grown by 16 around the anchor but outside
     * the inner box grown by 6, retrying until a point falls outside; bosses tagged
     * fiery_forge_boss use getSavedPos() as the anchor instead of their current position.
     */
    private void summonSentries() {
        Vec3 position = monstrosity.m_19880_().contains("minecraftdungeons:fiery_forge_boss") ? monstrosity.getSavedPos() : monstrosity.m_20182_();
        AABB zone = new AABB(position, position).m_82400_(16);
        AABB noSpawnZone = new AABB(position,position).m_82400_(6);
        double x;
        double z;
        // pick a spot inside the zone but outside the inner no-spawn area
        do {
           x = Mth.m_14139_(monstrosity.m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
           z = Mth.m_14139_(monstrosity.m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);
        } while (noSpawnZone.m_82390_(new Vec3(x, monstrosity.m_20186_(), z)));

        NewRedstoneSentry sentry = new NewRedstoneSentry(DungeonsEntities.REDSTONE_SENTRY.get(),level);
        sentry.m_6027_(x, monstrosity.m_20186_(), z);
        sentry.m_20049_("minecraftdungeons:spawned_by_redstone_monstrosity_" + monstrosity.m_20148_());
        sentry.m_20049_("minecraftdungeons:spawned_by_redstone_monstrosity");
        sentry.m_20049_("minecraftdungeons:no_loot");
        // Sentries take the boss's live target, not the cached one used elsewhere in this goal.
        sentry.m_6710_(monstrosity.m_5448_());
        level.m_7967_(sentry);
    }

    /**
     * Plays three stomp sounds and spawns a shockwave ring centred on the boss at a height chosen
     * to reach the target.
     */
    private void releaseShockwave() {
        monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_STEP.get(),2.0f,1.0f);
        monstrosity.m_5496_(SoundEvents.f_11913_, 2.0F, 0.0F);
        monstrosity.m_5496_(DungeonsSounds.HEAVY_SPARKS.get(), 2.0F, 0.0F);
        double y;
        // A target below the boss sets the height: boss at 64 and target at 60 gives 60, or 59
        // when m_20096_() is false; a target level with or above the boss uses 64.
        if(target.m_20186_() < monstrosity.m_20186_()) {
            if(target.m_20096_()) {
                y = target.m_20186_();
            }
            else {
                y = target.m_20186_() - 1;
            }
        }
        else {
            y = monstrosity.m_20186_();
        }
        RedstoneElectricityShockwave ring = new RedstoneElectricityShockwave(level, 0.5, 32.0);
        ring.setOwner(monstrosity);
        ring.m_6027_(monstrosity.m_20185_(), y, monstrosity.m_20189_());
        level.m_7967_(ring);
    }

    /**
     * Looks for this boss's own cubes in its box grown by 30, matching the tag with the m_20148_()
     * suffix, so cubes from another boss never block the summon.
     */
    private boolean canSummonRedstoneCubes() {
        List<RedstoneCubeEntity> cubes = level.m_6443_(RedstoneCubeEntity.class, monstrosity.m_20191_().m_82400_(30), e -> e.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity_" + monstrosity.m_20148_()));
        return cubes.isEmpty();
    }

    /**
     * Spawns two overlapping areas 4 ahead of the boss: a damaging one with radius 8, damage from
     * the Attributes.f_22281_ value and height 5, and an inner one with 5/8 of that radius and 0
     * damage; chaos mode raises the radius to 25 and triples damage and height, giving an inner
     * radius of 15.625.
     */
    private void landMelee () {
        int radius = 8;
        if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
            radius = 25;
        }
        int damageMultiplier = 1;
        if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
            damageMultiplier = 3;
        }

        List<Predicate<Entity>> excludedEntities = new ArrayList<>();
        excludedEntities.add(entity -> entity instanceof RedstoneCubeEntity cube && cube.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity"));
        if(monstrosity.m_37885_() != null) {
            excludedEntities.add(entity -> entity instanceof Raider);
        }

        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, radius, 0xFF0000, 15, monstrosity.m_21172_(Attributes.f_22281_) * damageMultiplier,monstrosity, excludedEntities);
        aoe.setHeight(5 * damageMultiplier);
        aoe.m_20219_(monstrosity.getOffsetPosition(4,0));
        aoe.setOwner(monstrosity);
        level.m_7967_(aoe);
        AreaOfEffectEntity aoe2 = new AreaOfEffectEntity(level, radius * 5f/8f, 0xFF0000,20, 0,monstrosity, excludedEntities);
        aoe2.setHeight(5f);
        aoe2.m_20219_(monstrosity.getOffsetPosition(4,0));
        aoe2.setOwner(monstrosity);
        level.m_7967_(aoe2);
    }

    /**
     * Server-side only: 50 lava particles at the given spot, used for fissure areas and cube
     * arrivals.
     */
    private void spawnLavaBurst(Vec3 pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(DungeonsParticles.LAVA_SPEW.get(), pos.f_82479_, pos.f_82480_, pos.f_82481_, 50, 0.0D, 0.0D, 0.0D, 0.5D);
        }
    }
}
