// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.OverlayTexture: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer.texture;

/** Overlay coordinates packed as u in the low 16 bits and v in the high 16 bits. */
public class OverlayTexture {
    /** Row of the red hurt tint. */
    private static final int HURT_V = 3;
    /** Row without any tint. */
    private static final int PLAIN_V = 10;

    public static final int f_118083_ = m_118093_(0, PLAIN_V);

    /** Column for a white-flash amount from 0 to 1. */
    public static int m_118088_(float whiteAmount) {
        return (int) (whiteAmount * 15.0F);
    }

    private static int m_118093_(int u, int v) {
        return u | v << 16;
    }

    public static int m_118090_(int u, boolean hurt) {
        return m_118093_(u, hurt ? HURT_V : PLAIN_V);
    }
}
