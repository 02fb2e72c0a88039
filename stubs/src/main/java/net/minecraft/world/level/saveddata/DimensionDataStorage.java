// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.DimensionDataStorage: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.saveddata;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;

/** A level's saved data by name. Saving writes each entry's tag; loading reads it back through the given loader. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        // Tags come from an in-memory map that save() fills, where Minecraft reads the name's file
        // from the data folder.
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? loader.apply(tag) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every changed entry to its tag and forgets the live objects, as a save and reload would. */
    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                saved.put(e.getKey(), e.getValue().m_7176_(new CompoundTag()));
                e.getValue().setDirty(false);
            }
        }
        cache.clear();
    }
}
