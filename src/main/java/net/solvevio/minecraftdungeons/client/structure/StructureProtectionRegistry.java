/*
 * A fixed table, filled once in a static initializer, that pairs three of the mod's structures
 * with a Mob entity type. StructureManager.findProtectedStructure iterates its keys to report
 * which of these structures contains a position.
 */
package net.solvevio.minecraftdungeons.client.structure;

import java.util.HashMap;
import java.util.Map;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureProtectionRegistry {

    public static final Map<ResourceKey<Structure>, StructureProtection> STRUCTURES = new HashMap<>();

    public record StructureProtection(
            EntityType<? extends Mob> requiredEntity
    ) {}

    static {
        // Each structure maps to exactly one entity type, and a second put for the same key would
        // replace it.
        STRUCTURES.put(
                DungeonsStructures.FIERY_FORGE,
                new StructureProtection(
                        DungeonsEntities.REDSTONE_MONSTROSITY.get()
                )
        );

        STRUCTURES.put(
                DungeonsStructures.DESERT_TEMPLE,
                new StructureProtection(
                        DungeonsEntities.NAMELESS_ONE.get()
                )
        );

        STRUCTURES.put(
                DungeonsStructures.BLIGHT_VILLAGE,
                new StructureProtection(
                        DungeonsEntities.CORRUPTED_CAULDRON.get()
                )
        );
    }
}
