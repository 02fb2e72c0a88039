// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ProjectileUtil: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * What a projectile meets on this tick's move, from where it is along its motion: a block on the
     * way, else an entity that the filter accepts; a miss at the move's end when there is neither.
     */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        HitResult hit = ((Projectile) projectile).findHit(from, to, true, filter);
        return hit != null ? hit : BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }
}
