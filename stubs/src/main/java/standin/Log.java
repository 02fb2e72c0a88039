// Stand-in host's log: what the mod asks of rendering, sound, particles and the network is printed here.
package standin;

public class Log {
    /** The latest messages (at most KEPT), for tests; dropped counts those no longer kept. */
    private static final int KEPT = 500_000;
    private static final java.util.ArrayDeque<String> LINES = new java.util.ArrayDeque<>();
    private static int dropped;

    /** Set by the host while it builds the test world, whose blocks are not news. */
    static boolean muted;

    public static void info(String message) {
        if (muted) return;
        System.out.println("[standin] " + message);
        synchronized (LINES) {
            LINES.addLast(message);
            if (LINES.size() > KEPT) {
                LINES.removeFirst();
                dropped++;
            }
        }
    }

    /** For tests: a mark, then the messages logged since it (without the "[standin] " prefix). */
    public static int mark() {
        synchronized (LINES) {
            return dropped + LINES.size();
        }
    }

    public static java.util.List<String> since(int mark) {
        synchronized (LINES) {
            java.util.List<String> all = new java.util.ArrayList<>(LINES);
            return new java.util.ArrayList<>(all.subList(Math.min(Math.max(0, mark - dropped), all.size()), all.size()));
        }
    }
}
