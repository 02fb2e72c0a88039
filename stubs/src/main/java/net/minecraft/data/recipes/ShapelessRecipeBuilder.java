// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.ShapelessRecipeBuilder: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.ItemLike;

/** A crafting recipe whose ingredients may lie anywhere in the grid. */
public class ShapelessRecipeBuilder extends RecipeBuilder {
    private final JsonArray ingredients = new JsonArray();

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category, result, count);
    }

    public static ShapelessRecipeBuilder m_245498_(RecipeCategory category, ItemLike result) {
        return new ShapelessRecipeBuilder(category, result, 1);
    }

    public static ShapelessRecipeBuilder m_246517_(RecipeCategory category, ItemLike result, int count) {
        return new ShapelessRecipeBuilder(category, result, count);
    }

    public ShapelessRecipeBuilder m_126209_(ItemLike item) {
        return m_126211_(item, 1);
    }

    public ShapelessRecipeBuilder m_126211_(ItemLike item, int quantity) {
        for (int i = 0; i < quantity; i++) ingredients.add(itemIngredient(item));
        return this;
    }

    @Override
    protected String type() {
        return "minecraft:crafting_shapeless";
    }

    @Override
    protected void write(JsonObject json) {
        // The game's builder does not count ingredients when writing, and leaves the
        // nine-ingredient limit to recipe loading; this stub throws here instead.
        if (ingredients.size() > 9) throw new IllegalStateException("Too many ingredients for shapeless recipe " + result);
        json.addProperty("category", category.crafting);
        json.add("ingredients", ingredients);
        json.add("result", resultJson());
    }
}
