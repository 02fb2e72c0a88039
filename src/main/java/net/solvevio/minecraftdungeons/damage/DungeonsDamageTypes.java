/*
 * Declares the resource keys that name the mod's custom damage types, one public constant per
 * kind. Each key pairs the registry constant Registries.f_268580_ with a location in the
 * minecraftdungeons namespace. DungeonsDamageSources resolves these keys against a level's
 * registries to build damage sources. A key only names an entry, so a damage type must be
 * registered under the same namespace and path for that lookup to find it.
 */
package net.solvevio.minecraftdungeons.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * The keys are static final and are built once when the class loads. Their path strings decide
 * which registry entry each lookup asks for, so renaming a path here changes the target of every
 * factory that uses it.
 */
public class DungeonsDamageTypes {
    public static final ResourceKey<DamageType> HEART_LASER = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "heart_laser"));

    public static final ResourceKey<DamageType> REDSTONE_LASER = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_laser"));

    public static final ResourceKey<DamageType> GENERIC_LASER = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "generic_laser"));

    /**
     * The path is void, and DungeonsDamageSources.void_fire is the factory that resolves this key.
     */
    public static final ResourceKey<DamageType> VOID = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "void"));

    public static final ResourceKey<DamageType> ENCHANTED_FIRE = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "enchanted_fire"));

    public static final ResourceKey<DamageType> ICE_BOUQUET = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "ice_bouquet"));

    public static final ResourceKey<DamageType> KICK = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "kick"));

    public static final ResourceKey<DamageType> SOUL_EXPLOSION = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "soul_explosion"));

    public static final ResourceKey<DamageType> REDSTONE_MINE = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "redstone_mine"));

    public static final ResourceKey<DamageType> BLAST_FUNGUS = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "blast_fungus"));

    public static final ResourceKey<DamageType> FIERY_SHOCKWAVE = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "fiery_shockwave"));
}
