// Stand-in for Minecraft 1.20.1's net.minecraft.data.DataGenerator: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Log;

/** Holds the providers a data run adds and runs them in that order into one output folder. */
public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path root) {
        this.output = new PackOutput(root);
    }

    public PackOutput getPackOutput() {
        return output;
    }

    /** Adds the provider when run is true; either way the provider is returned. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs every provider, even after one fails; then fails if any did. */
    public void run() throws IOException {
        CachedOutput cache = new CachedOutput();
        List<String> failed = new ArrayList<>();
        for (DataProvider provider : providers) {
            int before = cache.count();
            // Catching here lets later providers still run, while Minecraft's generator stops at
            // the first provider that fails.
            try {
                provider.run(cache);
                Log.info("data: " + provider.getName() + " wrote " + (cache.count() - before) + " files");
            } catch (IOException | RuntimeException e) {
                failed.add(provider.getName());
                Log.info("data: " + provider.getName() + " failed after " + (cache.count() - before) + " files: " + e);
            }
        }
        Log.info("data: " + cache.count() + " files in " + output.getOutputFolder());
        if (!failed.isEmpty()) throw new IllegalStateException("Data providers failed: " + failed);
    }
}
