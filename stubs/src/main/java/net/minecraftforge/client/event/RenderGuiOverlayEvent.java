// Stand-in for Forge 47's net.minecraftforge.client.event.RenderGuiOverlayEvent: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Fired around the gui overlays drawn in a frame. */
public class RenderGuiOverlayEvent extends Event {
    /** After the overlays were drawn. */
    public static class Post extends RenderGuiOverlayEvent {
    }
}
