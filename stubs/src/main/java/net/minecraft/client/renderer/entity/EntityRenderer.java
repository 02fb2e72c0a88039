// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderer: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Nothing is drawn here: render returns quietly. */
public abstract class EntityRenderer<T extends Entity> {
    /** Shadow radius. */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /**
     * Draws nothing here; the game's version draws the name tag when one should show.
     */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    /** Block light at the entity: 15 while it burns, 0 otherwise (no light engine here). */
    protected int m_6086_(T entity, BlockPos pos) {
        return entity.m_6060_() ? 15 : 0;
    }

    /** Sky light at the entity: full daylight (no light engine here). */
    protected int m_114508_(T entity, BlockPos pos) {
        return 15;
    }
}
