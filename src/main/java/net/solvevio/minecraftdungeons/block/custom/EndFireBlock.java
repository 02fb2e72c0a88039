/*
 * A fire block with a damage value chosen by the caller, built on the base fire class, whose
 * m_7599_ answers false for every block state.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class EndFireBlock extends BaseFireBlock {
    public EndFireBlock(Properties pProperties, float pFireDamage) {
        super(pProperties, pFireDamage);
    }

    protected boolean m_7599_(BlockState pState) {
        return false;
    }
}
