/*
 * Checks what loading the mod sets up: its id and main class, the extra raider types, both configs
 * with untouched defaults, the creative tabs, tooltips, and the files that data generation writes.
 * Most tests read state the WorldFixture load leaves behind. The data generation test instead runs
 * DataMain into a temporary directory and reads files back with read.
 */
package net.solvevio.minecraftdungeons.loading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.solvevio.minecraftdungeons.MinecraftDungeons;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.item.DungeonsCreativeModeTabs;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.DataMain;
import standin.Loader;
import standin.World;

class LoadingTest extends WorldFixture {

    @Test
    void modLoadsUnderTheIdOfItsModsToml() {
        assertEquals(MinecraftDungeons.MOD_ID, Loader.modId());
        assertInstanceOf(MinecraftDungeons.class, Loader.mod());
    }

    @Test
    void commonSetupAddsTheModsRaiderTypes() {
        // Raider types are compared by their String.valueOf form, which must equal these
        // lower-case names.
        List<String> names = Raid.RaiderType.values().stream().map(String::valueOf).toList();
        assertTrue(names.containsAll(List.of("wind_caller", "geomancer", "iceologer", "royal_guard", "mountaineer",
                "squall_golem", "redstone_golem", "giant_royal_guard", "redstone_monstrosity", "arch_illager")), names.toString());
    }

    @Test
    void bothConfigsAreRegisteredAndKeepTheirDefaults() {
        // Collectors.toMap throws on a duplicate key, so two configs of the same type fail the
        // test here.
        Map<ModConfig.Type, ForgeConfigSpec> specs = Loader.configs().stream().collect(Collectors.toMap(ModConfig::getType, ModConfig::getSpec));
        assertEquals(DungeonsConfig.COMMON_SPEC, specs.get(ModConfig.Type.COMMON));
        assertEquals(DungeonsConfig.CLIENT_SPEC, specs.get(ModConfig.Type.CLIENT));
        for (ForgeConfigSpec spec : specs.values())
            for (ForgeConfigSpec.ConfigValue<?> v : spec.getValues()) assertEquals(v.getDefault(), v.get(), String.join(".", v.getPath()));
        // Spelled out as well, since the raid wave tests index this list by wave number.
        assertEquals(List.of(1, 2, 3, 3, 3, 4, 4, 4), DungeonsConfig.COMMON.mountaineerRaidWaves.get());
        assertTrue(DungeonsConfig.CLIENT.isCustomBossMusicEnabled.get());
    }

    @Test
    void creativeTabsListTheModsItemsOnceEach() {
        for (CreativeModeTab tab : List.of(DungeonsCreativeModeTabs.DUNGEONS_TAB.get(), DungeonsCreativeModeTabs.W_I_P_TAB.get())) {
            List<Item> items = tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
            // No tab may list an empty stack.
            assertFalse(tab.getDisplayItems().stream().anyMatch(ItemStack::m_41619_));
            // Comparing the count of distinct items with the list size catches any item that
            // appears twice.
            assertEquals(items.size(), items.stream().distinct().count(), "an item listed twice");
        }
        List<String> shown = World.tabs();
        // World.tabs() gives one line per tab in order, starting with its title key, so the main
        // tab comes first and the work-in-progress tab second.
        assertTrue(shown.get(0).startsWith("creativetab.dungeons_tab (") && shown.get(0).contains("minecraftdungeons:orb_of_dominance"), shown.get(0));
        assertTrue(shown.get(1).startsWith("creativetab.work_in_progress_tab (") && shown.get(1).contains("minecraftdungeons:sacred_tablet"), shown.get(1));
    }

    @Test
    void tooltipsShowTheNameThenTheDescriptionKeys() {
        World.give("relic_of_the_arch_illager");
        // Tooltip lines come back as raw names and keys rather than translated text. The relic
        // adds its mode line, starting at 1, before its two description keys.
        assertEquals(List.of("minecraftdungeons:relic_of_the_arch_illager", "Relic Mode: 1", "item.minecraftdungeons.relic_of_the_arch_illager.desc1",
                "item.minecraftdungeons.relic_of_the_arch_illager.desc2"), World.tooltip());
        World.give("pulsing_obsidian");
        // A block item uses the block. prefix for its description keys.
        assertEquals(List.of("minecraftdungeons:pulsing_obsidian", "block.minecraftdungeons.pulsing_obsidian.desc1",
                "block.minecraftdungeons.pulsing_obsidian.desc2"), World.tooltip());
    }

    @Test
    void dataGenerationWritesEveryKindOfFile(@TempDir Path out) throws IOException {
        // The output directory is the only argument, so every path below is relative to it.
        DataMain.main(new String[]{out.toString()});
        assertTrue(read(out, "assets/minecraftdungeons/blockstates/stone_tiles.json").contains("minecraftdungeons:block/stone_tiles"));
        assertTrue(Files.exists(out.resolve("assets/minecraftdungeons/models/block/stone_tiles.json")));
        assertTrue(read(out, "assets/minecraftdungeons/models/item/glaive.json").contains("minecraftdungeons:item/glaive"));
        assertTrue(read(out, "data/forge/tags/blocks/needs_netherite_tool.json").contains("minecraftdungeons:resonance_crystal"));
        assertTrue(read(out, "data/minecraft/tags/entity_types/raiders.json").contains("minecraftdungeons:mountaineer"));
        String recipe = read(out, "data/minecraftdungeons/recipes/arch_of_menace.json");
        // The recipe must name both its result and an iron ingot ingredient.
        assertTrue(recipe.contains("\"item\": \"minecraftdungeons:arch_of_menace\"") && recipe.contains("\"item\": \"minecraft:iron_ingot\""), recipe);
        assertTrue(read(out, "data/minecraftdungeons/loot_tables/blocks/stone_tiles.json").contains("minecraftdungeons:stone_tiles"));
        assertTrue(Files.exists(out.resolve("data/minecraftdungeons/loot_tables/entities/redstone_golem.json")));
        assertTrue(Files.exists(out.resolve("data/minecraftdungeons/loot_tables/chests/fiery_forge_loot.json")));
        assertTrue(read(out, "data/minecraftdungeons/forge/biome_modifier/spawn_redstone_golem.json").contains("minecraftdungeons:redstone_golem"));
    }

    private static String read(Path root, String file) throws IOException {
        // Throws if the file was not generated, so the assertion also checks the file exists.
        return Files.readString(root.resolve(file));
    }
}
