package net.solvevio.minecraftdungeons.rendertypes.renderers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.rendertypes.DungeonsRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

/**
 * Entity renderer that draws quads for any entity type into the DungeonsRenderTypes.enderVoid()
 * buffer, tinted through the shader color.
 */
public class CloneVoidRenderer<T extends Entity> extends EntityRenderer<T> {
    public static final ResourceLocation SKY_TEX = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/environment/end_sky.png");
    public static final ResourceLocation VOID_TEX = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/misc/clone_void.png");

    public CloneVoidRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();  // push

        Matrix4f mat = poseStack.m_85850_().m_252922_();

        // Red is scaled by 1.8, green by 0.4 and blue by 1.7, which pushes the output toward
        // magenta. Shader color is global RenderSystem state, so later draws keep this tint until
        // it is set again.
        RenderSystem.setShaderColor(1.8f, 0.4f, 1.7f, 1f);

        VertexConsumer vc = buffer.m_6299_(DungeonsRenderTypes.enderVoid());
        renderFace(mat, vc, Direction.SOUTH);
        renderFace(mat, vc, Direction.NORTH);
        renderFace(mat, vc, Direction.EAST);
        renderFace(mat, vc, Direction.WEST);
        renderFace(mat, vc, Direction.UP);
        renderFace(mat, vc, Direction.DOWN);

        poseStack.m_85849_();  // pop
    }

    private void renderFace(Matrix4f mat,
                            VertexConsumer vc,
                            Direction dir) {

        // 4 corners of a unit quad in pose space; the same for every direction
        float x0 = 0, x1 = 1;
        float y0 = 0, y1 = 1;
        float z0 = 0, z1 = 1;

        // push each vertex of the quad manually
        vc.m_252986_(mat, x0, y0, z0).m_5752_();
        // The corners run (0,0,0), (1,0,1), (1,1,1), (0,1,0). That is a plane cutting diagonally
        // through the unit cube, about 1.41 wide and 1 tall.
        vc.m_252986_(mat, x1, y0, z1).m_5752_();
        vc.m_252986_(mat, x1, y1, z1).m_5752_();
        vc.m_252986_(mat, x0, y1, z0).m_5752_();
    }

    @Override
    @SuppressWarnings("deprecation")
    public ResourceLocation m_5478_(T entity) {
        return VOID_TEX;
    }
}
