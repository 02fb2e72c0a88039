package net.solvevio.minecraftdungeons.util;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapHelper {
    /**
     * Returns an empty stack when structureKey isn't registered or nothing is found. Callers must
     * check for that.
     */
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

        BlockPos target = level.m_215011_(
                TagKey.m_203882_(Registries.f_256944_, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "blight_village_maps")), playerPos, 100, false);

        // No match nearby gives null, and an empty stack is returned instead of an unmarked map.
        if (target == null) {
            return ItemStack.f_41583_;
        }

        ItemStack map = MapItem.m_42886_(level, target.m_123341_(), target.m_123343_(), (byte) 2, true, true);

        MapItem.m_42850_(level, map);
        MapItemSavedData.m_77925_(map, target, "+", MapDecoration.Type.TARGET_X);

        map.m_41714_(Component.m_237115_(nameKey));

        return map;
    }
}
