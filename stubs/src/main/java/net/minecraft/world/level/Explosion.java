// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Explosion: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 position;
    private final float radius;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.position = new Vec3(x, y, z);
        this.radius = radius;
    }

    // Forge's addition.
    public Vec3 getPosition() {
        return position;
    }
}
