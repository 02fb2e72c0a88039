// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.gameevent.GameEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157810_ = new GameEvent("entity_place");

    private final String name;

    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GameEvent[" + name + "]";
    }
}
