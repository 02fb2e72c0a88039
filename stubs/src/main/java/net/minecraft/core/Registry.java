// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends HolderLookup<T>, Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    @Nullable
    T m_6246_(@Nullable ResourceKey<T> key);

    @Nullable
    T m_7745_(@Nullable ResourceLocation name);

    @Nullable
    ResourceLocation m_7981_(T value);

    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    default Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key) {
        return m_203636_(key);
    }

    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + m_123023_() + ": " + key));
    }
}
