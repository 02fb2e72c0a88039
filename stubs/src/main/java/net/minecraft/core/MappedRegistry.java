// Stand-in for Minecraft 1.20.1's net.minecraft.core.MappedRegistry: a registry the stand-in host fills by name; not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public Holder.Reference<T> register(ResourceLocation name, T value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key);
        // A value registered twice, or a null value, is accepted here; the game rejects both and
        // also refuses writes once the registry is frozen, which never happens in this stub.
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.m_135785_((ResourceKey<Registry<T>>) key, name), value);
        byName.put(name, ref);
        byValue.put(value, name);
        return ref;
    }

    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Nullable
    public T m_6246_(@Nullable ResourceKey<T> k) {
        return k == null ? null : m_7745_(k.m_135782_());
    }

    @Nullable
    public T m_7745_(@Nullable ResourceLocation name) {
        Holder.Reference<T> ref = byName.get(name);
        return ref == null ? null : ref.m_203334_();
    }

    @Nullable
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) {
        return Optional.ofNullable(byName.get(k.m_135782_()));
    }

    public Iterator<T> iterator() {
        return byName.values().stream().map(Holder.Reference::m_203334_).iterator();
    }
}
