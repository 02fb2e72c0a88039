/*
 * A fixed table, filled once in a static initializer, that maps a structure key to the music theme
 * and priority used by StructureManager. findStructure uses the priority to choose among
 * overlapping structures, and the chosen theme's music location is sent in PlayBossMusic. All five
 * entries use priority 0, so overlaps are settled by HashMap iteration order.
 */
package net.solvevio.minecraftdungeons.client.structure;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureMusicRegistry {

    public static final Map<ResourceKey<Structure>, StructureTheme> STRUCTURES = new HashMap<>();

    /**
     * priority is compared with >, so a higher number wins; music is the location passed to
     * PlayBossMusic.
     */
    public record StructureTheme(
            ResourceLocation music,
            int priority
    ) {}

    static {

        // A second put for the same key would replace this theme, since HashMap.put overwrites.
        STRUCTURES.put(
                DungeonsStructures.INFESTED_SUPPLY_ROOM,
                new StructureTheme(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_mines_theme"),
                        0
                )
        );

        STRUCTURES.put(
                DungeonsStructures.BLIGHT_VILLAGE,
                new StructureTheme(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "soggy_swamp_theme"),
                        0
                )
        );

        STRUCTURES.put(
                DungeonsStructures.DESERT_TEMPLE,
                new StructureTheme(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "desert_temple_theme"),
                        0
                )
        );

        STRUCTURES.put(
                DungeonsStructures.FIERY_FORGE,
                new StructureTheme(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "fiery_forge_theme"),
                        0
                )
        );

        STRUCTURES.put(
                VanillaStructures.NETHER_FORTRESS,
                new StructureTheme(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "nether_fortress_theme"),
                        0
                )
        );
    }
}
