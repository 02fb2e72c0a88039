// Stand-in for Forge 47's net.minecraftforge.common.MinecraftForge: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: in-game events such as ticks, deaths, block breaks and server start. */
    public static final IEventBus EVENT_BUS = new EventBus("forge");
}
