// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.CollisionContext: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    @Nullable
    Entity entity();
}
