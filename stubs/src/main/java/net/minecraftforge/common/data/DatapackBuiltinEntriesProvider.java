// Stand-in for Forge 47's net.minecraftforge.common.data.DatapackBuiltinEntriesProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common.data;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs each registry bootstrap of the builder and writes the entries registered under the given
 * namespaces as data/<namespace>/<registry folder>/<path>.json. Lookups into other registries give
 * references by id, which the game resolves when it loads the pack.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * The registries future goes unused here; Forge encodes against it combined with the builder's
     * entries, while this stub reruns each bootstrap.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    public void run(CachedOutput cache) throws IOException {
        for (RegistrySetBuilder.Entry<?> entry : builder.entries()) write(cache, entry);
    }

    private <T> void write(CachedOutput cache, RegistrySetBuilder.Entry<T> entry) throws IOException {
        Map<ResourceKey<T>, T> registered = new LinkedHashMap<>();
        entry.bootstrap().run(new BootstapContext<T>() {
            @Override
            public Holder.Reference<T> m_255272_(ResourceKey<T> key, T value) {
                if (registered.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration for " + key);
                return new Holder.Reference<>(key, value);
            }

            @Override
            public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registry) {
                return key -> Optional.of(new Holder.Reference<>(key, null));
            }
        });
        ResourceLocation registry = entry.key().m_135782_();
        String folder = registry.m_135827_().equals("minecraft") ? registry.m_135815_() : registry.m_135827_() + "/" + registry.m_135815_();
        for (Map.Entry<ResourceKey<T>, T> e : registered.entrySet()) {
            ResourceLocation id = e.getKey().m_135782_();
            if (modIds.contains(id.m_135827_())) cache.writeJson(output.json(true, folder, id), encode(e.getValue()));
        }
    }

    private static JsonElement encode(Object value) {
        if (value instanceof ForgeBiomeModifiers.AddSpawnsBiomeModifier modifier) {
            JsonObject json = new JsonObject();
            json.addProperty("type", "forge:add_spawns");
            json.add("biomes", ids(modifier.biomes()));
            JsonArray spawners = new JsonArray();
            for (MobSpawnSettings.SpawnerData data : modifier.spawners()) {
                JsonObject spawner = new JsonObject();
                spawner.addProperty("type", DataProvider.key(ForgeRegistries.ENTITY_TYPES, data.type).toString());
                spawner.addProperty("weight", data.weight);
                spawner.addProperty("minCount", data.minCount);
                spawner.addProperty("maxCount", data.maxCount);
                spawners.add(spawner);
            }
            json.add("spawners", spawners);
            return json;
        }
        // Only forge:add_spawns is encoded here; Forge writes any registry's entries through that
        // registry's codec instead of throwing.
        throw new IllegalArgumentException("No data format for " + value.getClass().getName());
    }

    private static <T> JsonArray ids(HolderSet<T> set) {
        JsonArray array = new JsonArray();
        // Lists member ids; Forge's codec writes a tag-backed set as a single "#namespace:path"
        // string.
        for (Holder<T> holder : set) {
            array.add(holder.m_203543_().orElseThrow(() -> new IllegalStateException("Unnamed holder in " + set)).m_135782_().toString());
        }
        return array;
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
