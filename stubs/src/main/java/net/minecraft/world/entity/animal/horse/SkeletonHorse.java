// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.horse.SkeletonHorse: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/** A skeleton horse; a trap horse waits for a player (the mod gives it the goal that springs it). */
public class SkeletonHorse extends Animal {
    private boolean trap;

    public SkeletonHorse(EntityType<? extends SkeletonHorse> type, Level level) {
        super(type, level);
    }

    public boolean m_30919_() {
        return this.trap;
    }

    public void m_30651_(boolean trap) {
        // Only sets the flag here; Minecraft's method also adds or removes the trap goal.
        this.trap = trap;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("SkeletonTrap", this.trap);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.trap = tag.m_128471_("SkeletonTrap");
    }
}
