// Stand-in for Forge 47's net.minecraftforge.client.model.generators.ModelFile: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** A model by its location, e.g. minecraftdungeons:block/stone_tiles. */
public abstract class ModelFile {
    protected final ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    /** A model that must already exist: generated earlier in the run or shipped as a resource. */
    public static class ExistingModelFile extends ModelFile {
        public ExistingModelFile(ResourceLocation location, ExistingFileHelper existingHelper) {
            super(location);
            // The check runs in the constructor here; Forge checks in assertExistence(), which
            // getExistingFile calls right after.
            if (!existingHelper.exists(location, "models", ".json")) throw new IllegalStateException("Model at " + location + " does not exist");
        }
    }
}
