// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.ChatComponent: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import standin.Log;

/** The chat: messages are kept and logged. */
public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void m_93785_(Component message) {
        // Never trimmed here; Minecraft keeps only the latest 100.
        messages.add(message);
        Log.info("chat: " + message.getString());
    }
}
