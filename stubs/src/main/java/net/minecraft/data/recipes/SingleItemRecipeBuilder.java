// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.SingleItemRecipeBuilder: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/** A stonecutter recipe: one ingredient to a stack of the result. */
public class SingleItemRecipeBuilder extends RecipeBuilder {
    private final Ingredient ingredient;

    private SingleItemRecipeBuilder(Ingredient ingredient, RecipeCategory category, ItemLike result, int count) {
        super(category, result, count);
        this.ingredient = ingredient;
    }

    public static SingleItemRecipeBuilder m_245264_(Ingredient ingredient, RecipeCategory category, ItemLike result) {
        return new SingleItemRecipeBuilder(ingredient, category, result, 1);
    }

    public static SingleItemRecipeBuilder m_246944_(Ingredient ingredient, RecipeCategory category, ItemLike result, int count) {
        return new SingleItemRecipeBuilder(ingredient, category, result, count);
    }

    @Override
    protected String type() {
        return "minecraft:stonecutting";
    }

    @Override
    protected void write(JsonObject json) {
        json.addProperty("count", count);
        json.add("ingredient", ingredient.m_43942_());
        json.addProperty("result", itemId(result));
    }
}
