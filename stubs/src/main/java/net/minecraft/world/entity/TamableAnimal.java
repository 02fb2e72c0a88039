// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.TamableAnimal: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }
}
