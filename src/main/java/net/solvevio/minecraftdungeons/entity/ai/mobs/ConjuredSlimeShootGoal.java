package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ConjuredProjectile;
import net.solvevio.minecraftdungeons.entity.custom.other.ConjuredSlimeEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Makes the slime face its target and fire on a fixed tick count. Only the LOOK flag is claimed,
 * so goals that use MOVE can run alongside it.
 */
public class ConjuredSlimeShootGoal extends Goal {
    private final ConjuredSlimeEntity conjuredSlime;
    private LivingEntity target;
    private final Level level;
    private static final int SHOOT_INTERVAL = 20;
    private int shootTick = 0;


    public ConjuredSlimeShootGoal(ConjuredSlimeEntity slimeEntity, Level level) {
        this.conjuredSlime = slimeEntity;
        this.level = level;
        this.setFlags(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity t = conjuredSlime.getTarget();
        if (t != null && t.isAlive()) {
            this.target = t;
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        super.stop();
        this.target = null;
        this.shootTick = 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (target == null) return;

        conjuredSlime.getLookControl().setLookAt(target, 30.0F, 30.0F);

        shootTick++;

        // In chaos mode shootTick reaches 1 on every tick and is reset, so a projectile fires each
        // tick and the animation is skipped. Otherwise the animation starts at tick 10 and the
        // shot follows at tick 20, then the count restarts.
        if (DungeonsConfig.COMMON.isChaosModeEnabled.get()) {
            if (shootTick == 1) {
                spawnProjectile();
                this.shootTick = 0;
            }
        } else {
            if (shootTick == 10) {
                conjuredSlime.triggerAnim("shootController", "shoot");
            }
            if (shootTick == SHOOT_INTERVAL) {
                spawnProjectile();
                this.shootTick = 0;
            }
        }
    }

    private void spawnProjectile() {
        // The aim runs from the slime's position to the target's position, so both ends sit at
        // foot height.
        Vec3 look = this.target.position()
                .subtract(conjuredSlime.position())
                .normalize();

        float speed = 1.0F;

        conjuredSlime.lookAt(target, 30, 30);
        ConjuredProjectile projectile = new ConjuredProjectile(DungeonsEntities.CONJURED_PROJECTILE.get(), conjuredSlime.level());
        projectile.setPos(conjuredSlime.position());
        // An inaccuracy of 0 means the shot has no random spread.
        projectile.shoot(look.x, look.y, look.z, speed, 0);
        level.addFreshEntity(projectile);
    }
}
