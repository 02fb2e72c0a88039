// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.RotationSegment: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block.state.properties;

public class RotationSegment {
    /** The 16th-of-a-turn segment nearest to the given angle in degrees. */
    public static int m_246374_(float degrees) {
        return (int) Math.floor(degrees * 16.0F / 360.0F + 0.5F) & 15;
    }
}
