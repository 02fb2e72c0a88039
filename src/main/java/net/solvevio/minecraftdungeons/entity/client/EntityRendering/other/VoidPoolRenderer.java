/*
 * Picks the render type for the void pool's GeckoLib model. It prefers the custom
 * DungeonsRenderTypes.enderVoid type and falls back to the texture-based RenderType.m_110458_
 * whenever building that type throws. The static hasSentError flag is shared by every renderer
 * instance, so the log entry and the yellow bold chat warning appear only on the first failure.
 * Each later failure takes the fallback silently.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.MinecraftDungeons;
import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.VoidPoolEntity;
import net.solvevio.minecraftdungeons.rendertypes.DungeonsRenderTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VoidPoolRenderer extends GeoEntityRenderer<VoidPoolEntity> {

    /**
     * Static and never reset in this code, so once set it stays true for the rest of the run.
     */
    public static boolean hasSentError = false;

    public VoidPoolRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/void_pool.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/void_pool.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/void_pool.animation.json"), false));
    }

    @Override
    public RenderType getRenderType(VoidPoolEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Any Exception from enderVoid is caught here, runtime ones included, so a failing custom
        // type never escapes the render call.
        try {
            return DungeonsRenderTypes.enderVoid();
        } catch (Exception e) {
            if (!hasSentError) {
                MinecraftDungeons.LOGGER.error("Void Pool has failed to render the enderVoid RenderType.\nFalling back to entityCutoutNoCull RenderType to prevent a rendering crash.\nThis is most likely due to a mod that changes rendering somehow. Check the mods you are currently using.", e);
                Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237115_("error.minecraftdungeons.void_pool_render_failure").m_130940_(ChatFormatting.YELLOW).m_130940_(ChatFormatting.BOLD));
                // Set only after both messages are sent, so a failure on every frame reports once:
                // the first call logs and messages, and later calls go straight to the fallback.
                hasSentError = true;
            }
            // Returned on every failure, not just the first, and built from the texture the caller
            // passed in.
            return RenderType.m_110458_(texture);
        }
    }
}
