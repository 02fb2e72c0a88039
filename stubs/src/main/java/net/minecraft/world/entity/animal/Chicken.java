// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Chicken: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> type, Level level) {
        // No egg laying here, unlike Minecraft's.
        super(type, level);
    }
}
