// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.raid.Raids;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import standin.Log;

/** The server's world; the host makes one as the flat test world. */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerScoreboard scoreboard;
    private final Raids raids = new Raids(this);
    private final StructureManager structureManager = new StructureManager();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension, server.m_206579_());
        this.server = server;
        this.scoreboard = server.m_129896_();
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerScoreboard m_6188_() {
        return scoreboard;
    }

    public Raids m_8905_() {
        return raids;
    }

    /** The level's tick, then its raids'; players stop seeing the entities removed meanwhile. */
    @Override
    public void tick() {
        super.tick();
        raids.tick();
        for (java.util.Iterator<Entity> it = seen.iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (!e.m_213877_()) continue;
            it.remove();
            for (ServerPlayer p : m_6907_()) if (p != e) e.m_6452_(p);
        }
    }

    // The flat world lies within every player's view: each player sees every entity of the level
    // from the moment both are in it until the entity is removed.
    private final java.util.Set<Entity> seen = new java.util.LinkedHashSet<>();

    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        seen.add(entity);
        for (ServerPlayer p : m_6907_()) {
            if (p != entity) entity.m_6457_(p);
            else for (Entity e : m_8583_()) if (e != p && !e.m_213877_()) e.m_6457_(p);
        }
        return true;
    }

    /**
     * Host: the entity leaves this level for another (a change of dimension) without being
     * removed: the players here stop seeing it, and a player leaving stops seeing what is here.
     */
    public void leave(Entity entity) {
        entities.remove(entity);
        seen.remove(entity);
        for (ServerPlayer p : m_6907_()) entity.m_6452_(p);
        if (entity instanceof ServerPlayer player) for (Entity e : m_8583_()) if (!e.m_213877_()) e.m_6452_(player);
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public Entity m_8791_(UUID uuid) {
        return getEntityByUuid(uuid);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        // A fresh list on each call, where Minecraft's players() returns the level's own live
        // list.
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) players.add(p);
        return players;
    }

    /** Sends particles to the players near them; here they are logged. Returns how many were sent. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        Log.info(String.format("particles %s x%d at %.1f %.1f %.1f", particleName(particle), count, x, y, z));
        // Single player: the particles reach the client as the server's packet would bring them.
        net.minecraftforge.client.ForgeHooksClient.serverParticles(this, particle, x, y, z, count, dx, dy, dz, speed);
        // Returns the particle count here; Minecraft's sendParticles returns how many players in
        // range were sent the packet.
        return count;
    }

    /**
     * The nearest structure of the tag (data/<ns>/tags/worldgen/structure) among the starts recorded
     * in this level (the host's structure command stands in for generation), within radius chunks.
     */
    public BlockPos m_215011_(TagKey<Structure> structures, BlockPos from, int radius, boolean skipKnown) {
        var registry = this.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256944_);
        // skipKnown is ignored here, while Minecraft's search passes it on to skip structures
        // already found.
        return this.m_215010_().nearest(from, radius * 16.0D, s -> standin.Data.inStructureTag(structures, registry.m_7981_(s)));
    }
}
