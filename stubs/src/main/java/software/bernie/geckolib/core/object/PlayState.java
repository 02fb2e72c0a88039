// Stand-in for GeckoLib 4's software.bernie.geckolib.core.object.PlayState; not the real code.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
