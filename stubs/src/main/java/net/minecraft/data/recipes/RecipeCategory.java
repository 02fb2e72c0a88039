// Stand-in for Minecraft 1.20.1's net.minecraft.data.recipes.RecipeCategory: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.recipes;

/** The recipe book tab; also names the folder of the recipe's unlock advancement. */
public enum RecipeCategory {
    BUILDING_BLOCKS("building", "blocks"),
    COMBAT("equipment", "misc"),
    MISC("misc", "misc"),
    REDSTONE("redstone", "misc");

    final String crafting;
    /**
     * This is fixed by category here, while Minecraft's cooking builders choose it from the result
     * item.
     */
    final String cooking;

    RecipeCategory(String crafting, String cooking) {
        this.crafting = crafting;
        this.cooking = cooking;
    }

    public String getFolderName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
