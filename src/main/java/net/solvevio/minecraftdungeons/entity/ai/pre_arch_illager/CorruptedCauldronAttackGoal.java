/*
 * Runs the cauldron entity's attack cycle as a Goal, rotating through summoning mobs, ringing
 * itself with fire and launching conjured slimes, with an idle phase in between. Each m_8037_ call
 * advances four tick counters. The active phase fires its steps at fixed attackTimer values, and
 * when it ends it resets its own cooldown counter and picks the next phase from whichever
 * cooldowns have run out. Spawns are queued through the cauldron's addDelayedTask, so mobs and
 * slimes arrive spread over several ticks. Every summoned mob carries the
 * spawned_by_corrupted_cauldron tag, which doMinionsExist searches for.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.bosses.CorruptedCauldronEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnchantedFireEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlyingConjuredSlime;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CorruptedCauldronAttackGoal extends Goal {
    public CorruptedCauldronEntity cauldron;
    private LivingEntity target;
    private final Level level;
    private RandomSource random;
    /**
     * attackTimer counts ticks inside the current phase and is reset by setPhase. The other three
     * counters count ticks since their phase last finished.
     */
    private int attackTimer = 0;
    private int summonTimer = 0;
    private int fireTimer = 0;
    private int slimeTimer = 0;
    private int lookTimer = 0;

    /**
     * Cooldowns and animation times are tick counts compared against the int timers. For example,
     * SLIME_COOLDOWN equal to SLIME_ANIMATION_TIME means slimes are ready again as soon as a full
     * slime phase could have passed.
     */
    private static final float SUMMON_COOLDOWN = 200;
    private static final float FIRE_COOLDOWN = 100;
    private static final float SLIME_COOLDOWN = 40;

    private static final float SUMMON_ANIMATION_TIME = 70;
    private static final float FIRE_ANIMATION_TIME = 35;
    private static final float SLIME_ANIMATION_TIME = 40;

    private enum CauldronAttackPhases {
        FIRE,
        SLIMES,
        MOBS,
        IDLE
    }

    /**
     * Starting in MOBS means the first ticks after the goal runs go straight into a summon.
     */
    private CauldronAttackPhases phase = CauldronAttackPhases.MOBS;
    public record SpawnEntry(EntityType<?> type, boolean isChickenJockey) {
    }

    public static final List<EntityType<?>> CAULDRON_SPAWN_LIST = new ArrayList<>();

    static {
        // Only the type of each SpawnEntry is stored, so the entries at index 3 and 4 hold the
        // same type and only their position tells them apart. spawnRandomMob treats index 4 as the
        // jockey case, so reordering this list changes which draw spawns a jockey.
        CAULDRON_SPAWN_LIST.add(new SpawnEntry(EntityType.f_20493_, false).type());
        CAULDRON_SPAWN_LIST.add(new SpawnEntry(EntityType.f_20495_, false).type());
        CAULDRON_SPAWN_LIST.add(new SpawnEntry(EntityType.f_20458_, false).type());
        CAULDRON_SPAWN_LIST.add(new SpawnEntry(EntityType.f_20501_, false).type());
        CAULDRON_SPAWN_LIST.add(new SpawnEntry(EntityType.f_20501_, true).type());
    }



    public CorruptedCauldronAttackGoal(CorruptedCauldronEntity corruptedCauldron) {
        this.cauldron = corruptedCauldron;
        this.level = corruptedCauldron.m_9236_();
        this.random = corruptedCauldron.m_217043_();
        // Only the LOOK flag is claimed, and level and random are cached from the cauldron once,
        // here.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Gives true only for a non-null target that passes m_6084_ and, if it is a player, fails
        // both m_7500_ and m_5833_. The accepted target is stored for the distance checks in
        // m_8037_.
        LivingEntity potentialTarget = this.cauldron.m_5448_();
        if (potentialTarget != null && potentialTarget.m_6084_()) {
            if (potentialTarget instanceof Player) {
                Player player = (Player) potentialTarget;
                if (player.m_7500_() || player.m_5833_()) {
                    return false;
                }
            }
            this.target = potentialTarget;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Rechecks the cauldron's current m_5448_ on every call with the same rules as m_8036_, so
        // losing or invalidating the target ends the goal.
        LivingEntity currentTarget = this.cauldron.m_5448_();
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // The target is refreshed only every 40 ticks of f_19797_. If the new one fails
        // validation, the previous target is kept for dist.
        if (cauldron.f_19797_ % 40 == 0) {
            LivingEntity currentTarget = this.cauldron.m_5448_();
            // Validate target
            if (isTargetValid(currentTarget)) {
                this.target = currentTarget;
            }
        }

        double dist = cauldron.m_20270_(this.target);

        // The post-decrement lets lookTimer reach -1 before resetting to 20–59 ticks. The same
        // random yaw in [0, 360) is applied through all three rotation setters so they agree.
        if (lookTimer-- <= 0) {
            lookTimer = 20 + random.m_188503_(40);

            // Random rotation between 0-360 degrees
            float targetYaw = random.m_188501_() * 360f;

            // Apply rotation
            cauldron.m_146922_(targetYaw);
            cauldron.m_5618_(targetYaw);
            cauldron.m_5616_(targetYaw);
        }



        // All counters advance before any phase logic, so a phase entered through setPhase (which
        // zeroes attackTimer) reaches step 1 on the following tick.
        attackTimer++;
        fireTimer++;
        summonTimer++;
        slimeTimer++;



        // The checks overwrite one another in order: slimes win over mobs, and the fire check runs
        // last, so a target within 5 blocks with fire ready overrides both.
        if (this.phase == CauldronAttackPhases.IDLE) {

            if (slimeTimer >= SLIME_COOLDOWN) {
                this.cauldron.switchTarget();
                setPhase(CauldronAttackPhases.SLIMES);
            } else if (summonTimer >= SUMMON_COOLDOWN) {
                cauldron.switchTarget();
                setPhase(CauldronAttackPhases.MOBS);
            }


            if (dist <= 5.0 && fireTimer >= FIRE_COOLDOWN) {
                cauldron.switchTarget();
                setPhase(CauldronAttackPhases.FIRE);
            }
        }



        // Trace from the start: at attackTimer 70 the summon ends with fireTimer and slimeTimer
        // both at 70. Fire is not ready (70 < 100) but slimes are (70 ≥ 40), so SLIMES follows.
        // Forty ticks later fireTimer is 110, so fire follows if the target is within 5 blocks.
        // Otherwise summonTimer is only 40, so the cauldron goes IDLE.
        if (this.phase == CauldronAttackPhases.MOBS) {
            if (attackTimer == 1) {
                cauldron.triggerAnim("attackController", "conjure_minions");
            }


            if (attackTimer == 10) {
                createSpawningZone();
            }

            if (attackTimer >= SUMMON_ANIMATION_TIME) {
                cauldron.stopTriggeredAnimation("attackController", "conjure_minions");

                this.attackTimer = 0;
                this.summonTimer = 0;

                if (dist <= 5.0 && fireTimer >= FIRE_COOLDOWN) {
                    setPhase(CauldronAttackPhases.FIRE);
                } else if (slimeTimer >= SLIME_COOLDOWN) {
                    setPhase(CauldronAttackPhases.SLIMES);
                } else {
                    setPhase(CauldronAttackPhases.IDLE);
                }
            }
        }



        if (this.phase == CauldronAttackPhases.FIRE) {
            if (attackTimer == 1) {
                cauldron.triggerAnim("attackController", "conjure_fire");

            }

            // Particles play on attackTimer 2 through 11, ten ticks, before the fire appears at
            // 15.
            if (attackTimer > 1 && attackTimer < 12) {
                spawnAbsorbingParticles();
            }

            if (attackTimer == 15) {
                createFireAroundCauldron();
                cauldron.m_5496_(DungeonsSounds.CAULDRON_FIRE_SPAWN.get(), 1.5f, 1.0f);
                cauldron.m_5496_(DungeonsSounds.CAULDRON_FIRE_SPAWN.get(), 1.5f, 1.0f);
            }



            if (attackTimer >= FIRE_ANIMATION_TIME) {
                cauldron.stopTriggeredAnimation("attackController", "conjure_fire");

                this.attackTimer = 0;
                this.fireTimer = 0;

                if (slimeTimer >= SLIME_COOLDOWN) {
                    setPhase(CauldronAttackPhases.SLIMES);
                } else if (summonTimer >= SUMMON_COOLDOWN) {
                    setPhase(CauldronAttackPhases.MOBS);
                } else {
                    setPhase(CauldronAttackPhases.IDLE);
                }
            }
        }




        // Slimes launch at step 8, and the phase holds until step 40 regardless of how long the
        // queued launches take.
        if (this.phase == CauldronAttackPhases.SLIMES) {
            if (attackTimer == 1) {
                cauldron.triggerAnim("attackController", "conjure_slimes");
            }

            if (attackTimer == 8) {
                spawnConjuredSlimes();
            }




            if (attackTimer >= SLIME_ANIMATION_TIME) {
                cauldron.stopTriggeredAnimation("attackController", "conjure_slimes");

                this.slimeTimer = 0;
                this.attackTimer = 0;

                if (dist <= 5.0 && fireTimer >= FIRE_COOLDOWN) {
                    setPhase(CauldronAttackPhases.FIRE);
                } else if (summonTimer >= SUMMON_COOLDOWN) {
                    setPhase(CauldronAttackPhases.MOBS);
                } else {
                    setPhase(CauldronAttackPhases.IDLE);
                }
            }
        }

    }

    @Override
    public void m_8041_() {
        super.m_8041_();
    }

    /**
     * Both entities must be created or nothing spawns. The zombie is placed on the chicken's
     * coordinates before m_20329_ links them, and only the zombie receives the target and the
     * regen_soul_carrier tag.
     */
    private void spawnChickenJockey(double x, double y, double z){
        Chicken chicken = EntityType.f_20555_.m_20615_(this.level);
        Zombie zombie = EntityType.f_20501_.m_20615_(this.level);
        if (chicken == null || zombie == null)
            return;
        zombie.m_6863_(true);
        chicken.m_6027_(x, y, z);
        chicken.m_20049_("minecraftdungeons:spawned_by_corrupted_cauldron");

        zombie.m_6027_(chicken.m_20185_(), chicken.m_20186_(), chicken.m_20189_());
        zombie.m_20329_(chicken);
        this.setSummonTarget(zombie);
        zombie.m_20049_("minecraftdungeons:spawned_by_corrupted_cauldron");
        zombie.m_20049_("minecraftdungeons:regen_soul_carrier");
        this.level.m_7967_(chicken);
        this.level.m_7967_(zombie);

    }


    private void spawnConjuredSlime(){
        // Horizontal parts lie in [-0.7, 0.7) against a vertical 3.0, so after normalizing the
        // launch is steep. For example, (0.7, 3, 0.7) has length about 3.159 and becomes about
        // (0.22, 0.95, 0.22).
        Vec3 randomDir = new Vec3(
                (cauldron.m_217043_().m_188500_() - 0.5) * 1.4,
                3.0,
                (cauldron.m_217043_().m_188500_() - 0.5) * 1.4
        ).m_82541_();

        FlyingConjuredSlime slime = new FlyingConjuredSlime(
                this.level,
                this.cauldron,
                "minecraftdungeons:spawned_by_corrupted_cauldron"
        );

        slime.m_20219_(cauldron.m_20182_());
        slime.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 1.5f, 0.0f);
        this.level.m_7967_(slime);
    }

    private void spawnConjuredSlimes(){
        int delay;
        int count;

        if (cauldron.isInChaosMode()) {
            delay = 1;
            count = 50;
        } else {
            delay = 2;
            count = 15;
        }

        // The inclusive bound yields count + 1 slimes: 16 spaced 2 ticks apart (0–30) normally, or
        // 51 spaced 1 tick apart (0–50) in chaos mode.
        for (int i = 0; i <= count; i++){
            cauldron.addDelayedTask(this::spawnConjuredSlime, i * delay);
        }
    }



    /**
     * Centered on the floored block, this places 10 fires on the z ±2 rows, 6 on the x ±2 columns
     * and 4 tips at distance 3, for 20 in total.
     */
    private void createFireAroundCauldron() {
        int baseX = Mth.m_14107_(this.cauldron.m_20185_());
        int baseZ = Mth.m_14107_(this.cauldron.m_20189_());
        double y = this.cauldron.m_20186_();

        for (int i = -2; i <= 2; i++) {
            spawnFire(baseX + i, y, baseZ + 2);
        }

        for (int i = -2; i <= 2; i++) {
            spawnFire(baseX + i, y, baseZ - 2);
        }

        for (int i = -1; i <= 1; i++) {
            spawnFire(baseX + 2, y, baseZ + i);
        }

        for (int i = -1; i <= 1; i++) {
            spawnFire(baseX - 2, y, baseZ + i);
        }

        spawnFire(baseX - 3, y, baseZ);
        spawnFire(baseX + 3, y, baseZ);
        spawnFire(baseX, y, baseZ - 3);
        spawnFire(baseX, y, baseZ + 3);
    }


    private void spawnFire(int x, double y, int z) {
        EnchantedFireEntity fire = new EnchantedFireEntity(DungeonsEntities.ENCHANTED_FIRE.get(), this.level);
        // Adding 0.5 centers each fire in its block column.
        fire.m_6027_(x + 0.5, y, z + 0.5);
        fire.setOwner(this.cauldron);
        this.level.m_7967_(fire);
    }




    private void spawnRandomMob(double x, double y, double z){
        RandomSource random = cauldron.m_217043_();
        Level level = cauldron.m_9236_();

        // Guards the index draw so it never gets a bound of zero.
        if (CAULDRON_SPAWN_LIST.isEmpty())
            return;

        if (level.f_46443_)
            return;

        int index = random.m_188503_(CAULDRON_SPAWN_LIST.size());
        EntityType<?> type = CAULDRON_SPAWN_LIST.get(index);

        Entity created = type.m_20615_(level);

        // The jockey entry is chosen by position, not by type, so this check must follow the list
        // order set in the static block.
        if (index == 4) {
            spawnChickenJockey(x, y, z);
            return;
        }


        if (created instanceof Mob mob) {
            mob.m_6027_(x, y, z);
            mob.m_5825_();
            mob.m_21530_();
            equipVanillaMobIfNeeded(mob);
            setSummonTarget(mob);
            mob.m_20049_("minecraftdungeons:spawned_by_corrupted_cauldron");
            mob.m_20049_("minecraftdungeons:regen_soul_carrier");

            // The mob is not added to the level directly: it is handed to an EntitySpawner placed
            // at the same point, and only that spawner is added.
            if (level instanceof ServerLevel server) {
                server.m_8767_(DungeonsParticles.PURPLE_FLAME.get(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                        20, 1.0, 1.0, 1.0, 1.0);
            }

            EntitySpawner spawner = new EntitySpawner(level, true, mob);
            spawner.m_6027_(x, y, z);
            level.m_7967_(spawner);
        }

    }



    private void createSpawningZone() {
        RandomSource random = cauldron.m_217043_();
        double radius = 7.0;

        // One ground height is found under the cauldron and used for the whole batch.
        double groundY = DungeonsUtilities.findGround(this.level,
                cauldron.m_20185_(),
                cauldron.m_20186_(),
                cauldron.m_20189_(),
                25);

        // Min and max Y are both groundY, so the zone is a flat 14-by-14 square centered on the
        // cauldron.
        AABB zone = new AABB(
                cauldron.m_20185_() - radius, groundY, cauldron.m_20189_() - radius,
                cauldron.m_20185_() + radius, groundY, cauldron.m_20189_() + radius
        );

        // y is drawn once outside the loop, so every mob in the batch shares it. X and Z are drawn
        // inside each queued lambda, so they are picked when the task runs.
        double y = Mth.m_14139_(random.m_188500_(), zone.f_82289_, zone.f_82292_);

        int delay;
        int multiplier;

        if (cauldron.isInChaosMode()) {
            delay = 1;
            multiplier = 15;
        } else {
            delay = 3;
            multiplier = 1;
        }


        // The config count is read on each call and the bound is inclusive. A configured 5 gives 6
        // mobs at delays 0–15 normally, or 76 mobs at delays 0–75 in chaos mode.
        for (int i = 0; i <= DungeonsConfig.COMMON.corruptedCauldronSummonCount.get() * multiplier; i++) {
            this.cauldron.addDelayedTask(() ->
                    this.spawnRandomMob(
                            Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_),
                            y,
                            Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_)
                    ), i * delay
            );
        }
    }

    /**
     * Only two types receive gear. Each also gets 0.0f passed to m_21409_ for its main hand, and
     * any other type is left as created.
     */
    private void equipVanillaMobIfNeeded(Mob mob) {
        EntityType<?> mobType = mob.m_6095_();

        if (mobType == EntityType.f_20493_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }

        else if (mobType == EntityType.f_20501_) {
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
    }






    /**
     * Minions take the cauldron's target at the moment they spawn and do not follow later target
     * switches.
     */
    private void setSummonTarget(Mob mob){
        if (this.cauldron.m_5448_() != null)
            mob.m_6710_(this.cauldron.m_5448_());
    }

    private boolean doMinionsExist() {
        // Counts tagged Mobs in an area built from the cauldron's box with a 20.0 margin. The
        // cauldron is excluded so its own tags cannot count.
        List<Mob> foundMinions = this.level.m_6443_(Mob.class, this.cauldron.m_20191_().m_82400_(20.0D), (entity) ->
        {if (entity == this.cauldron)
            return false;

            return entity.m_19880_().contains("minecraftdungeons:spawned_by_corrupted_cauldron");
        });


        return !foundMinions.isEmpty();
    }

    /**
     * Zeroing attackTimer here is what makes each phase's step numbers start fresh.
     */
    private void setPhase(CauldronAttackPhases newPhase) {
        this.phase = newPhase;
        this.attackTimer = 0;
    }

    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player) {
                Player player = (Player) target;
                return !player.m_7500_() && !player.m_5833_();
            }
            return true;
        }
        return false;
    }

    private void spawnAbsorbingParticles() {
        if (this.level instanceof ServerLevel serverLevel) {
            // Five particles at the cauldron's mid-height with zero offsets, sent only on a
            // ServerLevel.
            serverLevel.m_8767_(DungeonsParticles.ABSORBING_PINK_AMBIENT.get(),
                    this.cauldron.m_20185_(), this.cauldron.m_20186_() + this.cauldron.m_20206_() / 2.0f, this.cauldron.m_20189_(),
                    5, 0.0, 0.0, 0.0, 8.0);
        }
    }

}
