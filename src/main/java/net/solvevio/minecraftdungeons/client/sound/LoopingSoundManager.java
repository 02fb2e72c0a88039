/*
 * Keeps one DungeonsLoopingSound per entity that implements LoopingSoundEntity, tracked in a
 * static map keyed by the entity's UUID. Each call to tick first drops entries whose sound fails
 * the SoundManager's m_120403_ check. It then walks the level's m_104735_ entities and starts a
 * sound for each eligible one that is not yet in the map. Because pruning runs before the scan, an
 * entity whose sound has ended can get a fresh one in the same call.
 */
package net.solvevio.minecraftdungeons.client.sound;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.solvevio.minecraftdungeons.entity.utilities.LoopingSoundEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsLoopingSound;
import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;

public class LoopingSoundManager {

    private static final Map<UUID, DungeonsLoopingSound> ACTIVE = new HashMap<>();

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        SoundManager sm = mc.m_91106_();

        // Cleanup finished sounds
        Iterator<Map.Entry<UUID, DungeonsLoopingSound>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, DungeonsLoopingSound> entry = it.next();
            if (!sm.m_120403_(entry.getValue())) {
                it.remove();
            }
        }

        // Add new ones
        for (Entity entity : mc.f_91073_.m_104735_()) {

            // Entities whose f_19797_ is 0 or 1 are skipped, so a new entity is passed over until
            // that value reaches 2.
            if (entity.f_19797_ < 2) continue;
            if (!(entity instanceof LoopingSoundEntity looping)) continue;
            if (!entity.m_6084_() || entity.m_213877_()) continue;
            if (!looping.shouldPlayLoopingSound()) continue;

            UUID id = entity.m_20148_();
            // A UUID that is already present still has a tracked sound, so skipping it keeps a
            // second, overlapping loop from starting.
            if (ACTIVE.containsKey(id)) continue;

            SoundEvent sound = looping.getLoopingSound();
            if (sound == null) continue;

            DungeonsLoopingSound loop = new DungeonsLoopingSound(
                    looping.getLoopingSound(),
                    entity,
                    looping.getLoopingSoundVolume(),
                    looping.getLoopingSoundPitch()
            );

            ACTIVE.put(id, loop);
            sm.m_120367_(loop);
        }
    }
}
