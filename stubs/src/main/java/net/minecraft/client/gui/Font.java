// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: every character is 5 pixels wide plus 1 of spacing. */
public class Font {
    private static final int CHAR_WIDTH = 6;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }
}
