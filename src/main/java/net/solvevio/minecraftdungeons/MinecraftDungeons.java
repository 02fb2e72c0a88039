/*
 * Boots the mod. The constructor runs once at load and hands the mod event bus to each content
 * holder: creative tabs, items, blocks, block entities, sounds, particles, entities, effects,
 * structure processors, structures and pieces. It also registers the common and client configs,
 * initialises GeckoLib, subscribes this instance to the Forge game bus and sets up networking.
 * Common setup reads raid-wave settings from the common config and adds ten raider types to
 * Raid.RaiderType on the main thread. On the physical client only, ClientModEvents binds the mod's
 * entity types, its block entity types and one built-in entity type to renderer factories, and
 * binds particle types to sprite-based providers; those steps read registered objects through
 * .get(), so they depend on the constructor's register calls.
 */
package net.solvevio.minecraftdungeons;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.block.entity.client.AmbushGateRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.BarricadeRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.DecoratedWallBannerRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.KeyGateRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.OrbOfDominanceRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.RedstoneCoreRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.ReinforcedBarrelRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.TatteredBannerRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.TempleBrazierRenderer;
import net.solvevio.minecraftdungeons.block.entity.client.VillagerStatueRenderer;
import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.damage.DungeonsDamageTypes;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.EmptyRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.AreaOfEffectRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.BladeTrapRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.CorruptedFangRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.ElectricTornadoRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.EnchantedFireRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.EnderFlameRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.ExplosiveMushroomRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.EyeLaserRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.FireRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.GravityMineRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.GravityVoidAnomalyRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.HeartLaserRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.IceBouquetRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.IceChunkRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.NamelessProjectileCloudRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.ObsidianBombRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.RedstoneLaserRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.RedstoneMineRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.RegenerationSoulsRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.SlammingWallRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.SpikeTrapRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.VoidFireRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.VoidPoolRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.WhirlwindRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.WindBlastRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.other.WindTornadoRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.ArchProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.BlastFungusRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.BoneArrowRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.ConjuredProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.CorruptedProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.EyeOfLaserRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.FieryProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.FlamingBlastRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.FlyingConjuredSlimeRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.FlyingEndermiteRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.GhostfireProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.HeartMortarRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.MegaBombRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.MushroomRocketRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.NamelessProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.NecromancerProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.ObsidianProjectileRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.OrbofGravityRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.OverchargedOrbRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.PhantomArrowRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.PoisonDartRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.PoisonGlobRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.RedLaserRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.ScatterBombRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.SoulBlastRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.ThrowableIceChunkRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.UnstableOrbRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.VoidPinwheelRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles.WoodenHarpoonRenderer;
import net.solvevio.minecraftdungeons.entity.client.EntityRendering.totems.totem_of_regeneration.TotemOfRegenerationRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.enderman.EndermanBossRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender.ArchVisageCloneRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender.ArchVisageRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender.HeartOfCloneRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender.HeartofEnderRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.vengeful_heart.VengefulHeartRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.vengeful_heart.VoidCrystalRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.SwarmMachineRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.ambush_light.AmbushLightRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.ambush_light.EntitySpawnerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron.ConjuredSlimeAllyRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron.ConjuredSlimeRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron.CorruptedCauldronRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.destroyer.DestroyerHeadRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.destroyer.DestroyerSegmentRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.destroyer.ProbeRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.jungle_abomination.JungleAbominationRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.key_golem.KeyGolemRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.mooshroom_monstrosity.MooshroomMonstrosityRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.obsidian_monstrosity.ObsidianCubeRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.obsidian_monstrosity.ObsidianMonstrosityRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.redstone_monstrosity.RedstoneCubeRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.redstone_monstrosity.RedstoneMonstrosityRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.obsidian_boulder.ObsidianBoulderRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.pillars.RedstonePillarRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.pillars.RunicObsidianPillarRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.redstone_golem.RedstoneGolemRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.redstone_sentry.RedstoneSentryRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.squall_golem.SquallGolemRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.tempest_golem.TempestGolemRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.tempest_golem.WindPillarRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.wooden.FirstOfOakRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.wooden.PlankGolemRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.ArchitectOfWarRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.arch_illager.ArchIllagerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.enchanter.EnchanterRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.geomancer.ExplosiveWallRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.geomancer.GeomancerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.geomancer.StoneWallRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.giant_royal_guard.GiantRoyalGuardRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.iceologer.IceologerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.mountaineer.MountaineerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.royalguard.RoyalGuardRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.soul_mage.SoulMageRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.windcaller.WindCallerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.nameless_one.FalseKingRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.nameless_one.NamelessOneRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer.BoundNecromancerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer.BoundStaffRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer.NecromancerRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeleguard.SkeleguardRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeleton_horseman.SkeletonHorsemanRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron.SkeletronHeadRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron.SkeletronLeftArmRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron.SkeletronRightArmRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.vanguards.EliteVanguardRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.vanguards.VanguardRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.wraith.DyingSoulRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.wraith.WraithRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.wretched_wraith.WretchedWraithRenderer;
import net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.zombies.FrozenZombieRenderer;
import net.solvevio.minecraftdungeons.entity.custom.vanilla.client.ReplacedMushroomCowRenderer;
import net.solvevio.minecraftdungeons.item.DungeonsCreativeModeTabs;
import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.particle.ArchTrailingParticle;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.particle.EndAmbientParticle;
import net.solvevio.minecraftdungeons.particle.GenericAbsorbingParticle;
import net.solvevio.minecraftdungeons.particle.GenericMovingParticle;
import net.solvevio.minecraftdungeons.particle.GenericRisingParticle;
import net.solvevio.minecraftdungeons.particle.GenericShrinkingParticle;
import net.solvevio.minecraftdungeons.particle.GreenFlameParticle;
import net.solvevio.minecraftdungeons.particle.MovingArchTrailingParticle;
import net.solvevio.minecraftdungeons.particle.ObsidianRuneParticle;
import net.solvevio.minecraftdungeons.particle.PurpleFlameParticle;
import net.solvevio.minecraftdungeons.particle.RedstoneElectricityParticle;
import net.solvevio.minecraftdungeons.particle.RedstoneRuneParticle;
import net.solvevio.minecraftdungeons.particle.RegenerationParticle;
import net.solvevio.minecraftdungeons.particle.SplatParticle;
import net.solvevio.minecraftdungeons.particle.UpwardWhooshParticle;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.structure.DungeonsStructurePieces;
import net.solvevio.minecraftdungeons.structure.DungeonsStructures;
import net.solvevio.minecraftdungeons.structure.unused.DungeonsStructureProcessors;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raid;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod(MinecraftDungeons.MOD_ID)
public class MinecraftDungeons
{
    /**
     * Shared by both annotations in this file, so they always agree on which mod they belong to.
     * Changing it changes the id Forge looks up for both at once.
     */
    public static final String MOD_ID = "minecraftdungeons";
    /**
     * Public, static logger obtained through Mojang's LogUtils helper, so any class in the mod can
     * log through MinecraftDungeons.LOGGER without building its own.
     */
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Forge builds this class once while loading mods and passes the loading context, which
     * supplies both the mod event bus and config registration. The constructor only attaches
     * holders and listeners and never calls .get() on a registered object. Those reads are left to
     * the setup handlers, which Forge fires after registration has finished.
     */
    public MinecraftDungeons(FMLJavaModLoadingContext context)
    {
        // Registration and lifecycle events for this mod travel on the mod bus, not on
        // MinecraftForge.EVENT_BUS. That is why every holder and both lifecycle listeners below
        // are attached to this bus.
        IEventBus modEventBus = context.getModEventBus();

        DungeonsCreativeModeTabs.register(modEventBus);

        // Items and blocks each receive the same bus. Like the other holders, they take part only
        // through register(modEventBus); this class never reads them directly.
        DungeonsItems.register(modEventBus);
        DungeonsBlocks.register(modEventBus);

        // The COMMON spec supplies windCallerRaidWaves and the other raid-wave values read in
        // commonSetup. Forge loads common config files after mod construction and before common
        // setup, so those .get() calls see the file's values. The CLIENT spec is registered under
        // its own type, so it ends up in a separate file.
        context.registerConfig(ModConfig.Type.COMMON, DungeonsConfig.COMMON_SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, DungeonsConfig.CLIENT_SPEC);

        // Block entity types are handed the bus here. onClientSetup later looks up each of them
        // through DungeonsBlockEntities and .get() to bind its renderer.
        DungeonsBlockEntities.register(modEventBus);

        // addListener infers the event type from the handler's parameter, so commonSetup receives
        // only FMLCommonSetupEvent. Because it is passed as a method reference on this instance,
        // it needs no @SubscribeEvent annotation and stays private.
        modEventBus.addListener(this::commonSetup);

        // Sounds and then particles are handed the bus. The particle types registered through
        // DungeonsParticles are the keys that registerParticles binds to providers on the client.
        DungeonsSounds.register(modEventBus);
        DungeonsParticles.register(modEventBus);

        // Entity types are handed the bus here. Both the raider types in commonSetup and the
        // renderer bindings in onClientSetup read these entries through .get(), so removing this
        // call would leave those lookups with nothing registered.
        DungeonsEntities.register(modEventBus);

        DungeonsEffects.register(modEventBus);

        // Only references the damage types class
        DungeonsDamageTypes.class.getClass();

        DungeonsStructureProcessors.register(modEventBus);
        DungeonsStructures.register(modEventBus);
        DungeonsStructurePieces.register(modEventBus);

        // GeckoLib is initialised during construction, ahead of every setup event. It is therefore
        // ready before onClientSetup hands over renderer factories.
        GeckoLib.initialize();

        // Registering the instance, not the class, subscribes only its non-static @SubscribeEvent
        // methods on the Forge game bus; that is how onServerStarting receives
        // ServerStartingEvent. commonSetup and addCreative have no annotation, so this call skips
        // them and they are reached only through the mod-bus listeners added around it.
        MinecraftForge.EVENT_BUS.register(this);

        // BuildCreativeModeTabContentsEvent is a mod-bus event, so addCreative is attached to
        // modEventBus rather than through the game-bus registration just above. The event type is
        // again inferred from the method's parameter.
        modEventBus.addListener(this::addCreative);

        // Networking setup takes no bus argument, unlike the holders above, and runs as the last
        // step of construction.
        MinecraftDungeonsNetworking.register();
    }

    /**
     * Runs on the mod bus once registries are filled, so the entity types and config values it
     * reads are available. Forge may dispatch different mods' common setup handlers in parallel,
     * which is why the raider-type work is queued instead of being done inline.
     */
    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // enqueueWork runs the lambda on the main thread after the parallel dispatch finishes.
        // Raid.RaiderType.create extends a shared enum, and running it on a worker thread could
        // race with other mods extending the same enum at the same moment.
        event.enqueueWork(() -> {
            // Each call adds one Raid.RaiderType constant. The first argument names the constant,
            // and the second is the entity type, which must be typed as a raider or the call would
            // not compile. The third is the per-wave spawn-count array that create expects,
            // produced by DungeonsConfig.getConfiguredRaidWaves from the matching common config
            // value. The counts are captured now, once per launch, so editing the config
            // afterwards does not change a constant that already exists.
            Raid.RaiderType.create( "wind_caller",DungeonsEntities.WIND_CALLER.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.windCallerRaidWaves.get()));
            Raid.RaiderType.create( "geomancer",DungeonsEntities.GEOMANCER.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.geomancerRaidWaves.get()));
            Raid.RaiderType.create( "iceologer",DungeonsEntities.ICEOLOGER.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.iceologerRaidWaves.get()));
            Raid.RaiderType.create( "royal_guard",DungeonsEntities.ROYAL_GUARD.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.royalGuardRaidWaves.get()));
            Raid.RaiderType.create( "mountaineer",DungeonsEntities.MOUNTAINEER.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.mountaineerRaidWaves.get()));
            Raid.RaiderType.create( "squall_golem",DungeonsEntities.SQUALL_GOLEM.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.squallGolemRaidWaves.get()));
            Raid.RaiderType.create( "redstone_golem",DungeonsEntities.REDSTONE_GOLEM.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.redstoneGolemRaidWaves.get()));
            Raid.RaiderType.create( "giant_royal_guard",DungeonsEntities.GIANT_ROYAL_GUARD.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.giantRoyalGuardRaidWaves.get()));
            Raid.RaiderType.create( "redstone_monstrosity",DungeonsEntities.REDSTONE_MONSTROSITY.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.redstoneMonstrosityRaidWaves.get()));
            // Ten raider types are added in total, from wind_caller through arch_illager. A
            // further raider follows the same pattern: its own create line here and its own
            // raid-wave value in DungeonsConfig.COMMON, passed through getConfiguredRaidWaves.
            Raid.RaiderType.create( "arch_illager",DungeonsEntities.ARCH_ILLAGER.get(),DungeonsConfig.getConfiguredRaidWaves(DungeonsConfig.COMMON.archIllagerRaidWaves.get()));

        });
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event)
    {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {

    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        /**
         * Called once during client setup. It pairs entity types and block entity types with
         * renderer constructors passed as method references. Those references are factories, so no
         * renderer object is built here; each ...::new is called later with the renderer context
         * the game provides.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // Each call passes an entity type taken through .get() from DungeonsEntities, plus a
            // renderer constructor. A type registered in DungeonsEntities but missing from this
            // list has no renderer binding of its own.
            EntityRenderers.m_174036_(DungeonsEntities.SQUALL_GOLEM.get(), SquallGolemRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_CUBE.get(), RedstoneCubeRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_MONSTROSITY.get(), RedstoneMonstrosityRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.MOOSHROOM_MONSTROSITY.get(), MooshroomMonstrosityRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.OBSIDIAN_MONSTROSITY.get(), ObsidianMonstrosityRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.OBSIDIAN_CUBE.get(), ObsidianCubeRenderer::new);
            // CONJURED_SLIME and CONJURED_SLIME_ALLY are separate entity types with separate
            // renderer classes, so each needs its own line. FLYING_CONJURED_SLIME on the next line
            // is a third type, whose renderer comes from the projectile renderer package.
            EntityRenderers.m_174036_(DungeonsEntities.CONJURED_SLIME.get(), ConjuredSlimeRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.CONJURED_SLIME_ALLY.get(), ConjuredSlimeAllyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FLYING_CONJURED_SLIME.get(), FlyingConjuredSlimeRenderer::new);
            // VANGUARD and ELITE_VANGUARD are distinct types, each bound to its own renderer class
            // rather than sharing one.
            EntityRenderers.m_174036_(DungeonsEntities.VANGUARD.get(), VanguardRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ELITE_VANGUARD.get(), EliteVanguardRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SKELEGUARD.get(), SkeleguardRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.BOUND_NECROMANCER.get(), BoundNecromancerRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.BOUND_STAFF.get(), BoundStaffRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.PLANK_GOLEM.get(), PlankGolemRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FIRST_OF_OAK.get(), FirstOfOakRenderer::new);
            // Renderer class names do not always repeat the entity field name:
            // VengefulHeartRenderer here, and likewise for ENDERMAN, SKELETRON, DESTROYER,
            // MECHANIZED_SWARM and GRAVITY_ORB below. Search by the entity field when looking for
            // a type's renderer.
            EntityRenderers.m_174036_(DungeonsEntities.VENGEFUL_HEART_OF_ENDER.get(), VengefulHeartRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.TEMPEST_GOLEM.get(), TempestGolemRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.JUNGLE_ABOMINATION.get(), JungleAbominationRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WRETCHED_WRAITH.get(), WretchedWraithRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SKELETON_HORSEMAN.get(), SkeletonHorsemanRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_GOLEM.get(), RedstoneGolemRenderer::new);
            // ENDERMAN here is this mod's entity type from DungeonsEntities and is bound to
            // EndermanBossRenderer; it does not touch the built-in type of similar name.
            EntityRenderers.m_174036_(DungeonsEntities.ENDERMAN.get(), EndermanBossRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ARCH_ILLAGER.get(), ArchIllagerRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.HEART_OF_ENDER.get(), HeartofEnderRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.CORRUPTED_CAULDRON.get(), CorruptedCauldronRenderer::new);
            // The Skeletron pieces are three distinct entity types. SKELETRON itself uses the head
            // renderer, and each arm has its own type and renderer class.
            EntityRenderers.m_174036_(DungeonsEntities.SKELETRON.get(), SkeletronHeadRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SKELETRON_RIGHT_ARM.get(), SkeletronRightArmRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SKELETRON_LEFT_ARM.get(), SkeletronLeftArmRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.NAMELESS_ONE.get(), NamelessOneRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FALSE_KING.get(), FalseKingRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.MOUNTAINEER.get(), MountaineerRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FROZEN_ZOMBIE.get(), FrozenZombieRenderer::new);
            // ROYAL_GUARD and GIANT_ROYAL_GUARD are separate types with separate renderers. Both
            // are also raider types created in commonSetup.
            EntityRenderers.m_174036_(DungeonsEntities.ROYAL_GUARD.get(), RoyalGuardRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.GIANT_ROYAL_GUARD.get(), GiantRoyalGuardRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SOUL_MAGE.get(), SoulMageRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ICEOLOGER.get(), IceologerRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WIND_CALLER.get(), WindCallerRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.GEOMANCER.get(), GeomancerRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ENCHANTER.get(), EnchanterRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.KEY_GOLEM.get(), KeyGolemRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WRAITH.get(), WraithRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.DYING_SOUL.get(), DyingSoulRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.NECROMANCER.get(), NecromancerRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_SENTRY.get(), RedstoneSentryRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.OBSIDIAN_BOULDER_GOLEM.get(), ObsidianBoulderRenderer::new);
            // DESTROYER is drawn by the head renderer, while DESTROYER_SEGMENT and PROBE are
            // separate types with their own renderers.
            EntityRenderers.m_174036_(DungeonsEntities.DESTROYER.get(), DestroyerHeadRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.DESTROYER_SEGMENT.get(), DestroyerSegmentRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.PROBE.get(), ProbeRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ARCHITECT_OF_WAR.get(), ArchitectOfWarRenderer::new);
            // MECHANIZED_SWARM is bound to SwarmMachineRenderer, whose name does not repeat the
            // field name.
            EntityRenderers.m_174036_(DungeonsEntities.MECHANIZED_SWARM.get(), SwarmMachineRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.AMBUSH_LIGHT.get(), AmbushLightRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ENTITY_SPAWNER.get(), EntitySpawnerRenderer::new);
            // GROUP_SPAWNER has no dedicated renderer class. It shares EmptyRenderer with the
            // REDSTONE_ELECTRICITY, REDSTONE_ELECTRICITY_RING, EVOKER_FANG_RING, FIERY_FORGE_ALARM
            // and REDSTONE_ELECTRICITY_SHOCKWAVE types below, so any change to EmptyRenderer
            // affects all six.
            EntityRenderers.m_174036_(DungeonsEntities.GROUP_SPAWNER.get(), EmptyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WIND_PILLAR.get(), WindPillarRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_PILLAR.get(), RedstonePillarRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.RUNIC_OBSIDIAN_PILLAR.get(), RunicObsidianPillarRenderer::new);
            // ARCH_VISAGE and ARCH_VISAGE_CLONE are distinct types with separate renderer classes,
            // so the clone can be drawn differently from the original.
            EntityRenderers.m_174036_(DungeonsEntities.ARCH_VISAGE.get(), ArchVisageRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ARCH_VISAGE_CLONE.get(), ArchVisageCloneRenderer::new);
            // The two geomancer wall types, STONE_WALL and EXPLOSIVE_WALL, are bound to separate
            // renderers.
            EntityRenderers.m_174036_(DungeonsEntities.STONE_WALL.get(), StoneWallRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.EXPLOSIVE_WALL.get(), ExplosiveWallRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.BLADE_TRAP.get(), BladeTrapRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SLAMMING_WALL.get(), SlammingWallRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SPIKE_TRAP.get(), SpikeTrapRenderer::new);
            // FROZEN_SNOWBALL uses the game's built-in ThrownItemRenderer, which draws the entity
            // as an item. The renderer's generic bound means this line compiles only if that
            // entity class supplies an item to draw.
            EntityRenderers.m_174036_(DungeonsEntities.FROZEN_SNOWBALL.get(), ThrownItemRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ELECTRIC_TORNADO.get(), ElectricTornadoRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ICE_CHUNK.get(), IceChunkRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.THROWABLE_ICE_CHUNK.get(), ThrowableIceChunkRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WIND_BLAST.get(), WindBlastRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WIND_TORNADO.get(), WindTornadoRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.CORRUPTED_FANG.get(), CorruptedFangRenderer::new);
            // From here the bindings are mostly projectiles, lasers, fires and area effects. Their
            // renderers come from the EntityRendering packages rather than LivingEntityRendering.
            EntityRenderers.m_174036_(DungeonsEntities.ARCH_PROJECTILE.get(), ArchProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.NAMELESS_PROJECTILE.get(), NamelessProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.NECROMANCER_PROJECTILE.get(), NecromancerProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.CONJURED_PROJECTILE.get(), ConjuredProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.UNSTABLE_ORB.get(), UnstableOrbRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.OVERCHARGED_ORB.get(), OverchargedOrbRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.RED_LASER.get(), RedLaserRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.MUSHROOM_ROCKET.get(), MushroomRocketRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.POISON_GLOB.get(), PoisonGlobRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.EXPLOSIVE_MUSHROOM.get(), ExplosiveMushroomRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FIRE.get(), FireRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.BLAST_FUNGUS.get(), BlastFungusRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SOUL_BLAST.get(), SoulBlastRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.OBSIDIAN_PROJECTILE.get(), ObsidianProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FIERY_PROJECTILE.get(), FieryProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_ELECTRICITY.get(), EmptyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_ELECTRICITY_RING.get(), EmptyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.EVOKER_FANG_RING.get(), EmptyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FIERY_FORGE_ALARM.get(), EmptyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.HEART_LASER.get(), HeartLaserRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.EYE_LASER.get(), EyeLaserRenderer::new);
            // EYE_LASER and EYE_OF_LASER are two different entity types: EyeLaserRenderer is bound
            // on the line above, EyeOfLaserRenderer here. Swapping them would draw each type with
            // the other's renderer.
            EntityRenderers.m_174036_(DungeonsEntities.EYE_OF_LASER.get(), EyeOfLaserRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.HEART_MORTAR.get(), HeartMortarRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.HEART_OF_CLONE.get(), HeartOfCloneRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WHIRLWIND.get(), WhirlwindRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.PHANTOM_ARROW.get(), PhantomArrowRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.BONE_ARROW.get(), BoneArrowRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.VOID_FIRE.get(), VoidFireRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ENCHANTED_FIRE.get(), EnchantedFireRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ICE_BOUQUET.get(), IceBouquetRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.ENDER_FLAME.get(), EnderFlameRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REGENERATION_SOULS.get(), RegenerationSoulsRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_MINE.get(), RedstoneMineRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.SCATTER_BOMB.get(), ScatterBombRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.MEGA_BOMB.get(), MegaBombRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_LASER.get(), RedstoneLaserRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.OBSIDIAN_BOMB.get(), ObsidianBombRenderer::new);
            // GRAVITY_ORB is drawn by OrbofGravityRenderer; the class name has a lowercase "of",
            // which matters when searching for it.
            EntityRenderers.m_174036_(DungeonsEntities.GRAVITY_ORB.get(), OrbofGravityRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.CORRUPTED_PROJECTILE.get(), CorruptedProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.POISON_DART.get(), PoisonDartRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.GRAVITY_MINE.get(), GravityMineRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.NAMELESS_PROJECTILE_CLOUD.get(), NamelessProjectileCloudRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.TOTEM_OF_REGENERATION.get(), TotemOfRegenerationRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.AOE.get(), AreaOfEffectRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.WOODEN_HARPOON.get(), WoodenHarpoonRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.REDSTONE_ELECTRICITY_SHOCKWAVE.get(), EmptyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FLAMING_BLAST.get(), FlamingBlastRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.GHOSTFIRE_PROJECTILE.get(), GhostfireProjectileRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.FLYING_ENDERMITE.get(), FlyingEndermiteRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.VOID_PINWHEEL.get(), VoidPinwheelRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.VOID_POOL.get(), VoidPoolRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.GRAVITY_VOID_ANOMALY.get(), GravityVoidAnomalyRenderer::new);
            EntityRenderers.m_174036_(DungeonsEntities.VOID_CRYSTAL.get(), VoidCrystalRenderer::new);




            // Block entity types from DungeonsBlockEntities are paired with renderer constructors
            // through BlockEntityRenderers in the same way. Field names vary: some carry a _BE
            // suffix, KEY_GATE and AMBUSH_GATE do not, and REDSTONE_CORE_BLOCK_ENTITY spells it
            // out.
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.ORB_OF_DOMINANCE_BE.get(), OrbOfDominanceRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.TEMPLE_BRAZIER_BE.get(), TempleBrazierRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.KEY_GATE.get(), KeyGateRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.AMBUSH_GATE.get(), AmbushGateRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.REDSTONE_CORE_BLOCK_ENTITY.get(), RedstoneCoreRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.TATTERED_BANNER_BE.get(), TatteredBannerRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.REINFORCED_BARREL_BE.get(), ReinforcedBarrelRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.DECORATED_WALL_BANNER_BE.get(), DecoratedWallBannerRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.BARRICADE_BE.get(), BarricadeRenderer::new);
            BlockEntityRenderers.m_173590_(DungeonsBlockEntities.VILLAGER_STATUE_BE.get(), VillagerStatueRenderer::new);
            // The one binding whose type comes from the built-in EntityType class instead of
            // DungeonsEntities. It places ReplacedMushroomCowRenderer on a type this mod does not
            // register itself. It sits last, after the block entity bindings, though it uses the
            // entity registration call.
            EntityRenderers.m_174036_(EntityType.f_20504_, ReplacedMushroomCowRenderer::new);
        }

        /**
         * RegisterParticleProvidersEvent fires on the mod bus on the client, which is why it sits
         * in this client-only, MOD-bus subscriber. registerSpriteSet takes each particle type from
         * DungeonsParticles and a constructor of a nested Provider class that receives the sprite
         * set loaded for that type. Each Provider therefore needs a constructor accepting that
         * sprite set.
         */
        @SubscribeEvent
        public static void registerParticles(RegisterParticleProvidersEvent event)
        {
            // ARCH_ILLAGER_TRAILING_EFFECT uses ArchTrailingParticle, while
            // CORRUPTION_TRAILING_EFFECT on the next line uses the separate
            // MovingArchTrailingParticle class.
            event.registerSpriteSet(DungeonsParticles.ARCH_ILLAGER_TRAILING_EFFECT.get(), ArchTrailingParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.CORRUPTION_TRAILING_EFFECT.get(), MovingArchTrailingParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.END_AMBIENT_PARTICLE.get(), EndAmbientParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.UPWARD_WHOOSH.get(), UpwardWhooshParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.REGENERATION_EFFECT.get(), RegenerationParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.GREEN_FLAME.get(), GreenFlameParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.PURPLE_FLAME.get(), PurpleFlameParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.OBSIDIAN_RUNE.get(), ObsidianRuneParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.REDSTONE_RUNE.get(), RedstoneRuneParticle.Provider::new);
            // Some provider classes serve several particle types: GenericAbsorbingParticle for two
            // here, GenericRisingParticle for four below and SplatParticle for two at the end.
            // Each type still gets its own sprite set from registerSpriteSet, so types that share
            // a provider class share its behaviour but can use different textures.
            event.registerSpriteSet(DungeonsParticles.ABSORBING_GREEN.get(), GenericAbsorbingParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.ABSORBING_PINK_AMBIENT.get(), GenericAbsorbingParticle.Provider::new);
            // PINK_AMBIENT and BLACK_AMBIENT follow the same naming pattern but use different
            // generic classes, one moving and one shrinking, so they behave differently.
            event.registerSpriteSet(DungeonsParticles.PINK_AMBIENT.get(), GenericMovingParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.BLACK_AMBIENT.get(), GenericShrinkingParticle.Provider::new);
            // RISING_CORRUPTION, both RISING_NECROMANCY colours and GREEN_SOUL all use
            // GenericRisingParticle. They differ only in the sprite set each type receives.
            event.registerSpriteSet(DungeonsParticles.RISING_CORRUPTION.get(), GenericRisingParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.RISING_NECROMANCY_BLUE.get(), GenericRisingParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.RISING_NECROMANCY_GREEN.get(), GenericRisingParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.GREEN_SOUL.get(), GenericRisingParticle.Provider::new);
            // This REDSTONE_ELECTRICITY is a particle type from DungeonsParticles. It is distinct
            // from the entity type of the same name that onClientSetup binds to EmptyRenderer.
            event.registerSpriteSet(DungeonsParticles.REDSTONE_ELECTRICITY.get(), RedstoneElectricityParticle.Provider::new);
            // LAVA_SPEW and CONJURED_SLIME_SPLAT both use SplatParticle. Another splat-style
            // particle type needs only its own registered type and one more line like these.
            event.registerSpriteSet(DungeonsParticles.LAVA_SPEW.get(), SplatParticle.Provider::new);
            event.registerSpriteSet(DungeonsParticles.CONJURED_SLIME_SPLAT.get(), SplatParticle.Provider::new);


        }
    }
}
