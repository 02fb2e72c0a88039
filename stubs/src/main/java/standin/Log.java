// Stand-in host's log: what the mod asks of rendering, sound, particles and the network is printed here.
package standin;

public class Log {
    public static void info(String message) {
        System.out.println("[standin] " + message);
    }
}
