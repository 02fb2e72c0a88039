// Stand-in for Minecraft 1.20.1's net.minecraft.data.worldgen.BootstapContext: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** What a registry bootstrap registers its entries into, and how it looks up other registries. */
public interface BootstapContext<T> {
    Holder.Reference<T> m_255272_(ResourceKey<T> key, T value);

    <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registry);
}
