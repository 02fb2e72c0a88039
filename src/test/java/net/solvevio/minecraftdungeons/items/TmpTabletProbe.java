package net.solvevio.minecraftdungeons.items;

import net.solvevio.minecraftdungeons.WorldFixture;
import org.junit.jupiter.api.Test;
import standin.World;

class TmpTabletProbe extends WorldFixture {
    @Test
    void probe() {
        World.give("tablet_of_sovereignty");
        for (int i = 0; i < 60; i++) {
            for (var e : World.entities()) if (e != player) e.m_146870_();
            System.out.println("PROBE round " + i + " result " + World.use() + " entities " + World.entities().size());
            World.tick(2);
        }
    }
}
