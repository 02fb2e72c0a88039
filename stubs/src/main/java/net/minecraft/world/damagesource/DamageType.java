// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageType: only what this mod and the stand-in host use, with plain behaviour; not the real code.
package net.minecraft.world.damagesource;

/**
 * The game's record also holds damage scaling, effects and death message type.
 */
public record DamageType(String msgId, float exhaustion) {
    public DamageType(String msgId) {
        this(msgId, 0.1F);
    }
}
