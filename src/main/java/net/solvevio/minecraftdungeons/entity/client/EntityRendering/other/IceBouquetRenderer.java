/*
 * Hands IceBouquetEntity drawing to GeckoLib's entity renderer with IceBouquetModel. It adds no
 * render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.IceBouquetEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from IceBouquetModel.
 */
public class IceBouquetRenderer extends GeoEntityRenderer<IceBouquetEntity> {
    public IceBouquetRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new IceBouquetModel());
    }
}
