/*
 * Gives a soul mage boss an attack goal that runs while its target is alive and is not a player
 * for whom m_7500_ or m_5833_ is true. Mode and attack state start at SCYTHE and the CHOOSE_
 * entries, and all cooldown counters start at 0. Each tick plays the WIND_PILLAR_BLAST sound from
 * the mage at volume 2 and pitch 2.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.bosses.SoulMageEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SoulMageAttackGoal extends Goal {
    private SoulMageEntity soulMage;
    private LivingEntity target;
    private Level level;
    private int tickTime;
    private int beaconCooldown = 0;
    private int harvesterCooldown = 0;
    private int shadowShifterCooldown = 0;
    private int totemOfCastingCooldown = 0;
    private int summonWizardCooldown = 0;
    private int shootSoulsCooldown = 0;
    private int summonTomesCooldown = 0;
    private int reacquireSoulsCooldown = 0;
    private int soulRainCooldown = 0;

    private enum SoulMageMode {
        ARTIFACTS, SCYTHE, TOME
    }

    private enum SoulMageArtifactAttacks {
        CHOOSE_ARTIFACT,
        CORRUPTED_BEACON,
        HARVESTER_CLOSE_RANGE,
        HARVESTER_LONG_RANGE,
        RESET_COOLDOWNS,
        SHADOW_FORM
    }

    private enum SoulMageScytheAttacks {
        CHOOSE_ATTACK,
        SLASH1,
        SLASH2,
        SLAM,
        DOUBLE_LEAP_SLASHES,
        SUMMON_WIZARD,
        SHOOT_SOULS
    }

    private enum SoulMageTomeAttacks {
        CHOOSE_ATTACK, RISE_DYING_SOULS, KILL_DYING_SOULS, SUMMON_TOMES, SOUL_RAIN
    }

    /**
     * The goal starts in scythe mode, with every attack selector at its CHOOSE_ entry.
     */
    private SoulMageMode mode = SoulMageMode.SCYTHE;
    private SoulMageArtifactAttacks artifactAttack = SoulMageArtifactAttacks.CHOOSE_ARTIFACT;
    private SoulMageScytheAttacks scytheAttack = SoulMageScytheAttacks.CHOOSE_ATTACK;
    private SoulMageTomeAttacks tomeAttack = SoulMageTomeAttacks.CHOOSE_ATTACK;

    public SoulMageAttackGoal(SoulMageEntity soulMage) {
        this.soulMage = soulMage;
        this.level = soulMage.m_9236_();
        // Claiming LOOK and MOVE makes this goal compete, by priority, with the mage's other goals
        // that use either flag.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = soulMage.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        // The target is cached here, and m_8045_ checks only that cached entity. A new target set
        // on the mage is therefore seen only after the goal restarts.
        this.target = target;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        return true;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // This call has no cooldown or tick check, so the sound repeats on every tick while the
        // goal is active.
        soulMage.m_5496_(DungeonsSounds.WIND_PILLAR_BLAST.get(), 2, 2);
    }
}
