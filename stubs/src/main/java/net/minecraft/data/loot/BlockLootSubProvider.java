// Stand-in for Minecraft 1.20.1's net.minecraft.data.loot.BlockLootSubProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraftforge.registries.ForgeRegistries;

/** Block drop tables, stored as blocks/<block id>; every known block that has a loot table must get exactly one. */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    private final Map<Block, LootTable.Builder> tables = new HashMap<>();

    /**
     * Both arguments are ignored here, while Minecraft's class exempts explosion-resistant items
     * from the explosion condition and decay, and skips blocks whose features are off.
     */
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {
    }

    protected abstract void m_245660_();

    /** The blocks that must each have a table; the mod's provider names its own. */
    protected abstract Iterable<Block> getKnownBlocks();

    protected void m_246481_(Block block, Function<Block, LootTable.Builder> factory) {
        // A repeated block throws here, while Minecraft's add silently replaces the earlier table.
        if (tables.put(block, factory.apply(block)) != null) throw new IllegalStateException("Duplicate loot table for " + key(block));
    }

    /** The block drops itself, unless an explosion destroys it. */
    protected void m_245724_(Block block) {
        m_246481_(block, b -> LootTable.m_79147_().m_79161_(LootPool.m_79043_()
                .m_79076_(LootItem.m_79579_(b)).m_79080_(() -> named("condition", "minecraft:survives_explosion"))));
    }

    /** One slab, or two for a double slab. */
    protected LootTable.Builder m_247233_(Block slab) {
        return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_79076_(LootItem.m_79579_(slab).m_79078_(() -> {
            JsonObject count = named("function", "minecraft:set_count");
            count.addProperty("count", 2.0F);
            count.addProperty("add", false);
            JsonObject isDouble = named("condition", "minecraft:block_state_property");
            isDouble.addProperty("block", key(slab).toString());
            JsonObject properties = new JsonObject();
            properties.addProperty("type", "double");
            isDouble.add("properties", properties);
            com.google.gson.JsonArray conditions = new com.google.gson.JsonArray();
            conditions.add(isDouble);
            count.add("conditions", conditions);
            return count;
        }).m_79078_(() -> named("function", "minecraft:explosion_decay"))));
    }

    @Override
    public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        m_245660_();
        List<ResourceLocation> missing = new ArrayList<>();
        // This reports all missing blocks at once and always uses blocks/<id>, while Minecraft's
        // method throws at the first missing one and uses each block's own loot table id.
        for (Block block : getKnownBlocks()) {
            if (block.properties().noLootTable) continue;
            LootTable.Builder table = tables.remove(block);
            ResourceLocation id = key(block);
            if (table == null) missing.add(id);
            else output.accept(ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "blocks/" + id.m_135815_()), table);
        }
        if (!missing.isEmpty()) throw new IllegalStateException("Missing loot tables for blocks " + missing);
        if (!tables.isEmpty()) throw new IllegalStateException("Loot tables for blocks not known to the provider: " + tables.keySet());
    }

    private static ResourceLocation key(Block block) {
        return DataProvider.key(ForgeRegistries.BLOCKS, block);
    }

    static JsonObject named(String field, String type) {
        JsonObject json = new JsonObject();
        json.addProperty(field, type);
        return json;
    }
}
