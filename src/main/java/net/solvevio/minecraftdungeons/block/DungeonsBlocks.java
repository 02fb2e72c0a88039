/*
 * Declares the blocks of the minecraftdungeons namespace as static RegistryObject fields held in
 * one DeferredRegister. Most of them also get a matching BlockItem queued in DungeonsItems.ITEMS.
 * Java runs the field initializers top to bottom when the class loads, and each one only stores a
 * supplier. Nothing is constructed until Forge fires the block registry event, which needs
 * register(IEventBus) to have attached BLOCKS to the bus. Entries made through registerBlock get
 * an item under the same id, while those passed straight to BLOCKS.register get none here; stairs
 * read their base block lazily through the same RegistryObjects.
 */
package net.solvevio.minecraftdungeons.block;

import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.block.custom.AmbushGateControllerBlock;
import net.solvevio.minecraftdungeons.block.custom.AmbushGatePartBlock;
import net.solvevio.minecraftdungeons.block.custom.Barricade;
import net.solvevio.minecraftdungeons.block.custom.DecoratedWallBanner;
import net.solvevio.minecraftdungeons.block.custom.DescriptionBlock;
import net.solvevio.minecraftdungeons.block.custom.EndFireBlock;
import net.solvevio.minecraftdungeons.block.custom.KeyGateControllerBlock;
import net.solvevio.minecraftdungeons.block.custom.KeyGatePartBlock;
import net.solvevio.minecraftdungeons.block.custom.OrbOfDominance;
import net.solvevio.minecraftdungeons.block.custom.RedstoneCoreBlock;
import net.solvevio.minecraftdungeons.block.custom.ReinforcedBarrel;
import net.solvevio.minecraftdungeons.block.custom.RemoteRedstoneReceiver;
import net.solvevio.minecraftdungeons.block.custom.ResonanceCrystal;
import net.solvevio.minecraftdungeons.block.custom.SandLayerBlock;
import net.solvevio.minecraftdungeons.block.custom.TatteredBanner;
import net.solvevio.minecraftdungeons.block.custom.TempleBrazier;
import net.solvevio.minecraftdungeons.block.custom.TrueDirtPathBlock;
import net.solvevio.minecraftdungeons.block.custom.VillagerStatue;
import net.solvevio.minecraftdungeons.block.custom.WindBlower;
import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state that is set once while the class initializes; the shown code never
 * creates an instance.
 */
public class DungeonsBlocks {
    /**
     * Must stay the first static field, because static initializers run in textual order and any
     * entry above it would call register on a null BLOCKS and fail class loading. Every id below
     * lives under this namespace string, so "crate" becomes minecraftdungeons:crate.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "minecraftdungeons");

    /**
     * Each templestone family gets its properties from Blocks.f_50069_ through m_60926_, then sets
     * SoundType.f_154677_ with m_60918_. The only call beyond the base is the sound, so giving one
     * family different settings means extending its own chains here.
     */
    public static final RegistryObject<Block> CRACKED_TEMPLESTONE_BRICKS = registerBlock("cracked_templestone_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> CRACKED_TEMPLESTONE_BRICK_SLAB = registerBlock("cracked_templestone_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> CRACKED_TEMPLESTONE_BRICK_WALL = registerBlock("cracked_templestone_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    /**
     * StairBlock receives a supplier, not a state. The inner lambda calls
     * CRACKED_TEMPLESTONE_BRICKS.get() only when the stair asks for its base, after registration
     * has filled the RegistryObject. Calling get() while these fields are still being initialized
     * would throw because the object is not yet present. The base field must also stay declared
     * above the stair, because a simple-name forward reference inside the lambda does not compile.
     */
    public static final RegistryObject<Block> CRACKED_TEMPLESTONE_BRICK_STAIRS = registerBlock("cracked_templestone_brick_stairs",
            () -> new StairBlock(() -> CRACKED_TEMPLESTONE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));

    /**
     * Same four-piece pattern as the cracked set: a full block, then slab, wall and stairs sharing
     * one properties chain. Only the full block serves as the stairs' base state, so renaming or
     * removing it breaks the matching stairs line.
     */
    public static final RegistryObject<Block> SANDED_TEMPLESTONE_BRICKS = registerBlock("sanded_templestone_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SANDED_TEMPLESTONE_BRICK_SLAB = registerBlock("sanded_templestone_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SANDED_TEMPLESTONE_BRICK_WALL = registerBlock("sanded_templestone_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SANDED_TEMPLESTONE_BRICK_STAIRS = registerBlock("sanded_templestone_brick_stairs",
            () -> new StairBlock(() -> SANDED_TEMPLESTONE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));

    /**
     * Third templestone variant built from the same chain. Nothing here derives slabs, walls or
     * stairs from a full block automatically, so a new variant needs its own four entries written
     * out.
     */
    public static final RegistryObject<Block> SANDY_TEMPLESTONE_BRICKS = registerBlock("sandy_templestone_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SANDY_TEMPLESTONE_BRICK_SLAB = registerBlock("sandy_templestone_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SANDY_TEMPLESTONE_BRICK_WALL = registerBlock("sandy_templestone_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SANDY_TEMPLESTONE_BRICK_STAIRS = registerBlock("sandy_templestone_brick_stairs",
            () -> new StairBlock(() -> SANDY_TEMPLESTONE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));

    /**
     * The plain templestone set declares its stairs before its slab and wall. Order among siblings
     * is free, since each supplier only runs in the deferred event; the one fixed rule is that the
     * bricks come before the stairs that reference them.
     */
    public static final RegistryObject<Block> TEMPLESTONE_BRICKS = registerBlock("templestone_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> TEMPLESTONE_BRICK_STAIRS = registerBlock("templestone_brick_stairs",
            () -> new StairBlock(() -> TEMPLESTONE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> TEMPLESTONE_BRICK_SLAB = registerBlock("templestone_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> TEMPLESTONE_BRICK_WALL = registerBlock("templestone_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));

    /**
     * A standalone full block with no slab, wall or stairs entries, using the same templestone
     * chain.
     */
    public static final RegistryObject<Block> CHISELED_TEMPLESTONE = registerBlock("chiseled_templestone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    /**
     * RotatedPillarBlock carries an axis, so the pillar can be placed along any of the three axes.
     * The pillar slab below is an ordinary SlabBlock and does not carry that axis.
     */
    public static final RegistryObject<Block> TEMPLESTONE_PILLAR = registerBlock("templestone_pillar",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> TEMPLESTONE_PILLAR_SLAB = registerBlock("templestone_pillar_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));

    /**
     * In the smooth set the slab comes before the stairs, which works only because
     * SMOOTH_TEMPLESTONE still sits above SMOOTH_TEMPLESTONE_STAIRS.
     */
    public static final RegistryObject<Block> SMOOTH_TEMPLESTONE = registerBlock("smooth_templestone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SMOOTH_TEMPLESTONE_SLAB = registerBlock("smooth_templestone_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SMOOTH_TEMPLESTONE_STAIRS = registerBlock("smooth_templestone_stairs",
            () -> new StairBlock(() -> SMOOTH_TEMPLESTONE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Block> SMOOTH_TEMPLESTONE_WALL = registerBlock("smooth_templestone_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));

    /**
     * The crate is also a RotatedPillarBlock, so it orients by placement axis like the pillars. It
     * takes SoundType.f_56736_, the sound shared with the barricade, reinforced barrel and both
     * banners, instead of a stone-family sound.
     */
    public static final RegistryObject<Block> CRATE = registerBlock("crate",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56736_)));

    /**
     * From here through the dirty cobblestone set, every entry pairs the Blocks.f_50069_ base with
     * SoundType.f_56742_ in place of the templestone sound. The families are otherwise built
     * exactly like the templestone ones, including stairs that point back at their own full block.
     */
    public static final RegistryObject<Block> STONE_TILES = registerBlock("stone_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> STONE_TILE_SLAB = registerBlock("stone_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> STONE_TILE_WALL = registerBlock("stone_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    /**
     * The stairs' base is STONE_TILES, declared three fields above, so the lazy lookup resolves to
     * the plain tiles rather than to any soiled or dirty variant.
     */
    public static final RegistryObject<Block> STONE_TILE_STAIRS = registerBlock("stone_tile_stairs",
            () -> new StairBlock(() -> STONE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> SOILED_STONE_TILES = registerBlock("soiled_stone_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> SOILED_STONE_TILE_SLAB = registerBlock("soiled_stone_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> SOILED_STONE_TILE_WALL = registerBlock("soiled_stone_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> SOILED_STONE_TILE_STAIRS = registerBlock("soiled_stone_tile_stairs",
            () -> new StairBlock(() -> SOILED_STONE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> DIRTY_STONE_TILES = registerBlock("dirty_stone_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DIRTY_STONE_TILE_SLAB = registerBlock("dirty_stone_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DIRTY_STONE_TILE_WALL = registerBlock("dirty_stone_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DIRTY_STONE_TILE_STAIRS = registerBlock("dirty_stone_tile_stairs",
            () -> new StairBlock(() -> DIRTY_STONE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> STONE_TILES_AND_DIRT = registerBlock("stone_tiles_and_dirt",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> STONE_TILES_AND_DIRT_SLAB = registerBlock("stone_tiles_and_dirt_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> STONE_TILES_AND_DIRT_STAIRS = registerBlock("stone_tiles_and_dirt_stairs",
            () -> new StairBlock(() -> STONE_TILES_AND_DIRT.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> DECORATED_STONE_TILES = registerBlock("decorated_stone_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DECORATED_STONE_TILE_SLAB = registerBlock("decorated_stone_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DECORATED_STONE_TILE_WALL = registerBlock("decorated_stone_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DECORATED_STONE_TILE_STAIRS = registerBlock("decorated_stone_tile_stairs",
            () -> new StairBlock(() -> DECORATED_STONE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> SOILED_DECORATED_STONE_TILES = registerBlock("soiled_decorated_stone_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> SOILED_DECORATED_STONE_TILE_SLAB = registerBlock("soiled_decorated_stone_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> SOILED_DECORATED_STONE_TILE_WALL = registerBlock("soiled_decorated_stone_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> SOILED_DECORATED_STONE_TILE_STAIRS = registerBlock("soiled_decorated_stone_tile_stairs",
            () -> new StairBlock(() -> SOILED_DECORATED_STONE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> DECORATED_STONE_BRICKS = registerBlock("decorated_stone_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DECORATED_STONE_BRICK_SLAB = registerBlock("decorated_stone_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DECORATED_STONE_BRICK_WALL = registerBlock("decorated_stone_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DECORATED_STONE_BRICK_STAIRS = registerBlock("decorated_stone_brick_stairs",
            () -> new StairBlock(() -> DECORATED_STONE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> MOSSY_DECORATED_STONE_BRICKS = registerBlock("mossy_decorated_stone_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> MOSSY_DECORATED_STONE_BRICK_SLAB = registerBlock("mossy_decorated_stone_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> MOSSY_DECORATED_STONE_BRICK_WALL = registerBlock("mossy_decorated_stone_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> MOSSY_DECORATED_STONE_BRICK_STAIRS = registerBlock("mossy_decorated_stone_brick_stairs",
            () -> new StairBlock(() -> MOSSY_DECORATED_STONE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    /**
     * As with the templestone pillar, only the full stone pillar has an axis; its slab is a plain
     * SlabBlock.
     */
    public static final RegistryObject<Block> STONE_PILLAR = registerBlock("stone_pillar",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> STONE_PILLAR_SLAB = registerBlock("stone_pillar_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> DIRTY_COBBLESTONE = registerBlock("dirty_cobblestone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DIRTY_COBBLESTONE_SLAB = registerBlock("dirty_cobblestone_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DIRTY_COBBLESTONE_WALL = registerBlock("dirty_cobblestone_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> DIRTY_COBBLESTONE_STAIRS = registerBlock("dirty_cobblestone_stairs",
            () -> new StairBlock(() -> DIRTY_COBBLESTONE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)));

    /**
     * The soil blocks start from m_284310_() instead of an existing block, so every setting comes
     * from the chain written here: MapColor.f_283824_, the no-argument m_60977_(), 0.6F passed to
     * m_60978_, and a sound. The three soils are identical except that very_grassy_soil uses
     * SoundType.f_56740_ instead of SoundType.f_56739_.
     */
    public static final RegistryObject<Block> SLIGHTLY_GRASSY_SOIL = registerBlock("slightly_grassy_soil",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283824_).m_60977_().m_60978_(0.6F).m_60918_(SoundType.f_56739_)));
    public static final RegistryObject<Block> GRASSY_SOIL_BLOCK = registerBlock("grassy_soil_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283824_).m_60977_().m_60978_(0.6F).m_60918_(SoundType.f_56739_)));
    public static final RegistryObject<Block> VERY_GRASSY_SOIL = registerBlock("very_grassy_soil",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283824_).m_60977_().m_60978_(0.6F).m_60918_(SoundType.f_56740_)));
    /**
     * The Java field is TRUE_DIRT_PATH but the registry id is "dirt_path". Models, loot tables,
     * language keys and the generated item all go by minecraftdungeons:dirt_path, so renaming the
     * field changes no game data, while renaming the string does.
     */
    public static final RegistryObject<Block> TRUE_DIRT_PATH = registerBlock("dirt_path",
            () -> new TrueDirtPathBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50493_).m_60918_(SoundType.f_56739_)));
    /**
     * The slab shares the path's Blocks.f_50493_ base and SoundType.f_56739_, not the soil chain
     * above.
     */
    public static final RegistryObject<Block> DIRT_SLAB = registerBlock("dirt_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50493_).m_60918_(SoundType.f_56739_)));

    public static final RegistryObject<Block> MONSTROUS_STONE = registerBlock("monstrous_stone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154677_)));
    /**
     * Differs from monstrous_stone only by its base, Blocks.f_50222_ instead of Blocks.f_50069_;
     * both keep the templestone sound.
     */
    public static final RegistryObject<Block> MONSTROUS_STONE_BRICKS = registerBlock("monstrous_stone_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50222_).m_60918_(SoundType.f_154677_)));

    /**
     * Uses Blocks.f_50075_ as base with SoundType.f_56725_, the same base the resonance crystal,
     * wind blower and receiver use.
     */
    public static final RegistryObject<Block> MONSTROUS_INGOT_BLOCK = registerBlock("monstrous_ingot_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60918_(SoundType.f_56725_)));

    /**
     * m_60953_ receives a per-state function: for a state s it yields 12 when
     * s.m_61143_(ResonanceCrystal.POWERED) is true and 0 otherwise. The value therefore follows
     * the POWERED property, and ResonanceCrystal must include that property in its states, since
     * looking up a property a state lacks throws at run time. This entry also passes 2.0F to
     * m_60978_ and calls m_60955_.
     */
    public static final RegistryObject<Block> RESONANCE_CRYSTAL = registerBlock("resonance_crystal",
            () -> new ResonanceCrystal(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60918_(SoundType.f_56744_)
                    .m_60978_(2.0F).m_60955_().m_60953_(s -> s.m_61143_(ResonanceCrystal.POWERED) ? 12 : 0)));

    /**
     * The wind blower and the receiver below share the Blocks.f_50075_ base, 3.0F for m_60978_ and
     * m_60955_, and differ only in sound. Unlike the crystal, neither passes a per-state function.
     */
    public static final RegistryObject<Block> WIND_BLOWER = registerBlock("wind_blower",
            () -> new WindBlower(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60918_(SoundType.f_56730_)
                    .m_60978_(3.0F).m_60955_()));

    public static final RegistryObject<Block> REMOTE_REDSTONE_RECEIVER = registerBlock("remote_redstone_receiver",
            () -> new RemoteRedstoneReceiver(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60918_(SoundType.f_56742_)
                    .m_60978_(3.0F).m_60955_()));

    /**
     * From here the custom blocks go straight to BLOCKS.register and skip registerBlock. No
     * BlockItem is queued in this class for orb_of_dominance or for the twelve other direct
     * registrations. If one of them needs an item, it must be registered elsewhere under a name
     * not already taken in DungeonsItems.ITEMS.
     */
    public static final RegistryObject<Block> ORB_OF_DOMINANCE = BLOCKS.register("orb_of_dominance",
            () -> new OrbOfDominance(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_154654_)
                    .m_60955_().m_222994_()));

    public static final RegistryObject<Block> BARRICADE = BLOCKS.register("barricade",
            () -> new Barricade(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    public static final RegistryObject<Block> VILLAGER_STATUE = BLOCKS.register("villager_statue",
            () -> new VillagerStatue(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)
                    .m_60955_()));

    /**
     * The only entry derived from Blocks.f_50015_; it keeps the wooden-style SoundType.f_56736_
     * shared with the crate.
     */
    public static final RegistryObject<Block> REINFORCED_BARREL = BLOCKS.register("reinforced_barrel",
            () -> new ReinforcedBarrel(BlockBehaviour.Properties.m_60926_(Blocks.f_50015_).m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    /**
     * Both banner blocks derive from Blocks.f_271348_ with the same sound and m_60955_. Being
     * direct registrations, neither gets an item here.
     */
    public static final RegistryObject<Block> TATTERED_BANNER = BLOCKS.register("tattered_banner",
            () -> new TatteredBanner(BlockBehaviour.Properties.m_60926_(Blocks.f_271348_).m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    public static final RegistryObject<Block> DECORATED_WALL_BANNER = BLOCKS.register("decorated_wall_banner",
            () -> new DecoratedWallBanner(BlockBehaviour.Properties.m_60926_(Blocks.f_271348_).m_60918_(SoundType.f_56736_)
                    .m_60955_()));

    /**
     * Shares SoundType.f_56743_ with the redstone core further down; both are direct registrations
     * without items.
     */
    public static final RegistryObject<Block> TEMPLE_BRAZIER = BLOCKS.register("temple_brazier",
            () -> new TempleBrazier(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56743_)
                    .m_60955_()));

    /**
     * The key gate and ambush gate each come as a part block and a controller block under separate
     * ids. All four entries share one property chain, including m_222994_, so how parts relate to
     * their controller is defined in their own classes, not by any setting here.
     */
    public static final RegistryObject<Block> KEY_GATE_PART = BLOCKS.register("key_gate_part",
            () -> new KeyGatePartBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)
                    .m_60955_().m_222994_()));

    public static final RegistryObject<Block> KEY_GATE = BLOCKS.register("key_gate",
            () -> new KeyGateControllerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)
                    .m_60955_().m_222994_()));

    public static final RegistryObject<Block> AMBUSH_GATE_PART = BLOCKS.register("ambush_gate_part",
            () -> new AmbushGatePartBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)
                    .m_60955_().m_222994_()));

    public static final RegistryObject<Block> AMBUSH_GATE = BLOCKS.register("ambush_gate",
            () -> new AmbushGateControllerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56742_)
                    .m_60955_().m_222994_()));

    public static final RegistryObject<Block> REDSTONE_CORE = BLOCKS.register("redstone_core",
            () -> new RedstoneCoreBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56743_)
                    .m_60955_().m_222994_()));

    /**
     * The three crystal blocks differ only by id. Each is a plain Block from Blocks.f_152490_ with
     * SoundType.f_154655_, the pair -1.0F and 3600000.0F passed to m_60913_, and m_222994_. The
     * same pair reappears on all five indestructible entries further down.
     */
    public static final RegistryObject<Block> SHIFTING_CRYSTAL = registerBlock("shifting_crystal",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152490_).m_60918_(SoundType.f_154655_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    public static final RegistryObject<Block> RADIANT_CRYSTAL = registerBlock("radiant_crystal",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152490_).m_60918_(SoundType.f_154655_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    public static final RegistryObject<Block> SUN_CRYSTAL = registerBlock("sun_crystal",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152490_).m_60918_(SoundType.f_154655_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    /**
     * Shares the crystals' base but passes 1.0F instead of -1.0F as the first m_60913_ value and
     * omits m_222994_. The two strings are handed to DescriptionBlock as translation keys under
     * block.minecraftdungeons.pulsing_obsidian, so they must match keys defined in the language
     * files.
     */
    public static final RegistryObject<Block> PULSING_OBSIDIAN = registerBlock("pulsing_obsidian",
            () -> new DescriptionBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152490_).m_60918_(SoundType.f_56727_)
                    .m_60913_(1.0F, 3600000.0F), "block.minecraftdungeons.pulsing_obsidian.desc1", "block.minecraftdungeons.pulsing_obsidian.desc2"));

    /**
     * The indestructible family derives from Blocks.f_50752_ with SoundType.f_154663_. Each piece
     * repeats the m_60913_ pair and m_222994_ in its own chain, so dropping them from one piece
     * would make it differ from its siblings.
     */
    public static final RegistryObject<Block> INDESTRUCTIBLE_TILES = registerBlock("indestructible_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_).m_60918_(SoundType.f_154663_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    /**
     * Only the pillar carries an axis; tiles, slab and wall do not.
     */
    public static final RegistryObject<Block> INDESTRUCTIBLE_PILLAR = registerBlock("indestructible_pillar",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_).m_60918_(SoundType.f_154663_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    /**
     * The stairs take their base state from INDESTRUCTIBLE_TILES, not from the pillar.
     */
    public static final RegistryObject<Block> INDESTRUCTIBLE_STAIRS = registerBlock("indestructible_stairs",
            () -> new StairBlock(() -> INDESTRUCTIBLE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50752_).m_60918_(SoundType.f_154663_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    public static final RegistryObject<Block> INDESTRUCTIBLE_SLAB = registerBlock("indestructible_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_).m_60918_(SoundType.f_154663_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    public static final RegistryObject<Block> INDESTRUCTIBLE_WALL = registerBlock("indestructible_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_).m_60918_(SoundType.f_154663_)
                    .m_60913_(-1.0F, 3600000.0F).m_222994_()));

    /**
     * Direct registration, so no item is made for it. The trailing 10.0F is a constructor argument
     * whose use lies in EndFireBlock. It is the only entry derived from Blocks.f_50083_ and, like
     * the prismarine and granite families, sets no sound in its chain.
     */
    public static final RegistryObject<Block> END_FIRE = BLOCKS.register("end_fire",
            () -> new EndFireBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50083_).m_222994_(), 10.0F));

    /**
     * Combines SoundType.f_56746_, m_60955_, m_280170_ and 0.1F for m_60978_ on the
     * Blocks.f_50069_ base. It goes through registerBlock, so an item named sand_layer is queued
     * with it.
     */
    public static final RegistryObject<Block> SAND_LAYER = registerBlock("sand_layer",
            () -> new SandLayerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60918_(SoundType.f_56746_)
                    .m_60955_().m_280170_().m_60978_(0.1F)));

    /**
     * From here to the last entry, each block takes a base through m_60926_ and has no further
     * calls in its chain. Any sound or other setting must therefore come through that base; the
     * prismarine sets use Blocks.f_50377_ and the granite sets Blocks.f_50122_.
     */
    public static final RegistryObject<Block> PRISMARINE_BRICK_WALL = registerBlock("prismarine_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    /**
     * The only entry built on Blocks.f_50379_.
     */
    public static final RegistryObject<Block> DARK_PRISMARINE_WALL = registerBlock("dark_prismarine_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50379_)));

    /**
     * Each prismarine family below runs block, slab, wall, stairs, and each stairs lambda names
     * its own family's full block as base. Copying a family block means updating that reference as
     * well, or the new stairs would render and behave as the old base.
     */
    public static final RegistryObject<Block> SANDY_PRISMARINE = registerBlock("sandy_prismarine",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_PRISMARINE_SLAB = registerBlock("sandy_prismarine_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_PRISMARINE_WALL = registerBlock("sandy_prismarine_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_PRISMARINE_STAIRS = registerBlock("sandy_prismarine_stairs",
            () -> new StairBlock(() -> SANDY_PRISMARINE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> VERY_SANDY_PRISMARINE = registerBlock("very_sandy_prismarine",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> VERY_SANDY_PRISMARINE_SLAB = registerBlock("very_sandy_prismarine_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> VERY_SANDY_PRISMARINE_WALL = registerBlock("very_sandy_prismarine_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> VERY_SANDY_PRISMARINE_STAIRS = registerBlock("very_sandy_prismarine_stairs",
            () -> new StairBlock(() -> VERY_SANDY_PRISMARINE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> SANDY_PRISMARINE_BRICKS = registerBlock("sandy_prismarine_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_PRISMARINE_BRICK_SLAB = registerBlock("sandy_prismarine_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_PRISMARINE_BRICK_WALL = registerBlock("sandy_prismarine_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_PRISMARINE_BRICK_STAIRS = registerBlock("sandy_prismarine_brick_stairs",
            () -> new StairBlock(() -> SANDY_PRISMARINE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> SMOOTH_PRISMARINE = registerBlock("smooth_prismarine",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SMOOTH_PRISMARINE_SLAB = registerBlock("smooth_prismarine_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SMOOTH_PRISMARINE_WALL = registerBlock("smooth_prismarine_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SMOOTH_PRISMARINE_STAIRS = registerBlock("smooth_prismarine_stairs",
            () -> new StairBlock(() -> SMOOTH_PRISMARINE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> SANDY_DARK_PRISMARINE = registerBlock("sandy_dark_prismarine",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_DARK_PRISMARINE_SLAB = registerBlock("sandy_dark_prismarine_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_DARK_PRISMARINE_WALL = registerBlock("sandy_dark_prismarine_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_DARK_PRISMARINE_STAIRS = registerBlock("sandy_dark_prismarine_stairs",
            () -> new StairBlock(() -> SANDY_DARK_PRISMARINE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> VERY_SANDY_DARK_PRISMARINE = registerBlock("very_sandy_dark_prismarine",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> VERY_SANDY_DARK_PRISMARINE_SLAB = registerBlock("very_sandy_dark_prismarine_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> VERY_SANDY_DARK_PRISMARINE_WALL = registerBlock("very_sandy_dark_prismarine_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> VERY_SANDY_DARK_PRISMARINE_STAIRS = registerBlock("very_sandy_dark_prismarine_stairs",
            () -> new StairBlock(() -> VERY_SANDY_DARK_PRISMARINE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> CUT_PRISMARINE_BRICKS = registerBlock("cut_prismarine_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> CUT_PRISMARINE_BRICK_SLAB = registerBlock("cut_prismarine_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> CUT_PRISMARINE_BRICK_WALL = registerBlock("cut_prismarine_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> CUT_PRISMARINE_BRICK_STAIRS = registerBlock("cut_prismarine_brick_stairs",
            () -> new StairBlock(() -> CUT_PRISMARINE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> CHISELED_PRISMARINE_BRICKS = registerBlock("chiseled_prismarine_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> CHISELED_PRISMARINE_BRICK_SLAB = registerBlock("chiseled_prismarine_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> CHISELED_PRISMARINE_BRICK_WALL = registerBlock("chiseled_prismarine_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> CHISELED_PRISMARINE_BRICK_STAIRS = registerBlock("chiseled_prismarine_brick_stairs",
            () -> new StairBlock(() -> CHISELED_PRISMARINE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    public static final RegistryObject<Block> SANDY_CHISELED_PRISMARINE_BRICKS = registerBlock("sandy_chiseled_prismarine_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_CHISELED_PRISMARINE_BRICK_SLAB = registerBlock("sandy_chiseled_prismarine_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_CHISELED_PRISMARINE_BRICK_WALL = registerBlock("sandy_chiseled_prismarine_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> SANDY_CHISELED_PRISMARINE_BRICK_STAIRS = registerBlock("sandy_chiseled_prismarine_brick_stairs",
            () -> new StairBlock(() -> SANDY_CHISELED_PRISMARINE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    /**
     * The pillar is a RotatedPillarBlock; its slab, as with the other pillar slabs, is a plain
     * SlabBlock built on the same base.
     */
    public static final RegistryObject<Block> PRISMARINE_AND_GRANITE_PILLAR = registerBlock("prismarine_and_granite_pillar",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));
    public static final RegistryObject<Block> PRISMARINE_AND_GRANITE_PILLAR_SLAB = registerBlock("prismarine_and_granite_pillar_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50377_)));

    /**
     * All granite families share Blocks.f_50122_ with no added calls, in the same four-piece order
     * as the prismarine sets.
     */
    public static final RegistryObject<Block> GRANITE_BRICKS = registerBlock("granite_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> GRANITE_BRICK_SLAB = registerBlock("granite_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> GRANITE_BRICK_WALL = registerBlock("granite_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> GRANITE_BRICK_STAIRS = registerBlock("granite_brick_stairs",
            () -> new StairBlock(() -> GRANITE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));

    public static final RegistryObject<Block> SANDY_GRANITE_BRICKS = registerBlock("sandy_granite_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> SANDY_GRANITE_BRICK_SLAB = registerBlock("sandy_granite_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> SANDY_GRANITE_BRICK_WALL = registerBlock("sandy_granite_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> SANDY_GRANITE_BRICK_STAIRS = registerBlock("sandy_granite_brick_stairs",
            () -> new StairBlock(() -> SANDY_GRANITE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));

    public static final RegistryObject<Block> CRACKED_GRANITE_BRICKS = registerBlock("cracked_granite_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> CRACKED_GRANITE_BRICK_SLAB = registerBlock("cracked_granite_brick_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> CRACKED_GRANITE_BRICK_WALL = registerBlock("cracked_granite_brick_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> CRACKED_GRANITE_BRICK_STAIRS = registerBlock("cracked_granite_brick_stairs",
            () -> new StairBlock(() -> CRACKED_GRANITE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));

    public static final RegistryObject<Block> GRANITE_TILES = registerBlock("granite_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> GRANITE_TILE_SLAB = registerBlock("granite_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> GRANITE_TILE_WALL = registerBlock("granite_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> GRANITE_TILE_STAIRS = registerBlock("granite_tile_stairs",
            () -> new StairBlock(() -> GRANITE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));

    public static final RegistryObject<Block> SANDY_GRANITE_TILES = registerBlock("sandy_granite_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> SANDY_GRANITE_TILE_SLAB = registerBlock("sandy_granite_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> SANDY_GRANITE_TILE_WALL = registerBlock("sandy_granite_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> SANDY_GRANITE_TILE_STAIRS = registerBlock("sandy_granite_tile_stairs",
            () -> new StairBlock(() -> SANDY_GRANITE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));

    public static final RegistryObject<Block> ALGAE_COVERED_GRANITE_TILES = registerBlock("algae_covered_granite_tiles",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> ALGAE_COVERED_GRANITE_TILE_SLAB = registerBlock("algae_covered_granite_tile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> ALGAE_COVERED_GRANITE_TILE_WALL = registerBlock("algae_covered_granite_tile_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> ALGAE_COVERED_GRANITE_TILE_STAIRS = registerBlock("algae_covered_granite_tile_stairs",
            () -> new StairBlock(() -> ALGAE_COVERED_GRANITE_TILES.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));

    public static final RegistryObject<Block> CHISELED_GRANITE = registerBlock("chiseled_granite",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> CHISELED_GRANITE_SLAB = registerBlock("chiseled_granite_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> CHISELED_GRANITE_WALL = registerBlock("chiseled_granite_wall",
            () -> new WallBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));
    public static final RegistryObject<Block> CHISELED_GRANITE_STAIRS = registerBlock("chiseled_granite_stairs",
            () -> new StairBlock(() -> CHISELED_GRANITE.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50122_)));

    /**
     * Registers the block under name, queues a BlockItem with the same id in DungeonsItems.ITEMS,
     * and returns the block's RegistryObject for the field to hold. Both calls run during class
     * initialization, and Java initializes DungeonsItems on its first use here if it has not been
     * already. Reusing a name in either register makes DeferredRegister throw at once, which fails
     * loading of this class.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        // The block is queued first so its RegistryObject exists for the item supplier to capture.
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    /**
     * The item supplier captures the RegistryObject, not the block, and calls block.get() only
     * when the item registry fires. Forge registers blocks before items, so the block is present
     * by then. Every item gets a fresh default Item.Properties, so none of them is customized per
     * block.
     */
    private static <T extends Block> void registerBlockItem(String name, RegistryObject<T> block) {
        DungeonsItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Calling this static method first initializes the class, so every field's supplier is already
     * queued before BLOCKS is attached. Only BLOCKS is attached here. The items queued by
     * registerBlockItem reach the game only if DungeonsItems.ITEMS is attached to the bus as well.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
