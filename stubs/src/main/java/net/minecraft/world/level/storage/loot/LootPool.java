// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.LootPool: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** One pool: rolled the given number of times, each roll picking one entry by weight. */
public class LootPool {
    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder {
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final JsonArray entries = new JsonArray();
        private final JsonArray conditions = new JsonArray();

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootItem.Builder entry) {
            entries.add(entry.toJson());
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.toJson());
            return this;
        }

        /**
         * Minecraft's pool builder has no toJson: it builds a LootPool, and a Gson serializer
         * writes the JSON.
         */
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("rolls", rolls.toJson());
            json.addProperty("bonus_rolls", 0.0F);
            json.add("entries", entries);
            if (!conditions.isEmpty()) json.add("conditions", conditions);
            return json;
        }
    }
}
