/*
 * Runs a boss's combat as a per-tick state machine over the NamelessPhases values. Each call to
 * m_8037_ first bumps attackTick; each phase block then fires animations, projectiles, summons or
 * teleports at fixed tick values, resets attackTick and picks the next phase, usually back to
 * SHOOT_PERIOD. The phase blocks are plain sequential ifs, so a phase chosen earlier in a tick can
 * still run its own block later in that same tick, seeing attackTick 0. Four timers (summonTimer,
 * cooldownTimer, confusionTimer, cloudCooldownTimer) build up mainly while shooting and decide
 * when summons, kicks, confusion attacks and projectile clouds start. Clones, summons and
 * projectiles come from private helpers, and most attacks move the boss with teleportToRandomSpot.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.NamelessProjectileCloud;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.EliteVanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The goal keeps its state in instance fields, so one instance belongs to one boss. Phase, timers
 * and counters carry over between runs of the goal.
 */
public class NamelessOneAttackGoal extends Goal {
    private NamelessOneEntity namelessOne;
    /**
     * Cached target that the phase code reads directly. It is set in m_8036_, refreshed every 40
     * ticks in m_8037_ and cleared in m_8041_.
     */
    private LivingEntity target;
    /**
     * Taken once from the boss in the constructor and used for spawning, entity searches and
     * particles.
     */
    private Level level;
    /**
     * Per-phase tick counter. m_8037_ increments it before any phase block runs, so the first tick
     * after a phase resets it to 0 sees 1.
     */
    private int attackTick = 0;
    /**
     * Starts at 180 rather than 0, so the first summon needs only 120 more counted ticks to reach
     * SUMMON_TIME (300 - 180). Ticks spent shooting, sidestepping and kicking all count.
     */
    private int summonTimer = 180;
    /**
     * Counts up only in SHOOT_PERIOD and is reset when a kick ends, so kicks are at least
     * KICK_COOLDOWN shoot ticks apart.
     */
    private int cooldownTimer = 0;
    /**
     * Counts up only in SHOOT_PERIOD. It gates the phase-3 confusion attack and is reset when that
     * attack ends, either way.
     */
    private int confusionTimer = 0;
    /**
     * Counts up only when custom attacks are enabled in config. Otherwise it stays where it is and
     * SPAWN_CLOUD is never entered from the shoot period.
     */
    private int cloudCooldownTimer = 0;
    /**
     * Splits SUMMON_PERIOD into two stages: false means the vanguard summon, true means the clone
     * ring that follows. Both stages reuse attackTick from 1.
     */
    private boolean beginFalseKingAttack = false;
    /**
     * Counts completed arc volleys in TARGET_FAILED_TO_KILL_CLONES. The phase ends when the
     * counter is already 4 at tick 15, which gives five volleys in total.
     */
    private int arcProjectileCount = 0;

    /**
     * Kick timeline: the hit lands at KICK_HIT_TICK (10) and the kick ends at tick 15.
     */
    private static final int KICK_ANIMATION_TIME = 15;
    private static final int KICK_COOLDOWN = 30;
    private static final int KICK_HIT_TICK = 10;
    /**
     * Shooting cycle: the projectile leaves at tick 8 and the cycle resets at tick 12, so there is
     * one shot every 12 ticks.
     */
    private static final int SHOOT_TIMER = 8;
    private static final int SHOOT_INTERVAL = 12;
    private static final int SUMMON_TIME = 300;
    /**
     * Summon timeline: particles stop at tick 35 (VANGUARD_SUMMON_TICK - 5), mobs appear at 40 and
     * the stage ends at 50.
     */
    private static final int VANGUARD_SUMMON_TICK = 40;
    private static final int VANGUARD_ANIMATION_TIME = 50;
    private static final int FALSE_KING_SUMMON_TICK = 30;
    private static final int PHASE_CHANGE_ANIMATION_TIME = 32;
    private static final int CLOUD_COOLDOWN = 200;
    private static final int CONFUSION_COOLDOWN = 200;
    /**
     * Tick at which the confusion attack teleports again and schedules the debuff clones. It sits
     * between the effect at tick 30 and the phase end at 60.
     */
    private static final int NAMELESS_CONFUSION_TELEPORT_TICK = 50;

    /**
     * Yaw stored by saveCurrentYaw and written back by lockYawInPlace.
     */
    private float lockedYaw = 0;

    /**
     * The states of the machine. Each value has its own block in m_8037_, and the field phase
     * holds the current one.
     */
    private enum NamelessPhases {
        SHOOT_PERIOD,
        SUMMON_PERIOD,
        KICK_ATTACK,
        SIDESTEP,
        PHASE_CHANGE,
        SOUL_EXPLOSION,
        CONFUSION_TELEPORT,
        CONFUSION_SHOOT_PERIOD,
        TARGET_FAILED_TO_KILL_CLONES,
        SPAWN_CLOUD
    }

    private NamelessPhases phase = NamelessPhases.SHOOT_PERIOD;

    /**
     * Only Flag.LOOK is registered as this goal's control flag.
     */
    public NamelessOneAttackGoal(NamelessOneEntity nameless) {
        this.namelessOne = nameless;
        this.level = nameless.m_9236_();
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    /**
     * Start condition: it rejects a target that is a player matching m_7500_ or m_5833_, then
     * requires a non-null target for which m_6084_ holds. Only on success is the target cached, so
     * the tick code can read it.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity t = namelessOne.m_5448_();
        if (t instanceof Player player && (player.m_7500_() || player.m_5833_()))
            return false;
        if (t != null && t.m_6084_()) {
            this.target = t;
            return true;
        }
        return false;
    }

    /**
     * Continue condition: it re-checks the boss's current target through isTargetValid each time
     * but does not update the cached field. That refresh happens in m_8037_.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = namelessOne.m_5448_();
        return isTargetValid(currentTarget); // Ensure target is valid and not a creative or spectator player
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
    }

    /**
     * Clears only target and attackTick. The phase, all four timers, beginFalseKingAttack and
     * arcProjectileCount survive, so the next run resumes mid-phase.
     */
    @Override
    public void m_8041_() {
        super.m_8041_();
        target = null;
        attackTick = 0;
    }

    /**
     * Main tick. It updates the target and look, runs two random chaos events, then runs each
     * phase block in order.
     */
    @Override
    public void m_8037_() {
        super.m_8037_();
        // Every 40 ticks of the boss's f_19797_ count the target is swapped for the boss's current
        // one, but only if that one is valid. An invalid one leaves the old target in place.
        if (namelessOne.f_19797_ % 40 == 0) {
            LivingEntity currentTarget = namelessOne.m_5448_();
            if (isTargetValid(currentTarget)) {
                this.target = currentTarget;
            }
        }
        // Straight-line distance to the cached target, taken once per tick before any teleport.
        // The kick transition and the kick hit both compare it with 3.
        double distSq = namelessOne.m_20280_(target);
        double dist = Math.sqrt(distSq);
        attackTick++;

        namelessOne.m_21563_().m_24960_(target, 30f, 30f);

        // With chaos mode on in config, there is a 1% chance per tick of seven rounds of leaving a
        // false king at the boss's spot and then teleporting.
        if (DungeonsConfig.COMMON.isChaosModeEnabled.get() && namelessOne.m_217043_().m_188501_() < 0.01) {
            faceTarget();
            for (int i = 1; i <= 7; i++) {
                spawnFalseKing();
                teleportToRandomSpot();
            }
        }
        if (namelessOne.isInChaosMode()) {
            // A boss in chaos mode has a further 1% chance per tick to break into a kick from any
            // phase except summon, phase change or a kick already running.
            if (phase != NamelessPhases.SUMMON_PERIOD && phase != NamelessPhases.PHASE_CHANGE && phase != NamelessPhases.KICK_ATTACK && namelessOne.m_217043_().m_188501_() < 0.01) {
                attackTick = 0;
                namelessOne.switchTarget();
                phase = NamelessPhases.KICK_ATTACK;
            }
        }
        // Shooting is the hub state. It ticks the timers, fires on an 12-tick cycle, then tests
        // every transition, and the last match wins.
        if (phase == NamelessPhases.SHOOT_PERIOD) {
            summonTimer++;
            cooldownTimer++;
            confusionTimer++;

            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                cloudCooldownTimer++;
            }

            namelessOne.m_21573_().m_26573_();
            namelessOne.m_21563_().m_148051_(target); // First, look at the target
            faceTarget(); // Explicitly orient the mob to face the target

            // Shooting logic
            if (attackTick == 1) {
                // The animation starts on tick 1 and the projectile waits for tick 8, so the shot
                // lines up with the animation.
                namelessOne.triggerAnim("attackController", "shoot");
            }
            // With chaos mode on in config, the single projectile is replaced by a 25-projectile
            // arc.
            if (attackTick == SHOOT_TIMER) {
                if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
                    spawnArcProjectiles();
                } else {
                    spawnProjectile();
                }
            }
            if (attackTick == SHOOT_INTERVAL) {
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                attackTick = 0;
                // After each completed shot cycle there is a 50% chance that the boss switches
                // target.
                if (namelessOne.m_217043_().m_188499_()) {
                    namelessOne.switchTarget();
                }
            }

            // Transition to summon period
            if (summonTimer >= SUMMON_TIME) {
                // The transitions below are checked in order and the last match wins. A phase
                // change overrides the confusion attack, which overrides a sidestep, which
                // overrides a kick, which overrides a projectile cloud, which overrides a summon.
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                // summonTimer restarts at 0 here, while the field starts at 180. Only the very
                // first summon comes early.
                summonTimer = 0;
                attackTick = 0;
                namelessOne.switchTarget();
                phase = NamelessPhases.SUMMON_PERIOD;
            }

            // Transition to projectile cloud
            if (cloudCooldownTimer >= CLOUD_COOLDOWN) {
                // Reached only after cloudCooldownTimer has counted 200 ticks with custom attacks
                // enabled.
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                attackTick = 0;
                phase = NamelessPhases.SPAWN_CLOUD;
            }

            // Transition to kick attack
            if (dist <= 3 && cooldownTimer >= KICK_COOLDOWN) {
                // Needs the target within 3 blocks and at least 30 shoot ticks since the last kick
                // ended.
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                attackTick = 0;
                phase = NamelessPhases.KICK_ATTACK;
            }

            // Transition to Side Step
            if (namelessOne.canBeginSidestep()) {
                // The side-step decision belongs to the boss entity. Once taken, it outranks
                // clouds, kicks and summons.
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                attackTick = 0;
                phase = NamelessPhases.SIDESTEP;
            }

            // Transition to Phase 3's unique attacks
            if (namelessOne.isPhase3()) {
                // Phase 3 only: after 200 shoot ticks the confusion attack starts and takes
                // precedence over everything except a phase change.
                if (confusionTimer >= CONFUSION_COOLDOWN) {
                    namelessOne.stopTriggeredAnimation("attackController", "shoot");
                    attackTick = 0;
                    namelessOne.switchTarget();
                    phase = NamelessPhases.CONFUSION_TELEPORT;
                }
            }

            // Transition to phase change
            if (namelessOne.canTriggerPhaseChange() == 1 || namelessOne.canTriggerPhaseChange() == 2) {
                // canTriggerPhaseChange returns 1 or 2 for the two animations. The phase-change
                // block resets it to 0 at its end, so this transition does not fire again straight
                // away.
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                attackTick = 0;
                namelessOne.switchTarget();
                phase = NamelessPhases.PHASE_CHANGE;
            }
        }

        // Entered with attackTick 0, so nothing happens on that tick. On the next tick (attackTick
        // 1) the boss teleports and goes straight back to shooting. The extra summonTimer ticks
        // here still count toward the next summon.
        if (phase == NamelessPhases.SIDESTEP) {
            summonTimer++;
            if (attackTick == 1) {
                // Phase 3 makes two clone-and-teleport pairs, phase 2 makes one, and otherwise the
                // boss only teleports. Each clone spawns at the boss's spot before it leaves, so
                // clones mark where it was.
                if (namelessOne.isPhase3()) {
                    for (int i = 1; i <= 2; i++) {
                        namelessOne.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_OUT.get(), 2f, 1f);
                        spawnFalseKing();
                        teleportToRandomSpot();
                    }
                    // beginSideStep(false) is called on all three branches before returning to
                    // shooting.
                    namelessOne.beginSideStep(false);
                    attackTick = 0;
                    phase = NamelessPhases.SHOOT_PERIOD;
                }else if (namelessOne.isPhase2()) {
                    namelessOne.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_OUT.get(), 2f, 1f);
                    spawnFalseKing();
                    teleportToRandomSpot();
                    namelessOne.beginSideStep(false);
                    attackTick = 0;
                    phase = NamelessPhases.SHOOT_PERIOD;
                }else {
                    namelessOne.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_OUT.get(), 2f, 1f);
                    teleportToRandomSpot();
                    namelessOne.beginSideStep(false);
                    attackTick = 0;
                    phase = NamelessPhases.SHOOT_PERIOD;
                }
            }
        }

        // A kick covers 15 ticks: at tick 1 the boss teleports onto the target, at tick 10 the hit
        // lands if the target is still within 3 blocks, and at tick 15 it ends.
        if (phase == NamelessPhases.KICK_ATTACK) {
            summonTimer++;

            // faceTarget runs before the look vector is read, so the knockback direction comes
            // from the freshly set yaw.
            faceTarget(); // This sets the body's direction to the target
            Vec3 look = namelessOne.m_20154_();
            // The look vector without its vertical part, normalized, so knockback is purely
            // horizontal however the boss is pitched.
            Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

            namelessOne.m_21573_().m_26573_();

            // In phase 2 a kick can give way to a side-step. The SIDESTEP block already ran this
            // tick, so it takes over on the next tick, while the rest of this block still runs
            // with attackTick 0.
            if (namelessOne.canBeginSidestep() && namelessOne.isPhase2()) {
                namelessOne.stopTriggeredAnimation("attackController", "kick");
                attackTick = 0;
                phase = NamelessPhases.SIDESTEP;
            }

            if (attackTick == 1) {
                namelessOne.triggerAnim("attackController", "kick");
                // The boss moves onto the target's exact coordinates at tick 1. The 3-block check
                // at tick 10 therefore passes unless the target gets away in the meantime.
                namelessOne.m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            }

            if (attackTick == KICK_HIT_TICK) {
                if (dist <= 3.0) {
                    // Fixed 35.0 damage from the mod's kick damage source. The cast needs level to
                    // be a ServerLevel.
                    target.m_6469_(DungeonsDamageSources.kick((ServerLevel) level, namelessOne), 35.0f);
                    double strength = 3.0;
                    if (namelessOne.isInChaosMode()) {
                        strength = 6.0;
                    }
                    // Horizontal push of 3 per axis unit, or 6 in chaos mode, plus 0.25 upward.
                    // For a boss facing +x that is (3, 0.25, 0).
                    target.m_5997_(horizontal.f_82479_ * strength, 0.25, horizontal.f_82481_ * strength);
                }
            }

            if (attackTick == KICK_ANIMATION_TIME) {
                namelessOne.stopTriggeredAnimation("attackController", "kick");
                attackTick = 0;
                // Resetting cooldownTimer here starts the 30-tick kick cooldown only once the kick
                // has finished.
                cooldownTimer = 0;
                namelessOne.switchTarget();
                phase = NamelessPhases.SHOOT_PERIOD;
            }
            // Kicks count toward summonTimer too, so a summon can cut a kick short. Checked last,
            // it wins over the normal end at tick 15.
            if (summonTimer >= SUMMON_TIME) {
                namelessOne.stopTriggeredAnimation("attackController", "kick");
                summonTimer = 0;
                attackTick = 0;
                cooldownTimer = 0;
                namelessOne.switchTarget();
                phase = NamelessPhases.SUMMON_PERIOD;
            }
        }

        // Summon period. Stage one (50 ticks) summons vanguards or necromancers, then the boss
        // teleports. Stage two (30 ticks) rings the target with false kings and returns to
        // shooting.
        if (phase == NamelessPhases.SUMMON_PERIOD) {
            namelessOne.m_21573_().m_26573_();

            if (!beginFalseKingAttack) {
                // Tick 1 of stage one turns on the summon visuals. In phase 2 it also scatters
                // confusion clones, each paired with a teleport.
                if (attackTick == 1) {
                    namelessOne.triggerAnim("attackController", "summon_vanguards");
                    namelessOne.setSummonParticles(true);
                    namelessOne.setShouldShowAbsorptionParticles(true);
                    namelessOne.setEffectType(2);
                    if (namelessOne.isPhase2()) {
                        spawnConfusionClones();
                    }
                }
                if (attackTick > 1 && attackTick < PHASE_CHANGE_ANIMATION_TIME) {
                }
                // Boss chaos mode swaps the vanguard row for a necromancer row.
                if (attackTick == VANGUARD_SUMMON_TICK) {
                    if (namelessOne.isInChaosMode()) {
                        summonNecromancers();
                    } else {
                        summonVanguards();
                    }
                }
                // Visuals switch off at tick 35, five ticks before the mobs appear at tick 40. The
                // order of these ifs does not matter because the ticks differ.
                if (attackTick == VANGUARD_SUMMON_TICK - 5) {
                    namelessOne.setSummonParticles(false);
                    namelessOne.setShouldShowAbsorptionParticles(false);
                    namelessOne.setEffectType(0);
                }
                if (attackTick == VANGUARD_ANIMATION_TIME) {
                    namelessOne.stopTriggeredAnimation("attackController", "summon_vanguards");
                    attackTick = 0;
                    // Teleporting before stage two means the clone ring's ground height is taken
                    // from the boss's new spot.
                    teleportToRandomSpot();
                    beginFalseKingAttack = true;
                }
            }
            if (beginFalseKingAttack) {
                if (attackTick == 1) {
                    namelessOne.triggerAnim("attackController", "summon_clones");
                }
                if (attackTick > 1 && attackTick < 22) {
                }
                // Tick 30 of stage two spawns the ring around the target, then teleports, clears
                // the summon state and goes back to shooting.
                if (attackTick == FALSE_KING_SUMMON_TICK) {
                    // At or below one sixth of m_21233_ there are three rings, queued through
                    // addDelayedTask at 25, 50 and 75 ticks. With m_21233_ at 600, that applies
                    // from 100 down. Above it, one ring spawns at once.
                    if (namelessOne.m_21223_() <= namelessOne.m_21233_() / 6.0f) {
                        for (int i = 1; i <= 3; i++) {
                            namelessOne.addDelayedTask(this::spawnFalseKings, i * 25);
                        }
                    } else {
                        spawnFalseKings();
                    }
                    teleportToRandomSpot();
                    namelessOne.stopTriggeredAnimation("attackController", "summon_clones");
                    attackTick = 0;
                    // summonTimer was already reset on entry. Resetting it again here guarantees
                    // the full 300 ticks before the next summon.
                    summonTimer = 0;
                    beginFalseKingAttack = false;
                    namelessOne.switchTarget();
                    phase = NamelessPhases.SHOOT_PERIOD;
                }
            }
        }

        // Phase change: visuals on at tick 1, soul burst at 18, visuals off at 23, end at 32.
        if (phase == NamelessPhases.PHASE_CHANGE) {
            namelessOne.m_21573_().m_26573_();
            // The flag set through m_20331_ is held true on every tick of this phase and cleared
            // at tick 32.
            namelessOne.m_20331_(true);
            if (attackTick == 1) {
                namelessOne.setSummonParticles(true);
                namelessOne.setEffectType(2);
                // canTriggerPhaseChange picks which animation plays. Both names are stopped at the
                // end, since either may be running.
                if (namelessOne.canTriggerPhaseChange() == 1) {
                    namelessOne.triggerAnim("attackController", "phase_change");
                } else if (namelessOne.canTriggerPhaseChange() == 2){
                    namelessOne.triggerAnim("attackController", "phase_change_desperation");
                }
            }
            if (attackTick == 18) {
                spawnSouls();
            }
            if (attackTick == 23) {
                namelessOne.setSummonParticles(false);
                namelessOne.setEffectType(0);
            }
            if (attackTick == PHASE_CHANGE_ANIMATION_TIME) {
                namelessOne.stopTriggeredAnimation("attackController", "phase_change");
                namelessOne.stopTriggeredAnimation("attackController", "phase_change_desperation");
                // Resetting the trigger to 0 stops the shoot period from re-entering PHASE_CHANGE
                // on its next tick.
                namelessOne.setTriggerPhaseChange(0);
                attackTick = 0;
                namelessOne.m_20331_(false);
                phase = NamelessPhases.SHOOT_PERIOD;
            }
        }

        // A 15-tick burst: teleport and animation at tick 1, souls at tick 7, then back to
        // shooting.
        if (phase == NamelessPhases.SOUL_EXPLOSION) {
            if (attackTick == 1) {
                teleportToRandomSpot();
                namelessOne.triggerAnim("attackController", "phase_explosion");
            }
            if (attackTick == 7) {
                spawnSouls();
            }
            if (attackTick == 15) {
                namelessOne.stopTriggeredAnimation("attackController", "phase_explosion");
                attackTick = 0;
                phase = NamelessPhases.SHOOT_PERIOD;
            }
        }

        // The confusion attack runs for 60 ticks: teleport at 1, effect and cleanup at 30,
        // particles at the target through 49, a second teleport plus debuff clones at 50, and the
        // switch to confusion shooting at 60.
        if (phase == NamelessPhases.CONFUSION_TELEPORT) {
            if (attackTick == 1) {
                teleportToRandomSpot();
                namelessOne.triggerAnim("attackController", "confusion_shoot");
            }
            if (attackTick == 30) {
                // Applies MobEffects.f_19610_ to the target for 90 ticks at amplifier 20.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 90, 20));
                namelessOne.m_5496_(SoundEvents.f_11739_, 2f, 0.9f);
                spawnParticles(target.m_20182_());
                // Removes every NamelessProjectileEntity within 40 blocks of the boss's box,
                // whatever its owner, so earlier shots do not carry into the confusion stage.
                deleteStrayProjectiles();
            }
            if (attackTick >= 30 && attackTick < NAMELESS_CONFUSION_TELEPORT_TICK) {
                spawnParticles(target.m_20182_());
            }
            // The debuff clones are scheduled with random delays, and each one teleports the boss
            // again when it spawns.
            if (attackTick == NAMELESS_CONFUSION_TELEPORT_TICK) {
                teleportToRandomSpot();
                summonConfusionDebuffClones();
            }
            if (attackTick == 60) {
                namelessOne.stopTriggeredAnimation("attackController", "confusion_shoot");
                attackTick = 0;
                // Clearing the damaged flag here means only damage taken after tick 60 ends the
                // next phase.
                namelessOne.setDamaged(false);
                phase = NamelessPhases.CONFUSION_SHOOT_PERIOD;
            }
        }

        // The boss shoots single projectiles while looking for debuff clones. If none are left,
        // the attack turns into the arc barrage. If the boss is damaged, it ends and shooting
        // resumes.
        if (phase == NamelessPhases.CONFUSION_SHOOT_PERIOD) {
            namelessOne.m_21573_().m_26573_();
            // Check for clones
            checkForClones();

            if (attackTick == 1) {
                namelessOne.triggerAnim("attackController", "shoot");
            }
            // Same 8 and 12 tick cycle as the shoot period, but this always fires a single
            // projectile, even with chaos mode on.
            if (attackTick == 8) {
                spawnProjectile();
            }
            if (attackTick == 12) {
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                attackTick = 0;
            }
            // This runs after checkForClones in the same tick, so damage takes priority over an
            // empty-clone switch made just above.
            if (namelessOne.isDamaged()) {
                // Finds false kings within 20 blocks that report canInflictDebuffAndLive, so that
                // they can be killed below.
                List<LivingEntity> falseKings = level.m_6443_(
                        LivingEntity.class, namelessOne.m_20191_().m_82400_(20.0D),
                        falseKing -> falseKing instanceof FalseKingEntity falseKingEntity && falseKingEntity.canInflictDebuffAndLive()
                );
                for (LivingEntity e : falseKings) {
                    e.m_6074_();
                }
                teleportToRandomSpot();
                namelessOne.stopTriggeredAnimation("attackController", "shoot");
                attackTick = 0;
                // confusionTimer restarts only here or in checkForClones, so a new confusion
                // attack needs another 200 shoot ticks.
                confusionTimer = 0;
                phase = NamelessPhases.SHOOT_PERIOD;
            }
        }
        
        // Five cycles of 15 ticks. Each cycle teleports at tick 1 and fires a 25-projectile arc at
        // tick 7.
        if (phase == NamelessPhases.TARGET_FAILED_TO_KILL_CLONES) {
            if (attackTick == 1) {
                teleportToRandomSpot();
                namelessOne.triggerAnim("attackController", "phase_explosion");
            }
            if (attackTick == 7) {
                spawnArcProjectiles();
            }
            if (attackTick == 15) {
                namelessOne.stopTriggeredAnimation("attackController", "phase_explosion");
                // The counter runs 0→1→2→3→4 over the first four cycles, and the fifth cycle
                // exits. That makes five volleys in all.
                if (arcProjectileCount >= 4) {
                    attackTick = 0;
                    arcProjectileCount = 0;
                    phase = NamelessPhases.SHOOT_PERIOD;
                } else {
                    arcProjectileCount++;
                    attackTick = 0;
                }
            }
        }

        // Projectile cloud, 43 ticks long: teleport and animation at tick 1, clouds at 8,
        // particles off at 35, end at 43.
        if (phase == NamelessPhases.SPAWN_CLOUD) {
            namelessOne.m_21573_().m_26573_();

            if (attackTick == 1) {
                if (!DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                    attackTick = 0;
                    cloudCooldownTimer = 0;
                    phase = NamelessPhases.SHOOT_PERIOD;
                }
                namelessOne.setSummonParticles(true);
                teleportToRandomSpot();
                namelessOne.triggerAnim("attackController", "projectile_cloud");
            }
            // Outside phase 3 one cloud is placed 5 blocks above the boss. Phase 3 places two, 5
            // blocks above points offset by -7 and +7 through getOffsetPosition's second argument.
            if (attackTick == 8) {
                if (target != null) {
                    if (!namelessOne.isPhase3()) {
                        spawnProjectileCloud(namelessOne.m_20185_(), namelessOne.m_20186_() + 5.0D, namelessOne.m_20189_());
                    } else if (namelessOne.isPhase3()) {
                        Vec3 leftPos = namelessOne.getOffsetPosition(0.0D, -7.0D);
                        Vec3 rightPos = namelessOne.getOffsetPosition(0.0D, 7.0D);
                        spawnProjectileCloud(leftPos.f_82479_, leftPos.f_82480_ + 5.0D, leftPos.f_82481_);
                        spawnProjectileCloud(rightPos.f_82479_, rightPos.f_82480_ + 5.0D, rightPos.f_82481_);
                    }
                }
            }
            if (attackTick == 35) {
                namelessOne.setSummonParticles(false);
            }
            // Particles are switched off again at tick 43 as well as tick 35, so they are off when
            // the phase ends.
            if (attackTick == 43) {
                namelessOne.setSummonParticles(false);
                namelessOne.stopTriggeredAnimation("attackController", "projectile_cloud");
                attackTick = 0;
                cloudCooldownTimer = 0;
                phase = NamelessPhases.SHOOT_PERIOD;
            }
        }
    }

    /**
     * Fires one projectile from the boss toward the target's position. Its speed grows with how
     * far m_21223_ is below m_21233_.
     */
    private void spawnProjectile() {
        // The direction runs from the boss's position to the target's, normalized. The spawn point
        // is moved afterwards, but the direction is not recomputed from there.
        Vec3 look = target.m_20182_().m_82546_(namelessOne.m_20182_()).m_82541_();
        float speed = 0.1f;
        float health = namelessOne.m_21233_() - namelessOne.m_21223_();
        // Adds 0.03 speed per 10 points missing. With 200 missing: 200 / 10 * 0.03 = 0.6, so 0.1 +
        // 0.6 = 0.7.
        float speedIncrease = health / 10.0f * 0.03f;
        float finalSpeed = (float) (speed + speedIncrease);

        NamelessProjectileEntity projectile = new NamelessProjectileEntity(level, namelessOne, look.f_82479_, look.f_82480_, look.f_82481_);

        // Set position in front, just below eye level
        Vec3 forwardPos = namelessOne.getOffsetPosition(1.0D, 0.0D);
        // Horizontal position from getOffsetPosition(1, 0), height one below m_20188_.
        projectile.m_6034_(forwardPos.f_82479_, namelessOne.m_20188_() - 1, forwardPos.f_82481_);
        // The 0.0 last argument adds no random spread, so the shot follows look exactly.
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, finalSpeed, 0.0f);
        level.m_7967_(projectile);
    }

    /**
     * Fires three projectiles at speed 0.1 from 2 blocks along m_20154_, turned sideways by -1, 0
     * and +1 times 20 along the horizontal perpendicular.
     */
    private void spawnThreeProjectiles() {
        Vec3 look = target.m_20182_().m_82546_(namelessOne.m_20182_()).m_82541_();

        // 1 Get perpendicular axis (horizontal sideways direction)
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();

        // The spawn point comes from m_20154_, while the aim comes from the boss-to-target vector,
        // so the two can differ.
        Vec3 origin = namelessOne.m_20182_();
        Vec3 lookDirection = namelessOne.m_20154_().m_82541_();
        Vec3 spawnPosition = origin.m_82549_(lookDirection.m_82490_(2));

        double factor1 = 20.0d;
        float speed = 0.1f;

        // For i = 1 the direction is look plus 20 times right. After normalizing, a level shot is
        // turned about 87 degrees (the arctangent of 20) from look.
        for (int i = -1; i <= 1; i++) {
            // 2 Direction: look + i * spread * perpendicular
            Vec3 dir = look.m_82549_(right.m_82490_(i * factor1)).m_82541_();

            // 3 Create projectile
            NamelessProjectileEntity projectile = new NamelessProjectileEntity(level, namelessOne, look.f_82479_, look.f_82480_, look.f_82481_);

            // 4 Position it at eye level and shoot
            projectile.m_6034_(spawnPosition.f_82479_, namelessOne.m_20188_() - 0.75f, spawnPosition.f_82481_);
            projectile.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, 0.0f);

            // 5 Add to world
            level.m_7967_(projectile);
        }
    }

    /**
     * Spawns a row of vanguard-type mobs beside the boss. The row covers offsets -value to value,
     * so it holds 2*value+1 mobs.
     */
    private void summonVanguards() {
        // value is half the configured count, converted to int by m_14143_. A count of 5 gives
        // 2.5, which becomes 2, so there are five mobs, offsets -2 to 2.
        int value = Mth.m_14143_(DungeonsConfig.COMMON.namelessOneVanguardCount.get() / 2.0f);
        // Chaos mode triples the half-count: value 2 becomes 6, giving 13 mobs.
        if (namelessOne.isInChaosMode()) {
            value = value * 3;
        }
        // Ground height is searched once from 5 above the boss, depth 25, and shared by the whole
        // row, so every mob stands at the same Y.
        double groundY = DungeonsUtilities.findGround(level, namelessOne.m_20185_(), namelessOne.m_20186_() + 5.0D, namelessOne.m_20189_(), 25);

        // Phase 3 spawns only elite vanguards, phase 2 picks elite or plain at 50% per slot, and
        // earlier phases spawn only plain vanguards.
        if (namelessOne.isPhase3()) {
            for (int i = -value; i <= value; i++) {
                Vec3 pos = namelessOne.getOffsetPosition(2.0D, i);
                EliteVanguardEntity eliteVanguard = new EliteVanguardEntity(DungeonsEntities.ELITE_VANGUARD.get(), namelessOne.m_9236_());
                eliteVanguard.m_6027_(pos.f_82479_, groundY, pos.f_82481_);
                // Each summon gets the tag "spawned_by_nameless_one" and the boss's current
                // target, and its particles appear at its spawn point.
                eliteVanguard.m_20049_("spawned_by_nameless_one");
                eliteVanguard.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.0F);
                setSummonTarget(eliteVanguard);
                level.m_7967_(eliteVanguard);
                releaseSummonParticles(new Vec3(pos.f_82479_, groundY, pos.f_82481_));

            }
        } else {
            if (namelessOne.isPhase2() && !namelessOne.isPhase3()) {
                RandomSource randomSource = namelessOne.m_217043_();
                for (int i = -value; i <= value; i++) {
                    Vec3 pos = namelessOne.getOffsetPosition(2.0D, i);

                    if (randomSource.m_188499_()) {
                        VanguardEntity vanguard = new VanguardEntity(DungeonsEntities.VANGUARD.get(), namelessOne.m_9236_());
                        vanguard.m_6027_(pos.f_82479_, groundY, pos.f_82481_);
                        vanguard.m_20049_("spawned_by_nameless_one");
                        vanguard.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.0F);
                        setSummonTarget(vanguard);
                        level.m_7967_(vanguard);
                        releaseSummonParticles(new Vec3(pos.f_82479_, groundY, pos.f_82481_));
                    } else {
                        EliteVanguardEntity eliteVanguard = new EliteVanguardEntity(DungeonsEntities.ELITE_VANGUARD.get(), namelessOne.m_9236_());
                        eliteVanguard.m_6027_(pos.f_82479_, groundY, pos.f_82481_);
                        eliteVanguard.m_20049_("spawned_by_nameless_one");
                        eliteVanguard.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.0F);
                        setSummonTarget(eliteVanguard);
                        level.m_7967_(eliteVanguard);
                        releaseSummonParticles(new Vec3(pos.f_82479_, groundY, pos.f_82481_));
                    }
                }
            } else {
                for (int i = -value; i <= value; i++) {
                    Vec3 pos = namelessOne.getOffsetPosition(2.0D, i);
                    VanguardEntity vanguard = new VanguardEntity(DungeonsEntities.VANGUARD.get(), namelessOne.m_9236_());
                    vanguard.m_6027_(pos.f_82479_, groundY, pos.f_82481_);

                    vanguard.m_20049_("spawned_by_nameless_one");
                    vanguard.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.0F);
                    setSummonTarget(vanguard);
                    level.m_7967_(vanguard);
                    releaseSummonParticles(new Vec3(pos.f_82479_, groundY, pos.f_82481_));
                }
            }
        }
    }

    /**
     * Same row layout and count rule as summonVanguards, using the necromancer count from config.
     * Each slot is a 50% choice between a NecromancerEntity and a BoundNecromancerEntity.
     */
    private void summonNecromancers() {
        // A configured count of 4 gives value 2 and five necromancers, offsets -2 to 2. Chaos mode
        // makes that 13.
        int value = Mth.m_14143_(DungeonsConfig.COMMON.namelessOneNecromancerCount.get() / 2.0f);
        if (namelessOne.isInChaosMode()) {
            value = value * 3;
        }
        // One ground height for the whole row, searched from 5 above the boss.
        double groundY = DungeonsUtilities.findGround(level, namelessOne.m_20185_(), namelessOne.m_20186_() + 5.0D, namelessOne.m_20189_(), 25);
        for (int i = -value; i <= value; i++) {
            Vec3 pos = namelessOne.getOffsetPosition(2.0D, i);
            if (namelessOne.m_217043_().m_188499_()) {
                NecromancerEntity necromancer = new NecromancerEntity(DungeonsEntities.NECROMANCER.get(), namelessOne.m_9236_());
                necromancer.m_6027_(pos.f_82479_, groundY, pos.f_82481_);
                necromancer.m_20049_("spawned_by_nameless_one");
                necromancer.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.0F);
                setSummonTarget(necromancer);
                level.m_7967_(necromancer);
                releaseSummonParticles(new Vec3(pos.f_82479_, groundY, pos.f_82481_));
            } else {
                BoundNecromancerEntity necromancer = new BoundNecromancerEntity(DungeonsEntities.BOUND_NECROMANCER.get(), namelessOne.m_9236_());
                necromancer.m_6027_(pos.f_82479_, groundY, pos.f_82481_);
                necromancer.m_20049_("spawned_by_nameless_one");
                necromancer.m_5496_(DungeonsSounds.HARVESTER_VOICES.get(), 2.0F, 1.0F);
                setSummonTarget(necromancer);
                level.m_7967_(necromancer);
                releaseSummonParticles(new Vec3(pos.f_82479_, groundY, pos.f_82481_));
            }
        }
    }

    /**
     * Places one false king on a 10-block circle centred on the target. index selects its angle
     * among count even steps.
     */
    private void spawnCircleFalseKing(int index, int count) {
        // Returns without spawning when there is no live target. Delayed rings queued from the
        // summon phase can run after the target is gone, and they hit this check.
        if (target == null || !target.m_6084_()) return;
        // The ground height comes from the boss's position, not the circle point, so the whole
        // ring shares the boss's ground level.
        double groundY = DungeonsUtilities.findGround(level, namelessOne.m_20185_(), namelessOne.m_20186_(), namelessOne.m_20189_(), 25);
        // With count 7, each index adds 2π/7, about 51.4 degrees. Index 0 sits at +x from the
        // target and index 2 at about 102.9 degrees.
        double angle = 2 * Math.PI / count * index;
        Vec3 center = target.m_20182_();
        double radius = 10.0;
        double x = center.f_82479_ + Math.cos(angle) * radius;
        double z = center.f_82481_ + Math.sin(angle) * radius;

        FalseKingEntity falseKing = new FalseKingEntity(DungeonsEntities.FALSE_KING.get(), namelessOne.m_9236_());
        // Each clone faces the boss's current yaw, with pitch 0.
        falseKing.m_7678_(x, groundY, z, namelessOne.m_146908_(), 0);
        setSummonTarget(falseKing);
        level.m_7967_(falseKing);
    }

    /**
     * Spawns a single false king at the boss's exact position, aimed at the boss's target. Callers
     * teleport the boss straight afterwards.
     */
    private void spawnFalseKing() {
        FalseKingEntity falseKing = new FalseKingEntity(DungeonsEntities.FALSE_KING.get(), namelessOne.m_9236_());
        falseKing.m_20219_(namelessOne.m_20182_());
        setSummonTarget(falseKing);
        level.m_7967_(falseKing);
    }

    /**
     * Spawns a ring through spawnCircleFalseKing. The loop runs from 0 to count inclusive, so it
     * makes count+1 calls: 41, 8 or 13.
     */
    private void spawnFalseKings() {
        int count;
        // Chaos mode in config outranks the phase check. Outside chaos, phases before 3 use 7 and
        // phase 3 uses 12.
        if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
            count = 40;
        } else if (!namelessOne.isPhase3()) {
            count = 7;
        } else {
            count = 12;
        }
        for (int i = 0; i <= count; i++) {
            spawnCircleFalseKing(i, count);
        }
    }

    /**
     * Moves the boss to a random spot within a 10-block square. The square is centred on the
     * target's x and z, or on getSavedPos for tagged bosses, and the new height comes from a short
     * ground search.
     */
    private void teleportToRandomSpot() {
        Level level = namelessOne.m_9236_();
        RandomSource random = namelessOne.m_217043_();
        // The first branch reads this target's coordinates, so that branch requires a non-null
        // cached target.
        LivingEntity target = this.target;

        double radius = 10.0;
        AABB teleportZone;

        // Bosses with neither the "minecraftdungeons:desert_temple_boss" tag nor the "ambush_mob"
        // tag teleport around the target. Tagged ones stay near getSavedPos.
        if (!namelessOne.m_19880_().contains("minecraftdungeons:desert_temple_boss") && !namelessOne.m_19880_().contains("ambush_mob")) {
            teleportZone = new AABB(
                    target.m_20185_() - radius,
                    namelessOne.m_20186_(),
                    target.m_20189_() - radius,
                    target.m_20185_() + radius,
                    namelessOne.m_20186_(),
                    target.m_20189_() + radius);
        } else {
            // The box is flat (minY equals maxY). Only its x and z bounds are used below.
            teleportZone = new AABB(
                    namelessOne.getSavedPos().f_82479_ - radius,
                    namelessOne.getSavedPos().f_82480_,
                    namelessOne.getSavedPos().f_82481_ - radius,
                    namelessOne.getSavedPos().f_82479_ + radius,
                    namelessOne.getSavedPos().f_82480_,
                    namelessOne.getSavedPos().f_82481_ + radius);
        }

        // x and z each take a random fraction across the box. With the target at x 100, x lands
        // between 90 and 110.
        double x = Mth.m_14139_(random.m_188500_(), teleportZone.f_82288_, teleportZone.f_82291_);
        double z = Mth.m_14139_(random.m_188500_(), teleportZone.f_82290_, teleportZone.f_82293_);
        // The ground search starts at the boss's current height with depth 5, so the landing
        // height stays close to where the boss was.
        double groundY = DungeonsUtilities.findGround(level, x, namelessOne.m_20186_(), z, 5);
        namelessOne.m_6021_(x, groundY, z);

        namelessOne.m_216990_(DungeonsSounds.NAMELESS_ONE_TELEPORT_OUT.get());
    }

    /**
     * Fires 25 projectiles (i from -12 to 12) in a fan toward the target at speed 0.5. It does
     * nothing without a target.
     */
    private void spawnArcProjectiles() {
        if (target != null) {
            Vec3 look = target.m_20182_().m_82546_(namelessOne.m_20182_()).m_82541_();
            // A horizontal vector perpendicular to the aim, used to spread the fan sideways.
            Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
            double speed = 0.5f;

            int spread = 12;
            double arcSpacing = 0.3;

            for (int i = -spread; i <= spread; i++) {
                // The sideways step is 0.3 per index. At i = 12 the offset is 3.6, so after
                // normalizing, a level aim is turned about 74 degrees.
                Vec3 dir = look.m_82549_(right.m_82490_(i * arcSpacing)).m_82541_();
                NamelessProjectileEntity proj = new NamelessProjectileEntity(level, namelessOne, dir.f_82479_, dir.f_82480_, dir.f_82481_);
                // Every projectile starts at the boss's x and z, one below m_20188_. Only the
                // direction differs.
                proj.m_6034_(namelessOne.m_20185_(), namelessOne.m_20188_() - 1, namelessOne.m_20189_());
                proj.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) speed, 0.0f);
                level.m_7967_(proj);
            }
        }
    }

    /**
     * Scatters false-king clones, each marked setConfusionSummon. Each spawns at the boss's
     * current spot before the boss teleports, so they are left where the boss has been.
     */
    private void spawnConfusionClones() {
        int count;
        if (namelessOne.isInChaosMode()) {
            count = 20;
        } else {
            count = 9;
        }
        // Inclusive bounds: count 9 gives 10 clones, and chaos mode's 20 gives 21.
        for (int i = 0; i <= count; i++) {
            namelessOne.m_5496_(DungeonsSounds.NAMELESS_ONE_TELEPORT_OUT.get(), 2f, 1f);
            FalseKingEntity falseKing = new FalseKingEntity(DungeonsEntities.FALSE_KING.get(), namelessOne.m_9236_());
            falseKing.m_20219_(namelessOne.m_20182_());
            falseKing.setConfusionSummon(true);
            setSummonTarget(falseKing);
            level.m_7967_(falseKing);
            teleportToRandomSpot();
        }
    }

    /**
     * Hands the boss's current target from m_5448_ to a summoned mob. When the boss has no target,
     * the mob is left as it is.
     */
    private void setSummonTarget(Mob mob) {
        if (namelessOne.m_5448_() != null) {
            mob.m_6710_(namelessOne.m_5448_());
        }
    }

    /**
     * Soul burst: particles at the boss and at each nearby non-allied entity, plus an
     * AreaOfEffectEntity that does the actual effect. It runs only on a ServerLevel.
     */
    private void spawnSouls() {
        if (namelessOne.m_9236_() instanceof ServerLevel level) {
            double radius = 5.0;
            // Entities in the boss's box grown by 5 blocks, except the boss itself, its summon
            // types and any entity for which namelessOne.m_7307_ is true. This list only decides
            // where particles go.
            List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, namelessOne.m_20191_().m_82400_(radius),
                    e -> e != namelessOne
                            && !(e instanceof FalseKingEntity)
                            && !(e instanceof VanguardEntity)
                            && !(e instanceof EliteVanguardEntity)
                            && !(e instanceof NecromancerEntity)
                            && !namelessOne.m_7307_(e));

            level.m_8767_(ParticleTypes.f_123746_,
                    namelessOne.m_20185_(), namelessOne.m_20186_(), namelessOne.m_20189_(),
                    150,
                    0.0, 0.0, 0.0,
                    1.2);

            // The exclusions handed to the AoE mirror the search filter, but the ally test runs
            // the other way, as entity.m_7307_(namelessOne).
            List<Predicate<Entity>> excludedEntities = new ArrayList<>();
            excludedEntities.add(entity -> entity == namelessOne
                    || entity instanceof FalseKingEntity
                    || entity instanceof VanguardEntity
                    || entity instanceof EliteVanguardEntity
                    || entity instanceof NecromancerEntity
                    || entity.m_7307_(namelessOne));

            // The AoE spawns at the boss's position and receives the boss and the exclusion list.
            AreaOfEffectEntity aoe = new AreaOfEffectEntity(namelessOne.m_9236_(), 4.0f, 65535, 20, 15.0D, namelessOne, excludedEntities);
            aoe.m_20219_(namelessOne.m_20182_());
            level.m_7967_(aoe);

            for (LivingEntity e : nearby) {
                level.m_8767_(ParticleTypes.f_123746_,
                        e.m_20185_(), e.m_20186_(), e.m_20189_(),
                        60,
                        0.0, 0.0, 0.0,
                        1.2);
            }
        }
    }

    /**
     * Schedules four debuff clones (i = 1 to 4). Each has its own random delay from m_216339_(4,
     * 10).
     */
    private void summonConfusionDebuffClones() {
        for (int i = 1; i < 5; i++) {
            final int finalI = i;
            int roll = namelessOne.m_217043_().m_216339_(4, 10);

            // The lambda reads the boss's coordinates only when it runs. Each clone spawns i*2
            // blocks along x and z from wherever the boss is then, and earlier clones may already
            // have teleported it.
            namelessOne.addDelayedTask(() -> summonConfusionDebuffClone(namelessOne.m_20185_() + finalI * 2, namelessOne.m_20186_(), namelessOne.m_20189_() + finalI * 2), roll);
        }
    }

    /**
     * Spawns one debuff clone at the given point, marks it with setCanInflictDebuff(true), then
     * teleports the boss away from it.
     */
    private void summonConfusionDebuffClone(double x, double y, double z) {
        FalseKingEntity falseKing = new FalseKingEntity(DungeonsEntities.FALSE_KING.get(), namelessOne.m_9236_());
        falseKing.m_6027_(x, y, z);
        falseKing.setCanInflictDebuff(true);
        // checkForClones searches for this tag. Once every tagged clone is gone, the confusion
        // stage fails over into the arc barrage.
        falseKing.m_20049_("confusion_debuff_clone");
        setSummonTarget(falseKing);
        level.m_7967_(falseKing);
        // The teleport is skipped without a target, because teleportToRandomSpot reads the
        // target's position.
        if (target != null) teleportToRandomSpot();
    }

    private void deleteStrayProjectiles() {
        List<Entity> projectiles = level.m_6443_(Entity.class, namelessOne.m_20191_().m_82400_(40.0D), entity -> entity instanceof NamelessProjectileEntity);
        for (Entity e : projectiles) {
            e.m_146870_();
        }
    }

    /**
     * Checks for false kings tagged "confusion_debuff_clone" within 100 blocks. If none are left,
     * it resets confusionTimer and attackTick and switches to TARGET_FAILED_TO_KILL_CLONES.
     */
    private void checkForClones() {
        List<LivingEntity> clones = level.m_6443_(LivingEntity.class, namelessOne.m_20191_().m_82400_(100.0D), entity -> entity instanceof FalseKingEntity falseKingEntity && falseKingEntity.m_19880_().contains("confusion_debuff_clone"));
        if (clones.isEmpty()) {
            confusionTimer = 0;
            attackTick = 0;
            phase = NamelessPhases.TARGET_FAILED_TO_KILL_CLONES;
        }
    }

    /**
     * Spawns a projectile cloud at the given point. The cloud gets the cached target in its
     * constructor and the boss as owner.
     */
    private void spawnProjectileCloud(double x, double y, double z) {
        NamelessProjectileCloud cloud = new NamelessProjectileCloud(DungeonsEntities.NAMELESS_PROJECTILE_CLOUD.get(), level, target);
        cloud.m_6027_(x, y, z);
        cloud.setOwner(namelessOne);
        level.m_7967_(cloud);
    }

    /**
     * Five particles with 0.1 spread, and only on a ServerLevel. The confusion attack calls this
     * every tick from 30 to 49 at the target's position.
     */
    private void spawnParticles(Vec3 pos) {
        if (this.level instanceof ServerLevel level) {
            level.m_8767_(
                    ParticleTypes.f_123746_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    5,
                    0.1, 0.1, 0.1,
                    0.1);
        }
    }

    /**
     * Turns the boss to face the target horizontally. It does nothing when there is no cached
     * target.
     */
    private void faceTarget() {
        if (this.target == null) return;

        double dx = this.target.m_20185_() - namelessOne.m_20185_();
        double dz = this.target.m_20189_() - namelessOne.m_20189_();
        // The angle from m_14136_(dz, dx) is converted to degrees and shifted by -90. A target due
        // +z (dx 0) gives 90 - 90, so yaw 0. A target due +x gives 0 - 90, so yaw -90.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;

        // The same yaw goes into m_146922_, f_20883_ and f_20885_, so all three agree for this
        // tick.
        this.namelessOne.m_146922_(yaw);
        this.namelessOne.f_20883_ = yaw;
        this.namelessOne.f_20885_ = yaw;
    }

    /**
     * Emits 10 absorbing particles 3 blocks above the point from getOffsetPosition(1, 1), on a
     * ServerLevel only.
     */
    private void absorbParticles() {
        Vec3 offset = namelessOne.getOffsetPosition(1.0D, 1.0D);
        Vec3 pos = new Vec3(offset.f_82479_, offset.f_82480_ + 3, offset.f_82481_);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    DungeonsParticles.ABSORBING_GREEN.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    10,
                    0.0, 0.0, 0.0,
                    3.0);
        }
    }

    /**
     * Marks a summon spot with 50 rising particles spread 1 block on x and z, plus one soul
     * particle. It does nothing outside a ServerLevel.
     */
    private void releaseSummonParticles(Vec3 pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    DungeonsParticles.RISING_NECROMANCY_GREEN.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    50,
                    1.0, 0.0, 1.0,
                    0.5);
            serverLevel.m_8767_(
                    DungeonsParticles.GREEN_SOUL.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1,
                    0.0, 0.0, 0.0,
                    1.4);
        }
    }

    /**
     * Stores the boss's yaw so lockYawInPlace can restore it.
     */
    private void saveCurrentYaw() {
        this.lockedYaw = namelessOne.m_146908_();
    }

    /**
     * Writes the stored yaw back through m_146922_, m_5618_ and m_5616_.
     */
    private void lockYawInPlace() {
        namelessOne.m_146922_(this.lockedYaw);
        namelessOne.m_5618_(this.lockedYaw);
        namelessOne.m_5616_(this.lockedYaw);
    }

    /**
     * Same checks as the start condition, without caching. It rejects null, targets for which
     * m_6084_ is false and players matching m_7500_ or m_5833_.
     */
    private boolean isTargetValid(LivingEntity target) {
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
