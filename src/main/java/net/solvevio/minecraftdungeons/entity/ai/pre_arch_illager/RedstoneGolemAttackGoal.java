/*
 * Runs the redstone golem boss through a cycle of attack phases, one step per call of m_8037_:
 * chasing in MELEE_PERIOD, a short SLAP strike, a delayed area SLAM and a mine-summoning SUMMON.
 * The phase enum, attackTicks and the two cooldown counters are the shared state that the phase
 * blocks read and reset. The phase blocks run in source order within one tick, so a phase set by
 * an earlier block starts its first tick at once. The helper methods spawn mines, build hit boxes,
 * spawn an area-of-effect entity and turn the golem.
 */
package net.solvevio.minecraftdungeons.entity.ai.pre_arch_illager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneMineEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RedstoneGolemAttackGoal extends Goal {
    private final RedstoneGolemEntity redstoneGolem;
    private Level level;
    private LivingEntity target;
    /**
     * Both cooldowns count up rather than down. An ability becomes available once its counter
     * reaches SUMMON_COOLDOWN or SLAM_COOLDOWN. summonCooldown also keeps rising during SLAP and
     * SLAM.
     */
    private int summonCooldown = 0;
    private int slamCooldown = 0;
    /**
     * attackTicks counts the ticks spent in the current attack phase and goes back to 0 whenever a
     * phase ends. Its exact values trigger the animations and hits.
     */
    private int attackTicks = 0;
    private static final int MINE_SUMMON_ANIMATION_TIME = 70;
    private static final int SUMMON_COOLDOWN = 200;
    private static final int SLAM_COOLDOWN = 80;

    private enum RedstoneGolemPhases {
        MELEE_PERIOD, SLAP, SLAM, SUMMON
    }
    /**
     * Because the field starts at SUMMON, the first tick with a target begins a mine summon.
     */
    private RedstoneGolemPhases phase = RedstoneGolemPhases.SUMMON;

    public RedstoneGolemAttackGoal(RedstoneGolemEntity golem) {
        this.redstoneGolem = golem;
        this.level = golem.m_9236_();
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity currentTarget = redstoneGolem.m_5448_();
        if (currentTarget == null || !currentTarget.m_6084_()) return false;
        if (currentTarget instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        // Only a target that passes the check is cached. m_8037_ falls back on this cached target
        // whenever the current one fails.
        this.target = currentTarget;
        return true;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = redstoneGolem.m_5448_();
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8037_() {
        super.m_8037_();

        // Target validation and update
        LivingEntity currentTarget = redstoneGolem.m_5448_();
        // When the fresh target fails, the previous one is kept, so the rest of the tick still has
        // something to face and chase.
        if (isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }
        redstoneGolem.m_21563_().m_148051_(this.target);

        // Ability logic
        if (phase == RedstoneGolemPhases.MELEE_PERIOD) {
            summonCooldown++;
            slamCooldown++;
            redstoneGolem.m_21573_().m_5624_(this.target, 1.0D);
            redstoneGolem.faceTarget();
            clampYawToTarget(this.target, 5.0F);
            double distSq = redstoneGolem.m_20280_(target);
            double dist = Math.sqrt(distSq);

            // Within 3 blocks an attack is chosen. SLAP is picked while slamCooldown is under 80.
            // Once the slam is ready, SLAM is picked only when m_188501_ returns a value below
            // 0.35.
            if (dist < 3) {
                if (slamCooldown < SLAM_COOLDOWN || redstoneGolem.m_217043_().m_188501_() >= 0.35f) {
                    phase = RedstoneGolemPhases.SLAP;
                } else {
                    phase = RedstoneGolemPhases.SLAM;
                }
            }
            // This check runs after the distance check, so a due summon overrides a slap or slam
            // chosen in the same tick.
            if (summonCooldown >= SUMMON_COOLDOWN) {
                phase = RedstoneGolemPhases.SUMMON;
                summonCooldown = 0;
            }
        }

        if (this.phase == RedstoneGolemPhases.SLAM) {
            this.summonCooldown++;
            this.attackTicks++;
            redstoneGolem.m_21573_().m_26573_();
            // attackTicks is incremented before the checks, so 1 marks the first tick of the
            // phase.
            if (attackTicks == 1) {
                redstoneGolem.triggerAnim("attackController", "slam");
                redstoneGolem.m_5496_(DungeonsSounds.REDSTONE_GOLEM_PREPARE.get(), 2.0F, 1.0F);
            }
            // The slam lands on tick 20 of the 50-tick phase.
            if (attackTicks == 20) {
                performSlam();
            }
            if (this.attackTicks == 50) {
                redstoneGolem.stopTriggeredAnimation("attackController", "slam");
                this.attackTicks = 0;
                redstoneGolem.switchTarget();
                this.slamCooldown = 0;
                // Unlike the SLAP branch, summonCooldown is not reset here. It is reset when
                // SUMMON finishes.
                if (summonCooldown >= SUMMON_COOLDOWN) {
                    this.phase = RedstoneGolemPhases.SUMMON;
                }
                else {
                    this.phase = RedstoneGolemPhases.MELEE_PERIOD;
                }
            }
        }

        if (this.phase == RedstoneGolemPhases.SLAP) {
            this.summonCooldown++;
            this.attackTicks++;
            // slamCooldown keeps rising during slaps, so a finished slap can lead straight into
            // SLAM.
            this.slamCooldown++;
            redstoneGolem.m_21573_().m_26573_();
            if (attackTicks == 1) {
                redstoneGolem.triggerAnim("attackController", "swing");
            }
            if (attackTicks == 5) {
                performSlap();
            }
            // The slap lasts 18 ticks and hits on tick 5. Afterwards SUMMON takes priority over
            // SLAM, and SLAM over MELEE_PERIOD.
            if (this.attackTicks == 18) {
                redstoneGolem.stopTriggeredAnimation("attackController", "swing");
                this.attackTicks = 0;
                if (summonCooldown >= SUMMON_COOLDOWN) {
                    this.phase = RedstoneGolemPhases.SUMMON;
                    this.summonCooldown = 0;
                }
                else if (slamCooldown >= SLAM_COOLDOWN){
                    this.phase = RedstoneGolemPhases.SLAM;
                    this.slamCooldown = 0;
                }
                else {
                    this.phase = RedstoneGolemPhases.MELEE_PERIOD;
                }
            }
        }

        if (this.phase == RedstoneGolemPhases.SUMMON) {
            this.attackTicks++;
            redstoneGolem.m_21573_().m_26573_();
            // The summoning flag is set on every tick of this phase and cleared only when the
            // phase ends.
            redstoneGolem.setSummoningMines(true);
            if (this.attackTicks == 1) {
                redstoneGolem.triggerAnim("attackController", "summon_mines");
                redstoneGolem.m_5496_(DungeonsSounds.REDSTONE_GOLEM_SUMMON_MINES.get(), 3.0F, 1.0F);
            }
            if (attackTicks == 10) {
                // An extra mine is placed on the target when the target stands at least 4 above
                // the golem's height and within 4 of the golem.
                if (target.m_20186_() >= redstoneGolem.m_20186_() + 4 && redstoneGolem.m_20270_(target) <= 4) {
                    spawnMineOnTarget();
                }
                // stagger 26 mines across the animation, one every 2 ticks
                for (int i = 0; i <= 25; i++) {
                    // The largest delay is 25 * 2 = 50, scheduled from tick 10 of the 70-tick
                    // phase.
                    redstoneGolem.addDelayedTask(this::spawnMine, i * 2);
                }
            }
            // The end of the phase resets both attackTicks and summonCooldown and calls
            // switchTarget before melee resumes.
            if (this.attackTicks >= MINE_SUMMON_ANIMATION_TIME) {
                this.redstoneGolem.stopTriggeredAnimation("attackController", "summon_mines");
                this.redstoneGolem.setSummoningMines(false);
                this.attackTicks = 0;
                this.summonCooldown = 0;
                this.redstoneGolem.switchTarget();
                this.phase = RedstoneGolemPhases.MELEE_PERIOD;
            }
        }

    }

    private void spawnMine() {
        // Nothing is spawned unless the level is a ServerLevel.
        if (!(level instanceof ServerLevel server)) return;

        RedstoneMineEntity mine = new RedstoneMineEntity(server, redstoneGolem);

        RandomSource random = redstoneGolem.m_217043_();
        double radius = 15;
        // The box spans 15 in each horizontal direction around the golem and is flat at its
        // height. Only the x and z ranges are used.
        AABB zone = new AABB(redstoneGolem.m_20185_() + radius, redstoneGolem.m_20186_(), redstoneGolem.m_20189_() + radius, redstoneGolem.m_20185_() - radius, redstoneGolem.m_20186_(), redstoneGolem.m_20189_() - radius);
        // x and z are drawn independently across the 30-block spans using random fractions, so
        // mines scatter over the square.
        double x = Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_);
        double z = Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_);
        // The mine is placed at the height that findGround returns, searching from the golem's
        // height.
        double groundY = DungeonsUtilities.findGround(level, x, redstoneGolem.m_20186_(), z, 25);

        mine.m_6027_(x, groundY, z);

        level.m_7967_(mine);
    }

    private void spawnMineOnTarget() {
        if (!(level instanceof ServerLevel server)) return;

        RedstoneMineEntity mine = new RedstoneMineEntity(server, redstoneGolem);

        // The mine is placed exactly at the target's position.
        mine.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        level.m_7967_(mine);
    }

    private void performSlap() {
        float range = 2f;  // Half-box width/length
        Vec3 look = redstoneGolem.m_20154_();

        Vec3 center = redstoneGolem.m_20182_()
                .m_82520_(0, redstoneGolem.m_20206_() * 0.5, 0)
                .m_82549_(look.m_82490_(2f)); // in front of golem

        // The box is 4 wide, 4 deep and 1 high. It is centred 2 blocks along the look vector at
        // half the golem's height.
        AABB slashBox = new AABB(
                center.f_82479_ - range,
                center.f_82480_ - 0.5f,
                center.f_82481_ - range,
                center.f_82479_ + range,
                center.f_82480_ + 0.5f,
                center.f_82481_ + range
        );

        // The golem itself and any entity for which m_7307_ returns true are left out.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, slashBox,
                e -> e != redstoneGolem && !redstoneGolem.m_7307_(e));

        for (LivingEntity target : targets) {
            // Each entity in the box takes damage equal to the golem's f_22281_ attribute. The
            // loop variable shadows the target field.
            target.m_6469_(level.m_269111_().m_269333_(redstoneGolem), (float) redstoneGolem.m_21133_(Attributes.f_22281_));
        }

    }

    private void performSlam() {
        float distance = 1f;    // 1 block in front
        float radius = 3f;    // 3 blocks around center

        Vec3 look = redstoneGolem.m_20154_();
        Vec3 center = redstoneGolem.m_20182_().m_82549_(look.m_82490_(distance));

        // This 6 x 1.5 x 6 box, one block ahead of the golem, is used only to place particles. The
        // damage comes from the AreaOfEffectEntity.
        AABB zone = new AABB(
                center.f_82479_ - radius,
                center.f_82480_,
                center.f_82481_ - radius,
                center.f_82479_ + radius,
                center.f_82480_ + radius / 2,
                center.f_82481_ + radius
        );
        List<Predicate<Entity>> excludedEntities = new ArrayList();

        // An exclusion predicate is added only when the golem carries this tag. Otherwise null is
        // passed to the AreaOfEffectEntity.
        if (redstoneGolem.m_19880_().contains("minecraftdungeons:arch_illager_single_illager")) {
            excludedEntities.add(entity -> entity instanceof RedstoneCubeEntity redstoneCube
                    && redstoneCube.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity"));
        }
        else excludedEntities = null;

        // The area deals 1.2 times the golem's f_22281_ attribute over radius 3.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(redstoneGolem.m_9236_(), radius, 0xFF0000, 20, (float) (redstoneGolem.m_21133_(Attributes.f_22281_) * 1.2f), redstoneGolem, excludedEntities);
        aoe.m_146884_(center);
        redstoneGolem.m_9236_().m_7967_(aoe);

        float particleCount = 50f;

        if (level instanceof ServerLevel serverLevel) {
            // Fifty random spots in the box each get three particles at the golem's height.
            for (int i = 1; i <= particleCount; i++) {
                double x = Mth.m_14139_(redstoneGolem.m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
                double z = Mth.m_14139_(redstoneGolem.m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);

                serverLevel.m_8767_(DungeonsParticles.UPWARD_WHOOSH.get(), x, redstoneGolem.m_20186_(), z, 1, 0, 0, 0, 0.1);
                serverLevel.m_8767_(ParticleTypes.f_123796_, x, redstoneGolem.m_20186_(), z, 1, 0, 0, 0, 0.1);
                serverLevel.m_8767_(DustParticleOptions.f_123656_, x, redstoneGolem.m_20186_(), z, 1, 0, 0, 0, 0.1);
            }
        }
    }

    private void clampYawToTarget(LivingEntity target, float maxTurn) {
        // The angle from m_14136_ is converted from radians to degrees and offset by 90 to give
        // the yaw facing the target.
        float desiredYaw = (float)(Mth.m_14136_(target.m_20189_() - redstoneGolem.m_20189_(), target.m_20185_() - redstoneGolem.m_20185_()) * (180F / (float) Math.PI)) - 90.0F;
        float delta = Mth.m_14177_(desiredYaw - redstoneGolem.m_146908_());

        // The difference is normalized by m_14177_ and then clamped. For example, with maxTurn 5 a
        // target 40 degrees away is reached after 8 ticks.
        delta = Mth.m_14036_(delta, -maxTurn, maxTurn);
        redstoneGolem.m_146922_(redstoneGolem.m_146908_() + delta);
        // Body rotation is set to the new yaw in the same tick.
        redstoneGolem.f_20883_ = redstoneGolem.m_146908_(); // directly sync body rotation
    }

    /**
     * This applies the same test as m_8036_ but does not store the target.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        return true;
    }
}
