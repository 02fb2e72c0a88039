/*
 * Registers the mod's custom entity types with Forge's entity-type registry through a single
 * deferred register. Each public static field pairs a registry path with a supplier lambda. The
 * lambda builds an EntityType from an entity constructor reference, a MobCategory and a chain of
 * EntityType.Builder calls. When the class is first touched, the static initializers run from top
 * to bottom and queue each supplier on ENTITY_TYPES, but no EntityType is built yet. register then
 * attaches that deferred register to an event bus. Only when that bus posts the entity-type
 * registry event do the suppliers run and the RegistryObject fields get a value.
 */
package net.solvevio.minecraftdungeons.entity;

import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.ambush.group_spawner.GroupSpawner;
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
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.BladeTrapEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.CorruptedFangEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.ElectricTornadoEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.EvokerFangRing;
import net.solvevio.minecraftdungeons.entity.custom.entities.ExplosiveMushroom;
import net.solvevio.minecraftdungeons.entity.custom.entities.ForgeSiren;
import net.solvevio.minecraftdungeons.entity.custom.entities.GravityMineEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.GravityVoidAnomaly;
import net.solvevio.minecraftdungeons.entity.custom.entities.IceChunkEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.NamelessProjectileCloud;
import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneElectricity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneElectricityRing;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneElectricityShockwave;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneMineEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RegenerationSouls;
import net.solvevio.minecraftdungeons.entity.custom.entities.SlammingWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.SpikeTrapEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.VoidPoolEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.WhirlwindEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.WindBlastEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.WindTornadoEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.BoneArrowEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.PhantomArrowEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.EyeLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.RedstoneLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnchantedFireEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnderFlameEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.FireEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.IceBouquetEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.VoidFireEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.ExplosiveWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.StoneWallEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.BlastFungusEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ConjuredProjectile;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.CorruptedProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.EyeOfLaserEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FieryShockwave;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlamingBlast;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlyingEndermite;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlyingConjuredSlime;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FrozenSnowballEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.GhostfireProjectile;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MushroomRocket;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NecromancerProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OrbofGravityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OverchargedOrb;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.PoisonDart;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.PoisonGlob;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.RedLaser;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.SoulBlastEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ThrowableIceChunk;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.UnstableOrb;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.VoidPinwheel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.WoodenHarpoon;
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
import net.solvevio.minecraftdungeons.entity.custom.other.NewRedstoneSentry;
import net.solvevio.minecraftdungeons.entity.custom.other.ObsidianCubeEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state and is never instantiated. All fields are static finals initialized in
 * declaration order. So the first access to any field, or the first call to register, runs every
 * ENTITY_TYPES.register call below once, and never again for the same class loader.
 */
public class DungeonsEntities {
    /**
     * Deferred register tied to the vanilla entity-type registry and the "minecraftdungeons"
     * namespace. An entry registered as "squall_golem" therefore gets the full id
     * minecraftdungeons:squall_golem. It has to stay above every entry. Each later initializer
     * names ENTITY_TYPES by its simple name, and Java rejects a static initializer that reads a
     * field declared further down.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "minecraftdungeons");

    //MOBS
    public static final RegistryObject<EntityType<SquallGolemEntity>> SQUALL_GOLEM = ENTITY_TYPES.register("squall_golem",
            () -> EntityType.Builder.m_20704_(SquallGolemEntity::new, MobCategory.MONSTER).m_20699_(2f, 3f).m_20712_("squall_golem"));
    /**
     * Every entry has the same shape as this one and the one above it. The first string is the
     * registry path and must be unique within this register. The same string is also passed to the
     * final builder call, whose return value is the EntityType handed to the register. Because the
     * lambda is a supplier, Forge builds the type only during registration. The
     * TempestGolemEntity::new reference must fit the factory type that m_20704_ takes, so the
     * entity class needs a constructor of that shape. Renaming the path changes the stored id that
     * saved entities and commands use.
     */
    public static final RegistryObject<EntityType<TempestGolemEntity>> TEMPEST_GOLEM = ENTITY_TYPES.register("tempest_golem",
            () -> EntityType.Builder.m_20704_(TempestGolemEntity::new, MobCategory.MONSTER).m_20699_(5f, 8f).m_20712_("tempest_golem"));
    /**
     * MobCategory.MONSTER puts this boss in the vanilla hostile grouping. The category is fixed
     * when the type is built and cannot be changed per spawned instance.
     */
    public static final RegistryObject<EntityType<JungleAbominationEntity>> JUNGLE_ABOMINATION = ENTITY_TYPES.register("jungle_abomination",
            () -> EntityType.Builder.m_20704_(JungleAbominationEntity::new, MobCategory.MONSTER).m_20699_(7f, 7.5f).m_20712_("jungle_abomination"));
    public static final RegistryObject<EntityType<WretchedWraithEntity>> WRETCHED_WRAITH = ENTITY_TYPES.register("wretched_wraith",
            () -> EntityType.Builder.m_20704_(WretchedWraithEntity::new, MobCategory.MONSTER).m_20699_(1.25f, 4f).m_20712_("wretched_wraith"));
    /**
     * The Java field name VENGEFUL_HEART_OF_ENDER differs from the registry path "vengeful_heart".
     * Java callers reach the type through the field, while worlds and commands see
     * minecraftdungeons:vengeful_heart. Renaming one side leaves the other untouched.
     */
    public static final RegistryObject<EntityType<VengefulHeartEntity>> VENGEFUL_HEART_OF_ENDER = ENTITY_TYPES.register("vengeful_heart",
            () -> EntityType.Builder.m_20704_(VengefulHeartEntity::new, MobCategory.MONSTER).m_20699_(3f, 7f).m_20712_("vengeful_heart"));
    /**
     * REDSTONE_MONSTROSITY, MOOSHROOM_MONSTROSITY and OBSIDIAN_MONSTROSITY pass the same pair, 7f
     * and 6f, to m_20699_. Each lambda builds its own builder, so editing one entry's numbers
     * never changes the other two.
     */
    public static final RegistryObject<EntityType<RedstoneMonstrosityEntity>> REDSTONE_MONSTROSITY = ENTITY_TYPES.register("redstone_monstrosity",
            () -> EntityType.Builder.m_20704_(RedstoneMonstrosityEntity::new, MobCategory.MONSTER).m_20699_(7f, 6f).m_20712_("redstone_monstrosity"));
    /**
     * REDSTONE_CUBE and OBSIDIAN_CUBE use identical chains: MONSTER, then 1f and 1f. They differ
     * only in the constructor reference and the registry path.
     */
    public static final RegistryObject<EntityType<RedstoneCubeEntity>> REDSTONE_CUBE = ENTITY_TYPES.register("redstone_cube",
            () -> EntityType.Builder.m_20704_(RedstoneCubeEntity::new, MobCategory.MONSTER).m_20699_(1f, 1f).m_20712_("redstone_cube"));
    public static final RegistryObject<EntityType<MooshroomMonstrosityEntity>> MOOSHROOM_MONSTROSITY = ENTITY_TYPES.register("mooshroom_monstrosity",
            () -> EntityType.Builder.m_20704_(MooshroomMonstrosityEntity::new, MobCategory.MONSTER).m_20699_(7f, 6f).m_20712_("mooshroom_monstrosity"));
    /**
     * Shares its category and builder arguments with the two other monstrosity entries. Only the
     * entity class and the path "obsidian_monstrosity" set it apart.
     */
    public static final RegistryObject<EntityType<ObsidianMonstrosityEntity>> OBSIDIAN_MONSTROSITY = ENTITY_TYPES.register("obsidian_monstrosity",
            () -> EntityType.Builder.m_20704_(ObsidianMonstrosityEntity::new, MobCategory.MONSTER).m_20699_(7f, 6f).m_20712_("obsidian_monstrosity"));
    public static final RegistryObject<EntityType<ObsidianCubeEntity>> OBSIDIAN_CUBE = ENTITY_TYPES.register("obsidian_cube",
            () -> EntityType.Builder.m_20704_(ObsidianCubeEntity::new, MobCategory.MONSTER).m_20699_(1f, 1f).m_20712_("obsidian_cube"));
    /**
     * A separate type from ROYAL_GUARD further down, with its own class and path. Changes to one
     * guard entry do not carry over to the other.
     */
    public static final RegistryObject<EntityType<GiantRoyalGuardEntity>> GIANT_ROYAL_GUARD = ENTITY_TYPES.register("giant_royal_guard",
            () -> EntityType.Builder.m_20704_(GiantRoyalGuardEntity::new, MobCategory.MONSTER).m_20699_(2.5f, 4f).m_20712_("giant_royal_guard"));
    /**
     * SOUL_MAGE adds an argument-less m_20698_ call between m_20699_ and the final call. In this
     * class that extra call appears on just seven entries: SOUL_MAGE, DESTROYER,
     * DESTROYER_SEGMENT, PROBE, MECHANIZED_SWARM, ARCHITECT_OF_WAR and ENCHANTER.
     */
    public static final RegistryObject<EntityType<SoulMageEntity>> SOUL_MAGE = ENTITY_TYPES.register("soul_mage",
            () -> EntityType.Builder.m_20704_(SoulMageEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 2f).m_20698_().m_20712_("soul_mage"));
    /**
     * Registered as one entity type, so the chain describes a single entity built by
     * SkeletonHorsemanEntity::new.
     */
    public static final RegistryObject<EntityType<SkeletonHorsemanEntity>> SKELETON_HORSEMAN = ENTITY_TYPES.register("skeleton_horseman",
            () -> EntityType.Builder.m_20704_(SkeletonHorsemanEntity::new, MobCategory.MONSTER).m_20699_(1f, 3f).m_20712_("skeleton_horseman"));
    /**
     * Distinct from the TEMPEST_GOLEM, SQUALL_GOLEM and OBSIDIAN_BOULDER_GOLEM entries. Each golem
     * type gets its own path and builder chain.
     */
    public static final RegistryObject<EntityType<RedstoneGolemEntity>> REDSTONE_GOLEM = ENTITY_TYPES.register("redstone_golem",
            () -> EntityType.Builder.m_20704_(RedstoneGolemEntity::new, MobCategory.MONSTER).m_20699_(4f, 4f).m_20712_("redstone_golem"));
    /**
     * The field ENDERMAN holds an EndermanBoss type. Its path "enderman" lives in the
     * minecraftdungeons namespace, so it does not clash with vanilla minecraft:enderman. An
     * unqualified "enderman" in a command still resolves to the vanilla mob, because unqualified
     * ids default to the minecraft namespace.
     */
    public static final RegistryObject<EntityType<EndermanBoss>> ENDERMAN = ENTITY_TYPES.register("enderman",
            () -> EntityType.Builder.m_20704_(EndermanBoss::new, MobCategory.MONSTER).m_20699_(1f, 3.2f).m_20712_("enderman"));
    /**
     * NAMELESS_ONE, NAMELESS_PROJECTILE and NAMELESS_PROJECTILE_CLOUD are three separate types
     * with their own classes. Only this one is in the MONSTER category; the other two are MISC.
     */
    public static final RegistryObject<EntityType<NamelessOneEntity>> NAMELESS_ONE = ENTITY_TYPES.register("nameless_one",
            () -> EntityType.Builder.m_20704_(NamelessOneEntity::new, MobCategory.MONSTER).m_20699_(1f, 3f).m_20712_("nameless_one"));
    /**
     * VANGUARD and ELITE_VANGUARD (next entry) have identical builder chains. The entity class and
     * the path are the only difference between them.
     */
    public static final RegistryObject<EntityType<VanguardEntity>> VANGUARD = ENTITY_TYPES.register("vanguard",
            () -> EntityType.Builder.m_20704_(VanguardEntity::new, MobCategory.MONSTER).m_20699_(1f, 2f).m_20712_("vanguard"));
    public static final RegistryObject<EntityType<EliteVanguardEntity>> ELITE_VANGUARD = ENTITY_TYPES.register("elite_vanguard",
            () -> EntityType.Builder.m_20704_(EliteVanguardEntity::new, MobCategory.MONSTER).m_20699_(1f, 2f).m_20712_("elite_vanguard"));
    /**
     * MONSTER entry with the same pair of builder floats as NAMELESS_ONE and SKELETON_HORSEMAN.
     */
    public static final RegistryObject<EntityType<FalseKingEntity>> FALSE_KING = ENTITY_TYPES.register("false_king",
            () -> EntityType.Builder.m_20704_(FalseKingEntity::new, MobCategory.MONSTER).m_20699_(1f, 3f).m_20712_("false_king"));
    /**
     * The Skeletron head and both arms (next two entries) share category and m_20699_ arguments,
     * but each is its own EntityType with its own class and path. Spawning the head therefore does
     * not by itself involve the arm types here.
     */
    public static final RegistryObject<EntityType<SkeletronHead>> SKELETRON = ENTITY_TYPES.register("skeletron",
            () -> EntityType.Builder.m_20704_(SkeletronHead::new, MobCategory.MONSTER).m_20699_(3f, 3.5f).m_20712_("skeletron"));
    /**
     * Separate type from SKELETRON_RIGHT_ARM even though the chains match. Code that needs to tell
     * the arms apart can compare against these two fields.
     */
    public static final RegistryObject<EntityType<SkeletronLeftArm>> SKELETRON_LEFT_ARM = ENTITY_TYPES.register("skeletron_left_arm",
            () -> EntityType.Builder.m_20704_(SkeletronLeftArm::new, MobCategory.MONSTER).m_20699_(3f, 3.5f).m_20712_("skeletron_left_arm"));
    public static final RegistryObject<EntityType<SkeletronRightArm>> SKELETRON_RIGHT_ARM = ENTITY_TYPES.register("skeletron_right_arm",
            () -> EntityType.Builder.m_20704_(SkeletronRightArm::new, MobCategory.MONSTER).m_20699_(3f, 3.5f).m_20712_("skeletron_right_arm"));
    /**
     * DESTROYER and DESTROYER_SEGMENT are the only entries that pass 256 to m_20702_ and 1 to
     * m_20717_. They also both call m_20698_. The other entries that call m_20702_ pass 8, except
     * ELECTRIC_TORNADO (16) and FROZEN_SNOWBALL (4).
     */
    public static final RegistryObject<EntityType<DestroyerHead>> DESTROYER = ENTITY_TYPES.register("destroyer",
            () -> EntityType.Builder.m_20704_(DestroyerHead::new, MobCategory.MONSTER).m_20699_(2.25f, 1.1f).m_20702_(256).m_20717_(1).m_20698_().m_20712_("destroyer"));
    /**
     * Uses exactly the same chain as DESTROYER, so the segment and head types carry the same
     * builder settings. A change meant for both must be made in both lambdas.
     */
    public static final RegistryObject<EntityType<DestroyerSegment>> DESTROYER_SEGMENT = ENTITY_TYPES.register("destroyer_segment",
            () -> EntityType.Builder.m_20704_(DestroyerSegment::new, MobCategory.MONSTER).m_20699_(2.25f, 1.1f).m_20702_(256).m_20717_(1).m_20698_().m_20712_("destroyer_segment"));
    /**
     * PROBE also calls m_20698_ but, unlike the destroyer entries, does not call m_20702_ or
     * m_20717_. Those settings are whatever the builder holds by default.
     */
    public static final RegistryObject<EntityType<ProbeEntity>> PROBE = ENTITY_TYPES.register("probe",
            () -> EntityType.Builder.m_20704_(ProbeEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 0.6f).m_20698_().m_20712_("probe"));
    /**
     * The field MECHANIZED_SWARM holds the TheMechanizedSwarm type under the path "swarm_machine".
     * Searching by field name will not find the id, and the reverse is also true.
     */
    public static final RegistryObject<EntityType<TheMechanizedSwarm>> MECHANIZED_SWARM = ENTITY_TYPES.register("swarm_machine",
            () -> EntityType.Builder.m_20704_(TheMechanizedSwarm::new, MobCategory.MONSTER).m_20699_(1f, 1f).m_20698_().m_20712_("swarm_machine"));
    /**
     * ARCHITECT_OF_WAR is one of the seven entries that call m_20698_, and the only one of them
     * with no boss subpackage counterpart entry nearby.
     */
    public static final RegistryObject<EntityType<ArchitectOfWar>> ARCHITECT_OF_WAR = ENTITY_TYPES.register("architect_of_war",
            () -> EntityType.Builder.m_20704_(ArchitectOfWar::new, MobCategory.MONSTER).m_20699_(0.9f, 2f).m_20698_().m_20712_("architect_of_war"));
    /**
     * ArchIllagerEntity is a separate type from ARCH_VISAGE, ARCH_VISAGE_CLONE and
     * ARCH_PROJECTILE. Each has its own path in this register.
     */
    public static final RegistryObject<EntityType<ArchIllagerEntity>> ARCH_ILLAGER = ENTITY_TYPES.register("arch_illager",
            () -> EntityType.Builder.m_20704_(ArchIllagerEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 1.75f).m_20712_("arch_illager"));
    /**
     * HEART_OF_ENDER and HEART_OF_CLONE (next entry) share category and both builder floats. The
     * clone is still a distinct type whose class comes from the other package, and it has its own
     * path "heart_of_clone".
     */
    public static final RegistryObject<EntityType<HeartofEnderEntity>> HEART_OF_ENDER = ENTITY_TYPES.register("heart_of_ender",
            () -> EntityType.Builder.m_20704_(HeartofEnderEntity::new, MobCategory.MONSTER).m_20699_(2f, 7f).m_20712_("heart_of_ender"));
    public static final RegistryObject<EntityType<HeartOfCloneEntity>> HEART_OF_CLONE = ENTITY_TYPES.register("heart_of_clone",
            () -> EntityType.Builder.m_20704_(HeartOfCloneEntity::new, MobCategory.MONSTER).m_20699_(2f, 7f).m_20712_("heart_of_clone"));
    /**
     * CORRUPTED_CAULDRON is a MONSTER type. It is separate from the corrupted projectile and fang
     * types registered as MISC.
     */
    public static final RegistryObject<EntityType<CorruptedCauldronEntity>> CORRUPTED_CAULDRON = ENTITY_TYPES.register("corrupted_cauldron",
            () -> EntityType.Builder.m_20704_(CorruptedCauldronEntity::new, MobCategory.MONSTER).m_20699_(2.8f, 3f).m_20712_("corrupted_cauldron"));
    /**
     * CONJURED_SLIME uses the same m_20699_ pair as CONJURED_SLIME_ALLY and FLYING_CONJURED_SLIME.
     * Only the category differs: MONSTER here, CREATURE for the ally and MISC for the flying one.
     */
    public static final RegistryObject<EntityType<ConjuredSlimeEntity>> CONJURED_SLIME = ENTITY_TYPES.register("conjured_slime",
            () -> EntityType.Builder.m_20704_(ConjuredSlimeEntity::new, MobCategory.MONSTER).m_20699_(0.5f, 0.5f).m_20712_("conjured_slime"));
    /**
     * The three pillar types (wind, redstone, runic obsidian) are all in the MONSTER category.
     * Only their second float argument differs: 3.5f, 3f and 4f.
     */
    public static final RegistryObject<EntityType<WindPillarEntity>> WIND_PILLAR = ENTITY_TYPES.register("wind_pillar",
            () -> EntityType.Builder.m_20704_(WindPillarEntity::new, MobCategory.MONSTER).m_20699_(1f, 3.5f).m_20712_("wind_pillar"));
    public static final RegistryObject<EntityType<RedstonePillarEntity>> REDSTONE_PILLAR = ENTITY_TYPES.register("redstone_pillar",
            () -> EntityType.Builder.m_20704_(RedstonePillarEntity::new, MobCategory.MONSTER).m_20699_(1f, 3f).m_20712_("redstone_pillar"));
    /**
     * RunicObsidianPillar is registered under "runic_obsidian_pillar". It is unrelated in this
     * class to OBSIDIAN_CUBE or OBSIDIAN_BOULDER_GOLEM beyond naming.
     */
    public static final RegistryObject<EntityType<RunicObsidianPillar>> RUNIC_OBSIDIAN_PILLAR = ENTITY_TYPES.register("runic_obsidian_pillar",
            () -> EntityType.Builder.m_20704_(RunicObsidianPillar::new, MobCategory.MONSTER).m_20699_(1f, 4f).m_20712_("runic_obsidian_pillar"));
    /**
     * The field OBSIDIAN_BOULDER_GOLEM drops "golem" in its path and registers as
     * "obsidian_boulder". Commands and saved data use minecraftdungeons:obsidian_boulder.
     */
    public static final RegistryObject<EntityType<ObsidianBoulderGolem>> OBSIDIAN_BOULDER_GOLEM = ENTITY_TYPES.register("obsidian_boulder",
            () -> EntityType.Builder.m_20704_(ObsidianBoulderGolem::new, MobCategory.MONSTER).m_20699_(3f, 3f).m_20712_("obsidian_boulder"));
    /**
     * Three names differ here: the field REDSTONE_SENTRY, the class NewRedstoneSentry and the path
     * "redstone_sentry". It is also the only CREATURE entry in the block headed MOBS; every other
     * CREATURE entry sits under Summons & Spawners.
     */
    public static final RegistryObject<EntityType<NewRedstoneSentry>> REDSTONE_SENTRY = ENTITY_TYPES.register("redstone_sentry",
            () -> EntityType.Builder.m_20704_(NewRedstoneSentry::new, MobCategory.CREATURE).m_20699_(1f, 1.2f).m_20712_("redstone_sentry"));
    /**
     * ELECTRIC_TORNADO is the first MISC entry in the file. It is the only one that passes 16 to
     * m_20702_ and 2 to m_20717_.
     */
    public static final RegistryObject<EntityType<ElectricTornadoEntity>> ELECTRIC_TORNADO = ENTITY_TYPES.register("electric_tornado",
            () -> EntityType.Builder.m_20704_(ElectricTornadoEntity::new, MobCategory.MISC).m_20699_(3f, 0.1f).m_20702_(16).m_20717_(2).m_20712_("electric_tornado"));
    /**
     * MONSTER entry that uses the same two floats as ROYAL_GUARD, ICEOLOGER and GEOMANCER further
     * down.
     */
    public static final RegistryObject<EntityType<MountaineerEntity>> MOUNTAINEER = ENTITY_TYPES.register("mountaineer",
            () -> EntityType.Builder.m_20704_(MountaineerEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 2f).m_20712_("mountaineer"));
    public static final RegistryObject<EntityType<FrozenZombieEntity>> FROZEN_ZOMBIE = ENTITY_TYPES.register("frozen_zombie",
            () -> EntityType.Builder.m_20704_(FrozenZombieEntity::new, MobCategory.MONSTER).m_20699_(1f, 2f).m_20712_("frozen_zombie"));
    /**
     * FROZEN_SNOWBALL is the only entry that passes 4 to m_20702_ and 10 to m_20717_. Every other
     * m_20717_ value in this class is 1 or 2.
     */
    public static final RegistryObject<EntityType<FrozenSnowballEntity>> FROZEN_SNOWBALL = ENTITY_TYPES.register("frozen_snowball",
            () -> EntityType.Builder.m_20704_(FrozenSnowballEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(4).m_20717_(10).m_20712_("frozen_snowball"));
    /**
     * ICE_CHUNK and THROWABLE_ICE_CHUNK are separate types with separate classes and paths.
     * Spawning one never creates the other through this registry.
     */
    public static final RegistryObject<EntityType<IceChunkEntity>> ICE_CHUNK = ENTITY_TYPES.register("ice_chunk",
            () -> EntityType.Builder.m_20704_(IceChunkEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("ice_chunk"));
    /**
     * WIND_TORNADO, WIND_BLAST and WHIRLWIND are three independent MISC types, each built from its
     * own class.
     */
    public static final RegistryObject<EntityType<WindTornadoEntity>> WIND_TORNADO = ENTITY_TYPES.register("wind_tornado",
            () -> EntityType.Builder.m_20704_(WindTornadoEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("wind_tornado"));
    public static final RegistryObject<EntityType<WindBlastEntity>> WIND_BLAST = ENTITY_TYPES.register("wind_blast",
            () -> EntityType.Builder.m_20704_(WindBlastEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("wind_blast"));
    /**
     * ARCH_PROJECTILE is a MISC projectile type. Being in the MISC category keeps it out of the
     * MONSTER grouping used by the illager mobs that sit beside it.
     */
    public static final RegistryObject<EntityType<ArchProjectileEntity>> ARCH_PROJECTILE = ENTITY_TYPES.register("arch_projectile",
            () -> EntityType.Builder.m_20704_(ArchProjectileEntity::new, MobCategory.MISC).m_20699_(0.4f, 0.4f).m_20702_(8).m_20712_("arch_projectile"));
    public static final RegistryObject<EntityType<PoisonDart>> POISON_DART = ENTITY_TYPES.register("poison_dart",
            () -> EntityType.Builder.m_20704_(PoisonDart::new, MobCategory.MISC).m_20699_(0.6f, 0.6f).m_20702_(8).m_20712_("poison_dart"));
    /**
     * CORRUPTED_FANG is the single fang. The ring form is a separate type, EVOKER_FANG_RING,
     * registered a few entries later.
     */
    public static final RegistryObject<EntityType<CorruptedFangEntity>> CORRUPTED_FANG = ENTITY_TYPES.register("corrupted_fang",
            () -> EntityType.Builder.m_20704_(CorruptedFangEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("corrupted_fang"));
    /**
     * The three redstone electricity types (plain, ring, shockwave) share identical chains. Only
     * the class and path tell them apart.
     */
    public static final RegistryObject<EntityType<RedstoneElectricity>> REDSTONE_ELECTRICITY = ENTITY_TYPES.register("redstone_electricity",
            () -> EntityType.Builder.m_20704_(RedstoneElectricity::new, MobCategory.MISC).m_20699_(0.9f, 0.9f).m_20702_(8).m_20712_("redstone_electricity"));
    public static final RegistryObject<EntityType<RedstoneElectricityRing>> REDSTONE_ELECTRICITY_RING = ENTITY_TYPES.register("redstone_electricity_ring",
            () -> EntityType.Builder.m_20704_(RedstoneElectricityRing::new, MobCategory.MISC).m_20699_(0.9f, 0.9f).m_20702_(8).m_20712_("redstone_electricity_ring"));
    public static final RegistryObject<EntityType<RedstoneElectricityShockwave>> REDSTONE_ELECTRICITY_SHOCKWAVE = ENTITY_TYPES.register("redstone_electricity_shockwave",
            () -> EntityType.Builder.m_20704_(RedstoneElectricityShockwave::new, MobCategory.MISC).m_20699_(0.9f, 0.9f).m_20702_(8).m_20712_("redstone_electricity_shockwave"));
    /**
     * The field EVOKER_FANG_RING and the class EvokerFangRing both say "evoker", but the path is
     * "corrupted_fang_ring". The stored id is minecraftdungeons:corrupted_fang_ring.
     */
    public static final RegistryObject<EntityType<EvokerFangRing>> EVOKER_FANG_RING = ENTITY_TYPES.register("corrupted_fang_ring",
            () -> EntityType.Builder.m_20704_(EvokerFangRing::new, MobCategory.MISC).m_20699_(0.9f, 0.9f).m_20702_(8).m_20712_("corrupted_fang_ring"));
    /**
     * Three different names point at one type: the field FIERY_FORGE_ALARM, the class ForgeSiren
     * and the path "forge_alarm".
     */
    public static final RegistryObject<EntityType<ForgeSiren>> FIERY_FORGE_ALARM = ENTITY_TYPES.register("forge_alarm",
            () -> EntityType.Builder.m_20704_(ForgeSiren::new, MobCategory.MISC).m_20699_(0.9f, 0.9f).m_20702_(8).m_20712_("forge_alarm"));
    public static final RegistryObject<EntityType<NamelessProjectileEntity>> NAMELESS_PROJECTILE = ENTITY_TYPES.register("nameless_projectile",
            () -> EntityType.Builder.m_20704_(NamelessProjectileEntity::new, MobCategory.MISC).m_20699_(0.7f, 0.7f).m_20702_(8).m_20712_("nameless_projectile"));
    /**
     * NECROMANCER_PROJECTILE is the only entry here whose two m_20699_ floats differ while both
     * are under 1, at 0.5f and 0.7f.
     */
    public static final RegistryObject<EntityType<NecromancerProjectileEntity>> NECROMANCER_PROJECTILE = ENTITY_TYPES.register("necromancer_projectile",
            () -> EntityType.Builder.m_20704_(NecromancerProjectileEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.7f).m_20702_(8).m_20712_("necromancer_projectile"));
    public static final RegistryObject<EntityType<SoulBlastEntity>> SOUL_BLAST = ENTITY_TYPES.register("soul_blast",
            () -> EntityType.Builder.m_20704_(SoulBlastEntity::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20702_(8).m_20712_("soul_blast"));
    /**
     * UNSTABLE_ORB and OVERCHARGED_ORB (next entry) have the same chain and are distinct only by
     * class and path.
     */
    public static final RegistryObject<EntityType<UnstableOrb>> UNSTABLE_ORB = ENTITY_TYPES.register("unstable_orb",
            () -> EntityType.Builder.m_20704_(UnstableOrb::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20702_(8).m_20712_("unstable_orb"));
    public static final RegistryObject<EntityType<OverchargedOrb>> OVERCHARGED_ORB = ENTITY_TYPES.register("overcharged_orb",
            () -> EntityType.Builder.m_20704_(OverchargedOrb::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20702_(8).m_20712_("overcharged_orb"));
    /**
     * CONJURED_PROJECTILE is unrelated in this registry to the conjured slime types. It has its
     * own class and path.
     */
    public static final RegistryObject<EntityType<ConjuredProjectile>> CONJURED_PROJECTILE = ENTITY_TYPES.register("conjured_projectile",
            () -> EntityType.Builder.m_20704_(ConjuredProjectile::new, MobCategory.MISC).m_20699_(0.3f, 0.3f).m_20702_(8).m_20712_("conjured_projectile"));
    /**
     * RED_LASER is a MISC entry that skips m_20702_, unlike the MISC entries around it. The
     * builder keeps its own setting for that value.
     */
    public static final RegistryObject<EntityType<RedLaser>> RED_LASER = ENTITY_TYPES.register("red_laser",
            () -> EntityType.Builder.m_20704_(RedLaser::new, MobCategory.MISC).m_20699_(1.1f, 0.3f).m_20712_("red_laser"));
    public static final RegistryObject<EntityType<ObsidianProjectileEntity>> OBSIDIAN_PROJECTILE = ENTITY_TYPES.register("obsidian_projectile",
            () -> EntityType.Builder.m_20704_(ObsidianProjectileEntity::new, MobCategory.MISC).m_20699_(0.6f, 0.6f).m_20702_(8).m_20712_("obsidian_projectile"));
    /**
     * The field FIERY_PROJECTILE holds the FieryShockwave class, registered as "fiery_shockwave".
     * Look it up by that path, not by the field name.
     */
    public static final RegistryObject<EntityType<FieryShockwave>> FIERY_PROJECTILE = ENTITY_TYPES.register("fiery_shockwave",
            () -> EntityType.Builder.m_20704_(FieryShockwave::new, MobCategory.MISC).m_20699_(2.6f, 1.0f).m_20702_(8).m_20712_("fiery_shockwave"));
    public static final RegistryObject<EntityType<FlamingBlast>> FLAMING_BLAST = ENTITY_TYPES.register("flaming_blast",
            () -> EntityType.Builder.m_20704_(FlamingBlast::new, MobCategory.MISC).m_20699_(0.75f, 0.75f).m_20702_(8).m_20712_("flaming_blast"));
    /**
     * The field HEART_LASER holds HeartLaserEntity under the path "heart_of_ender_beam".
     * HEART_MORTAR and VOID_FIRE likewise get "heart_of_ender_" prefixed paths that their field
     * names lack.
     */
    public static final RegistryObject<EntityType<HeartLaserEntity>> HEART_LASER = ENTITY_TYPES.register("heart_of_ender_beam",
            () -> EntityType.Builder.m_20704_(HeartLaserEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("heart_of_ender_beam"));
    /**
     * EYE_LASER (EyeLaserEntity, "eye_laser") and EYE_OF_LASER (EyeOfLaserEntity, "eye_of_laser")
     * are different types whose paths differ only by "of_". Mixing them up spawns the wrong
     * entity.
     */
    public static final RegistryObject<EntityType<EyeLaserEntity>> EYE_LASER = ENTITY_TYPES.register("eye_laser",
            () -> EntityType.Builder.m_20704_(EyeLaserEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("eye_laser"));
    public static final RegistryObject<EntityType<EyeOfLaserEntity>> EYE_OF_LASER = ENTITY_TYPES.register("eye_of_laser",
            () -> EntityType.Builder.m_20704_(EyeOfLaserEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(8).m_20712_("eye_of_laser"));
    /**
     * Registered as "heart_of_ender_mortar" while the field is HEART_MORTAR.
     */
    public static final RegistryObject<EntityType<HeartMortarEntity>> HEART_MORTAR = ENTITY_TYPES.register("heart_of_ender_mortar",
            () -> EntityType.Builder.m_20704_(HeartMortarEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("heart_of_ender_mortar"));
    /**
     * The field REDSTONE_LASER holds RedstoneLaserEntity under "redstone_beam".
     */
    public static final RegistryObject<EntityType<RedstoneLaserEntity>> REDSTONE_LASER = ENTITY_TYPES.register("redstone_beam",
            () -> EntityType.Builder.m_20704_(RedstoneLaserEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("redstone_beam"));
    /**
     * REDSTONE_MINE and GRAVITY_MINE are separate MISC types with matching chains.
     */
    public static final RegistryObject<EntityType<RedstoneMineEntity>> REDSTONE_MINE = ENTITY_TYPES.register("redstone_mine",
            () -> EntityType.Builder.m_20704_(RedstoneMineEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("redstone_mine"));
    /**
     * WHIRLWIND's m_20699_ pair is 5f and 5f, the largest square pair among the MISC entries in
     * this block.
     */
    public static final RegistryObject<EntityType<WhirlwindEntity>> WHIRLWIND = ENTITY_TYPES.register("whirlwind",
            () -> EntityType.Builder.m_20704_(WhirlwindEntity::new, MobCategory.MISC).m_20699_(5f, 5f).m_20702_(8).m_20712_("whirlwind"));
    /**
     * ROYAL_GUARD returns to MONSTER inside a run of MISC entries. The comment headers are for
     * reading only and have no effect on how any type is built.
     */
    public static final RegistryObject<EntityType<RoyalGuardEntity>> ROYAL_GUARD = ENTITY_TYPES.register("royal_guard",
            () -> EntityType.Builder.m_20704_(RoyalGuardEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 2f).m_20712_("royal_guard"));
    /**
     * ARCH_VISAGE and ARCH_VISAGE_CLONE (next entry) share category and builder floats. Code can
     * tell them apart only by the RegistryObject or class.
     */
    public static final RegistryObject<EntityType<ArchVisageEntity>> ARCH_VISAGE = ENTITY_TYPES.register("arch_visage",
            () -> EntityType.Builder.m_20704_(ArchVisageEntity::new, MobCategory.MONSTER).m_20699_(1.5f, 2f).m_20712_("arch_visage"));
    public static final RegistryObject<EntityType<ArchVisageCloneEntity>> ARCH_VISAGE_CLONE = ENTITY_TYPES.register("arch_visage_clone",
            () -> EntityType.Builder.m_20704_(ArchVisageCloneEntity::new, MobCategory.MONSTER).m_20699_(1.5f, 2f).m_20712_("arch_visage_clone"));
    public static final RegistryObject<EntityType<IceologerEntity>> ICEOLOGER = ENTITY_TYPES.register("iceologer",
            () -> EntityType.Builder.m_20704_(IceologerEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 2f).m_20712_("iceologer"));
    /**
     * WIND_CALLER uses a second float of 2.6f, taller than the 2f shared by the other illager
     * MONSTER entries here.
     */
    public static final RegistryObject<EntityType<WindCallerEntity>> WIND_CALLER = ENTITY_TYPES.register("wind_caller",
            () -> EntityType.Builder.m_20704_(WindCallerEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 2.6f).m_20712_("wind_caller"));
    /**
     * GeomancerEntity is a mob type. The walls in the next block, STONE_WALL and EXPLOSIVE_WALL,
     * are registered separately.
     */
    public static final RegistryObject<EntityType<GeomancerEntity>> GEOMANCER = ENTITY_TYPES.register("geomancer",
            () -> EntityType.Builder.m_20704_(GeomancerEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 2f).m_20712_("geomancer"));
    /**
     * ENCHANTER is the only illager entry with m_20698_, and the last of the seven entries in the
     * class that call it.
     */
    public static final RegistryObject<EntityType<EnchanterEntity>> ENCHANTER = ENTITY_TYPES.register("enchanter",
            () -> EntityType.Builder.m_20704_(EnchanterEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 2.2f).m_20698_().m_20712_("enchanter"));
    /**
     * WRAITH and WRETCHED_WRAITH are distinct types with different classes, paths and builder
     * floats.
     */
    public static final RegistryObject<EntityType<WraithEntity>> WRAITH = ENTITY_TYPES.register("wraith",
            () -> EntityType.Builder.m_20704_(WraithEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 1.5f).m_20712_("wraith"));
    /**
     * DYING_SOUL is a MONSTER type, separate from the MISC REGENERATION_SOULS type further down.
     */
    public static final RegistryObject<EntityType<DyingSoulEntity>> DYING_SOUL = ENTITY_TYPES.register("dying_soul",
            () -> EntityType.Builder.m_20704_(DyingSoulEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20712_("dying_soul"));
    /**
     * NECROMANCER (MONSTER), NECROMANCER_PROJECTILE (MISC) and BOUND_NECROMANCER (CREATURE) are
     * three types with three classes. Only the bound one is in the summons block.
     */
    public static final RegistryObject<EntityType<NecromancerEntity>> NECROMANCER = ENTITY_TYPES.register("necromancer",
            () -> EntityType.Builder.m_20704_(NecromancerEntity::new, MobCategory.MONSTER).m_20699_(1f, 2.5f).m_20712_("necromancer"));

    //WALLS
    public static final RegistryObject<EntityType<StoneWallEntity>> STONE_WALL = ENTITY_TYPES.register("stone_wall",
            () -> EntityType.Builder.m_20704_(StoneWallEntity::new, MobCategory.MONSTER).m_20699_(0.9f, 3.15f).m_20712_("stone_wall"));
    /**
     * Both wall entries use MONSTER, while the trap entries in the next block use MISC. The only
     * difference between STONE_WALL and EXPLOSIVE_WALL is the first float: 0.9f against 1f.
     */
    public static final RegistryObject<EntityType<ExplosiveWallEntity>> EXPLOSIVE_WALL = ENTITY_TYPES.register("explosive_wall",
            () -> EntityType.Builder.m_20704_(ExplosiveWallEntity::new, MobCategory.MONSTER).m_20699_(1f, 3.15f).m_20712_("explosive_wall"));

    //TRAPS
    public static final RegistryObject<EntityType<BladeTrapEntity>> BLADE_TRAP = ENTITY_TYPES.register("blade_trap",
            () -> EntityType.Builder.m_20704_(BladeTrapEntity::new, MobCategory.MISC).m_20699_(5f, 2.8f).m_20702_(8).m_20712_("blade_trap"));
    /**
     * SPIKE_TRAP uses a very small second float, 0.1f. ELECTRIC_TORNADO is the only other entry
     * with that value.
     */
    public static final RegistryObject<EntityType<SpikeTrapEntity>> SPIKE_TRAP = ENTITY_TYPES.register("spike_trap",
            () -> EntityType.Builder.m_20704_(SpikeTrapEntity::new, MobCategory.MISC).m_20699_(1f, 0.1f).m_20702_(8).m_20712_("spike_trap"));
    /**
     * SLAMMING_WALL is a MISC trap even though its name says wall. It shares nothing with the
     * MONSTER wall entries above.
     */
    public static final RegistryObject<EntityType<SlammingWallEntity>> SLAMMING_WALL = ENTITY_TYPES.register("slamming_wall",
            () -> EntityType.Builder.m_20704_(SlammingWallEntity::new, MobCategory.MISC).m_20699_(4f, 2f).m_20702_(8).m_20712_("slamming_wall"));

    //PROJECTILES
    public static final RegistryObject<EntityType<GhostfireProjectile>> GHOSTFIRE_PROJECTILE = ENTITY_TYPES.register("ghostfire_projectile",
            () -> EntityType.Builder.m_20704_(GhostfireProjectile::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20702_(8).m_20712_("ghostfire_projectile"));
    /**
     * CORRUPTED_PROJECTILE's 0.45f pair is the only use of that value in the class.
     */
    public static final RegistryObject<EntityType<CorruptedProjectileEntity>> CORRUPTED_PROJECTILE = ENTITY_TYPES.register("corrupted_projectile",
            () -> EntityType.Builder.m_20704_(CorruptedProjectileEntity::new, MobCategory.MISC).m_20699_(0.45f, 0.45f).m_20702_(8).m_20712_("corrupted_projectile"));
    /**
     * FLYING_ENDERMITE and VOID_PINWHEEL pass the same pair, 0.5f and 0.4f.
     */
    public static final RegistryObject<EntityType<FlyingEndermite>> FLYING_ENDERMITE = ENTITY_TYPES.register("flying_endermite",
            () -> EntityType.Builder.m_20704_(FlyingEndermite::new, MobCategory.MISC).m_20699_(0.5f, 0.4f).m_20702_(8).m_20712_("flying_endermite"));
    /**
     * FLYING_CONJURED_SLIME is the MISC form of the conjured slime. It shares both floats with the
     * MONSTER and CREATURE slime entries.
     */
    public static final RegistryObject<EntityType<FlyingConjuredSlime>> FLYING_CONJURED_SLIME = ENTITY_TYPES.register("flying_conjured_slime",
            () -> EntityType.Builder.m_20704_(FlyingConjuredSlime::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(8).m_20712_("flying_conjured_slime"));
    public static final RegistryObject<EntityType<VoidPinwheel>> VOID_PINWHEEL = ENTITY_TYPES.register("void_pinwheel",
            () -> EntityType.Builder.m_20704_(VoidPinwheel::new, MobCategory.MISC).m_20699_(0.5f, 0.4f).m_20702_(8).m_20712_("void_pinwheel"));
    /**
     * VOID_POOL's 17f first float is the largest builder value in the class.
     */
    public static final RegistryObject<EntityType<VoidPoolEntity>> VOID_POOL = ENTITY_TYPES.register("void_pool",
            () -> EntityType.Builder.m_20704_(VoidPoolEntity::new, MobCategory.MISC).m_20699_(17f, 0.2f).m_20702_(8).m_20712_("void_pool"));
    public static final RegistryObject<EntityType<GravityVoidAnomaly>> GRAVITY_VOID_ANOMALY = ENTITY_TYPES.register("gravity_void_anomaly",
            () -> EntityType.Builder.m_20704_(GravityVoidAnomaly::new, MobCategory.MISC).m_20699_(3f, 3f).m_20702_(8).m_20712_("gravity_void_anomaly"));
    /**
     * VOID_CRYSTAL is a MISC entry in the projectile block that does not call m_20702_. Its class
     * comes from the other-entities package rather than the projectile one.
     */
    public static final RegistryObject<EntityType<VoidCrystalEntity>> VOID_CRYSTAL = ENTITY_TYPES.register("void_crystal",
            () -> EntityType.Builder.m_20704_(VoidCrystalEntity::new, MobCategory.MISC).m_20699_(2.7f, 2.7f).m_20712_("void_crystal"));
    /**
     * PHANTOM_ARROW and BONE_ARROW (next entry) have identical chains and differ only in class and
     * path.
     */
    public static final RegistryObject<EntityType<PhantomArrowEntity>> PHANTOM_ARROW = ENTITY_TYPES.register("phantom_arrow",
            () -> EntityType.Builder.m_20704_(PhantomArrowEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("phantom_arrow"));
    public static final RegistryObject<EntityType<BoneArrowEntity>> BONE_ARROW = ENTITY_TYPES.register("bone_arrow",
            () -> EntityType.Builder.m_20704_(BoneArrowEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("bone_arrow"));
    /**
     * The field VOID_FIRE is stored as "heart_of_ender_void_fire". The other fire types
     * (enchanted, ice bouquet, ender flame and plain fire) keep paths that match their fields.
     */
    public static final RegistryObject<EntityType<VoidFireEntity>> VOID_FIRE = ENTITY_TYPES.register("heart_of_ender_void_fire",
            () -> EntityType.Builder.m_20704_(VoidFireEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("heart_of_ender_void_fire"));
    public static final RegistryObject<EntityType<EnchantedFireEntity>> ENCHANTED_FIRE = ENTITY_TYPES.register("enchanted_fire",
            () -> EntityType.Builder.m_20704_(EnchantedFireEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("enchanted_fire"));
    public static final RegistryObject<EntityType<IceBouquetEntity>> ICE_BOUQUET = ENTITY_TYPES.register("ice_bouquet",
            () -> EntityType.Builder.m_20704_(IceBouquetEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("ice_bouquet"));
    public static final RegistryObject<EntityType<EnderFlameEntity>> ENDER_FLAME = ENTITY_TYPES.register("ender_flame",
            () -> EntityType.Builder.m_20704_(EnderFlameEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("ender_flame"));
    /**
     * REGENERATION_SOULS is a MISC type, separate from TOTEM_OF_REGENERATION, which is registered
     * as CREATURE in the summons block.
     */
    public static final RegistryObject<EntityType<RegenerationSouls>> REGENERATION_SOULS = ENTITY_TYPES.register("regeneration_souls",
            () -> EntityType.Builder.m_20704_(RegenerationSouls::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("regeneration_souls"));
    public static final RegistryObject<EntityType<ScatterBombEntity>> SCATTER_BOMB = ENTITY_TYPES.register("scatter_bomb",
            () -> EntityType.Builder.m_20704_(ScatterBombEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(8).m_20712_("scatter_bomb"));
    /**
     * The field MEGA_BOMB is registered as "scatter_bomb_mega", so its id sorts next to
     * "scatter_bomb" even though it is a different class with a 2f pair.
     */
    public static final RegistryObject<EntityType<MegaBombEntity>> MEGA_BOMB = ENTITY_TYPES.register("scatter_bomb_mega",
            () -> EntityType.Builder.m_20704_(MegaBombEntity::new, MobCategory.MISC).m_20699_(2f, 2f).m_20702_(8).m_20712_("scatter_bomb_mega"));
    public static final RegistryObject<EntityType<ThrowableIceChunk>> THROWABLE_ICE_CHUNK = ENTITY_TYPES.register("throwable_ice_chunk",
            () -> EntityType.Builder.m_20704_(ThrowableIceChunk::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("throwable_ice_chunk"));
    /**
     * The field GRAVITY_ORB holds OrbofGravityEntity under "gravity_orb". Searches for the class
     * name will not match the path.
     */
    public static final RegistryObject<EntityType<OrbofGravityEntity>> GRAVITY_ORB = ENTITY_TYPES.register("gravity_orb",
            () -> EntityType.Builder.m_20704_(OrbofGravityEntity::new, MobCategory.MISC).m_20699_(1.2f, 1.2f).m_20702_(8).m_20712_("gravity_orb"));
    /**
     * GRAVITY_MINE is unrelated here to GRAVITY_VOID_ANOMALY and GRAVITY_ORB beyond the shared
     * word.
     */
    public static final RegistryObject<EntityType<GravityMineEntity>> GRAVITY_MINE = ENTITY_TYPES.register("gravity_mine",
            () -> EntityType.Builder.m_20704_(GravityMineEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("gravity_mine"));
    public static final RegistryObject<EntityType<MushroomRocket>> MUSHROOM_ROCKET = ENTITY_TYPES.register("mushroom_rocket",
            () -> EntityType.Builder.m_20704_(MushroomRocket::new, MobCategory.MISC).m_20699_(0.8f, 0.8f).m_20702_(8).m_20712_("mushroom_rocket"));
    public static final RegistryObject<EntityType<PoisonGlob>> POISON_GLOB = ENTITY_TYPES.register("poison_glob",
            () -> EntityType.Builder.m_20704_(PoisonGlob::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("poison_glob"));
    /**
     * FIRE registers under the bare path "fire". Inside the minecraftdungeons namespace it does
     * not collide with any vanilla id.
     */
    public static final RegistryObject<EntityType<FireEntity>> FIRE = ENTITY_TYPES.register("fire",
            () -> EntityType.Builder.m_20704_(FireEntity::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("fire"));
    /**
     * EXPLOSIVE_MUSHROOM, BLAST_FUNGUS and MUSHROOM_ROCKET are three separate MISC types with
     * their own classes.
     */
    public static final RegistryObject<EntityType<ExplosiveMushroom>> EXPLOSIVE_MUSHROOM = ENTITY_TYPES.register("explosive_mushroom",
            () -> EntityType.Builder.m_20704_(ExplosiveMushroom::new, MobCategory.MISC).m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("explosive_mushroom"));
    public static final RegistryObject<EntityType<BlastFungusEntity>> BLAST_FUNGUS = ENTITY_TYPES.register("blast_fungus",
            () -> EntityType.Builder.m_20704_(BlastFungusEntity::new, MobCategory.MISC).m_20699_(0.6f, 0.6f).m_20702_(8).m_20712_("blast_fungus"));
    public static final RegistryObject<EntityType<WoodenHarpoon>> WOODEN_HARPOON = ENTITY_TYPES.register("wooden_harpoon",
            () -> EntityType.Builder.m_20704_(WoodenHarpoon::new, MobCategory.MISC).m_20699_(1f, 0.4f).m_20702_(8).m_20712_("wooden_harpoon"));
    /**
     * OBSIDIAN_BOMB passes a second float of 2f, taller than the other bomb entries.
     */
    public static final RegistryObject<EntityType<ObsidianBombEntity>> OBSIDIAN_BOMB = ENTITY_TYPES.register("obsidian_bomb",
            () -> EntityType.Builder.m_20704_(ObsidianBombEntity::new, MobCategory.MISC).m_20699_(0.9f, 2f).m_20702_(8).m_20712_("obsidian_bomb"));
    /**
     * NAMELESS_PROJECTILE_CLOUD passes 10f and 0.3f, a wide and flat pair like VOID_POOL. It is
     * the last entry in the projectile block.
     */
    public static final RegistryObject<EntityType<NamelessProjectileCloud>> NAMELESS_PROJECTILE_CLOUD = ENTITY_TYPES.register("nameless_projectile_cloud",
            () -> EntityType.Builder.m_20704_(NamelessProjectileCloud::new, MobCategory.MISC).m_20699_(10f, 0.3f).m_20702_(8).m_20712_("nameless_projectile_cloud"));

    //Summons & Spawners
    public static final RegistryObject<EntityType<KeyGolemEntity>> KEY_GOLEM = ENTITY_TYPES.register("key_golem",
            () -> EntityType.Builder.m_20704_(KeyGolemEntity::new, MobCategory.MONSTER).m_20699_(0.8f, 1.4f).m_20712_("key_golem"));
    /**
     * AMBUSH_LIGHT sits among the summons but uses MONSTER. The uppercase F suffix on its floats
     * means the same as the lowercase f used elsewhere.
     */
    public static final RegistryObject<EntityType<AmbushLightEntity>> AMBUSH_LIGHT = ENTITY_TYPES.register("ambush_light",
            () -> EntityType.Builder.m_20704_(AmbushLightEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 0.6F).m_20712_("ambush_light"));
    /**
     * ENTITY_SPAWNER and GROUP_SPAWNER are both MISC with identical chains. The spawning behaviour
     * lives in their classes, not in the registration.
     */
    public static final RegistryObject<EntityType<EntitySpawner>> ENTITY_SPAWNER = ENTITY_TYPES.register("entity_spawner",
            () -> EntityType.Builder.m_20704_(EntitySpawner::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("entity_spawner"));
    /**
     * The field GROUP_SPAWNER is stored as "entity_group_spawner". Its path shares the "entity_"
     * prefix with ENTITY_SPAWNER.
     */
    public static final RegistryObject<EntityType<GroupSpawner>> GROUP_SPAWNER = ENTITY_TYPES.register("entity_group_spawner",
            () -> EntityType.Builder.m_20704_(GroupSpawner::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("entity_group_spawner"));
    /**
     * The field AOE holds AreaOfEffectEntity under "area_of_effect".
     */
    public static final RegistryObject<EntityType<AreaOfEffectEntity>> AOE = ENTITY_TYPES.register("area_of_effect",
            () -> EntityType.Builder.m_20704_(AreaOfEffectEntity::new, MobCategory.MISC).m_20699_(1f, 1f).m_20702_(8).m_20712_("area_of_effect"));
    /**
     * TOTEM_OF_REGENERATION uses CREATURE, the vanilla grouping for passive mobs, rather than
     * MONSTER or MISC.
     */
    public static final RegistryObject<EntityType<TotemOfRegeneration>> TOTEM_OF_REGENERATION = ENTITY_TYPES.register("totem_of_regeneration",
            () -> EntityType.Builder.m_20704_(TotemOfRegeneration::new, MobCategory.CREATURE).m_20699_(0.6f, 1f).m_20712_("totem_of_regeneration"));
    /**
     * Every entry from here to the end uses CREATURE.
     */
    public static final RegistryObject<EntityType<SkeleguardEntity>> SKELEGUARD = ENTITY_TYPES.register("skeleguard",
            () -> EntityType.Builder.m_20704_(SkeleguardEntity::new, MobCategory.CREATURE).m_20699_(1f, 2f).m_20712_("skeleguard"));
    /**
     * BOUND_NECROMANCER and BOUND_STAFF (next entry) share their chain, and SKELEGUARD uses it
     * too.
     */
    public static final RegistryObject<EntityType<BoundNecromancerEntity>> BOUND_NECROMANCER = ENTITY_TYPES.register("bound_necromancer",
            () -> EntityType.Builder.m_20704_(BoundNecromancerEntity::new, MobCategory.CREATURE).m_20699_(1f, 2f).m_20712_("bound_necromancer"));
    public static final RegistryObject<EntityType<BoundStaffEntity>> BOUND_STAFF = ENTITY_TYPES.register("bound_staff",
            () -> EntityType.Builder.m_20704_(BoundStaffEntity::new, MobCategory.CREATURE).m_20699_(1f, 2f).m_20712_("bound_staff"));
    /**
     * CONJURED_SLIME_ALLY has the same builder floats as the hostile CONJURED_SLIME. Only the
     * category (CREATURE instead of MONSTER) and the class differ.
     */
    public static final RegistryObject<EntityType<ConjuredSlimeAllyEntity>> CONJURED_SLIME_ALLY = ENTITY_TYPES.register("conjured_slime_ally",
            () -> EntityType.Builder.m_20704_(ConjuredSlimeAllyEntity::new, MobCategory.CREATURE).m_20699_(0.5f, 0.5f).m_20712_("conjured_slime_ally"));
    public static final RegistryObject<EntityType<PlankGolemEntity>> PLANK_GOLEM = ENTITY_TYPES.register("plank_golem",
            () -> EntityType.Builder.m_20704_(PlankGolemEntity::new, MobCategory.CREATURE).m_20699_(1f, 1.2f).m_20712_("plank_golem"));
    /**
     * FIRST_OF_OAK's 4f pair is the largest among the CREATURE entries.
     */
    public static final RegistryObject<EntityType<FirstOfOakEntity>> FIRST_OF_OAK = ENTITY_TYPES.register("first_of_oak",
            () -> EntityType.Builder.m_20704_(FirstOfOakEntity::new, MobCategory.CREATURE).m_20699_(4f, 4f).m_20712_("first_of_oak"));

    /**
     * Attaches the deferred register to the given bus. The bus should be the one Forge posts
     * registry events on; otherwise the suppliers above are never called.
     */
    public static void register(IEventBus eventBus) {
        // Calling this method first triggers class initialization, so every entry has queued its
        // supplier before the listener is attached. No EntityType exists yet at this point. Until
        // the bus posts the entity-type registry event, the RegistryObject fields have no value.
        ENTITY_TYPES.register(eventBus);
    }
}
