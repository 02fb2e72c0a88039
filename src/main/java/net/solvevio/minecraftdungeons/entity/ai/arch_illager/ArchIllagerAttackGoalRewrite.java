/*
 * Runs the Arch Illager boss's combat loop as a Goal with LOOK and MOVE flags, one attack phase at
 * a time. Each m_8037_ call advances the phase held in `attack` by one tick, and `attackTicks`
 * times the sounds, animations and spawns inside that phase. When a phase ends, chooseNextAttack
 * picks the next one from the distance to `target` and two cooldown counters. The helper methods
 * below fire projectile fans, teleport or walk the boss, lay corrupted-fang lines and spirals, and
 * schedule summoned mobs through the boss's addDelayedTask. Every summoned mob is placed inside an
 * EntitySpawner, and only the spawner is added to the level.
 */
package net.solvevio.minecraftdungeons.entity.ai.arch_illager;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.CorruptedFangEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.EvokerFangRing;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ArchIllagerAttackGoalRewrite extends Goal {
    private ArchIllagerEntity archIllager;
    private Level level;
    private LivingEntity target;
    /**
     * Tick counter for the current phase: it reaches 1 on the phase's first tick, and each phase
     * sets it back to 0 when it ends.
     */
    private int attackTicks = 0;
    /**
     * Counts up on every tick of the SHOOT, RANDOM_WANDER, SHOOT_AND_TELEPORT and EVOKER_FANGS
     * phases. It is cleared only when an EVOKER_FANGS phase finishes.
     */
    private int evokerFangsCooldown = 0;
    /**
     * Counts up in the same four phases as evokerFangsCooldown, but not during SUMMON. It is
     * cleared when a SUMMON phase finishes.
     */
    private int summonCooldown = 0;
    /**
     * Counts the teleports in a SHOOT_AND_TELEPORT run. It starts at 1, but a finished run leaves
     * it at 0, so the first run is one teleport-and-shot cycle shorter than later runs.
     */
    private int teleportShootCount = 1;
    /**
     * Picks which half of SHOOT_AND_TELEPORT is running. It starts true and is still true when a
     * run ends, so every run opens with a teleport rather than a shot.
     */
    private boolean isTeleporting = true;
    private int evokerFangPattern;
    private int summonType;
    /**
     * Both cooldowns are compared with >= against counters that grow by one per phase tick. For
     * example, 100 ticks is about seven 15-tick SHOOT phases before fangs can be chosen.
     */
    private static final int EVOKER_FANGS_COOLDOWN = 100;
    private static final int SUMMON_COOLDOWN = 280;

    private enum ArchIllagerAttacks {
        SHOOT,
        RANDOM_WANDER,
        SHOOT_AND_TELEPORT,
        EVOKER_FANGS,
        SUMMON
    }
    /**
     * Starting value, so the first ticks after construction run a summon.
     */
    private ArchIllagerAttacks attack = ArchIllagerAttacks.SUMMON;

    public ArchIllagerAttackGoalRewrite(ArchIllagerEntity archIllager) {
        this.archIllager = archIllager;
        // Caches the boss's level once. All spawns and ground lookups in this goal use this cached
        // reference.
        this.level = archIllager.m_9236_();
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    /**
     * Stores the boss's current target in `target` only when it passes these checks. Note the
     * player check runs before the null check, which is fine because instanceof is false for null.
     */
    public boolean m_8036_() {
        LivingEntity currentTarget = archIllager.m_5448_();
        // Creative and spectator players are never targeted
        if (currentTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        if (currentTarget == null || !currentTarget.m_6084_()) return false;
        target = currentTarget;
        return true;
    }

    /**
     * Validates the boss's current target but does not write it into `target`. Only m_8037_ and
     * m_8036_ update that field.
     */
    public boolean m_8045_() {
        LivingEntity currentTarget = archIllager.m_5448_();
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        this.attackTicks = 0;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.attackTicks = 0;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // While the boss is assisting, nothing advances: phase ticks and both cooldowns stay
        // frozen.
        if (archIllager.isAssisting()) return;
        LivingEntity currentTarget = archIllager.m_5448_();
        // An invalid current target keeps the previously stored `target`, so attacks keep aiming
        // at the last valid one.
        if (isTargetValid(currentTarget)) target = currentTarget;

        archIllager.m_21563_().m_148051_(target);
        // The boss's hurt-teleport flag interrupts only a SHOOT phase. The shot in progress is
        // abandoned by zeroing attackTicks, and the jump-and-teleport loop starts on this same
        // tick.
        if (attack == ArchIllagerAttacks.SHOOT && archIllager.canBeginHurtTeleport()) {
            this.attackTicks = 0;
            attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;
        }
        // The SHOOT phase lasts 15 ticks: the charge sound and animation play at tick 1, the fan
        // is fired at tick 7 from 0.5 blocks above the boss's position, and the next attack is
        // picked at tick 15.
        if (attack == ArchIllagerAttacks.SHOOT) {
            archIllager.m_21573_().m_26573_();
            attackTicks++;
            summonCooldown++;
            evokerFangsCooldown++;
            if (this.attackTicks == 1) {
                archIllager.m_5496_(DungeonsSounds.ARCH_ILLAGER_LOAD_SPELL.get(), 2.0F, 1.0F);
                archIllager.triggerAnim("attackController", "shoot");
            }
            if (this.attackTicks == 7) shootProjectiles(0.5);
            if (this.attackTicks == 15) {
                archIllager.stopTriggeredAnimation("attackController", "shoot");
                attackTicks = 0;
                chooseNextAttack();
            }
        }
        if (attack == ArchIllagerAttacks.RANDOM_WANDER) {
            attackTicks++;
            summonCooldown++;
            evokerFangsCooldown++;
            // Only one destination is requested, on tick 1. From tick 3 onward the phase ends on
            // the first tick that m_26571_ on the boss's navigation returns true.
            if (this.attackTicks == 1) wanderToRandomLocation();
            if (this.attackTicks > 2 && archIllager.m_21573_().m_26571_()) {
                attackTicks = 0;
                chooseNextAttack();
            }
        }
        // Alternates two sub-phases. The jump shot lasts 12 ticks and fires at tick 7 from 1.0
        // block up. The teleport lasts 15 ticks and moves the boss at tick 10, between the out and
        // in animations. Traced from teleportShootCount 0, there are seven teleports and six
        // shots; from the initial 1, there are six teleports and five shots.
        if (attack == ArchIllagerAttacks.SHOOT_AND_TELEPORT) {
            summonCooldown++;
            evokerFangsCooldown++;
            archIllager.m_21573_().m_26573_();
            if (!isTeleporting) {
                attackTicks++;
                if (this.attackTicks == 1) {
                    archIllager.m_5496_(DungeonsSounds.ARCH_ILLAGER_LOAD_SPELL.get(), 2.0F, 1.0F);
                    archIllager.triggerAnim("attackController", "jump_shoot");
                }
                if (this.attackTicks == 7) shootProjectiles(1.0);
                if (this.attackTicks == 12) {
                    archIllager.stopTriggeredAnimation("attackController", "jump_shoot");
                    attackTicks = 0;
                    isTeleporting = true;
                }
            }
            if (isTeleporting) {
                attackTicks++;
                if (this.attackTicks == 1) {
                    archIllager.triggerAnim("attackController", "teleport_out");
                    archIllager.m_216990_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_OUT.get());
                    archIllager.m_216990_(DungeonsSounds.ARCH_ILLAGER_DISAPPEAR_SPELL.get());
                }
                // The move happens mid-sequence, so the teleport_out animation plays at the old
                // spot and teleport_in plays at the new one.
                if (this.attackTicks == 10) {
                    archIllager.stopTriggeredAnimation("attackController", "teleport_out");
                    archIllager.triggerAnim("attackController", "teleport_in");
                    teleportToSpot();
                }
                if (this.attackTicks == 15) {
                    archIllager.stopTriggeredAnimation("attackController", "teleport_in");
                    attackTicks = 0;
                    if (teleportShootCount < 6) {
                        teleportShootCount++;
                        isTeleporting = false;
                    } else {
                        teleportShootCount = 0;
                        // Clearing the flag stops the check near the top of this method from
                        // pulling the next SHOOT phase straight back into this loop.
                        archIllager.setBeginHurtTeleport(false);
                        chooseNextAttack();
                    }
                }
            }
        }
        if (attack == ArchIllagerAttacks.EVOKER_FANGS) {
            attackTicks++;
            summonCooldown++;
            evokerFangsCooldown++;
            // The boss is turned toward the target and its movement is halted on every tick of the
            // fang phase, not just at the start.
            archIllager.faceTarget();
            archIllager.m_21573_().m_26573_();
            if (this.attackTicks == 1) {
                RandomSource random = archIllager.m_217043_();
                // The roll is compared only with 1, 2 and 3. Patterns 1 and 2 share the shockwave
                // animation, and 3 uses the line animation.
                evokerFangPattern = random.m_216339_(1, 4);
                if (evokerFangPattern == 1 || evokerFangPattern == 2) archIllager.triggerAnim("attackController", "evoker_fangs_shockwave");
                if (evokerFangPattern == 3) archIllager.triggerAnim("attackController", "evoker_fangs_line");
            }
            if (this.attackTicks == 10 && (evokerFangPattern == 1 || evokerFangPattern == 2)) {
                if (evokerFangPattern == 1) {
                    // Pattern 1 places a single EvokerFangRing at the boss, passing 20 as its
                    // count-like argument.
                    EvokerFangRing ring = new EvokerFangRing(level, archIllager.m_20185_(), archIllager.m_20186_(), archIllager.m_20189_(), 20, archIllager);
                    ring.m_20219_(archIllager.m_20182_());
                    level.m_7967_(ring);
                }
                if (evokerFangPattern == 2) {
                    // The spiral centres are diagonal offsets from the target's position at tick
                    // 10: ±2 blocks on both X and Z for the two near points, and the four ±4
                    // corners for phase 2.
                    Vec3 targetPos01 = new Vec3(target.m_20185_() - 2.0, target.m_20186_(), target.m_20189_() - 2.0);
                    Vec3 targetPos02 = new Vec3(target.m_20185_() + 2.0, target.m_20186_(), target.m_20189_() + 2.0);
                    Vec3 targetPos1 = new Vec3(target.m_20185_() - 4.0, target.m_20186_(), target.m_20189_() - 4.0);
                    Vec3 targetPos2 = new Vec3(target.m_20185_() + 4.0, target.m_20186_(), target.m_20189_() + 4.0);
                    Vec3 targetPos3 = new Vec3(target.m_20185_() - 4.0, target.m_20186_(), target.m_20189_() + 4.0);
                    Vec3 targetPos4 = new Vec3(target.m_20185_() + 4.0, target.m_20186_(), target.m_20189_() - 4.0);
                    // In phase 2 there are five dense spirals of 120 points, with the radius
                    // growing 0.05 per point up to 5.95 blocks. Otherwise there are three spirals
                    // of 60 points growing 0.2 per point up to 11.8 blocks. Each spiral step adds
                    // 1 to the warmup value.
                    if (archIllager.isPhase2()) {
                        spawnEvokerFangSpiral(120, 0.05, 1, archIllager.m_20182_());
                        spawnEvokerFangSpiral(120, 0.05, 1, targetPos1);
                        spawnEvokerFangSpiral(120, 0.05, 1, targetPos2);
                        spawnEvokerFangSpiral(120, 0.05, 1, targetPos3);
                        spawnEvokerFangSpiral(120, 0.05, 1, targetPos4);
                    } else {
                        spawnEvokerFangSpiral(60, 0.2, 1, targetPos01);
                        spawnEvokerFangSpiral(60, 0.2, 1, targetPos02);
                        spawnEvokerFangSpiral(60, 0.2, 1, archIllager.m_20182_());
                    }
                }
            }
            // Pattern 3 fires its fang volleys at ticks 15 and 20 in any phase. In phase 2 it also
            // fires at ticks 12, 17 and 22. That makes two volleys of three lines in phase 1, and
            // five volleys of five lines in phase 2. Every line is aimed from the boss's current
            // position and f_20885_ at the moment it is fired.
            if ((this.attackTicks == 12 || this.attackTicks == 17 || this.attackTicks == 22) && archIllager.isPhase2() && evokerFangPattern == 3) {
                int evokerFangCount = 40;
                spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_);
                spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ + 10.0F);
                spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ - 10.0F);
                if (archIllager.isPhase2()) {
                    spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ + 20.0F);
                    spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ - 20.0F);
                }
            }
            if ((this.attackTicks == 15 || this.attackTicks == 20) && evokerFangPattern == 3) {
                int evokerFangCount = 40;
                spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_);
                spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ + 10.0F);
                spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ - 10.0F);
                if (archIllager.isPhase2()) {
                    spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ + 20.0F);
                    spawnEvokerFangLine(evokerFangCount, archIllager.f_20885_ - 20.0F);
                }
            }
            // Tick 25 ends the fang phase whatever pattern was rolled. Stopping both animations
            // covers whichever one was started.
            if (this.attackTicks == 25) {
                archIllager.stopTriggeredAnimation("attackController", "evoker_fangs_line");
                archIllager.stopTriggeredAnimation("attackController", "evoker_fangs_shockwave");
                attackTicks = 0;
                evokerFangPattern = 0;
                evokerFangsCooldown = 0;
                chooseNextAttack();
            }
        }
        // The summon phase lasts 25 ticks. The animation starts at tick 1, the summon method runs
        // at tick 20, and neither cooldown advances during this phase.
        if (attack == ArchIllagerAttacks.SUMMON) {
            attackTicks++;
            archIllager.m_21573_().m_26573_();
            if (this.attackTicks == 1) {
                RandomSource random = archIllager.m_217043_();
                // Only values 1 through 4 map to a summon. Any other roll plays nothing and spawns
                // nothing, but the phase still ends at tick 25 and clears summonCooldown.
                summonType = random.m_216339_(1, 5);
                if (summonType == 1) archIllager.triggerAnim("attackController", "summon_line");
                if (summonType == 2) archIllager.triggerAnim("attackController", "summon_circle");
                if (summonType == 3) archIllager.triggerAnim("attackController", "summon_four");
                if (summonType == 4) archIllager.triggerAnim("attackController", "summon_single");
            }
            if (this.attackTicks == 20) {
                if (summonType == 1) summonLine();
                if (summonType == 2) summonCircle();
                if (summonType == 3) summonFour();
                if (summonType == 4) summonSingle();
            }
            if (this.attackTicks == 25) {
                archIllager.stopTriggeredAnimation("attackController", "summon_line");
                archIllager.stopTriggeredAnimation("attackController", "summon_circle");
                archIllager.stopTriggeredAnimation("attackController", "summon_four");
                archIllager.stopTriggeredAnimation("attackController", "summon_single");
                attackTicks = 0;
                summonCooldown = 0;
                chooseNextAttack();
            }
        }
    }

    /**
     * `attack` still holds the phase that just ended, and each branch below maps it to the next
     * phase. Distance under 3 blocks sends every branch except SHOOT_AND_TELEPORT into the
     * teleport loop.
     */
    private void chooseNextAttack() {
        // A 10% roll replaces the finished phase with RANDOM_WANDER before the dispatch below, so
        // on that roll the next attack is picked by the RANDOM_WANDER branch's rules.
        if (archIllager.m_217043_().m_188501_() < 0.1) attack = ArchIllagerAttacks.RANDOM_WANDER;
        double distance = archIllager.m_20270_(target);
        if (attack == ArchIllagerAttacks.SHOOT) {
            if (distance < 3) {
                attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;
            } else {
                // Both checks can pass. In that case summon wins because it is assigned last, and
                // if neither passes `attack` stays SHOOT for another volley.
                if (evokerFangsCooldown >= EVOKER_FANGS_COOLDOWN) attack = ArchIllagerAttacks.EVOKER_FANGS;
                if (summonCooldown >= SUMMON_COOLDOWN) attack = ArchIllagerAttacks.SUMMON;
            }
        } else if (attack == ArchIllagerAttacks.EVOKER_FANGS) {
            if (distance < 3) {
                attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;
            } else if (summonCooldown >= SUMMON_COOLDOWN) {
                attack = ArchIllagerAttacks.SUMMON;
            } else {
                attack = ArchIllagerAttacks.SHOOT;
            }
        } else if (attack == ArchIllagerAttacks.SUMMON) {
            if (distance < 3) {
                attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;
            } else if (evokerFangsCooldown >= EVOKER_FANGS_COOLDOWN) {
                attack = ArchIllagerAttacks.EVOKER_FANGS;
            } else {
                attack = ArchIllagerAttacks.SHOOT;
            }
        } else if (attack == ArchIllagerAttacks.SHOOT_AND_TELEPORT) {
            if (evokerFangsCooldown >= EVOKER_FANGS_COOLDOWN) {
                attack = ArchIllagerAttacks.EVOKER_FANGS;
            } else if (summonCooldown >= SUMMON_COOLDOWN) {
                attack = ArchIllagerAttacks.SUMMON;
            } else {
                attack = ArchIllagerAttacks.SHOOT;
            }
        } else if (attack == ArchIllagerAttacks.RANDOM_WANDER) {
            if (distance < 3) {
                attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;
            } else if (evokerFangsCooldown >= EVOKER_FANGS_COOLDOWN) {
                attack = ArchIllagerAttacks.EVOKER_FANGS;
            } else if (summonCooldown >= SUMMON_COOLDOWN) {
                attack = ArchIllagerAttacks.SUMMON;
            } else {
                attack = ArchIllagerAttacks.SHOOT;
            }
        }
    }

    private void shootProjectiles(double offsetPositionY) {
        // `look` is the unit vector from the boss toward the target. `right` is that vector turned
        // 90 degrees in the horizontal plane, used to fan the shots sideways.
        Vec3 look = target.m_20182_().m_82546_(archIllager.m_20182_()).m_82541_();
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        float speed;
        double spacing;
        int halfCount;
        if (archIllager.isPhase2()) {
            speed = 1.0F;
            spacing = 0.1;
            halfCount = 2;
        } else {
            speed = 0.8F;
            spacing = 0.3;
            halfCount = 1;
        }
        // Fires 2*halfCount+1 projectiles, with shot i steered by i*spacing along `right`. In
        // phase 1 the outer shots use 0.3, which puts them about 16.7 degrees off the centre line.
        // In phase 2 the five shots reach 0.2 at most, about 11.3 degrees, so the fan is tighter
        // but fuller.
        for (int i = -halfCount; i <= halfCount; i++) {
            Vec3 dir = look.m_82549_(right.m_82490_(i * spacing)).m_82541_();
            ArchProjectileEntity projectile = new ArchProjectileEntity(level, archIllager, dir.f_82479_, dir.f_82480_, dir.f_82481_);
            // Each projectile starts at the boss's X and Z, raised by the caller's offset, and its
            // direction is passed both to the constructor and to m_6686_ with the phase's speed
            // and 0 as the last argument.
            projectile.m_6027_(archIllager.m_20185_(), archIllager.m_20186_() + offsetPositionY, archIllager.m_20189_());
            projectile.m_5602_(archIllager);
            projectile.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, 0f);
            projectile.m_5496_(DungeonsSounds.ARCH_ILLAGER_SHOOT.get(), 2.0F, 1.0F);
            level.m_7967_(projectile);
        }
    }

    /**
     * Draws X and Z from the bounds of the 10-block box around the target, and redraws while the
     * point tested against the 4-block box (at the target's Y) passes m_82390_. The boss then
     * moves to that X and Z at the Y returned by DungeonsUtilities.findGround, searching from the
     * boss's own height.
     */
    private void teleportToSpot() {
        RandomSource random = archIllager.m_217043_();
        AABB teleportZone = new AABB(target.m_20182_(), target.m_20182_()).m_82400_(10);
        AABB noTeleportZone = new AABB(target.m_20182_(), target.m_20182_()).m_82400_(4);
        double posX;
        double posZ;
        do {
            posX = Mth.m_14139_(random.m_188500_(), teleportZone.f_82288_, teleportZone.f_82291_);
            posZ = Mth.m_14139_(random.m_188500_(), teleportZone.f_82290_, teleportZone.f_82293_);
        } while (noTeleportZone.m_82390_(new Vec3(posX, target.m_20186_(), posZ)));
        double maxY = DungeonsUtilities.findGround(level, posX, archIllager.m_20186_(), posZ, 200);
        archIllager.m_6021_(posX, maxY, posZ);
        archIllager.m_5496_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_IN.get(), 3.0F, 1.0F);
    }

    private void wanderToRandomLocation() {
        // Returns early unless m_26571_ on the navigation returns true, so a path that is still
        // active is not replaced.
        if (!archIllager.m_21573_().m_26571_()) return;
        RandomSource random = archIllager.m_217043_();
        // Candidates come from a 12-block box around the boss, and are redrawn while they fall in
        // the 6-block box around the target. The boss then walks at speed 1.5 to the ground height
        // that findGround returns.
        AABB wanderZone = new AABB(archIllager.m_20182_(), archIllager.m_20182_()).m_82400_(12);
        AABB stayAwayZone = new AABB(target.m_20182_(), target.m_20182_()).m_82400_(6);
        double posX;
        double posZ;
        do {
            posX = Mth.m_14139_(random.m_188500_(), wanderZone.f_82288_, wanderZone.f_82291_);
            posZ = Mth.m_14139_(random.m_188500_(), wanderZone.f_82290_, wanderZone.f_82293_);
        } while (stayAwayZone.m_82390_(new Vec3(posX, archIllager.m_20186_(), posZ)));
        double maxY = DungeonsUtilities.findGround(level, posX, archIllager.m_20186_(), posZ, 200);
        archIllager.m_21573_().m_26519_(posX, maxY, posZ, 1.5);
    }

    /**
     * yaw is in degrees. dx = -sin and dz = cos make 0 point along +Z and 90 along -X. With count
     * 40 the loop places 39 fangs from 0.5 to 19.5 blocks out, each dropped to findGround's
     * height.
     */
    private void spawnEvokerFangLine(int count, float yaw) {
        double dx = -Math.sin(Math.toRadians(yaw));
        double dz = Math.cos(Math.toRadians(yaw));
        Vec3 archPos = archIllager.m_20182_();

        double spacing = 0.5;
        for (int i = 1; i < count; i++) {
            double x = archPos.f_82479_ + dx * spacing * i;
            double z = archPos.f_82481_ + dz * spacing * i;
            double y = DungeonsUtilities.findGround(level, x, archIllager.m_20186_(), z, 200);

            // The loop index i goes in the same argument slot that the spiral fills with its
            // warmup value, so fangs farther along the line get larger values.
            CorruptedFangEntity fang = new CorruptedFangEntity(level, x, y, z, yaw, i, archIllager);
            level.m_7967_(fang);
        }
    }

    /**
     * Builds a spiral around `position`: each point turns 0.5 radians and moves
     * radiusIncreasePerStep further out. For example, 120 points sweep 59.5 radians, about 9.5
     * turns. Each fang takes the boss's m_146908_ value as its angle and i*warmupPerStep as its
     * warmup.
     */
    private void spawnEvokerFangSpiral(int spiralPoints, double radiusIncreasePerStep, int warmupPerStep, Vec3 position) {
        for (int i = 0; i < spiralPoints; i++) {
            double radius = i * radiusIncreasePerStep;
            double angle = i * 0.5;
            double x = position.f_82479_ + Math.cos(angle) * radius;
            double z = position.f_82481_ + Math.sin(angle) * radius;
            int warmupTicks = i * warmupPerStep;
            double y = DungeonsUtilities.findGround(level, x, archIllager.m_20186_(), z, 200);

            CorruptedFangEntity fang = new CorruptedFangEntity(level, x, y, z, archIllager.m_146908_(), warmupTicks, archIllager);
            level.m_7967_(fang);
        }
    }

    /**
     * The loop runs count+1 times, from 0 to count inclusive, with the delay for each mob equal to
     * its index. With a count of 19 the line offsets run from -9.5 to +9.5, which centres the line
     * on the boss's facing.
     */
    private void summonLine() {
        int count = DungeonsConfig.COMMON.archIllagerLineSummonCount.get();
        for (int i = 0; i <= count; i++) {
            int index = i;
            archIllager.addDelayedTask(() -> summonLineMob(index), i);
        }
    }

    private void summonCircle() {
        int summonMinimum = DungeonsConfig.COMMON.archIllagerCircleSummonCountMinimum.get();
        int summonMaximum = DungeonsConfig.COMMON.archIllagerCircleSummonCountMaximum.get();
        int summonCount;
        // When both config values are positive, the count is the minimum plus a random roll
        // bounded by max(1, max-min). The Math.max keeps that bound at least 1 when the two values
        // are equal. If either value is 0 or less, 12 is used.
        if (summonMaximum > 0 && summonMinimum > 0) summonCount = summonMinimum + archIllager.m_217043_().m_188503_(Math.max(1, summonMaximum - summonMinimum));
        else summonCount = 12;

        // The inclusive loop spawns summonCount+1 mobs. For a count of 12 the angle steps 30
        // degrees, and index 12 at 360 degrees falls on the same point as index 0.
        for (int i = 0; i <= summonCount; i++) {
            int index = i;
            archIllager.addDelayedTask(() -> summonCircleMob(index, summonCount), i);
        }
    }

    /**
     * These positions are computed now, when the summon fires, so the mobs appear around the
     * boss's position at this tick even though they are scheduled 0, 2, 4 and 6 delay units apart.
     * Patterns: a line of four on the 0 offset axis, four spaced 2 apart along the other offset
     * axis, or four diagonal corners.
     */
    private void summonFour() {
        Vec3[] pattern1 = {
                archIllager.getOffsetPosition(0, -2),
                archIllager.getOffsetPosition(0, -3),
                archIllager.getOffsetPosition(0, 2),
                archIllager.getOffsetPosition(0, 3)
        };
        Vec3[] pattern2 = {
                archIllager.getOffsetPosition(2, 0),
                archIllager.getOffsetPosition(4, 0),
                archIllager.getOffsetPosition(6, 0),
                archIllager.getOffsetPosition(8, 0)
        };
        Vec3[] pattern3 = {
                archIllager.getOffsetPosition(3, -3),
                archIllager.getOffsetPosition(3, 3),
                archIllager.getOffsetPosition(-3, -3),
                archIllager.getOffsetPosition(-3, 3)
        };
        int roll = archIllager.m_217043_().m_216339_(1, 4);
        // Starts empty so that a roll outside 1 to 3 schedules no mobs.
        Vec3[] loopList = new Vec3[0];
        if (roll == 1) loopList = pattern1;
        if (roll == 2) loopList = pattern2;
        if (roll == 3) loopList = pattern3;
        for (int i = 0; i < loopList.length; i++) {
            Vec3 pos = loopList[i];
            archIllager.addDelayedTask(() -> summonFourMob(pos), i * 2);
        }
    }

    private void summonSingle() {
        if (!(level instanceof ServerLevel serverLevel)) return;
        // Draws one mob type from the configured strong-summon list. It is placed at the ground
        // height 3 units along getOffsetPosition's first axis, while its spawner sits at that
        // offset's own Y.
        List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerStrongSummons.get());
        EntityType<? extends Mob> chosenMob = list.get(archIllager.m_217043_().m_188503_(list.size()));
        Mob entity = chosenMob.m_20615_(level);
        if (entity == null) return;

        Vec3 pos = archIllager.getOffsetPosition(3, 0);
        double maxY = DungeonsUtilities.findGround(level, pos.f_82479_, archIllager.m_20186_(), pos.f_82481_, 200);
        entity.m_7678_(pos.f_82479_, maxY, pos.f_82481_, archIllager.m_146908_(), 0);
        entity.m_6518_(serverLevel, level.m_6436_(entity.m_20183_()), MobSpawnType.EVENT, null, null);
        // This mob gets a single-illager tag instead of the per-boss UUID tag that the other
        // summons use. It also gets the no_loot tag.
        entity.m_20049_("minecraftdungeons:arch_illager_single_illager");
        entity.m_20049_("minecraftdungeons:no_loot");
        entity.m_6710_(target);
        entity.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0F, 1.0F);

        EntitySpawner spawner = new EntitySpawner(level, true, entity);
        spawner.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, archIllager.m_146908_(), 0);
        spawner.m_20225_(true);
        level.m_7967_(spawner);
    }

    private void summonLineMob(int index) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        // The boss's look vector and position are read when the delayed task runs, not when it was
        // scheduled, so a line can bend if the boss turns during the spawn delays.
        Vec3 lookAngle = archIllager.m_20154_();
        Vec3 right = new Vec3(-lookAngle.f_82481_, 0, lookAngle.f_82479_).m_82541_();
        Vec3 startPosition = archIllager.m_20182_().m_82549_(lookAngle.m_82490_(4));

        double spacing = 1.0;
        double offsetToSide = 9.5;
        double offset = (index - offsetToSide) * spacing;
        Vec3 pos = startPosition.m_82549_(right.m_82490_(offset));

        double maxY = DungeonsUtilities.findGround(level, pos.f_82479_, archIllager.m_20186_(), pos.f_82481_, 200);

        List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerLineSummons.get());
        EntityType<? extends Mob> chosenMob = list.get(archIllager.m_217043_().m_188503_(list.size()));
        Mob entity = chosenMob.m_20615_(level);
        if (entity == null) return;

        entity.m_7678_(pos.f_82479_, maxY, pos.f_82481_, archIllager.m_146908_(), 0);
        entity.m_6518_(serverLevel, level.m_6436_(entity.m_20183_()), MobSpawnType.EVENT, null, null);
        // The tag embeds the boss's UUID from m_20148_, linking each summon to this particular
        // boss, and no_loot is added as a separate tag.
        entity.m_20049_("minecraftdungeons:spawned_by_arch_illager_" + archIllager.m_20148_());
        entity.m_20049_("minecraftdungeons:no_loot");
        entity.m_6710_(target);
        entity.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0F, 1.0F);

        // The mob is not added to the level here. It is given to an EntitySpawner, and only the
        // spawner is added.
        EntitySpawner spawner = new EntitySpawner(level, true, entity);
        spawner.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, archIllager.m_146908_(), 0);
        spawner.m_20225_(true);
        level.m_7967_(spawner);
    }

    private void summonCircleMob(int index, int count) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // `count` is the total from summonCircle, which sets it either from config or as 12. The
        // angle is measured from the boss's position at the moment this task runs, on a fixed
        // 6-block radius.
        double angle = (2 * Math.PI / count) * index;
        Vec3 archPos = archIllager.m_20182_();
        double radius = 6.0;

        double x = archPos.f_82479_ + Math.cos(angle) * radius;
        double z = archPos.f_82481_ + Math.sin(angle) * radius;
        double y = DungeonsUtilities.findGround(level, x, archIllager.m_20186_(), z, 200);

        List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerCircleSummons.get());
        // An empty configured list skips this one mob. Later delayed calls still run and check
        // again.
        if (list.isEmpty()) return;

        EntityType<? extends Mob> chosenMob = list.get(archIllager.m_217043_().m_188503_(list.size()));
        Mob entity = chosenMob.m_20615_(level);
        if (entity == null) return;

        entity.m_7678_(x, y, z, archIllager.m_146908_(), 0);
        entity.m_6518_(serverLevel, level.m_6436_(entity.m_20183_()), MobSpawnType.EVENT, null, null);
        entity.m_20049_("minecraftdungeons:spawned_by_arch_illager_" + archIllager.m_20148_());
        entity.m_20049_("minecraftdungeons:no_loot");
        entity.m_6710_(target);
        entity.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0F, 1.0F);

        EntitySpawner spawner = new EntitySpawner(level, true, entity);
        spawner.m_7678_(x, y, z, archIllager.m_146908_(), 0);
        spawner.m_20225_(true);
        level.m_7967_(spawner);
    }

    private void summonFourMob(Vec3 pos) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // The mob is placed exactly at the precomputed position's Y, with no ground lookup, unlike
        // the line and circle summons.
        List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerSpecialSummons.get());
        EntityType<? extends Mob> chosenMob = list.get(archIllager.m_217043_().m_188503_(list.size()));
        Mob entity = chosenMob.m_20615_(level);
        if (entity == null) return;

        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, archIllager.m_146908_(), 0);
        entity.m_6518_(serverLevel, level.m_6436_(entity.m_20183_()), MobSpawnType.EVENT, null, null);
        entity.m_20049_("minecraftdungeons:spawned_by_arch_illager_" + archIllager.m_20148_());
        entity.m_20049_("minecraftdungeons:no_loot");
        entity.m_6710_(target);
        // When m_21233_ is under 50, both the f_22276_ attribute base and m_21153_ are set to 50.
        // Stronger mobs keep their own values.
        if (entity.m_21233_() < 50.0F) {
            Objects.requireNonNull(entity.m_21051_(Attributes.f_22276_)).m_22100_(50.0);
            entity.m_21153_(50.0F);
        }

        // Evokers get an item stack in the main hand, and that slot's value is set to 0.0 through
        // m_21409_.
        if (entity instanceof Evoker evoker) {
            ItemStack itemStack = new ItemStack(Items.f_42747_);
            evoker.m_8061_(EquipmentSlot.MAINHAND, itemStack);
            evoker.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }

        entity.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0F, 1.0F);

        EntitySpawner spawner = new EntitySpawner(level, true, entity);
        spawner.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, archIllager.m_146908_(), 0);
        spawner.m_20225_(true);
        level.m_7967_(spawner);
    }

    /**
     * Uses the same null, m_6084_ and player-mode checks as m_8036_. m_8045_ and m_8037_ rely on
     * it to decide whether the boss's current target counts.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        return !(target instanceof Player player) ||
                !(player.m_7500_() || player.m_5833_());
    }
}
