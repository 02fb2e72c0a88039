/*
 * Holds the resource key for the vanilla nether fortress, in the "minecraft" namespace, so that
 * StructureMusicRegistry can give it a theme.
 */
package net.solvevio.minecraftdungeons.client.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class VanillaStructures {

    public static final ResourceKey<Structure> NETHER_FORTRESS =
            ResourceKey.m_135785_(
                    Registries.f_256944_,
                    ResourceLocation.fromNamespaceAndPath("minecraft", "fortress")
            );
}
