// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    private final O owner;
    private final List<Property<?>> properties;
    private final S any;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = Collections.unmodifiableList(properties);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
        // Vanilla builds every combination of values up front; here only this one state exists,
        // and others are made on demand by m_61124_.
        this.any = factory.create(owner, values);
    }

    /** A state holding the first possible value of every property. */
    public S m_61090_() {
        return any;
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Unlike vanilla, property names are not validated and a property with one or no possible
         * values is accepted; only adding the same property twice throws.
         */
        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> p : added) {
                if (properties.contains(p)) throw new IllegalArgumentException("Duplicate property " + p);
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, new ArrayList<>(properties), factory);
        }
    }
}
