// Stand-in for GeckoLib 4's software.bernie.geckolib.model.GeoModel: only the members this mod calls or overrides, with plain behaviour; not the real code.
package software.bernie.geckolib.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/** Names an animatable's geometry, texture and animation resources and runs its animation passes. */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private final Map<String, BakedGeoModel> bakedModels = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** Called after the controllers of each animation pass, to set bones by hand. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return this.processor;
    }

    /** The bone tree of the geometry file at this location (read once from the classpath), made the processor's active model. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = this.bakedModels.computeIfAbsent(String.valueOf(location), GeoModel::loadGeometry);
        this.processor.setActiveModel(model);
        return model;
    }

    /** One animation pass: every controller of the instance, then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers()) {
            controller.process(animationState);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static BakedGeoModel loadGeometry(String location) {
        int colon = location.indexOf(':');
        String path = "/assets/" + location.substring(0, Math.max(colon, 0)) + "/" + location.substring(colon + 1);
        List<GeoBone> topLevel = new ArrayList<>();
        try (InputStream in = GeoModel.class.getResourceAsStream(path)) {
            if (in == null) {
                // A missing file gives an empty tree here, which AnimationProcessor.getBone then
                // fills; GeckoLib's getBakedModel throws for a model its cache lacks.
                return new BakedGeoModel(topLevel, false);
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject geometry = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            Map<String, GeoBone> byName = new HashMap<>();
            if (geometry.has("bones")) {
                for (JsonElement element : geometry.getAsJsonArray("bones")) {
                    JsonObject json = element.getAsJsonObject();
                    GeoBone parent = json.has("parent") ? byName.get(json.get("parent").getAsString()) : null;
                    JsonArray pivot = json.has("pivot") ? json.getAsJsonArray("pivot") : null;
                    // Only name, parent and pivot are read here; the cubes and a bone's rotation
                    // in the file are dropped, while GeckoLib bakes both.
                    GeoBone bone = new GeoBone(parent, json.get("name").getAsString(),
                            pivot == null ? 0 : pivot.get(0).getAsFloat(), pivot == null ? 0 : pivot.get(1).getAsFloat(),
                            pivot == null ? 0 : pivot.get(2).getAsFloat());
                    byName.put(bone.getName(), bone);
                    if (parent == null) {
                        topLevel.add(bone);
                    }
                }
            }
            return new BakedGeoModel(topLevel, true);
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable geometry file " + path, e);
        }
    }
}
