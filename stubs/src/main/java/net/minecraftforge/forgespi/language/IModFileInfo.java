// Stand-in for Forge 47's net.minecraftforge.forgespi.language.IModFileInfo: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.forgespi.language;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
