// Stand-in for GeckoLib 4's software.bernie.geckolib.renderer.GeoEntityRenderer: only the members this mod calls or overrides, with plain behaviour; not the real code.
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

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Draws a GeckoLib entity: turned to its body yaw, animated, bones walked, then its render layers. */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    /** The entity being drawn, while it is drawn. */
    protected T animatable;
    private Matrix4f entityRenderTranslations = new Matrix4f();

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return this.renderLayers;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        this.renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return this.model.getTextureResource(animatable);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        this.animatable = entity;
        // This stub stops after the model pass; GeckoLib's entity renderer also draws a leash and
        // hands on to the vanilla render for the name tag.
        defaultRender(poseStack, entity, bufferSource, m_5478_(entity), partialTick, packedLight, getPackedOverlay(entity, 0, partialTick));
    }

    @Override
    public long getInstanceId(T animatable) {
        return animatable.m_19879_();
    }

    @Override
    public AnimationState<T> createAnimationState(T animatable, float partialTick) {
        return entityAnimationState(animatable, animatable, partialTick);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
                               VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        this.entityRenderTranslations = new Matrix4f(poseStack.m_85850_().m_252922_());
        applyRotations(animatable, poseStack, animatable.f_19797_ + partialTick, bodyYaw(animatable, partialTick), partialTick);
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick,
                packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /** Records where the bone's pivot lands in the world: the entity's position plus the pivot's drawn offset from it. */
    @Override
    public void boneRendered(PoseStack poseStack, T animatable, GeoBone bone) {
        // Here every bone's world position is set each time it is walked; GeckoLib does this only
        // for bones marked to track their matrices.
        Vector3f offset = new Matrix4f(this.entityRenderTranslations).invert().mul(poseStack.m_85850_().m_252922_())
                .transformPosition(new Vector3f());
        bone.getWorldPosition().set(animatable.m_20185_() + offset.x, animatable.m_20186_() + offset.y, animatable.m_20189_() + offset.z);
    }

    /** Turns the model to the body yaw and, while a living entity dies, tips it onto its side. */
    protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // This stub skips GeckoLib's extra turns for a sleeping, spin-attacking or freeze-shaking
        // entity and for the upside-down name tags.
        rotate(animatable, poseStack, rotationYaw, partialTick);
    }

    /** Red while a living entity is hurt or dying, with the white flash amount u. */
    public int getPackedOverlay(T animatable, float u, float partialTick) {
        boolean hurt = animatable instanceof LivingEntity living && (living.f_20916_ > 0 || living.f_20919_ > 0);
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), hurt);
    }

    static void rotate(Entity entity, PoseStack poseStack, float rotationYaw, float partialTick) {
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180f - rotationYaw)));
        if (entity instanceof LivingEntity living && living.f_20919_ > 0) {
            float fall = Math.min((float) Math.sqrt((living.f_20919_ + partialTick - 1f) / 20f * 1.6f), 1f);
            poseStack.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(fall * 90f)));
        }
    }

    static float bodyYaw(Entity entity, float partialTick) {
        return entity instanceof LivingEntity living ? lerpDegrees(partialTick, living.f_20884_, living.f_20883_)
                : lerpDegrees(partialTick, entity.f_19859_, entity.m_146908_());
    }

    /** The animation state for a drawn entity: moving if it moved sideways since last tick, with its head turn. */
    static <A extends GeoAnimatable> AnimationState<A> entityAnimationState(A animatable, Entity entity, float partialTick) {
        boolean moving = entity.m_20185_() != entity.f_19854_ || entity.m_20189_() != entity.f_19856_;
        AnimationState<A> state = new AnimationState<>(animatable, moving);
        float headYaw = entity instanceof LivingEntity living ? lerpDegrees(partialTick, living.f_20886_, living.f_20885_) : bodyYaw(entity, partialTick);
        float pitch = entity.f_19860_ + (entity.m_146909_() - entity.f_19860_) * partialTick;
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(wrapDegrees(headYaw - bodyYaw(entity, partialTick)), pitch));
        return state;
    }

    private static float lerpDegrees(float delta, float from, float to) {
        return from + delta * wrapDegrees(to - from);
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360f;
        return wrapped >= 180f ? wrapped - 360f : wrapped < -180f ? wrapped + 360f : wrapped;
    }
}
