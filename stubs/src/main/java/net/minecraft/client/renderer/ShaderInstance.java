// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer;

import java.io.IOException;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** A named shader program; nothing is compiled here. */
public class ShaderInstance {
    private final ResourceLocation name;
    private final VertexFormat format;

    /**
     * The provider is ignored here; the game reads and compiles the shader from it.
     */
    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation name, VertexFormat format) throws IOException {
        this.name = name;
        this.format = format;
    }

    @Override
    public String toString() {
        return "shader " + name + " (" + format + ")";
    }
}
