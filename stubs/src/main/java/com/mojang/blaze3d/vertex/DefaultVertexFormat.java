// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat: only the members this mod calls, with plain behaviour; not the real code.
package com.mojang.blaze3d.vertex;

/**
 * A name only, with no vertex elements.
 */
public class DefaultVertexFormat {
    /** Position, colour and texture coordinates. */
    public static final VertexFormat f_85814_ = new VertexFormat("position_color_tex");
}
