// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BaseFireBlock: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
    protected final float fireDamage;

    public BaseFireBlock(Properties properties, float fireDamage) {
        super(properties);
        this.fireDamage = fireDamage;
    }

    /** Whether fire can stay on top of this state. */
    protected abstract boolean m_7599_(BlockState state);
}
