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

    /** An entity standing in the fire (unless immune to it) is set alight and burnt for the fire's damage. */
    @Override
    public void m_7892_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.entity.Entity entity) {
        if (entity.m_5825_()) return;
        // Every call resets the burn to 8 seconds; vanilla adds a tick and sets 8 seconds only
        // when none was left, and calls hurt even for fire-immune entities.
        entity.m_20254_(8);
        entity.m_6469_(level.m_269111_().m_269549_(), this.fireDamage);
    }
}
