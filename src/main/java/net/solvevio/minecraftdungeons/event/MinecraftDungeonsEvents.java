/*
 * Wires the mod's custom entities and client assets into Forge's mod-loading events, with one
 * static handler per event. Attribute creation gives every listed entity type its base stats.
 * Spawn placement then sets where some of those types may naturally appear. Attribute modification
 * extends one existing vanilla type. The GUI and pack-finder handlers add the boss splash overlay
 * and a bundled optional resource pack. Forge calls these handlers during mod loading, so they
 * share no state of their own beyond the static entity registry and the overlay singleton they
 * read.
 */
package net.solvevio.minecraftdungeons.event;

import java.nio.file.Files;
import java.nio.file.Path;

import net.solvevio.minecraftdungeons.client.bossSplash.BossIntroSplashOverlay;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.entity.custom.artifacts.TotemOfRegeneration;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchitectOfWar;
import net.solvevio.minecraftdungeons.entity.custom.bosses.CorruptedCauldronEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.EndermanBoss;
import net.solvevio.minecraftdungeons.entity.custom.bosses.GiantRoyalGuardEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.JungleAbominationEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianBoulderGolem;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.SkeletonHorsemanEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.SoulMageEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TheMechanizedSwarm;
import net.solvevio.minecraftdungeons.entity.custom.bosses.VengefulHeartEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.WretchedWraithEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerHead;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerSegment;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronHead;
import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronLeftArm;
import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronRightArm;
import net.solvevio.minecraftdungeons.entity.custom.entities.IceChunkEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.ExplosiveWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.StoneWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.key_golem.KeyGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageCloneEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ConjuredSlimeEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.DyingSoulEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.EliteVanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FrozenZombieEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.ObsidianCubeEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.NewRedstoneSentry;
import net.solvevio.minecraftdungeons.entity.custom.other.SquallGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VanguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.VoidCrystalEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.WraithEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.EnchanterEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.GeomancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.MountaineerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.RoyalGuardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.ConjuredSlimeAllyEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.FirstOfOakEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.PlankGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.SkeleguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundStaffEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.RedstonePillarEntity;
import net.solvevio.minecraftdungeons.entity.custom.pillars.RunicObsidianPillar;
import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.forgespi.locating.IModFile;

@Mod.EventBusSubscriber(modid = "minecraftdungeons", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MinecraftDungeonsEvents {

    /**
     * Forge requires an attribute supplier for each living entity type before instances can be
     * created. Each put pairs a registered type with that entity class's own setAttributes result.
     * A type that is registered but missing from this list gets no stats from here.
     */
    @SubscribeEvent
    public static void entityAttributeEvent(EntityAttributeCreationEvent event) {
        //Bosses
        event.put(DungeonsEntities.CORRUPTED_CAULDRON.get(), CorruptedCauldronEntity.setAttributes());
        // The Skeletron head and both arms are separate entity types, so each needs its own entry
        // even though they form one boss.
        event.put(DungeonsEntities.SKELETRON.get(), SkeletronHead.setAttributes());
        event.put(DungeonsEntities.SKELETRON_LEFT_ARM.get(), SkeletronLeftArm.setAttributes());
        event.put(DungeonsEntities.SKELETRON_RIGHT_ARM.get(), SkeletronRightArm.setAttributes());
        event.put(DungeonsEntities.NAMELESS_ONE.get(), NamelessOneEntity.setAttributes());
        event.put(DungeonsEntities.REDSTONE_MONSTROSITY.get(), RedstoneMonstrosityEntity.setAttributes());
        event.put(DungeonsEntities.MOOSHROOM_MONSTROSITY.get(), MooshroomMonstrosityEntity.setAttributes());
        event.put(DungeonsEntities.OBSIDIAN_MONSTROSITY.get(), ObsidianMonstrosityEntity.setAttributes());
        event.put(DungeonsEntities.ARCH_ILLAGER.get(), ArchIllagerEntity.setAttributes());
        event.put(DungeonsEntities.HEART_OF_ENDER.get(), HeartofEnderEntity.setAttributes());
        event.put(DungeonsEntities.VENGEFUL_HEART_OF_ENDER.get(), VengefulHeartEntity.setAttributes());
        event.put(DungeonsEntities.TEMPEST_GOLEM.get(), TempestGolemEntity.setAttributes());
        event.put(DungeonsEntities.JUNGLE_ABOMINATION.get(), JungleAbominationEntity.setAttributes());
        event.put(DungeonsEntities.WRETCHED_WRAITH.get(), WretchedWraithEntity.setAttributes());
        event.put(DungeonsEntities.GIANT_ROYAL_GUARD.get(), GiantRoyalGuardEntity.setAttributes());
        event.put(DungeonsEntities.SOUL_MAGE.get(), SoulMageEntity.setAttributes());
        event.put(DungeonsEntities.ARCHITECT_OF_WAR.get(), ArchitectOfWar.setAttributes());
        // Destroyer head and segment are likewise registered as distinct types, so each gets its
        // own attribute set.
        event.put(DungeonsEntities.DESTROYER.get(), DestroyerHead.setAttributes());
        event.put(DungeonsEntities.DESTROYER_SEGMENT.get(), DestroyerSegment.setAttributes());
        event.put(DungeonsEntities.MECHANIZED_SWARM.get(), TheMechanizedSwarm.setAttributes());
        event.put(DungeonsEntities.SKELETON_HORSEMAN.get(), SkeletonHorsemanEntity.setAttributes());
        event.put(DungeonsEntities.REDSTONE_GOLEM.get(), RedstoneGolemEntity.setAttributes());
        event.put(DungeonsEntities.ENDERMAN.get(), EndermanBoss.setAttributes());
        event.put(DungeonsEntities.OBSIDIAN_BOULDER_GOLEM.get(), ObsidianBoulderGolem.setAttributes());
        // The squall golem is grouped with the bosses here although its class lives in the
        // non-boss package; only the entry matters, not its position in the list.
        event.put(DungeonsEntities.SQUALL_GOLEM.get(), SquallGolemEntity.setAttributes());
        // Entities
        event.put(DungeonsEntities.NECROMANCER.get(), NecromancerEntity.setAttributes());
        event.put(DungeonsEntities.REDSTONE_CUBE.get(), RedstoneCubeEntity.setAttributes());
        event.put(DungeonsEntities.OBSIDIAN_CUBE.get(), ObsidianCubeEntity.setAttributes());
        event.put(DungeonsEntities.CONJURED_SLIME.get(), ConjuredSlimeEntity.setAttributes());
        event.put(DungeonsEntities.VANGUARD.get(), VanguardEntity.setAttributes());
        event.put(DungeonsEntities.ELITE_VANGUARD.get(), EliteVanguardEntity.setAttributes());
        event.put(DungeonsEntities.FALSE_KING.get(), FalseKingEntity.setAttributes());
        event.put(DungeonsEntities.WIND_PILLAR.get(), WindPillarEntity.setAttributes());
        event.put(DungeonsEntities.REDSTONE_PILLAR.get(), RedstonePillarEntity.setAttributes());
        // The sentry type is keyed REDSTONE_SENTRY but takes its stats from NewRedstoneSentry.
        // Changing the class name alone will not change which type these attributes attach to.
        event.put(DungeonsEntities.REDSTONE_SENTRY.get(), NewRedstoneSentry.setAttributes());
        event.put(DungeonsEntities.MOUNTAINEER.get(), MountaineerEntity.setAttributes());
        event.put(DungeonsEntities.FROZEN_ZOMBIE.get(), FrozenZombieEntity.setAttributes());
        event.put(DungeonsEntities.ROYAL_GUARD.get(), RoyalGuardEntity.setAttributes());
        event.put(DungeonsEntities.ICEOLOGER.get(), IceologerEntity.setAttributes());
        event.put(DungeonsEntities.WIND_CALLER.get(), WindCallerEntity.setAttributes());
        event.put(DungeonsEntities.GEOMANCER.get(), GeomancerEntity.setAttributes());
        event.put(DungeonsEntities.ENCHANTER.get(), EnchanterEntity.setAttributes());
        event.put(DungeonsEntities.ARCH_VISAGE.get(), ArchVisageEntity.setAttributes());
        event.put(DungeonsEntities.ARCH_VISAGE_CLONE.get(), ArchVisageCloneEntity.setAttributes());
        event.put(DungeonsEntities.STONE_WALL.get(), StoneWallEntity.setAttributes());
        event.put(DungeonsEntities.EXPLOSIVE_WALL.get(), ExplosiveWallEntity.setAttributes());
        event.put(DungeonsEntities.RUNIC_OBSIDIAN_PILLAR.get(), RunicObsidianPillar.setAttributes());
        event.put(DungeonsEntities.HEART_OF_CLONE.get(), HeartOfCloneEntity.setAttributes());
        event.put(DungeonsEntities.KEY_GOLEM.get(), KeyGolemEntity.setAttributes());
        event.put(DungeonsEntities.WRAITH.get(), WraithEntity.setAttributes());
        event.put(DungeonsEntities.DYING_SOUL.get(), DyingSoulEntity.setAttributes());
        // Lights, chunks, crystals, walls and totems also appear here, so their types are living
        // entities that need attributes even if they never fight.
        event.put(DungeonsEntities.AMBUSH_LIGHT.get(), AmbushLightEntity.setAttributes());
        event.put(DungeonsEntities.ICE_CHUNK.get(), IceChunkEntity.setAttributes());
        event.put(DungeonsEntities.PROBE.get(), ProbeEntity.setAttributes());
        event.put(DungeonsEntities.VOID_CRYSTAL.get(), VoidCrystalEntity.setAttributes());
        event.put(DungeonsEntities.TOTEM_OF_REGENERATION.get(), TotemOfRegeneration.setAttributes());
        // Summoned allies such as the bound necromancer and its staff are registered the same way
        // as hostile mobs. Any new summon type must be added here too.
        event.put(DungeonsEntities.BOUND_NECROMANCER.get(), BoundNecromancerEntity.setAttributes());
        event.put(DungeonsEntities.BOUND_STAFF.get(), BoundStaffEntity.setAttributes());
        event.put(DungeonsEntities.SKELEGUARD.get(), SkeleguardEntity.setAttributes());
        event.put(DungeonsEntities.CONJURED_SLIME_ALLY.get(), ConjuredSlimeAllyEntity.setAttributes());
        event.put(DungeonsEntities.PLANK_GOLEM.get(), PlankGolemEntity.setAttributes());
        event.put(DungeonsEntities.FIRST_OF_OAK.get(), FirstOfOakEntity.setAttributes());
    }

    /**
     * Client-side overlay registration for the boss intro splash.
     */
    @SubscribeEvent
    public static void onRegisterGui(RegisterGuiOverlaysEvent event) {
        // registerAboveAll draws the overlay after every other registered overlay, so the splash
        // covers the whole HUD. The single shared INSTANCE means all drawing goes through one
        // object and its state.
        event.registerAboveAll("boss_splash", BossIntroSplashOverlay.INSTANCE);
    }

    /**
     * Sets natural spawn rules for a subset of the entity types; types not listed keep whatever
     * placement they otherwise have.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // Each call uses the same shape. ON_GROUND needs a solid surface.
        // MOTION_BLOCKING_NO_LEAVES picks the candidate height from the highest motion-blocking
        // block while ignoring leaves, so mobs are not placed on tree canopies. REPLACE overwrites
        // any placement already registered for the type instead of combining predicates.
        event.register(
                DungeonsEntities.ENDERMAN.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219019_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                DungeonsEntities.FROZEN_ZOMBIE.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                DungeonsEntities.VANGUARD.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                DungeonsEntities.MOUNTAINEER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219019_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                DungeonsEntities.WRAITH.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        // The redstone golem is the only boss type here that gets a natural spawn rule; the other
        // bosses have none from this handler.
        event.register(
                DungeonsEntities.REDSTONE_GOLEM.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
                DungeonsEntities.NECROMANCER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        // Dying soul shares the common predicate with the other regular mobs.
        event.register(
                DungeonsEntities.DYING_SOUL.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.REPLACE
        );
    }


    /**
     * Extends an existing vanilla entity type rather than creating attributes for a new one.
     */
    @SubscribeEvent
    public static void modifyAttributes(EntityAttributeModificationEvent event) {
        // event.add with no value attaches the attribute at its default value. Both lines target
        // the same type, so that type ends up with two extra attributes. The values come from the
        // attributes' own defaults, not from anything set here.
        event.add(EntityType.f_20504_, Attributes.f_22281_);
        event.add(EntityType.f_20504_, Attributes.f_22276_);
    }

    /**
     * Registers the mod's bundled resource pack so it appears as a selectable pack.
     */
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // Looks up this mod's own file by its mod id so resources can be read from inside the mod
        // jar or folder. The id must match the one in the @Mod.EventBusSubscriber annotation.
        IModFile modFile = ModList.get()
                .getModFileById("minecraftdungeons")
                .getFile();

        // With folder "alternative_themes", the resource path becomes
        // resourcepacks/alternative_themes and the pack id becomes builtin/alternative_themes.
        addBuiltinPack(
                event,
                modFile,
                "alternative_themes",
                "Minecraft Dungeons: Alternative Themes"
        );
    }

    /**
     * Builds a repository source for one folder under resourcepacks/ and hands it to the event.
     * The path is resolved once now, but the pack itself is created only when the repository runs
     * the source.
     */
    private static void addBuiltinPack(AddPackFindersEvent event, IModFile modFile, String folderName, String displayName) {

        // findResource resolves the relative path against the mod file's root. The resulting Path
        // is captured by both lambdas below and reused on every scan.
        Path resourcePath = modFile.findResource("resourcepacks/" + folderName);

        // Prints the resolved path so the location can be checked in the console.
        System.out.println("RESOURCE PATH: " + resourcePath);

        // The existence check only feeds the log line; a missing folder does not stop the source
        // from being registered.
        try {
            System.out.println("PATH EXISTS: " + Files.exists(resourcePath));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This lambda runs each time the pack repository rescans its sources, not at event time.
        // Each run builds a fresh Pack and offers it through the consumer.
        RepositorySource source = consumer -> {

            System.out.println("REPOSITORY SOURCE EXECUTED");

            // The supplier delays opening files until the pack is actually used. It receives the
            // pack id, and each call creates a new PathPackResources rooted at the captured path.
            Pack.ResourcesSupplier supplier = packId -> {

                System.out.println("OPENING PACK: " + packId);

                return new PathPackResources(
                        packId,
                        resourcePath,
                        true
                );
            };

            // Builds the pack as client resources with id builtin/<folder> and the given display
            // name. Position TOP places it above other packs, so its assets override theirs when
            // it is enabled.
            Pack pack = Pack.m_245429_(
                    "builtin/" + folderName,
                    Component.m_237113_(displayName),
                    false,
                    supplier,
                    PackType.CLIENT_RESOURCES,
                    Pack.Position.TOP,
                    PackSource.f_10528_
            );

            // The factory can return null. In that case nothing is passed to the consumer and the
            // pack simply does not appear in the list; no exception is thrown.
            if (pack != null) {

                System.out.println("PACK CREATED SUCCESSFULLY");

                // Only packs handed to the consumer become visible to the repository.
                consumer.accept(pack);

            } else {

                // Failure is reported only on the console; the source stays registered and will
                // try again on the next rescan.
                System.out.println("PACK CREATION FAILED");

            }

        };

        // The source is attached to the event here, but its lambda body runs later, when the
        // repository collects packs.
        event.addRepositorySource(source);

        // Printed right after registration, before the source has actually executed.
        System.out.println("REPOSITORY SOURCE ADDED");
    }
}
