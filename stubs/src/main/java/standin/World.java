// Stand-in host (standin.World): not part of Minecraft or Forge; it plays the integrated server's flat test world and what an operator and a player do in it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * The flat test world: one overworld level with a floor of solid blocks (bedrock at y=0, stone at
 * y=1..2, grass at y=3, from -RADIUS to RADIUS in x and z), one survival player standing on it at
 * (0.5, 4, 0.5), the integrated server around them and the client in the same process; the End
 * beside it, with the same floor topped with obsidian, is made when the player first goes there
 * ({@code level} is the player's level). The level's data registries (damage types, structures)
 * are read from the mod's data on the classpath.
 * Every method starts the world when it is not running yet.
 */
public final class World {
    public static final int RADIUS = 32;
    public static final int GROUND = 4;
    private static MinecraftServer server;
    private static ServerLevel level;
    private static ServerPlayer player;
    private static ClientLevel clientLevel;
    private static LocalPlayer localPlayer;

    private World() {
    }

    /** Loads the mod (once), builds the world and fires ServerStartingEvent and ServerStartedEvent. */
    public static synchronized void start() {
        if (server != null) return;
        Loader.load();
        server = new MinecraftServer();
        loadDamageTypes(server.m_206579_());
        loadStructures(server.m_206579_());
        loadAdvancements();
        Data.load();
        level = new ServerLevel(server, Level.OVERWORLD);
        server.addLevel(level);
        floor(level, Blocks.f_50440_.m_49966_());
        player = new ServerPlayer(server, level, new BlockPos(0, GROUND, 0), 0.0F, "Player");
        server.m_6846_().add(player);
        clientLevel = new ClientLevel(level);
        localPlayer = new LocalPlayer(clientLevel, new BlockPos(0, GROUND, 0), 0.0F, "Player");
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = localPlayer;
        Log.info(String.format("flat world made: %d x %d floor, top at y=%d", 2 * RADIUS + 1, 2 * RADIUS + 1, GROUND - 1));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        Log.info("server started");
        // The player connects once the integrated server runs.
        level.m_7967_(player);
        Log.info("player " + player.getName() + " joined at " + player.m_20183_());
    }

    // The flat floor: bedrock at y=0, stone at y=1..2 and the top block at y=3, from -RADIUS to RADIUS in x and z.
    private static void floor(ServerLevel l, BlockState top) {
        BlockState bedrock = Blocks.f_50752_.m_49966_(), stone = Blocks.f_50069_.m_49966_();
        Log.muted = true;
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int z = -RADIUS; z <= RADIUS; z++) {
                l.m_7731_(new BlockPos(x, 0, z), bedrock, 2);
                l.m_7731_(new BlockPos(x, 1, z), stone, 2);
                l.m_7731_(new BlockPos(x, 2, z), stone, 2);
                l.m_7731_(new BlockPos(x, 3, z), top, 2);
            }
        }
        Log.muted = false;
    }

    /**
     * As leaving the world to the title screen: the player logs out (PlayerLoggedOutEvent) and the
     * server, level and client world are dropped. The mod stays loaded; the next call starts a
     * fresh world (ServerStartingEvent and ServerStartedEvent fire again, as for a second world).
     */
    public static synchronized void stop() {
        if (server == null) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // The player stops seeing every entity as it leaves the level.
        for (Entity e : level.m_8583_()) if (e != player && !e.m_213877_()) e.m_6452_(player);
        server.m_6846_().remove(player);
        Log.info("player " + player.getName() + " left; world closed");
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        server = null;
        level = null;
        player = null;
        clientLevel = null;
        localPlayer = null;
    }

    /** A fresh world: stop() then start(). */
    public static void reset() {
        stop();
        RandomSource.restartSeeds();
        start();
    }

    public static MinecraftServer server() {
        start();
        return server;
    }

    public static ServerLevel level() {
        start();
        return level;
    }

    public static ServerPlayer player() {
        start();
        return player;
    }

    /** The client's level and player (Minecraft.getInstance() holds the same). */
    public static ClientLevel clientLevel() {
        start();
        return clientLevel;
    }

    public static LocalPlayer clientPlayer() {
        start();
        return localPlayer;
    }

    /** An id without a namespace is the mod's: "redstone_golem" is "minecraftdungeons:redstone_golem". */
    public static ResourceLocation id(String id) {
        return id.contains(":") ? new ResourceLocation(id) : new ResourceLocation(Loader.modId() != null ? Loader.modId() : "minecraft", id);
    }

    private static ResourceLocation known(ForgeRegistry<?> registry, String id, String what) {
        ResourceLocation rl = id(id);
        if (!registry.containsKey(rl) && !id.contains(":") && registry.containsKey(new ResourceLocation("minecraft", id))) {
            rl = new ResourceLocation("minecraft", id);
        }
        if (!registry.containsKey(rl)) throw new IllegalArgumentException("No " + what + " " + rl);
        return rl;
    }

    // ---- what an operator does ----

    /** As /summon does: the entity made at the position, its spawn finalised (mobs), then added to the level. */
    public static Entity summon(String id, double x, double y, double z) {
        return summon(id, x, y, z, null);
    }

    /** As /summon with a compound (SNBT): the entity reads it before it is added, and its spawn is not finalised. */
    public static Entity summon(String id, double x, double y, double z, String nbt) {
        start();
        ResourceLocation rl = known((ForgeRegistry<?>) ForgeRegistries.ENTITY_TYPES, id, "entity type");
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(rl);
        Entity entity = type.m_20615_(level);
        if (entity == null) throw new IllegalArgumentException("Entity type " + rl + " cannot be summoned");
        if (nbt != null) entity.load(TagParser.parseTag(nbt));
        entity.m_7678_(x, y, z, entity.m_146908_(), entity.m_146909_());
        if (nbt == null && entity instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.COMMAND, null, null);
        }
        if (!level.m_7967_(entity)) Log.info("summon of " + rl + " refused by the level");
        Log.info(String.format("summoned %s #%d at %.1f %.1f %.1f", rl, entity.m_19879_(), x, y, z));
        return entity;
    }

    /** Summons the entity 3 blocks in front of the player (south of the start spot when not turned). */
    public static Entity summon(String id) {
        start();
        Vec3 look = player.m_20154_();
        return summon(id, player.m_20185_() + look.f_82479_ * 3.0D, player.m_20186_(), player.m_20189_() + look.f_82481_ * 3.0D);
    }

    /**
     * As /give: the stack goes into the selected hotbar slot when it is empty, otherwise into the
     * first empty slot, which becomes the selected one, so the given item is held.
     */
    public static ItemStack give(String itemId, int count) {
        start();
        ResourceLocation rl = known((ForgeRegistry<?>) ForgeRegistries.ITEMS, itemId, "item");
        Item item = ForgeRegistries.ITEMS.getValue(rl);
        ItemStack stack = new ItemStack(item, count);
        Inventory inv = player.getInventory();
        int slot = inv.getItem(inv.selected).m_41619_() ? inv.selected : -1;
        for (int i = 0; slot < 0 && i < Inventory.SIZE; i++) if (inv.getItem(i).m_41619_()) slot = i;
        if (slot < 0) throw new IllegalStateException("The player's inventory is full");
        inv.setItem(slot, stack);
        inv.selected = slot;
        Log.info("gave " + player.getName() + " " + stack + " (slot " + slot + ", held)");
        return stack;
    }

    public static ItemStack give(String itemId) {
        return give(itemId, 1);
    }

    /** As /clear: empties the player's inventory (hands included) and selects slot 0. */
    public static void clearInventory() {
        start();
        Inventory inv = player.getInventory();
        for (int i = 0; i < Inventory.SIZE; i++) inv.setItem(i, ItemStack.f_41583_);
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        inv.selected = 0;
    }

    /** Selects a hotbar/inventory slot. */
    public static ItemStack select(int slot) {
        start();
        player.getInventory().selected = slot;
        return player.getInventory().getSelected();
    }

    /** Uses the held item in the air (right click). */
    public static InteractionResult use() {
        start();
        if (dead()) return InteractionResult.FAIL;
        return player.gameMode.useItem(InteractionHand.MAIN_HAND);
    }

    /** Uses the held item (or the empty hand) on the top face of the block at pos. */
    public static InteractionResult useOn(BlockPos pos) {
        return useOn(pos, Direction.UP);
    }

    /** Uses the held item on that face of the block at pos (clicked at the face's centre). */
    public static InteractionResult useOn(BlockPos pos, Direction face) {
        start();
        if (dead()) return InteractionResult.FAIL;
        Vec3 at = new Vec3(pos.m_123341_() + 0.5D + face.m_122429_() * 0.5D, pos.m_123342_() + 0.5D + face.m_122430_() * 0.5D,
                pos.m_123343_() + 0.5D + face.m_122431_() * 0.5D);
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(at, face, pos, false));
    }

    /**
     * A player's hit: damage from the player's attack damage and the held sword's, a player
     * attack damage source, the item's hurtEnemy when the target was hurt.
     */
    public static boolean attack(Entity target) {
        start();
        if (dead()) return false;
        ItemStack held = player.m_21205_();
        AttributeInstance attr = player.m_21051_(Attributes.f_22281_);
        float damage = attr != null ? (float) attr.m_22135_() : 1.0F;
        if (held.m_41720_() instanceof SwordItem sword) damage += sword.m_43299_();
        Log.info(String.format("%s attacks %s with %s for %.1f", player.getName(), target, held.m_41619_() ? "the empty hand" : held, damage));
        boolean hurt = target.m_6469_(level.m_269111_().m_269075_(player), damage);
        if (hurt && target instanceof LivingEntity living && !held.m_41619_()) {
            held.m_41720_().m_7579_(held, living, player);
        }
        return hurt;
    }

    public static boolean attack(int entityId) {
        return attack(entity(entityId));
    }

    /** The living entity nearest to the player (null when there is none). */
    public static LivingEntity nearest() {
        start();
        LivingEntity best = null;
        for (Entity e : entities()) {
            if (e != player && e instanceof LivingEntity l && l.m_6084_() && (best == null || l.m_20280_(player) < best.m_20280_(player))) best = l;
        }
        return best;
    }

    public static Entity entity(int entityId) {
        start();
        Entity e = level.m_6815_(entityId);
        if (e == null) throw new IllegalArgumentException("No entity #" + entityId);
        return e;
    }

    /**
     * As a player placing the block at pos while looking toward facing: the block's placement state,
     * the block set, setPlacedBy, then Forge's place event (canceling it takes the block back).
     * Refused (null) where a block that cannot be replaced stands.
     */
    public static BlockState place(String blockId, BlockPos pos, Direction facing) {
        start();
        // As /setblock reads a block state: id[property=value,...]
        Map<String, String> properties = new LinkedHashMap<>();
        int open = blockId.indexOf('[');
        if (open >= 0) {
            if (!blockId.endsWith("]")) throw new IllegalArgumentException("Unclosed properties in " + blockId);
            for (String pair : blockId.substring(open + 1, blockId.length() - 1).split(",")) {
                if (pair.isBlank()) continue;
                String[] kv = pair.split("=", 2);
                if (kv.length < 2) throw new IllegalArgumentException("Expected <property>=<value> in " + blockId);
                properties.put(kv[0].trim(), kv[1].trim());
            }
            blockId = blockId.substring(0, open);
        }
        return place(ForgeRegistries.BLOCKS.getValue(known((ForgeRegistry<?>) ForgeRegistries.BLOCKS, blockId, "block")), pos, facing, properties);
    }

    /** The same for a block object. */
    public static BlockState place(Block block, BlockPos pos, Direction facing) {
        return place(block, pos, facing, Map.of());
    }

    /** The same with block-state properties set on the placed state, by name and value as /setblock takes them. */
    public static BlockState place(Block block, BlockPos pos, Direction facing, Map<String, String> properties) {
        start();
        if (dead()) return null;
        String rl = String.valueOf(block);
        BlockState there = level.m_8055_(pos);
        ItemStack stack = block.m_5456_() != null ? new ItemStack(block) : ItemStack.f_41583_;
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D), Direction.UP, pos, false);
        BlockPlaceContext context = new BlockPlaceContext(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, hit));
        if (!there.m_60629_(context)) {
            Log.info(rl + " cannot be placed at " + pos + ": " + there + " is there");
            return null;
        }
        if (facing != null && facing.m_122434_() != Direction.Axis.Y) player.m_146922_(yaw(facing));
        BlockState state = block.m_5573_(context);
        if (state == null) {
            Log.info(rl + " cannot be placed at " + pos);
            return null;
        }
        for (Map.Entry<String, String> p : properties.entrySet()) state = withProperty(state, p.getKey(), p.getValue());
        BlockState old = level.m_8055_(pos);
        level.m_7731_(pos, state, 11);
        block.m_6402_(level, pos, state, player, stack);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, old, 11);
            Log.info("placing " + state + " at " + pos + " was canceled");
            return null;
        }
        Log.info(player.getName() + " (looking " + context.m_8125_() + ") placed " + state + " at " + pos);
        return level.m_8055_(pos);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState withProperty(BlockState state, String name, String value) {
        for (Property property : state.getValues().keySet()) {
            if (!property.getName().equals(name)) continue;
            for (Object v : property.getPossibleValues()) {
                if (Data.valueName(v).equals(value)) return state.m_61124_(property, (Comparable) v);
            }
            throw new IllegalArgumentException("Block " + state.m_60734_() + " does not accept '" + value + "' for " + name + " property");
        }
        throw new IllegalArgumentException("Block " + state.m_60734_() + " does not have property '" + name + "'");
    }

    // A dead player does nothing until respawned.
    private static boolean dead() {
        if (!player.m_213877_() && !player.m_21224_()) return false;
        Log.info(player.getName() + " is dead and cannot act (respawn first)");
        return true;
    }

    private static float yaw(Direction facing) {
        return switch (facing) {
            case SOUTH -> 0.0F;
            case WEST -> 90.0F;
            case NORTH -> 180.0F;
            default -> -90.0F;
        };
    }

    /** As the player breaking the block: Forge's break event, then the block removed with its drop. */
    public static boolean breakBlock(BlockPos pos) {
        start();
        if (dead()) return false;
        BlockState state = level.m_8055_(pos);
        boolean broken = player.gameMode.destroyBlock(pos);
        if (broken) Log.info(player.getName() + " broke " + state + " at " + pos);
        return broken;
    }

    /** A redstone signal of that strength (0 takes it away) at pos, as a lever or torch would give; the neighbours are updated. */
    public static void power(BlockPos pos, int strength) {
        start();
        level.setExternalPower(pos, strength);
        Log.info("redstone power " + strength + " at " + pos);
        level.m_46672_(pos, level.m_8055_(pos).m_60734_());
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            level.m_46672_(n, level.m_8055_(n).m_60734_());
        }
    }

    /** Moves the player to the position (as /tp); the client's player follows. */
    public static void move(double x, double y, double z) {
        start();
        player.m_6021_(x, y, z);
        localPlayer.follow(player);
        Log.info(String.format("%s moved to %.1f %.1f %.1f", player.getName(), x, y, z));
    }

    /**
     * As /execute in <dimension> run tp: the player goes to the position in that level (overworld
     * or the_end). On a change of level, it leaves the old one and joins the other, and the client
     * changes dimension: a client level of the new one with a new client player in it. The other
     * commands then act in the player's level, as a player's commands do.
     */
    public static void move(double x, double y, double z, String dimension) {
        start();
        ResourceLocation rl = new ResourceLocation(dimension.contains(":") ? dimension : "minecraft:" + dimension);
        ServerLevel to = null;
        for (ServerLevel l : server.m_129785_()) if (l.m_46472_().m_135782_().equals(rl)) to = l;
        if (to == null && rl.equals(Level.f_46430_.m_135782_())) {
            // The End beside the overworld, made on the first visit (so a run that never goes there
            // draws its random numbers as before): the same flat floor, topped with obsidian.
            to = new ServerLevel(server, Level.f_46430_);
            server.addLevel(to);
            floor(to, Blocks.f_50080_.m_49966_());
            Log.info("the_end made: the flat floor with obsidian on top");
        }
        if (to == null) throw new IllegalArgumentException("No dimension " + rl);
        if (to != level) {
            level.leave(player);
            player.setLevel(to);
            level = to;
            player.m_6021_(x, y, z);
            Log.info(player.getName() + " changes dimension to " + rl);
            to.m_7967_(player);
            clientLevel = new ClientLevel(to);
            localPlayer = new LocalPlayer(clientLevel, player.m_20183_(), player.m_146908_(), player.getName());
            localPlayer.sneak(player.m_6144_());
            localPlayer.m_150110_().f_35937_ = player.m_150110_().f_35937_;
            Minecraft.m_91087_().f_91073_ = clientLevel;
            Minecraft.m_91087_().f_91074_ = localPlayer;
        }
        move(x, y, z);
    }

    /** The player holds (true) or lets go of (false) the sneak key, on the client and so on the server. */
    public static void sneak(boolean on) {
        start();
        localPlayer.sneak(on);
        player.sneak(on);
        Log.info(player.getName() + (on ? " sneaks" : " stops sneaking"));
    }

    /** As /gamemode: a creative player builds and uses items without using them up; a survival one does not. */
    public static void gamemode(String mode) {
        start();
        boolean creative = switch (mode) {
            case "creative" -> true;
            case "survival" -> false;
            default -> throw new IllegalArgumentException("Unknown game mode " + mode + " (survival or creative)");
        };
        player.m_150110_().f_35937_ = creative;
        localPlayer.m_150110_().f_35937_ = creative;
        Log.info(player.getName() + "'s game mode is now " + mode);
    }

    /** As an anvil renames the held item: its custom hover name becomes the text. */
    public static ItemStack name(String text) {
        start();
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) throw new IllegalArgumentException("Nothing held to name");
        held.m_41714_(Component.m_237113_(text));
        Log.info(player.getName() + " named " + held + " \"" + text + "\"");
        return held;
    }

    /** The held item's tooltip as the client asks for it when hovered: its name, then the lines the item adds (m_7373_). */
    public static List<String> tooltip() {
        start();
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) throw new IllegalArgumentException("Nothing held");
        List<Component> lines = new ArrayList<>();
        lines.add(held.m_41786_());
        held.m_41720_().m_7373_(held, clientLevel, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /** Each creative tab's title, then the stacks it lists, as the creative inventory shows them. */
    public static List<String> tabs() {
        start();
        List<String> lines = new ArrayList<>();
        for (CreativeModeTab tab : ForgeRegistry.of(Registries.f_279569_)) {
            List<ItemStack> items = tab.getDisplayItems();
            lines.add(tab.getDisplayName().getString() + " (" + items.size() + "): " + items);
        }
        return lines;
    }

    /** Starts a raid (3 waves) centred where the player stands. */
    public static Raid raid() {
        return raid(3);
    }

    public static Raid raid(int waves) {
        start();
        Raid raid = level.m_8905_().start(player.m_20183_(), waves);
        Log.info("raid #" + raid.m_37781_() + " started at " + player.m_20183_() + " with " + waves + " waves");
        return raid;
    }

    /**
     * Standing in for world generation: the named structure of the mod (desert_temple,
     * blight_village, fiery_forge), from the level's structure registry, is generated at the chunk
     * holding pos; its start is recorded in the level's structure manager, so lookups at positions
     * inside it find it. When its pieces cannot be built (their templates are not in this project's
     * resources), the start recorded is one piece spanning radius blocks around pos horizontally
     * and from 8 below to 24 above it.
     */
    public static StructureStart structure(String name, BlockPos pos) {
        return structure(name, pos, STRUCTURE_RADIUS);
    }

    public static StructureStart structure(String name, BlockPos pos, int radius) {
        start();
        ResourceLocation rl = id(name);
        Structure structure = server.m_206579_().registry(Registries.f_256944_).m_7745_(rl);
        if (structure == null) throw new IllegalArgumentException("No structure " + rl + " in data/" + rl.m_135827_() + "/worldgen/structure");
        StructureStart start;
        try {
            start = structure.generate(new Structure.GenerationContext(new StructureTemplateManager(), level.m_213780_(), new ChunkPos(pos), level));
        } catch (RuntimeException e) {
            Log.info("structure " + rl + " pieces not generated (" + e.getMessage() + "); its extent is recorded instead");
            start = StructureStart.f_73561_;
        }
        if (!start.m_73603_()) {
            int r = radius;
            BoundingBox box = new BoundingBox(pos.m_123341_() - r, pos.m_123342_() - 8, pos.m_123343_() - r, pos.m_123341_() + r, pos.m_123342_() + 24, pos.m_123343_() + r);
            start = new StructureStart(structure, List.of(new RecordedPiece(box)));
        }
        level.m_215010_().addStart(start);
        Log.info("structure " + rl + " recorded at " + pos + ": " + start.m_73601_());
        return start;
    }

    public static final int STRUCTURE_RADIUS = 16;

    /** A structure's extent without its blocks. */
    private static final class RecordedPiece extends StructurePiece {
        RecordedPiece(BoundingBox box) {
            super((context, tag) -> null, 0, box);
        }

        @Override
        protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        }

        @Override
        public void m_213694_(WorldGenLevel level, net.minecraft.world.level.StructureManager structureManager, ChunkGenerator generator,
                              RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos) {
        }
    }

    /**
     * As the respawn button after death (or at once, when alive: back to full health): a new
     * player with the same name and UUID at the start spot, empty-handed; the dead one is removed.
     */
    public static ServerPlayer respawn() {
        start();
        ServerPlayer old = player;
        if (!old.m_213877_() && !old.m_21224_()) {
            old.m_21153_(old.m_21233_());
            Log.info(old.getName() + " healed to " + old.m_21223_());
            return old;
        }
        if (!old.m_213877_()) old.m_146870_();
        server.m_6846_().remove(old);
        player = new ServerPlayer(server, level, new BlockPos(0, GROUND, 0), 0.0F, old.getName());
        player.m_20084_(old.m_20148_());
        server.m_6846_().add(player);
        level.m_7967_(player);
        localPlayer.follow(player);
        Log.info("player " + player.getName() + " respawned at " + player.m_20183_());
        return player;
    }

    /** Discards every entity but the player (as /kill @e[type=!player] without deaths or drops). */
    public static void clear() {
        start();
        for (Entity e : entities()) if (e != player) e.m_146870_();
    }

    /** An explosion (as TNT going off there): Forge's detonate event, then the blocks and entities in reach are hit. */
    public static void explode(double x, double y, double z, float radius) {
        start();
        level.explode(null, x, y, z, radius, true);
    }

    // ---- time ----

    /**
     * n game ticks, each as the integrated server and its client run one: Forge's server tick
     * start, the level's tick (with its level and player tick events), server tick end; then the
     * client follows the player and runs its tick between the client tick events.
     */
    public static void tick(int n) {
        start();
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            for (ServerLevel l : server.m_129785_()) l.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            Host.ticks++;
            localPlayer.follow(player);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            mc.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            net.minecraftforge.client.ForgeHooksClient.renderFrame(MinecraftForge.EVENT_BUS, 0.0F); // one frame per tick
        }
    }

    public static void tick() {
        tick(1);
    }

    // ---- looking ----

    /** The entities of the level, the player first. */
    public static List<Entity> entities() {
        start();
        List<Entity> out = new ArrayList<>();
        for (Entity e : level.m_8583_()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    /** The living entities of that type (id as for summon). */
    public static List<Entity> find(String id) {
        ResourceLocation rl = id(id);
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities()) if (rl.equals(EntityType.m_20613_(e.m_6095_()))) out.add(e);
        return out;
    }

    /** One line per entity (number, type, position, health), then the player's health, effects and held item. */
    public static List<String> list() {
        start();
        List<String> lines = new ArrayList<>();
        for (Entity e : entities()) {
            String line = String.format("#%d %s at %.1f %.1f %.1f", e.m_19879_(), EntityType.m_20613_(e.m_6095_()), e.m_20185_(), e.m_20186_(), e.m_20189_());
            if (e instanceof LivingEntity l) line += String.format(" health %.1f/%.1f", l.m_21223_(), l.m_21233_());
            if (e instanceof net.minecraft.world.entity.item.ItemEntity item) line += " (" + item.getItem() + ")";
            lines.add(line);
        }
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance i : player.m_21220_()) effects.add(String.valueOf(i));
        lines.add(String.format("player %s: health %.1f/%.1f, effects %s, holding %s", player.getName(), player.m_21223_(), player.m_21233_(), effects, player.m_21205_().m_41619_() ? "nothing" : player.m_21205_()));
        return lines;
    }

    // ---- data ----

    // As the game loads datapacks: each data/<ns>/damage_type/<name>.json becomes the damage type <ns>:<name>.
    private static void loadDamageTypes(RegistryAccess.Simple access) {
        MappedRegistry<DamageType> registry = access.registry(Registries.f_268580_);
        int n = 0;
        for (Map.Entry<ResourceLocation, JsonObject> e : readData("damage_type").entrySet()) {
            if (registry.m_7745_(e.getKey()) != null) continue;
            JsonObject json = e.getValue();
            float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
            registry.register(e.getKey(), new DamageType(json.get("message_id").getAsString(), exhaustion));
            n++;
        }
        Log.info("damage types loaded from data: " + n);
    }

    // data/<ns>/worldgen/structure/<name>.json: the structure of the type it names, made by that type's codec.
    private static void loadStructures(RegistryAccess.Simple access) {
        MappedRegistry<Structure> registry = access.registry(Registries.f_256944_);
        ForgeRegistry<StructureType<?>> types = ForgeRegistry.of(Registries.f_256938_);
        int n = 0;
        for (Map.Entry<ResourceLocation, JsonObject> e : readData("worldgen/structure").entrySet()) {
            StructureType<?> type = types.getValue(new ResourceLocation(e.getValue().get("type").getAsString()));
            if (type == null) {
                Log.info("structure " + e.getKey() + ": unknown type " + e.getValue().get("type").getAsString());
                continue;
            }
            registry.register(e.getKey(), type.codec().decode());
            n++;
        }
        Log.info("structures loaded from data: " + n);
    }

    // data/<ns>/advancements/<name>.json: the advancement <ns>:<name> with the criteria it names.
    private static void loadAdvancements() {
        Map<ResourceLocation, JsonObject> data = readData("advancements");
        for (Map.Entry<ResourceLocation, JsonObject> e : data.entrySet()) {
            JsonObject criteria = e.getValue().getAsJsonObject("criteria");
            server.m_129889_().add(new net.minecraft.advancements.Advancement(e.getKey(), criteria == null ? List.of() : List.copyOf(criteria.keySet())));
        }
        Log.info("advancements loaded from data: " + data.size());
    }

    /** Every data/<ns>/<dir>/<name>.json on the classpath, by <ns>:<name>. */
    static Map<ResourceLocation, JsonObject> readData(String dir) {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = World.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                Path data = Loader.pathOf(roots.nextElement());
                if (data == null || !Files.isDirectory(data)) continue;
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path folder = ns.resolve(dir);
                        if (!Files.isDirectory(folder)) continue;
                        try (Stream<Path> files = Files.walk(folder)) {
                            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                                String rel = folder.relativize(f).toString().replace('\\', '/');
                                ResourceLocation name = new ResourceLocation(ns.getFileName().toString().replace("/", ""), rel.substring(0, rel.length() - 5));
                                try (InputStream in = Files.newInputStream(f)) {
                                    out.putIfAbsent(name, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read data/*/" + dir, e);
        }
        return out;
    }
}
