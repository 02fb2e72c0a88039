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

/**
 * Boss attack state machine run from tick(): melee chase, then a slap, slam or mine summon, each
 * phase timed by attackTicks and handing back to melee or summon when done.
 */
public class RedstoneGolemAttackGoal extends Goal {
    private final RedstoneGolemEntity redstoneGolem;
    private Level level;
    private LivingEntity target;
    private int summonCooldown = 0;
    private int slamCooldown = 0;
    private int attackTicks = 0;
    private static final int MINE_SUMMON_ANIMATION_TIME = 70;
    private static final int SUMMON_COOLDOWN = 200;
    private static final int SLAM_COOLDOWN = 80;

    private enum RedstoneGolemPhases {
        MELEE_PERIOD, SLAP, SLAM, SUMMON
    }
    /**
     * Starting in SUMMON makes the first tick of a fight begin the mine summon.
     */
    private RedstoneGolemPhases phase = RedstoneGolemPhases.SUMMON;

    public RedstoneGolemAttackGoal(RedstoneGolemEntity golem) {
        this.redstoneGolem = golem;
        this.level = golem.level();
        // Claims no control flags, so this goal never blocks, or is blocked by, move or look goals
        // running alongside it.
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        LivingEntity currentTarget = redstoneGolem.getTarget();
        if (currentTarget == null || !currentTarget.isAlive()) return false;
        if (currentTarget instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        this.target = currentTarget;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity currentTarget = redstoneGolem.getTarget();
        return isTargetValid(currentTarget);
    }

    @Override
    public void tick() {
        super.tick();

        // Target validation and update
        LivingEntity currentTarget = redstoneGolem.getTarget();
        // An invalid current target leaves the last valid one in place for this tick;
        // canContinueToUse ends the goal on its next check.
        if (isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }
        redstoneGolem.getLookControl().setLookAt(this.target);

        // Ability logic
        if (phase == RedstoneGolemPhases.MELEE_PERIOD) {
            summonCooldown++;
            slamCooldown++;
            redstoneGolem.getNavigation().moveTo(this.target, 1.0D);
            redstoneGolem.faceTarget();
            clampYawToTarget(this.target, 5.0F);
            double distSq = redstoneGolem.distanceToSqr(target);
            double dist = Math.sqrt(distSq);

            if (dist < 3) {
                // A slam needs the 80-tick slam cooldown to have elapsed and then wins a 35% roll;
                // otherwise a close target gets slapped.
                if (slamCooldown < SLAM_COOLDOWN || redstoneGolem.getRandom().nextFloat() >= 0.35f) {
                    phase = RedstoneGolemPhases.SLAP;
                } else {
                    phase = RedstoneGolemPhases.SLAM;
                }
            }
            // Checked after the melee choice, so a due summon overrides a slap or slam picked this
            // tick.
            if (summonCooldown >= SUMMON_COOLDOWN) {
                phase = RedstoneGolemPhases.SUMMON;
                summonCooldown = 0;
            }
        }

        // Phases are tested in sequence, not as else-if, so a phase entered above runs its first
        // tick in the same game tick. SLAP switching to SLAM starts only on the next tick, because
        // SLAM is tested earlier.
        if (this.phase == RedstoneGolemPhases.SLAM) {
            this.summonCooldown++;
            this.attackTicks++;
            redstoneGolem.getNavigation().stop();
            // Windup timing: animation at tick 1, damage at tick 20, recovery ends at tick 50.
            if (attackTicks == 1) {
                redstoneGolem.triggerAnim("attackController", "slam");
                redstoneGolem.playSound(DungeonsSounds.REDSTONE_GOLEM_PREPARE.get(), 2.0F, 1.0F);
            }
            if (attackTicks == 20) {
                performSlam();
            }
            if (this.attackTicks == 50) {
                redstoneGolem.stopTriggeredAnimation("attackController", "slam");
                this.attackTicks = 0;
                redstoneGolem.switchTarget();
                this.slamCooldown = 0;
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
            this.slamCooldown++;
            redstoneGolem.getNavigation().stop();
            // The swing starts at tick 1, hits at tick 5 and ends at tick 18. slamCooldown keeps
            // counting here, so a slap can chain straight into a slam.
            if (attackTicks == 1) {
                redstoneGolem.triggerAnim("attackController", "swing");
            }
            if (attackTicks == 5) {
                performSlap();
            }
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

        // summonCooldown does not advance in this phase; it restarts from zero when the summon
        // ends.
        if (this.phase == RedstoneGolemPhases.SUMMON) {
            this.attackTicks++;
            redstoneGolem.getNavigation().stop();
            redstoneGolem.setSummoningMines(true);
            if (this.attackTicks == 1) {
                redstoneGolem.triggerAnim("attackController", "summon_mines");
                redstoneGolem.playSound(DungeonsSounds.REDSTONE_GOLEM_SUMMON_MINES.get(), 3.0F, 1.0F);
            }
            if (attackTicks == 10) {
                // An extra mine lands on a target standing at least 4 blocks higher but within 4
                // blocks in straight-line distance, such as one on top of the golem.
                if (target.getY() >= redstoneGolem.getY() + 4 && redstoneGolem.distanceTo(target) <= 4) {
                    spawnFunnyMine();
                }
                // stagger 26 mines across the animation, one every 2 ticks
                for (int i = 0; i <= 25; i++) {
                    redstoneGolem.addDelayedTask(this::spawnMine, i * 2);
                }
            }
            // The summon lasts 70 ticks. The last delayed mine is queued at tick 10 with a delay
            // of 50.
            if (this.attackTicks >= MINE_SUMMON_ANIMATION_TIME) {
                this.redstoneGolem.stopTriggeredAnimation("attackController", "summon_mines");
                this.attackTicks = 0;
                this.summonCooldown = 0;
                this.redstoneGolem.switchTarget();
                this.phase = RedstoneGolemPhases.MELEE_PERIOD;
            }
        }

    }

    private void spawnMine() {
        // Mines are only created on the server side.
        if (!(level instanceof ServerLevel server)) return;

        RedstoneMineEntity mine = new RedstoneMineEntity(server, redstoneGolem);

        RandomSource random = redstoneGolem.getRandom();
        double radius = 15;
        // AABB sorts its corners, so this is a flat 30 by 30 square centered on the golem at its
        // feet height.
        AABB zone = new AABB(redstoneGolem.getX() + radius, redstoneGolem.getY(), redstoneGolem.getZ() + radius, redstoneGolem.getX() - radius, redstoneGolem.getY(), redstoneGolem.getZ() - radius);
        double x = Mth.lerp(random.nextDouble(), zone.minX, zone.maxX);
        double z = Mth.lerp(random.nextDouble(), zone.minZ, zone.maxZ);
        double groundY = DungeonsUtilities.findGround(level, x, redstoneGolem.getY(), z, 25);

        mine.moveTo(x, groundY, z);

        level.addFreshEntity(mine);
    }

    private void spawnFunnyMine() {
        if (!(level instanceof ServerLevel server)) return;

        RedstoneMineEntity mine = new RedstoneMineEntity(server, redstoneGolem);

        mine.moveTo(target.getX(), target.getY(), target.getZ());

        level.addFreshEntity(mine);
    }

    private void performSlap() {
        // The box is 4 wide, 4 long and 1 tall, centered 2 blocks ahead of the golem at half its
        // height.
        float range = 2f;  // Half-box width/length
        Vec3 look = redstoneGolem.getLookAngle();

        Vec3 center = redstoneGolem.position()
                .add(0, redstoneGolem.getBbHeight() * 0.5, 0)
                .add(look.scale(2f)); // in front of golem

        AABB slashBox = new AABB(
                center.x - range,
                center.y - 0.5f,
                center.z - range,
                center.x + range,
                center.y + 0.5f,
                center.z + range
        );

        // Skips the golem and its allies; every other living entity in the box takes the golem's
        // full attack damage.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, slashBox,
                e -> e != redstoneGolem && !redstoneGolem.isAlliedTo(e));

        for (LivingEntity target : targets) {
            target.hurt(level.damageSources().mobAttack(redstoneGolem), (float) redstoneGolem.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }

    }

    private void performSlam() {
        float distance = 1f;    // 1 block in front
        float radius = 3f;    // 3 blocks around center

        Vec3 look = redstoneGolem.getLookAngle();
        Vec3 center = redstoneGolem.position().add(look.scale(distance));

        // Six blocks square and 1.5 tall from the feet. It is used only to scatter particles; the
        // AreaOfEffectEntity deals the damage.
        AABB zone = new AABB(
                center.x - radius,
                center.y,
                center.z - radius,
                center.x + radius,
                center.y + radius / 2,
                center.z + radius
        );
        List<Predicate<Entity>> excludedEntities = new ArrayList();

        // Only golems tagged as single arch illager summons spare redstone cubes spawned by the
        // monstrosity; untagged golems pass null instead of a list.
        if (redstoneGolem.getTags().contains("minecraftdungeons:arch_illager_single_summon")) {
            excludedEntities.add(entity -> entity instanceof RedstoneCubeEntity redstoneCube
                    && redstoneCube.getTags().contains("minecraftdungeons:spawned_by_redstone_monstrosity"));
        }
        else excludedEntities = null;

        // The slam hits for 1.2 times attack damage, so an attack value of 10 gives 12.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(redstoneGolem.level(), radius, 0xFF0000, 20, (float) (redstoneGolem.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.2f), redstoneGolem, excludedEntities);
        aoe.setPos(center);
        redstoneGolem.level().addFreshEntity(aoe);

        float particleCount = 50f;

        if (level instanceof ServerLevel serverLevel) {
            // 50 positions with three particles each gives 150 particles per slam.
            for (int i = 1; i <= particleCount; i++) {
                double x = Mth.lerp(redstoneGolem.getRandom().nextDouble(), zone.minX, zone.maxX);
                double z = Mth.lerp(redstoneGolem.getRandom().nextDouble(), zone.minZ, zone.maxZ);

                serverLevel.sendParticles(DungeonsParticles.UPWARD_WHOOSH.get(), x, redstoneGolem.getY(), z, 1, 0, 0, 0, 0.1);
                serverLevel.sendParticles(ParticleTypes.CLOUD, x, redstoneGolem.getY(), z, 1, 0, 0, 0, 0.1);
                serverLevel.sendParticles(DustParticleOptions.REDSTONE, x, redstoneGolem.getY(), z, 1, 0, 0, 0, 0.1);
            }
        }
    }

    private void clampYawToTarget(LivingEntity target, float maxTurn) {
        // atan2 measures the angle from +X. Converting to degrees and subtracting 90 matches
        // Minecraft yaw, where 0 faces +Z.
        float desiredYaw = (float)(Mth.atan2(target.getZ() - redstoneGolem.getZ(), target.getX() - redstoneGolem.getX()) * (180F / (float) Math.PI)) - 90.0F;
        // Wrapping to -180..180 makes the turn take the short way round.
        float delta = Mth.wrapDegrees(desiredYaw - redstoneGolem.getYRot());

        // At 5 degrees per tick, turning 90 degrees takes 18 ticks.
        delta = Mth.clamp(delta, -maxTurn, maxTurn);
        redstoneGolem.setYRot(redstoneGolem.getYRot() + delta);
        redstoneGolem.yBodyRot = redstoneGolem.getYRot(); // directly sync body rotation
    }

    /**
     * Same rules as canUse: null, dead, creative and spectator targets are rejected.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.isAlive()) return false;
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        return true;
    }
}
