/*
 * Checks that raids bring the mod's raiders in the numbers the common config sets for each wave,
 * and that an arch_illager hovers over the raid during the pause after a wave. configured reads
 * the expected counts, raiders counts what the world holds for that raid, and beatWave clears a
 * wave so the test can tick through the pause.
 */
package net.solvevio.minecraftdungeons.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.config.DungeonsConfig;

import org.junit.jupiter.api.Test;

import standin.World;

class RaidEventsTest extends WorldFixture {
    private static final DungeonsConfig.Common C = DungeonsConfig.COMMON;
    /**
     * Each list holds one count per wave and is indexed by the wave number itself. With the
     * mountaineer default 1, 2, 3, 3, 3, 4, 4, 4, wave 1 asks for 2.
     */
    private static final Map<String, List<? extends Integer>> WAVES = Map.of(
            "wind_caller", C.windCallerRaidWaves.get(), "geomancer", C.geomancerRaidWaves.get(),
            "iceologer", C.iceologerRaidWaves.get(), "royal_guard", C.royalGuardRaidWaves.get(),
            "mountaineer", C.mountaineerRaidWaves.get(), "squall_golem", C.squallGolemRaidWaves.get(),
            "redstone_golem", C.redstoneGolemRaidWaves.get(), "giant_royal_guard", C.giantRoyalGuardRaidWaves.get(),
            "arch_illager", C.archIllagerRaidWaves.get(), "redstone_monstrosity", C.redstoneMonstrosityRaidWaves.get());

    /** The mod's raiders of the raid, by type, as the config asks for that wave. */
    private static Map<String, Integer> configured(int wave) {
        Map<String, Integer> out = new TreeMap<>();
        // Types asked for zero times are left out, because raiders never lists a type that has no
        // entity.
        WAVES.forEach((type, counts) -> { if (counts.get(wave) > 0) out.put(type, counts.get(wave)); });
        return out;
    }

    private static Map<String, Integer> raiders(Raid raid) {
        Map<String, Integer> out = new TreeMap<>();
        for (Entity e : World.entities()) {
            // Only raiders whose m_37885_() is this very raid are counted, and the keys must match
            // the WAVES keys for the comparison to hold.
            if (e instanceof Raider r && r.m_37885_() == raid) out.merge(EntityType.m_20613_(e.m_6095_()).m_135815_(), 1, Integer::sum);
        }
        return out;
    }

    private static void beatWave(Raid raid) {
        // The final assertion on m_37767_() relies on this ending the wave.
        for (Entity e : World.entities()) if (e instanceof Raider r && r.m_37885_() == raid) e.m_146870_();
    }

    @Test
    void wavesBringTheModsRaidersAndTheArchIllagerAmbushesThePauseBetween() {
        Raid raid = World.raid(2);
        World.tick();
        assertEquals(configured(1), raiders(raid));
        beatWave(raid);
        World.tick(170);
        List<Entity> archie = World.find("arch_illager");
        assertEquals(1, archie.size());
        assertTrue(archie.get(0).m_20186_() > raid.m_37780_().m_123342_() + 6, "hovers above the raid");

        // 170 ticks have already passed, so this lands one tick past Raid.WAVE_PAUSE counted from
        // the beaten wave.
        World.tick(Raid.WAVE_PAUSE - 170 + 1);
        assertEquals(configured(2), raiders(raid));
        assertTrue(archie.get(0).m_213877_(), "leaves when the next wave comes");
        beatWave(raid);
        World.tick();
        assertTrue(raid.m_37767_());
    }
}
