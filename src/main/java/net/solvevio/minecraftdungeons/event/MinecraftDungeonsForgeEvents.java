/*
 * Server-side gameplay handlers on the Forge event bus for the minecraftdungeons mod. They count
 * skeleton horseman kills per player, reflect void pinwheels off void crystals, and drop
 * regeneration souls from tagged or summoned entities. They also stop friendly damage around the
 * Arch Illager, make mooshrooms fight back, regroup raiders and bring an Arch Illager into raids.
 * Finally, they shield protected structures while their boss lives. Raid state sits in static maps
 * and sets keyed only by raid id and shared across levels: onEntityJoin fills spawn points and
 * wave numbers, and onLevelTick drives the Arch Illager countdown, spawn and removal.
 */
package net.solvevio.minecraftdungeons.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.solvevio.minecraftdungeons.client.structure.StructureManager;
import net.solvevio.minecraftdungeons.client.structure.StructureProtectionRegistry;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RegenerationSouls;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.VoidPinwheel;
import net.solvevio.minecraftdungeons.entity.custom.other.VoidCrystalEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.ConjuredSlimeAllyEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;
import net.solvevio.minecraftdungeons.item.custom.CauldronArmorItem;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minecraftdungeons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MinecraftDungeonsForgeEvents
{
    /**
     * Gathering point per raid id; it is reset to the position of the first raider of each new
     * wave.
     */
    private static final Map<Integer, BlockPos> RAID_SPAWN_POINTS = new HashMap<>();
    /**
     * Last wave number seen per raid id; a different value from the raid marks the start of a new
     * wave.
     */
    private static final Map<Integer, Integer> RAID_WAVE_TRACKER = new HashMap<>();
    /**
     * UUID of the Arch Illager spawned for each raid, kept so removeRaidArchie can look it up and
     * discard it.
     */
    private static final Map<Integer, UUID> RAID_ARCHIE = new HashMap<>();
    /**
     * Remaining countdown ticks before the raid's Arch Illager spawns; a missing entry means the
     * countdown starts at ARCHIE_SPAWN_DELAY.
     */
    private static final Map<Integer, Integer> RAID_ARCHIE_TIMER = new HashMap<>();
    /**
     * Raid ids that onLevelTick walks each tick; ids are added when a raider joins or when a raid
     * lies near a player.
     */
    private static final Set<Integer> ACTIVE_RAIDS = new HashSet<>();
    private static final Map<Integer, Integer> RAID_LAST_ALIVE = new HashMap<>();
    private static final Map<Integer, Integer> RAID_LAST_WAVE = new HashMap<>();
    /**
     * Raid ids whose Arch Illager has already spawned during the current m_37749_ phase, so it
     * spawns at most once per phase.
     */
    private static final Set<Integer> RAID_ARCHIE_SPAWNED_THIS_WAVE = new HashSet<>();
    private static final Set<Integer> RAID_MONSTROSITY_SPAWNED = new HashSet<>();
    /**
     * Countdown length in ticks; at 20 ticks a second, 165 ticks is 8.25 seconds.
     */
    private static final int ARCHIE_SPAWN_DELAY = 165;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event)
    {
        ServerScoreboard scoreboard = event.getServer().m_129896_();
        // The objective is created only when absent, so it is not added twice; onLivingDeath
        // returns early if it does not exist.
        if (scoreboard.m_83477_("skeleton_horsemen_killed") == null)
        {
            scoreboard.m_83436_
            (
                "skeleton_horsemen_killed",
                ObjectiveCriteria.f_83588_,
                Component.m_237113_("Skeleton Horsemen Killed"),
                ObjectiveCriteria.RenderType.INTEGER
            );
        }
    }

    @SubscribeEvent
    public static void deflectProjectilesHittingVoidCrystal(ProjectileImpactEvent event)
    {
        if (event.getRayTraceResult() instanceof EntityHitResult entityHitResult)
        {
            if (entityHitResult.m_82443_() instanceof VoidCrystalEntity crystal)
            {
                Projectile original = event.getProjectile();

                // Only the server side spawns the reflected copy; the client returns here.
                if (original.m_9236_().m_5776_()) return;

                Vec3 originalVelocity = original.m_20184_();
                Vec3 reverseDirection = originalVelocity.m_82541_().m_82490_(-1.0D);

                // The jitter is added only on X and Z, so the reflected shot scatters sideways
                // while keeping the reversed vertical component.
                double randomX = (crystal.m_217043_().m_188500_() * 2.0D - 1.0D);
                double randomZ = (crystal.m_217043_().m_188500_() * 2.0D - 1.0D);

                Vec3 newDir = reverseDirection.m_82520_(randomX, 0.0D, randomZ).m_82541_();

                // The event is not canceled; the code spawns a new pinwheel, and it does so only
                // when the original has an owner, which is cast to LivingEntity for the
                // constructor.
                boolean hasOwner = original.m_19749_() != null;

                if (original instanceof VoidPinwheel && hasOwner)
                {
                    VoidPinwheel copy = new VoidPinwheel(
                            event.getEntity().m_9236_(),
                            (LivingEntity) original.m_19749_(),
                            newDir.f_82479_, newDir.f_82480_, newDir.f_82481_
                    );

                    // The copy starts 1.5 blocks out from the centre of the crystal's bounding box
                    // along the new direction, so it does not begin inside the crystal.
                    Vec3 spawnPos = crystal.m_20191_().m_82399_().m_82549_(newDir.m_82490_(1.5D));
                    copy.m_146884_(spawnPos);
                    copy.m_6686_(newDir.f_82479_, newDir.f_82480_, newDir.f_82481_, 0.75f, 0.0f);

                    crystal.m_9236_().m_7967_(copy);

                    crystal.m_5496_(DungeonsSounds.VOID_EXPLOSION.get(), 2.0F, 1.0F);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event)
    {
        if (event.getEntity().m_9236_() instanceof ServerLevel serverLevel)
        {
            if (event.getSource().m_7639_() instanceof ServerPlayer player)
            {
                // Only deaths of SKELETON_HORSEMAN caused by a server player are counted.
                if (event.getEntity().m_6095_() != DungeonsEntities.SKELETON_HORSEMAN.get()) return;

                Scoreboard scoreboard = serverLevel.m_6188_();
                Objective objective = scoreboard.m_83477_("skeleton_horsemen_killed");
                if (objective == null) return;

                // Each player's score is kept under that player's m_6302_ name, so kills add up
                // per player.
                Score score = scoreboard.m_83471_(player.m_6302_(), objective);
                score.m_83393_(1);

                // Every kill at or above four calls grantAdvancement, which does nothing once
                // m_8193_ reports the progress done.
                if (score.m_83400_() >= 4) grantAdvancement(player, "minecraftdungeons:kill_skeleton_horsemen");
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath2(LivingDeathEvent event)
    {
        // A tagged carrier always drops one soul with no owner, whoever or whatever killed it.
        if (event.getEntity().m_19880_().contains("minecraftdungeons:regen_soul_carrier"))
        {
            RegenerationSouls souls = new RegenerationSouls(DungeonsEntities.REGENERATION_SOULS.get(), event.getEntity().m_9236_());
            souls.m_20219_(event.getEntity().m_20182_());
            event.getEntity().m_9236_().m_7967_(souls);
        }

        if (event.getEntity() instanceof AbstractSummonEntity summonEntity)
        {
            // This soul is built up front but is only positioned and spawned in the branch for
            // summons that are not necromancers.
            RegenerationSouls souls = new RegenerationSouls(DungeonsEntities.REGENERATION_SOULS.get(), event.getEntity().m_9236_());
            if (summonEntity.getOwner() instanceof Player player)
            {
                ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);
                // Souls drop only if the summon's owner is a player whose chest slot holds a
                // CauldronArmorItem whose isCauldronChestplate is true.
                if (chestplate.m_41720_() instanceof CauldronArmorItem armorItem)
                {
                    if (armorItem.isCauldronChestplate())
                    {
                        // A dying BoundNecromancerEntity yields ten owned souls at its position;
                        // any other summon yields one.
                        if (event.getEntity() instanceof BoundNecromancerEntity)
                        {
                            for (int i = 1; i <= 10; i++)
                            {
                                RegenerationSouls necromancerSouls = new RegenerationSouls(DungeonsEntities.REGENERATION_SOULS.get(), event.getEntity().m_9236_());
                                necromancerSouls.m_20219_(summonEntity.m_20182_());
                                necromancerSouls.setOwner(player);

                                event.getEntity().m_9236_().m_7967_(necromancerSouls);
                            }
                        }
                        else
                        {
                            souls.m_20219_(summonEntity.m_20182_());
                            souls.setOwner(player);

                            event.getEntity().m_9236_().m_7967_(souls);
                        }
                    }
                }
            }
        }
    }


    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        if (event.getEntity() instanceof ArchIllagerEntity archie)
        {
            // Damage from an entity carrying this Arch Illager's own UUID tag is canceled, so the
            // things it spawned cannot hurt it.
            if
            (
                event.getSource().m_7639_() != null &&
                event.getSource().m_7639_().m_19880_().contains("minecraftdungeons:spawned_by_arch_illager_" + archie.m_20148_())
            )
            {
                event.setCanceled(true);
            }
        }

        if (event.getEntity() instanceof Raider victim)
        {
            Entity attackerEntity = event.getSource().m_7639_();

            if (attackerEntity instanceof Raider attacker)
            {
                // The match is a substring test, so the tag of any Arch Illager counts; two
                // raiders spawned by different Arch Illagers still cannot hurt each other.
                boolean victimSpawnedByArchIllager = victim.m_19880_().stream().anyMatch(t -> t.contains("minecraftdungeons:spawned_by_arch_illager"));
                boolean attackerSpawnedByArchIllager = attacker.m_19880_().stream().anyMatch(t -> t.contains("minecraftdungeons:spawned_by_arch_illager"));

                if (victimSpawnedByArchIllager && attackerSpawnedByArchIllager)
                {
                    event.setCanceled(true);
                }
            }
        }
    }

    private static void grantAdvancement(ServerPlayer player, String advancementId)
    {
        // An unknown advancement id returns silently.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse(advancementId));
        if (advancement == null) return;

        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);

        if (!progress.m_8193_())
        {
            // Each criterion name returned by m_8219_ is awarded in turn.
            for (String criterion : progress.m_8219_()) player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event)
    {
        // This block runs on both client and server, before the client check below, and on every
        // join of a mooshroom.
        if (event.getEntity() instanceof MushroomCow mooshroom)
        {
            AttributeInstance attackAttr = mooshroom.m_21051_(Attributes.f_22281_);
            if (attackAttr != null) attackAttr.m_22100_(10.0);

            // Removing panic goals stops the mooshroom from fleeing when hit; the added goals make
            // it attack back at priority 1.
            mooshroom.f_21345_.m_148105_().removeIf(goal -> goal.m_26015_() instanceof PanicGoal);

            mooshroom.f_21345_.m_25352_(1, new MeleeAttackGoal(mooshroom, 1.0D, false));
            mooshroom.f_21346_.m_25352_(1, new HurtByTargetGoal(mooshroom));
        }

        // Everything below changes raid positions and state, so it runs only on the server.
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof Raider raider)
        {
            Raid raid = raider.m_37885_();
            if (raid == null) return;

            if (event.getLevel() instanceof ServerLevel level)
            {
                // Each raider is repositioned only once
                if (raider.getPersistentData().m_128471_("md_spawned")) return;

                // All raid tracking below is keyed by this id.
                int raidId = raid.m_37781_();
                ACTIVE_RAIDS.add(raidId);

                // The first raider of a raid sets the gathering point when none is stored yet.
                if (!RAID_SPAWN_POINTS.containsKey(raidId)) RAID_SPAWN_POINTS.put(raidId, raider.m_20183_());

                int currentWave = raid.m_37771_();
                Integer lastWave = RAID_WAVE_TRACKER.get(raidId);

                // A new wave takes the position of its first raider as the gathering point
                if (lastWave == null || lastWave != currentWave)
                {
                    RAID_WAVE_TRACKER.put(raidId, currentWave);
                    RAID_SPAWN_POINTS.put(raidId, raider.m_20183_());
                }

                BlockPos spawnPoint = RAID_SPAWN_POINTS.get(raidId);
                if (spawnPoint == null) return;

                int waveSize = raid.m_37778_();
                // The scatter radius grows with m_37778_; a value of 20 gives 4 + 20 × 0.15 = 7
                // blocks.
                double radius = 4.0D + (waveSize * 0.15D);

                double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
                // Distance scales linearly with the random value, so positions gather closer to
                // the point than an even spread over the disc would.
                double distance = level.f_46441_.m_188500_() * radius;

                double offsetX = Math.cos(angle) * distance;
                double offsetZ = Math.sin(angle) * distance;

                double x = spawnPoint.m_123341_() + 0.5D + offsetX;
                double z = spawnPoint.m_123343_() + 0.5D + offsetZ;

                // Height comes from the surface heightmap that ignores leaves, taken at the
                // floored column, so the raider stands on top of the ground rather than inside it.
                int y = level.m_6924_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        Mth.m_14107_(x),
                        Mth.m_14107_(z)
                );

                raider.m_7678_(x, y, z, raider.m_146908_(), raider.m_146909_());
                // The flag is kept in persistent data, so a raider that rejoins the level is not
                // moved a second time.
                raider.getPersistentData().m_128379_("md_spawned", true);

                // Once m_37762_ holds, the per-raid spawn point, wave and alive tracking are
                // dropped.
                if (raid.m_37762_())
                {
                    RAID_SPAWN_POINTS.remove(raidId);
                    RAID_WAVE_TRACKER.remove(raidId);
                    RAID_LAST_ALIVE.remove(raidId);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event)
    {
        // The END check makes this run once per tick for each level.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.level instanceof ServerLevel level)
        {
            for (ServerPlayer player : level.m_6907_())
            {
                // A raid within 92 of a player is tracked even if none of its raiders passed
                // through onEntityJoin.
                Raid raid = level.m_8905_().m_37970_(player.m_20183_(), 92);
                if (raid != null && !raid.m_37762_()) ACTIVE_RAIDS.add(raid.m_37781_());
            }

            Iterator<Integer> iterator = ACTIVE_RAIDS.iterator();
            while (iterator.hasNext())
            {
                int raidId = iterator.next();
                Raid raid = level.m_8905_().m_37958_(raidId);
                // The static sets are shared across levels, so an id this level cannot resolve is
                // skipped but kept for the level that owns it.
                if (raid == null) continue;

                // If any of the three raid states holds, the raid's timer, wave and Arch Illager
                // are cleared and it stops being tracked.
                if (raid.m_37762_() || raid.m_37767_() || raid.m_37768_())
                {
                    clearRaidData(level, raidId);
                    iterator.remove();
                    continue;
                }

                if (raid.m_37749_())
                {
                    if (!RAID_ARCHIE_SPAWNED_THIS_WAVE.contains(raidId))
                    {
                        // Example: the first tick stores 164, and the Arch Illager spawns on the
                        // tick that reads 0, which is the 166th tick of the phase.
                        int timer = RAID_ARCHIE_TIMER.getOrDefault(raidId, ARCHIE_SPAWN_DELAY);
                        if (timer > 0)
                        {
                            RAID_ARCHIE_TIMER.put(raidId, timer - 1);
                            continue;
                        }

                        spawnRaidArchie(level, raid);

                        RAID_ARCHIE_SPAWNED_THIS_WAVE.add(raidId);
                        RAID_ARCHIE_TIMER.remove(raidId);
                    }
                }
                else
                {
                    // When the m_37749_ phase ends, the Arch Illager is discarded and the flag is
                    // cleared so the next phase spawns a new one; the countdown also restarts.
                    if (RAID_ARCHIE_SPAWNED_THIS_WAVE.contains(raidId))
                    {
                        removeRaidArchie(level, raidId);
                        RAID_ARCHIE_SPAWNED_THIS_WAVE.remove(raidId);
                    }
                    RAID_ARCHIE_TIMER.remove(raidId);
                }
            }
        }
    }

    private static void clearRaidData(ServerLevel level, int raidId)
    {
        // The spawn point and the spawned-this-wave flag are not touched here.
        RAID_WAVE_TRACKER.remove(raidId);
        RAID_ARCHIE_TIMER.remove(raidId);
        removeRaidArchie(level, raidId);
    }


    private static void spawnRaidArchie(ServerLevel level, Raid raid)
    {
        BlockPos center = raid.m_37780_();

        ArchIllagerEntity archie = DungeonsEntities.ARCH_ILLAGER.get().m_20615_(level);
        // Creation can return null, and then nothing is spawned or recorded.
        if (archie == null) return;

        archie.setAmbush(true);

        // The Arch Illager is placed 12 blocks above the raid centre, at the middle of the block,
        // facing a random direction.
        double height = 12.0D;
        archie.m_7678_
        (
                center.m_123341_() + 0.5D,
                center.m_123342_() + height,
                center.m_123343_() + 0.5D,
                level.f_46441_.m_188501_() * 360.0F,
                0f
        );

        archie.m_20242_(true);
        // Velocity is zeroed before the entity is added, so it starts still at the placement
        // point.
        archie.m_20334_(0.0D, 0.0D, 0.0D);

        level.m_7967_(archie);
        // Storing the UUID replaces any earlier one kept for the same raid.
        RAID_ARCHIE.put(raid.m_37781_(), archie.m_20148_());
    }

    private static void removeRaidArchie(ServerLevel level, int raidId)
    {
        // remove both reads the UUID and forgets it, so each Arch Illager is discarded at most
        // once through this map.
        UUID uuid = RAID_ARCHIE.remove(raidId);
        if (uuid == null) return;

        // The lookup covers only this level; if the entity is not found there, nothing is
        // discarded.
        Entity entity = level.m_8791_(uuid);
        if (entity != null) entity.m_146870_();
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event)
    {
        // Tagged entities drop nothing because the drop list is emptied before the drops are
        // spawned.
        if (event.getEntity().m_19880_().contains("minecraftdungeons:no_loot")) event.getDrops().clear();
    }

    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event)
    {
        if (event.getEntity() instanceof Player player)
        {
            // Only the server rolls the chance, so the client never spawns a second slime.
            if (player.m_9236_().f_46443_) return;

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);

            if (helmet.m_41720_() instanceof CauldronArmorItem armorItem)
            {
                if (armorItem.isCauldronHelmet())
                {
                    // A roll above 0.2 returns, so only a roll of 0.2 or less conjures a slime.
                    if (player.m_217043_().m_188501_() > 0.2f) return;

                    spawnConjuredSlime(player);
                }
            }
        }
    }

    private static void spawnConjuredSlime(Player player)
    {
        Level level = player.m_9236_();

        ConjuredSlimeAllyEntity slime = new ConjuredSlimeAllyEntity(DungeonsEntities.CONJURED_SLIME_ALLY.get(), level);

        // The slime appears at the player's exact position and is owned by the player.
        slime.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());

        slime.setOwner(player);

        level.m_7967_(slime);
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event)
    {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        ResourceKey<Structure> structure = StructureManager.findProtectedStructure(player.m_284548_(), event.getPos());
        if (structure == null) return;

        // A structure with no required entity in the registry does not block breaking.
        EntityType<? extends Mob> requiredBoss = StructureProtectionRegistry.STRUCTURES.get(structure).requiredEntity();
        if (requiredBoss == null) return;

        // The block is protected while any living entity of the boss type exists anywhere in the
        // player's level, not only inside the structure.
        if (isBossAlive(player.m_284548_(), requiredBoss))
        {
            event.setCanceled(true);
            player.m_5661_(Component.m_237113_("Something forbade you from doing that."), true);
        }
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event)
    {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // The lookup uses the block that holds the explosion's centre.
        ResourceKey<Structure> structure = StructureManager.findProtectedStructure
        (
                level,
                BlockPos.m_274446_(event.getExplosion().getPosition())
        );
        if (structure == null) return;

        EntityType<? extends Mob> requiredBoss = StructureProtectionRegistry.STRUCTURES.get(structure).requiredEntity();
        if (requiredBoss == null) return;

        // Clearing the affected-block list stops the block damage, while the explosion itself
        // still goes ahead.
        if (isBossAlive(level, requiredBoss)) event.getAffectedBlocks().clear();
    }

    private static boolean isBossAlive(ServerLevel level, EntityType<? extends Mob> bossType)
    {
        // Every entity in the level is scanned on each call; the type must match exactly, so
        // subclasses of the boss type do not count.
        for (Entity entity : level.m_8583_())
        {
            if (!entity.m_6084_()) continue;

            if (entity.m_6095_() == bossType) return true;
        }
        return false;
    }
}
