// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderLookup: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface Provider {
        <T> Optional<HolderLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> registry);
    }
}
