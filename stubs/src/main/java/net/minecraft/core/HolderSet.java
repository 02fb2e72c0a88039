// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderSet: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    @SafeVarargs
    static <T> HolderSet<T> m_205809_(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
