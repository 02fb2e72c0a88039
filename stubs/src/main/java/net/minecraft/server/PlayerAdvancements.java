// Stand-in for Minecraft 1.20.1's net.minecraft.server.PlayerAdvancements: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import standin.Log;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
    }

    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean done = p.m_8193_();
        if (!p.m_8196_(criterion)) return false;
        // Only logged here; Minecraft's award also grants the advancement's rewards and may
        // announce it in chat.
        if (!done && p.m_8193_()) Log.info("advancement made: " + advancement);
        return true;
    }
}
