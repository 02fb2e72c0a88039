/*
 * Turns a signal strength read at the blower's position into a push along its facing on the server
 * and into a stream of particles on the client. serverTick walks the blocks in front of the blower
 * one at a time, up to as many blocks as the power value. At each block it pushes every entity
 * found in that block's box, and it switches on the first ResonanceCrystal it meets, if that
 * crystal is unpowered, before stopping. clientTick uses the same power and facing to aim the
 * particles and set their speed. Neither method stores anything on the block entity.
 */
package net.solvevio.minecraftdungeons.block.entity;

import java.util.List;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.custom.ResonanceCrystal;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WindBlowerBlockEntity extends BlockEntity {

    public WindBlowerBlockEntity(BlockPos pos, BlockState state) {
        super(DungeonsBlockEntities.WIND_BLOWER_BE.get(), pos, state);
    }

    // Server-side pushing logic (entities, crystals, etc.)
    public static void serverTick(Level level, BlockPos pos, BlockState state, WindBlowerBlockEntity be) {
        // power sets both how many blocks ahead are scanned and how strong the push is; zero or
        // less means nothing happens on this call.
        int power = level.m_277086_(pos);
        if (power <= 0) return;

        Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
        // The push scale grows linearly as 0.03 + power * 0.05, so power 1 gives 0.08 and power 15
        // gives 0.78.
        Vec3 pushVec = Vec3.m_82528_(facing.m_122436_()).m_82490_(0.03 + power * 0.05);

        // Push entities and crystals in direction up to `power` blocks distance
        for (int dist = 1; dist <= power; dist++) {
            // dist starts at 1, so the blower's own block is never scanned. With power 3, the
            // blocks 1, 2 and 3 ahead are checked in that order.
            BlockPos targetPos = pos.m_5484_(facing, dist);

            AABB box = new AABB(targetPos);
            // A fresh box is built for each step, so entities are gathered block by block rather
            // than along the whole reach at once.
            List<Entity> entities = level.m_45933_(null, box);

            for (Entity entity : entities) {
                entity.m_5997_(pushVec.f_82479_, pushVec.f_82480_, pushVec.f_82481_);
                entity.f_19864_ = true;
            }

            // The block is read after the entities in it have been pushed. Entities standing in a
            // crystal's or a blocking block's space are therefore still pushed before the loop
            // stops.
            BlockState targetState = level.m_8055_(targetPos);
            // Crystal logic
            if (targetState.m_60734_() instanceof ResonanceCrystal) {
                boolean powered = targetState.m_61143_(ResonanceCrystal.POWERED);
                // Only an unpowered crystal is changed, so the state write and the notification
                // happen once per change rather than on every call. An already powered crystal
                // still ends the scan through the break below.
                if (!powered) {
                    // Set powered = true on crystal
                    level.m_7731_(targetPos, targetState.m_61124_(ResonanceCrystal.POWERED, true), 3);
                    // Notify the crystal block entity
                    BlockEntity beCrystal = level.m_7702_(targetPos);
                    // The block entity is looked up after the new state is written. If it is
                    // missing or of another type, the state change stands without the
                    // notification.
                    if (beCrystal instanceof ResonanceCrystalBlockEntity crystal) {
                        crystal.onPowerChanged(true);
                    }

                }
                // Stop at the first crystal hit
                break;
            }
            // Stop pushing if blocked
            if (!level.m_8055_(targetPos).m_60795_()) break;
        }
    }

    // Client-side particle effect
    public static void clientTick(Level level, BlockPos pos, BlockState state, WindBlowerBlockEntity be) {
        // Reads the same power source as serverTick, so particles appear only while the push is
        // active.
        int power = level.m_277086_(pos);
        if (power <= 0) return;

        Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
        Vec3 dir = Vec3.m_82528_(facing.m_122436_()).m_82541_();

        // Particles spawn only on even game-tick values, four at a time.
        if (level.m_46467_() % 2 == 0) { // every 2 ticks
            int count = 4;
            for (int i = 0; i < count; i++) {
                // All four particles start at the same point, the block centre moved 0.6 along the
                // facing vector; only their velocities differ.
                double startX = pos.m_123341_() + 0.5 + dir.f_82479_ * 0.6;
                double startY = pos.m_123342_() + 0.5 + dir.f_82480_ * 0.6;
                double startZ = pos.m_123343_() + 0.5 + dir.f_82481_ * 0.6;

                double spread = 0.05;

                // Speed along the facing is 0.10 + power * 0.05, so power 1 gives 0.15 and power
                // 15 gives 0.85. Each axis also gets a jitter of (random - 0.5) * 0.05, which
                // spreads the four particles apart.
                double vx = dir.f_82479_ * (0.10 + power * 0.05) + (level.f_46441_.m_188500_() - 0.5) * spread;
                double vy = dir.f_82480_ * (0.10 + power * 0.05) + (level.f_46441_.m_188500_() - 0.5) * spread;
                double vz = dir.f_82481_ * (0.10 + power * 0.05) + (level.f_46441_.m_188500_() - 0.5) * spread;

                level.m_7106_(ParticleTypes.f_123796_, startX, startY, startZ, vx, vy, vz);
            }
        }
    }
}
