// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Gui: only the members this mod calls, plus what the stand-in host needs, with plain behaviour; not the real code.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.ChatComponent;

/** The in-game overlay. */
public class Gui {
    private final ChatComponent chat = new ChatComponent();
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public ChatComponent m_93076_() {
        return chat;
    }

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }
}
