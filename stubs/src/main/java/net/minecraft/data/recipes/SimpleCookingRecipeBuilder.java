// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.SimpleCookingRecipeBuilder: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A furnace-type recipe: one ingredient, cooked for a time, giving experience. */
public class SimpleCookingRecipeBuilder extends RecipeBuilder {
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;
    private final RecipeSerializer<? extends AbstractCookingRecipe> serializer;

    private SimpleCookingRecipeBuilder(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int cookingTime, RecipeSerializer<? extends AbstractCookingRecipe> serializer) {
        super(category, result, 1);
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
        this.serializer = serializer;
    }

    public static SimpleCookingRecipeBuilder m_247607_(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int cookingTime, RecipeSerializer<? extends AbstractCookingRecipe> serializer) {
        return new SimpleCookingRecipeBuilder(ingredient, category, result, experience, cookingTime, serializer);
    }

    @Override
    protected String type() {
        return DataProvider.key(ForgeRegistries.RECIPE_SERIALIZERS, serializer).toString();
    }

    @Override
    protected void write(JsonObject json) {
        json.addProperty("category", category.cooking);
        json.addProperty("cookingtime", cookingTime);
        json.addProperty("experience", experience);
        json.add("ingredient", ingredient.m_43942_());
        json.addProperty("result", itemId(result));
    }
}
