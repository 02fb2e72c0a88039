// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.JigsawBlock: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A connector block in structure templates; its front is the side it joins another piece on. */
public class JigsawBlock extends Block {
    public static final DirectionProperty FRONT = DirectionProperty.create("front", Direction.values());

    public JigsawBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FRONT);
    }

    /**
     * Vanilla keeps front and top together in one orientation property; this stub keeps only a
     * front.
     */
    public static Direction m_54250_(BlockState state) {
        return state.m_61143_(FRONT);
    }
}
