/*
 * Registers the mod's data generation providers when the data run fires its gather event. Server
 * data (recipes, loot tables, tags and biome modifiers) is kept apart from client assets (block
 * states and item models). Each provider is added with the event's include flag for its side, so a
 * run that leaves a side out skips those providers. The pack output, the existing-file helper and
 * the registry lookup are read from the event once and shared by every provider.
 */
package net.solvevio.minecraftdungeons.datagen;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.solvevio.minecraftdungeons.MinecraftDungeons;
import net.solvevio.minecraftdungeons.datagen.loot.DungeonsChestLootTables;
import net.solvevio.minecraftdungeons.datagen.loot.DungeonsEntityLootTables;
import net.solvevio.minecraftdungeons.datagen.loot.ModBlockLootTables;
import net.solvevio.minecraftdungeons.worldgen.DungeonsBiomeModifers;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Adds every data provider of the mod to the data run. The block states go before the item
 * models, whose block items take the block models as existing parents, and the block tags before
 * the item tags, which receive their contents.
 */
@Mod.EventBusSubscriber(modid = MinecraftDungeons.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // Added only when the event includes server output; the same flag guards every server
        // provider below.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(packOutput));
        // Set.of() requires no particular loot table to exist. Three sub-providers fill the block,
        // entity and chest tables, and each is checked against its own context parameter set.
        generator.addProvider(event.includeServer(), new LootTableProvider(packOutput, Set.of(), List.of(
                new LootTableProvider.SubProviderEntry(ModBlockLootTables::new, LootContextParamSets.BLOCK),
                new LootTableProvider.SubProviderEntry(DungeonsEntityLootTables::new, LootContextParamSets.ENTITY),
                new LootTableProvider.SubProviderEntry(DungeonsChestLootTables::new, LootContextParamSets.CHEST))));

        // Client assets. These two are skipped when the event excludes client output.
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(packOutput, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(packOutput, existingFileHelper));

        // addProvider returns the provider it is given, so the block tag generator is kept here to
        // pass its contents getter to the item tag generator.
        ModBlockTagGenerator blockTagGenerator = generator.addProvider(event.includeServer(),
                new ModBlockTagGenerator(packOutput, lookupProvider, existingFileHelper));
        // Must stay after the block tag line, because it reads blockTagGenerator. The contents
        // getter lets item tags be filled from the block tags that generator produces.
        generator.addProvider(event.includeServer(), new ModItemTagGenerator(packOutput, lookupProvider,
                blockTagGenerator.contentsGetter(), existingFileHelper));
        generator.addProvider(event.includeServer(), new ModEntityTagProvider(packOutput, lookupProvider, existingFileHelper));

        // Builds the biome modifier entries through DungeonsBiomeModifers::bootstrap. Only entries
        // in the mod ID's namespace, as given by the set, are written.
        generator.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(packOutput, lookupProvider,
                new RegistrySetBuilder().add(ForgeRegistries.Keys.BIOME_MODIFIERS, DungeonsBiomeModifers::bootstrap),
                Set.of(MinecraftDungeons.MOD_ID)));
    }
}
