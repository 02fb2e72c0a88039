// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animation.Animation: only its LoopType, which this mod uses; not the real code.
package software.bernie.geckolib.core.animation;

public final class Animation {
    public enum LoopType {
        /** Plays once and ends. */
        PLAY_ONCE,
        /** Starts over whenever it ends. */
        LOOP,
        /** Plays once and then stays on its last frame. */
        HOLD_ON_LAST_FRAME
    }
}
