/*
 * Generates the JSON item models for this mod's items and block items during a data-generation
 * run. The inherited provider calls registerModels, which calls one helper per entry; each call
 * creates a model builder, and the provider writes the finished builders as files. Plain items get
 * a flat textured model, tool-like items get the handheld parent, spawn eggs reuse one template
 * parent with no texture, and stairs, slabs, pillars and the crate inherit their block model.
 * Walls get a dedicated inventory model that points at a texture directly.
 */
package net.solvevio.minecraftdungeons.datagen;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Builders made here are kept by the inherited provider in a map keyed by model location, so
 * calling a helper twice for the same name reuses the first builder rather than producing a second
 * file.
 */
public class ModItemModelProvider extends ItemModelProvider {

    /**
     * The namespace string passed up is the one modLoc resolves against and the one bare model
     * names are placed under; it must match the literal namespace used in the helpers below, or
     * the generated files and their texture references would land in different namespaces.
     */
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "minecraftdungeons", existingFileHelper);
    }

    /**
     * Invoked by the inherited provider when the data generator runs it, after registries are
     * filled, which is what lets the RegistryObject lookups in the helpers resolve. Order of calls
     * here does not affect output beyond which builder is created first for a name.
     */
    @Override
    protected void registerModels() {
        // Each simpleItem call expects a texture at textures/item/<name>.png in this mod's
        // namespace, where <name> is the string m_135815_ gives for the item's id; the
        // existing-file helper checks for it, so a missing texture fails the run.
        simpleItem(DungeonsItems.MONSTROUS_INGOT);
        simpleItem(DungeonsItems.INFERNAL_STEEL_INGOT);
        simpleItem(DungeonsItems.KEY_GATE_ITEM);
        simpleItem(DungeonsItems.AMBUSH_GATE_ITEM);
        simpleItem(DungeonsItems.REDSTONE_CORE_ITEM);
        simpleItem(DungeonsItems.REDSTONE_GEM);
        simpleItem(DungeonsItems.GOLDEN_GEMSTONE);
        simpleItem(DungeonsItems.POLISHED_EMERALD);
        simpleItem(DungeonsItems.POLISHED_DIAMOND);
        simpleItem(DungeonsItems.CRACKLING_BONE);
        simpleItem(DungeonsItems.CAULDRON_SHARD);
        simpleItem(DungeonsItems.SOUL_JAR);
        simpleItem(DungeonsItems.RELIC_OF_THE_ARCH_ILLAGER);
        simpleItem(DungeonsItems.VOID_CONSTRUCTOR);
        // Handheld models differ from simpleItem only in the parent, which gives the item the
        // angled in-hand pose of vanilla tools; the same texture naming rule applies.
        handHeldItem(DungeonsItems.CORRUPTED_MACE);
        handHeldItem(DungeonsItems.DEVELOPMENT_ITEM);
        // Music discs use the flat generated parent like any other plain item.
        simpleItem(DungeonsItems.SKELETON_HORSEMAN_MUSIC_DISC);
        simpleItem(DungeonsItems.NAMELESS_ONE_MUSIC_DISC);
        simpleItem(DungeonsItems.OBSIDIAN_MONSTROSITY_MUSIC_DISC);
        simpleItem(DungeonsItems.REDSTONE_MUSIC_DISC);
        simpleItem(DungeonsItems.CAULDRON_MUSIC_DISC);
        simpleItem(DungeonsItems.ARCH_ILLAGER_MUSIC_DISC);
        simpleItem(DungeonsItems.SACRED_MUSIC_DISC);
        simpleItem(DungeonsItems.REMOTE_REDSTONE_DEVICE);
        simpleItem(DungeonsItems.TABLET_OF_SOVEREIGNTY);
        simpleItem(DungeonsItems.CAULDRON_HELMET);
        simpleItem(DungeonsItems.CAULDRON_CHESTPLATE);
        handHeldItem(DungeonsItems.MACE);
        handHeldItem(DungeonsItems.GLAIVE);
        handHeldItem(DungeonsItems.VENOM_GLAIVE);
        simpleItem(DungeonsItems.SACRED_TABLET);
        simpleItem(DungeonsItems.CONTAINED_VOID);
        simpleItem(DungeonsItems.PRISMATIC_SHELL);
        simpleItem(DungeonsItems.MONSTROUS_CORE);
        simpleItem(DungeonsItems.ARCH_OF_MENACE);
        simpleItem(DungeonsItems.MONSTROUS_MUSHROOM);
        simpleItem(DungeonsItems.MONSTROUS_HAND);
        simpleItem(DungeonsItems.PRISMATIC_REINFORCEMENT_PLATE);
        simpleItem(DungeonsItems.SACRED_CORE);
        simpleItem(DungeonsItems.BLAZING_ORB);
        simpleItem(DungeonsItems.BROKEN_STAFF_PIECES);
        simpleItem(DungeonsItems.REDSTONE_GOLEM_FINGER);
        simpleItem(DungeonsItems.ENERGIZED_IRON_BAR);
        simpleItem(DungeonsItems.ELECTRIFIED_REINFORCED_ARMOR_SHARD);
        simpleItem(DungeonsItems.CORRUPTED_ARMOR_SHARDS);
        simpleItem(DungeonsItems.CAULDRON_LADLE);
        simpleItem(DungeonsItems.CHARGED_ENDER_PEARL);

        // Spawn eggs inherit the vanilla template_spawn_egg model and set no texture of their own,
        // so no per-egg texture file is needed; the model name is taken from the registry id the
        // same way the helpers take it.
        withExistingParent(DungeonsItems.SQUALL_GOLEM_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.REDSTONE_CUBE_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.REDSTONE_SENTRY_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.SKELETON_HORSEMAN_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.ARCH_ILLAGER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.HEART_OF_ENDER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.FROZEN_ZOMBIE_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.MOUNTAINEER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.ROYAL_GUARD_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.ICEOLOGER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.WIND_CALLER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.GEOMANCER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.CAULDRON_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.CONJURED_SLIME_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.NAMELESS_ONE_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.VANGUARD_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.ELITE_VANGUARD_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.REDSTONE_MONSTROSITY_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.REDSTONE_GOLEM_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.ENDERMAN_BOSS_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.OBSIDIAN_MONSTROSITY_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.MOOSHROOM_MONSTROSITY_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.JUNGLE_ABOMINATION_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.WRETCHED_WRAITH_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.VENGEFUL_HEART_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.GIANT_ROYAL_GUARD_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.SKELEGUARD_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.BOUND_NECROMANCER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.WRAITH_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.NECROMANCER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.DYING_SOUL_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.PLANK_GOLEM_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.FIRST_OF_OAK_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.RUNIC_PILLAR_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));
        withExistingParent(DungeonsItems.OBSIDIAN_BOULDER_SPAWN_EGG.getId().m_135815_(),
                mcLoc("item/template_spawn_egg"));

        // Stairs item models inherit the block model block/<name>, so each of these block models
        // must already exist or be known to the existing-file helper before this runs.
        simpleBlockItem(DungeonsBlocks.INDESTRUCTIBLE_STAIRS);
        simpleBlockItem(DungeonsBlocks.TEMPLESTONE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.SMOOTH_TEMPLESTONE_STAIRS);
        simpleBlockItem(DungeonsBlocks.STONE_TILE_STAIRS);
        simpleBlockItem(DungeonsBlocks.SOILED_STONE_TILE_STAIRS);
        simpleBlockItem(DungeonsBlocks.DIRTY_STONE_TILE_STAIRS);
        simpleBlockItem(DungeonsBlocks.DECORATED_STONE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.DECORATED_STONE_TILE_STAIRS);
        simpleBlockItem(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_STAIRS);
        simpleBlockItem(DungeonsBlocks.STONE_TILES_AND_DIRT_STAIRS);
        simpleBlockItem(DungeonsBlocks.DIRTY_COBBLESTONE_STAIRS);

        // Slab items follow the same rule as the stairs above: the item shows whatever the block
        // model block/<name> shows.
        simpleBlockItem(DungeonsBlocks.INDESTRUCTIBLE_SLAB);
        simpleBlockItem(DungeonsBlocks.TEMPLESTONE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.CRACKED_TEMPLESTONE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.SANDED_TEMPLESTONE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.SANDY_TEMPLESTONE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.SMOOTH_TEMPLESTONE_SLAB);
        simpleBlockItem(DungeonsBlocks.STONE_TILE_SLAB);
        simpleBlockItem(DungeonsBlocks.SOILED_STONE_TILE_SLAB);
        simpleBlockItem(DungeonsBlocks.DIRTY_STONE_TILE_SLAB);
        simpleBlockItem(DungeonsBlocks.DECORATED_STONE_TILE_SLAB);
        simpleBlockItem(DungeonsBlocks.SOILED_DECORATED_STONE_TILE_SLAB);
        simpleBlockItem(DungeonsBlocks.DECORATED_STONE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.MOSSY_DECORATED_STONE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.DIRTY_COBBLESTONE_SLAB);
        simpleBlockItem(DungeonsBlocks.DIRT_SLAB);
        simpleBlockItem(DungeonsBlocks.STONE_TILES_AND_DIRT_SLAB);
        // Walls use wallInventory instead of simpleBlockItem, building a model whose parent is the
        // vanilla wall inventory model with its wall texture set to the given location. The first
        // argument is a hand-written model name, so it must equal the wall block's registry name,
        // and the texture must exist under textures/block in this mod's namespace.
        wallInventory("indestructible_wall",
                modLoc("block/indestructible_tiles"));
        wallInventory("stone_tile_wall",
                modLoc("block/stone_tiles"));
        wallInventory("soiled_stone_tile_wall",
                modLoc("block/soiled_stone_tiles"));
        wallInventory("dirty_stone_tile_wall",
                modLoc("block/dirty_stone_tiles"));
        wallInventory("decorated_stone_tile_wall",
                modLoc("block/decorated_stone_tiles"));
        wallInventory("soiled_decorated_stone_tile_wall",
                modLoc("block/soiled_decorated_stone_tiles"));
        wallInventory("decorated_stone_brick_wall",
                modLoc("block/decorated_stone_bricks"));
        wallInventory("mossy_decorated_stone_brick_wall",
                modLoc("block/mossy_decorated_stone_bricks"));
        wallInventory("templestone_brick_wall",
                modLoc("block/templestone_bricks"));
        wallInventory("cracked_templestone_brick_wall",
                modLoc("block/cracked_templestone_bricks"));
        wallInventory("sanded_templestone_brick_wall",
                modLoc("block/sanded_templestone_bricks"));
        wallInventory("sandy_templestone_brick_wall",
                modLoc("block/sandy_templestone_bricks"));
        wallInventory("smooth_templestone_wall",
                modLoc("block/smooth_templestone"));
        wallInventory("dirty_cobblestone_wall",
                modLoc("block/dirty_cobblestone"));

        // The prismarine and granite stairs and slabs follow the same block-model inheritance as
        // the earlier groups.
        simpleBlockItem(DungeonsBlocks.SANDY_PRISMARINE_STAIRS);
        simpleBlockItem(DungeonsBlocks.VERY_SANDY_PRISMARINE_STAIRS);
        simpleBlockItem(DungeonsBlocks.SANDY_DARK_PRISMARINE_STAIRS);
        simpleBlockItem(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_STAIRS);
        simpleBlockItem(DungeonsBlocks.SANDY_PRISMARINE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.CUT_PRISMARINE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.CHISELED_PRISMARINE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.SMOOTH_PRISMARINE_STAIRS);
        simpleBlockItem(DungeonsBlocks.GRANITE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.GRANITE_TILE_STAIRS);
        simpleBlockItem(DungeonsBlocks.CHISELED_GRANITE_STAIRS);
        simpleBlockItem(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_STAIRS);
        simpleBlockItem(DungeonsBlocks.CRACKED_GRANITE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.SANDY_GRANITE_BRICK_STAIRS);
        simpleBlockItem(DungeonsBlocks.SANDY_GRANITE_TILE_STAIRS);

        simpleBlockItem(DungeonsBlocks.SANDY_PRISMARINE_SLAB);
        simpleBlockItem(DungeonsBlocks.VERY_SANDY_PRISMARINE_SLAB);
        simpleBlockItem(DungeonsBlocks.SANDY_DARK_PRISMARINE_SLAB);
        simpleBlockItem(DungeonsBlocks.VERY_SANDY_DARK_PRISMARINE_SLAB);
        simpleBlockItem(DungeonsBlocks.SANDY_PRISMARINE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.CUT_PRISMARINE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.CHISELED_PRISMARINE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.SANDY_CHISELED_PRISMARINE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.SMOOTH_PRISMARINE_SLAB);
        simpleBlockItem(DungeonsBlocks.GRANITE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.GRANITE_TILE_SLAB);
        simpleBlockItem(DungeonsBlocks.CHISELED_GRANITE_SLAB);
        simpleBlockItem(DungeonsBlocks.ALGAE_COVERED_GRANITE_TILE_SLAB);
        simpleBlockItem(DungeonsBlocks.CRACKED_GRANITE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.SANDY_GRANITE_BRICK_SLAB);
        simpleBlockItem(DungeonsBlocks.SANDY_GRANITE_TILE_SLAB);

        wallInventory("sandy_prismarine_wall",
                modLoc("block/sandy_prismarine"));
        wallInventory("very_sandy_prismarine_wall",
                modLoc("block/very_sandy_prismarine"));
        wallInventory("sandy_dark_prismarine_wall",
                modLoc("block/sandy_dark_prismarine"));
        wallInventory("very_sandy_dark_prismarine_wall",
                modLoc("block/very_sandy_dark_prismarine"));
        wallInventory("sandy_prismarine_brick_wall",
                modLoc("block/sandy_prismarine_bricks"));
        wallInventory("cut_prismarine_brick_wall",
                modLoc("block/cut_prismarine_bricks"));
        wallInventory("chiseled_prismarine_brick_wall",
                modLoc("block/chiseled_prismarine_bricks"));
        wallInventory("sandy_chiseled_prismarine_brick_wall",
                modLoc("block/sandy_chiseled_prismarine_bricks"));
        wallInventory("smooth_prismarine_wall",
                modLoc("block/smooth_prismarine"));
        wallInventory("granite_brick_wall",
                modLoc("block/granite_bricks"));
        wallInventory("granite_tile_wall",
                modLoc("block/granite_tiles"));
        wallInventory("chiseled_granite_wall",
                modLoc("block/chiseled_granite"));
        wallInventory("algae_covered_granite_tile_wall",
                modLoc("block/algae_covered_granite_tiles"));
        wallInventory("cracked_granite_brick_wall",
                modLoc("block/cracked_granite_bricks"));
        wallInventory("sandy_granite_brick_wall",
                modLoc("block/sandy_granite_bricks"));
        wallInventory("sandy_granite_tile_wall",
                modLoc("block/sandy_granite_tiles"));
        // These two walls take their texture from the vanilla namespace through mcLoc rather than
        // modLoc, since their texture comes from vanilla blocks; no texture file of this mod is
        // needed for them.
        wallInventory("prismarine_brick_wall",
                mcLoc("block/prismarine_bricks"));
        wallInventory("dark_prismarine_wall",
                mcLoc("block/dark_prismarine"));

        // Pillars and the crate also just inherit their block model, so the item appears as that
        // block model does.
        simpleBlockItem(DungeonsBlocks.STONE_PILLAR);
        simpleBlockItem(DungeonsBlocks.TEMPLESTONE_PILLAR);
        simpleBlockItem(DungeonsBlocks.INDESTRUCTIBLE_PILLAR);
        simpleBlockItem(DungeonsBlocks.PRISMARINE_AND_GRANITE_PILLAR);
        simpleBlockItem(DungeonsBlocks.CRATE);
    }

    /**
     * Builds a model named after the item, with parent item/generated and layer0 set to
     * item/<name> in this mod's namespace. For an item whose m_135815_ string is soul_jar, the
     * model is named soul_jar and its layer0 is minecraftdungeons:item/soul_jar. The builder is
     * returned so callers could add more textures or overrides, though registerModels ignores it.
     */
    private ItemModelBuilder simpleItem(RegistryObject<Item> item) {
        return withExistingParent(item.getId().m_135815_(),
                ResourceLocation.m_135820_("item/generated")).texture("layer0",
                ResourceLocation.m_214293_("minecraftdungeons", "item/" + item.getId().m_135815_()));
    }

    /**
     * Same construction as simpleItem with item/handheld as the parent; keeping the two methods in
     * step matters because a change to the texture path in one would make the two kinds of item
     * look for textures in different places.
     */
    private ItemModelBuilder handHeldItem(RegistryObject<Item> item) {
        return withExistingParent(item.getId().m_135815_(),
                ResourceLocation.m_135820_("item/handheld")).texture("layer0",
                ResourceLocation.m_214293_("minecraftdungeons", "item/" + item.getId().m_135815_()));
    }

    /**
     * Creates an item model with no texture of its own whose parent is the block model of the same
     * name, so the item inherits the block model. block.get() requires the registry object to be
     * filled, which holds during data generation.
     */
    public void simpleBlockItem(RegistryObject<Block> block) {
        // The explicit namespace prefix places the model in this mod's namespace; the registry key
        // is looked up twice, once for the model name and once for the parent path, and both must
        // give the same string so that item and block share one name.
        this.withExistingParent("minecraftdungeons:" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_(),
                this.modLoc("block/" + ForgeRegistries.BLOCKS.getKey(block.get()).m_135815_()));
    }

}
