/*
 * Runs server-side updates at the END phase of each ServerLevel tick. BossMusicManager ticks once
 * for that level, then StructureManager ticks once for each ServerPlayer from m_6907_. Client
 * levels and the START phase are skipped.
 */
package net.solvevio.minecraftdungeons.event;

import net.solvevio.minecraftdungeons.client.BossMusicManager;
import net.solvevio.minecraftdungeons.client.structure.StructureManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BossMusicEvents {

    /**
     * The event fires for each loaded level, so each ServerLevel gets its own music tick and its
     * own player loop.
     */
    @SubscribeEvent
    public static void onServerLevelTick(TickEvent.LevelTickEvent event) {
        /// Ticks boss music and the per-player structure tracking
        if (event.level instanceof ServerLevel level &&
                event.phase == TickEvent.Phase.END) {
            BossMusicManager.tick(level);
            for (ServerPlayer player : level.m_6907_()) {
                StructureManager.tick(player);
            }

        }
    }
}
