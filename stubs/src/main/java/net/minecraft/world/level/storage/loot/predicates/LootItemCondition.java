// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.predicates.LootItemCondition: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface LootItemCondition {
    /** A condition as a loot table's JSON lists it. */
    interface Builder {
        /**
         * Minecraft's Builder declares build(), not toJson.
         */
        JsonObject toJson();
    }
}
