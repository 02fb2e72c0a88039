// Stand-in for Minecraft 1.20.1's net.minecraft.world.flag.FeatureFlags: only the members this mod names; not the real code.
package net.minecraft.world.flag;

/**
 * Its registry here defines no flags, unlike Minecraft's.
 */
public class FeatureFlags {
    public static final FeatureFlagRegistry f_244280_ = new FeatureFlagRegistry();
}
