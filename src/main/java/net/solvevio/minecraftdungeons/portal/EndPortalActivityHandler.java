/*
 * Keeps the per-level region store in step with server-side block changes, ignoring client-side
 * levels: a placed block passing the Blocks.f_50257_ test becomes a newly detected stored region,
 * and a broken block drops one region listing it.
 */
package net.solvevio.minecraftdungeons.portal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EndPortalActivityHandler {

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50257_)) return;

        EndPortalRegion region = EndPortalRegionDetector.detect(level, pos);
        EndPortalRegionSavedData.get(level).addRegion(region);
    }

    @SubscribeEvent
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();
        EndPortalRegionSavedData data = EndPortalRegionSavedData.get(level);

        // findFirst ends the stream before removeRegion runs, so the live values view is not
        // changed mid-iteration; only one region is removed even if several contain pos.
        data.getRegions().stream()
                .filter(region -> region.contains(pos))
                .map(EndPortalRegion::getId)
                .findFirst()
                .ifPresent(data::removeRegion);
    }
}
