package net.solvevio.minecraftdungeons.client.sound;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public class PortalLoopSoundManager {

    /**
     * One sound per portal id.
     */
    private static final Map<UUID, PortalLoopSound> ACTIVE = new HashMap<>();

    public static void start(UUID portalId, BlockPos center) {
        // Calling start again for a running id does nothing. After stop, or once the sound engine
        // has dropped the sound (as it does on leaving a world), the same id starts a new sound.
        PortalLoopSound running = ACTIVE.get(portalId);
        if (running != null && Minecraft.m_91087_().m_91106_().m_120403_(running)) return;

        PortalLoopSound sound = new PortalLoopSound(center);
        ACTIVE.put(portalId, sound);

        Minecraft.m_91087_()
                .m_91106_()
                .m_120367_(sound);
    }

    public static void stop(UUID portalId) {
        // The entry is removed before the sound is flagged, so a later start is not blocked.
        PortalLoopSound sound = ACTIVE.remove(portalId);
        if (sound != null) {
            sound.stopLoop();
        }
    }

    public static void clear() {
        // Every sound is flagged before the map is emptied, so none keeps looping untracked.
        ACTIVE.values().forEach(PortalLoopSound::stopLoop);
        ACTIVE.clear();
    }
}
