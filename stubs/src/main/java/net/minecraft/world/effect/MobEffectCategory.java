// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffectCategory: only the members this mod names; not the real code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
