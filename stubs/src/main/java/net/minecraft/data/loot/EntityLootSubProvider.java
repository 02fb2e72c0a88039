// Stand-in for Minecraft 1.20.1's net.minecraft.data.loot.EntityLootSubProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;

/** Entity drop tables, stored as entities/<type id>; known types and tables must match one for one. */
public abstract class EntityLootSubProvider implements LootTableSubProvider {
    private final Map<EntityType<?>, LootTable.Builder> tables = new HashMap<>();

    protected EntityLootSubProvider(FeatureFlagSet enabledFeatures) {
    }

    public abstract void m_246942_();

    protected abstract Stream<EntityType<?>> getKnownEntityTypes();

    protected void m_245309_(EntityType<?> type, LootTable.Builder table) {
        // A repeated type throws here, while Minecraft's add replaces the earlier table.
        if (tables.put(type, table) != null) throw new IllegalStateException("Duplicate loot table for " + ForgeRegistries.ENTITY_TYPES.getKey(type));
    }

    @Override
    public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        m_246942_();
        // Every known type needs a table here, while Minecraft's method skips disabled types and
        // those that cannot have one.
        getKnownEntityTypes().forEach(type -> {
            ResourceLocation id = DataProvider.key(ForgeRegistries.ENTITY_TYPES, type);
            LootTable.Builder table = tables.remove(type);
            if (table == null) throw new IllegalStateException("Missing loot table for entity " + id);
            output.accept(ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "entities/" + id.m_135815_()), table);
        });
        if (!tables.isEmpty()) throw new IllegalStateException("Loot tables for entities not known to the provider: " + tables.keySet());
    }
}
