/*
 * Lets a conjured slime ally shoot at its current target every 10 ticks while that target lives.
 * The start check caches the target, continuation tests only that cached reference, and stop
 * clears both the target and the counter, so each new start begins a fresh 10-tick count. Each
 * shot turns the slime toward the target and launches a projectile from the slime's position
 * straight at the target's position.
 */
package net.solvevio.minecraftdungeons.entity.ai.summons;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ConjuredProjectile;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.ConjuredSlimeAllyEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ConjuredSlimeAllyShootGoal extends Goal {

    private final ConjuredSlimeAllyEntity conjuredSlime;
    private LivingEntity target;

    private final Level level;

    private static final int SHOOT_INTERVAL = 10;
    private int shootTick = 0;

    public ConjuredSlimeAllyShootGoal(ConjuredSlimeAllyEntity slimeEntity, Level level) {
        this.conjuredSlime = slimeEntity;
        this.level = level;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity currentTarget = conjuredSlime.m_5448_();

        if (currentTarget != null && currentTarget.m_6084_()) {
            this.target = currentTarget;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Checks the cached field and that it is still alive. It is cleared in the stop method, not here.
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        target = null;
        shootTick = 0;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        if (target == null) return;

        // Look control follows the target every tick with 30-degree turn limits, not only on
        // firing ticks.
        conjuredSlime.m_21563_().m_24960_(target, 30.0f, 30.0f);

        shootTick++;
        // Both checks pass on the same tick, so the animation is triggered, the projectile spawned
        // and the animation stopped together before the counter returns to 0.
        if (shootTick == SHOOT_INTERVAL) {
            conjuredSlime.triggerAnim("shootController", "shoot");
        }
        if (shootTick == SHOOT_INTERVAL) {
            spawnProjectile();
            conjuredSlime.stopTriggeredAnimation("shootController", "shoot");
            shootTick = 0;
        }
    }

    /**
     * Fires at speed 1.0 with zero inaccuracy, aiming from the slime's position to the target's
     * position; the slime is first turned to face the target.
     */
    private void spawnProjectile() {
        Vec3 look = target.m_20182_().m_82546_(conjuredSlime.m_20182_()).m_82541_();
        float speed = 1.0f;
        conjuredSlime.m_21391_(target, 30.0F, 30.0F);
        ConjuredProjectile projectile = new ConjuredProjectile(DungeonsEntities.CONJURED_PROJECTILE.get(), conjuredSlime.m_9236_());

        projectile.m_5602_(conjuredSlime);
        projectile.m_146884_(conjuredSlime.m_20182_());
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0.0f);
        level.m_7967_(projectile);
    }
}
