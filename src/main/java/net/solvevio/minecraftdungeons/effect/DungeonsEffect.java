/*
 * Passes its category and colour unchanged to MobEffect and overrides nothing, so all of its
 * behaviour is the base class's.
 */
package net.solvevio.minecraftdungeons.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * A plain effect with no tick behaviour of its own. Other code only checks whether an entity has
 * it.
 */
public class DungeonsEffect extends MobEffect {
    public DungeonsEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }
}
