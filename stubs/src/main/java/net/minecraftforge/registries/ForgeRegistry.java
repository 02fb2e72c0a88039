// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistry: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** One registry, kept in a vanilla MappedRegistry; every registry of the process is found by its key. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final MappedRegistry<V> store;
    private final Set<ResourceLocation> keys = new LinkedHashSet<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        this.store = new MappedRegistry<>(key);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) BY_NAME.computeIfAbsent(key.m_135782_(), n -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public static synchronized Set<ResourceLocation> registryNames() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(BY_NAME.keySet()));
    }

    public MappedRegistry<V> vanilla() {
        return store;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    /**
     * This method makes no lock check of its own, while Forge's ForgeRegistry throws an
     * IllegalStateException when asked to register to a locked registry.
     */
    @Override
    public void register(ResourceLocation name, V value) {
        store.register(name, value);
        keys.add(name);
    }

    @Override
    @Nullable
    public V getValue(ResourceLocation name) {
        return store.m_7745_(name);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        return store.m_7981_(value);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return keys.contains(name);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(keys);
    }

    @Override
    public Iterator<V> iterator() {
        return store.iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + key.m_135782_() + ", " + keys.size() + " entries]";
    }
}
