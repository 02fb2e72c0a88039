// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.providers.number.NumberProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;

/** A number in a loot table: a constant or a range. */
public interface NumberProvider {
    /**
     * Minecraft's providers sample numbers through getFloat; serializers write JSON.
     */
    JsonElement toJson();
}
