/*
 * A marker entity that closes ambush gates within 60 blocks on its first update, then every 80
 * updates counts Redstone Core block entities nearby that are DEACTIVATED and cannot reactivate.
 * Once eight or more are counted it moves from CHECK to SIREN. On its first SIREN update it plays
 * two alarm sounds and opens gates within 55 blocks, passing 20 as the extra argument.
 * hasLetOutSirens and the core count are saved, so a reloaded siren that has already sounded
 * neither closes the gates again nor replays the alarm.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities;

import net.solvevio.minecraftdungeons.block.custom.RedstoneCoreBlock;
import net.solvevio.minecraftdungeons.block.entity.RedstoneCoreBlockEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ForgeSiren extends Entity {

    private boolean hasLetOutSirens = false;
    private int deactivatedForgeCores = 0;
    /**
     * Counts updates spent in SIREN; only the value 1 triggers anything, and the count is not
     * saved.
     */
    private int tickTime = 0;

    private enum States {
        CHECK,
        SIREN
    }

    private States state = States.CHECK;

    public ForgeSiren(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ == 1 && !hasLetOutSirens) {
            DungeonsUtilities.closeNearbyAmbushGates(m_9236_(), this.m_20183_(), 60);
        }

        if (state == States.CHECK) {
            // Scans happen only when f_19797_ is a multiple of 80.
            if (this.f_19797_ % 80 == 0) {
                checkForDeactivatedForgeCores();
            }
            // Checked on every update, so a count restored from the tag can switch to SIREN before
            // any new scan.
            if (deactivatedForgeCores >= 8) {
                state = States.SIREN;
            }
        }

        if (state == States.SIREN) {
            tickTime++;
            if (tickTime == 1) {
                if (!hasLetOutSirens) {
                    this.m_5496_(DungeonsSounds.FIERY_FORGE_INITIAL_ALARM.get(), 10.0F, 1.0F);
                    this.m_5496_(DungeonsSounds.FIERY_FORGE_ALARM.get(), 10.0F, 1.0F);
                    hasLetOutSirens = true;
                    DungeonsUtilities.openNearbyAmbushGates(m_9236_(), this.m_20183_(), 55, 20);
                }
            }
        }
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        hasLetOutSirens = pCompound.m_128471_("HasLetOutSirens");
        deactivatedForgeCores = pCompound.m_128451_("ForgeCoresDeactivated");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128379_("HasLetOutSirens", hasLetOutSirens);
        pCompound.m_128405_("ForgeCoresDeactivated", deactivatedForgeCores);
    }

    private void checkForDeactivatedForgeCores() {
        // The count is rebuilt from zero on each scan, so cores that become active again lower it
        // while the state is still CHECK; in SIREN no further scans run.
        deactivatedForgeCores = 0;
        int radius = 60;

        BlockPos center = this.m_20183_();
        // The box reaches ±60 on the first and third axes and ±30 on the middle one: 121 × 61 ×
        // 121, or 893,101 positions read per scan.
        BlockPos min = center.m_7918_(-radius, -radius / 2, -radius);
        BlockPos max = center.m_7918_(radius, radius / 2, radius);

        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            BlockEntity blockEntity = m_9236_().m_7702_(pos);
            if (blockEntity instanceof RedstoneCoreBlockEntity redstoneCore) {
                if (redstoneCore.state == RedstoneCoreBlockEntity.CoreState.DEACTIVATED && !redstoneCore.m_58900_().m_61143_(RedstoneCoreBlock.CAN_REACTIVATE)) {
                    deactivatedForgeCores++;
                }
            }
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
    }
}
