/*
 * Registers the mod's block entity types under the "minecraftdungeons" namespace through one Forge
 * DeferredRegister. Each static field registers one type by id, with a supplier that pairs a block
 * entity constructor reference with exactly one block from DungeonsBlocks and finishes with
 * m_58966_(null). The suppliers do not run when the class loads. Forge calls them when the block
 * entity type registry is filled, so DungeonsBlocks ...get() can be called inside them. register
 * must be called with the mod event bus before that happens, or the RegistryObject fields here are
 * never filled.
 */
package net.solvevio.minecraftdungeons.block;

import net.solvevio.minecraftdungeons.block.entity.AmbushGateControllerBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.AmbushGatePartBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.BarricadeEntity;
import net.solvevio.minecraftdungeons.block.entity.DecoratedWallBannerEntity;
import net.solvevio.minecraftdungeons.block.entity.KeyGateControllerBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.KeyGatePartBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.OrbOfDominanceEntity;
import net.solvevio.minecraftdungeons.block.entity.RedstoneCoreBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.ReinforcedBarrelEntity;
import net.solvevio.minecraftdungeons.block.entity.RemoteRedstoneReceiverBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.ResonanceCrystalBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.TatteredBannerEntity;
import net.solvevio.minecraftdungeons.block.entity.TempleBrazierEntity;
import net.solvevio.minecraftdungeons.block.entity.VillagerStatueEntity;
import net.solvevio.minecraftdungeons.block.entity.WindBlowerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsBlockEntities {
    /**
     * Every field below registers into this single register, so each id string passed to register
     * must be unique within it. The final registry name is the namespace plus the id, for example
     * minecraftdungeons:resonance_crystal.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "minecraftdungeons");

    /**
     * The generic type of each field must match the constructor reference in its supplier, here
     * ResonanceCrystalBlockEntity::new. Each type is bound to exactly one block, so a block entity
     * of this type belongs only on DungeonsBlocks.RESONANCE_CRYSTAL.
     */
    public static final RegistryObject<BlockEntityType<ResonanceCrystalBlockEntity>> RESONANCE_CRYSTAL_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("resonance_crystal", () -> BlockEntityType.Builder.m_155273_(ResonanceCrystalBlockEntity::new,
                    DungeonsBlocks.RESONANCE_CRYSTAL.get()).m_58966_(null));

    /**
     * The pattern repeats for each type: an id, a constructor reference, and the matching
     * DungeonsBlocks entry read lazily through get() inside the supplier.
     */
    public static final RegistryObject<BlockEntityType<WindBlowerBlockEntity>> WIND_BLOWER_BE =
            BLOCK_ENTITIES.register("wind_blower", () -> BlockEntityType.Builder.m_155273_(WindBlowerBlockEntity::new,
                    DungeonsBlocks.WIND_BLOWER.get()).m_58966_(null));

    /**
     * Changing an id string renames the registered type, so it no longer matches the name used
     * before.
     */
    public static final RegistryObject<BlockEntityType<RemoteRedstoneReceiverBlockEntity>> REMOTE_REDSTONE_RECEIVER_BE =
            BLOCK_ENTITIES.register("remote_redstone_receiver", () -> BlockEntityType.Builder.m_155273_(RemoteRedstoneReceiverBlockEntity::new,
                    DungeonsBlocks.REMOTE_REDSTONE_RECEIVER.get()).m_58966_(null));

    /**
     * Bound only to ORB_OF_DOMINANCE. A block needs its own registration here before its entity
     * can use this type.
     */
    public static final RegistryObject<BlockEntityType<OrbOfDominanceEntity>> ORB_OF_DOMINANCE_BE =
            BLOCK_ENTITIES.register("orb_of_dominance", () -> BlockEntityType.Builder.m_155273_(OrbOfDominanceEntity::new,
                    DungeonsBlocks.ORB_OF_DOMINANCE.get()).m_58966_(null));

    /**
     * The same registration, with the register call split across two lines.
     */
    public static final RegistryObject<BlockEntityType<BarricadeEntity>> BARRICADE_BE = BLOCK_ENTITIES.register
            ("barricade", () -> BlockEntityType.Builder.m_155273_(BarricadeEntity::new,
                    DungeonsBlocks.BARRICADE.get()).m_58966_(null));

    /**
     * Bound only to VILLAGER_STATUE.
     */
    public static final RegistryObject<BlockEntityType<VillagerStatueEntity>> VILLAGER_STATUE_BE = BLOCK_ENTITIES.register
            ("villager_statue", () -> BlockEntityType.Builder.m_155273_(VillagerStatueEntity::new,
                    DungeonsBlocks.VILLAGER_STATUE.get()).m_58966_(null));

    /**
     * Bound only to REINFORCED_BARREL.
     */
    public static final RegistryObject<BlockEntityType<ReinforcedBarrelEntity>> REINFORCED_BARREL_BE = BLOCK_ENTITIES.register
            ("reinforced_barrel", () -> BlockEntityType.Builder.m_155273_(ReinforcedBarrelEntity::new,
                    DungeonsBlocks.REINFORCED_BARREL.get()).m_58966_(null));

    /**
     * Bound only to TATTERED_BANNER.
     */
    public static final RegistryObject<BlockEntityType<TatteredBannerEntity>> TATTERED_BANNER_BE = BLOCK_ENTITIES.register
            ("tattered_banner", () -> BlockEntityType.Builder.m_155273_(TatteredBannerEntity::new,
                    DungeonsBlocks.TATTERED_BANNER.get()).m_58966_(null));

    /**
     * Bound only to DECORATED_WALL_BANNER, the block whose m_142194_ creates
     * DecoratedWallBannerEntity.
     */
    public static final RegistryObject<BlockEntityType<DecoratedWallBannerEntity>> DECORATED_WALL_BANNER_BE = BLOCK_ENTITIES.register
            ("decorated_wall_banner", () -> BlockEntityType.Builder.m_155273_(DecoratedWallBannerEntity::new,
                    DungeonsBlocks.DECORATED_WALL_BANNER.get()).m_58966_(null));

    /**
     * Bound only to TEMPLE_BRAZIER.
     */
    public static final RegistryObject<BlockEntityType<TempleBrazierEntity>> TEMPLE_BRAZIER_BE = BLOCK_ENTITIES.register
            ("temple_brazier", () -> BlockEntityType.Builder.m_155273_(TempleBrazierEntity::new,
                    DungeonsBlocks.TEMPLE_BRAZIER.get()).m_58966_(null));

    // Gate Parts
    public static final RegistryObject<BlockEntityType<KeyGatePartBlockEntity>> KEY_GATE_PART =
            DungeonsBlockEntities.BLOCK_ENTITIES.register("key_gate_part", () -> BlockEntityType.Builder.m_155273_(KeyGatePartBlockEntity::new,
                    DungeonsBlocks.KEY_GATE_PART.get()).m_58966_(null));

    // Main Controller
    public static final RegistryObject<BlockEntityType<KeyGateControllerBlockEntity>> KEY_GATE =
            DungeonsBlockEntities.BLOCK_ENTITIES.register("key_gate", () -> BlockEntityType.Builder.m_155273_(KeyGateControllerBlockEntity::new,
                    DungeonsBlocks.KEY_GATE.get()).m_58966_(null));

    /**
     * This is the type for the upper segments of the ambush gate. AmbushGatePartBlock creates
     * AmbushGatePartBlockEntity, which matches the AMBUSH_GATE_PART block bound here.
     */
    public static final RegistryObject<BlockEntityType<AmbushGatePartBlockEntity>> AMBUSH_GATE_PART =
            DungeonsBlockEntities.BLOCK_ENTITIES.register("ambush_gate_part", () -> BlockEntityType.Builder.m_155273_(AmbushGatePartBlockEntity::new,
                    DungeonsBlocks.AMBUSH_GATE_PART.get()).m_58966_(null));


    /**
     * AmbushGateControllerBlock compares the requested type against this field in its ticker
     * lookup, so the controller ticks only for entities of this exact type.
     */
    public static final RegistryObject<BlockEntityType<AmbushGateControllerBlockEntity>> AMBUSH_GATE =
            DungeonsBlockEntities.BLOCK_ENTITIES.register("ambush_gate", () -> BlockEntityType.Builder.m_155273_(AmbushGateControllerBlockEntity::new,
                    DungeonsBlocks.AMBUSH_GATE.get()).m_58966_(null));

    /**
     * Bound only to REDSTONE_CORE.
     */
    public static final RegistryObject<BlockEntityType<RedstoneCoreBlockEntity>> REDSTONE_CORE_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("redstone_core", () -> BlockEntityType.Builder.m_155273_(RedstoneCoreBlockEntity::new,
                    DungeonsBlocks.REDSTONE_CORE.get()).m_58966_(null));

    /**
     * Attaches the register to the given bus; Forge then calls every supplier above during
     * registration. It should be called once.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
