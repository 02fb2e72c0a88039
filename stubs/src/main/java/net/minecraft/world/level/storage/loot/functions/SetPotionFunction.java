// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.functions.SetPotionFunction: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.ForgeRegistries;

public class SetPotionFunction {
    /**
     * Minecraft's returned builder also accepts conditions; this lambda only writes JSON.
     */
    public static LootItemFunction.Builder m_193075_(Potion potion) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("function", "minecraft:set_potion");
            json.addProperty("id", DataProvider.key(ForgeRegistries.POTIONS, potion).toString());
            return json;
        };
    }
}
