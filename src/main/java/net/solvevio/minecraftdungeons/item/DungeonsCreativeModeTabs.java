/*
 * Registers two creative inventory tabs through a Forge DeferredRegister under the
 * "minecraftdungeons" namespace. Each tab is built by a supplier from three things: a supplier of
 * an ItemStack, a Component made from a key string, and a callback that passes items and blocks to
 * output. These suppliers and callbacks call get() on registry objects in DungeonsItems and
 * DungeonsBlocks, so those objects must hold values by the time they run. Nothing is registered
 * until register(IEventBus) hands the register to an event bus.
 */
package net.solvevio.minecraftdungeons.item;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsCreativeModeTabs {

	/**
	 * The one register for this class. Both tab names below become ids under its namespace, for
	 * example "dungeons_tab" becomes minecraftdungeons:dungeons_tab, so renaming one changes its
	 * saved id.
	 */
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "minecraftdungeons");
	
	/**
	 * The builder sits inside a supplier, so it runs when the register fires and not when the
	 * class loads. This keeps the get() calls inside it from running before the referenced
	 * registry objects hold values. RegistryObject.get() fails on an object that is not yet
	 * present.
	 */
	public static final RegistryObject<CreativeModeTab> DUNGEONS_TAB = CREATIVE_MODE_TABS.register("dungeons_tab", () -> CreativeModeTab.builder()
			.m_257737_(() -> new ItemStack(DungeonsItems.ORB_OF_DOMINANCE_ITEM.get()))
			.m_257941_(Component.m_237115_("creativetab.dungeons_tab"))
			.m_257501_((parameters, output) -> {
				// Each call adds one entry to output, in the order written here, so moving a line
				// moves that item within the tab. Blank lines only group the source.
				output.m_246326_(DungeonsItems.MONSTROUS_INGOT.get());
				output.m_246326_(DungeonsItems.CAULDRON_SHARD.get());
				output.m_246326_(DungeonsItems.INFERNAL_STEEL_INGOT.get());
				output.m_246326_(DungeonsItems.GLAIVE.get());
				output.m_246326_(DungeonsItems.VENOM_GLAIVE.get());
				output.m_246326_(DungeonsItems.MACE.get());
				output.m_246326_(DungeonsItems.CAULDRON_LADLE.get());
				output.m_246326_(DungeonsItems.CORRUPTED_MACE.get());
				output.m_246326_(DungeonsItems.CAULDRON_HELMET.get());
				output.m_246326_(DungeonsItems.CAULDRON_CHESTPLATE.get());
				output.m_246326_(DungeonsItems.WOODEN_STAFF.get());
				output.m_246326_(DungeonsItems.OBSIDIAN_STAFF.get());
				output.m_246326_(DungeonsItems.SCATTER_MINES.get());
				output.m_246326_(DungeonsItems.TOTEM_OF_REGENERATION.get());
				output.m_246326_(DungeonsItems.DEATH_CAP_MUSHROOM.get());
				output.m_246326_(DungeonsItems.CRACKLING_BONE.get());
				output.m_246326_(DungeonsItems.REDSTONE_MEDALLION.get());
				output.m_246326_(DungeonsItems.SOUL_JAR.get());
				output.m_246326_(DungeonsItems.BLAST_FUNGUS.get());
				output.m_246326_(DungeonsItems.SKELETON_HORSEMAN_MUSIC_DISC.get());
				output.m_246326_(DungeonsItems.CAULDRON_MUSIC_DISC.get());
				output.m_246326_(DungeonsItems.REDSTONE_MUSIC_DISC.get());
				output.m_246326_(DungeonsItems.NAMELESS_ONE_MUSIC_DISC.get());
				output.m_246326_(DungeonsItems.OBSIDIAN_MONSTROSITY_MUSIC_DISC.get());
				output.m_246326_(DungeonsItems.ARCH_ILLAGER_MUSIC_DISC.get());
				output.m_246326_(DungeonsItems.REMOTE_REDSTONE_DEVICE.get());
				// The orb is both the icon's ItemStack supplier and a listed entry. The two are
				// independent, so removing this line still leaves the icon.
				output.m_246326_(DungeonsItems.ORB_OF_DOMINANCE_ITEM.get());
				
				// Block registry objects are passed straight to output alongside items from here
				// on, so the output call accepts both kinds.
				output.m_246326_(DungeonsBlocks.SAND_LAYER.get());
				output.m_246326_(DungeonsBlocks.CRATE.get());
				
				// Each tile variant keeps the order base, slab, wall, stairs: first plain, then
				// soiled, then dirty. New variants should follow the same order to keep the runs
				// consistent.
				output.m_246326_(DungeonsBlocks.STONE_TILES.get());
				output.m_246326_(DungeonsBlocks.STONE_TILE_SLAB.get());
				output.m_246326_(DungeonsBlocks.STONE_TILE_WALL.get());
				output.m_246326_(DungeonsBlocks.STONE_TILE_STAIRS.get());
				output.m_246326_(DungeonsBlocks.SOILED_STONE_TILES.get());
				output.m_246326_(DungeonsBlocks.SOILED_STONE_TILE_SLAB.get());
				output.m_246326_(DungeonsBlocks.SOILED_STONE_TILE_WALL.get());
				output.m_246326_(DungeonsBlocks.SOILED_STONE_TILE_STAIRS.get());
				output.m_246326_(DungeonsBlocks.DIRTY_STONE_TILES.get());
				output.m_246326_(DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get());
				output.m_246326_(DungeonsBlocks.DIRTY_STONE_TILE_WALL.get());
				output.m_246326_(DungeonsBlocks.DIRTY_STONE_TILE_STAIRS.get());
				// This set lists base, slab and stairs only, with no wall.
				output.m_246326_(DungeonsBlocks.STONE_TILES_AND_DIRT.get());
				output.m_246326_(DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB.get());
				output.m_246326_(DungeonsBlocks.STONE_TILES_AND_DIRT_STAIRS.get());
				
				// Same four-part order for decorated tiles and their soiled variant.
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_TILES.get());
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get());
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_TILE_WALL.get());
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_TILE_STAIRS.get());
				output.m_246326_(DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get());
				output.m_246326_(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get());
				output.m_246326_(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_WALL.get());
				output.m_246326_(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS.get());
				
				// Decorated bricks, then mossy, each in base, slab, wall, stairs order.
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_BRICKS.get());
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get());
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_BRICK_WALL.get());
				output.m_246326_(DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS.get());
				output.m_246326_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get());
				output.m_246326_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get());
				output.m_246326_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_WALL.get());
				output.m_246326_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS.get());
				
				// The pillar has only a slab. Dirty cobblestone gets all four shapes.
				output.m_246326_(DungeonsBlocks.STONE_PILLAR.get());
				output.m_246326_(DungeonsBlocks.STONE_PILLAR_SLAB.get());
				output.m_246326_(DungeonsBlocks.DIRTY_COBBLESTONE.get());
				output.m_246326_(DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get());
				output.m_246326_(DungeonsBlocks.DIRTY_COBBLESTONE_WALL.get());
				output.m_246326_(DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS.get());
				
				output.m_246326_(DungeonsBlocks.TRUE_DIRT_PATH.get());
				output.m_246326_(DungeonsBlocks.DIRT_SLAB.get());
				
				// The three soils run from slightly grassy to very grassy.
				output.m_246326_(DungeonsBlocks.SLIGHTLY_GRASSY_SOIL.get());
				output.m_246326_(DungeonsBlocks.GRASSY_SOIL_BLOCK.get());
				output.m_246326_(DungeonsBlocks.VERY_GRASSY_SOIL.get());
				
				// Four templestone brick variants, each with base, slab, wall and stairs. Then
				// smooth with the same four, chiseled on its own, and a pillar with its slab.
				output.m_246326_(DungeonsBlocks.TEMPLESTONE_BRICKS.get());
				output.m_246326_(DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get());
				output.m_246326_(DungeonsBlocks.TEMPLESTONE_BRICK_WALL.get());
				output.m_246326_(DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS.get());
				output.m_246326_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get());
				output.m_246326_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get());
				output.m_246326_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_WALL.get());
				output.m_246326_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS.get());
				output.m_246326_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get());
				output.m_246326_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get());
				output.m_246326_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_WALL.get());
				output.m_246326_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS.get());
				output.m_246326_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get());
				output.m_246326_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get());
				output.m_246326_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_WALL.get());
				output.m_246326_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS.get());
				output.m_246326_(DungeonsBlocks.SMOOTH_TEMPLESTONE.get());
				output.m_246326_(DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get());
				output.m_246326_(DungeonsBlocks.SMOOTH_TEMPLESTONE_WALL.get());
				output.m_246326_(DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS.get());
				output.m_246326_(DungeonsBlocks.CHISELED_TEMPLESTONE.get());
				output.m_246326_(DungeonsBlocks.TEMPLESTONE_PILLAR.get());
				output.m_246326_(DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB.get());
				
				// These come from DungeonsItems under *_ITEM names rather than from
				// DungeonsBlocks, even though they sit among the blocks.
				output.m_246326_(DungeonsItems.TEMPLE_BRAZIER_ITEM.get());
				output.m_246326_(DungeonsItems.TATTERED_BANNER_ITEM.get());
				output.m_246326_(DungeonsItems.DECORATED_WALL_BANNER_ITEM.get());
				
				output.m_246326_(DungeonsItems.REINFORCED_BARREL_ITEM.get());
				output.m_246326_(DungeonsItems.BARRICADE_ITEM.get());
				
				output.m_246326_(DungeonsItems.VILLAGER_STATUE_ITEM.get());
				
				output.m_246326_(DungeonsBlocks.PULSING_OBSIDIAN.get());
				output.m_246326_(DungeonsBlocks.SHIFTING_CRYSTAL.get());
				
				output.m_246326_(DungeonsBlocks.RADIANT_CRYSTAL.get());
				output.m_246326_(DungeonsBlocks.SUN_CRYSTAL.get());
				
				// This set uses its own order: tiles, pillar, slab, wall, stairs.
				output.m_246326_(DungeonsBlocks.INDESTRUCTIBLE_TILES.get());
				output.m_246326_(DungeonsBlocks.INDESTRUCTIBLE_PILLAR.get());
				output.m_246326_(DungeonsBlocks.INDESTRUCTIBLE_SLAB.get());
				output.m_246326_(DungeonsBlocks.INDESTRUCTIBLE_WALL.get());
				output.m_246326_(DungeonsBlocks.INDESTRUCTIBLE_STAIRS.get());
				
				output.m_246326_(DungeonsBlocks.MONSTROUS_STONE.get());
				output.m_246326_(DungeonsBlocks.MONSTROUS_STONE_BRICKS.get());
				output.m_246326_(DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get());
				
				// A block entry, while its paired device was listed earlier with the items from
				// DungeonsItems.
				output.m_246326_(DungeonsBlocks.REMOTE_REDSTONE_RECEIVER.get());
				
				// Three more entries taken from DungeonsItems, placed between the block runs.
				output.m_246326_(DungeonsItems.KEY_GATE_ITEM.get());
				output.m_246326_(DungeonsItems.REDSTONE_CORE_ITEM.get());
				output.m_246326_(DungeonsItems.AMBUSH_GATE_ITEM.get());
				
				// Spawn eggs are listed in two runs split by a blank line. Output still receives
				// one continuous sequence.
				output.m_246326_(DungeonsItems.CAULDRON_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.REDSTONE_MONSTROSITY_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.NAMELESS_ONE_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.GIANT_ROYAL_GUARD_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.OBSIDIAN_MONSTROSITY_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.ARCH_ILLAGER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.HEART_OF_ENDER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.MOOSHROOM_MONSTROSITY_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.WRETCHED_WRAITH_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.JUNGLE_ABOMINATION_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.VENGEFUL_HEART_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.SKELETON_HORSEMAN_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.REDSTONE_GOLEM_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.RUNIC_PILLAR_SPAWN_EGG.get());
				
				output.m_246326_(DungeonsItems.OBSIDIAN_BOULDER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.NECROMANCER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.BOUND_NECROMANCER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.REDSTONE_CUBE_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.REDSTONE_SENTRY_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.CONJURED_SLIME_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.FROZEN_ZOMBIE_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.VANGUARD_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.ELITE_VANGUARD_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.SKELEGUARD_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.WRAITH_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.DYING_SOUL_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.MOUNTAINEER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.ROYAL_GUARD_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.ICEOLOGER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.WIND_CALLER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.GEOMANCER_SPAWN_EGG.get());
				output.m_246326_(DungeonsItems.PLANK_GOLEM_SPAWN_EGG.get());
				// The last entry of the first tab. Anything added after it appears at the end.
				output.m_246326_(DungeonsItems.FIRST_OF_OAK_SPAWN_EGG.get());
				
			}).m_257652_());
	
	/**
	 * A second tab on the same register, with the id "work_in_progress_tab". Its icon supplier
	 * uses SACRED_TABLET, which is also listed as an entry below. The field name is used as it
	 * stands.
	 */
	public static final RegistryObject<CreativeModeTab> W_I_P_TAB = CREATIVE_MODE_TABS.register("work_in_progress_tab", () -> CreativeModeTab.builder()
			.m_257737_(() -> new ItemStack(DungeonsItems.SACRED_TABLET.get()))
			.m_257941_(Component.m_237115_("creativetab.work_in_progress_tab"))
			.m_257501_((parameters, output) -> {
				
				// Entries in this tab are listed only here and not in the first tab's callback.
				output.m_246326_(DungeonsItems.REDSTONE_GEM.get());
				output.m_246326_(DungeonsItems.GOLDEN_GEMSTONE.get());
				output.m_246326_(DungeonsItems.POLISHED_EMERALD.get());
				output.m_246326_(DungeonsItems.POLISHED_DIAMOND.get());
				output.m_246326_(DungeonsItems.RELIC_OF_THE_ARCH_ILLAGER.get());
				output.m_246326_(DungeonsItems.VOID_CONSTRUCTOR.get());
				
				output.m_246326_(DungeonsItems.SACRED_MUSIC_DISC.get());
				
				output.m_246326_(DungeonsItems.PRISMATIC_REINFORCEMENT_PLATE.get());
				output.m_246326_(DungeonsItems.CHARGED_ENDER_PEARL.get());
				output.m_246326_(DungeonsItems.ENERGIZED_IRON_BAR.get());
				output.m_246326_(DungeonsItems.ELECTRIFIED_REINFORCED_ARMOR_SHARD.get());
				output.m_246326_(DungeonsItems.CORRUPTED_ARMOR_SHARDS.get());
				output.m_246326_(DungeonsItems.BROKEN_STAFF_PIECES.get());
				output.m_246326_(DungeonsItems.BLAZING_ORB.get());
				output.m_246326_(DungeonsItems.ARCH_OF_MENACE.get());
				output.m_246326_(DungeonsItems.PRISMATIC_SHELL.get());
				output.m_246326_(DungeonsItems.MONSTROUS_HAND.get());
				output.m_246326_(DungeonsItems.MONSTROUS_MUSHROOM.get());
				output.m_246326_(DungeonsItems.MONSTROUS_CORE.get());
				output.m_246326_(DungeonsItems.CONTAINED_VOID.get());
				output.m_246326_(DungeonsItems.SACRED_CORE.get());
				output.m_246326_(DungeonsItems.SACRED_TABLET.get());
				output.m_246326_(DungeonsItems.TABLET_OF_SOVEREIGNTY.get());
				// Two block objects and a spawn egg come last, mixed with the items in one
				// sequence.
				output.m_246326_(DungeonsBlocks.RESONANCE_CRYSTAL.get());
				output.m_246326_(DungeonsBlocks.WIND_BLOWER.get());
				output.m_246326_(DungeonsItems.SQUALL_GOLEM_SPAWN_EGG.get());
				
			}).m_257652_());
	
	/**
	 * Call this with the bus that carries registry events. Until it runs, neither tab supplier is
	 * ever called, and get() on DUNGEONS_TAB or W_I_P_TAB fails.
	 */
	public static void register(IEventBus eventBus) {
		CREATIVE_MODE_TABS.register(eventBus);
	}
	
}
