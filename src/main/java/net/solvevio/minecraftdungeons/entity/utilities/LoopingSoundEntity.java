/*
 * Supplies a looping SoundEvent; volume and pitch default to 1.0 and playback to enabled, and each
 * can be overridden.
 */
package net.solvevio.minecraftdungeons.entity.utilities;

import net.minecraft.sounds.SoundEvent;

public interface LoopingSoundEntity {
    SoundEvent getLoopingSound();

    default float getLoopingSoundVolume() { return 1.0F; }
    default float getLoopingSoundPitch() { return 1.0F; }
    default boolean shouldPlayLoopingSound() { return true; }
}
