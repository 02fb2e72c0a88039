/*
 * Persists one server level's regions as saved data named by NAME. get returns the stored
 * instance, reading it through load or starting empty; addRegion and removeRegion call m_77762_
 * after each change. m_7176_ writes a Regions list whose entries hold Id, a Center value from
 * m_121878_ and a Blocks list of Pos values, and load reads them back in the same shape.
 */
package net.solvevio.minecraftdungeons.portal;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class EndPortalRegionSavedData extends SavedData {

    private static final String NAME = "dungeons_end_portal_regions";

    /**
     * Keyed by region id, so adding a region with an existing id replaces the old one.
     */
    private final Map<UUID, EndPortalRegion> regions = new HashMap<>();

    public static EndPortalRegionSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                EndPortalRegionSavedData::load,
                EndPortalRegionSavedData::new,
                NAME
        );
    }

    public void addRegion(EndPortalRegion region) {
        regions.put(region.getId(), region);
        m_77762_();
    }

    /**
     * An absent id leaves the map unchanged but still calls m_77762_.
     */
    public void removeRegion(UUID id) {
        regions.remove(id);
        m_77762_();
    }

    /**
     * Returns the map's live values view; later changes made through addRegion or removeRegion
     * show through it.
     */
    public Collection<EndPortalRegion> getRegions() {
        return regions.values();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();

        for (EndPortalRegion region : regions.values()) {
            CompoundTag r = new CompoundTag();
            r.m_128362_("Id", region.getId());
            r.m_128356_("Center", region.getCenter().m_121878_());

            ListTag blocks = new ListTag();
            for (BlockPos pos : region.getBlocks()) {
                CompoundTag b = new CompoundTag();
                b.m_128356_("Pos", pos.m_121878_());
                blocks.add(b);
            }

            r.m_128365_("Blocks", blocks);
            list.add(r);
        }

        tag.m_128365_("Regions", list);
        return tag;
    }

    public static EndPortalRegionSavedData load(CompoundTag tag) {
        EndPortalRegionSavedData data = new EndPortalRegionSavedData();
        ListTag list = tag.m_128437_("Regions", 10);

        for (int i = 0; i < list.size(); i++) {
            CompoundTag r = list.m_128728_(i);
            UUID id = r.m_128342_("Id");
            BlockPos center = BlockPos.m_122022_(r.m_128454_("Center"));

            Set<BlockPos> blocks = new HashSet<>();
            ListTag bl = r.m_128437_("Blocks", 10);
            for (int j = 0; j < bl.size(); j++) {
                blocks.add(BlockPos.m_122022_(bl.m_128728_(j).m_128454_("Pos")));
            }

            // Loaded regions keep their saved ids rather than getting new random ones.
            data.regions.put(id, new EndPortalRegion(id, center, blocks));
        }

        return data;
    }
}
