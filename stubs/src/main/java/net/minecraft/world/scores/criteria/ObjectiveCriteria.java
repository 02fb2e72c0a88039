// Stand-in for Minecraft 1.20.1's net.minecraft.world.scores.criteria.ObjectiveCriteria: only the members this mod names; not the real code.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria("dummy");
    private final String name;

    public ObjectiveCriteria(String name) {
        this.name = name;
    }

    public enum RenderType {
        INTEGER,
        HEARTS
    }
}
