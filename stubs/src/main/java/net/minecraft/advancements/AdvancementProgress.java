// Stand-in for Minecraft 1.20.1's net.minecraft.advancements.AdvancementProgress: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;

    public AdvancementProgress(List<String> criteria) {
        this.remaining = new LinkedHashSet<>(criteria);
    }

    /**
     * An empty criteria list counts as done in this stub, unlike Minecraft, where progress with no
     * requirements is never done.
     */
    public boolean m_8193_() {
        return remaining.isEmpty();
    }

    public Iterable<String> m_8219_() {
        return List.copyOf(remaining);
    }

    public boolean m_8196_(String criterion) {
        return remaining.remove(criterion);
    }
}
