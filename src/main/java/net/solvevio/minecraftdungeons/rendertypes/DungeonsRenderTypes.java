/*
 * Builds client render types for two void effects that use the same DungeonsShaders.ENDER_VOID
 * shader and differ only in the textures bound, SKY_TEX and VOID_TEX of EnderVoidRenderer or of
 * CloneVoidRenderer. Each call builds a fresh RenderType drawing QUADS in
 * DefaultVertexFormat.f_85814_, with blending turned on during setup and off again on clear,
 * culling disabled and both write-mask flags set.
 */
package net.solvevio.minecraftdungeons.rendertypes;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.solvevio.minecraftdungeons.client.shaders.DungeonsShaders;
import net.solvevio.minecraftdungeons.rendertypes.renderers.CloneVoidRenderer;
import net.solvevio.minecraftdungeons.rendertypes.renderers.EnderVoidRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

public final class DungeonsRenderTypes {

    /**
     * Private so the class, which has only static members, is never instantiated.
     */
    private DungeonsRenderTypes() {}

    private static final RenderStateShard.ShaderStateShard POS_COLOR_TEX_SHADER =
            new RenderStateShard.ShaderStateShard(GameRenderer::m_172814_);

    /**
     * Setup turns blending off and clear does nothing, so blending stays off afterwards.
     */
    private static final RenderStateShard.TransparencyStateShard NO_TRANSPARENCY_PUBLIC =
            new RenderStateShard.TransparencyStateShard(
                    "no_transparency_public",
                    RenderSystem::disableBlend,
                    () -> {}
            );

    private static final RenderStateShard.WriteMaskStateShard WRITE_MASK =
            new RenderStateShard.WriteMaskStateShard(true, true);

    public static RenderType enderVoid() {
        // The lambda reads DungeonsShaders.ENDER_VOID each time the shard sets up, not when
        // enderVoid runs, so it sees the field's value at draw time.
        RenderStateShard.ShaderStateShard shader = new RenderStateShard.ShaderStateShard(() -> DungeonsShaders.ENDER_VOID);

        // Textures are added in order, so SKY_TEX precedes VOID_TEX in the sequence the shader
        // samples; swapping the calls swaps what the shader gets.
        RenderStateShard.MultiTextureStateShard textures = RenderStateShard.MultiTextureStateShard
                .m_173127_()
                .m_173132_(EnderVoidRenderer.SKY_TEX, false, false)
                .m_173132_(EnderVoidRenderer.VOID_TEX, false, false)
                .m_173131_();

        // Clear disables blending and resets the blend function, so render types drawn after this
        // one do not inherit its blending.
        RenderStateShard.TransparencyStateShard transparency = new RenderStateShard.TransparencyStateShard(
                "ender_void_alpha",
                () -> { RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); },
                () -> { RenderSystem.disableBlend(); RenderSystem.defaultBlendFunc(); }
        );

        // Nothing is cached; every call allocates a new RenderType and new shards.
        return RenderType.m_173215_(
                "ender_void_transparent",
                DefaultVertexFormat.f_85814_,
                VertexFormat.Mode.QUADS,
                256,
                true,
                false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(shader)
                        .m_173290_(textures)
                        .m_110685_(transparency)
                        .m_110661_(new RenderStateShard.CullStateShard(false))
                        .m_110687_(new RenderStateShard.WriteMaskStateShard(true, true))
                        .m_110691_(true)
        );
    }

    public static RenderType cloneVoid() {
        // Same shader and same names, ender_void_transparent and ender_void_alpha, as enderVoid;
        // only the textures come from CloneVoidRenderer.
        RenderStateShard.ShaderStateShard shader = new RenderStateShard.ShaderStateShard(() -> DungeonsShaders.ENDER_VOID);

        RenderStateShard.MultiTextureStateShard textures = RenderStateShard.MultiTextureStateShard
                .m_173127_()
                .m_173132_(CloneVoidRenderer.SKY_TEX, false, false)
                .m_173132_(CloneVoidRenderer.VOID_TEX, false, false)
                .m_173131_();

        RenderStateShard.TransparencyStateShard transparency = new RenderStateShard.TransparencyStateShard(
                "ender_void_alpha",
                () -> { RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); },
                () -> { RenderSystem.disableBlend(); RenderSystem.defaultBlendFunc(); }
        );

        return RenderType.m_173215_(
                "ender_void_transparent",
                DefaultVertexFormat.f_85814_,
                VertexFormat.Mode.QUADS,
                256,
                true,
                false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(shader)
                        .m_173290_(textures)
                        .m_110685_(transparency)
                        .m_110661_(new RenderStateShard.CullStateShard(false))
                        .m_110687_(new RenderStateShard.WriteMaskStateShard(true, true))
                        .m_110691_(true)
        );
    }
}
