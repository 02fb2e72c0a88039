/*
 * At the END phase of each Forge client tick, attaches a MushroomizedLoopingSound to each living
 * entity near the local player that has the MUSHROOMIZED effect. Sounds are tracked in a static
 * map keyed by the entity's m_19879_ integer id. Entries whose sound reports m_7801_ are pruned
 * before the scan, so an entity that still carries the effect gets a new sound once the old one
 * ends. Nothing runs while the level or the local player is null.
 */
package net.solvevio.minecraftdungeons.client.sound;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.sound.MushroomizedLoopingSound;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MushroomizedSoundManager {
    private static final Map<Integer, MushroomizedLoopingSound> ACTIVE_SOUNDS = new HashMap<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only on END gives one pass per tick instead of one for each phase.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        Iterator<Map.Entry<Integer, MushroomizedLoopingSound>> it = ACTIVE_SOUNDS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, MushroomizedLoopingSound> entry = it.next();
            MushroomizedLoopingSound sound = entry.getValue();

            if (sound.m_7801_()) {
                it.remove();
            }
        }

        // The search box is the player's m_20191_ box passed through m_82400_ with 64.0.
        for (LivingEntity entity : mc.f_91073_.m_45976_(
                LivingEntity.class,
                player.m_20191_().m_82400_(64.0)
        )) {
            if (!entity.m_21023_(DungeonsEffects.MUSHROOMIZED.get())) continue;
            if (ACTIVE_SOUNDS.containsKey(entity.m_19879_())) continue;

            MushroomizedLoopingSound sound =
                    new MushroomizedLoopingSound(entity);

            ACTIVE_SOUNDS.put(entity.m_19879_(), sound);
            mc.m_91106_().m_120367_(sound);
        }

    }
}
