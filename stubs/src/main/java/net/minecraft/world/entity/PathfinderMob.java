// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.PathfinderMob: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
