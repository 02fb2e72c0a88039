/*
 * Powers a resonance crystal when a suitable wind blower sits within 15 blocks in a straight line
 * from it. serverTick scans outward in all six directions. When its result differs from the
 * block's POWERED property, it writes the property and calls onPowerChanged, which plays an on or
 * off sound once per change. clientTick reads that same property to draw a particle ring and a
 * periodic loop sound.
 */
package net.solvevio.minecraftdungeons.block.entity;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.custom.ResonanceCrystal;
import net.solvevio.minecraftdungeons.block.custom.WindBlower;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ResonanceCrystalBlockEntity extends BlockEntity {

    private boolean powered;

    public ResonanceCrystalBlockEntity(BlockPos pos, BlockState state) {
        super(DungeonsBlockEntities.RESONANCE_CRYSTAL_BLOCK_ENTITY.get(), pos, state);
        // Starts in step with the block state, so the first onPowerChanged call acts only on a
        // real change.
        this.powered = state.m_61143_(ResonanceCrystal.POWERED);
    }

    public void onPowerChanged(boolean newPower) {
        // A call with the current value does nothing. With no level the field is updated, but no
        // sound plays and the entity is not marked.
        if (powered == newPower) return;

        powered = newPower;
        Level level = m_58904_();
        if (level == null) return;

        if (newPower) {
            level.m_5594_(null, f_58858_, DungeonsSounds.RESONANCE_CRYSTAL_ACTIVATE.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        } else {
            level.m_5594_(null, f_58858_, DungeonsSounds.RESONANCE_CRYSTAL_DEACTIVATE.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        }

        this.m_6596_();
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, ResonanceCrystalBlockEntity be) {
        if (!state.m_61143_(ResonanceCrystal.POWERED)) return;

        // Runs one tick in four and places ten particles 36 degrees apart on a circle of radius
        // 1.2 at y+0.8. For example, i=0 sits at x+1.7, z+0.5.
        if ((level.m_46467_() & 3) == 0) {
            double radius = 1.2;
            int count = 10;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                double x = pos.m_123341_() + 0.5 + Math.cos(angle) * radius;
                double z = pos.m_123343_() + 0.5 + Math.sin(angle) * radius;
                double y = pos.m_123342_() + 0.8;

                level.m_7106_(ParticleTypes.f_123810_, x, y, z, 0, 0.01, 0);
            }
        }

        // Every 80 ticks, plays the loop sound from the ring's center height at volume 0.35.
        if (level.m_46467_() % 80 == 0) {
            level.m_7785_(
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                    DungeonsSounds.RESONANCE_CRYSTAL_LOOP.get(),
                    SoundSource.BLOCKS,
                    0.35f, 1.0f, false
            );
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ResonanceCrystalBlockEntity be) {
        boolean powered = false;

        for (Direction dir : Direction.values()) {
            // Checks distances 1 to 15 along each direction. Blocks that are not WindBlowers are
            // skipped rather than ending the scan, so anything in between does not block it.
            for (int dist = 1; dist <= 15; dist++) {
                BlockPos checkPos = pos.m_5484_(dir, dist);
                BlockState checkState = level.m_8055_(checkPos);

                if (!(checkState.m_60734_() instanceof WindBlower)) continue;

                // The blower's direction property must equal dir.m_122424_() for this scan
                // direction; otherwise the scan moves further out.
                Direction blowerFacing = checkState.m_61143_(BlockStateProperties.f_61374_);
                if (blowerFacing != dir.m_122424_()) continue;

                // The blower's m_277086_ value must reach the distance, so a blower 4 blocks away
                // needs at least 4.
                int power = level.m_277086_(checkPos);
                if (power < dist) continue;

                powered = true;
                break;
            }
            // The first qualifying blower ends both loops.
            if (powered) break;
        }

        boolean currentlyPowered = state.m_61143_(ResonanceCrystal.POWERED);
        // Only a mismatch writes the block state (flag 3), so an unchanged result triggers no
        // update.
        if (powered != currentlyPowered) {
            level.m_7731_(pos, state.m_61124_(ResonanceCrystal.POWERED, powered), 3);
            be.onPowerChanged(powered);
        }
    }
}
