/*
 * Builds a map item pointing at a structure found near a position, or returns the f_41583_ stack
 * when the key is unknown or the search finds nothing. It resolves the key in the structure
 * registry and searches from playerPos through the chunk generator. It then centres a map on the
 * found x and z, adds a TARGET_X marker and names the stack from nameKey.
 */
package net.solvevio.minecraftdungeons.util;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapHelper {
    public static ItemStack createExplorerMap(
            ServerLevel level,
            BlockPos playerPos,
            ResourceKey<Structure> structureKey,
            String nameKey
    ) {
        var structureRegistry = level.m_9598_().m_175515_(Registries.f_256944_);
        Optional<Holder.Reference<Structure>> holder = structureRegistry.m_203636_(structureKey);

        if (holder.isEmpty()) {
            return ItemStack.f_41583_;
        }

        // The search is passed 100 and false; a null result means no match, otherwise the first
        // element of the pair is the position.
        var found = level.m_7726_().m_8481_().m_223037_(level, HolderSet.m_205809_(holder.get()), playerPos, 100, false);
        BlockPos target = found == null ? null : found.getFirst();

        if (target == null) {
            return ItemStack.f_41583_;
        }

        // Centred on the target's x and z with scale byte 2; the target's y plays no part.
        ItemStack map = MapItem.m_42886_(level, target.m_123341_(), target.m_123343_(), (byte) 2, true, true);

        MapItem.m_42850_(level, map);
        // The marker sits at the exact target position with the label "+".
        MapItemSavedData.m_77925_(map, target, "+", MapDecoration.Type.TARGET_X);

        map.m_41714_(Component.m_237115_(nameKey));

        return map;
    }
}
