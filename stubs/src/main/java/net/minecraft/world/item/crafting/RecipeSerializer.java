// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.crafting.RecipeSerializer: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads and writes one kind of recipe; here it only names the kind, by its vanilla id. */
public interface RecipeSerializer<T> {
    RecipeSerializer<AbstractCookingRecipe> f_44091_ = register("smelting");
    RecipeSerializer<AbstractCookingRecipe> f_44092_ = register("blasting");

    private static RecipeSerializer<AbstractCookingRecipe> register(String id) {
        RecipeSerializer<AbstractCookingRecipe> serializer = new RecipeSerializer<>() { };
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation("minecraft", id), serializer);
        return serializer;
    }
}
