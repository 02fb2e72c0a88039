// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    /**
     * Minecraft's sets hold parameter lists; their names sit in a registry map.
     */
    public static final LootContextParamSet BLOCK = new LootContextParamSet("minecraft:block");
    public static final LootContextParamSet ENTITY = new LootContextParamSet("minecraft:entity");
    public static final LootContextParamSet CHEST = new LootContextParamSet("minecraft:chest");
}
