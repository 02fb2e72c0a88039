// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.AbstractVillager: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends PathfinderMob {
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }
}
