// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    /** The values a state may hold; the first is the one a fresh state starts with. */
    public abstract List<T> getPossibleValues();

    @Override
    public String toString() {
        // Name only; the game's Property.toString also lists the value class and values.
        return name;
    }
}
