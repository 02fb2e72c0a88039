package net.solvevio.minecraftdungeons.items;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.solvevio.minecraftdungeons.WorldFixture;
import org.junit.jupiter.api.Test;
import standin.Log;
import standin.World;

class TmpTabletProbe extends WorldFixture {
    @Test
    void probe() throws Exception {
        List<String> out = new ArrayList<>();
        World.give("tablet_of_sovereignty");
        for (int i = 0; i < 80; i++) {
            World.clear();
            player.m_21153_(20);
            int m = Log.mark();
            World.use();
            int n = World.entities().size();
            out.add("ROUND " + i + " " + n);
            if (n <= 1) out.addAll(Log.since(m));
        }
        Files.write(Path.of("/tmp/titem/probe2.txt"), out);
    }
}
