// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Gui: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

/** The in-game overlay. */
public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent m_93076_() {
        return chat;
    }
}
