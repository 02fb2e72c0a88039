// Stand-in for Forge 47's net.minecraftforge.eventbus.api.IEventBus: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an instance its non-static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Hands the event to every listener whose event type it is an instance of; true if it ended up canceled. */
    boolean post(Event event);
}
