/*
 * A renderer for any entity type that draws nothing of its own: its m_7392_ override has an empty
 * body and its texture lookup returns null.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EmptyRenderer <T extends Entity> extends EntityRenderer<T> {

    public EmptyRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The inherited field f_114477_ is set to zero for every renderer built here.
        this.f_114477_ = 0.0f;
    }

    /**
     * The empty body replaces the inherited m_7392_ entirely, so no super call runs for the
     * entity.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}

    /**
     * Always null, whatever entity is passed in.
     */
    @Override
    public ResourceLocation m_5478_(T e) { return null; }
}
