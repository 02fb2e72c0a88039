/*
 * Runs a necromancer's ranged combat as a loop counted in ticks, switching between a shooting
 * cycle and a summoning cycle. m_8036_ and m_8045_ accept the m_5448_ result only when it passes
 * the same checks. m_8037_ advances attackTick once per call and fires animations, projectiles and
 * summons at fixed tick offsets within the current state. summonCooldown grows only while shooting
 * and decides when summoning starts. A powerful necromancer reaches that point sooner, fires ten
 * projectiles instead of one and makes five summonMob calls instead of two; every summon is
 * wrapped in an EntitySpawner rather than added to the level directly.
 */
package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NecromancerProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.WraithEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NecromancerAttackGoal extends Goal {
    private NecromancerEntity necromancer;
    private Level level;
    private LivingEntity target;
    private RandomSource random;
    /**
     * attackTick counts ticks within the current state and is reset to 0 at each state change.
     * summonCooldown counts only SHOOT_PERIOD ticks and is cleared when a summon cycle ends.
     * Neither is reset anywhere else in this class, so both, along with state, carry over when the
     * goal stops and later runs again.
     */
    private int attackTick = 0;
    private int summonCooldown = 0;
    /**
     * Both cycles last 25 ticks: the volley comes on tick 12 of a shoot cycle and the summons on
     * tick 15 of a summon cycle.
     */
    private static final int SUMMON_ANIM_TIME = 25;
    private static final int SUMMON_TICK = 15;
    private static final int SHOOT_ANIM_TIME = 25;
    private static final int SHOOT_TICK = 12;
    /**
     * The cooldowns are compared only at the end of a shoot cycle, and summonCooldown grows by 25
     * per cycle. A powerful necromancer therefore summons after its second cycle (50 ≥ 40), and
     * any other after its fifth (125 ≥ 120).
     */
    private static final int SUMMON_COOLDOWN = 120;
    private static final int POWERFUL_SUMMON_COOLDOWN = 40;
    private enum NecromancerStates {
        SHOOT_PERIOD,
        SUMMON_PERIOD,
        FLEE
    }
    private NecromancerStates state = NecromancerStates.SHOOT_PERIOD;
    public NecromancerAttackGoal(NecromancerEntity necromancer) {
        this.necromancer = necromancer;
        // The level and random source are captured once here and used for every spawn and roll.
        this.level = necromancer.m_9236_();
        this.random = necromancer.m_217043_();

        // Only LOOK is claimed, so movement is not reserved; instead m_8037_ calls m_26573_ on the
        // navigation itself on every tick.
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Rejects a null candidate, one failing m_6084_, and any player for which m_7500_ or
        // m_5833_ holds. Only on success is the target field replaced.
        LivingEntity candidate = necromancer.m_5448_();
        if (candidate != null && candidate.m_6084_()) {
            if (candidate instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
            target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Re-reads m_5448_ on each call, so the goal stops as soon as the current target fails
        // isTargetValid, whatever the stored target field holds.
        LivingEntity t = necromancer.m_5448_();
        return isTargetValid(t);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        necromancer.m_21573_().m_26573_();
        LivingEntity t = necromancer.m_5448_();
        // The stored target is replaced only by a valid one. An invalid m_5448_ result leaves the
        // previous target in place, so spawnProjectile still has a target to aim at.
        if (isTargetValid(t)) target = t;

        if (target != null) {
            necromancer.m_21563_().m_148051_(target);
        }

        switch (state) {
            case SHOOT_PERIOD -> {
                attackTick++;
                summonCooldown++;
                // Tick 1 starts the shoot animation, tick 12 fires and tick 25 closes the cycle. A
                // cycle entered with attackTick at 0 therefore fires on its twelfth call.
                if (attackTick == 1) {
                    necromancer.triggerAnim("attackController", "shoot");
                }
                if (attackTick == SHOOT_TICK) {
                    spawnProjectile();
                }
                if (attackTick == SHOOT_ANIM_TIME) {
                    necromancer.stopTriggeredAnimation("attackController", "shoot");
                    // Both ifs can run. When summonCooldown is between 40 and 119, the else of the
                    // second if only resets attackTick, leaving the SUMMON_PERIOD set by the first
                    // if in place.
                    if (summonCooldown >= POWERFUL_SUMMON_COOLDOWN) {
                        if (necromancer.isPowerful()) {
                            attackTick = 0;
                            state = NecromancerStates.SUMMON_PERIOD;
                        }
                    }
                    if (summonCooldown >= SUMMON_COOLDOWN) {
                        attackTick = 0;
                        state = NecromancerStates.SUMMON_PERIOD;
                    } else attackTick = 0;
                }
            }
            case SUMMON_PERIOD -> {
                attackTick++;
                if (attackTick == 1) {
                    necromancer.triggerAnim("attackController", "summon");
                    necromancer.m_5496_(DungeonsSounds.NECROMANCER_PREPARE_SUMMON.get(), 2, 1);
                }
                // All summons happen on tick 15: two summonMob calls, plus three more when
                // isPowerful holds. Each call rolls its own mob type and position.
                if (attackTick == SUMMON_TICK) {
                    necromancer.m_5496_(DungeonsSounds.NECROMANCER_LAUGH.get(), 2, 1);
                    summonMob();
                    summonMob();
                    if (necromancer.isPowerful()) {
                        summonMob();
                        summonMob();
                        summonMob();
                    }
                }
                // Ending here clears summonCooldown, so the next summon again needs a full stretch
                // of shooting.
                if (attackTick >= SUMMON_ANIM_TIME) {
                    summonCooldown = 0;
                    necromancer.stopTriggeredAnimation("attackController", "summon");
                    attackTick = 0;
                    state = NecromancerStates.SHOOT_PERIOD;
                }
            }
        }
    }

    private void spawnProjectile() {
        if (!necromancer.isPowerful()) {
            // The aim vector is taken from the necromancer's position toward the target's
            // position, and the projectile starts 0.5 below the necromancer's m_20188_ height.
            Vec3 look = target.m_20182_().m_82546_(necromancer.m_20182_()).m_82541_();
            NecromancerProjectileEntity projectile = new NecromancerProjectileEntity(DungeonsEntities.NECROMANCER_PROJECTILE.get(), level);
            projectile.m_6027_(necromancer.m_20185_(), necromancer.m_20188_() - 0.5, necromancer.m_20189_());
            projectile.m_5602_(necromancer);
            projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.0F, 0.1F);
            necromancer.m_5496_(DungeonsSounds.NECROMANCER_SHOOT.get(), 2, 1);
            level.m_7967_(projectile);
        } else {
            // The powerful volley spawns ten projectiles with the same aim and origin. They differ
            // from the single shot only in the 1.3F and 20.0F passed to m_6686_, against 1.0F and
            // 0.1F. The shoot sound plays once per projectile.
            for (int i = 1; i <= 10; i++) {
                Vec3 look = target.m_20182_().m_82546_(necromancer.m_20182_()).m_82541_();
                NecromancerProjectileEntity projectile = new NecromancerProjectileEntity(DungeonsEntities.NECROMANCER_PROJECTILE.get(), level);
                projectile.m_6027_(necromancer.m_20185_(), necromancer.m_20188_() - 0.5, necromancer.m_20189_());
                projectile.m_5602_(necromancer);
                projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.3F, 20.0F);
                necromancer.m_5496_(DungeonsSounds.NECROMANCER_SHOOT.get(), 2, 1);
                level.m_7967_(projectile);
            }
        }
    }

    private void summonMob() {
        // One roll picks the mob family: below 0.3 goes to the zombie branch, 0.3 up to 0.6 gives
        // a skeleton, and 0.6 or above gives a wraith. A roll of 0.45, for example, yields a
        // skeleton.
        float readyToSummon = random.m_188501_();
        double radius = 4.0D;
        // The box spans ±4 around the necromancer in X and Z and has zero height. X and Z are
        // picked between its bounds using random doubles, and Y comes from findGround, starting at
        // the necromancer's Y with 25.
        AABB area = new AABB(necromancer.m_20185_() - radius, necromancer.m_20186_(), necromancer.m_20189_() - radius, necromancer.m_20185_() + radius, necromancer.m_20186_(), necromancer.m_20189_() + radius);
        double spawnX = Mth.m_14139_(random.m_188500_(), area.f_82288_, area.f_82291_);
        double spawnZ = Mth.m_14139_(random.m_188500_(), area.f_82290_, area.f_82293_);
        double groundY = DungeonsUtilities.findGround(level, spawnX, necromancer.m_20186_(), spawnZ, 25);
        if (readyToSummon < 0.3) {
            // In the zombie branch a coin flip picks a zombie. Otherwise a powerful necromancer
            // flips again: heads summons a non-powerful necromancer and tails summons nothing. A
            // non-powerful necromancer summons a zombie in either case.
            if (random.m_188499_()) {
                float itemRoll = random.m_188501_();
                Zombie zombie = new Zombie(level);
                zombie.m_6027_(spawnX, groundY, spawnZ);
                // Equipment roll: strictly between 0.3 and 0.6 gives a main-hand f_42383_, and
                // above 0.6 also adds an f_42468_ head item. A roll of 0.3 or below, or exactly
                // 0.6, leaves the zombie unequipped.
                if (itemRoll < 0.6 && itemRoll > 0.3) {
                    zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
                } else if (itemRoll > 0.6) {
                    zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
                    zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
                }
                zombie.m_5496_(DungeonsSounds.NECROMANCER_SUMMON.get(), 2, 1);
                spawnEntitySpawner(zombie, spawnX, groundY, spawnZ);
            } else {
                if (necromancer.isPowerful()) {
                    if (random.m_188499_()) {
                        NecromancerEntity minion = new NecromancerEntity(DungeonsEntities.NECROMANCER.get(), level);
                        minion.m_6027_(spawnX, groundY, spawnZ);
                        // A non-powerful necromancer always takes the zombie path at this point,
                        // so summoned necromancers cannot summon further necromancers through this
                        // branch.
                        minion.setPowerful(false);
                        necromancer.m_5496_(DungeonsSounds.NECROMANCER_SUMMON.get(), 2, 1);
                        spawnEntitySpawner(minion, spawnX, groundY, spawnZ);
                    }
                } else {
                    float itemRoll = random.m_188501_();
                    Zombie zombie = new Zombie(level);
                    zombie.m_6027_(spawnX, groundY, spawnZ);
                    if (itemRoll < 0.6 && itemRoll > 0.3) {
                        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
                    } else if (itemRoll > 0.6) {
                        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
                        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
                    }
                    zombie.m_5496_(DungeonsSounds.NECROMANCER_SUMMON.get(), 2, 1);
                    spawnEntitySpawner(zombie, spawnX, groundY, spawnZ);
                }
            }
        } else if (readyToSummon < 0.6) {
            float itemRoll = random.m_188501_();
            Skeleton skeleton = new Skeleton(EntityType.f_20524_, level);
            skeleton.m_6027_(spawnX, groundY, spawnZ);
            // Skeleton equipment: below 0.3 gives a main-hand f_42383_; strictly between 0.3 and
            // 0.6 gives a main-hand f_42411_; above 0.6 gives f_42411_ plus an f_42468_ head item.
            // A roll of exactly 0.3 or 0.6 leaves the skeleton as constructed.
            if (itemRoll < 0.3) {
                skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            } else if (itemRoll < 0.6 && itemRoll > 0.3) {
                skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
            } else if (itemRoll > 0.6) {
                skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
                skeleton.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
            }
            skeleton.m_5496_(DungeonsSounds.NECROMANCER_SUMMON.get(), 2, 1);
            spawnEntitySpawner(skeleton, spawnX, groundY, spawnZ);
        } else {
            WraithEntity wraith = new WraithEntity(DungeonsEntities.WRAITH.get(), level);
            wraith.m_6027_(spawnX, groundY, spawnZ);
            wraith.m_5496_(DungeonsSounds.NECROMANCER_SUMMON.get(), 2, 1);
            spawnEntitySpawner(wraith, spawnX, groundY, spawnZ);
        }
    }

    /**
     * Applies the same checks as m_8036_ but does not touch the target field.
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
    private void spawnEntitySpawner(Entity summonedEntity, double spawnX, double groundY, double spawnZ) {
        // Each summon is passed to a new EntitySpawner built with true, marked blue, given
        // m_20225_(true) and placed at the summon point. Only the spawner is added to the level
        // here.
        EntitySpawner spawner = new EntitySpawner(level, true, summonedEntity);
        spawner.setIsBlue(true);
        spawner.m_20225_(true);
        spawner.m_6027_(spawnX, groundY, spawnZ);
        level.m_7967_(spawner);
    }
}
