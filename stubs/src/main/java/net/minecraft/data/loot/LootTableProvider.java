// Stand-in for Minecraft 1.20.1's net.minecraft.data.loot.LootTableProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.loot;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** Writes the tables of its sub-providers to data/<namespace>/loot_tables/<path>.json. */
public class LootTableProvider implements DataProvider {
    private final PackOutput output;
    private final Set<ResourceLocation> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.output = output;
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    @Override
    public void run(CachedOutput cache) throws IOException {
        Set<ResourceLocation> written = new HashSet<>();
        try {
            for (SubProviderEntry entry : subProviders) {
                entry.provider().get().m_245126_((id, table) -> {
                    if (!written.add(id)) throw new IllegalStateException("Duplicate loot table " + id);
                    try {
                        // Each table is written as it arrives, so a later failure leaves earlier
                        // files behind, while Minecraft's provider collects every table first.
                        cache.writeJson(output.json(true, "loot_tables", id), table.toJson(entry.paramSet()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        // Only presence is checked here, while Minecraft's provider also validates every table
        // against its parameter set.
        for (ResourceLocation id : requiredTables) {
            if (!written.contains(id)) throw new IllegalStateException("Missing required loot table " + id);
        }
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }

    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }
}
