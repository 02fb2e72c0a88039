// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.RotatedPillarBlock: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

/**
 * Unlike vanilla, no axis property is defined.
 */
public class RotatedPillarBlock extends Block {
    public RotatedPillarBlock(Properties properties) {
        super(properties);
    }
}
