// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistrySetBuilder: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

/** The registries whose entries a data run builds, each with the bootstrap that registers them. */
public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    public List<Entry<?>> entries() {
        return entries;
    }

    public interface RegistryBootstrap<T> {
        void run(BootstapContext<T> context);
    }

    public record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
    }
}
