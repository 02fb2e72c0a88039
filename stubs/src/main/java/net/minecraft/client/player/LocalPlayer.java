// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** The client's own player. It follows the server-side player, as position updates from the server would. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, BlockPos pos, float yRot, String name) {
        super(level, pos, yRot, name);
    }

    /** Host: takes the server-side player's position and rotation. */
    public void follow(Entity serverPlayer) {
        this.m_7678_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
                serverPlayer.m_146908_(), serverPlayer.m_146909_());
    }
}
