/*
 * Spawns a RegenerationSouls entity at the spot where a living entity died. This happens only for
 * entities flagged through DungeonsEntityData.setRegenSoul, and only while the dying entity's
 * level has its f_46443_ flag clear.
 */
package net.solvevio.minecraftdungeons.entityhooks;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.RegenerationSouls;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minecraftdungeons", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RegenSoulEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();

        if (dead.m_9236_().f_46443_) return;
        if (!DungeonsEntityData.hasRegenSoul(dead)) return;

        RegenerationSouls soul = DungeonsEntities.REGENERATION_SOULS.get()
                .m_20615_(dead.m_9236_());
        // m_20615_ may give null, and then no soul is spawned and the death goes on as normal.
        if (soul == null) return;

        // The dead entity's second coordinate is shifted by 0.5 before m_7967_ adds the soul to
        // the same level.
        soul.m_6034_(dead.m_20185_(), dead.m_20186_() + 0.5, dead.m_20189_());
        dead.m_9236_().m_7967_(soul);
    }
}
