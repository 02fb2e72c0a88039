package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.tempest_golem;

import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Scales only the EnergyCube bone, and the rest of the pose comes from the animation file.
 */
public class WindPillarModel extends GeoModel<WindPillarEntity> {

    @Override
    public ResourceLocation getModelResource(WindPillarEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wind_pillar.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WindPillarEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wind_pillar.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WindPillarEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/wind_pillar.animation.json");
    }

    @Override
    public void setCustomAnimations(WindPillarEntity animatable, long instanceId, AnimationState<WindPillarEntity> animationState) {
        // The base animation runs first, so the scale set below overrides it for this frame.
        super.setCustomAnimations(animatable, instanceId, animationState);

        boolean activeClient = animatable.getActiveFlag();
        float actProg = animatable.getActivationProgress();

        // Si no está activo, no tocar nada
        if (!activeClient) {
            return; // el pilar mantiene su escala inicial
        }

        // Si aún está creciendo, tampoco tocar nada (se congela el shrink)
        if (actProg > 0f && actProg < 1f) {
            return; // deja el pilar en el tamaño que sea en ese momento
        }

        // Fuera de la fase de crecimiento se aplica el encogido
        CoreGeoBone cube = this.getAnimationProcessor().getBone("EnergyCube");
        if (cube != null) {
            float shrink = animatable.getShrinkProgress();
            // X and Z are reset to 1 every frame, and only Y follows the shrink progress. For
            // example, 0.25 leaves the cube at a quarter of its height.
            cube.setScaleX(1f);
            cube.setScaleY(shrink);
            cube.setScaleZ(1f);
        } else {
            // This prints once per frame for as long as the bone is absent.
            System.out.println("EnergyCube bone missing at runtime!");
        }
    }
}
