/*
 * A mob effect whose constructor forwards its category and colour to MobEffect unchanged. The
 * class overrides no member of MobEffect.
 */
package net.solvevio.minecraftdungeons.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Its boosts come only from the attribute modifiers chained onto it in DungeonsEffects, so it
 * needs no tick behaviour of its own.
 */
public class MushroomizedEffect extends MobEffect {
    public MushroomizedEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
