/*
 * Generates block-state and model JSON for the mod's blocks during data generation. Forge calls
 * registerStatesAndModels once, and every statement in it hands a registered block to a builder
 * from BlockStateProvider or to a helper below. Full cubes get one model and a matching item
 * model. Slabs, stairs, walls and pillars get a model for each shape and a variant for each block
 * state. Some builders look up models written by earlier calls in the same run, so the order of
 * calls matters; the comments at those calls give the detail.
 */
package net.solvevio.minecraftdungeons.datagen;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraftforge.client.model.generators.BlockModelBuilder;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ConfiguredModel;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockStateProvider extends BlockStateProvider {
    /**
     * The string passed to super becomes the namespace for every modLoc call and for the generated
     * files; changing it moves all output and all texture lookups to a different namespace.
     */
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "minecraftdungeons", exFileHelper);
    }

    /**
     * The calls run in source order, and that order is significant. Each slabBlock call below
     * looks up, as its double-slab model, a model that an earlier blockWithItem call in this
     * method must already have generated.
     */
    @Override
    protected void registerStatesAndModels() {

        // Blocks
        //region Blocks

        // Templestone
        blockWithItem(DungeonsBlocks.TEMPLESTONE_BRICKS);
        blockWithItem(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS);
        blockWithItem(DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS);
        blockWithItem(DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS);
        blockWithItem(DungeonsBlocks.SMOOTH_TEMPLESTONE);
        blockWithItem(DungeonsBlocks.CHISELED_TEMPLESTONE);

        // Monstrous Metal
        blockWithItem(DungeonsBlocks.MONSTROUS_INGOT_BLOCK);

        // Monstrous Stone
        blockWithItem(DungeonsBlocks.MONSTROUS_STONE);
        blockWithItem(DungeonsBlocks.MONSTROUS_STONE_BRICKS);

        // Crystals
        blockWithItem(DungeonsBlocks.WIND_BLOWER);
        // Each crystal is a plain cube, like every blockWithItem call here. Its six faces share a
        // single texture found at block/ followed by its registry name, so a crystal with distinct
        // faces would need a different builder.
        blockWithItem(DungeonsBlocks.RESONANCE_CRYSTAL);
        blockWithItem(DungeonsBlocks.SHIFTING_CRYSTAL);
        blockWithItem(DungeonsBlocks.RADIANT_CRYSTAL);
        blockWithItem(DungeonsBlocks.SUN_CRYSTAL);

        // Other blocks
        blockWithItem(DungeonsBlocks.INDESTRUCTIBLE_TILES);
        blockWithItem(DungeonsBlocks.REMOTE_REDSTONE_RECEIVER);
        blockWithItem(DungeonsBlocks.PULSING_OBSIDIAN);

        // Stone Tiles
        blockWithItem(DungeonsBlocks.STONE_TILES);
        blockWithItem(DungeonsBlocks.SOILED_STONE_TILES);
        blockWithItem(DungeonsBlocks.DIRTY_STONE_TILES);
        blockWithItem(DungeonsBlocks.STONE_TILES_AND_DIRT);
        blockWithItem(DungeonsBlocks.DECORATED_STONE_TILES);
        blockWithItem(DungeonsBlocks.SOILED_DECORATED_STONE_TILES);
        blockWithItem(DungeonsBlocks.DECORATED_STONE_BRICKS);
        blockWithItem(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS);
        blockWithItem(DungeonsBlocks.DIRTY_COBBLESTONE);

        // Prismarine
        blockWithItem(DungeonsBlocks.SANDY_PRISMARINE);
        blockWithItem(DungeonsBlocks.VERY_SANDY_PRISMARINE);
        blockWithItem(DungeonsBlocks.SANDY_DARK_PRISMARINE);
        blockWithItem(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE);
        blockWithItem(DungeonsBlocks.SANDY_PRISMARINE_BRICKS);
        blockWithItem(DungeonsBlocks.CUT_PRISMARINE_BRICKS);
        blockWithItem(DungeonsBlocks.CHISELED_PRISMARINE_BRICKS);
        blockWithItem(DungeonsBlocks.SMOOTH_PRISMARINE);
        blockWithItem(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICKS);

        // Granite
        blockWithItem(DungeonsBlocks.GRANITE_BRICKS);
        blockWithItem(DungeonsBlocks.GRANITE_TILES);
        blockWithItem(DungeonsBlocks.CHISELED_GRANITE);
        blockWithItem(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILES);
        blockWithItem(DungeonsBlocks.CRACKED_GRANITE_BRICKS);
        blockWithItem(DungeonsBlocks.SANDY_GRANITE_BRICKS);
        blockWithItem(DungeonsBlocks.SANDY_GRANITE_TILES);

        //endregion

        // Slabs
        //region Slabs

        pillarSlabBlock(DungeonsBlocks.PRISMARINE_AND_GRANITE_PILLAR_SLAB, DungeonsBlocks.PRISMARINE_AND_GRANITE_PILLAR);

        // Forge's slabBlock(block, doubleslab, texture) uses its second argument as the model
        // location for the DOUBLE state and its third as the side, bottom and top texture. Passing
        // blockTexture of the full block for both works only because blockWithItem has already
        // generated a cube model at that same path. Generation stops if that model is not known to
        // exist. A ClassCastException here means the registered block is not a SlabBlock.
        slabBlock((SlabBlock) DungeonsBlocks.SANDY_PRISMARINE_SLAB.get(), blockTexture(DungeonsBlocks.SANDY_PRISMARINE.get()), blockTexture(DungeonsBlocks.SANDY_PRISMARINE.get()));
        slabBlock((SlabBlock) DungeonsBlocks.VERY_SANDY_PRISMARINE_SLAB.get(), blockTexture(DungeonsBlocks.VERY_SANDY_PRISMARINE.get()), blockTexture(DungeonsBlocks.VERY_SANDY_PRISMARINE.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SANDY_DARK_PRISMARINE_SLAB.get(), blockTexture(DungeonsBlocks.SANDY_DARK_PRISMARINE.get()), blockTexture(DungeonsBlocks.SANDY_DARK_PRISMARINE.get()));
        slabBlock((SlabBlock) DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_SLAB.get(), blockTexture(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE.get()), blockTexture(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SANDY_PRISMARINE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.SANDY_PRISMARINE_BRICKS.get()), blockTexture(DungeonsBlocks.SANDY_PRISMARINE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.CUT_PRISMARINE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.CUT_PRISMARINE_BRICKS.get()), blockTexture(DungeonsBlocks.CUT_PRISMARINE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.CHISELED_PRISMARINE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.CHISELED_PRISMARINE_BRICKS.get()), blockTexture(DungeonsBlocks.CHISELED_PRISMARINE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SMOOTH_PRISMARINE_SLAB.get(), blockTexture(DungeonsBlocks.SMOOTH_PRISMARINE.get()), blockTexture(DungeonsBlocks.SMOOTH_PRISMARINE.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICKS.get()), blockTexture(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICKS.get()));

        // The granite slabs follow the same rule. Each full granite block above must be registered
        // through blockWithItem before its slab, so that its cube model can serve as the double
        // slab.
        slabBlock((SlabBlock) DungeonsBlocks.GRANITE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.GRANITE_BRICKS.get()), blockTexture(DungeonsBlocks.GRANITE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.GRANITE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.GRANITE_TILES.get()), blockTexture(DungeonsBlocks.GRANITE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.CHISELED_GRANITE_SLAB.get(), blockTexture(DungeonsBlocks.CHISELED_GRANITE.get()), blockTexture(DungeonsBlocks.CHISELED_GRANITE.get()));
        slabBlock((SlabBlock) DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILES.get()), blockTexture(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.CRACKED_GRANITE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.CRACKED_GRANITE_BRICKS.get()), blockTexture(DungeonsBlocks.CRACKED_GRANITE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SANDY_GRANITE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.SANDY_GRANITE_BRICKS.get()), blockTexture(DungeonsBlocks.SANDY_GRANITE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SANDY_GRANITE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.SANDY_GRANITE_TILES.get()), blockTexture(DungeonsBlocks.SANDY_GRANITE_TILES.get()));

        //endregion

        // Stairs
        //region Stairs

        stairsBlock((StairBlock) DungeonsBlocks.SANDY_PRISMARINE_STAIRS.get(), blockTexture(DungeonsBlocks.SANDY_PRISMARINE.get()));
        // Each stairsBlock call builds straight, inner and outer stair models that use the one
        // texture on every face. It then maps every combination of facing, half and shape to one
        // of those models, with rotations. It only needs a texture, not an existing model, so it
        // does not depend on call order.
        stairsBlock((StairBlock) DungeonsBlocks.VERY_SANDY_PRISMARINE_STAIRS.get(), blockTexture(DungeonsBlocks.VERY_SANDY_PRISMARINE.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SANDY_DARK_PRISMARINE_STAIRS.get(), blockTexture(DungeonsBlocks.SANDY_DARK_PRISMARINE.get()));
        stairsBlock((StairBlock) DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_STAIRS.get(), blockTexture(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SANDY_PRISMARINE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.SANDY_PRISMARINE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.CUT_PRISMARINE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.CUT_PRISMARINE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.CHISELED_PRISMARINE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.CHISELED_PRISMARINE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SMOOTH_PRISMARINE_STAIRS.get(), blockTexture(DungeonsBlocks.SMOOTH_PRISMARINE.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICKS.get()));

        stairsBlock((StairBlock) DungeonsBlocks.GRANITE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.GRANITE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.GRANITE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.GRANITE_TILES.get()));
        stairsBlock((StairBlock) DungeonsBlocks.CHISELED_GRANITE_STAIRS.get(), blockTexture(DungeonsBlocks.CHISELED_GRANITE.get()));
        stairsBlock((StairBlock) DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILES.get()));
        stairsBlock((StairBlock) DungeonsBlocks.CRACKED_GRANITE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.CRACKED_GRANITE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SANDY_GRANITE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.SANDY_GRANITE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SANDY_GRANITE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.SANDY_GRANITE_TILES.get()));

        //endregion

        // Walls
        //region Walls

        wallBlock((WallBlock) DungeonsBlocks.PRISMARINE_BRICK_WALL.get(), blockTexture(Blocks.f_50378_));
        // This wall and the one above take their texture from a vanilla Blocks field. blockTexture
        // therefore resolves under the minecraft namespace instead of this mod's, and no vanilla
        // block needs a model generated here.
        wallBlock((WallBlock) DungeonsBlocks.DARK_PRISMARINE_WALL.get(), blockTexture(Blocks.f_50379_));
        // Each wallBlock call builds a post model, a side model and a tall-side model from one
        // texture. It combines them as a multipart state, so the post and each of the four sides
        // are added independently according to the wall's state properties.
        wallBlock((WallBlock) DungeonsBlocks.SANDY_PRISMARINE_WALL.get(), blockTexture(DungeonsBlocks.SANDY_PRISMARINE.get()));
        wallBlock((WallBlock) DungeonsBlocks.VERY_SANDY_PRISMARINE_WALL.get(), blockTexture(DungeonsBlocks.VERY_SANDY_PRISMARINE.get()));
        wallBlock((WallBlock) DungeonsBlocks.SANDY_DARK_PRISMARINE_WALL.get(), blockTexture(DungeonsBlocks.SANDY_DARK_PRISMARINE.get()));
        wallBlock((WallBlock) DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_WALL.get(), blockTexture(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE.get()));
        wallBlock((WallBlock) DungeonsBlocks.SANDY_PRISMARINE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.SANDY_PRISMARINE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.CUT_PRISMARINE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.CUT_PRISMARINE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.CHISELED_PRISMARINE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.CHISELED_PRISMARINE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.SMOOTH_PRISMARINE_WALL.get(), blockTexture(DungeonsBlocks.SMOOTH_PRISMARINE.get()));
        wallBlock((WallBlock) DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICKS.get()));

        wallBlock((WallBlock) DungeonsBlocks.GRANITE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.GRANITE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.GRANITE_TILE_WALL.get(), blockTexture(DungeonsBlocks.GRANITE_TILES.get()));
        wallBlock((WallBlock) DungeonsBlocks.CHISELED_GRANITE_WALL.get(), blockTexture(DungeonsBlocks.CHISELED_GRANITE.get()));
        wallBlock((WallBlock) DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_WALL.get(), blockTexture(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILES.get()));
        wallBlock((WallBlock) DungeonsBlocks.CRACKED_GRANITE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.CRACKED_GRANITE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.SANDY_GRANITE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.SANDY_GRANITE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.SANDY_GRANITE_TILE_WALL.get(), blockTexture(DungeonsBlocks.SANDY_GRANITE_TILES.get()));

        //endregion

        // Specialty Blocks
        //region Specialty Blocks

        stairsBlock((StairBlock) DungeonsBlocks.INDESTRUCTIBLE_STAIRS.get(), blockTexture(DungeonsBlocks.INDESTRUCTIBLE_TILES.get()));
        // These specialty stairs reuse the textures of the full blocks registered at the top of
        // this method. Renaming one of those blocks also changes the texture path these calls
        // expect.
        stairsBlock((StairBlock) DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.TEMPLESTONE_BRICKS.get()));

        // As with the earlier slabs, the second argument names the INDESTRUCTIBLE_TILES cube model
        // generated by blockWithItem, which is reused for the double slab.
        slabBlock((SlabBlock) DungeonsBlocks.INDESTRUCTIBLE_SLAB.get(), blockTexture(DungeonsBlocks.INDESTRUCTIBLE_TILES.get()), blockTexture(DungeonsBlocks.INDESTRUCTIBLE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.TEMPLESTONE_BRICKS.get()), blockTexture(DungeonsBlocks.TEMPLESTONE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get(), blockTexture(DungeonsBlocks.SMOOTH_TEMPLESTONE.get()), blockTexture(DungeonsBlocks.SMOOTH_TEMPLESTONE.get()));

        stairsBlock((StairBlock) DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS.get(), blockTexture(DungeonsBlocks.SMOOTH_TEMPLESTONE.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get()));

        // Stone Tiles
        stairsBlock((StairBlock) DungeonsBlocks.STONE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.STONE_TILES.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SOILED_STONE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.SOILED_STONE_TILES.get()));
        stairsBlock((StairBlock) DungeonsBlocks.DIRTY_STONE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.DIRTY_STONE_TILES.get()));
        stairsBlock((StairBlock) DungeonsBlocks.DECORATED_STONE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.DECORATED_STONE_TILES.get()));
        stairsBlock((StairBlock) DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS.get(), blockTexture(DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get()));
        stairsBlock((StairBlock) DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.DECORATED_STONE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS.get(), blockTexture(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get()));
        stairsBlock((StairBlock) DungeonsBlocks.STONE_TILES_AND_DIRT_STAIRS.get(), blockTexture(DungeonsBlocks.STONE_TILES_AND_DIRT.get()));
        stairsBlock((StairBlock) DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS.get(), blockTexture(DungeonsBlocks.DIRTY_COBBLESTONE.get()));

        slabBlock((SlabBlock) DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get()), blockTexture(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get()), blockTexture(DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get()), blockTexture(DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get()));

        // pillarSlabBlock builds all three slab models from the pillar's textures, not from its
        // model. For that reason it can run before the axisBlock call for STONE_PILLAR further
        // down.
        pillarSlabBlock(DungeonsBlocks.STONE_PILLAR_SLAB, DungeonsBlocks.STONE_PILLAR);

        slabBlock((SlabBlock) DungeonsBlocks.STONE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.STONE_TILES.get()), blockTexture(DungeonsBlocks.STONE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SOILED_STONE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.SOILED_STONE_TILES.get()), blockTexture(DungeonsBlocks.SOILED_STONE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.DIRTY_STONE_TILES.get()), blockTexture(DungeonsBlocks.DIRTY_STONE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB.get(), blockTexture(DungeonsBlocks.STONE_TILES_AND_DIRT.get()), blockTexture(DungeonsBlocks.STONE_TILES_AND_DIRT.get()));
        slabBlock((SlabBlock) DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.DECORATED_STONE_TILES.get()), blockTexture(DungeonsBlocks.DECORATED_STONE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get(), blockTexture(DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get()), blockTexture(DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get()));
        slabBlock((SlabBlock) DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.DECORATED_STONE_BRICKS.get()), blockTexture(DungeonsBlocks.DECORATED_STONE_BRICKS.get()));
        slabBlock((SlabBlock) DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get(), blockTexture(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get()), blockTexture(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get()));

        pillarSlabBlock(DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB, DungeonsBlocks.TEMPLESTONE_PILLAR);

        slabBlock((SlabBlock) DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get(), blockTexture(DungeonsBlocks.DIRTY_COBBLESTONE.get()), blockTexture(DungeonsBlocks.DIRTY_COBBLESTONE.get()));
        // DIRT_SLAB points at a vanilla block for both the double-slab model and the texture. That
        // model is expected to come from vanilla resources, not from this generator.
        slabBlock((SlabBlock) DungeonsBlocks.DIRT_SLAB.get(), blockTexture(Blocks.f_50493_), blockTexture(Blocks.f_50493_));

        wallBlock((WallBlock) DungeonsBlocks.INDESTRUCTIBLE_WALL.get(), blockTexture(DungeonsBlocks.INDESTRUCTIBLE_TILES.get()));
        
        wallBlock((WallBlock) DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.TEMPLESTONE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.TEMPLESTONE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.SMOOTH_TEMPLESTONE_WALL.get(), blockTexture(DungeonsBlocks.SMOOTH_TEMPLESTONE.get()));

        wallBlock((WallBlock) DungeonsBlocks.STONE_TILE_WALL.get(), blockTexture(DungeonsBlocks.STONE_TILES.get()));
        wallBlock((WallBlock) DungeonsBlocks.SOILED_STONE_TILE_WALL.get(), blockTexture(DungeonsBlocks.SOILED_STONE_TILES.get()));
        wallBlock((WallBlock) DungeonsBlocks.DIRTY_STONE_TILE_WALL.get(), blockTexture(DungeonsBlocks.DIRTY_STONE_TILES.get()));
        wallBlock((WallBlock) DungeonsBlocks.DECORATED_STONE_TILE_WALL.get(), blockTexture(DungeonsBlocks.DECORATED_STONE_TILES.get()));
        wallBlock((WallBlock) DungeonsBlocks.SOILED_DECORATED_STONE_TILE_WALL.get(), blockTexture(DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get()));
        wallBlock((WallBlock) DungeonsBlocks.DECORATED_STONE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.DECORATED_STONE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_WALL.get(), blockTexture(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get()));
        wallBlock((WallBlock) DungeonsBlocks.DIRTY_COBBLESTONE_WALL.get(), blockTexture(DungeonsBlocks.DIRTY_COBBLESTONE.get()));

        // axisBlock writes a vertical column model and a horizontal one from the side and end
        // textures. The vertical model serves the Y axis, and the horizontal model, rotated,
        // serves X and Z. The texture paths are spelled out here rather than derived from the
        // registry id, so they must be kept in step with the texture files by hand.
        axisBlock((RotatedPillarBlock) DungeonsBlocks.PRISMARINE_AND_GRANITE_PILLAR.get(), modLoc("block/prismarine_and_granite_pillar_side"), modLoc("block/prismarine_and_granite_pillar_top"));
        axisBlock((RotatedPillarBlock) DungeonsBlocks.STONE_PILLAR.get(), modLoc("block/stone_pillar_side"), modLoc("block/stone_pillar_top"));
        axisBlock((RotatedPillarBlock) DungeonsBlocks.TEMPLESTONE_PILLAR.get(), modLoc("block/templestone_pillar_side"), modLoc("block/templestone_pillar_top"));
        axisBlock((RotatedPillarBlock) DungeonsBlocks.INDESTRUCTIBLE_PILLAR.get(), modLoc("block/indestructible_pillar_side"), modLoc("block/indestructible_pillar_top"));

        // CRATE is cast to RotatedPillarBlock and gets the same axis-based variants as the
        // pillars. Its crate_side and crate_top textures are therefore oriented by the block's
        // axis property.
        axisBlock((RotatedPillarBlock) DungeonsBlocks.CRATE.get(), modLoc("block/crate_side"), modLoc("block/crate_top"));

        //endregion
    }

    // Extra Methods
    //region Extra Methods

    private void blockWithItem(RegistryObject<Block> blockRegistryObject) {
        // cubeAll names the model after the block and points all six faces at blockTexture of that
        // block. simpleBlockWithItem then writes a single-variant block state and an item model
        // parented to the same model. The block's cube model thus ends up at the path that later
        // slabBlock calls pass as their double-slab model.
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }

    /**
     * Builds a cube whose model name and three texture paths all come from the string taken from
     * the block's registry id. With that string written as X, the textures are block/X_side,
     * block/X_bottom and block/X_top in this mod's namespace. Each of those textures must exist
     * for the model to validate.
     */
    private void cubeBottomTopBlock(RegistryObject<Block> block) {
        simpleBlockWithItem(block.get(), models()
                .cubeBottomTop(block.getId().m_135815_(),
                        modLoc("block/" + block.getId().m_135815_() + "_side"),
                        modLoc("block/" + block.getId().m_135815_() + "_bottom"),
                        modLoc("block/" + block.getId().m_135815_() + "_top")));
    }

    /**
     * Same construction as cubeBottomTopBlock, except that the _top texture is passed for both the
     * bottom and the top. With the name string written as X, the two end faces show block/X_top
     * and the four sides show block/X_side. There is no axis handling, so the block always renders
     * upright.
     */
    private void pillarBlock(RegistryObject<Block> block) {
        simpleBlockWithItem(block.get(), models()
                .cubeBottomTop(block.getId().m_135815_(),
                        modLoc("block/" + block.getId().m_135815_() + "_side"),
                        modLoc("block/" + block.getId().m_135815_() + "_top"),
                        modLoc("block/" + block.getId().m_135815_() + "_top")));
    }

    /**
     * Generates the bottom, top and double models for a slab cut from a pillar, maps the slab's
     * states onto them and adds an item model. It reads only the pillar's registry id, which must
     * match the pillar's texture file names, and never reads the pillar's generated models.
     */
    private void pillarSlabBlock(RegistryObject<Block> slab, RegistryObject<Block> pillar) {
        String pillarName = pillar.getId().m_135815_();

        // Pillar slabs use the pillar's top texture for both caps
        ResourceLocation side = modLoc("block/" + pillarName + "_side");
        ResourceLocation bottom = modLoc("block/" + pillarName + "_top");
        ResourceLocation top = modLoc("block/" + pillarName + "_top");

        // The bottom-half model inherits geometry from vanilla's block/slab and takes its name
        // from the slab's id string. The three texture keys must match the names that parent model
        // expects, or the faces render without textures.
        BlockModelBuilder singleSlab = models().withExistingParent(slab.getId().m_135815_(), mcLoc("block/slab"))
                .texture("side", side)
                .texture("bottom", bottom)
                .texture("top", top);

        // The upper-half model inherits from vanilla's block/slab_top. It is stored under the
        // slab's name with a _top suffix so it does not overwrite the bottom-half model generated
        // just above.
        BlockModelBuilder topSlab = models().withExistingParent(slab.getId().m_135815_() + "_top", mcLoc("block/slab_top"))
                .texture("side", side)
                .texture("bottom", bottom)
                .texture("top", top);

        // The double slab is a full cube built from the same three textures and named with a
        // _double suffix. Because bottom and top are both the pillar's top texture, a stacked pair
        // looks like a pillar section rather than a cube with a distinct underside.
        BlockModelBuilder doubleSlab = models().cubeBottomTop(slab.getId().m_135815_() + "_double", side, bottom, top);

        // forAllStates visits every state of the slab, including those that differ only in other
        // properties. Each state is mapped solely by the property whose values are BOTTOM, TOP and
        // DOUBLE. The switch expression has exactly those three cases, so every state gets a
        // model.
        getVariantBuilder(slab.get()).forAllStates(state -> switch (state.m_61143_(SlabBlock.f_56353_)) {
            case BOTTOM -> ConfiguredModel.builder().modelFile(singleSlab).build();
            case TOP -> ConfiguredModel.builder().modelFile(topSlab).build();
            case DOUBLE -> ConfiguredModel.builder().modelFile(doubleSlab).build();
        });

        // The slab's item reuses the bottom-half model, so in inventory it appears as a
        // half-height slab rather than a full cube.
        simpleBlockItem(slab.get(), singleSlab);
    }

    //endregion
}
