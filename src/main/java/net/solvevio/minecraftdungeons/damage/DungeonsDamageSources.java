/*
 * Builds DamageSource objects for the mod's custom damage kinds, one static factory per kind. Each
 * factory turns a ResourceKey from DungeonsDamageTypes into a Holder<DamageType> through the
 * registry chain on the given ServerLevel. It then wraps that holder in a new DamageSource,
 * together with the entity when one is passed. Nothing is cached, so every call repeats the lookup
 * and returns a fresh source. Callers need a ServerLevel to use any factory here.
 */
package net.solvevio.minecraftdungeons.damage;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

/**
 * Every factory has the same shape and only the key differs, so a new kind needs a key in
 * DungeonsDamageTypes and a matching method here.
 */
public class DungeonsDamageSources {
    /**
     * The key must name a damage type held by the level's registries, because the chain maps the
     * key to its Holder<DamageType> at call time. The given entity is passed to the DamageSource
     * constructor alongside that holder.
     */
    public static DamageSource heartLaser(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.HEART_LASER);
        return new DamageSource(type, entity);
    }

    public static DamageSource redstoneLaser(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.REDSTONE_LASER);
        return new DamageSource(type, entity);
    }

    public static DamageSource genericLaser(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.GENERIC_LASER);
        return new DamageSource(type, entity);
    }

    /**
     * Resolves DungeonsDamageTypes.VOID, whose path is void, so the method name and the key name
     * differ.
     */
    public static DamageSource void_fire(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.VOID);
        return new DamageSource(type, entity);
    }

    public static DamageSource enchanted_fire(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.ENCHANTED_FIRE);
        return new DamageSource(type, entity);
    }

    public static DamageSource ice_bouquet(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.ICE_BOUQUET);
        return new DamageSource(type, entity);
    }

    public static DamageSource kick(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.KICK);
        return new DamageSource(type, entity);
    }

    public static DamageSource soul_explosion(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.SOUL_EXPLOSION);
        return new DamageSource(type, entity);
    }

    public static DamageSource redstone_mine(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.REDSTONE_MINE);
        return new DamageSource(type, entity);
    }

    public static DamageSource blast_fungus(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.BLAST_FUNGUS);
        return new DamageSource(type, entity);
    }

    public static DamageSource fiery_shockwave(ServerLevel level, Entity entity) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.FIERY_SHOCKWAVE);
        return new DamageSource(type, entity);
    }

    /**
     * This overload takes no entity, so the one-argument DamageSource constructor receives only
     * the holder and no entity is passed in. It shares the FIERY_SHOCKWAVE key with the
     * two-argument form, so both produce the same damage type.
     */
    public static DamageSource fiery_shockwave(ServerLevel level) {
        Holder<DamageType> type = level.m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DungeonsDamageTypes.FIERY_SHOCKWAVE);
        return new DamageSource(type);
    }
}
