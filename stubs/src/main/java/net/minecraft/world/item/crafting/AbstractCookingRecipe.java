// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.AbstractCookingRecipe: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.crafting;

/** A furnace-like recipe; recipes are only written by data generation here. */
public abstract class AbstractCookingRecipe {
}
