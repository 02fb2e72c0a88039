// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public class LootItemRandomChanceCondition {
    public static LootItemCondition.Builder m_81927_(float chance) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("condition", "minecraft:random_chance");
            json.addProperty("chance", chance);
            return json;
        };
    }
}
