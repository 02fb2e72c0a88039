// Stand-in for Minecraft 1.20.1's net.minecraft.world.flag.FeatureFlagSet: the set of enabled features (all of them in the stand-in); not the real code.
package net.minecraft.world.flag;

/**
 * Holds no flags here; Minecraft's keeps a bit mask.
 */
public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
