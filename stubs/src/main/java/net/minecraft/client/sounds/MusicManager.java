// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.MusicManager: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.sounds;

import standin.Log;

public class MusicManager {
    /** Stops the background music (none plays here), which is logged. */
    public void m_120186_() {
        Log.info("background music stopped");
    }
}
