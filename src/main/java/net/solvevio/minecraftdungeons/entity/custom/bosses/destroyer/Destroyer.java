/*
 * Gives GeckoLib entities a getDestroyer call that yields a LivingEntity, and DestroyerHead
 * returns itself.
 */
package net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer;

import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animatable.GeoEntity;

public interface Destroyer extends GeoEntity {
    public LivingEntity getDestroyer();
}
