/*
 * Builds the mod's block tag data by subclassing Forge's BlockTagsProvider and overriding m_6577_,
 * where blocks fetched from DungeonsBlocks with .get() are put into vanilla BlockTags keys and one
 * Forge Tags key. Each section opens a tag with m_206424_ and then passes either single blocks
 * through m_255245_ or a batch through m_255179_. The sections share no state of their own, but
 * their lists are kept in step. The long f_144282_ list is exactly the union of the blocks under
 * f_144285_, NEEDS_NETHERITE_TOOL, f_144284_ and f_144286_. Each wall, slab and stair in the
 * f_144286_ list also reappears under f_13032_, f_13031_ or f_13030_. Adding a block to one side
 * of such a pair without the other breaks the match.
 */
package net.solvevio.minecraftdungeons.datagen;

import java.util.concurrent.CompletableFuture;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Only the constructor and the tag hook are defined here; turning the registered entries into tag
 * files is left to BlockTagsProvider.
 */
public class ModBlockTagGenerator extends BlockTagsProvider
{
	public ModBlockTagGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
		super(output, lookupProvider, "minecraftdungeons", existingFileHelper);
	}
	
	/**
	 * Base class hook that fills the tags; it only registers entries and returns nothing. Every
	 * DungeonsBlocks .get() call is evaluated when this method runs, so those blocks must be
	 * obtainable at that point.
	 */
	@Override protected void m_6577_(HolderLookup.Provider provider) {
		// MONSTROUS_INGOT_BLOCK is the only block under f_144285_, and it is repeated in the
		// f_144282_ list further down.
		m_206424_(BlockTags.f_144285_).m_255245_(DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get());
		// RESONANCE_CRYSTAL goes into Forge's NEEDS_NETHERITE_TOOL tag rather than a vanilla
		// BlockTags key; like the other single entries above the long lists, it also appears under
		// f_144282_.
		m_206424_(Tags.Blocks.NEEDS_NETHERITE_TOOL).m_255245_(DungeonsBlocks.RESONANCE_CRYSTAL.get());
		
		// Three blocks, passed one m_255245_ call at a time in a chain, all three repeated under
		// f_144282_. None of them is in the f_144286_ list, so each block in these first four
		// sections sits in exactly one of them.
		m_206424_(BlockTags.f_144284_)
			.m_255245_(DungeonsBlocks.WIND_BLOWER.get())
			.m_255245_(DungeonsBlocks.PULSING_OBSIDIAN.get())
			.m_255245_(DungeonsBlocks.REMOTE_REDSTONE_RECEIVER.get());
		
		// 63 blocks: the monstrous stone pieces plus the templestone, stone tile, decorated brick,
		// pillar and dirty cobblestone families with their stairs, slabs and walls. Each wall,
		// slab and stair here is repeated in the matching list below. STONE_TILES_AND_DIRT has
		// stairs and a slab but no wall, both here and in the wall list.
		m_206424_(BlockTags.f_144286_).m_255179_(
			DungeonsBlocks.MONSTROUS_STONE_BRICKS.get(),
			DungeonsBlocks.MONSTROUS_STONE.get(),
			
			DungeonsBlocks.SMOOTH_TEMPLESTONE.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_WALL.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS.get(),
			
			DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.CHISELED_TEMPLESTONE.get(),
			DungeonsBlocks.TEMPLESTONE_PILLAR.get(),
			DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.TEMPLE_BRAZIER.get(),
			DungeonsBlocks.TEMPLESTONE_BRICKS.get(),
			
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get(),
			DungeonsBlocks.TEMPLESTONE_BRICK_WALL.get(),
			
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_WALL.get(),
			
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB.get(),
			
			DungeonsBlocks.DIRTY_STONE_TILES.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_WALL.get(),
			
			DungeonsBlocks.SOILED_STONE_TILES.get(),
			DungeonsBlocks.SOILED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.SOILED_STONE_TILE_WALL.get(),
			DungeonsBlocks.SOILED_STONE_TILE_SLAB.get(),
			
			DungeonsBlocks.STONE_TILES.get(),
			DungeonsBlocks.STONE_TILE_STAIRS.get(),
			DungeonsBlocks.STONE_TILE_SLAB.get(),
			DungeonsBlocks.STONE_TILE_WALL.get(),
			
			DungeonsBlocks.STONE_TILES_AND_DIRT.get(),
			DungeonsBlocks.STONE_TILES_AND_DIRT_STAIRS.get(),
			DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB.get(),
			
			DungeonsBlocks.DECORATED_STONE_TILES.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_WALL.get(),
			
			DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_WALL.get(),
			
			DungeonsBlocks.DECORATED_STONE_BRICKS.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_WALL.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_WALL.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.STONE_PILLAR.get(),
			DungeonsBlocks.STONE_PILLAR_SLAB.get(),
			
			DungeonsBlocks.DIRTY_COBBLESTONE.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_WALL.get()
		);
		
		// The same 63 blocks as the f_144286_ list, plus the five given singly above it
		// (MONSTROUS_INGOT_BLOCK, RESONANCE_CRYSTAL, WIND_BLOWER, REMOTE_REDSTONE_RECEIVER,
		// PULSING_OBSIDIAN), for 68 in all. This list equals the union of the four preceding
		// sections. A block added to any of those four but left out here, or the reverse, breaks
		// that match.
		m_206424_(BlockTags.f_144282_).m_255179_(
			DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get(),
			DungeonsBlocks.MONSTROUS_STONE.get(),
			DungeonsBlocks.MONSTROUS_STONE_BRICKS.get(),
			
			DungeonsBlocks.RESONANCE_CRYSTAL.get(),
			
			DungeonsBlocks.WIND_BLOWER.get(),
			DungeonsBlocks.REMOTE_REDSTONE_RECEIVER.get(),
			DungeonsBlocks.PULSING_OBSIDIAN.get(),
			
			DungeonsBlocks.SMOOTH_TEMPLESTONE.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_WALL.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS.get(),
			
			DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.CHISELED_TEMPLESTONE.get(),
			DungeonsBlocks.TEMPLESTONE_PILLAR.get(),
			DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.TEMPLE_BRAZIER.get(),
			DungeonsBlocks.TEMPLESTONE_BRICKS.get(),
			
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get(),
			DungeonsBlocks.TEMPLESTONE_BRICK_WALL.get(),
			
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_WALL.get(),
			
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB.get(),
			
			DungeonsBlocks.DIRTY_STONE_TILES.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_WALL.get(),
			
			DungeonsBlocks.SOILED_STONE_TILES.get(),
			DungeonsBlocks.SOILED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.SOILED_STONE_TILE_WALL.get(),
			DungeonsBlocks.SOILED_STONE_TILE_SLAB.get(),
			
			DungeonsBlocks.STONE_TILES.get(),
			DungeonsBlocks.STONE_TILE_STAIRS.get(),
			DungeonsBlocks.STONE_TILE_SLAB.get(),
			DungeonsBlocks.STONE_TILE_WALL.get(),
			
			DungeonsBlocks.STONE_TILES_AND_DIRT.get(),
			DungeonsBlocks.STONE_TILES_AND_DIRT_STAIRS.get(),
			DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB.get(),
			
			DungeonsBlocks.DECORATED_STONE_TILES.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_WALL.get(),
			
			DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_WALL.get(),
			
			DungeonsBlocks.DECORATED_STONE_BRICKS.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_WALL.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_WALL.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get(),
			
			DungeonsBlocks.STONE_PILLAR.get(),
			DungeonsBlocks.STONE_PILLAR_SLAB.get(),
			
			DungeonsBlocks.DIRTY_COBBLESTONE.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_WALL.get()
		);
		
		// Opens f_144280_ without passing any block, so no block of this mod is put into it here.
		m_206424_(BlockTags.f_144280_);
		
		// Six soil-type blocks, none of which is in the f_144282_ list. DIRT_SLAB is also listed
		// under f_13031_, which shows that one block can sit in several tags.
		m_206424_(BlockTags.f_144283_).m_255179_(
			DungeonsBlocks.SAND_LAYER.get(),
			DungeonsBlocks.DIRT_SLAB.get(),
			
			DungeonsBlocks.GRASSY_SOIL_BLOCK.get(),
			DungeonsBlocks.SLIGHTLY_GRASSY_SOIL.get(),
			DungeonsBlocks.VERY_GRASSY_SOIL.get(),
			DungeonsBlocks.TRUE_DIRT_PATH.get()
		);
		
		// Like f_144280_ above, f_144281_ is opened with no blocks passed, so this method adds
		// nothing to it.
		m_206424_(BlockTags.f_144281_);
		
		// 32 walls: INDESTRUCTIBLE_WALL, the 13 walls from the f_144286_ list, nine sandy, cut,
		// chiseled or smooth prismarine walls, seven granite walls, and PRISMARINE_BRICK_WALL and
		// DARK_PRISMARINE_WALL at the end. The INDESTRUCTIBLE, prismarine and granite pieces here
		// and in the slab and stair lists appear in neither of the two long lists above.
		m_206424_(BlockTags.f_13032_).m_255179_(
			DungeonsBlocks.INDESTRUCTIBLE_WALL.get(),
			DungeonsBlocks.TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_WALL.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_WALL.get(),
			DungeonsBlocks.STONE_TILE_WALL.get(),
			DungeonsBlocks.SOILED_STONE_TILE_WALL.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_WALL.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_WALL.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_WALL.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_WALL.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_WALL.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_WALL.get(),
			
			DungeonsBlocks.SANDY_PRISMARINE_WALL.get(),
			DungeonsBlocks.VERY_SANDY_PRISMARINE_WALL.get(),
			DungeonsBlocks.SANDY_DARK_PRISMARINE_WALL.get(),
			DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_WALL.get(),
			DungeonsBlocks.SANDY_PRISMARINE_BRICK_WALL.get(),
			DungeonsBlocks.CUT_PRISMARINE_BRICK_WALL.get(),
			DungeonsBlocks.CHISELED_PRISMARINE_BRICK_WALL.get(),
			DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_WALL.get(),
			DungeonsBlocks.SMOOTH_PRISMARINE_WALL.get(),
			
			DungeonsBlocks.GRANITE_BRICK_WALL.get(),
			DungeonsBlocks.GRANITE_TILE_WALL.get(),
			DungeonsBlocks.CHISELED_GRANITE_WALL.get(),
			DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_WALL.get(),
			DungeonsBlocks.CRACKED_GRANITE_BRICK_WALL.get(),
			DungeonsBlocks.SANDY_GRANITE_BRICK_WALL.get(),
			DungeonsBlocks.SANDY_GRANITE_TILE_WALL.get(),
			
			DungeonsBlocks.PRISMARINE_BRICK_WALL.get(),
			DungeonsBlocks.DARK_PRISMARINE_WALL.get()
		);
		
		// 34 slabs: INDESTRUCTIBLE_SLAB, DIRT_SLAB, the 16 slabs from the f_144286_ list, then
		// nine prismarine and seven granite slabs. These last sixteen share their base names with
		// the first sixteen prismarine and granite walls.
		m_206424_(BlockTags.f_13031_).m_255179_(
			DungeonsBlocks.INDESTRUCTIBLE_SLAB.get(),
			DungeonsBlocks.DIRT_SLAB.get(),
			
			DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB.get(),
			DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get(),
			DungeonsBlocks.STONE_TILE_SLAB.get(),
			DungeonsBlocks.SOILED_STONE_TILE_SLAB.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get(),
			DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get(),
			DungeonsBlocks.STONE_PILLAR_SLAB.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get(),
			
			DungeonsBlocks.SANDY_PRISMARINE_SLAB.get(),
			DungeonsBlocks.VERY_SANDY_PRISMARINE_SLAB.get(),
			DungeonsBlocks.SANDY_DARK_PRISMARINE_SLAB.get(),
			DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_SLAB.get(),
			DungeonsBlocks.SANDY_PRISMARINE_BRICK_SLAB.get(),
			DungeonsBlocks.CUT_PRISMARINE_BRICK_SLAB.get(),
			DungeonsBlocks.CHISELED_PRISMARINE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_SLAB.get(),
			DungeonsBlocks.SMOOTH_PRISMARINE_SLAB.get(),
			
			DungeonsBlocks.GRANITE_BRICK_SLAB.get(),
			DungeonsBlocks.GRANITE_TILE_SLAB.get(),
			DungeonsBlocks.CHISELED_GRANITE_SLAB.get(),
			DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_SLAB.get(),
			DungeonsBlocks.CRACKED_GRANITE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDY_GRANITE_BRICK_SLAB.get(),
			DungeonsBlocks.SANDY_GRANITE_TILE_SLAB.get()
		);
		
		// 31 stairs: INDESTRUCTIBLE_STAIRS, the 14 stairs from the f_144286_ list, then nine
		// prismarine and seven granite stairs matching the slab list entry for entry.
		m_206424_(BlockTags.f_13030_).m_255179_(
			DungeonsBlocks.INDESTRUCTIBLE_STAIRS.get(),
			DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS.get(),
			DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS.get(),
			DungeonsBlocks.STONE_TILE_STAIRS.get(),
			DungeonsBlocks.SOILED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.DIRTY_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS.get(),
			DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS.get(),
			DungeonsBlocks.DECORATED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS.get(),
			DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS.get(),
			DungeonsBlocks.STONE_TILES_AND_DIRT_STAIRS.get(),
			
			DungeonsBlocks.SANDY_PRISMARINE_STAIRS.get(),
			DungeonsBlocks.VERY_SANDY_PRISMARINE_STAIRS.get(),
			DungeonsBlocks.SANDY_DARK_PRISMARINE_STAIRS.get(),
			DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_STAIRS.get(),
			DungeonsBlocks.SANDY_PRISMARINE_BRICK_STAIRS.get(),
			DungeonsBlocks.CUT_PRISMARINE_BRICK_STAIRS.get(),
			DungeonsBlocks.CHISELED_PRISMARINE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_STAIRS.get(),
			DungeonsBlocks.SMOOTH_PRISMARINE_STAIRS.get(),
			
			DungeonsBlocks.GRANITE_BRICK_STAIRS.get(),
			DungeonsBlocks.GRANITE_TILE_STAIRS.get(),
			DungeonsBlocks.CHISELED_GRANITE_STAIRS.get(),
			DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_STAIRS.get(),
			DungeonsBlocks.CRACKED_GRANITE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDY_GRANITE_BRICK_STAIRS.get(),
			DungeonsBlocks.SANDY_GRANITE_TILE_STAIRS.get()
		);
		
		// ORB_OF_DOMINANCE is the only block placed under f_13046_, and it appears in no other tag
		// in this method.
		m_206424_(BlockTags.f_13046_).m_255245_(DungeonsBlocks.ORB_OF_DOMINANCE.get());
	}
}
