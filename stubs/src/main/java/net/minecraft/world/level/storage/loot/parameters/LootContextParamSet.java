// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.storage.loot.parameters;

/** The kind of a loot table, written as its "type". */
public record LootContextParamSet(String name) {
}
