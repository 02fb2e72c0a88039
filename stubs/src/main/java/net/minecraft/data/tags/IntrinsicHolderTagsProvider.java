// Stand-in for Minecraft 1.20.1's net.minecraft.data.tags.IntrinsicHolderTagsProvider: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

/** A tags provider whose entries are the registered objects themselves, written by their ids. */
public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    private final Function<T, ResourceLocation> keyExtractor;

    protected IntrinsicHolderTagsProvider(PackOutput output, String folder, CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceLocation> keyExtractor, String modId, ExistingFileHelper existingFileHelper) {
        super(output, folder, lookupProvider, modId, existingFileHelper);
        this.keyExtractor = keyExtractor;
    }

    @Override
    protected IntrinsicTagAppender<T> m_206424_(TagKey<T> tag) {
        return (IntrinsicTagAppender<T>) super.m_206424_(tag);
    }

    @Override
    protected TagAppender<T> createAppender() {
        return new IntrinsicTagAppender<>(keyExtractor);
    }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        private final Function<T, ResourceLocation> keyExtractor;

        IntrinsicTagAppender(Function<T, ResourceLocation> keyExtractor) {
            this.keyExtractor = keyExtractor;
        }

        /**
         * An unregistered value fails here with an IllegalStateException naming it; in vanilla, no
         * check is made, and the null id fails later with a NullPointerException.
         */
        public IntrinsicTagAppender<T> m_255245_(T value) {
            ResourceLocation id = keyExtractor.apply(value);
            if (id == null) throw new IllegalStateException("Unregistered value in tag: " + value);
            addId(id);
            return this;
        }

        @SafeVarargs
        public final IntrinsicTagAppender<T> m_255179_(T... values) {
            for (T value : values) m_255245_(value);
            return this;
        }
    }
}
