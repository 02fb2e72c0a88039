// Stand-in for Forge 47's net.minecraftforge.forgespi.locating.IModFile: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    /** Resolves a path inside the mod file (its classpath root); the path need not exist. */
    Path findResource(String... path);
}
