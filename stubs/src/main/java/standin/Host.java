// Stand-in host (standin.Host): not part of Minecraft or Forge; it plays their loader and game for this mod.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's main class: loads the mod, then reads commands from standard input, one a line,
 * as an operator types them in game.
 */
public class Host {
    /** Ticks the host has run since start (read by GeckoLib's RenderUtils.getCurrentTick). */
    public static volatile long ticks;

    @FunctionalInterface
    public interface Command {
        void run(String[] args) throws Exception;
    }

    private record Entry(String usage, Command command) {
    }

    private static final Map<String, Entry> COMMANDS = new LinkedHashMap<>();
    private static boolean running;

    /** Adds a console command; args[0] is the command name. */
    public static void command(String name, String usage, Command command) {
        COMMANDS.put(name, new Entry(usage, command));
    }

    public static void main(String[] args) throws IOException {
        Loader.load();
        Console.install();
        command("help", "help - lists the commands", a -> COMMANDS.values().forEach(e -> System.out.println(e.usage())));
        command("quit", "quit - leaves the world and stops the host", a -> {
            World.stop();
            running = false;
        });
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public static void run(BufferedReader in) throws IOException {
        running = true;
        String line;
        while (running && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Splitting is on whitespace alone, so a quoted argument with spaces arrives as
            // several words, unlike in the game's command parser, and a leading slash is kept, so
            // /summon is unknown here.
            String[] words = line.split("\\s+");
            Entry e = COMMANDS.get(words[0]);
            if (e == null) {
                System.out.println("Unknown command: " + words[0] + " (try help)");
                continue;
            }
            try {
                e.command().run(words);
            } catch (Exception ex) {
                System.out.println("Command failed: " + ex);
                ex.printStackTrace(System.out);
            }
        }
    }
}
