/*
 * Sends each player one ClientboundPortalLoopPacket, flagged true, per Blocks.f_50257_ center near
 * them. After each server-level tick, every player in that level scans a box around them and
 * records a key per player and center in SEEN_THIS_TICK. When the server tick ends, unrecorded
 * keys leave ACTIVE_PORTALS, so a center that drops out of a scan and returns is announced again.
 */
package net.solvevio.minecraftdungeons.portal;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.solvevio.minecraftdungeons.network.ClientboundPortalLoopPacket;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EndPortalLoopController {

    /**
     * Holds one id per player and center; ids not seen during a server tick are removed, so each
     * center is announced to every player whose scan reaches it again.
     */
    private static final Set<UUID> ACTIVE_PORTALS = new HashSet<>();
    private static final Set<UUID> SEEN_THIS_TICK = new HashSet<>();

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        for (ServerPlayer player : level.m_6907_()) {
            scanNearPlayer(level, player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Pruning must run before clear; in the other order ACTIVE_PORTALS would empty every tick
        // and each packet would be resent every tick.
        ACTIVE_PORTALS.retainAll(SEEN_THIS_TICK);
        SEEN_THIS_TICK.clear();
    }

    private static void scanNearPlayer(ServerLevel level, ServerPlayer player) {
        BlockPos playerPos = player.m_20183_();
        // The box spans 33 by 17 by 33 positions, 18,513 block tests per player per level tick.
        int radius = 16;

        for (BlockPos pos : BlockPos.m_121940_(
                playerPos.m_7918_(-radius, -8, -radius),
                playerPos.m_7918_(radius, 8, radius)
        )) {
            BlockState state = level.m_8055_(pos);
            if (!state.m_60713_(Blocks.f_50257_)) continue;

            BlockPos center = findPortalCenter(level, pos);
            // A name-based UUID built from the center's text, so the same center gives the same id
            // on every tick and for every player.
            UUID portalId = UUID.nameUUIDFromBytes(center.toString().getBytes());

            UUID playerPortalKey = UUID.nameUUIDFromBytes((player.m_20148_() + ":" + portalId).getBytes());
            SEEN_THIS_TICK.add(playerPortalKey);

            if (ACTIVE_PORTALS.add(playerPortalKey)) {
                MinecraftDungeonsNetworking.sendToClient(player, new ClientboundPortalLoopPacket(portalId, center, true));
            }
        }
    }

    /**
     * Returns the midpoint of the bounding box of matching blocks within 4 of start at its height,
     * e.g. x 10 to 14 gives 12; division truncates, so -3 to 0 gives -1. Blocks farther than 4
     * away are missed, so different blocks of a wide group may yield different centers.
     */
    private static BlockPos findPortalCenter(ServerLevel level, BlockPos start) {
        int y = start.m_123342_();
        int minX = start.m_123341_(), maxX = start.m_123341_();
        int minZ = start.m_123343_(), maxZ = start.m_123343_();

        for (BlockPos pos : BlockPos.m_121940_(
                start.m_7918_(-4, 0, -4),
                start.m_7918_(4, 0, 4)
        )) {
            if (level.m_8055_(pos).m_60713_(Blocks.f_50257_)) {
                minX = Math.min(minX, pos.m_123341_());
                maxX = Math.max(maxX, pos.m_123341_());
                minZ = Math.min(minZ, pos.m_123343_());
                maxZ = Math.max(maxZ, pos.m_123343_());
            }
        }

        return new BlockPos((minX + maxX) / 2, y, (minZ + maxZ) / 2);
    }
}
