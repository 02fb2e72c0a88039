// Stand-in for Minecraft 1.20.1's net.minecraft.world.flag.FeatureFlagRegistry: only the members this mod calls; not the real code.
package net.minecraft.world.flag;

/**
 * Returns one shared set with no flags, unlike Minecraft's registry.
 */
public class FeatureFlagRegistry {
    private final FeatureFlagSet all = new FeatureFlagSet();

    public FeatureFlagSet m_247355_() {
        return all;
    }
}
