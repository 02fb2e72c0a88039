// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.RecipeProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/** Writes recipes/<path>.json and the advancement that unlocks each; an id used twice fails the run. */
public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;

    public RecipeProvider(PackOutput output) {
        this.output = output;
    }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer);

    @Override
    public void run(CachedOutput cache) throws IOException {
        Set<ResourceLocation> ids = new HashSet<>();
        try {
            m_245200_(recipe -> {
                if (!ids.add(recipe.id())) throw new IllegalStateException("Duplicate recipe " + recipe.id());
                try {
                    cache.writeJson(output.json(true, "recipes", recipe.id()), recipe.recipe());
                    // The advancement is always written here, while Minecraft's provider skips one
                    // that a recipe returns as null.
                    cache.writeJson(output.json(true, "advancements/recipes/" + recipe.advancementFolder(), recipe.id()), recipe.advancement());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public String getName() {
        return "Recipes";
    }

    /** The criterion "the player has this item in the inventory". */
    protected static JsonObject m_125977_(ItemLike item) {
        JsonObject items = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(RecipeBuilder.itemId(item));
        items.add("items", ids);
        JsonArray predicates = new JsonArray();
        predicates.add(items);
        JsonObject conditions = new JsonObject();
        conditions.add("items", predicates);
        JsonObject json = new JsonObject();
        json.addProperty("trigger", "minecraft:inventory_changed");
        json.add("conditions", conditions);
        return json;
    }

    protected static String m_176602_(ItemLike item) {
        return "has_" + m_176632_(item);
    }

    protected static String m_176632_(ItemLike item) {
        return DataProvider.itemKey(item).m_135815_();
    }
}
