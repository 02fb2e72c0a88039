// Stand-in host's data run (standin.DataMain): not part of Minecraft or Forge; it plays Forge's data generation for this mod.
package standin;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;

/**
 * Usage: DataMain OUTPUT [--existing RESOURCES]... Loads the mod, fires GatherDataEvent on its bus
 * and runs the providers it added, writing into OUTPUT. Models check that their parents and
 * textures exist only when resource folders are given with --existing.
 */
public class DataMain {
    public static void main(String[] args) throws IOException {
        if (args.length == 0) throw new IllegalArgumentException("Usage: DataMain OUTPUT [--existing RESOURCES]...");
        List<Path> existing = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            // Only --existing is read; Forge's data run also takes flags such as --mod, --all,
            // --client and --server, which are refused here.
            if (args[i].equals("--existing") && i + 1 < args.length) existing.add(Path.of(args[++i]));
            else throw new IllegalArgumentException("Unknown argument " + args[i]);
        }
        Loader.load();
        DataGenerator generator = new DataGenerator(Path.of(args[0]));
        ExistingFileHelper helper = new ExistingFileHelper(existing, !existing.isEmpty());
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(new RegistryAccess.Simple());
        Loader.modBus().post(new GatherDataEvent(generator, helper, lookup, true, true));
        generator.run();
    }
}
