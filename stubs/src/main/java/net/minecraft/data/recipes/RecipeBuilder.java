// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.RecipeBuilder: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/** What every recipe builder shares: result, group, unlock criteria and saving. */
public abstract class RecipeBuilder {
    protected final RecipeCategory category;
    protected final ItemLike result;
    protected final int count;
    protected String group;
    private final Map<String, JsonObject> criteria = new LinkedHashMap<>();

    protected RecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result;
        this.count = count;
    }

    public RecipeBuilder m_126132_(String name, JsonObject criterion) {
        // A repeated name replaces the earlier criterion here, while Minecraft's advancement
        // builder throws on a duplicate.
        criteria.put(name, criterion);
        return this;
    }

    public RecipeBuilder m_126145_(String group) {
        this.group = group;
        return this;
    }

    /** Saves under the result's own id. */
    public void m_176498_(Consumer<FinishedRecipe> writer) {
        // DataProvider.itemKey falls back to the block id for a block without an item, while in
        // Minecraft such a block's item is air, never null.
        save(writer, DataProvider.itemKey(result));
    }

    public void m_176500_(Consumer<FinishedRecipe> writer, String id) {
        ResourceLocation location = new ResourceLocation(id);
        if (location.equals(DataProvider.itemKey(result))) throw new IllegalStateException("Recipe " + id + " should remove its 'save' argument as it is equal to default one");
        save(writer, location);
    }

    private void save(Consumer<FinishedRecipe> writer, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject json = new JsonObject();
        json.addProperty("type", type());
        if (group != null && !group.isEmpty()) json.addProperty("group", group);
        write(json);
        JsonObject advancement = new JsonObject();
        advancement.addProperty("parent", "minecraft:recipes/root");
        JsonObject crits = new JsonObject();
        JsonObject unlocked = new JsonObject();
        unlocked.addProperty("trigger", "minecraft:recipe_unlocked");
        JsonObject conditions = new JsonObject();
        conditions.addProperty("recipe", id.toString());
        unlocked.add("conditions", conditions);
        crits.add("has_the_recipe", unlocked);
        JsonArray anyOf = new JsonArray();
        anyOf.add("has_the_recipe");
        criteria.forEach((name, criterion) -> {
            crits.add(name, criterion);
            anyOf.add(name);
        });
        advancement.add("criteria", crits);
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        advancement.add("requirements", requirements);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(id.toString());
        rewards.add("recipes", recipes);
        advancement.add("rewards", rewards);
        advancement.addProperty("sends_telemetry_event", false);
        String folder = category.getFolderName();
        writer.accept(new FinishedRecipe() {
            public ResourceLocation id() { return id; }
            public JsonObject recipe() { return json; }
            public JsonObject advancement() { return advancement; }
            public String advancementFolder() { return folder; }
        });
    }

    protected abstract String type();

    /** Adds this recipe's own fields to its JSON. */
    protected abstract void write(JsonObject json);

    protected JsonObject resultJson() {
        JsonObject json = new JsonObject();
        json.addProperty("item", itemId(result));
        if (count > 1) json.addProperty("count", count);
        return json;
    }

    static String itemId(ItemLike item) {
        return DataProvider.itemKey(item).toString();
    }

    static JsonObject itemIngredient(ItemLike item) {
        JsonObject json = new JsonObject();
        json.addProperty("item", itemId(item));
        return json;
    }
}
