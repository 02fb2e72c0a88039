/*
 * Drives the obsidian monstrosity's ranged and summoning attacks as a phase machine. It rests in
 * MELEE, where three cooldown counters grow by one per m_8037_ call, and moves to SUMMON,
 * CUBE_SUMMON or SHOOT once a counter reaches its limit. Each attack phase counts attackTick up,
 * freezes navigation, triggers an animation and fires its action on a fixed tick. On its last tick
 * the phase resets attackTick and its own cooldown, calls switchTarget and returns to MELEE,
 * except that SHOOT may hand straight on to SUMMON. Bomb and cube waves are queued with the
 * entity's addDelayedTask, so they appear over later ticks.
 */
package net.solvevio.minecraftdungeons.entity.ai.monstrosity;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ObsidianCubeEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ObsidianMonstrosityAttackGoal extends Goal {
    private ObsidianMonstrosityEntity monstrosity;
    private final Level level;
    /**
     * Last target that passed the validity check; it is kept when the current one fails and is
     * used for head turning and projectile aim.
     */
    private LivingEntity target;
    /**
     * The three cooldowns count up only while in MELEE and each is reset only when its own phase
     * finishes, so a counter can stay at or above its limit through another phase.
     */
    private int summonCooldown = 0;
    private int cubeSummonCooldown = 0; // Prevents spamming attack abilities
    /**
     * Tick counter shared by all three attack phases; every phase ends by setting it back to zero,
     * so only one phase uses it at a time.
     */
    private int attackTick = 0;
    private int shootCooldown = 0;
    private static final int SUMMON_COOLDOWN = 180;
    private static final int CUBE_SUMMON_COOLDOWN = 200; // Cooldown for cube summon
    private static final int SHOOT_COOLDOWN = 150; // Separate cooldown for shoot attack
    private static final int FIRE_ZONE_RADIUS = 4;

    public ObsidianMonstrosityAttackGoal(ObsidianMonstrosityEntity monstrosity) {
        this.monstrosity = monstrosity;
        this.level = monstrosity.m_9236_();
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class)); // No movement control
    }

    private enum MonstrosityPhases {
        SUMMON,
        SHOOT,
        MELEE,
        CUBE_SUMMON,
    }

    /**
     * Starting in MELEE means the first special attack waits at least 150 MELEE calls for SHOOT
     * (only beyond 6 blocks), otherwise 180 for SUMMON.
     */
    private MonstrosityPhases phase = MonstrosityPhases.MELEE;

    @Override
    public boolean m_8036_() {
        LivingEntity currentTarget = monstrosity.m_5448_();

        // Only activate for valid targets (players in Creative/Spectator modes are ignored)
        if (currentTarget != null && currentTarget.m_6084_()) {
            if (currentTarget instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) {
                    return false; // Skip if the player is in Creative or Spectator mode
                }
            }
            target = currentTarget;
            return true; // Adventure-mode players are valid targets
        }

        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = monstrosity.m_5448_();

        // Continue only if the current target is valid
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        LivingEntity currentTarget = monstrosity.m_5448_();

        if (isTargetValid(currentTarget)) {
            target = currentTarget;
        }

        if (this.phase == MonstrosityPhases.MELEE) {
            summonCooldown++;
            shootCooldown++;
            cubeSummonCooldown++;

            double distSq = monstrosity.m_20280_(target);
            double dist = Math.sqrt(distSq);

            // Cleared on every MELEE call; each attack phase sets it back to true for as long as
            // it runs.
            monstrosity.setDoingAttack(false);

            // Ensure the head is always looking at the target when target is found
            if (target != null) {
                monstrosity.m_21563_().m_148051_(target);
            }

            // Later checks take priority over earlier ones
            if (cubeSummonCooldown >= CUBE_SUMMON_COOLDOWN){
                phase = MonstrosityPhases.CUBE_SUMMON;
            }
            // When several counters are ready, e.g. cube 200, summon 185, shoot 160, SHOOT wins
            // with the target 8 blocks away and SUMMON wins at 5 blocks; CUBE_SUMMON is kept only
            // when neither later check passes.
            if (summonCooldown >= SUMMON_COOLDOWN){
                phase = MonstrosityPhases.SUMMON;
            }
            if (shootCooldown >= SHOOT_COOLDOWN && dist > 6.0){
                phase = MonstrosityPhases.SHOOT;
            }
        }

        if (this.phase == MonstrosityPhases.SUMMON){
            attackTick++;
            monstrosity.setDoingAttack(true);
            // Navigation is stopped on every call of the phase, not only the first, so the boss
            // holds still for the whole attack.
            monstrosity.m_21573_().m_26573_();

            if (attackTick == 1){
                monstrosity.triggerAnim("attackController", "bombs");
            }
            // One bomb task is queued per configured count with delays 0, 2, 4 and so on; a count
            // of 5 spreads the bombs over delays 0 to 8.
            if (attackTick == 20){
                for (int i = 0; i < DungeonsConfig.COMMON.obsidianMonstrosityBombCount.get(); i++) {
                    // Delay each bomb summon by 2 ticks
                    monstrosity.addDelayedTask(this::summonBombs, i * 2);
                }
            }
            // The phase lasts 40 calls, and summonCooldown restarts only here, so summons are at
            // least 180 MELEE calls apart.
            if (attackTick == 40){
                this.attackTick = 0;
                summonCooldown = 0;
                monstrosity.stopTriggeredAnimation("attackController", "bombs");
                monstrosity.switchTarget();
                phase = MonstrosityPhases.MELEE;
            }

        }        if (this.phase == MonstrosityPhases.CUBE_SUMMON) {
            attackTick++;
            monstrosity.setDoingAttack(true);
            monstrosity.m_21573_().m_26573_();

            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController", "cube_summon");
            }
            // Twelve cube tasks are queued with delays 2 to 24 in steps of 2, and the roar plays
            // once when they are queued.
            if (attackTick == 20) {
                for (int i = 1; i <= 12; i++) {
                    // Delay each cube summon
                    monstrosity.addDelayedTask(this::summonCube, i * 2);
                }
                monstrosity.m_5496_(DungeonsSounds.OBSIDIAN_MONSTROSITY_CUBE_ROAR.get(), 2.0F, 1.0F);
            }
            // The cube phase runs 60 calls, 20 longer than the bomb phase, and resets only
            // cubeSummonCooldown.
            if (attackTick == 60) {
                this.attackTick = 0;
                cubeSummonCooldown = 0;
                monstrosity.stopTriggeredAnimation("attackController", "cube_summon");
                monstrosity.switchTarget();
                phase = MonstrosityPhases.MELEE;
            }
        }

        if (this.phase == MonstrosityPhases.SHOOT){
            attackTick++;
            monstrosity.setDoingAttack(true);
            monstrosity.m_21573_().m_26573_();

            monstrosity.m_21563_().m_148051_(target);
            if (attackTick == 1){
                monstrosity.triggerAnim("attackController","shoot");
            }
            // Every projectile of a volley is spawned together on tick 15 rather than through
            // delayed tasks.
            if (attackTick == 15){
                spawnNewProjectiles();
            }
            if (attackTick == 35){
                this.attackTick = 0;
                shootCooldown = 0;
                monstrosity.stopTriggeredAnimation("attackController","shoot");
                // Shooting does not reset summonCooldown, so a summon that became due before the
                // shot starts on the next call without a MELEE call in between.
                if (summonCooldown >= SUMMON_COOLDOWN) {
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.SUMMON;
                }
                else{
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.MELEE;
                }
            }
        }

    }
    private void spawnNewProjectiles() {
        // The aim is the unit vector from boss to target at firing time; all projectiles share it
        // and any spread comes from the inaccuracy argument.
        Vec3 dir = target.m_20182_().m_82546_(monstrosity.m_20182_()).m_82541_();
        int count = DungeonsConfig.COMMON.obsidianMonstrosityProjectileCount.get(); // Get the count from the config

        for (int i = 1; i <= count; i++) {  // Loop for the number of projectiles based on config
            ScatterBombEntity bomb = new ScatterBombEntity(level, monstrosity);
            // Each bomb starts at the boss's x, m_20188_ height and z, and 0.5 is added to the y
            // of the unit aim, so a level target gives a launch vector of (dx, 0.5, dz) before
            // speed and inaccuracy.
            bomb.m_6034_(monstrosity.m_20185_(), monstrosity.m_20188_(), monstrosity.m_20189_());

            double speed = 0.75D; // Adjust the speed
            double inaccuracy = 30.0F; // Adjust for more/less scatter when shooting

            // Adjust the projectile's velocity for a scattered effect
            bomb.m_6686_(dir.f_82479_, dir.f_82480_ + 0.5, dir.f_82481_, (float) speed, (float) inaccuracy);
            bomb.setObsidian(true);

            // Play sound for each shot
            monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), 2.0F, 0.8F);

            // Spawn the projectile in the world
            level.m_7967_(bomb);
        }
    }

    /**
     * Does nothing unless the level is a ServerLevel. x and z come from m_14139_ with a random
     * double between the boss position minus 15 and plus 15, while Y is the heightmap value under
     * the boss itself, so every bomb of a wave shares that height.
     */
    private void summonBombs(){
        if (level instanceof ServerLevel serverLevel){
            ObsidianBombEntity bomb = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(),level);

            int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(monstrosity.m_20185_()),(int) Math.floor(monstrosity.m_20189_()));

            RandomSource random = monstrosity.m_217043_();
            double x = Mth.m_14139_(random.m_188500_(), monstrosity.m_20185_()-15.0, monstrosity.m_20185_() + 15.0);
            double z = Mth.m_14139_(random.m_188500_(), monstrosity.m_20189_()-15.0, monstrosity.m_20189_() + 15.0);
            bomb.m_7678_(x, groundY, z, random.m_188501_() * 360F, 0);
            bomb.m_20049_("spawned_by_obsidian_monstrosity"); // Add a unique tag
            bomb.setBombOwner(monstrosity);
            serverLevel.m_7967_(bomb);
        }
    }
    /**
     * Same test as m_8036_, reused by m_8045_ and m_8037_: null or non-live targets fail, and a
     * live non-player always passes.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player) {
                return !player.m_7500_() && !player.m_5833_();
            }
            return true; // Allow non-player target
        }
        return false;
    }
    /**
     * Draws x and z inside the boss's bounding box grown by 10 and retries while the point, at the
     * boss's y, lies in the box grown by 5, so cubes land in the square ring between the two
     * boxes; the loop can end because the outer box reaches past the inner one. The cube gets the
     * boss's current target and the tag that the punch goal's zone filters spare.
     */
    private void summonCube() {
        RandomSource random = monstrosity.m_217043_();
        AABB monstrosityZone = monstrosity.m_20191_().m_82400_(10.0);
        AABB forbiddenZone = monstrosity.m_20191_().m_82400_(5.0);

        // Pick a random spot around the monstrosity, but not too close to it
        double x, z;
        do {
            x = Mth.m_14139_(random.m_188500_(), monstrosityZone.f_82288_, monstrosityZone.f_82291_);
            z = Mth.m_14139_(random.m_188500_(), monstrosityZone.f_82290_, monstrosityZone.f_82293_);
        } while (forbiddenZone.m_82390_(new Vec3(x, monstrosity.m_20186_(), z)));

        ObsidianCubeEntity cube = new ObsidianCubeEntity(DungeonsEntities.OBSIDIAN_CUBE.get(), level);
        cube.m_6027_(x, monstrosity.m_20186_(), z);
        cube.m_20049_("minecraftdungeons:spawned_for_obsidian_monstrosity");
        cube.m_6710_(monstrosity.m_5448_());

        level.m_7967_(cube);
    }
}
