/*
 * Spawns four skeleton horsemen around a point taken from a skeleton horse, one every five server
 * ticks. startTrapEvent stores a TrapSpawnTask in the static ACTIVE_TRAPS map under a fresh random
 * UUID. onServerTick advances every stored task once per server tick and removes each task that
 * reports it is finished. All levels share the one map.
 */
package net.solvevio.minecraftdungeons.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.SkeletonHorsemanEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CustomTrapManager {
    private static final Map<UUID, TrapSpawnTask> ACTIVE_TRAPS = new HashMap<>();

    /**
     * Each call adds its own task, so two calls for the same horse queue eight horsemen. The
     * center is read once here, so moving the horse later does not move the spawn spot.
     */
    public static void startTrapEvent(ServerLevel level, SkeletonHorse horse) {
        Vec3 center = horse.m_20182_();
        UUID trapId = UUID.randomUUID();
        ACTIVE_TRAPS.put(trapId, new TrapSpawnTask(level, center, trapId));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases. Without this filter, each task would
        // advance twice per server tick and spawn twice as fast.
        if (event.phase != TickEvent.Phase.END) return;
        // Removal goes through the iterator so finished tasks can be dropped while the map is
        // walked, without a ConcurrentModificationException.
        Iterator<Map.Entry<UUID, TrapSpawnTask>> it = ACTIVE_TRAPS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, TrapSpawnTask> entry = it.next();
            TrapSpawnTask task = entry.getValue();
            if (task.tick()) {
                it.remove();
            }
        }
    }

    private static class TrapSpawnTask {
        private final ServerLevel level;
        private final Vec3 center;
        private final UUID id;
        private int tickCount = 0;
        private int spawned = 0;
        private static final int MAX_HORSEMEN = 4;
        private static final int DELAY_TICKS = 5;

        public TrapSpawnTask(ServerLevel level, Vec3 center, UUID id) {
            this.level = level;
            this.center = center;
            this.id = id;
        }

        /**
         * tickCount reaches 5, 10, 15 and 20 on the spawning ticks. The fourth spawn happens on
         * tick 20, and that same call returns true, so the task is removed.
         */
        public boolean tick() {
            tickCount++;
            if (tickCount % DELAY_TICKS == 0 && spawned < MAX_HORSEMEN) {
                spawnHorseman();
                spawned++;
            }
            return spawned >= MAX_HORSEMEN;
        }

        private void spawnHorseman() {
            double radius = 1.5;
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // random point on a ring between 1.5 and 3.5 blocks around the center
            double dx = Math.cos(angle) * (radius + level.f_46441_.m_188500_() * 2);
            double dz = Math.sin(angle) * (radius + level.f_46441_.m_188500_() * 2);
            BlockPos spawnPos = BlockPos.m_274446_(center.m_82520_(dx, 0, dz));
            SkeletonHorsemanEntity horseman = DungeonsEntities.SKELETON_HORSEMAN.get().m_20615_(level);
            // If creation yields null, tick still increments spawned. A failed spawn therefore
            // counts toward the four.
            if (horseman == null) return;
            // Adding 0.5 puts the horseman in the middle of the block, and it gets a random yaw
            // between 0 and 360 degrees.
            horseman.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0);
            level.m_7967_(horseman);
        }
    }
}
