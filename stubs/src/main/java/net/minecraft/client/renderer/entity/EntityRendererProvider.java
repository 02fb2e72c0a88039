// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRendererProvider: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with when the client's resources load. */
    class Context {
        /**
         * Empty here; the game's context carries dispatchers, model sets and the font.
         */
        public Context() {
        }
    }
}
