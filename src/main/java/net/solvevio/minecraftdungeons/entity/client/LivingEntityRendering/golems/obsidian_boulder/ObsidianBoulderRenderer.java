/*
 * Draws ObsidianBoulderGolem through GeckoLib using ObsidianBoulderModel, with a MainGlowLayer on
 * top. Rotation depends on m_21224_(): while it is false the inherited rotations run, otherwise a
 * single yaw turn replaces them. The overlay checks f_20916_ before f_20919_.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.obsidian_boulder;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianBoulderGolem;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ObsidianBoulderRenderer extends GeoEntityRenderer<ObsidianBoulderGolem> {
    public ObsidianBoulderRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ObsidianBoulderModel());
        // Set after super() so that this value replaces whatever the superclass constructor
        // assigned to f_114477_.
        this.f_114477_ = 2.0f;
        this.addRenderLayer(new MainGlowLayer<ObsidianBoulderGolem>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_boulder_golem_glowmask.png")));
    }

    @Override
    protected void applyRotations(ObsidianBoulderGolem animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // The two tests are exclusive, so on each call exactly one of the two rotations is
        // applied.
        if (!animatable.m_21224_())
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);

        if (animatable.m_21224_())
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
    }

    @Override
    public int getPackedOverlay(ObsidianBoulderGolem entity, float u, float partialTick) {
        // f_20916_ is checked first, so when both counters are positive the flag-true packing
        // wins, and f_118083_ is used only when f_20916_ is zero or less.
        if(entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if(entity.f_20919_ > 0 ) {
            return OverlayTexture.f_118083_;
        }
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
    }
}
