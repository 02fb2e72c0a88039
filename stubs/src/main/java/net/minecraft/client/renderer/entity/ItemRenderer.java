// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.ItemRenderer: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class ItemRenderer {
    /** The buffer for a render type; with foil the glint layer's buffer is opened as well (nothing is drawn here). */
    public static VertexConsumer m_115211_(MultiBufferSource bufferSource, RenderType renderType, boolean isItem, boolean foil) {
        // The glint buffer is opened but dropped; the game returns it merged with the base buffer.
        if (foil) {
            bufferSource.m_6299_(RenderType.m_110496_());
        }
        return bufferSource.m_6299_(renderType);
    }
}
