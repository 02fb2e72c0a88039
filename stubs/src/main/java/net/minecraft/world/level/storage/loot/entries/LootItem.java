// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.entries.LootItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A pool entry giving one item, shaped by its functions. */
public class LootItem {
    /**
     * Minecraft returns a LootPoolSingletonContainer.Builder here, not a LootItem.Builder, and
     * that builder makes an entry through build() rather than writing JSON.
     */
    public static Builder m_79579_(ItemLike item) {
        return new Builder(item);
    }

    public static class Builder {
        private final ItemLike item;
        private int weight = 1;
        private final JsonArray functions = new JsonArray();
        private final JsonArray conditions = new JsonArray();

        Builder(ItemLike item) {
            this.item = item;
        }

        public Builder m_79707_(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.toJson());
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.toJson());
            return this;
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", DataProvider.itemKey(item).toString());
            if (weight != 1) json.addProperty("weight", weight);
            if (!functions.isEmpty()) json.add("functions", functions);
            if (!conditions.isEmpty()) json.add("conditions", conditions);
            return json;
        }
    }
}
