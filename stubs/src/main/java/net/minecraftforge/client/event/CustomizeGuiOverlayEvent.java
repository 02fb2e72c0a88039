// Stand-in for Forge 47's net.minecraftforge.client.event.CustomizeGuiOverlayEvent: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Fired while parts of the in-game overlay are drawn, so they can be changed or replaced. */
public abstract class CustomizeGuiOverlayEvent extends Event {
    private final GuiGraphics guiGraphics;

    protected CustomizeGuiOverlayEvent(GuiGraphics guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    /** One boss bar about to be drawn at (x, y); the next bar goes increment pixels lower. Canceling skips the vanilla bar. */
    @Cancelable
    public static class BossEventProgress extends CustomizeGuiOverlayEvent {
        private final BossEvent bossEvent;
        private final int y;
        private int increment;

        /**
         * The x argument is dropped here, so the event has no getX; Forge's BossEventProgress
         * keeps x and returns it alongside y.
         */
        public BossEventProgress(GuiGraphics guiGraphics, BossEvent bossEvent, int x, int y, int increment) {
            super(guiGraphics);
            this.bossEvent = bossEvent;
            this.y = y;
            this.increment = increment;
        }

        public BossEvent getBossEvent() {
            return bossEvent;
        }

        public int getY() {
            return y;
        }

        public int getIncrement() {
            return increment;
        }

        public void setIncrement(int increment) {
            this.increment = increment;
        }
    }
}
