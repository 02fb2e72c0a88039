/*
 * Renders TheMechanizedSwarm with GeckoLib using a BaseModel over fixed swarm_machine geometry,
 * texture and animation files; unlike the heart and crystal renderers it passes false as the
 * BaseModel's last argument, and it overrides nothing, keeping every inherited render behaviour.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.bosses.TheMechanizedSwarm;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SwarmMachineRenderer extends GeoEntityRenderer<TheMechanizedSwarm> {
    public SwarmMachineRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/swarm_machine.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/swarm_machine.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/swarm_machine.animation.json"),
                        false
                ));
    }

}
