// Stand-in for Forge 47's net.minecraftforge.common.data.ExistingFileHelper: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Tells data providers whether a resource (a parent model, a texture) exists: generated earlier in
 * this run, or present under one of the given resource roots. With checks off everything exists.
 */
public class ExistingFileHelper {
    private final List<Path> roots;
    private final boolean enabled;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(List<Path> roots, boolean enabled) {
        this.roots = roots;
        this.enabled = enabled;
    }

    /** Whether assets/<namespace>/<folder>/<path><suffix> exists. */
    public boolean exists(ResourceLocation loc, String folder, String suffix) {
        if (!enabled) return true;
        String file = "assets/" + loc.m_135827_() + "/" + folder + "/" + loc.m_135815_() + suffix;
        // Only the given directories are searched; Forge also finds vanilla assets and listed
        // mods' resources, such as the block/cube_all parent.
        return generated.contains(file) || roots.stream().anyMatch(root -> Files.exists(root.resolve(file)));
    }

    public void trackGenerated(ResourceLocation loc, String folder, String suffix) {
        generated.add("assets/" + loc.m_135827_() + "/" + folder + "/" + loc.m_135815_() + suffix);
    }
}
