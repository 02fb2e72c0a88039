// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistryAccess: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    default <T> Optional<HolderLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>m_6632_(key).map(r -> r);
    }

    /** The host's registry set: a registry is made on first ask and filled by whoever loads the data. */
    class Simple implements RegistryAccess {
        private final Map<ResourceLocation, MappedRegistry<?>> registries = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public <E> MappedRegistry<E> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return (MappedRegistry<E>) registries.computeIfAbsent(key.m_135782_(),
                    k -> new MappedRegistry<>((ResourceKey<? extends Registry<Object>>) (ResourceKey<?>) key));
        }

        public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            // Never empty, as any key makes a new registry; the game's access is empty for
            // registries it lacks, so m_175515_ can throw there.
            return Optional.of(registry(key));
        }
    }
}
