// Stand-in host's log: what the mod asks of rendering, sound, particles and the network is printed here.
package standin;

public class Log {
    private static final java.util.List<String> LINES = new java.util.ArrayList<>();

    /** Set by the host while it builds the test world, whose blocks are not news. */
    static boolean muted;

    public static void info(String message) {
        if (muted) return;
        System.out.println("[standin] " + message);
        synchronized (LINES) {
            LINES.add(message);
        }
    }

    /** For tests: a mark, then the messages logged since it (without the "[standin] " prefix). */
    public static int mark() {
        synchronized (LINES) {
            return LINES.size();
        }
    }

    public static java.util.List<String> since(int mark) {
        synchronized (LINES) {
            return new java.util.ArrayList<>(LINES.subList(Math.min(mark, LINES.size()), LINES.size()));
        }
    }
}
