// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource: only the members this mod names; not the real code.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    MUSIC,
    RECORDS,
    WEATHER,
    BLOCKS,
    HOSTILE,
    NEUTRAL,
    PLAYERS,
    AMBIENT
}
