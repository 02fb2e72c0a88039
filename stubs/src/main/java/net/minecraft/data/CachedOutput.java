// Stand-in for Minecraft 1.20.1's net.minecraft.data.CachedOutput: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/** Writes the generated JSON files, pretty-printed, and counts them. */
public class CachedOutput {
    private final Set<Path> written = new HashSet<>();

    public void writeJson(Path path, JsonElement json) throws IOException {
        Files.createDirectories(path.getParent());
        // This always rewrites the file with keys in built order, unlike Minecraft, which sorts
        // keys and skips unchanged files.
        Files.writeString(path, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n", StandardCharsets.UTF_8);
        written.add(path);
    }

    public int count() {
        return written.size();
    }
}
