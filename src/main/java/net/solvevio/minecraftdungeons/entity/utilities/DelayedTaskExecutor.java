/*
 * Accepts a Runnable together with an integer delay before it runs.
 */
package net.solvevio.minecraftdungeons.entity.utilities;

public interface DelayedTaskExecutor {
    void addDelayedTask(Runnable runnable, int delay);
}
