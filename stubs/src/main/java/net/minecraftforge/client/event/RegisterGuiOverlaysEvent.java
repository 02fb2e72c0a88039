// Stand-in for Forge 47's net.minecraftforge.client.event.RegisterGuiOverlaysEvent: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraftforge.client.event;

import java.util.List;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

import standin.Log;

/** Fired once on the mod bus: the overlays registered here are kept in drawing order. */
public class RegisterGuiOverlaysEvent extends Event {
    private final List<Map.Entry<String, IGuiOverlay>> overlays;

    public RegisterGuiOverlaysEvent(List<Map.Entry<String, IGuiOverlay>> overlays) {
        this.overlays = overlays;
    }

    /** Drawn after every other overlay. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // A repeated id is accepted here, while Forge throws for an overlay id already registered.
        overlays.add(Map.entry(id, overlay));
        Log.info("gui overlay registered: " + id);
    }
}
