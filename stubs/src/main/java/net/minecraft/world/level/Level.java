// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Log;

/**
 * A world that really holds its blocks (a map from position to state, air elsewhere), its block
 * entities and its entities, and ticks them.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
    public static final ResourceKey<Level> f_46430_ = dimensionKey("the_end");

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final Scoreboard scoreboard = new Scoreboard();
    /** Non-air states by column (x, z), then by y. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, Integer> externalPower = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.damageSources = new DamageSources(registryAccess);
    }

    private static ResourceKey<Level> dimensionKey(String name) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")),
                new ResourceLocation("minecraft", name));
    }

    private static long column(int x, int z) {
        return (long) x << 32 | (z & 0xFFFFFFFFL);
    }

    private static long key(BlockPos pos) {
        return ((long) pos.m_123341_() & 0x3FFFFFFL) << 38 | ((long) pos.m_123343_() & 0x3FFFFFFL) << 12 | ((long) pos.m_123342_() & 0xFFFL);
    }

    // ---- world facts ----

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public Scoreboard m_6188_() {
        return scoreboard;
    }

    @Override
    public long m_46467_() {
        return gameTime;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Game time stands in for day time, and the chunk's inhabited time and the moon's
        // brightness are fixed at zero, so only the difficulty setting shapes the result; vanilla
        // reads all of these.
        return new DifficultyInstance(difficulty, gameTime, 0L, 0.0F);
    }

    @Override
    public int m_141937_() {
        // Always -64, whatever the dimension; vanilla takes the dimension type's minimum, which is
        // 0 in the Nether and the End.
        return -64;
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        if (col != null) {
            for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) {
                if (Heightmap.counts(type, e.getValue())) return e.getKey() + 1;
            }
        }
        return m_141937_();
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        TreeMap<Integer, BlockState> col = columns.get(column(pos.m_123341_(), pos.m_123343_()));
        BlockState state = col == null ? null : col.get(pos.m_123342_());
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos at = pos.m_7949_();
        long k = key(at);
        BlockState old = m_8055_(at);
        if (old.equals(state)) return false;
        Log.info("block at " + at + ": " + old + " -> " + state);
        long c = column(at.m_123341_(), at.m_123343_());
        if (state.m_60795_()) {
            TreeMap<Integer, BlockState> col = columns.get(c);
            if (col != null) col.remove(at.m_123342_());
        } else {
            columns.computeIfAbsent(c, x -> new TreeMap<>()).put(at.m_123342_(), state);
        }
        // Only the old block's removal hook runs, always with isMoving false, and the new state's
        // placement hook is never called; flag bit 2 sends nothing. Vanilla also calls onPlace
        // and, with bit 2, sendBlockUpdated.
        old.m_60734_().m_6810_(old, this, at, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity be = blockEntities.get(k);
            if (be == null) {
                be = entityBlock.m_142194_(at, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(k, be);
                }
            } else {
                be.setBlockState(state);
            }
        }
        if ((flags & 1) != 0) m_46672_(at, state.m_60734_());
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always puts air and ignores isMoving; vanilla puts back the position's fluid block, so a
        // waterlogged block leaves water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Breaks the block; a drop is only logged, as loot tables are not read here. */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        boolean removed = m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        // The drops are what the block's loot table (data/<ns>/loot_tables/blocks/<id>.json) gives.
        if (dropBlock && removed) Log.info("block " + state + " at " + pos + " broken; drops " + standin.Data.dropBlock(this, pos, state));
        return removed;
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(key(pos));
        if (be != null) be.setRemoved();
    }

    /** Tells the six neighbours that the block at pos changed. Nothing here reacts yet. */
    public void m_46672_(BlockPos pos, Block block) {
    }

    /** Sends the block (and its block entity's update tag) to the clients; logged. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Log.info("block update sent for " + pos + ": " + newState);
    }

    /** Host console: redstone power fed into a position from outside (0 removes it). */
    public void setExternalPower(BlockPos pos, int power) {
        if (power <= 0) externalPower.remove(key(pos));
        else externalPower.put(key(pos), Math.min(15, power));
    }

    /** The strongest redstone signal reaching pos from its own spot or any neighbour. */
    public int m_277086_(BlockPos pos) {
        // Only host-set power and each neighbour block's own signal count; vanilla also lets a
        // neighbouring solid block pass on strong power fed into it.
        int best = externalPower.getOrDefault(key(pos), 0);
        for (Direction dir : Direction.values()) {
            BlockPos n = pos.m_121945_(dir);
            best = Math.max(best, externalPower.getOrDefault(key(n), 0));
            BlockState state = m_8055_(n);
            best = Math.max(best, state.m_60734_().m_6378_(state, this, n, dir));
        }
        return best;
    }

    /**
     * Follows the ray in small steps and stops in the first block whose shape (collision shape,
     * or outline for OUTLINE and VISUAL) holds the point; fluids are not modelled.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        Vec3 d = to.m_82546_(from);
        double length = d.m_82553_();
        int steps = Math.max(1, (int) Math.ceil(length / 0.05D));
        BlockPos last = BlockPos.m_274446_(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            BlockState state = m_8055_(pos);
            if (!state.m_60795_()) {
                VoxelShape shape = context.getBlock() == ClipContext.Block.COLLIDER
                        ? state.m_60734_().m_5939_(state, this, pos, null) : state.m_60734_().m_5940_(state, this, pos, null);
                Vec3 local = p.m_82520_(-pos.m_123341_(), -pos.m_123342_(), -pos.m_123343_());
                for (AABB box : shape.m_83299_()) {
                    if (box.m_82390_(local)) return new BlockHitResult(p, faceBetween(last, pos), pos, false);
                }
            }
            last = pos;
        }
        // A miss always faces UP; vanilla gives the direction nearest the from-minus-to vector.
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }

    private static Direction faceBetween(BlockPos from, BlockPos to) {
        for (Direction dir : Direction.values()) if (to.m_121945_(dir).equals(from)) return dir;
        return Direction.UP;
    }

    /**
     * An explosion of the given radius: Forge's detonate event gets the blocks and entities in
     * reach, then those blocks break and those entities take damage falling off with distance.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean breakBlocks) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        List<BlockPos> blocks = new ArrayList<>();
        if (breakBlocks) {
            int r = (int) Math.ceil(radius);
            BlockPos center = BlockPos.m_274446_(new Vec3(x, y, z));
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
                BlockPos pos = center.m_7918_(dx, dy, dz);
                BlockState state = m_8055_(pos);
                // Every block with a non-negative destroy time inside the sphere is taken, with no
                // blast resistance and no rays as in vanilla.
                if (!state.m_60795_() && state.m_60734_().properties().destroyTime >= 0) blocks.add(pos);
            }
        }
        double reach = radius * 2.0D;
        Vec3 center = new Vec3(x, y, z);
        List<Entity> hit = m_6249_(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach),
                e -> e.m_20182_().m_82554_(center) <= reach);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, blocks, hit));
        Log.info(String.format("explosion of radius %.1f at %.1f %.1f %.1f: %d blocks, %d entities", radius, x, y, z, blocks.size(), hit.size()));
        for (BlockPos pos : blocks) m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        for (Entity e : hit) {
            // Damage falls off linearly with distance and ignores cover; vanilla scales it by how
            // much of the entity the blast reaches and by the square of closeness, and also knocks
            // entities back.
            double impact = 1.0D - e.m_20182_().m_82554_(center) / reach;
            e.m_6469_(damageSources.m_269036_(source, source), (float) (1.0D + impact * 6.0D * radius));
        }
        return explosion;
    }

    // ---- sounds, particles, events: logged ----

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Log.info(String.format("sound %s (%s) at %.1f %.1f %.1f", sound, source, x, y, z));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Log.info("sound " + sound + " (" + source + ") at " + pos);
    }

    public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Log.info("sound " + sound + " (" + source + ") at " + entity);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Log.info(String.format("particle %s at %.1f %.1f %.1f", particleName(particle), x, y, z));
    }

    /** A plain particle by its registry name; one carrying options (colour, block) by its own description. */
    protected static String particleName(ParticleOptions particle) {
        Object key = particle == particle.m_6012_() ? ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_()) : null;
        return key != null ? key.toString() : String.valueOf(particle);
    }

    public void m_220400_(Entity entity, GameEvent event, Vec3 pos) {
        Log.info("game event " + event + " at " + pos);
    }

    public void m_7605_(Entity entity, byte eventId) {
        Log.info("entity event " + eventId + " for " + entity);
    }

    // ---- entities ----

    @Override
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        Log.info(String.format("entity added: %s at %.1f %.1f %.1f", entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        entity.onAddedToWorld();
        return true;
    }

    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public Entity getEntityByUuid(UUID uuid) {
        for (Entity e : entities) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    public Iterable<Entity> m_8583_() {
        return new ArrayList<>(entities);
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) players.add(p);
        return players;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) found.add(t);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !(e instanceof Player p && p.m_5833_()));
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> !(e instanceof Player p && p.m_5833_()));
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** Nearest player within range; when onlyTargetable, creative and spectating players are skipped. */
    public Player m_45924_(double x, double y, double z, double range, boolean onlyTargetable) {
        Player best = null;
        double bestDist = range < 0 ? Double.MAX_VALUE : range * range;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || (onlyTargetable && p.m_7500_())) continue;
            double d = p.m_20238_(new Vec3(x, y, z));
            if (d < bestDist) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }

    public Player m_45930_(Entity entity, double range) {
        return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), range, false);
    }

    public boolean m_45914_(double x, double y, double z, double range) {
        for (Player p : m_6907_()) {
            if (!p.m_5833_() && p.m_6084_() && p.m_20238_(new Vec3(x, y, z)) < range * range) return true;
        }
        return false;
    }

    public List<Player> m_45955_(TargetingConditions conditions, LivingEntity looker, AABB box) {
        List<Player> found = new ArrayList<>();
        for (Player p : m_6907_()) {
            if (box.m_82390_(p.m_20182_()) && conditions.m_26885_(looker, p)) found.add(p);
        }
        return found;
    }

    public <T extends LivingEntity> T m_45982_(List<? extends T> candidates, TargetingConditions conditions, LivingEntity looker, double x, double y, double z) {
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (T c : candidates) {
            if (!conditions.m_26885_(looker, c)) continue;
            double d = c.m_20238_(new Vec3(x, y, z));
            if (d < bestDist) {
                bestDist = d;
                best = c;
            }
        }
        return best;
    }

    // ---- ticking ----

    /** One game tick, between Forge's start and end level tick events: block entity tickers, then every entity not removed. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        // Block entities tick before entities here; vanilla's server level ticks entities first.
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (!be.isRemoved()) tickBlockEntity(be);
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    /** Host: the client's tick of this level's block entities, their tickers run with the client's view of it (its clock following this one's). */
    public void tickBlockEntitiesFor(Level view) {
        view.gameTime = this.gameTime;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (!be.isRemoved()) view.tickBlockEntity(be);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockEntity be) {
        BlockState state = be.m_58900_();
        if (!(state.m_60734_() instanceof EntityBlock entityBlock)) return;
        BlockEntityTicker ticker = entityBlock.m_142354_(this, state, (BlockEntityType) be.getType());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }
}
