/*
 * An AI goal that lets the arch illager support its linked obsidian monstrosity while it is
 * assisting. It holds the illager in place, facing the monstrosity, until a cooldown runs out. It
 * then plays a summon animation and places vindicators around the monstrosity, aimed at the
 * monstrosity's target. The start and continue checks refresh the cached target before any tick.
 * The tick method runs a state machine that switches between COOLDOWN and SUMMON.
 */
package net.solvevio.minecraftdungeons.entity.ai.arch_illager;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ArchIllagerAssistantGoal extends Goal {
    private ArchIllagerEntity archIllager;
    private Level level;
    private LivingEntity target;
    private ObsidianMonstrosityEntity monstrosity;

    /**
     * Both counters count calls to m_8037_, not game time directly.
     */
    private int summonCooldown = 0;
    private static final int SUMMON_COOLDOWN = 200;
    private int summonTime = 0;
    private static final int SUMMON_TIME = 55;

    private enum ArchIllagerStates {
        COOLDOWN,
        SUMMON,
        EVOKER_FANGS
    }

    private ArchIllagerAssistantGoal.ArchIllagerStates states = ArchIllagerAssistantGoal.ArchIllagerStates.COOLDOWN;

    /**
     * The fields set here are only provisional, because m_8036_ reloads monstrosity and target
     * before the goal starts.
     */
    public ArchIllagerAssistantGoal(ArchIllagerEntity archIllager) {
        this.archIllager = archIllager;
        this.level = archIllager.m_9236_();
        if (archIllager.getMonstrosity() != null) {
            this.monstrosity = archIllager.getMonstrosity();
            if (archIllager.getMonstrosity().m_5448_() != null)  this.target = monstrosity.m_5448_();
        }
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The goal starts only when all three hold: the illager is assisting, a monstrosity is
        // linked, and that monstrosity has a target for which m_6084_ is true.
        if (!this.archIllager.isAssisting()) return false;
        monstrosity = archIllager.getMonstrosity();
        if (monstrosity == null) return false;
        target = monstrosity.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (!this.archIllager.isAssisting()) return false;
        // This keeps the monstrosity cached at start and stops once m_21224_ is true for it. The
        // target is refreshed on every call, so vindicators spawned later use the current target.
        if (monstrosity == null || monstrosity.m_21224_()) return false;
        target = monstrosity.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return true;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // The path is halted and the look is set toward the monstrosity on every cooldown tick, to
        // keep the illager still while it waits.
        if (states == ArchIllagerAssistantGoal.ArchIllagerStates.COOLDOWN) {
            archIllager.m_21573_().m_26573_();
            if (monstrosity != null) archIllager.m_21563_().m_148051_(monstrosity);
            summonCooldown++;
            // On the tick the cooldown reaches 200, the SUMMON block below also runs, so
            // summonTime is already 1 on that tick and a full cycle spans 254 ticks.
            if (summonCooldown >= SUMMON_COOLDOWN) states = ArchIllagerAssistantGoal.ArchIllagerStates.SUMMON;
        }
        if (states == ArchIllagerAssistantGoal.ArchIllagerStates.SUMMON) {
            summonTime++;
            // The equality checks make the animation start and the spawn happen once per cycle,
            // with the spawn 14 ticks after the animation.
            if (summonTime == 1) this.archIllager.triggerAnim("attackController", "summon_single");
            if (summonTime == 15) spawnVindicators();
            // Resetting both counters and returning to COOLDOWN starts the next 200-tick wait.
            if (summonTime >= SUMMON_TIME) {
                archIllager.stopTriggeredAnimation("attackController", "summon_single");
                summonTime = 0;
                summonCooldown = 0;
                this.states = ArchIllagerAssistantGoal.ArchIllagerStates.COOLDOWN;
            }
        }
    }

    private void spawnVindicators() {
        // verticalWidth is used as the z half-extent, so the zone is 30 blocks along x and 16
        // along z, centred on the monstrosity, with zero height at its y.
        double horizontalWidth = 15;
        double verticalWidth = 8;
        AABB zone = new AABB(monstrosity.m_20185_() - horizontalWidth, monstrosity.m_20186_(), monstrosity.m_20189_() - verticalWidth,
                monstrosity.m_20185_() + horizontalWidth, monstrosity.m_20186_(), monstrosity.m_20189_() + verticalWidth);
        // The count is read from the common config on each summon, so a changed value applies to
        // the next wave; a value of 0 or less spawns none.
        for (int i = 1; i <= DungeonsConfig.COMMON.obsidianMonstrosityVindicatorCount.get(); i++) {
            Vindicator vindicator = new Vindicator(EntityType.f_20493_, level);
            vindicator.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
            vindicator.m_21409_(EquipmentSlot.MAINHAND, 0);
            vindicator.m_20049_("minecraftdungeons:spawned_for_obsidian_monstrosity");
            if (target != null) vindicator.m_6710_(target);
            // Interpolating a random fraction between the zone's min and max picks a uniform
            // coordinate; for example, 0.5 lands on the monstrosity's own x.
            double x = Mth.m_14139_(archIllager.m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
            double z = Mth.m_14139_(archIllager.m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);
            // The vindicator is not added to the level itself. It is handed to an EntitySpawner
            // placed at the chosen x and z at the monstrosity's y, and only the spawner is added.
            EntitySpawner spawner = new EntitySpawner(level, vindicator, false);
            spawner.m_6027_(x, monstrosity.m_20186_(), z);
            level.m_7967_(spawner);
        }
    }
}
