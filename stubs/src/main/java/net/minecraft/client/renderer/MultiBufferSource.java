// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** The frame's buffers, each render type's batch drawn when it ends; the host draws nothing. */
    abstract class BufferSource implements MultiBufferSource {
        public void m_109912_(RenderType renderType) {
        }
    }
}
