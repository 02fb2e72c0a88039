// Stand-in for Minecraft 1.20.1's net.minecraft.data.PackOutput: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

/** The root folder of a generated pack: data/ for server data, assets/ for client resources. */
public class PackOutput {
    private final Path root;

    public PackOutput(Path root) {
        this.root = root;
    }

    public Path getOutputFolder() {
        return root;
    }

    /** root/(data|assets)/namespace/folder/path.json */
    public Path json(boolean data, String folder, ResourceLocation id) {
        return root.resolve(data ? "data" : "assets").resolve(id.m_135827_()).resolve(folder).resolve(id.m_135815_() + ".json");
    }
}
