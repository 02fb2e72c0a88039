/*
 * Draws vanilla MushroomCow entities through GeckoLib's replaced-entity renderer, using
 * ReplacedMushroomCowModel and a single ReplacedMushroomCow animatable. The texture is looked up
 * per entity from a static map keyed by MushroomCow.MushroomType. Entities for which m_6162_ is
 * true are scaled to 40% before the parent renderer draws them.
 */
package net.solvevio.minecraftdungeons.entity.custom.vanilla.client;

import com.google.common.collect.Maps;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.solvevio.minecraftdungeons.entity.custom.vanilla.entities.ReplacedMushroomCow;
import net.minecraft.Util;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.MushroomCow;

import software.bernie.geckolib.renderer.GeoReplacedEntityRenderer;

@SuppressWarnings("all")
public class ReplacedMushroomCowRenderer extends GeoReplacedEntityRenderer<MushroomCow, ReplacedMushroomCow> {

    /**
     * The map is built once when the class loads and holds only BROWN and RED, so a type missing
     * from it makes getTextureLocation return null.
     */
    private static final Map<MushroomCow.MushroomType, ResourceLocation> TEXTURES = Util
            .<Map<MushroomCow.MushroomType, ResourceLocation>>m_137469_(Maps.newHashMap(), (map) -> {
                map.put(MushroomCow.MushroomType.BROWN,
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/brown_mooshroom.png"));
                map.put(MushroomCow.MushroomType.RED,
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/red_mooshroom.png"));
            });


    public ReplacedMushroomCowRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ReplacedMushroomCowModel(), new ReplacedMushroomCow());
    }


    @Override
    public ResourceLocation getTextureLocation(ReplacedMushroomCow animatable) {
        // The animatable argument is ignored; the texture comes from the MushroomCow currently
        // being rendered, through its m_28554_ value.
        MushroomCow cow = this.getCurrentEntity();
        return TEXTURES.get(cow.m_28554_());
    }

    @Override
    public void m_7392_(MushroomCow entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // The scale is applied to the pose stack before delegating, so the model is drawn at 0.4
        // on all three axes.
        if (entity.m_6162_()) {
            poseStack.m_85841_(0.4F, 0.4F, 0.4F);
        }

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
