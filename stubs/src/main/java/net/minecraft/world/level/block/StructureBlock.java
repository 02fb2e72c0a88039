// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.StructureBlock: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

/**
 * Unlike vanilla, there is no mode property and no block entity.
 */
public class StructureBlock extends Block {
    public StructureBlock(Properties properties) {
        super(properties);
    }
}
