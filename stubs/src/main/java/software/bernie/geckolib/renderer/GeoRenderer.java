// Stand-in for GeckoLib 4's software.bernie.geckolib.renderer.GeoRenderer: only the members this mod calls or overrides, plus the render pass the stand-in's renderers share; not the real code.
package software.bernie.geckolib.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * The render pass shared by every GeckoLib renderer: run the animation pass, walk the bone tree with
 * each bone's pivot, offset, turn and scale on the pose stack, then let each render layer redraw.
 * Vertices are not drawn.
 */
public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    default RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    default Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return Color.WHITE;
    }

    /** The state handed to the controllers and the model in an animation pass. */
    default AnimationState<T> createAnimationState(T animatable, float partialTick) {
        return new AnimationState<>(animatable, false);
    }

    default long getInstanceId(T animatable) {
        // Every animatable shares instance id 0 in this stub; GeckoLib's default uses the
        // animatable's hash code.
        return 0;
    }

    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, ResourceLocation texture,
                               float partialTick, int packedLight, int packedOverlay) {
        GeoModel<T> geoModel = getGeoModel();
        BakedGeoModel model = geoModel.getBakedModel(geoModel.getModelResource(animatable));
        RenderType renderType = getRenderType(animatable, texture, bufferSource, partialTick);
        VertexConsumer buffer = renderType == null || bufferSource == null ? null : bufferSource.m_6299_(renderType);
        Color color = getRenderColor(animatable, partialTick, packedLight);
        poseStack.m_85836_();
        preRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay,
                color.red(), color.green(), color.blue(), color.alpha());
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, false, partialTick, packedLight,
                packedOverlay, color.red(), color.green(), color.blue(), color.alpha());
        for (GeoRenderLayer<T> layer : getRenderLayers()) {
            layer.render(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        poseStack.m_85849_();
    }

    default void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
                           boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }

    /** Runs the animation pass (not on a re-render) and walks the bone tree. */
    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
                                VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                                float red, float green, float blue, float alpha) {
        if (!isReRender) {
            getGeoModel().handleAnimations(animatable, getInstanceId(animatable), createAnimationState(animatable, partialTick));
        }
        for (GeoBone bone : List.copyOf(model.topLevelBones())) {
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight,
                    packedOverlay, red, green, blue, alpha);
        }
    }

    default void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
                                   VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                                   float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        // The bone's X offset is added here; GeckoLib negates it, moving a bone by minus its X
        // position over 16.
        poseStack.m_252880_((bone.getPivotX() + bone.getPosX()) / 16f, (bone.getPivotY() + bone.getPosY()) / 16f,
                (bone.getPivotZ() + bone.getPosZ()) / 16f);
        poseStack.m_252781_(new Quaternionf().rotationZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX()));
        poseStack.m_85841_(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        boneRendered(poseStack, animatable, bone);
        poseStack.m_252880_(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
        // Children are walked even under a bone that hides them; GeckoLib skips them then.
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick, packedLight,
                    packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** Called with the pose stack at the bone's pivot, where its cubes would be drawn. */
    default void boneRendered(PoseStack poseStack, T animatable, GeoBone bone) {
    }

    /** Draws the model again, as render layers do, with another render type, light or colour. */
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
                          VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        preRender(poseStack, animatable, model, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick, packedLight, packedOverlay,
                red, green, blue, alpha);
        poseStack.m_85849_();
    }
}
