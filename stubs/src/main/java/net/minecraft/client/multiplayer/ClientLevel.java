// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The client's view of a level. Client and integrated server share one process here, so it shows
 * the server level's blocks and entities; particles added to it go to the client's particle engine.
 */
public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(true, serverLevel.m_46472_(), serverLevel.m_9598_());
        this.serverLevel = serverLevel;
    }

    /** Host: whether this is the client's view of that server level. */
    public boolean shows(Level level) {
        return serverLevel == level;
    }

    /** Host: the client's tick of the block entities it shows. */
    public void tickBlockEntities() {
        serverLevel.tickBlockEntitiesFor(this);
    }

    public Iterable<Entity> m_104735_() {
        return serverLevel.m_8583_();
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return serverLevel.m_6443_(type, box, filter);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return serverLevel.m_8055_(pos);
    }

    @Override
    public int m_277086_(BlockPos pos) {
        return serverLevel.m_277086_(pos);
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Every particle is added in this stub, while Minecraft's level renderer may skip one far
        // from the camera or under the particle setting.
        Minecraft.m_91087_().particleEngine.createParticle(particle, this, x, y, z, dx, dy, dz);
    }
}
