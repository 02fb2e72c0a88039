// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.raid.Raid: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import standin.Log;

/**
 * A raid around a center: waves spawn one after another, each made of every registered raider
 * kind in the count its wave table gives; it is won when the last wave is beaten.
 */
public class Raid {
    private enum Status { ONGOING, VICTORY, LOSS, STOPPED }

    private final int id;
    private final ServerLevel level;
    private final BlockPos center;
    private final int numGroups;
    private final Set<Raider> raiders = new HashSet<>();
    private int groupsSpawned;
    private Status status = Status.ONGOING;
    /** Ticks between a beaten wave and the next one. */
    public static final int WAVE_PAUSE = 300;
    private int pauseTicks;

    public Raid(int id, ServerLevel level, BlockPos center, int numGroups) {
        this.id = id;
        this.level = level;
        this.center = center;
        this.numGroups = numGroups;
    }

    public int m_37781_() {
        return this.id;
    }

    public BlockPos m_37780_() {
        return this.center;
    }

    /** Waves spawned so far. */
    public int m_37771_() {
        return this.groupsSpawned;
    }

    /** Raiders of this raid still alive. */
    public int m_37778_() {
        return this.raiders.size();
    }

    public boolean m_37762_() {
        return this.status == Status.STOPPED;
    }

    public boolean m_37767_() {
        return this.status == Status.VICTORY;
    }

    public boolean m_37768_() {
        return this.status == Status.LOSS;
    }

    /** True while the current wave is beaten and another one is still to come. */
    public boolean m_37749_() {
        return this.status == Status.ONGOING && this.raiders.isEmpty() && this.groupsSpawned > 0 && this.groupsSpawned < this.numGroups;
    }

    void removeFromRaid(Raider raider) {
        this.raiders.remove(raider);
        raider.joinRaid(null, 0);
    }

    /** Run once per server tick by {@link Raids}. */
    public void tick() {
        // Nothing here ever sets LOSS or STOPPED, so a raid ends only in victory; Minecraft also
        // stops raids and ends them in loss.
        if (this.status != Status.ONGOING) {
            return;
        }
        this.raiders.removeIf(r -> !r.m_6084_() || r.m_213877_());
        if (!this.raiders.isEmpty()) {
            return;
        }
        if (this.groupsSpawned >= this.numGroups) {
            this.status = Status.VICTORY;
            Log.info("raid " + this.id + " won");
            return;
        }
        // A beaten wave is followed by a pause before the next one comes.
        if (this.groupsSpawned > 0 && ++this.pauseTicks < WAVE_PAUSE) {
            return;
        }
        this.pauseTicks = 0;
        this.spawnGroup();
    }

    private void spawnGroup() {
        int wave = ++this.groupsSpawned;
        for (RaiderType kind : RaiderType.values()) {
            // The count is the table entry alone; Minecraft adds bonus raiders and scales the
            // count by difficulty.
            int count = wave < kind.spawnsPerWave.length ? kind.spawnsPerWave[wave] : 0;
            for (int i = 0; i < count; i++) {
                Raider raider = kind.entityType.m_20615_(this.level);
                if (raider == null) {
                    continue;
                }
                // Every raider appears at one spot above the center here; Minecraft looks for a
                // spawn spot around the center.
                raider.m_7678_(this.center.m_123341_() + 0.5, this.center.m_123342_() + 1, this.center.m_123343_() + 0.5, 0.0F, 0.0F);
                raider.joinRaid(this, wave);
                raider.m_7895_(wave, false);
                this.raiders.add(raider);
                this.level.m_7967_(raider);
            }
        }
        Log.info("raid " + this.id + " wave " + wave + " spawned " + this.raiders.size() + " raiders");
    }

    /** A kind of raider and how many of it come in each wave (index = wave number). */
    public static final class RaiderType {
        private static final List<RaiderType> VALUES = new ArrayList<>();
        private final String name;
        final EntityType<? extends Raider> entityType;
        final int[] spawnsPerWave;

        private RaiderType(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            this.name = name;
            this.entityType = entityType;
            this.spawnsPerWave = spawnsPerWave;
        }

        public static RaiderType create(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            RaiderType type = new RaiderType(name, entityType, spawnsPerWave);
            VALUES.add(type);
            return type;
        }

        public static List<RaiderType> values() {
            return Collections.unmodifiableList(VALUES);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
