// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.ShapedRecipeBuilder: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** A crafting recipe with a pattern of rows, each symbol standing for one ingredient. */
public class ShapedRecipeBuilder extends RecipeBuilder {
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, JsonObject> key = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category, result, count);
    }

    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result, 1);
    }

    public static ShapedRecipeBuilder m_246608_(RecipeCategory category, ItemLike result, int count) {
        return new ShapedRecipeBuilder(category, result, count);
    }

    public ShapedRecipeBuilder m_126130_(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder m_126127_(char symbol, ItemLike item) {
        return define(symbol, itemIngredient(item));
    }

    public ShapedRecipeBuilder m_206416_(char symbol, TagKey<Item> tag) {
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag.f_203868_().toString());
        return define(symbol, json);
    }

    private ShapedRecipeBuilder define(char symbol, JsonObject ingredient) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, ingredient);
        return this;
    }

    @Override
    protected String type() {
        return "minecraft:crafting_shaped";
    }

    @Override
    protected void write(JsonObject json) {
        // Unlike the game's builder, which also rejects a pattern of one row holding one symbol as
        // a recipe that should be shapeless, this stub writes such a one-by-one pattern.
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + result);
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern references symbol '" + c + "' but it's not defined in the key");
            }
        }
        for (char c : key.keySet()) {
            // The game's builder names every unused symbol in one error, while this stub stops at
            // the first.
            if (rows.stream().noneMatch(r -> r.indexOf(c) >= 0)) throw new IllegalStateException("Ingredient " + c + " is defined but not used in pattern");
        }
        json.addProperty("category", category.crafting);
        JsonObject keys = new JsonObject();
        key.forEach((c, ingredient) -> keys.add(String.valueOf(c), ingredient));
        json.add("key", keys);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        json.add("result", resultJson());
        json.addProperty("show_notification", true);
    }
}
