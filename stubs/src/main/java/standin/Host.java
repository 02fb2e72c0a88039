// Stand-in host for Minecraft's client and integrated server and Forge's loader: not the real game.
package standin;

public class Host {
    public static void main(String[] args) {
    }
}
