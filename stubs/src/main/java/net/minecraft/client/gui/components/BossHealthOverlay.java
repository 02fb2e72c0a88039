// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.BossHealthOverlay: only what the stand-in host needs, with plain behaviour; not the real code.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** The boss bars shown to the client's player, drawn top-down each frame. */
public class BossHealthOverlay {
    private static final int BAR_WIDTH = 182;
    private static final int BAR_STEP = 19;

    private final Map<UUID, BossEvent> events = new LinkedHashMap<>();

    /** The server shows or hides a boss bar for the player (the update the server would send). */
    public void update(BossEvent event, boolean shown) {
        if (shown) {
            events.put(event.m_18860_(), event);
        } else {
            events.remove(event.m_18860_());
        }
    }

    /** Each bar is offered to the listeners first; the next bar goes as many pixels lower as the event says. */
    public void render(GuiGraphics graphics, IEventBus forgeBus) {
        int width = Minecraft.m_91087_().m_91268_().m_85445_();
        int height = Minecraft.m_91087_().m_91268_().m_85446_();
        int y = 12;
        for (BossEvent event : events.values()) {
            CustomizeGuiOverlayEvent.BossEventProgress progress = new CustomizeGuiOverlayEvent.BossEventProgress(
                    graphics, event, width / 2 - BAR_WIDTH / 2, y, BAR_STEP);
            // Nothing is drawn after the event in this stub, whether a listener cancels it or not;
            // Minecraft draws the bar and its name unless the event is cancelled.
            forgeBus.post(progress);
            y += progress.getIncrement();
            if (y >= height / 3) {
                break;
            }
        }
    }
}
