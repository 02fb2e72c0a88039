/*
 * Generates the mod's recipe data by handing each recipe to the consumer given to the overriding
 * method, either through builder chains written out inline or through the static helpers at the
 * end. The cooking helper expands a list of inputs into one smelting or blasting recipe per input.
 * The stonecutting and crafting helpers turn one base block into its wall, stair and slab. The
 * soiling helper chains up to two shapeless upgrades. Helper recipes are saved under an explicit
 * id built from the namespace, the output, the route and the input, while the inline chains end in
 * the save call that takes no id string.
 */
package net.solvevio.minecraftdungeons.datagen;

import java.util.List;
import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.data.recipes.SingleItemRecipeBuilder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.crafting.conditions.IConditionBuilder;

/**
 * Recipes are emitted only when the overriding method runs. The class holds no instance state, so
 * all the helpers are static and can be reused by any provider.
 */
public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {
    /**
     * The single element is read through the block holder's get() when the class is initialised,
     * so that block must already be available at that point. Each element added later becomes its
     * own cooking recipe, because the cooking helper loops over the list.
     */
    private static final List<ItemLike> MONSTROUS_INGOT_SMELTABLES = List.of(DungeonsBlocks.MONSTROUS_STONE.get());

    /**
     * Feeds the smelting call that turns the plain templestone bricks into the cracked variant,
     * one recipe per listed block.
     */
    private static final List<ItemLike> CRACKED_TEMPLESTONE_SMELTABLES = List.of(DungeonsBlocks.TEMPLESTONE_BRICKS.get());

    /**
     * Stores the output target in the superclass. Nothing else is set up here, so every recipe
     * comes from the overriding method alone.
     */
    public ModRecipeProvider(PackOutput pOutput) {
        super(pOutput);

    }
    /**
     * Writes every recipe of the mod to pWriter, in source order. Recipes that share the same
     * output must end up with different ids. The helpers get this by putting the input into the
     * id. Inline chains that pass no id string have only their builder to tell them apart.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {

        // Smelting/Blasting



        m_245412_(pWriter, MONSTROUS_INGOT_SMELTABLES, RecipeCategory.MISC, DungeonsItems.MONSTROUS_INGOT.get(), 0.7f, 100, "monstrous_ingot");
        // The blasting call just above uses the same list and result with 100 ticks, and this
        // smelting one uses 200. The suffixes "_from_blasting" and "_from_smelting" keep the two
        // ids apart even though result and input are identical.
        m_246272_(pWriter, MONSTROUS_INGOT_SMELTABLES, RecipeCategory.MISC, DungeonsItems.MONSTROUS_INGOT.get(), 0.7f, 200, "monstrous_ingot");
        // The id is built from this call's own result and input, so it cannot collide with the
        // ingot recipes even though it passes the same group string.
        m_246272_(pWriter, CRACKED_TEMPLESTONE_SMELTABLES, RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get(), 0.2f, 150, "monstrous_ingot");

        // Two pattern rows of two characters give a 2x2 checkerboard: two stone tiles on one
        // diagonal and two of the Blocks.f_50493_ block on the other, for one output.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.STONE_TILES_AND_DIRT.get())
                .m_126130_("SD")
                .m_126130_("DS")
                .m_126127_('S', DungeonsBlocks.STONE_TILES.get())
                .m_126127_('D', Blocks.f_50493_)
                .m_126132_(m_176602_(DungeonsBlocks.STONE_TILES.get()), m_125977_(DungeonsBlocks.STONE_TILES.get()))
                .m_176498_(pWriter);

        // Same 2x2 checkerboard as the stone-tile recipe above, with the C cells read from
        // Blocks.f_50652_. The same block also serves as the unlock criterion.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.DIRTY_COBBLESTONE.get())
                .m_126130_("CD")
                .m_126130_("DC")
                .m_126127_('C', Blocks.f_50652_)
                .m_126127_('D', Blocks.f_50493_)
                .m_126132_(m_176602_(Blocks.f_50652_), m_125977_(Blocks.f_50652_))
                .m_176498_(pWriter);


        // Shapeless, so the two ingredients can go anywhere in the grid. Each is added with a
        // count of 1, and one mossy block comes out.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get(), 1)
                .m_126211_(DungeonsBlocks.DECORATED_STONE_BRICKS.get(), 1)
                .m_126211_(Items.f_42029_, 1)
                .m_126132_(m_176602_(DungeonsBlocks.DECORATED_STONE_BRICKS.get()), m_125977_(DungeonsBlocks.DECORATED_STONE_BRICKS.get()))
                .m_176498_(pWriter);

        // All nine cells hold the ingot, so one block costs 9 ingots. The shapeless recipe further
        // down returns exactly 9 ingots from one block, so the round trip neither gains nor loses
        // material.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get())
                .m_126130_("###")
                .m_126130_("###")
                .m_126130_("###")
                .m_126127_('#', DungeonsItems.MONSTROUS_INGOT.get())
                .m_126132_(m_176602_(DungeonsItems.MONSTROUS_INGOT.get()), m_125977_(DungeonsItems.MONSTROUS_INGOT.get()))
                .m_176498_(pWriter);

        // The two rows give 3 + 2 = 5 shards around one Items.f_42480_. The empty third row keeps
        // the pattern two rows tall.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, DungeonsItems.CAULDRON_HELMET.get())
                .m_126130_("###")
                .m_126130_("#N#")
                .m_126127_('#', DungeonsItems.CAULDRON_SHARD.get())
                .m_126127_('N', Items.f_42480_)
                .m_126132_(m_176602_(DungeonsItems.CAULDRON_SHARD.get()), m_125977_(DungeonsItems.CAULDRON_SHARD.get()))
                .m_176498_(pWriter);

        // The rows hold 2 + 2 + 3 = 7 shards, with Items.f_42481_ in the centre. The gap in the
        // top row stays empty in the grid.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, DungeonsItems.CAULDRON_CHESTPLATE.get())
                .m_126130_("# #")
                .m_126130_("#N#")
                .m_126130_("###")
                .m_126127_('#', DungeonsItems.CAULDRON_SHARD.get())
                .m_126127_('N', Items.f_42481_)
                .m_126132_(m_176602_(DungeonsItems.CAULDRON_SHARD.get()), m_125977_(DungeonsItems.CAULDRON_SHARD.get()))
                .m_176498_(pWriter);

        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, DungeonsItems.WOODEN_STAFF.get())
                .m_126130_(" LI")
                .m_126130_(" PL")
                .m_126130_("L  ")
                .m_206416_('L', ItemTags.f_13182_)
                .m_126127_('I', Items.f_42416_)
                .m_206416_('P', ItemTags.f_13168_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(pWriter);

        // Monstrous stone takes the four corners and Items.f_42451_ the four edges, around one
        // Blocks.f_50330_ in the centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.REDSTONE, DungeonsBlocks.REMOTE_REDSTONE_RECEIVER.get())
                .m_126130_("MRM")
                .m_126130_("RBR")
                .m_126130_("MRM")
                .m_126127_('M', DungeonsBlocks.MONSTROUS_STONE.get())
                .m_126127_('R', Items.f_42451_)
                .m_126127_('B', Blocks.f_50330_)
                .m_126132_(m_176602_(DungeonsBlocks.MONSTROUS_STONE.get()), m_125977_(DungeonsBlocks.MONSTROUS_STONE.get()))
                .m_176498_(pWriter);

        // The spaces mark cells that must stay empty. The pattern uses three of Items.f_42451_,
        // three of Blocks.f_50404_ and one of Items.f_42589_, and that last item also serves as
        // the unlock criterion.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.REDSTONE, DungeonsItems.REMOTE_REDSTONE_DEVICE.get())
                .m_126130_("R R")
                .m_126130_("SD ")
                .m_126130_("SSR")
                .m_126127_('R', Items.f_42451_)
                .m_126127_('D', Items.f_42589_)
                .m_126127_('S', Blocks.f_50404_)
                .m_126132_(m_176602_(Items.f_42589_), m_125977_(Items.f_42589_))
                .m_176498_(pWriter);

        // Seven tag-matched planks surround Items.f_42586_, and the bottom corners stay empty.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.TOTEM_OF_REGENERATION.get())
                .m_126130_("PPP")
                .m_126130_("PGP")
                .m_126130_(" P ")
                .m_126127_('G', Items.f_42586_)
                .m_206416_('P', ItemTags.f_13168_)
                .m_126132_(m_176602_(DungeonsItems.MONSTROUS_INGOT.get()), m_125977_(DungeonsItems.MONSTROUS_INGOT.get()))
                .m_176498_(pWriter);

        // Three of Items.f_42416_ and one of Items.f_42398_ lie along a diagonal. The item used
        // for the unlock criterion is the metal head.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.COMBAT, DungeonsItems.GLAIVE.get())
                .m_126130_(" II")
                .m_126130_(" I ")
                .m_126130_("S  ")
                .m_126127_('I', Items.f_42416_)
                .m_126127_('S', Items.f_42398_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(pWriter);

        // Reverses the 3x3 block recipe. The count argument 9 is the output size, and the single
        // ingredient is the block.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, DungeonsItems.MONSTROUS_INGOT.get(), 9)
                .m_126209_(DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get())
                .m_126132_(m_176602_(DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get()), m_125977_(DungeonsBlocks.MONSTROUS_INGOT_BLOCK.get()))
                .m_176498_(pWriter);

        // The finger is added with a count of 3, so one set of mines takes three fingers.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, DungeonsItems.SCATTER_MINES.get(), 1)
                .m_126211_(DungeonsItems.REDSTONE_GOLEM_FINGER.get(), 3)
                .m_126132_(m_176602_(DungeonsItems.REDSTONE_GOLEM_FINGER.get()), m_125977_(DungeonsItems.REDSTONE_GOLEM_FINGER.get()))
                .m_176498_(pWriter);

        // The ingot fills the top and bottom rows, 6 in all, and the middle row holds three unique
        // parts. The resulting core is one of the four inputs of the sacred core recipe.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.MONSTROUS_CORE.get())
                .m_126130_("###")
                .m_126130_("HMO")
                .m_126130_("###")
                .m_126127_('#', DungeonsItems.MONSTROUS_INGOT.get())
                .m_126127_('H', DungeonsItems.MONSTROUS_HAND.get())
                .m_126127_('M', DungeonsItems.MONSTROUS_MUSHROOM.get())
                .m_126127_('O', DungeonsBlocks.PULSING_OBSIDIAN.get())
                .m_126132_(m_176602_(DungeonsItems.MONSTROUS_INGOT.get()), m_125977_(DungeonsItems.MONSTROUS_INGOT.get()))
                .m_176498_(pWriter);

        // Four of Items.f_42415_ take the corners, four different items take the edges, and
        // Items.f_41999_ sits in the centre. The plate made here is the centre of the shell recipe
        // that follows.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.PRISMATIC_REINFORCEMENT_PLATE.get())
                .m_126130_("DRD")
                .m_126130_("YOB")
                .m_126130_("DGD")
                .m_126127_('D', Items.f_42415_)
                .m_126127_('R', Items.f_42174_)
                .m_126127_('Y', Items.f_42216_)
                .m_126127_('B', Items.f_42171_)
                .m_126127_('G', Items.f_42173_)
                .m_126127_('O', Items.f_41999_)
                .m_126132_(m_176602_(Items.f_41999_), m_125977_(Items.f_41999_))
                .m_176498_(pWriter);

        // Uses the same edge items as the plate recipe but with Items.f_42025_ in the corners. The
        // shell it makes is needed for the sacred core, so it has to be made after the plate.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.PRISMATIC_SHELL.get())
                .m_126130_("IRI")
                .m_126130_("YPB")
                .m_126130_("IGI")
                .m_126127_('I', Items.f_42025_)
                .m_126127_('R', Items.f_42174_)
                .m_126127_('Y', Items.f_42216_)
                .m_126127_('B', Items.f_42171_)
                .m_126127_('G', Items.f_42173_)
                .m_126127_('P', DungeonsItems.PRISMATIC_REINFORCEMENT_PLATE.get())
                .m_126132_(m_176602_(DungeonsItems.PRISMATIC_REINFORCEMENT_PLATE.get()), m_125977_(DungeonsItems.PRISMATIC_REINFORCEMENT_PLATE.get()))
                .m_176498_(pWriter);

        // The plus-shaped pattern uses four of the # item around one centre item. The next three
        // gem recipes reuse this shape with other materials, and all four gems meet again in the
        // sacred tablet.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.REDSTONE_GEM.get())
                .m_126130_(" # ")
                .m_126130_("#D#")
                .m_126130_(" # ")
                .m_126127_('#', Items.f_42451_)
                .m_126127_('D', Items.f_42415_)
                .m_126132_(m_176602_(Items.f_42451_), m_125977_(Items.f_42451_))
                .m_176498_(pWriter);

        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.GOLDEN_GEMSTONE.get())
                .m_126130_(" # ")
                .m_126130_("#D#")
                .m_126130_(" # ")
                .m_126127_('#', Items.f_42417_)
                .m_126127_('D', Items.f_42415_)
                .m_126132_(m_176602_(Items.f_42417_), m_125977_(Items.f_42417_))
                .m_176498_(pWriter);

        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.POLISHED_EMERALD.get())
                .m_126130_(" # ")
                .m_126130_("#D#")
                .m_126130_(" # ")
                .m_126127_('#', Items.f_42616_)
                .m_126127_('D', Items.f_42110_)
                .m_126132_(m_176602_(Items.f_42616_), m_125977_(Items.f_42616_))
                .m_176498_(pWriter);

        // The centre is the golden gemstone crafted just above, so a polished diamond needs that
        // gem first.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.POLISHED_DIAMOND.get())
                .m_126130_(" # ")
                .m_126130_("#D#")
                .m_126130_(" # ")
                .m_126127_('#', Items.f_42415_)
                .m_126127_('D', DungeonsItems.GOLDEN_GEMSTONE.get())
                .m_126132_(m_176602_(Items.f_42415_), m_125977_(Items.f_42415_))
                .m_176498_(pWriter);

        // Gathers the four gems from the recipes above and the sacred core, with Items.f_41994_ in
        // the four corners. The core is the unlock item because it is the last of these parts in
        // the chain.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.SACRED_TABLET.get())
                .m_126130_("SRS")
                .m_126130_("GCD")
                .m_126130_("SES")
                .m_126127_('S', Items.f_41994_)
                .m_126127_('R', DungeonsItems.REDSTONE_GEM.get())
                .m_126127_('G', DungeonsItems.GOLDEN_GEMSTONE.get())
                .m_126127_('D', DungeonsItems.POLISHED_DIAMOND.get())
                .m_126127_('E', DungeonsItems.POLISHED_EMERALD.get())
                .m_126127_('C', DungeonsItems.SACRED_CORE.get())
                .m_126132_(m_176602_(DungeonsItems.SACRED_CORE.get()), m_125977_(DungeonsItems.SACRED_CORE.get()))
                .m_176498_(pWriter);

        // Four armour shards surround Items.f_42416_. The bar feeds the blazing orb recipe, and
        // that orb feeds the arch of menace.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, DungeonsItems.ENERGIZED_IRON_BAR.get())
                .m_126130_(" # ")
                .m_126130_("#I#")
                .m_126130_(" # ")
                .m_126127_('#', DungeonsItems.ELECTRIFIED_REINFORCED_ARMOR_SHARD.get())
                .m_126127_('I', Items.f_42416_)
                .m_126132_(m_176602_(DungeonsItems.ELECTRIFIED_REINFORCED_ARMOR_SHARD.get()), m_125977_(DungeonsItems.ELECTRIFIED_REINFORCED_ARMOR_SHARD.get()))
                .m_176498_(pWriter);

        // The # cells are filled from a plank-type tag: three in the top row and one in the bottom
        // centre, with three of Items.f_42454_ between them.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.TATTERED_BANNER.get())
                .m_126130_("###")
                .m_126130_("WWW")
                .m_126130_(" # ")
                .m_206416_('#', ItemTags.f_13168_)
                .m_126127_('W', Items.f_42454_)
                .m_126132_(m_176602_(Items.f_42454_), m_125977_(Items.f_42454_))
                .m_176498_(pWriter);

        // Tag-matched # items take the bottom row and the middle sides, five in all. Three of
        // Items.f_42398_ form the rest.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.BARRICADE.get())
                .m_126130_("S S")
                .m_126130_("#S#")
                .m_126130_("###")
                .m_206416_('#', ItemTags.f_13182_)
                .m_126127_('S', Items.f_42398_)
                .m_126132_(m_176602_(Items.f_42398_), m_125977_(Items.f_42398_))
                .m_176498_(pWriter);

        // Seven of Blocks.f_50098_ surround one Blocks.f_50428_, and the bottom corners stay
        // empty.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.DECORATED_WALL_BANNER.get())
                .m_126130_("YYY")
                .m_126130_("YRY")
                .m_126130_(" Y ")
                .m_126127_('R', Blocks.f_50428_)
                .m_126127_('Y', Blocks.f_50098_)
                .m_126132_(m_176602_(Blocks.f_50428_), m_125977_(Blocks.f_50428_))
                .m_176498_(pWriter);

        // Five of Blocks.f_50470_ form a column with arms, and Blocks.f_50074_ sits at its base
        // centre.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.VILLAGER_STATUE.get())
                .m_126130_(" S ")
                .m_126130_(" S ")
                .m_126130_("SGS")
                .m_126127_('S', Blocks.f_50470_)
                .m_126127_('G', Blocks.f_50074_)
                .m_126132_(m_176602_(Blocks.f_50470_), m_125977_(Blocks.f_50470_))
                .m_176498_(pWriter);

        // Two rows of tag-matched planks enclose a full row of three Items.f_42416_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.REINFORCED_BARREL.get())
                .m_126130_("PPP")
                .m_126130_("III")
                .m_126130_("PPP")
                .m_206416_('P', ItemTags.f_13168_)
                .m_126127_('I', Items.f_42416_)
                .m_126132_(m_176602_(Items.f_42416_), m_125977_(Items.f_42416_))
                .m_176498_(pWriter);

        // Blocks in the top row's gap stay empty. The F item is the unlock criterion.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.TEMPLE_BRAZIER.get())
                .m_126130_("# #")
                .m_126130_("CFC")
                .m_126130_("###")
                .m_126127_('#', Items.f_42416_)
                .m_126127_('C', Items.f_42413_)
                .m_126127_('F', Items.f_42613_)
                .m_126132_(m_176602_(Items.f_42613_), m_125977_(Items.f_42613_))
                .m_176498_(pWriter);

        // Eight tag-matched planks surround one Blocks.f_50618_, which also serves as the unlock
        // criterion.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.CRATE.get())
                .m_126130_("###")
                .m_126130_("#B#")
                .m_126130_("###")
                .m_206416_('#', ItemTags.f_13168_)
                .m_126127_('B', Blocks.f_50618_)
                .m_126132_(m_176602_(Blocks.f_50618_), m_125977_(Blocks.f_50618_))
                .m_176498_(pWriter);

        // Last step of the soil chain. The very grassy soil made further down, plus one
        // Items.f_41864_, becomes the vanilla Blocks.f_50440_.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.BUILDING_BLOCKS, Blocks.f_50440_, 1)
                .m_126209_(DungeonsBlocks.VERY_GRASSY_SOIL.get())
                .m_126209_(Items.f_41864_)
                .m_126132_(m_176602_(DungeonsBlocks.VERY_GRASSY_SOIL.get()), m_125977_(DungeonsBlocks.VERY_GRASSY_SOIL.get()))
                .m_176498_(pWriter);

        // Top of a crafting chain: the void, the monstrous core, the arch and the prismatic shell
        // must each be made first. The core in turn feeds the sacred tablet.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, DungeonsItems.SACRED_CORE.get(), 1)
                .m_126209_(DungeonsItems.CONTAINED_VOID.get())
                .m_126209_(DungeonsItems.MONSTROUS_CORE.get())
                .m_126209_(DungeonsItems.ARCH_OF_MENACE.get())
                .m_126209_(DungeonsItems.PRISMATIC_SHELL.get())
                .m_126132_(m_176602_(DungeonsItems.ARCH_OF_MENACE.get()), m_125977_(DungeonsItems.ARCH_OF_MENACE.get()))
                .m_176498_(pWriter);

        // Four single parts plus Items.f_42416_ added with a count of 4 make eight ingredients in
        // all, so the recipe fits in a 3x3 grid.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, DungeonsItems.ARCH_OF_MENACE.get(), 1)
                .m_126209_(DungeonsItems.CAULDRON_LADLE.get())
                .m_126209_(DungeonsItems.BROKEN_STAFF_PIECES.get())
                .m_126209_(DungeonsItems.CORRUPTED_ARMOR_SHARDS.get())
                .m_126209_(DungeonsItems.BLAZING_ORB.get())
                .m_126211_(Items.f_42416_, 4)
                .m_126132_(m_176602_(DungeonsItems.ARCH_OF_MENACE.get()), m_125977_(DungeonsItems.ARCH_OF_MENACE.get()))
                .m_176498_(pWriter);

        // Combines the golem finger, the energized bar and the charged pearl. The orb made here is
        // then an input of the arch recipe.
        ShapelessRecipeBuilder.m_246517_(RecipeCategory.MISC, DungeonsItems.BLAZING_ORB.get(), 1)
                .m_126209_(DungeonsItems.REDSTONE_GOLEM_FINGER.get())
                .m_126209_(DungeonsItems.ENERGIZED_IRON_BAR.get())
                .m_126209_(DungeonsItems.CHARGED_ENDER_PEARL.get())
                .m_126132_(m_176602_(DungeonsItems.ARCH_OF_MENACE.get()), m_125977_(DungeonsItems.ARCH_OF_MENACE.get()))
                .m_176498_(pWriter);

        // The three templestone recipes share this plus shape with four of Blocks.f_49992_ around
        // a centre block. Only the centre differs, so each output keeps its own pattern.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.TEMPLESTONE_BRICKS.get())
                .m_126130_(" # ")
                .m_126130_("#S#")
                .m_126130_(" # ")
                .m_126127_('#', Blocks.f_49992_)
                .m_126127_('S', Blocks.f_50222_)
                .m_126132_(m_176602_(Blocks.f_50222_), m_125977_(Blocks.f_50222_))
                .m_176498_(pWriter);

        // The centre is the mod's own stone pillar. That pillar is itself made from stone by
        // stonecutting at the end of this method.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.TEMPLESTONE_PILLAR.get())
                .m_126130_(" # ")
                .m_126130_("#S#")
                .m_126130_(" # ")
                .m_126127_('#', Blocks.f_49992_)
                .m_126127_('S', DungeonsBlocks.STONE_PILLAR.get())
                .m_126132_(m_176602_(DungeonsBlocks.STONE_PILLAR.get()), m_125977_(DungeonsBlocks.STONE_PILLAR.get()))
                .m_176498_(pWriter);

        // The centre is Blocks.f_50387_, while the unlock criterion is read from Blocks.f_50222_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.SMOOTH_TEMPLESTONE.get())
                .m_126130_(" # ")
                .m_126130_("#P#")
                .m_126130_(" # ")
                .m_126127_('#', Blocks.f_49992_)
                .m_126127_('P', Blocks.f_50387_)
                .m_126132_(m_176602_(Blocks.f_50222_), m_125977_(Blocks.f_50222_))
                .m_176498_(pWriter);

        // Makes bricks plus Blocks.f_49992_ into sanded bricks, then sanded bricks plus the same
        // block into sandy bricks.
        soilingBlockCraft(pWriter, DungeonsBlocks.TEMPLESTONE_BRICKS.get(), Blocks.f_49992_, DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get(), DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get());
        soilingBlockCraft(pWriter, DungeonsBlocks.STONE_TILES.get(), Blocks.f_50493_, DungeonsBlocks.SOILED_STONE_TILES.get(), DungeonsBlocks.DIRTY_STONE_TILES.get());
        // Passing null as the dirty output makes the helper emit only the first, soiled stage.
        soilingBlockCraft(pWriter, DungeonsBlocks.DECORATED_STONE_TILES.get(), Blocks.f_50493_, DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get(), null);
        // Here Blocks.f_50493_ is the base block and Items.f_42404_ the soiling item. The chain
        // runs base, slightly grassy, grassy, and continues by hand just below.
        soilingBlockCraft(pWriter, Blocks.f_50493_, Items.f_42404_, DungeonsBlocks.SLIGHTLY_GRASSY_SOIL.get(), DungeonsBlocks.GRASSY_SOIL_BLOCK.get());
        // Adds a third soil stage by hand. It uses the builder call with no count argument, the
        // same one the soiling helper uses.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.BUILDING_BLOCKS, DungeonsBlocks.VERY_GRASSY_SOIL.get())
                .m_126209_(DungeonsBlocks.GRASSY_SOIL_BLOCK.get())
                .m_126209_(Items.f_41864_)
                .m_126132_(m_176602_(DungeonsBlocks.GRASSY_SOIL_BLOCK.get()), m_125977_(DungeonsBlocks.GRASSY_SOIL_BLOCK.get()))
                .m_176498_(pWriter);



        // Each full set emits three stonecutting and three crafting recipes. The routes differ in
        // the id text, so they can coexist for the same input.
        blockSetFullCraft(pWriter, DungeonsBlocks.TEMPLESTONE_BRICKS.get(), DungeonsBlocks.TEMPLESTONE_BRICK_WALL.get(), DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS.get(), DungeonsBlocks.TEMPLESTONE_BRICK_SLAB.get());
        // Arguments bind by position to wall, stair and slab. The pillar and the smooth stone come
        // from the bricks through stonecutting only, one each, and the pillar slab comes out two
        // per cut.
        blockSetStonecutting(pWriter, DungeonsBlocks.TEMPLESTONE_BRICKS.get(), DungeonsBlocks.TEMPLESTONE_PILLAR.get(), DungeonsBlocks.SMOOTH_TEMPLESTONE.get(), DungeonsBlocks.TEMPLESTONE_PILLAR_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.SMOOTH_TEMPLESTONE.get(), DungeonsBlocks.SMOOTH_TEMPLESTONE_WALL.get(), DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS.get(), DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB.get());
        stonecutting(pWriter, DungeonsBlocks.TEMPLESTONE_BRICKS.get(), DungeonsBlocks.CHISELED_TEMPLESTONE.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.STONE_TILES.get(), DungeonsBlocks.STONE_TILE_WALL.get(), DungeonsBlocks.STONE_TILE_STAIRS.get(), DungeonsBlocks.STONE_TILE_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.SOILED_STONE_TILES.get(), DungeonsBlocks.SOILED_STONE_TILE_WALL.get(), DungeonsBlocks.SOILED_STONE_TILE_STAIRS.get(), DungeonsBlocks.SOILED_STONE_TILE_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.DIRTY_STONE_TILES.get(), DungeonsBlocks.DIRTY_STONE_TILE_WALL.get(), DungeonsBlocks.DIRTY_STONE_TILE_STAIRS.get(), DungeonsBlocks.DIRTY_STONE_TILE_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.CRACKED_TEMPLESTONE_BRICKS.get(), DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_WALL.get(), DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS.get(), DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB.get());

        blockSetFullCraft(pWriter, DungeonsBlocks.SANDED_TEMPLESTONE_BRICKS.get(), DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_WALL.get(), DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS.get(), DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.SANDY_TEMPLESTONE_BRICKS.get(), DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_WALL.get(), DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS.get(), DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB.get());

        // The decorated set is cut from two different bases here and in the next call. Ids include
        // the input, so the six recipes stay distinct.
        blockSetStonecutting(pWriter, Blocks.f_50069_, DungeonsBlocks.DECORATED_STONE_BRICKS.get(), DungeonsBlocks.DECORATED_STONE_TILES.get(), DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get());
        blockSetStonecutting(pWriter, Blocks.f_50222_, DungeonsBlocks.DECORATED_STONE_BRICKS.get(), DungeonsBlocks.DECORATED_STONE_TILES.get(), DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get());
        // Cuts the stone-tile shapes straight from Blocks.f_50069_. The set made from the stone
        // tiles uses a different input, so the ids do not clash.
        blockSetStonecutting(pWriter, Blocks.f_50069_, DungeonsBlocks.STONE_TILE_STAIRS.get(), DungeonsBlocks.STONE_TILE_WALL.get(), DungeonsBlocks.STONE_TILE_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.DECORATED_STONE_TILES.get(), DungeonsBlocks.DECORATED_STONE_TILE_WALL.get(), DungeonsBlocks.DECORATED_STONE_TILE_STAIRS.get(), DungeonsBlocks.DECORATED_STONE_TILE_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.SOILED_DECORATED_STONE_TILES.get(), DungeonsBlocks.SOILED_DECORATED_STONE_TILE_WALL.get(), DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS.get(), DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.DECORATED_STONE_BRICKS.get(), DungeonsBlocks.DECORATED_STONE_BRICK_WALL.get(), DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS.get(), DungeonsBlocks.DECORATED_STONE_BRICK_SLAB.get());
        blockSetFullCraft(pWriter, DungeonsBlocks.MOSSY_DECORATED_STONE_BRICKS.get(), DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_WALL.get(), DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS.get(), DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB.get());


        blockSetFullCraft(pWriter, DungeonsBlocks.DIRTY_COBBLESTONE.get(), DungeonsBlocks.DIRTY_COBBLESTONE_WALL.get(), DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS.get(), DungeonsBlocks.DIRTY_COBBLESTONE_SLAB.get());

        // The tiles can be cut from either of two bases, giving two recipes with the same output
        // and ids told apart only by the input.
        stonecutting(pWriter, Blocks.f_50069_, DungeonsBlocks.STONE_TILES.get());
        stonecutting(pWriter, Blocks.f_50069_, DungeonsBlocks.STONE_PILLAR.get());
        stonecutting(pWriter, Blocks.f_50222_, DungeonsBlocks.STONE_TILES.get());


    }

    /**
     * Picks one serializer constant and the "_from_smelting" suffix, then hands everything to the
     * shared cooking loop.
     */
    protected static void m_246272_(Consumer<FinishedRecipe> pFinishedRecipeConsumer, List<ItemLike> pIngredients, RecipeCategory pCategory, ItemLike pResult, float pExperience, int pCookingTIme, String pGroup) {
        m_245809_(pFinishedRecipeConsumer, RecipeSerializer.f_44091_, pIngredients, pCategory, pResult, pExperience, pCookingTIme, pGroup, "_from_smelting");
    }

    /**
     * Same as the smelting wrapper, but with another serializer constant and the "_from_blasting"
     * suffix. The caller chooses the cooking time, for example 100 against 200 ticks for the
     * ingot.
     */
    protected static void m_245412_(Consumer<FinishedRecipe> pFinishedRecipeConsumer, List<ItemLike> pIngredients, RecipeCategory pCategory, ItemLike pResult, float pExperience, int pCookingTime, String pGroup) {
        m_245809_(pFinishedRecipeConsumer, RecipeSerializer.f_44092_, pIngredients, pCategory, pResult, pExperience, pCookingTime, pGroup, "_from_blasting");
    }

    /**
     * An empty list emits nothing. A list with two blocks emits two recipes that share result,
     * group and time but differ in ingredient, unlock criterion and id.
     */
    protected static void m_245809_(Consumer<FinishedRecipe> pFinishedRecipeConsumer, RecipeSerializer<? extends AbstractCookingRecipe> pCookingSerializer, List<ItemLike> pIngredients, RecipeCategory pCategory, ItemLike pResult, float pExperience, int pCookingTime, String pGroup, String pRecipeName) {

        for(ItemLike itemlike : pIngredients) {
            // Each recipe matches exactly one item and unlocks when that item is held. The id ends
            // with the route suffix, an underscore and the input's name string, which keeps one
            // result from several inputs apart.
            SimpleCookingRecipeBuilder.m_247607_(Ingredient.m_43929_(itemlike), pCategory, pResult, pExperience, pCookingTime, pCookingSerializer).m_126145_(pGroup).m_126132_(m_176602_(itemlike), m_125977_(itemlike)).m_176500_(pFinishedRecipeConsumer, "minecraftdungeons:" + m_176632_(pResult) + pRecipeName + "_" + m_176632_(itemlike));
        }
    }

    /**
     * Passes no count. The id format is the same as in stonecuttingWithCount, so a given pair of
     * input and output must go through only one of the two helpers.
     */
    protected static void stonecutting(Consumer<FinishedRecipe> writer, ItemLike input, ItemLike output) {
        SingleItemRecipeBuilder.m_245264_(Ingredient.m_43929_(input), RecipeCategory.BUILDING_BLOCKS, output).m_126132_(m_176602_(input), m_125977_(input)).m_176500_(writer, "minecraftdungeons:" + m_176632_(output) + "_from_stonecutting_" + m_176632_(input));
    }

    /**
     * Only the count argument differs from stonecutting. For example, count 2 gives two slabs for
     * each block cut.
     */
    protected static void stonecuttingWithCount(Consumer<FinishedRecipe> writer, ItemLike input, ItemLike output, int count) {
        SingleItemRecipeBuilder.m_246944_(Ingredient.m_43929_(input), RecipeCategory.BUILDING_BLOCKS, output, count).m_126132_(m_176602_(input), m_125977_(input)).m_176500_(writer, "minecraftdungeons:" + m_176632_(output) + "_from_stonecutting_" + m_176632_(input));
    }

    /**
     * Cuts the stair and the wall without a count and the slab with count 2. Within one call the
     * three outputs differ, so the three ids do too.
     */
    protected static void blockSetStonecutting(Consumer<FinishedRecipe> writer, ItemLike input, ItemLike wall, ItemLike stair, ItemLike slab) {
        stonecutting(writer, input, stair);
        stonecutting(writer, input, wall);
        stonecuttingWithCount(writer, input, slab, 2);
    }

    /**
     * Six input cells make 4 stairs, and the six cells of the two full rows make 6 walls. One full
     * row of three makes 6 slabs, so one block yields two slabs, the same rate as the stonecutter.
     */
    protected static void blockSetCrafting(Consumer<FinishedRecipe> writer, ItemLike input, ItemLike wall, ItemLike stair, ItemLike slab) {
        ShapedRecipeBuilder.m_246608_(RecipeCategory.BUILDING_BLOCKS, stair, 4)
                .m_126130_("#  ")
                .m_126130_("## ")
                .m_126130_("###")
                .m_126127_('#', input)
                .m_126132_(m_176602_(input), m_125977_(input))
                .m_176500_(writer, "minecraftdungeons:" + m_176632_(stair) + "_from_crafting_" + m_176632_(input));
        // Two rows of three give a 3x2 pattern, so it fits in any grid position with two free
        // rows.
        ShapedRecipeBuilder.m_246608_(RecipeCategory.BUILDING_BLOCKS, wall, 6)
                .m_126130_("###")
                .m_126130_("###")
                .m_126127_('#', input)
                .m_126132_(m_176602_(input), m_125977_(input))
                .m_176500_(writer, "minecraftdungeons:" + m_176632_(wall) + "_from_crafting_" + m_176632_(input));
        // A single row, so the slab recipe is just three blocks side by side.
        ShapedRecipeBuilder.m_246608_(RecipeCategory.BUILDING_BLOCKS, slab, 6)
                .m_126130_("###")
                .m_126127_('#', input)
                .m_126132_(m_176602_(input), m_125977_(input))
                .m_176500_(writer, "minecraftdungeons:" + m_176632_(slab) + "_from_crafting_" + m_176632_(input));
    }

    /**
     * Stonecutting comes first and crafting second. Their ids use the "_from_stonecutting_" and
     * "_from_crafting_" infixes, so every piece gets two recipes.
     */
    protected static void blockSetFullCraft(Consumer<FinishedRecipe> writer, ItemLike input, ItemLike wall, ItemLike stair, ItemLike slab) {
        blockSetStonecutting(writer, input, wall, stair, slab);
        blockSetCrafting(writer, input, wall, stair, slab);
    }

    /**
     * Each stage combines one item with one soilingBlock. The first stage unlocks from input, and
     * the second unlocks from the soiled output it consumes. Both stages save with no id string,
     * so two calls that share an output would clash.
     */
    protected static void soilingBlockCraft(Consumer<FinishedRecipe> writer, ItemLike input, ItemLike soilingBlock, ItemLike soiledOutput, ItemLike dirtyOutput) {
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.BUILDING_BLOCKS, soiledOutput).m_126209_(input).m_126209_(soilingBlock).m_126132_(m_176602_(input), m_125977_(input)).m_176498_(writer);
        // The second, dirtier stage is optional
        if (dirtyOutput != null) {
            // Consumes the soiled block from the first stage, so the dirty form can only be
            // reached by going through the soiled one.
            ShapelessRecipeBuilder.m_245498_(RecipeCategory.BUILDING_BLOCKS, dirtyOutput).m_126209_(soiledOutput).m_126209_(soilingBlock).m_126132_(m_176602_(soiledOutput), m_125977_(soiledOutput)).m_176498_(writer);
        }
    }
}
