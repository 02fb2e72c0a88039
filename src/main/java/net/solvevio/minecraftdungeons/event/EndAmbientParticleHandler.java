/*
 * Spawns ambient particles near the local player on each client tick while the client level's
 * m_46472_ equals Level.f_46430_. onClientTick checks the phase and that a level and a player
 * exist. spawnParticles then checks the dimension again, skips when m_91104_ is true, and emits
 * three END_AMBIENT_PARTICLE particles at random spots in a 13 by 13 chunk area centred on the
 * player's chunk.
 */
package net.solvevio.minecraftdungeons.event;

import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class EndAmbientParticleHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.f_91073_.m_46472_() != Level.f_46430_) return;

        spawnParticles(mc);
    }

    private static void spawnParticles(Minecraft mc) {
        assert mc.f_91073_ != null;
        if (mc.f_91073_.m_46472_() != Level.f_46430_ || mc.m_91104_()) return;

        ClientLevel level = mc.f_91073_;
        Player player = mc.f_91074_;

        RandomSource random = level.f_46441_;
        int chunkRadius = 6; // 13x13 chunks

        assert player != null;
        // Shifting right by 4 floors a block coordinate to its chunk, so block 17 gives chunk 1
        // and block -1 gives chunk -1.
        int playerChunkX = player.m_20183_().m_123341_() >> 4;
        int playerChunkZ = player.m_20183_().m_123343_() >> 4;

        for (int i = 1; i <= 3; i++) {
            // m_188503_ gets a bound of 13 (6*2+1) and 6 is subtracted, which keeps the offset
            // within the 13-chunk span.
            int chunkX = playerChunkX + random.m_188503_(chunkRadius * 2 + 1) - chunkRadius;
            int chunkZ = playerChunkZ + random.m_188503_(chunkRadius * 2 + 1) - chunkRadius;

            // Shifting left by 4 turns the chunk index back into its first block coordinate, and
            // the random term times 16 places the point inside that chunk.
            double x = (chunkX << 4) + random.m_188500_() * 16;
            double z = (chunkZ << 4) + random.m_188500_() * 16;
            double y = player.m_20186_() - 30 + random.m_188500_() * 80 - 20;

            // Random tiny upward/outward drift
            double dx = (random.m_188500_() - 0.5) * 0.01;
            double dy = random.m_188500_() * 0.03;
            double dz = (random.m_188500_() - 0.5) * 0.01;

            level.m_7106_(DungeonsParticles.END_AMBIENT_PARTICLE.get(), x, y, z, dx, dy, dz);
        }
    }
}
