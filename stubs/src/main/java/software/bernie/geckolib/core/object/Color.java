// Stand-in for GeckoLib 4's software.bernie.geckolib.core.object.Color: only the members this mod and the stand-in's renderers use; not the real code.
package software.bernie.geckolib.core.object;

/** A colour with alpha, each channel 0 to 1. */
public record Color(float red, float green, float blue, float alpha) {
    public static final Color WHITE = new Color(1, 1, 1, 1);

    public static Color ofRGBA(float red, float green, float blue, float alpha) {
        return new Color(red, green, blue, alpha);
    }
}
