// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.functions.SetItemCountFunction: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction {
    /**
     * Minecraft's returned builder also accepts conditions; this lambda only writes JSON.
     */
    public static LootItemFunction.Builder m_165412_(NumberProvider count) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("function", "minecraft:set_count");
            json.add("count", count.toJson());
            json.addProperty("add", false);
            return json;
        };
    }
}
