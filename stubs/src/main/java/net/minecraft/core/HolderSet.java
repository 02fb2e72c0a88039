// Stand-in for Minecraft 1.20.1's net.minecraft.core.HolderSet: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    int m_203632_();

    boolean m_203333_(Holder<T> holder);

    @SafeVarargs
    static <T> HolderSet<T> m_205809_(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        public int m_203632_() {
            return contents.size();
        }

        public boolean m_203333_(Holder<T> holder) {
            return contents.contains(holder);
        }

        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
