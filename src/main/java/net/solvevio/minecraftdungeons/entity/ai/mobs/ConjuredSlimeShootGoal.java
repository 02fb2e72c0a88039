/*
 * Runs a conjured slime's ranged attack as a Goal. m_8036_ stores the mob's m_5448_ target when
 * that target passes m_6084_, and m_8045_ keeps the goal running while the stored target still
 * passes it. Each m_8037_ call turns the slime toward the target and advances a tick counter that
 * decides when to fire. Firing builds a ConjuredProjectile, passes the slime to m_5602_, places
 * the projectile at the slime and launches it from the slime toward the target. m_8041_ clears the
 * target and the counter, so the next run starts from tick zero.
 */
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

public class ConjuredSlimeShootGoal extends Goal {
    private final ConjuredSlimeEntity conjuredSlime;
    private LivingEntity target;
    private final Level level;
    private static final int SHOOT_INTERVAL = 20;
    /**
     * Counts m_8037_ calls since the last shot; it is reset to 0 after each shot and in m_8041_.
     */
    private int shootTick = 0;


    public ConjuredSlimeShootGoal(ConjuredSlimeEntity slimeEntity, Level level) {
        this.conjuredSlime = slimeEntity;
        this.level = level;
        // Claims only the LOOK flag, so movement goals on the same slime can still run alongside
        // this one.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = conjuredSlime.m_5448_();
        if (t != null && t.m_6084_()) {
            this.target = t;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        this.target = null;
        this.shootTick = 0;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        if (target == null) return;

        conjuredSlime.m_21563_().m_24960_(target, 30.0F, 30.0F);

        shootTick++;

        // In chaos mode the counter reaches 1 on every call and is reset at once, so a projectile
        // spawns every tick and no animation plays; otherwise the animation starts at tick 10 and
        // the shot follows at tick 20, giving a 20-tick cycle.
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
        // The difference of the two m_20182_ positions is normalized to length 1, so distance does
        // not change launch speed; for example, an offset of (3, 4, 0) becomes (0.6, 0.8, 0).
        Vec3 look = this.target.m_20182_()
                .m_82546_(conjuredSlime.m_20182_())
                .m_82541_();

        float speed = 1.0F;

        conjuredSlime.m_21391_(target, 30, 30);
        ConjuredProjectile projectile = new ConjuredProjectile(DungeonsEntities.CONJURED_PROJECTILE.get(), conjuredSlime.m_9236_());
        projectile.m_5602_(conjuredSlime);
        projectile.m_146884_(conjuredSlime.m_20182_());
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, speed, 0);
        // Spawns into the level captured at construction, while the projectile itself was created
        // with the slime's m_9236_().
        level.m_7967_(projectile);
    }
}
