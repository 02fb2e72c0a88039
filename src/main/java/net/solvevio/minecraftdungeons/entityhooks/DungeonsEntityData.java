/*
 * Keeps a boolean flag in a living entity's persistent data under one fixed key: setRegenSoul
 * writes it and hasRegenSoul reads it, so RegenSoulEvents can check it when the entity dies.
 */
package net.solvevio.minecraftdungeons.entityhooks;

import net.minecraft.world.entity.LivingEntity;

public final class DungeonsEntityData {
    private static final String REGEN_SOUL_KEY = "RegenSoulCarrier";

    private DungeonsEntityData() {}

    public static boolean hasRegenSoul(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(REGEN_SOUL_KEY);
    }

    public static void setRegenSoul(LivingEntity entity, boolean value) {
        entity.getPersistentData().m_128379_(REGEN_SOUL_KEY, value);
    }
}
