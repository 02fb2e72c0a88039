package net.solvevio.minecraftdungeons.rendertypes.renderers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.rendertypes.DungeonsRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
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
public class EnderVoidRenderer<T extends Entity> extends EntityRenderer<T> {
    public static final ResourceLocation SKY_TEX = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/environment/end_sky.png");
    public static final ResourceLocation VOID_TEX = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/misc/ender_void.png");

    public EnderVoidRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();  // push

        Matrix4f mat = poseStack.m_85850_().m_252922_();

        // Red is scaled by 1.8, green by 0.4 and blue by 1.7, which pushes the output toward
        // magenta. Shader color is global RenderSystem state, so the faces are drawn while it is
        // set, and it is set back to white after.
        RenderSystem.setShaderColor(1.8f, 0.4f, 1.7f,  1f);

        RenderType type = DungeonsRenderTypes.enderVoid();
        VertexConsumer vc = buffer.m_6299_(type);
        renderFace(mat, vc, Direction.SOUTH);
        renderFace(mat, vc, Direction.NORTH);
        renderFace(mat, vc, Direction.EAST);
        renderFace(mat, vc, Direction.WEST);
        renderFace(mat, vc, Direction.UP);
        renderFace(mat, vc, Direction.DOWN);

        if (buffer instanceof MultiBufferSource.BufferSource source) source.m_109912_(type);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        poseStack.m_85849_();  // pop
    }

    private void renderFace(Matrix4f mat,
                            VertexConsumer vc,
                            Direction dir) {

        // Bounds of the unit cube in pose space; each direction picks one face of it
        float x0 = 0, x1 = 1;
        float y0 = 0, y1 = 1;
        float z0 = 0, z1 = 1;

        float[][] q = switch (dir) {
            case SOUTH -> new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}};
            case NORTH -> new float[][]{{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}};
            case EAST -> new float[][]{{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}};
            case WEST -> new float[][]{{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}};
            case UP -> new float[][]{{x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}, {x0, y1, z0}};
            case DOWN -> new float[][]{{x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1}};
        };

        // push each vertex of the quad manually
        // The corners run counter-clockwise as seen from outside the chosen face.
        for (float[] v : q) {
            vc.m_252986_(mat, v[0], v[1], v[2]).m_5752_();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public ResourceLocation m_5478_(T entity) {
        return VOID_TEX;
    }
}
