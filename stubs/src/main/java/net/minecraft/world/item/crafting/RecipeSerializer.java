// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeSerializer: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.crafting;

/** Reads and writes one kind of recipe; here it only names the kind. */
public interface RecipeSerializer<T> {
    RecipeSerializer<AbstractCookingRecipe> f_44091_ = new RecipeSerializer<>() { };
    RecipeSerializer<AbstractCookingRecipe> f_44092_ = new RecipeSerializer<>() { };
}
