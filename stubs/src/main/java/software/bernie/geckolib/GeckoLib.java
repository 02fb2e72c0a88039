// Stand-in for GeckoLib 4's software.bernie.geckolib.GeckoLib: only the members this mod calls, with plain behaviour; not the real code.
package software.bernie.geckolib;

public class GeckoLib {
    private static boolean initialized;

    public static synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            standin.Log.info("geckolib initialized");
        }
    }
}
