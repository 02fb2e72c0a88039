// Stand-in for Forge 47's net.minecraftforge.fml.ModList: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.locating.IModFile;

/** The mods loaded in this process: the stand-in loader adds the one mod it loads. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, IModFileInfo> files = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void addMod(String modId, Path root) {
        IModFile file = path -> {
            Path p = root;
            for (String part : path) p = p.resolve(part);
            return p;
        };
        files.put(modId, () -> file);
    }

    public boolean isLoaded(String modId) {
        return files.containsKey(modId);
    }

    public IModFileInfo getModFileById(String modId) {
        return files.get(modId);
    }
}
