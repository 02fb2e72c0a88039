// Stand-in for Minecraft 1.20.1's net.minecraft.data.tags.TagsProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Writes tags/<folder>/<path>.json for each tag its subclass fills in m_6577_. */
public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final String folder;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    private final Map<TagKey<T>, TagAppender<T>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, String folder, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.folder = folder;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return builders.computeIfAbsent(tag, t -> createAppender());
    }

    protected TagAppender<T> createAppender() {
        return new TagAppender<>();
    }

    /** The tags this provider made, once it has run. */
    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return contents;
    }

    @Override
    public void run(CachedOutput cache) throws IOException {
        // Unlike the game, which throws when a tag lists an id that is neither registered nor
        // known to the ExistingFileHelper, this stub never checks entries and ignores the helper
        // passed to its constructor.
        m_6577_(lookupProvider.join());
        for (Map.Entry<TagKey<T>, TagAppender<T>> entry : builders.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            JsonArray values = new JsonArray();
            entry.getValue().values.forEach(id -> values.add(id.toString()));
            json.add("values", values);
            cache.writeJson(output.json(true, "tags/" + folder, entry.getKey().f_203868_()), json);
        }
        contents.complete(tag -> builders.containsKey(tag));
    }

    @Override
    public String getName() {
        return "Tags for " + folder + " (" + modId + ")";
    }

    /** Whether a tag was made by the provider. */
    public interface TagLookup<T> {
        boolean contains(TagKey<T> tag);
    }

    public static class TagAppender<T> {
        protected final List<ResourceLocation> values = new ArrayList<>();

        protected TagAppender<T> addId(ResourceLocation id) {
            if (!values.contains(id)) values.add(id);
            return this;
        }
    }
}
