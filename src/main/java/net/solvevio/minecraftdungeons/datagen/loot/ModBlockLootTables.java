/*
 * Builds block loot tables for data generation by extending the game's BlockLootSubProvider.
 * m_245660_ registers a table for each mod block in one of two forms: slab blocks go through
 * m_246481_ with a lambda, and every other block goes through m_245724_. getKnownBlocks hands the
 * base class every entry of DungeonsBlocks.BLOCKS. The base class checks the tables added here
 * against that list, so a block added to the register with no line in m_245660_ makes generation
 * fail.
 */
package net.solvevio.minecraftdungeons.datagen.loot;

import java.util.Set;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds no state of its own; all tables are collected by the base class while m_245660_ runs, and
 * blocks are read from DungeonsBlocks at that time.
 */
public class ModBlockLootTables extends BlockLootSubProvider{

    /**
     * Takes no arguments, so the data provider that creates it supplies nothing per instance.
     */
    public ModBlockLootTables() {
        // Passes an empty immutable Set.of() as the first base argument, so no items are put in
        // that set, and passes the feature flag set from FeatureFlags.f_244280_.m_247355_() as the
        // second.
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    /**
     * Called by the base class during generation. Each line resolves a RegistryObject with get(),
     * so the blocks must already be registered when this runs. Single-argument m_245724_ lines
     * come first, then the m_246481_ lines for slabs.
     */
    @Override
    protected void m_245660_() {
        // Plain blocks, stairs, walls, pillars and decorative pieces all use the same one-argument
        // call. To add a new non-slab block, append a line here in the same form.
        this.m_245724_(DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get());
        this.m_245724_(DungeonsBlocks.MONSTROUS_STONE.get());
        this.m_245724_(DungeonsBlocks.MONSTROUS_STONE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.RESONANCE_CRYSTAL.get());
        this.m_245724_(DungeonsBlocks.WIND_BLOWER.get());
        this.m_245724_(DungeonsBlocks.REMOTE_REDSTONE_RECEIVER.get());
        this.m_245724_(DungeonsBlocks.PULSING_OBSIDIAN.get());
        // Stairs and walls are handled exactly like full blocks. The form of call depends only on
        // whether the block is a slab, not on where it sits in this list.
        this.m_245724_(DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.TEMPLESTONE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.SMOOTH_TEMPLESTONE.get());
        this.m_245724_(DungeonsBlocks.TEMPLESTONE_PILLAR.get());
        this.m_245724_(DungeonsBlocks.CHISELED_TEMPLESTONE.get());
        this.m_245724_(DungeonsBlocks.TEMPLE_BRAZIER.get());
        this.m_245724_(DungeonsBlocks.SAND_LAYER.get());
        this.m_245724_(DungeonsBlocks.CRATE.get());
        this.m_245724_(DungeonsBlocks.STONE_TILES.get());
        this.m_245724_(DungeonsBlocks.SOILED_STONE_TILES.get());
        this.m_245724_(DungeonsBlocks.DIRTY_STONE_TILES.get());
        this.m_245724_(DungeonsBlocks.STONE_TILES_AND_DIRT.get());
        this.m_245724_(DungeonsBlocks.DECORATED_STONE_TILES.get());
        this.m_245724_(DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get());
        this.m_245724_(DungeonsBlocks.DECORATED_STONE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.STONE_PILLAR.get());
        this.m_245724_(DungeonsBlocks.DIRTY_COBBLESTONE.get());
        this.m_245724_(DungeonsBlocks.TRUE_DIRT_PATH.get());
        this.m_245724_(DungeonsBlocks.SLIGHTLY_GRASSY_SOIL.get());
        this.m_245724_(DungeonsBlocks.GRASSY_SOIL_BLOCK.get());
        this.m_245724_(DungeonsBlocks.VERY_GRASSY_SOIL.get());
        this.m_245724_(DungeonsBlocks.TEMPLESTONE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.SMOOTH_TEMPLESTONE_WALL.get());
        this.m_245724_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.STONE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.SOILED_STONE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.DIRTY_STONE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.DECORATED_STONE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.DECORATED_STONE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.DIRTY_COBBLESTONE_WALL.get());
        this.m_245724_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.STONE_TILE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SOILED_STONE_TILE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.DIRTY_STONE_TILE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.STONE_TILES_AND_DIRT_STAIRS.get());
        this.m_245724_(DungeonsBlocks.DECORATED_STONE_TILE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS.get());
        // Banners, the statue, the barricade and the reinforced barrel also get the one-argument
        // form. None of them has a special table.
        this.m_245724_(DungeonsBlocks.TATTERED_BANNER.get());
        this.m_245724_(DungeonsBlocks.DECORATED_WALL_BANNER.get());
        this.m_245724_(DungeonsBlocks.VILLAGER_STATUE.get());
        this.m_245724_(DungeonsBlocks.BARRICADE.get());
        this.m_245724_(DungeonsBlocks.REINFORCED_BARREL.get());
        // From here, each material is listed as block, wall, stairs in groups of three. Its slab
        // is registered separately in the m_246481_ section below, so a new material needs lines
        // in both places.
        this.m_245724_(DungeonsBlocks.SANDY_PRISMARINE.get());
        this.m_245724_(DungeonsBlocks.SANDY_PRISMARINE_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDY_PRISMARINE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.VERY_SANDY_PRISMARINE.get());
        this.m_245724_(DungeonsBlocks.VERY_SANDY_PRISMARINE_WALL.get());
        this.m_245724_(DungeonsBlocks.VERY_SANDY_PRISMARINE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SANDY_DARK_PRISMARINE.get());
        this.m_245724_(DungeonsBlocks.SANDY_DARK_PRISMARINE_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDY_DARK_PRISMARINE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE.get());
        this.m_245724_(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_WALL.get());
        this.m_245724_(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SANDY_PRISMARINE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.SANDY_PRISMARINE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDY_PRISMARINE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.CUT_PRISMARINE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.CUT_PRISMARINE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.CUT_PRISMARINE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.CHISELED_PRISMARINE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.CHISELED_PRISMARINE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.CHISELED_PRISMARINE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SMOOTH_PRISMARINE.get());
        this.m_245724_(DungeonsBlocks.SMOOTH_PRISMARINE_WALL.get());
        this.m_245724_(DungeonsBlocks.SMOOTH_PRISMARINE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_STAIRS.get());
        // The granite groups follow the same block, wall, stairs pattern. Their slabs appear from
        // the GRANITE_BRICK_SLAB line onward.
        this.m_245724_(DungeonsBlocks.GRANITE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.GRANITE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.GRANITE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.GRANITE_TILES.get());
        this.m_245724_(DungeonsBlocks.GRANITE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.GRANITE_TILE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.CHISELED_GRANITE.get());
        this.m_245724_(DungeonsBlocks.CHISELED_GRANITE_WALL.get());
        this.m_245724_(DungeonsBlocks.CHISELED_GRANITE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILES.get());
        this.m_245724_(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_STAIRS.get());
        this.m_245724_(DungeonsBlocks.CRACKED_GRANITE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.CRACKED_GRANITE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.CRACKED_GRANITE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SANDY_GRANITE_BRICKS.get());
        this.m_245724_(DungeonsBlocks.SANDY_GRANITE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDY_GRANITE_BRICK_STAIRS.get());
        this.m_245724_(DungeonsBlocks.SANDY_GRANITE_TILES.get());
        this.m_245724_(DungeonsBlocks.SANDY_GRANITE_TILE_WALL.get());
        this.m_245724_(DungeonsBlocks.SANDY_GRANITE_TILE_STAIRS.get());
        // The pillar has its slab registered at PRISMARINE_AND_GRANITE_PILLAR_SLAB below. The two
        // walls after it have no stairs or slab lines in this file.
        this.m_245724_(DungeonsBlocks.PRISMARINE_AND_GRANITE_PILLAR.get());
        this.m_245724_(DungeonsBlocks.PRISMARINE_BRICK_WALL.get());
        this.m_245724_(DungeonsBlocks.DARK_PRISMARINE_WALL.get());
        // Each slab is passed twice: as the first argument and again inside the lambda given to
        // m_246481_. The lambda ignores its parameter g and calls get() on the same
        // RegistryObject. So the table matches the slab only because both sides name the same
        // constant. If a copied line changes only one side, it builds one slab's table from
        // another block.
        this.m_246481_(DungeonsBlocks.SANDY_PRISMARINE_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDY_PRISMARINE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.VERY_SANDY_PRISMARINE_SLAB.get(), g -> m_247233_(DungeonsBlocks.VERY_SANDY_PRISMARINE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SANDY_DARK_PRISMARINE_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDY_DARK_PRISMARINE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_SLAB.get(), g -> m_247233_(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SANDY_PRISMARINE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDY_PRISMARINE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.CUT_PRISMARINE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.CUT_PRISMARINE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.CHISELED_PRISMARINE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.CHISELED_PRISMARINE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SMOOTH_PRISMARINE_SLAB.get(), g -> m_247233_(DungeonsBlocks.SMOOTH_PRISMARINE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_SLAB.get()));
        // The granite slabs follow the same two-sided pattern. Each lambda re-fetches its own
        // constant instead of using g.
        this.m_246481_(DungeonsBlocks.GRANITE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.GRANITE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.GRANITE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.GRANITE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.CHISELED_GRANITE_SLAB.get(), g -> m_247233_(DungeonsBlocks.CHISELED_GRANITE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.CRACKED_GRANITE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.CRACKED_GRANITE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SANDY_GRANITE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDY_GRANITE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SANDY_GRANITE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDY_GRANITE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.PRISMARINE_AND_GRANITE_PILLAR_SLAB.get(), g -> m_247233_(DungeonsBlocks.PRISMARINE_AND_GRANITE_PILLAR_SLAB.get()));
        // The templestone slabs pair with the templestone stairs and walls in the one-argument
        // section above. SANDED and SANDY are separate blocks, each needing its own line.
        this.m_246481_(DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get(), g -> m_247233_(DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB.get(), g -> m_247233_(DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB.get()));
        this.m_246481_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get()));
        // Stone tile and decorated stone slabs match the stairs and walls registered above for the
        // same materials.
        this.m_246481_(DungeonsBlocks.STONE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.STONE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SOILED_STONE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.SOILED_STONE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get(), g -> m_247233_(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get()));
        this.m_246481_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get(), g -> m_247233_(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get()));
        // DIRT_SLAB has no matching full block, wall or stairs line in this method. It is listed
        // only here.
        this.m_246481_(DungeonsBlocks.DIRT_SLAB.get(), g -> m_247233_(DungeonsBlocks.DIRT_SLAB.get()));
        this.m_246481_(DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get(), g -> m_247233_(DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get()));
        this.m_246481_(DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB.get(), g -> m_247233_(DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB.get()));
        // This is the last slab line. A slab registered in DungeonsBlocks but missing from this
        // section will not get its table from m_246481_, and the base class check against
        // getKnownBlocks will catch it.
        this.m_246481_(DungeonsBlocks.STONE_PILLAR_SLAB.get(), g -> m_247233_(DungeonsBlocks.STONE_PILLAR_SLAB.get()));
    }

    /**
     * Supplies the set of blocks the base class expects a table for. It returns every entry in the
     * DungeonsBlocks.BLOCKS register, not a filtered list, so every registered block needs a line
     * in m_245660_.
     */
    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The expression before ::iterator is evaluated once per call, building one stream. The
        // returned Iterable therefore hands out that single stream's iterator, and a stream can be
        // consumed only once; callers wanting a second pass should call getKnownBlocks again. map
        // is lazy, so each RegistryObject::get runs as iteration reaches it, not when this method
        // returns.
        return DungeonsBlocks.BLOCKS.getEntries().stream().map(RegistryObject::get)::iterator;
    }
    
}
