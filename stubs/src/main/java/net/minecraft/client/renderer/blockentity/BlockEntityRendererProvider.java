// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer is built with when the client's resources load. */
    class Context {
        /**
         * Empty here; the game's context carries dispatchers, model sets and the font.
         */
        public Context() {
        }
    }
}
