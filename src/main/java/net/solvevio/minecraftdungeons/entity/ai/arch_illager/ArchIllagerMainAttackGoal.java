/*
 * Runs the arch illager's combat as a per-tick state machine over the attack modes held in attack.
 * In the default mode it works by distance to the target. Far away, it teleports next to the
 * target through startDistanceTeleport. At middle range it fires fans of ArchProjectileEntity,
 * just inside that it backs off, and close in it runs the teleport-and-shoot cycle of
 * handleTeleportCycle. A counter that grows each default-mode tick moves it into the evoker-fang
 * mode, which picks one of three fang patterns and hands back after 25 ticks. Several steps are
 * timed through arch.addDelayedTask callbacks that write teleportState, attackCooldown and
 * animationTimer, the same fields the tick reads.
 */
package net.solvevio.minecraftdungeons.entity.ai.arch_illager;

import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.damage.DungeonsDamageSources;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.boss.AbstractDungeonsBossEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.CorruptedFangEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.EvokerFangRing;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ArchIllagerMainAttackGoal extends Goal {
    private final ArchIllagerEntity arch;
    private LivingEntity target;
    private final Level level;
    /**
     * Ticks until the next ranged volley or distance teleport may start. It is counted down once
     * per default-mode tick, set to 25 after a volley or a finished cycle, and to 20 after a
     * distance teleport.
     */
    private int attackCooldown = 0;
    /**
     * Volleys counted in the current teleport cycle; the cycle ends once this reaches 5.
     */
    private int teleportCycleCount = 0;
    /**
     * 0 idle, 1 vanishing, 2 reappearing, 3 casting, 4 distance teleport under way; any non-zero
     * value sends the default-mode tick to handleTeleportCycle.
     */
    private int teleportState = 0;
    /**
     * Ticks spent in the current teleportState, zeroed on each state change.
     */
    private int animationTimer = 0;
    /**
     * Guards state 3 so each visit fires its volley and schedules its return only once.
     */
    private boolean shotProjectiles = false;

    /**
     * Exactly one of these three is set on the first tick of a fang attack and read again at the
     * later spawn ticks.
     */
    private boolean isDoingShockwave;
    private boolean isDoingSpirals;
    private boolean isDoingFangLine;
    /**
     * Default-mode ticks since the last fang attack ended; compared with EVOKER_FANGS_COOLDOWN and
     * mirrored to the arch every such tick.
     */
    private int evokerFangsCooldown = 0;
    /**
     * Tick counter inside the fang or shockwave mode, shared by both and zeroed when either ends.
     */
    private int attackTick = 0;
    private static final int EVOKER_FANGS_COOLDOWN = 100;

    private enum ArchIllagerAttacks {
        SHOOT_AND_TELEPORT, SHOCKWAVE, EVOKER_FANGS
    }
    private ArchIllagerAttacks attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;

    /**
     * Caches the arch's level once and passes the MOVE and LOOK flags to m_7021_.
     */
    public ArchIllagerMainAttackGoal(ArchIllagerEntity arch) {
        this.arch = arch;
        this.level = arch.m_9236_();
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Accepts only a live target that is not a Player for whom m_7500_ or m_5833_ holds, and only
     * while the arch is neither summoning nor assisting. The accepted target is stored in the
     * field, which every other method reads instead of asking the arch again.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity currentTarget = arch.m_5448_();
        if (currentTarget == null || !currentTarget.m_6084_()) return false;
        if(arch.isSummoning()) { return false; }
        if(arch.isAssisting()) { return false; }
        if (currentTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        this.target = currentTarget;
        return true;
    }

    /**
     * Re-checks the same conditions against the stored field rather than calling m_5448_ again.
     */
    @Override
    public boolean m_8045_() {
        if (target != null && target.m_6084_()) {
            if(target instanceof Player player && (player.m_7500_() || player.m_5833_())) { return false; }
            if (arch.isSummoning()) return false;
            if (arch.isAssisting()) return false;
            return true;
        }
        return false;
    }

    /**
     * Clears the target, the teleport cycle and the shooting flags. It leaves attack, attackTick,
     * evokerFangsCooldown and attackCooldown unchanged, so those carry into the next run of the
     * goal.
     */
    @Override
    public void m_8041_() {
        target = null;
        arch.m_21573_().m_26573_();
        teleportCycleCount = 0;
        teleportState = 0;
        animationTimer = 0;
        shotProjectiles = false;
        arch.setShooting(false);
        arch.setTeleporting(false);
    }

    /**
     * Runs one tick of the mode in attack. The three mode blocks are separate ifs, so a switch
     * into the fang mode from the default block also runs that mode's first tick in the same call.
     */
    @Override
    public void m_8037_() {
        if (target == null) return;

        if (attack == ArchIllagerAttacks.SHOOT_AND_TELEPORT) {
            arch.m_21563_().m_24960_(target, 30.0F, 30.0F);
            arch.m_21573_().m_26573_();

            // Counts up in every default-mode tick, including ticks spent inside a teleport.
            evokerFangsCooldown++;
            arch.setEvokerFangCooldown(evokerFangsCooldown);

            // Summoning aborts mid-tick through m_8041_, which also drops the stored target, so
            // later calls return at the null check.
            if(arch.isSummoning()) { arch.m_21573_().m_26573_(); this.m_8041_(); return; }
            double distSq = arch.m_20280_(target);
            double dist = Math.sqrt(distSq);

            // Decremented before the range checks, so a cooldown of 25 allows the next volley 25
            // ticks later.
            if (attackCooldown > 0) attackCooldown--;

            // Example: at 25 blocks with nothing pending, the arch vanishes and reappears 4 to 8
            // blocks from the target; teleportState 4 then blocks this branch until the nested
            // callback clears it.
            if (dist >= 20 && teleportState == 0 && attackCooldown == 0) {
                startDistanceTeleport();
                return;
            }
            // While a cycle or distance teleport is active, the range bands and the fang switch
            // below are skipped for this tick.
            if (teleportState > 0) {
                handleTeleportCycle(dist);
                return;
            }

            // Bands by distance: above 5 shoot, between 4 and 5 back away, below 4 start the
            // teleport cycle; at exactly 4 none of them runs.
            if (dist > 5) {
                arch.m_21573_().m_26573_();
                rangedAttackTick();
            } else if (dist > 4) {
                retreatFromTarget();
            } else if (dist < 4) {
                startTeleportCycle();
            }

            // A hurt-teleport request from the arch starts the cycle at any range, and the flag is
            // cleared so each request starts it once.
            if(arch.canBeginHurtTeleport()) {
                startTeleportCycle();
                arch.setBeginHurtTeleport(false);
            }

            // The switch needs both the 100-tick counter and the config flag. With the flag off
            // the counter keeps growing, but the fang mode is never entered from here.
            if((boolean) DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                if (evokerFangsCooldown >= EVOKER_FANGS_COOLDOWN && target.m_20096_()) {
                    attackTick = 0;
                    attack = ArchIllagerAttacks.EVOKER_FANGS;
                }
            }
        }

        if (attack == ArchIllagerAttacks.EVOKER_FANGS) {
            attackTick++;
            arch.setShooting(true);
            arch.m_21563_().m_148051_(target);
            arch.m_21573_().m_26573_();

            if(attackTick == 1) {
                final RandomSource randomSource = arch.m_217043_();
                // Example: a roll of 0.45 lands in the middle band and picks the fang line. Below
                // 0.3 picks the ring and 0.6 or more the spirals, giving odds of 30, 30 and 40
                // percent.
                double roll = randomSource.m_188500_();
                if(roll < 0.3) {
                    isDoingShockwave = true;
                    isDoingSpirals = false;
                    isDoingFangLine = false;
                    arch.triggerAnim("attackController", "evoker_fangs_shockwave");
                } else if (roll < 0.6) {
                    isDoingFangLine = true;
                    isDoingSpirals = false;
                    isDoingShockwave = false;
                    arch.triggerAnim("attackController", "evoker_fangs_line");
                } else {
                    isDoingSpirals = true;
                    isDoingShockwave = false;
                    isDoingFangLine = false;
                    arch.triggerAnim("attackController", "evoker_fangs_shockwave");
                }
            }

            // All three patterns first spawn at tick 10, after the cast animation has had nine
            // ticks to play.
            if(attackTick == 10) {
                if(isDoingShockwave) {
                    int evokerFangCount = 20;
                    // The ring is a separate entity given 20 fangs, moved to the arch's position
                    // before it is added to the level.
                    EvokerFangRing ring = new EvokerFangRing(
                            level, arch.m_20185_(), arch.m_20186_(), arch.m_20189_(), evokerFangCount, arch);
                    ring.m_20219_(arch.m_20182_());
                    level.m_7967_(ring);
                }
                if(isDoingFangLine) {
                    int evokerFangCount = 40;
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_);
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_+10);
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_-10);
                    if(arch.isPhase2()) {
                        spawnEvokerFangLine(evokerFangCount, arch.f_20885_+20);
                        spawnEvokerFangLine(evokerFangCount, arch.f_20885_-20);
                    }
                }
                if(isDoingSpirals) {
                    // Offsets of 2 and 4 blocks on both axes place the spiral centres diagonally
                    // around the target, using its position at tick 10.
                    Vec3 targetPos01 = new Vec3(target.m_20185_()-2, target.m_20186_(), target.m_20189_()-2);
                    Vec3 targetPos02 = new Vec3(target.m_20185_()+2, target.m_20186_(), target.m_20189_()+2);
                    Vec3 targetPos1 = new Vec3(target.m_20185_()-4, target.m_20186_(), target.m_20189_()-4);
                    Vec3 targetPos2 = new Vec3(target.m_20185_()+4, target.m_20186_(), target.m_20189_()+4);
                    Vec3 targetPos3 = new Vec3(target.m_20185_()-4, target.m_20186_(), target.m_20189_()+4);
                    Vec3 targetPos4 = new Vec3(target.m_20185_()+4, target.m_20186_(), target.m_20189_()-4);
                    if(arch.isPhase2()) {
                        // Phase 2 uses five tighter spirals of 120 points at 0.05 per point,
                        // reaching 5.95 blocks. Phase 1 uses three of 60 points at 0.2, reaching
                        // 11.8 blocks.
                        spawnRotatingFangSpiral(120, 0.05, 1, arch.m_20182_());
                        spawnRotatingFangSpiral(120, 0.05, 1,targetPos1);
                        spawnRotatingFangSpiral(120, 0.05, 1,targetPos2);
                        spawnRotatingFangSpiral(120, 0.05, 1,targetPos3);
                        spawnRotatingFangSpiral(120, 0.05, 1,targetPos4);
                    } else {
                        spawnRotatingFangSpiral(60, 0.2, 1, targetPos01);
                        spawnRotatingFangSpiral(60, 0.2, 1, targetPos02);
                        spawnRotatingFangSpiral(60, 0.2, 1, arch.m_20182_());
                    }
                }
            }

            // Extra phase-2 volleys of the fang line. Together with ticks 10, 15 and 20, a phase-2
            // line attack fires six times and a phase-1 one three times.
            if(attackTick == 12 || attackTick == 17 || attackTick == 22) {
                if(arch.isPhase2() && isDoingFangLine) {
                    int evokerFangCount = 40;
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_);
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_+10);
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_-10);
                    if(arch.isPhase2()) {
                        spawnEvokerFangLine(evokerFangCount, arch.f_20885_+20);
                        spawnEvokerFangLine(evokerFangCount, arch.f_20885_-20);
                    }
                }
            }

            if(attackTick == 15 || attackTick == 20) {
                if(isDoingFangLine) {
                    int evokerFangCount = 40;
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_);
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_+10);
                    spawnEvokerFangLine(evokerFangCount, arch.f_20885_-10);
                    if(arch.isPhase2()) {
                        spawnEvokerFangLine(evokerFangCount, arch.f_20885_+20);
                        spawnEvokerFangLine(evokerFangCount, arch.f_20885_-20);
                    }
                }
            }

            // Tick 25 ends every fang pattern. Only here is evokerFangsCooldown reset, so the next
            // fang attack needs another 100 default-mode ticks.
            if(attackTick == 25) {
                arch.stopTriggeredAnimation("attackController", "evoker_fangs_line");
                arch.stopTriggeredAnimation("attackController", "evoker_fangs_shockwave");
                arch.stopTriggeredAnimation("attackController", "evoker_fangs_spiral");
                attackTick = 0;
                evokerFangsCooldown = 0;
                attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;
            }
        }

        // Casts the blast at tick 20 and holds the arch in this mode until tick 110 before handing
        // back to the default mode.
        if(attack == ArchIllagerAttacks.SHOCKWAVE) {
            attackTick++;
            arch.setShooting(true);
            arch.m_21563_().m_148051_(target);
            if(attackTick == 1) {
                arch.triggerAnim("attackController", "shockwave");
            }
            if(attackTick == 20) {
                spawnBlast();
            }
            if(attackTick >= 110) {
                arch.stopTriggeredAnimation("attackController", "shockwave");
                attackTick = 0;
                attack = ArchIllagerAttacks.SHOOT_AND_TELEPORT;
            }
        }
    }

    /**
     * Fires at most once per attackCooldown: it plays the cast, sets the 25-tick cooldown and
     * schedules the volley 7 ticks later. The callback skips the shot if the arch has started
     * summoning in the meantime.
     */
    private void rangedAttackTick() {
        arch.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (attackCooldown == 0) {
            arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_SHOOT.get(), 2.0F, 1.0F);
            arch.setShooting(true);
            arch.triggerAnim("shootController", "main_cast");
            attackCooldown = 25;
            arch.m_21573_().m_26573_();
            arch.m_21391_(target, 30.0F, 30.0F);
            arch.addDelayedTask(() -> {
                if (arch.isSummoning()) return;
                spawnProjectiles();
                arch.setShooting(false);
            }, 7);
        }
    }



    /**
     * Aims at the target's position when the callback runs, not when the cast began, and gives up
     * if the target is gone or no longer passes m_6084_.
     */
    private void spawnProjectiles() {
        if (target == null || !target.m_6084_()) return;

        Vec3 look = target.m_20182_().m_82546_(arch.m_20182_()).m_82541_();
        // Swapping x and z and negating one turns the horizontal part of look by 90 degrees,
        // giving the sideways axis along which the fan spreads.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_(); // perpendicular vector

        double speed = 0.8;
        double speedPhase2 = 1.0;
        double factor1 = 0.3;
        double factor2 = 0.1;
        // Phase 2 fires five faster shots over a narrower fan, phase 1 three slower, wider ones.
        // Example: with look (1,0,0), right is (0,0,1). The phase-1 shot i=1 becomes (1,0,0.3)
        // normalized, about 16.7 degrees off centre, while phase 2's outer shot at 0.2 is about
        // 11.3 degrees off.
        if(arch.isPhase2()) {
            for (int i = -2; i <= 2; i++) {
                Vec3 dir = look.m_82549_(right.m_82490_(i * factor2)).m_82541_();
                ArchProjectileEntity proj = new ArchProjectileEntity(level, arch, dir.f_82479_, dir.f_82480_, dir.f_82481_);
                // Each shot starts at the arch's x and z, 0.2 below the height m_20188_ returns.
                proj.m_6034_(arch.m_20185_(), arch.m_20188_() - 0.2, arch.m_20189_());
                proj.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float)speedPhase2, 0.0F);
                level.m_7967_(proj);
            }
        } else {
            for (int i = -1; i <= 1; i++) {
                Vec3 dir = look.m_82549_(right.m_82490_(i * factor1)).m_82541_();
                ArchProjectileEntity proj = new ArchProjectileEntity(level, arch, dir.f_82479_, dir.f_82480_, dir.f_82481_);
                proj.m_6034_(arch.m_20185_(), arch.m_20188_() - 0.2, arch.m_20189_());
                proj.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float)speed, 0.0F);
                level.m_7967_(proj);
            }
        }
    }

    /**
     * Moves away along the line from target to arch. The unit vector is scaled by 2 and then by 3,
     * so the destination is 6 blocks out. Example: arch at x=10 and target at x=5 give a
     * destination at x=16 on the arch's own y.
     */
    private void retreatFromTarget() {
        if (target == null) return;
        Vec3 away = arch.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(2.0);
        BlockPos dest = BlockPos.m_274561_(arch.m_20185_() + away.f_82479_ * 3, arch.m_20186_(), arch.m_20189_() + away.f_82481_ * 3);
        arch.m_21573_().m_26519_(dest.m_123341_(), dest.m_123342_(), dest.m_123343_(), 1.0);
    }


    /**
     * Enters state 1 of the cycle; handleTeleportCycle advances it on later ticks.
     */
    private void startTeleportCycle() {
        teleportState = 1;
        teleportCycleCount = 0;
        arch.setShooting(true);
        animationTimer = 0;
        arch.setTeleporting(true);
        shotProjectiles = false;
        arch.m_21573_().m_26573_();
        arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_OUT.get(), 2F, 1F);
        arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_DISAPPEAR_SPELL.get(), 2F, 1F);
        arch.triggerAnim("shootController", "teleport_out");
    }

    /**
     * Steps through the states by animationTimer: 12 ticks in state 1, then a teleport and 5 ticks
     * before jump_cast, then the volley on the seventh tick of state 3.
     */
    private void handleTeleportCycle(double dist) {
        // Summoning cancels the cycle at once; teleportState and animationTimer are zeroed here,
        // since m_8041_ resets them too but the later lines repeat it.
        if (arch.isSummoning()) {
            m_8041_();
            arch.setShooting(false);
            arch.setTeleporting(false);
            teleportState = 0;
            animationTimer = 0;
            return;
        }

        animationTimer++;

        switch (teleportState) {
            case 1 -> {
                if (animationTimer >= 12) {
                    teleportToRandomSpot();
                    arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_IN.get(), 2F, 1F);
                    arch.triggerAnim("shootController", "teleport_in");
                    teleportState = 2;
                    animationTimer = 0;
                    shotProjectiles = false;
                }
            }
            case 2 -> {
                if (animationTimer >= 5) {
                    arch.triggerAnim("shootController", "jump_cast");
                    teleportState = 3;
                    animationTimer = 0;
                    shotProjectiles = false;
                }
            }
            case 3 -> {
                // The callback returns the cycle to state 1 and counts the volley only if the
                // state is still 3 and the arch still passes m_6084_, so a cancelled cycle is not
                // restarted.
                if (animationTimer == 7 && !shotProjectiles) {
                    arch.m_21391_(target, 30.0F, 30.0F);
                    arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_SHOOT.get(), 2F, 1F);
                    spawnProjectiles();
                    shotProjectiles = true;
                    arch.addDelayedTask(() -> {
                        if (teleportState != 3) return;
                        if (!arch.m_6084_()) return;
                        arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_OUT.get(), 2F, 1F);
                        arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_DISAPPEAR_SPELL.get(), 2F, 1F);
                        arch.triggerAnim("shootController", "teleport_out");
                        teleportState = 1;
                        animationTimer = 0;
                        teleportCycleCount++;
                        shotProjectiles = false;
                    }, 7);
                }
                // Checked on every state-3 tick. After the fifth callback has counted, the next
                // visit to state 3 ends the cycle on its first tick, before any volley. A full
                // cycle therefore gives five volleys and six teleports, then a 25-tick cooldown.
                if (teleportCycleCount >= 5) {
                    teleportState = 0;
                    arch.setShooting(false);
                    arch.setTeleporting(false);
                    attackCooldown = 25;
                    animationTimer = 0;
                    shotProjectiles = false;
                }
            }
        }
    }

    /**
     * Tries random points around the target, or around a boss-rush ambush entity when
     * arch.m_19880_() contains "ambush_mob", and stops at the first point for which m_20984_
     * returns true. After 20 rejected points nothing more is tried.
     */
    private void teleportToRandomSpot() {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (target == null) return;

        RandomSource rand = arch.m_217043_();
        Vec3 center = target.m_20182_();

        // Area to avoid (ambush mob or boss rush)
        Vec3 targetPos = target.m_20182_();
        // Only the first match within the 100-block box is used; with none found, the target's
        // position stays the centre.
        if (arch.m_19880_().contains("ambush_mob")) {
            // try to find a boss rush mob nearby and use its position
            List<AbstractDungeonsBossEntity> bossRushes = level.m_6443_(
                    AbstractDungeonsBossEntity.class,
                    arch.m_20191_().m_82400_(100),
                    e -> e instanceof AmbushLightEntity ambushLight && ambushLight.isBossRush()
            );
            if (!bossRushes.isEmpty()) {
                AbstractDungeonsBossEntity ambush = bossRushes.get(0);
                center = ambush.m_20182_();
                targetPos = ambush.m_20182_();
            }
        } else {
            center =  target.m_20182_();
            targetPos = target.m_20182_();
        }

        // Try up to 20 attempts to find a valid location outside the area to avoid
        for (int i = 0; i < 20; i++) {
            // Offsets are uniform in [-15, 15) on each axis, so candidates fall in a 30-block
            // square around the centre.
            double offsetX = (rand.m_188500_() - 0.5) * 30;
            double offsetZ = (rand.m_188500_() - 0.5) * 30;
            double newX = center.f_82479_ + offsetX;
            double newZ = center.f_82481_ + offsetZ;

            // Skip if the new position is too close to the area to avoid
            if (center.m_82531_(newX, center.f_82480_, newZ) < 40.0) continue;
            if (targetPos.m_82531_(newX, targetPos.f_82480_, newZ) < 40.0) continue;

            // The casts to int truncate toward zero, unlike the Math.floor used by the fang
            // spawns.
            int newY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) newX, (int) newZ);
            BlockPos newPos = new BlockPos((int) newX, newY, (int) newZ);

            if (arch.m_20984_(newPos.m_123341_() + 0.5, newY, newPos.m_123343_() + 0.5, true)) {
                break; // Stop once a valid teleport spot is found
            }
        }
    }

    /**
     * Finds a position close to the target and teleports the arch there
     */
    private void startDistanceTeleport() {
        // State 4 also sends later ticks through handleTeleportCycle, which has no case for it,
        // until the inner delayed task resets it to 0, 22 ticks after the start.
        teleportState = 4;  // Own state, so the random-spot cycle stays idle
        arch.setTeleporting(true);
        arch.setShooting(false);
        animationTimer = 0;
        teleportCycleCount = 0;
        shotProjectiles = false;
        arch.m_21573_().m_26573_();

        // Play teleport out animation and sound
        arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_OUT.get(), 2F, 1F);
        arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_DISAPPEAR_SPELL.get(), 2F, 1F);
        arch.triggerAnim("shootController", "teleport_out");

        // Wait for teleport out animation to finish before teleporting
        arch.addDelayedTask(() -> {
            teleportNearTarget();
            arch.m_5496_(DungeonsSounds.ARCH_ILLAGER_TELEPORT_IN.get(), 2F, 1F);
            arch.triggerAnim("shootController", "teleport_in");
            // Add a small delay before allowing further actions
            arch.addDelayedTask(() -> {
                teleportState = 0;
                arch.setTeleporting(false);
                // Once this cooldown runs out, a target still 20 or more blocks away sets off
                // another distance teleport.
                attackCooldown = 20;
            }, 10); // 10 tick delay (0.5 seconds)
        }, 12); // Wait 12 ticks (0.6 seconds) for teleport out animation
    }

    /**
     * Same logic as teleportToRandomSpot but specifically teleports near the target
     */
    private void teleportNearTarget() {
        // Example: a radius of 6 with angle 0 lands 6 blocks along +x from the target. After 15
        // rejected points the arch is left where it was.
        if (!(level instanceof ServerLevel serverLevel)) return;

        RandomSource rand = arch.m_217043_();

        if (target == null) return;
        Vec3 center = target.m_20182_();

        // Try teleport near the target
        for (int i = 0; i < 15; i++) {
            // Random distance between 4-8 blocks from target
            double radius = 4 + rand.m_188500_() * 4;
            // The angle spans a full circle in radians.
            double angle = rand.m_188500_() * Math.PI * 2;

            double newX = center.f_82479_ + Math.cos(angle) * radius;
            double newZ = center.f_82481_ + Math.sin(angle) * radius;

            int newY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) newX, (int) newZ);
            BlockPos newPos = new BlockPos((int) newX, newY, (int) newZ);

            if (arch.m_20984_(newPos.m_123341_() + 0.5, newY, newPos.m_123343_() + 0.5, true)) {
                break;
            }
        }
    }

    /**
     * Turns the horizontal offset into a yaw: atan2(dz, dx) becomes degrees through 57.295776 and
     * is shifted by -90. A target straight along +z gives yaw 0, one along +x gives -90, and the
     * same value is written to three fields of the arch.
     */
    private void faceTarget() {
        if (target == null) return;

        double dx = target.m_20185_() - arch.m_20185_();
        double dz = target.m_20189_() - arch.m_20189_();
        float yaw = (float)(Mth.m_14136_(dz, dx) * 57.295776F) - 90.0F;

        arch.m_146922_(yaw);
        arch.f_20883_ = yaw;
        arch.f_20885_ = yaw;
    }

    /**
     * Places fang number index of count evenly on a circle of radius around the arch. Example:
     * count 20 and index 5 give angle π/2, so the fang sits radius blocks along +z. The height
     * comes from the arch's own column, so every fang of one circle shares it.
     */
    private void spawnEvokerFangCircle(int index, int count, double radius, int warmUp) {
        final int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(arch.m_20185_()), (int) Math.floor(arch.m_20189_()));

        final double angle = (Math.PI * 2 / count) * index;
        final Vec3 center = arch.m_20182_();

        final double x = center.f_82479_ + Math.cos(angle) * radius;
        final double z = center.f_82481_ + Math.sin(angle) * radius;

        // Create and spawn evoker fangs
        CorruptedFangEntity evokerFangs = new CorruptedFangEntity(arch.m_9236_(), x, groundY, z, arch.m_146908_(), warmUp, arch);
        evokerFangs.setCanIgnoreIFrames(false);
        level.m_7967_(evokerFangs);
    }

    /**
     * Lays fangs along an outward spiral. Point i sits i*radiusStep from pos at angle i*0.5
     * radians, with warm-up i*warmupStep, so inner fangs get smaller warm-ups. Example: i=10 with
     * step 0.2 is 2 blocks out at 5 radians. Each fang takes its height from its own column.
     */
    private void spawnRotatingFangSpiral(int spiralPoints, double radiusStep, int warmupStep, Vec3 pos) {
        for (int i = 0; i < spiralPoints; i++) {
            final double radius = i * radiusStep;
            final double angle = i * 0.5;

            final double x = pos.f_82479_ + Math.cos(angle) * radius;
            final double z = pos.f_82481_ + Math.sin(angle) * radius;
            final double fangX = x;
            final double fangZ = z;
            final int warmup = i * warmupStep;

            final int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(fangX), (int) Math.floor(fangZ));

            CorruptedFangEntity fangs = new CorruptedFangEntity(arch.m_9236_(), fangX, y, fangZ, arch.m_146908_(), warmup, arch);
            fangs.setCanIgnoreIFrames(false);
            level.m_7967_(fangs);
        }
    }

    /**
     * Points along (-sin, cos) of the yaw in radians: yaw 0 runs along +z and yaw 90 along -x.
     * Fangs start at i=1, 0.5 blocks out, so 40 fangs reach 20 blocks, and each gets i as its
     * warm-up.
     */
    private void spawnEvokerFangLine(int count, float yaw) {
        final double rad = Math.toRadians(yaw);
        final double dirX = -Math.sin(rad);
        final double dirZ = Math.cos(rad);
        final Vec3 start = arch.m_20182_();
        final double spacing;
        spacing = 0.5;

        for (int i = 1; i <= count; i++) {
            final double x = start.f_82479_ + dirX * spacing * i;
            final double z = start.f_82481_ + dirZ * spacing * i;
            final double fangX = x;
            final double fangZ = z;
            final int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(fangX), (int) Math.floor(fangZ));
            CorruptedFangEntity fangs = new CorruptedFangEntity(arch.m_9236_(), fangX, y, fangZ, yaw, i, arch);
            fangs.setCanIgnoreIFrames(false);
            level.m_7967_(fangs);
        }
    }

    /**
     * Hits each LivingEntity in the arch's bounding box grown by 7 for 40 through soul_explosion.
     * Mobs tagged as spawned by the arch illager or as its single illager are excluded. On a level
     * that is not a ServerLevel nothing happens, particles included.
     */
    private void spawnBlast() {
        if (arch.m_9236_() instanceof ServerLevel serverLevel) {
            double radius = 7f;
            List<LivingEntity> mobs = arch.m_9236_().m_6443_(LivingEntity.class, arch.m_20191_().m_82400_(radius),
                    mob -> !mob.m_19880_().contains("spawned_by_arch_illager") && !mob.m_19880_().contains("minecraftdungeons:arch_illager_single_illager"));
            for(LivingEntity e : mobs) {
                e.m_6469_(DungeonsDamageSources.soul_explosion(serverLevel, arch), 40f);
            }
            spawnBlastParticles();
        }
    }

    private void spawnBlastParticles() {
        if(this.level instanceof ServerLevel level) {
            // The inclusive bound makes 11 calls, each sending 60 particles with zero spread at
            // the arch's position.
            for (int i = 0; i <= 10; i++) {
                level.m_8767_(
                        ParticleTypes.f_123760_,
                        arch.m_20185_(), arch.m_20186_(), arch.m_20189_(),
                        60,
                        0.0, 0.0, 0.0,
                        8
                );
            }
        }
    }

}
