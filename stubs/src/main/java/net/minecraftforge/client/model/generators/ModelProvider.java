// Stand-in for Forge 47's net.minecraftforge.client.model.generators.ModelProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Writes assets/<namespace>/models/<folder>/<name>.json for every model built through it. */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final ExistingFileHelper existingFileHelper;
    private final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder, BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /** A bare name goes under this provider's namespace and folder. */
    public T getBuilder(String path) {
        // Unlike Forge's getBuilder, this stub adds no null check on the path.
        ResourceLocation loc = path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path);
        if (!loc.m_135815_().contains("/")) loc = new ResourceLocation(loc.m_135827_(), folder + "/" + loc.m_135815_());
        existingFileHelper.trackGenerated(loc, "models", ".json");
        return generatedModels.computeIfAbsent(loc, l -> factory.apply(l, existingFileHelper));
    }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        // Unlike Forge's getExistingFile, which asserts through the ExistingFileHelper that the
        // parent model exists and throws if it does not, this stub returns the file without
        // checking.
        ResourceLocation loc = path.m_135815_().contains("/") ? path : new ResourceLocation(path.m_135827_(), folder + "/" + path.m_135815_());
        return new ModelFile.ExistingModelFile(loc, existingFileHelper);
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return new ResourceLocation(name);
    }

    public T cubeAll(String name, ResourceLocation texture) {
        return withExistingParent(name, mcLoc("block/cube_all")).texture("all", texture);
    }

    public T cubeBottomTop(String name, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return withExistingParent(name, mcLoc("block/cube_bottom_top")).texture("side", side).texture("bottom", bottom).texture("top", top);
    }

    public T cubeColumn(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, mcLoc("block/cube_column")).texture("side", side).texture("end", end);
    }

    public T cubeColumnHorizontal(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, mcLoc("block/cube_column_horizontal")).texture("side", side).texture("end", end);
    }

    /** A model of the given vanilla parent with side, bottom and top textures (stairs, slabs). */
    public T sideBottomTop(String name, String parent, ResourceLocation side, ResourceLocation bottom, ResourceLocation top) {
        return withExistingParent(name, mcLoc("block/" + parent)).texture("side", side).texture("bottom", bottom).texture("top", top);
    }

    /** A wall model of the given vanilla parent (template_wall_post, wall_inventory, ...). */
    public T wallModel(String name, String parent, ResourceLocation wall) {
        return withExistingParent(name, mcLoc("block/" + parent)).texture("wall", wall);
    }

    public T wallInventory(String name, ResourceLocation wall) {
        return wallModel(name, "wall_inventory", wall);
    }

    public void clear() {
        generatedModels.clear();
    }

    public void generateAll(CachedOutput cache) throws IOException {
        for (T model : generatedModels.values()) {
            ResourceLocation loc = model.getLocation();
            cache.writeJson(output.json(false, "models", loc), model.toJson());
        }
    }

    /**
     * This stub's run writes all models synchronously and returns nothing, while DataProvider.run
     * in Minecraft 1.20.1 returns a CompletableFuture.
     */
    @Override
    public void run(CachedOutput cache) throws IOException {
        clear();
        registerModels();
        generateAll(cache);
    }

    @Override
    public String getName() {
        return "Models (" + folder + "): " + modid;
    }
}
