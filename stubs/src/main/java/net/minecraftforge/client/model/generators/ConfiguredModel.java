// Stand-in for Forge 47's net.minecraftforge.client.model.generators.ConfiguredModel: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

/** A model as a blockstate uses it: rotated about x and y, textures locked or not. */
public class ConfiguredModel {
    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock) {
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.uvLock = uvLock;
    }

    public static Builder builder() {
        return new Builder();
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) json.addProperty("x", rotationX);
        if (rotationY != 0) json.addProperty("y", rotationY);
        if (uvLock) json.addProperty("uvlock", true);
        return json;
    }

    public static class Builder {
        private ModelFile model;

        public Builder modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public ConfiguredModel[] build() {
            if (model == null) throw new IllegalStateException("No model set");
            return new ConfiguredModel[] {new ConfiguredModel(model, 0, 0, false)};
        }
    }
}
