// Stand-in for Forge 47's net.minecraftforge.client.model.generators.VariantBlockStateBuilder: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A blockstate file of "variants": models per combination of property values. */
public class VariantBlockStateBuilder {
    private final Block owner;
    private final Map<String, ConfiguredModel[]> variants = new LinkedHashMap<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    /** Sets the models for one variant key such as "type=bottom"; a key takes models once. */
    public VariantBlockStateBuilder setModels(String key, ConfiguredModel... models) {
        // Keys are plain strings here; Forge keys variants by PartialBlockstate and checks that
        // its properties belong to the block.
        if (variants.putIfAbsent(key, models) != null) throw new IllegalArgumentException("Variant " + key + " of " + owner + " already has models");
        return this;
    }

    /** Gives every state of the block the models the function picks for it. */
    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        List<BlockState> states = new ArrayList<>(List.of(owner.m_49966_()));
        for (Property<?> property : owner.m_49965_().getProperties()) states = expand(states, property);
        for (BlockState state : states) {
            StringBuilder key = new StringBuilder();
            state.getValues().forEach((p, v) -> key.append(key.length() == 0 ? "" : ",").append(p.getName()).append('=').append(name(v)));
            setModels(key.toString(), mapper.apply(state));
        }
        return this;
    }

    private static <T extends Comparable<T>> List<BlockState> expand(List<BlockState> states, Property<T> property) {
        List<BlockState> out = new ArrayList<>();
        for (BlockState state : states) {
            for (T value : property.getPossibleValues()) out.add(state.m_61124_(property, value));
        }
        return out;
    }

    private static String name(Object value) {
        // Forge writes property.getName(value), which is an enum's serialized name; this stub
        // lowercases the constant name, and the two can differ.
        return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value);
    }

    public JsonObject toJson() {
        JsonObject all = new JsonObject();
        variants.forEach((key, models) -> {
            if (models.length == 1) {
                all.add(key, models[0].toJson());
            } else {
                JsonArray array = new JsonArray();
                for (ConfiguredModel model : models) array.add(model.toJson());
                all.add(key, array);
            }
        });
        JsonObject json = new JsonObject();
        json.add("variants", all);
        return json;
    }
}
