/*
 * Looks up two illager entity types from the "illageandspillage" mod, but only when that mod is
 * loaded, so callers get null instead of a registry lookup whenever the mod is absent.
 */
package net.solvevio.minecraftdungeons.compatibility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class ArchIllagerCompatiblitySummons
{
    public static final String ILLAGE_AND_SPILLAGE = "illageandspillage";
    /**
     * Read once, when the class is first initialised; later changes in the mod list are not seen.
     * Both getters check it before touching the registry.
     */
    public static boolean IAS_LOADED = ModList.get().isLoaded(ILLAGE_AND_SPILLAGE);

    public static EntityType<? extends AbstractIllager> getEngineerType() {
        // A null return here means the mod is not loaded, and callers must handle it.
        if (!IAS_LOADED) return null;
        return (EntityType<? extends AbstractIllager>) ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.fromNamespaceAndPath(ILLAGE_AND_SPILLAGE, "engineer"));
    }

    public static EntityType<? extends AbstractIllager> getMagispellerType() {
        if (!IAS_LOADED) return null;
        return (EntityType<? extends AbstractIllager>) ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.fromNamespaceAndPath(ILLAGE_AND_SPILLAGE, "magispeller"));
    }
}
