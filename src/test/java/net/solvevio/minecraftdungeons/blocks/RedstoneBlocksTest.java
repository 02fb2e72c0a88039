/*
 * Tests the redstone blocks by driving them as a player or circuit would: using them, powering
 * them with World.power, or using a linking item. It then reads back block entity state, block
 * properties, signal strength, spawned entities and log lines. Each check follows a fixed number
 * of ticks, so a change to a block's timing shows up as a failure here.
 */
package net.solvevio.minecraftdungeons.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.block.custom.RemoteRedstoneReceiver;
import net.solvevio.minecraftdungeons.block.custom.ResonanceCrystal;
import net.solvevio.minecraftdungeons.block.entity.RedstoneCoreBlockEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FieryShockwave;

import org.junit.jupiter.api.Test;

import standin.World;

class RedstoneBlocksTest extends WorldFixture {

    private static boolean powered(BlockPos pos) {
        // Reads ResonanceCrystal.POWERED and is only called on the crystal's position.
        return World.level().m_8055_(pos).m_61143_(ResonanceCrystal.POWERED);
    }

    @Test
    void redstoneCoreUsedOverloadsAndFiresFourShockwaves() {
        BlockPos pos = pos(-14, 4, -4);
        World.place("redstone_core", pos, null);
        RedstoneCoreBlockEntity core = (RedstoneCoreBlockEntity) World.level().m_7702_(pos);
        World.useOn(pos);
        // The activate animation must be logged, and the state must be DEACTIVATING right after
        // the use, before any tick.
        assertTrue(logged("anim RedstoneCoreBlockEntity main/activate"));
        assertEquals(RedstoneCoreBlockEntity.CoreState.DEACTIVATING, core.state);
        // Fifty-six ticks later the core must be DEACTIVATED and exactly four FieryShockwave
        // entities must exist. The count covers every entity, which the reset before each test
        // limits to this test's own.
        World.tick(56);
        assertEquals(RedstoneCoreBlockEntity.CoreState.DEACTIVATED, core.state);
        assertEquals(4, World.entities().stream().filter(FieryShockwave.class::isInstance).count());
    }

    @Test
    void reactivatingRedstoneCoreCanBeUsedAgain() {
        BlockPos pos = pos(3, 4, 3);
        // The state string sets can_reactivate=true at placement.
        World.place("redstone_core[can_reactivate=true]", pos, null);
        RedstoneCoreBlockEntity core = (RedstoneCoreBlockEntity) World.level().m_7702_(pos);
        World.useOn(pos);
        // Three hundred ticks after the first use the core must be ACTIVE again, and a second use
        // must start the same DEACTIVATING cycle.
        World.tick(300);
        assertEquals(RedstoneCoreBlockEntity.CoreState.ACTIVE, core.state);
        World.useOn(pos);
        assertEquals(RedstoneCoreBlockEntity.CoreState.DEACTIVATING, core.state);
    }

    @Test
    void poweredWindBlowerPushesEntitiesAndLightsTheResonanceCrystalItFaces() {
        // The crystal sits 4 blocks along +x from the blower, and the zombie at x −18.5 stands
        // between them.
        BlockPos blower = pos(-20, 4, -20), crystal = blower.m_7918_(4, 0, 0);
        World.place("wind_blower", blower, Direction.WEST);
        World.place("resonance_crystal", crystal, null);
        Mob zombie = (Mob) World.summon("zombie", -18.5, 4, -19.5);
        zombie.m_21557_(true);
        World.tick(3);
        assertFalse(powered(crystal));
        // Left unpowered for 3 ticks, the crystal stays off and the zombie's x stays at −18.5.
        assertEquals(-18.5, zombie.m_20185_(), 0.01);

        World.power(blower, 15);
        World.tick(3);
        assertTrue(powered(crystal));
        assertTrue(logged("resonance_crystal_activate"));
        // After 3 ticks at power 15 the zombie must be past x −18.0, more than half a block toward
        // the crystal.
        assertTrue(zombie.m_20185_() > -18.0, "the wind pushed the zombie only to x " + zombie.m_20185_());
        // The trailing space keeps the check from matching a longer particle id that merely begins
        // with this one.
        assertTrue(logged("particle " + ParticleTypes.f_123796_ + " "), "no client wind particles");

        World.power(blower, 0);
        World.tick(2);
        // Two ticks without power must switch the crystal off again.
        assertFalse(powered(crystal));
    }

    @Test
    void remoteRedstoneDeviceLinksToAReceiverAndSwitchesItsSignal() {
        BlockPos receiver = pos(-20, 4, 20), next = receiver.m_7918_(1, 0, 0);
        World.place("remote_redstone_receiver", receiver, null);
        World.give("remote_redstone_device");
        // Before linking, using the device in the air and on the block below the receiver must
        // both return FAIL.
        assertEquals(InteractionResult.FAIL, World.use());
        assertEquals(InteractionResult.FAIL, World.useOn(receiver.m_7495_()));

        // Using it on the receiver itself links the two; only after this do plain uses switch the
        // signal.
        assertEquals(InteractionResult.SUCCESS, World.useOn(receiver));
        World.use();
        assertTrue(World.level().m_8055_(receiver).m_61143_(RemoteRedstoneReceiver.POWERED));
        // The block one along +x must see signal 15 from the receiver, and the next use must drop
        // it back to 0.
        assertEquals(15, World.level().m_277086_(next));
        World.use();
        assertFalse(World.level().m_8055_(receiver).m_61143_(RemoteRedstoneReceiver.POWERED));
        assertEquals(0, World.level().m_277086_(next));
    }
}
