// Stand-in for GeckoLib 4's software.bernie.geckolib.util.RenderUtils: only the members this mod calls; not the real code.
package software.bernie.geckolib.util;

public final class RenderUtils {
    /** The host's tick count. */
    public static double getCurrentTick() {
        // Counts the host's ticks, whereas GeckoLib derives this value from elapsed real time, so
        // here it moves only when the host runs ticks.
        return standin.Host.ticks;
    }
}
