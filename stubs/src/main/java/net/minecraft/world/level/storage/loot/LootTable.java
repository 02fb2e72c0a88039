// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootTable: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** A loot table as data packs hold it: pools that roll independently. */
public class LootTable {
    public static Builder m_79147_() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootPool.Builder> pools = new ArrayList<>();

        public Builder m_79161_(LootPool.Builder pool) {
            pools.add(pool);
            return this;
        }

        /** The table's JSON, of the given kind (block, entity, chest). */
        public JsonObject toJson(LootContextParamSet type) {
            // Minecraft's builder has no toJson: it builds a LootTable, whose kind comes from
            // setParamSet, and Gson serializes it.
            JsonObject json = new JsonObject();
            json.addProperty("type", type.name());
            JsonArray array = new JsonArray();
            pools.forEach(p -> array.add(p.toJson()));
            json.add("pools", array);
            return json;
        }
    }
}
