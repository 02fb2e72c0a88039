/*
 * Draws the tempest golem with TempestGolemModel and a glowmask MainGlowLayer, replacing
 * GeckoLib's rotation and render type. It shares the overlay rules of the other golem renderers
 * and fades the model out during its death sequence. getRenderColor reads f_20919_ and
 * getMaxDeathTime each frame.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.tempest_golem;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TempestGolemEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TempestGolemRenderer extends GeoEntityRenderer<TempestGolemEntity> {

    public TempestGolemRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TempestGolemModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath
                ("minecraftdungeons", "textures/entity/tempest_golem_glowmask.png")));
    }

    @Override
    protected void applyRotations(TempestGolemEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // No super call here, so only a rotation of rotationYaw about Axis.f_252436_ is applied in
        // every state, with no separate handling for m_21224_.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationYaw));
    }

    @Override
    public RenderType getRenderType(TempestGolemEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Every texture the model chooses goes through the same RenderType.m_110473_, whatever the
        // entity state.
        return RenderType.m_110473_(texture);
    }

    @Override
    public int getPackedOverlay(TempestGolemEntity entity, float whiteOverlayProgress, float partialTick) {
        // Same priority as the redstone golem: f_20916_ is checked first, then f_20919_, then the
        // default overlay.
        if (entity.f_20916_ > 0){
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(whiteOverlayProgress), true);
        }
        else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(whiteOverlayProgress), false);
        }
    }

    @Override
    public Color getRenderColor(TempestGolemEntity entity, float partialTick, int packedLight) {
        float alpha = 1f;

        if (entity.f_20919_ > 0) {
            // Alpha stays 1 until f_20919_ passes 60, then falls linearly so it reaches 0 at
            // getMaxDeathTime.
            int delay = 60;
            int total = entity.getMaxDeathTime();

            // si ya pasó el retraso, calculamos alpha
            if (entity.f_20919_ > delay) {
                // Worked example with total 100, f_20919_ 80 and partialTick 0.5: t = (80.5 - 60)
                // / 40 = 0.5125, so alpha is 0.4875. The clamp keeps alpha within 0 to 1 past the
                // end.
                float t = (entity.f_20919_ + partialTick - delay) / (float)(total - delay);
                alpha = 1f - Math.min(Math.max(t, 0f), 1f);
            }
        }

        return Color.ofRGBA(1f, 1f, 1f, alpha);
    }
}
