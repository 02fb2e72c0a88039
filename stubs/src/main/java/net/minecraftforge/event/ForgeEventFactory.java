// Stand-in for Forge 47's net.minecraftforge.event.ForgeEventFactory: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraftforge.event;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class ForgeEventFactory {
    /** Posts the hit as a {@link ProjectileImpactEvent}; true when a listener canceled it. */
    public static boolean onProjectileImpact(Projectile projectile, HitResult ray) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, ray));
    }
}
