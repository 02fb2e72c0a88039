// Stand-in for Forge 47's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** The work queued here runs on the main thread once every listener has seen the event. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Forge's version returns a CompletableFuture; this one returns nothing.
     */
    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }

    public void runEnqueuedWork() {
        for (Runnable r : work) r.run();
        work.clear();
    }
}
