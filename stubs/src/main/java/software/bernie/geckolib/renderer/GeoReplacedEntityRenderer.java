// Stand-in for GeckoLib 4's software.bernie.geckolib.renderer.GeoReplacedEntityRenderer: only the members this mod calls or overrides, with plain behaviour; not the real code.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Draws entities of an existing type through one shared animatable; the entity being drawn is getCurrentEntity. */
public class GeoReplacedEntityRenderer<E extends Entity, T extends GeoAnimatable> extends EntityRenderer<E> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final T animatable;
    /**
     * Layers go straight into this list; GeckoLib keeps them in a render-layers container and
     * takes new ones through addRenderLayer.
     */
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected E currentEntity;

    public GeoReplacedEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model, T animatable) {
        super(renderManager);
        this.model = model;
        this.animatable = animatable;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return this.renderLayers;
    }

    public E getCurrentEntity() {
        return this.currentEntity;
    }

    public ResourceLocation getTextureLocation(T animatable) {
        return this.model.getTextureResource(animatable);
    }

    @Override
    public ResourceLocation m_5478_(E entity) {
        return getTextureLocation(this.animatable);
    }

    @Override
    public void m_7392_(E entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        this.currentEntity = entity;
        boolean hurt = entity instanceof LivingEntity living && (living.f_20916_ > 0 || living.f_20919_ > 0);
        defaultRender(poseStack, this.animatable, bufferSource, getTextureLocation(this.animatable), partialTick, packedLight,
                OverlayTexture.m_118090_(0, hurt));
    }

    @Override
    public long getInstanceId(T animatable) {
        return this.currentEntity.m_19879_();
    }

    @Override
    public AnimationState<T> createAnimationState(T animatable, float partialTick) {
        return GeoEntityRenderer.entityAnimationState(animatable, this.currentEntity, partialTick);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
                               VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        GeoEntityRenderer.rotate(this.currentEntity, poseStack, GeoEntityRenderer.bodyYaw(this.currentEntity, partialTick), partialTick);
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick,
                packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }
}
