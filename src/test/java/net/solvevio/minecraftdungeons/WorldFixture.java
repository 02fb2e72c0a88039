package net.solvevio.minecraftdungeons;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;

import standin.Log;
import standin.World;

/**
 * The host's world, loaded once for the whole run (the mod through the stand-in's loader, then the
 * flat level with its player), and set back before each test: the mod's entities gone, the player
 * healed at the start spot with empty hands.
 */
public abstract class WorldFixture {
    protected ServerPlayer player;
    private int mark;

    @BeforeEach
    void resetWorld() {
        World.start();
        player = World.player();
        for (Entity e : World.entities()) if (e != player) e.m_146870_();
        player.m_21220_().clear();
        player.m_21153_(player.m_21233_());
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, ItemStack.f_41583_);
        World.move(0.5, World.GROUND, 0.5);
        mark = Log.mark();
    }

    /** What the stand-in printed since this test began. */
    protected List<String> log() {
        return Log.since(mark);
    }

    protected boolean logged(String part) {
        return log().stream().anyMatch(l -> l.contains(part));
    }

    protected static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }
}
