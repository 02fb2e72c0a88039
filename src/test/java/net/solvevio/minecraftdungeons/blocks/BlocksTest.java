/*
 * Integration tests that drive the mod's blocks through the shared world fixture, each test
 * working at its own coordinates. They cover a refused break, block-entity animation after one
 * draw, logged particles, fire damage, layer stacking, collision heights and registration of the
 * plain building-block families. The height helper returns the value that the layer and path tests
 * compare with fractions of a block along the Y axis.
 */
package net.solvevio.minecraftdungeons.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.block.custom.DecoratedWallBanner;
import net.solvevio.minecraftdungeons.block.custom.SandLayerBlock;
import net.solvevio.minecraftdungeons.block.custom.DescriptionBlock;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animation.AnimationController;

import standin.World;

class BlocksTest extends WorldFixture {

    /**
     * Reads the Y-axis extent of the shape for the state at pos; the layer test expects n / 8 for
     * n layers, matching SandLayerBlock's 2-pixel steps, e.g. 3 layers give 6 / 16 = 0.375.
     */
    private static double height(BlockPos pos) {
        return World.level().m_8055_(pos).m_60812_(World.level(), pos).m_83297_(Direction.Axis.Y);
    }

    @Test
    void indestructibleTilesWithstandTheSurvivalPlayer() {
        BlockPos pos = pos(2, 4, 2);
        World.place("indestructible_tiles", pos, null);
        // A false result alone could just be a reported failure, so the next check also requires
        // the same block to still stand at pos.
        assertFalse(World.breakBlock(pos));
        assertEquals(DungeonsBlocks.INDESTRUCTIBLE_TILES.get(), World.level().m_8055_(pos).m_60734_());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void geckoLibDecorationsMakeTheirBlockEntitiesWhichAnimateWhenDrawn() {
        // Built once so each placed block entity can be matched with its renderer through its
        // type.
        Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = BlockEntityRenderers.createBlockEntityRenderers(new BlockEntityRendererProvider.Context());
        BlockPos banner = pos(26, 4, -10);
        // The wall banner is set directly with an EAST facing rather than through World.place,
        // then heads the list of positions checked below.
        World.level().m_7731_(banner, DungeonsBlocks.DECORATED_WALL_BANNER.get().m_49966_().m_61124_(DecoratedWallBanner.FACING, Direction.EAST), 3);
        List<BlockPos> placed = new java.util.ArrayList<>(List.of(banner));
        String[] ids = {"temple_brazier", "orb_of_dominance", "barricade", "villager_statue", "reinforced_barrel", "tattered_banner"};
        for (int i = 0; i < ids.length; i++) {
            // Spaced 4 apart from x = 18, so the six blocks sit at x = 18, 22, 26, 30, 34 and 38
            // on row z = -14, each at its own spot.
            placed.add(pos(18 + i * 4, 4, -14));
            assertNotNull(World.place(ids[i], placed.get(placed.size() - 1), Direction.NORTH), ids[i]);
        }
        for (BlockPos pos : placed) {
            BlockEntity be = World.level().m_7702_(pos);
            String what = World.level().m_8055_(pos) + " at " + pos;
            assertTrue(be instanceof GeoBlockEntity, what + " has " + be);
            BlockEntityRenderer renderer = renderers.get(be.getType());
            assertNotNull(renderer, what);
            // Controllers are checked only after this single draw, so the test expects one draw to
            // leave every controller of instance id 0 outside STOPPED.
            renderer.render(be, 0.0F, new PoseStack(), null, 0xF000F0, 0);
            for (AnimationController<?> c : ((GeoBlockEntity) be).getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers()) {
                assertTrue(c.getAnimationState() != AnimationController.State.STOPPED, what + " controller " + c.getName());
            }
        }
    }

    @Test
    void templeBrazierFlamesAndSmokesOnTheClient() {
        World.place("temple_brazier", pos(20, 4, -20), null);
        // Ten ticks give the brazier time to emit; the checks look for the particle ids in the
        // fixture's log.
        World.tick(10);
        assertTrue(logged("minecraft:flame"), "flame");
        assertTrue(logged("minecraft:smoke"), "smoke");
    }

    @Test
    void endFireBurnsWhatStandsInIt() {
        World.place("end_fire", pos(24, 4, -20), null);
        Mob zombie = (Mob) World.summon("zombie", 24.5, 4, -19.5);
        zombie.m_21557_(true);
        World.tick(1);
        // Exactly 10 below the starting value after a single tick, within 0.01.
        assertEquals(zombie.m_21233_() - 10.0F, zombie.m_21223_(), 0.01);
        assertTrue(zombie.m_6060_());
    }

    @Test
    void sandLayersStackUpToEightOnOneSpot() {
        BlockPos pos = pos(28, 4, -20);
        for (int i = 1; i <= 8; i++) {
            BlockState s = World.place("sand_layer", pos, null);
            assertEquals(i, s.m_61143_(SandLayerBlock.LAYERS));
            assertEquals(i / 8.0, height(pos), 1e-6);
        }
        // The ninth placement gets null because a sheet already at MAX_LAYERS takes no more, and
        // the stored count stays at 8.
        assertNull(World.place("sand_layer", pos, null));
        assertEquals(8, World.level().m_8055_(pos).m_61143_(SandLayerBlock.LAYERS));
    }

    @Test
    void aHeldSandLayerAddsToTheSheetItIsUsedOn() {
        BlockPos pos = pos(28, 4, -22);
        World.place("sand_layer", pos, null);
        World.give("sand_layer", 2);
        World.useOn(pos);
        assertEquals(2, World.level().m_8055_(pos).m_61143_(SandLayerBlock.LAYERS));
        // The position above must still be empty: the held layer merged into the sheet at pos
        // instead of being laid on its top face.
        assertTrue(World.level().m_8055_(pos.m_7494_()).m_60795_(), "a new sheet was laid on top");
    }

    @Test
    void dirtPathIsOnePixelLowerThanAFullBlock() {
        BlockPos pos = pos(28, 4, -24);
        World.place("dirt_path", pos, null);
        // 15 / 16 = 0.9375 of a block.
        assertEquals(15.0 / 16.0, height(pos), 1e-6);
    }

    @Test
    void decorativeFamiliesRegisterWithItemsAndPlaceWithTheirStates() {
        int n = 0;
        for (RegistryObject<Block> entry : DungeonsBlocks.BLOCKS.getEntries()) {
            Block block = entry.get();
            Class<?> kind = block.getClass();
            // Only blocks whose class is exactly one of these six are counted; subclasses and
            // other custom blocks are skipped.
            if (kind != Block.class && kind != SlabBlock.class && kind != StairBlock.class && kind != WallBlock.class
                    && kind != RotatedPillarBlock.class && kind != DescriptionBlock.class) continue;
            assertNotNull(ForgeRegistries.ITEMS.getValue(entry.getId()), entry.getId() + " has no item");
            // Twenty blocks to a row at y = 30: block n = 47 goes to x = -30 + 7 = -23, z = -30 +
            // 2 = -28.
            BlockPos pos = pos(-30 + n % 20, 30, -30 + n / 20);
            BlockState placed = World.place(entry.getId().toString(), pos, Direction.NORTH);
            assertEquals(block, placed.m_60734_(), entry.getId().toString());
            // A slab placed this way must come out as a bottom slab.
            if (block instanceof SlabBlock) assertEquals(SlabType.BOTTOM, placed.m_61143_(SlabBlock.f_56353_), entry.getId().toString());
            n++;
        }
        // The total is exact, so adding or removing a block of one of the six classes changes what
        // this test expects.
        assertEquals(145, n, "family blocks");
    }
}
