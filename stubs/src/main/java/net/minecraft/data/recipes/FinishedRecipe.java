// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.FinishedRecipe: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** A built recipe: its id, its JSON and the advancement that unlocks it. */
public interface FinishedRecipe {
    ResourceLocation id();

    JsonObject recipe();

    JsonObject advancement();

    /** The advancement's folder under advancements/recipes/. */
    String advancementFolder();
}
