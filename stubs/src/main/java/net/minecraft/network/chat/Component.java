// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    Style m_7383_();

    List<Component> m_7360_();

    /** The plain text: literal text as is, a translatable one as its key (no language files are loaded), then the siblings. */
    String getString();
}
