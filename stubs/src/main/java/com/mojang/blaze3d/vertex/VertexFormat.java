// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat: only the members this mod calls, with plain behaviour; not the real code.
package com.mojang.blaze3d.vertex;

/**
 * Holds only a name, unlike Minecraft's, which lists the vertex elements and their sizes.
 */
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Mode {
        QUADS
    }
}
