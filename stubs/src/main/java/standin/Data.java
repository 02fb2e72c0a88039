// Stand-in host (standin.Data): not part of Minecraft or Forge; it reads the mod's tags and loot tables from the data on the classpath, as the game loads datapacks.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tags: data/<ns>/tags/{blocks,items,entity_types,worldgen/structure}/<name>.json fill the stand-in's tag contents
 * (values are ids or #tags). Loot: data/<ns>/loot_tables/{entities,blocks}/<id>.json give what a
 * dying mob or a broken block drops; a type without a table drops nothing.
 */
public final class Data {
    private static Map<ResourceLocation, JsonObject> loot = Map.of();
    private static final Map<ResourceLocation, Set<ResourceLocation>> STRUCTURE_TAGS = new java.util.HashMap<>();

    private Data() {
    }

    public static synchronized void load() {
        int n = tags("blocks", Data::block, (t, b) -> Block.addToTag(TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, t), b))
                + tags("items", Data::item, (t, i) -> ItemStack.addToTag(TagKey.m_203882_(ForgeRegistries.Keys.ITEMS, t), i))
                + tags("entity_types", ForgeRegistries.ENTITY_TYPES::getValue, (t, e) -> EntityType.addToTag(TagKey.m_203882_(ForgeRegistries.Keys.ENTITY_TYPES, t), e))
                + tags("worldgen/structure", id -> id, (t, id) -> STRUCTURE_TAGS.computeIfAbsent(t, k -> new HashSet<>()).add(id));
        loot = World.readData("loot_tables");
        Log.info("tags loaded from data: " + n + "; loot tables: " + loot.size());
    }

    /** Whether the structure tag's data names that structure id. */
    public static boolean inStructureTag(TagKey<?> tag, ResourceLocation structure) {
        return STRUCTURE_TAGS.getOrDefault(tag.f_203868_(), Set.of()).contains(structure);
    }

    private static <T> int tags(String dir, Function<ResourceLocation, T> lookup, BiConsumer<ResourceLocation, T> add) {
        Map<ResourceLocation, JsonObject> files = World.readData("tags/" + dir);
        for (ResourceLocation tag : files.keySet()) {
            for (T value : members(tag, files, lookup, new HashSet<>())) add.accept(tag, value);
        }
        return files.size();
    }

    private static <T> List<T> members(ResourceLocation tag, Map<ResourceLocation, JsonObject> files, Function<ResourceLocation, T> lookup, Set<ResourceLocation> seen) {
        List<T> out = new ArrayList<>();
        JsonObject json = files.get(tag);
        // A referenced tag with no file in this folder adds nothing and logs nothing, where
        // vanilla reports a missing tag reference as a load error.
        if (json == null || !seen.add(tag)) return out;
        for (JsonElement e : json.getAsJsonArray("values")) {
            // The object form's required flag is not read, so an unknown id is skipped with a log
            // line either way, where vanilla fails the whole tag over a missing required entry.
            String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
            if (id.startsWith("#")) {
                out.addAll(members(new ResourceLocation(id.substring(1)), files, lookup, seen));
                continue;
            }
            T value = lookup.apply(new ResourceLocation(id));
            if (value != null) out.add(value);
            else Log.info("tag " + tag + ": unknown entry " + id + " skipped");
        }
        return out;
    }

    // ---- names in the data ----

    static Block block(ResourceLocation id) {
        return ForgeRegistries.BLOCKS.getValue(id);
    }

    static Item item(ResourceLocation id) {
        Item i = ForgeRegistries.ITEMS.getValue(id);
        if (i == null && block(id) != null) i = block(id).m_5456_();
        return i;
    }

    // ---- loot ----

    /** What the living entity's table gives when it dies from source. */
    public static List<ItemStack> entityLoot(LivingEntity entity, DamageSource source) {
        ResourceLocation type = EntityType.m_20613_(entity.m_6095_());
        if (type == null) return List.of();
        // Only this damage source decides killed_by_player here, while vanilla also counts a kill
        // when a player hurt the mob shortly before.
        boolean byPlayer = source.m_7639_() instanceof Player;
        ResourceLocation table = new ResourceLocation(type.m_135827_(), "entities/" + type.m_135815_());
        List<ItemStack> drops = roll(table, entity.m_217043_(), null, byPlayer);
        if (loot.containsKey(table)) Log.info("loot table " + table + " gives " + drops);
        return drops;
    }

    /** Spawns what the broken block's table gives at pos; returns the stacks. */
    public static List<ItemStack> dropBlock(Level level, BlockPos pos, BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id == null || level.f_46443_) return List.of();
        List<ItemStack> drops = roll(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()), level.m_213780_(), state, false);
        for (ItemStack stack : drops) {
            // Each stack appears exactly at the block's centre, where vanilla scatters dropped
            // items by a small random offset.
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, stack));
        }
        return drops;
    }

    /** The stacks the table gives; none when there is no such table. */
    public static List<ItemStack> roll(ResourceLocation table, RandomSource random, BlockState state, boolean byPlayer) {
        List<ItemStack> out = new ArrayList<>();
        JsonObject json = loot.get(table);
        if (json == null || !json.has("pools")) return out;
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!test(pool, random, state, byPlayer)) continue;
            // A pool's bonus_rolls is not read, where vanilla adds it times the luck.
            int rolls = number(pool.get("rolls"), random);
            for (int r = 0; r < rolls; r++) {
                List<JsonObject> entries = new ArrayList<>();
                int total = 0;
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    if (test(e.getAsJsonObject(), random, state, byPlayer)) {
                        entries.add(e.getAsJsonObject());
                        // An entry's quality is not read, where vanilla adds quality times luck to
                        // the weight.
                        total += weight(e.getAsJsonObject());
                    }
                }
                if (total <= 0) continue;
                int pick = random.m_188503_(total);
                for (JsonObject entry : entries) {
                    pick -= weight(entry);
                    if (pick < 0) {
                        ItemStack stack = entry(entry, table, random, state, byPlayer);
                        if (stack != null && !stack.m_41619_()) out.add(stack);
                        break;
                    }
                }
            }
        }
        return out;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static ItemStack entry(JsonObject entry, ResourceLocation table, RandomSource random, BlockState state, boolean byPlayer) {
        String type = entry.get("type").getAsString();
        if (type.equals("minecraft:empty")) return null;
        // Alternatives, group, sequence, tag and loot_table entries are not read, so a
        // vanilla-style silk-touch alternatives entry gives nothing.
        if (!type.equals("minecraft:item")) {
            Log.info("loot table " + table + ": entry type " + type + " not read");
            return null;
        }
        Item item = item(new ResourceLocation(entry.get("name").getAsString()));
        if (item == null) {
            Log.info("loot table " + table + ": unknown item " + entry.get("name").getAsString());
            return null;
        }
        ItemStack stack = new ItemStack(item);
        if (entry.has("functions")) {
            for (JsonElement f : entry.getAsJsonArray("functions")) {
                JsonObject fn = f.getAsJsonObject();
                if (!test(fn, random, state, byPlayer)) continue;
                String name = fn.get("function").getAsString();
                if (name.equals("minecraft:set_count")) {
                    int count = number(fn.get("count"), random);
                    // Unlike vanilla's set_count, the count is not clamped to the stack size, so
                    // 80 stays 80; zero or less leaves an empty stack, which roll leaves out.
                    stack.setCount(fn.has("add") && fn.get("add").getAsBoolean() ? stack.getCount() + count : count);
                } else if (!name.equals("minecraft:explosion_decay")) { // no explosion here: nothing decays
                    Log.info("loot table " + table + ": function " + name + " not applied");
                }
            }
        }
        return stack;
    }

    /** A constant, or {"type": uniform, "min", "max"} (a whole number between them) or {"type": constant, "value"}. */
    private static int number(JsonElement e, RandomSource random) {
        if (e == null) return 1;
        if (e.isJsonPrimitive()) return (int) Math.floor(e.getAsFloat());
        JsonObject o = e.getAsJsonObject();
        // Only constant and uniform are read; vanilla's binomial and score providers are not.
        String type = o.has("type") ? o.get("type").getAsString() : "minecraft:uniform";
        if (type.equals("minecraft:constant")) return (int) Math.floor(o.get("value").getAsFloat());
        int min = (int) Math.floor(o.get("min").getAsFloat()), max = (int) Math.floor(o.get("max").getAsFloat());
        return max > min ? random.m_216332_(min, max) : min;
    }

    /** Whether all the "conditions" of the object hold. */
    private static boolean test(JsonObject o, RandomSource random, BlockState state, boolean byPlayer) {
        if (!o.has("conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            if (!condition(c.getAsJsonObject(), random, state, byPlayer)) return false;
        }
        return true;
    }

    private static boolean condition(JsonObject c, RandomSource random, BlockState state, boolean byPlayer) {
        String name = c.get("condition").getAsString();
        switch (name) {
            case "minecraft:random_chance":
                return random.m_188501_() < c.get("chance").getAsFloat();
            case "minecraft:killed_by_player":
                return byPlayer;
            case "minecraft:survives_explosion": // drops here never come from an explosion
                return true;
            case "minecraft:inverted":
                // Through inversion an unread condition counts as true, so an inverted match_tool
                // passes whatever the tool.
                return !condition(c.getAsJsonObject("term"), random, state, byPlayer);
            case "minecraft:block_state_property":
                if (state == null || (c.has("block") && block(new ResourceLocation(c.get("block").getAsString())) != state.m_60734_())) return false;
                if (!c.has("properties")) return true;
                for (Map.Entry<String, JsonElement> p : c.getAsJsonObject("properties").entrySet()) {
                    // Each property must equal one exact value; vanilla's {min, max} range form is
                    // not read.
                    if (!p.getValue().getAsString().equals(value(state, p.getKey()))) return false;
                }
                return true;
            default:
                Log.info("loot condition " + name + " not read; taken as false");
                return false;
        }
    }

    private static String value(BlockState state, String property) {
        for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
            if (!e.getKey().getName().equals(property)) continue;
            return valueName(e.getValue());
        }
        return null;
    }

    /** A block-state property value as the data and commands write it. */
    static String valueName(Object v) {
        if (v instanceof StringRepresentable s) return s.m_7912_();
        return v instanceof Enum<?> en ? en.name().toLowerCase(Locale.ROOT) : String.valueOf(v);
    }
}
