/*
 * Runs the Skeletron head's attack cycle as a goal: while the head has a living target, each tick
 * either rolls the next attack or advances the one in progress. One attackTicks counter times
 * every attack. The phase goes back to CHOOSE_ATTACK, and the counter to 0, only when an attack
 * reaches its last tick. A slam plays "slam" and at ticks 10 and 26 queries living entities near
 * two points offset from the head. A clap plays "clap" and at tick 15 spawns particles, then
 * knocks back and damages every other living entity in a cube around an offset point.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronHead;
import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronLeftArm;
import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronRightArm;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SkeletronAttackGoal extends Goal {
    private SkeletronHead skeletronHead;
    private SkeletronLeftArm skeletronLeftArm;
    private SkeletronRightArm skeletronRightArm;

    private LivingEntity target;
    private Level level;
    /**
     * Counts ticks within the current attack and is shared by all phases. It must be 0 when a
     * phase begins so that tick 1 triggers that attack's animation.
     */
    private int attackTicks = 0;

    private enum SkeletronAttacks {
        CHOOSE_ATTACK, SLAM, CLAP, SHOOT
    }

    /**
     * Starts at CHOOSE_ATTACK so that the first tick rolls an attack.
     */
    private SkeletronAttacks phase = SkeletronAttacks.CHOOSE_ATTACK;

    public SkeletronAttackGoal(SkeletronHead skeletronHead) {
        this.skeletronHead = skeletronHead;
        this.level = skeletronHead.m_9236_();
        // An empty flag set means this goal claims no control flags, so it does not block the
        // head's other goals.
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = skeletronHead.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        // Caches the head's target. m_8045_ re-checks only this cached entity, so a new target set
        // on the head is not picked up while the goal keeps running.
        this.target = target;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        return true;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        if (phase == SkeletronAttacks.CHOOSE_ATTACK){
            RandomSource randomSource = skeletronHead.m_217043_();
            float roll = randomSource.m_188501_();
            // For example, a roll of 0.2 gives SLAM and 0.5 gives CLAP. A roll of 0.8 falls to the
            // else branch, which also gives SLAM.
            if (roll <= 0.33) {
                phase = SkeletronAttacks.SLAM;
            } else if (roll <= 0.66) {
                phase = SkeletronAttacks.CLAP;
            } else {
                phase = SkeletronAttacks.SLAM;
            }
        }

        // Choosing and the attack blocks are sequential ifs, so an attack starts on the same tick
        // it is chosen and attackTicks reaches 1 at once.
        if (phase == SkeletronAttacks.SLAM) {
            attackTicks++;

            if (attackTicks == 1) {
                skeletronHead.triggerAttackAnimation("slam");
            }

            if (attackTicks == 10) {
                Vec3 offset = skeletronHead.getOffsetPosition(7, -4.5);
                DungeonsUtilities.findGround(level, offset.f_82479_, skeletronHead.m_20186_(), offset.f_82481_, 50);
                double radius = 5.0D;

                SkeletronLeftArm left = skeletronHead.getLeftArm();
                SkeletronRightArm right = skeletronHead.getRightArm();

                // The query box is a cube of half-width 5 around the offset point. The filter
                // leaves out the head and both arms.
                level.m_6443_(LivingEntity.class, new AABB(offset, offset).m_82400_(radius),
                        e -> e != skeletronHead
                                && e != left
                                && e != right
                );
            }

            if (attackTicks == 26) {
                Vec3 offset = skeletronHead.getOffsetPosition(6, 7);
                DungeonsUtilities.findGround(level, offset.f_82479_, skeletronHead.m_20186_(), offset.f_82481_, 50);
                double radius = 5.0D;

                SkeletronLeftArm left = skeletronHead.getLeftArm();
                SkeletronRightArm right = skeletronHead.getRightArm();

                level.m_6443_(LivingEntity.class, new AABB(offset, offset).m_82400_(radius),
                        e -> e != skeletronHead
                                && e != left
                                && e != right
                );
            }

            // Using >= ends the slam at tick 40 and clears the counter and phase for the next
            // roll.
            if (attackTicks >= 40) {
                skeletronHead.stopAttackAnimation("slam");
                attackTicks = 0;
                phase = SkeletronAttacks.CHOOSE_ATTACK;
            }
        }

        if (phase == SkeletronAttacks.CLAP) {
            attackTicks++;

            if (attackTicks == 1) {
                skeletronHead.triggerAttackAnimation("clap");
            }

            if (attackTicks == 15) {
                Vec3 offset = skeletronHead.getOffsetPosition(9,0);

                if (level instanceof ServerLevel serverLevel) {
                    // Particles spawn only on a ServerLevel: 200 of each type at the offset
                    // point's x and z and the head's y.
                    serverLevel.m_8767_(ParticleTypes.f_123796_, offset.f_82479_, skeletronHead.m_20186_(), offset.f_82481_, 200, 0, 0, 0, 1);
                    serverLevel.m_8767_(DungeonsParticles.GREEN_FLAME.get(), offset.f_82479_, skeletronHead.m_20186_(), offset.f_82481_, 200, 0, 0, 0, 1);
                }

                // The box is a 30-block cube centred on the offset point at the head's height.
                // Entities near its corners, up to about 21 blocks away horizontally, are still
                // hit.
                double radius = 15.0D;
                AABB box = new AABB(
                        offset.f_82479_ - radius, skeletronHead.m_20186_() - radius, offset.f_82481_ - radius,
                        offset.f_82479_ + radius, skeletronHead.m_20186_() + radius, offset.f_82481_ + radius
                );

                // Keep the boss's own arms out of the clap
                skeletronLeftArm = skeletronHead.getLeftArm();
                skeletronRightArm = skeletronHead.getRightArm();

                List<LivingEntity> entities = level.m_6443_(LivingEntity.class, box, e ->
                        e != skeletronLeftArm &&
                        e != skeletronRightArm &&
                        e != skeletronHead
                );

                for (LivingEntity entity : entities) {
                    double dx = entity.m_20185_() - offset.f_82479_;
                    double dz = entity.m_20189_() - offset.f_82481_;
                    // Only horizontal distance counts. Any entity closer than 0.0001 is skipped so
                    // that the division below never divides by zero.
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist < 0.0001) continue;

                    double strength = 3.0D;
                    // The push points away from the centre horizontally with a small upward part,
                    // scaled by 3. For example, dx=3 and dz=4 give dist 5, so the push is (0.6,
                    // 0.2, 0.8) times 3, which is (1.8, 0.6, 2.4).
                    Vec3 push = new Vec3(dx / dist, 0.2D, dz / dist).m_82490_(strength);

                    entity.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
                    // Every entity in the list takes the knockback first and then 20 damage with
                    // the head as source.
                    entity.m_6469_(level.m_269111_().m_269333_(skeletronHead), 20.0F);
                    entity.f_19864_ = true;
                }
            }

            // The clap ends at tick 30, and the counter and phase are reset for the next roll.
            if (attackTicks == 30) {
                skeletronHead.stopAttackAnimation("clap");
                attackTicks = 0;
                phase = SkeletronAttacks.CHOOSE_ATTACK;
            }
        }
    }
}
