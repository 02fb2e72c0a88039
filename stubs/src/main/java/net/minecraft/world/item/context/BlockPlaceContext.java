// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.context.BlockPlaceContext: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** A block being placed: where it goes is the clicked block when that may be replaced, else next to it, on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.getHand(), context.m_43722_(), context.getHitResult());
        BlockPos clicked = context.m_8083_();
        this.placePos = context.m_43725_().m_8055_(clicked).m_60629_(this) ? clicked : clicked.m_121945_(context.m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return placePos;
    }
}
