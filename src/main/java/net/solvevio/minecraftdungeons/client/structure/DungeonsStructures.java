/*
 * Holds resource keys for this mod's own structures, each in the "minecraftdungeons" namespace of
 * the registry named by Registries.f_256944_. These constants serve as the keys of
 * StructureMusicRegistry and StructureProtectionRegistry. StructureManager resolves them against a
 * level's registry to test whether a position lies inside one of these structures.
 */
package net.solvevio.minecraftdungeons.client.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class DungeonsStructures {

    /**
     * The path must match the structure's registry entry, because StructureManager skips any key
     * the level's registry cannot resolve.
     */
    public static final ResourceKey<Structure> INFESTED_SUPPLY_ROOM =
            ResourceKey.m_135785_(
                    Registries.f_256944_,
                    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "infested_supply_room")
            );

    public static final ResourceKey<Structure> DESERT_TEMPLE =
            ResourceKey.m_135785_(
                    Registries.f_256944_,
                    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "desert_temple")
            );

    public static final ResourceKey<Structure> BLIGHT_VILLAGE =
            ResourceKey.m_135785_(
                    Registries.f_256944_,
                    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "blight_village")
            );

    public static final ResourceKey<Structure> FIERY_FORGE =
            ResourceKey.m_135785_(
                    Registries.f_256944_,
                    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "fiery_forge")
            );
}
