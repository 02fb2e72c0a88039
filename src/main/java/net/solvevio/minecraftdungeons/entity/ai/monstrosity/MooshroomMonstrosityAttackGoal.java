/*
 * Drives the boss's attacks as a per-tick state machine. The idle MELEE phase counts up one
 * cooldown per attack and picks the next attack phase. Each attack phase counts the shared
 * attackTick, fires its effects on fixed ticks, then resets attackTick and its own cooldown and
 * goes back to MELEE; SHOOT may go straight to SUMMON instead. Delayed work such as mooshroom
 * spawns, fungus bursts and mushroom rings is queued through monstrosity.addDelayedTask. Every
 * tick, all mooshrooms tagged to this boss are pointed at the cached target.
 */
package net.solvevio.minecraftdungeons.entity.ai.monstrosity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.ExplosiveMushroom;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.BlastFungusEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MushroomRocket;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MooshroomMonstrosityAttackGoal extends Goal {
    private MooshroomMonstrosityEntity monstrosity;
    private final Level level;
    /**
     * Cached target used by the attack helpers; the tick only replaces it when the entity's
     * current target passes isTargetValid, so an invalid new target leaves the old one in place.
     */
    private LivingEntity target;
    /**
     * The cooldown fields count up, one per tick, toward their matching constants, and each is
     * reset to 0 only when its own attack finishes.
     */
    private int summonCooldown = 0;
    /**
     * One tick counter is shared by every attack phase. Each phase resets it to 0 when it ends, so
     * a phase always starts counting from 1.
     */
    private int attackTick = 0;
    private int shootCooldown = 0;
    private int mushroomPunchCooldown = 0;
    private int mushroomizedRoarCooldown = 0;
    private static final int SUMMON_COOLDOWN = 200;
    /**
     * With a value of 1, shooting is ready after one MELEE tick, so in practice only the distance
     * check above 10 limits it.
     */
    private static final int SHOOT_COOLDOWN = 1;
    private static final int MUSHROOM_PUNCH_COOLDOWN = 100;
    private static final int MUSHROOMIZED_ROAR_COOLDOWN = 100;
    /**
     * spawnShroom scales this by 4, so mushrooms land up to 16 blocks beyond the hitbox.
     */
    private static final int FIRE_ZONE_RADIUS = 4;

    public MooshroomMonstrosityAttackGoal(MooshroomMonstrosityEntity monstrosity) {
        this.monstrosity = monstrosity;
        this.level = monstrosity.m_9236_();
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    private enum MonstrosityPhases {
        SUMMON,
        SHOOT,
        BLAST_MUSHROOM_PUNCH,
        MUSHROOMIZED_ROAR,
        MELEE,
    }

    /**
     * Starts idle, so cooldowns begin counting on the first tick.
     */
    private MonstrosityPhases phase = MonstrosityPhases.MELEE;

    @Override
    public boolean m_8036_() {
        LivingEntity livingTarget = monstrosity.m_5448_();

        if (livingTarget != null && livingTarget.m_6084_()) {
            if (livingTarget instanceof Player player) {
                if (player.m_7500_() || player.m_5833_())
                    return false;
            }

            this.target = livingTarget;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = monstrosity.m_5448_();
        return isTargetValid(currentTarget);
    }


    @Override
    public void m_8037_() {
        // The phase blocks below are separate ifs, not else-ifs. A phase chosen in the MELEE block
        // therefore runs its tick 1 (animation trigger) in the same call. A phase switched to from
        // a later block waits until the next call if its block comes earlier, as SUMMON does after
        // SHOOT.
        super.m_8037_();

        LivingEntity currentTarget = monstrosity.m_5448_();
        if (isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }

        // Runs every tick, so tagged mooshrooms follow target changes right away.
        forceMooshroomTarget();

        if (phase == MonstrosityPhases.MELEE) {
            summonCooldown++;
            shootCooldown++;
            mushroomPunchCooldown++;
            mushroomizedRoarCooldown++;

            // Straight-line distance; only the SHOOT choice uses it, with a threshold of 10
            // blocks.
            double distSq = monstrosity.m_20280_(target);
            double dist = Math.sqrt(distSq);

            monstrosity.setDoingAttack(false);

            // Later checks overwrite earlier ones, so when several are ready the roar wins over
            // the punch, the punch wins over shoot, and shoot wins over summon.
            if (summonCooldown >= SUMMON_COOLDOWN) {
                phase = MonstrosityPhases.SUMMON;
            }

            if (shootCooldown >= SHOOT_COOLDOWN) {
                if (dist > 10) {
                    phase = MonstrosityPhases.SHOOT;
                }
            }

            if (mushroomPunchCooldown >= MUSHROOM_PUNCH_COOLDOWN) {
                phase = MonstrosityPhases.BLAST_MUSHROOM_PUNCH;
            }

            // The roar can only be picked when the config's custom-attack option is on; otherwise
            // its cooldown keeps growing unused.
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                if (mushroomizedRoarCooldown >= MUSHROOMIZED_ROAR_COOLDOWN) {
                    phase = MonstrosityPhases.MUSHROOMIZED_ROAR;
                }
            }
        }

        // Timeline: tick 1 starts the animation, tick 10 places the two side area effects, tick 20
        // queues the mooshroom summons, and tick 40 ends the attack.
        if (phase == MonstrosityPhases.SUMMON) {
            attackTick++;

            monstrosity.setDoingAttack(true);
            monstrosity.m_21573_().m_26573_();

            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController", "redstone_fissures");
            }

            if (attackTick == 10) {
                // Two points 3 ahead and 3.5 to each side, from the boss's getOffsetPosition.
                Vec3 leftPos = monstrosity.getOffsetPosition(3, -3.5);
                Vec3 rightPos = monstrosity.getOffsetPosition(3, 3.5);
                level.m_6443_(LivingEntity.class, new AABB(rightPos, rightPos).m_82400_(3), candidate -> (!(candidate instanceof RedstoneCubeEntity cube) || cube.getOwner() != monstrosity) && candidate != monstrosity);
                level.m_6443_(LivingEntity.class, new AABB(leftPos, leftPos).m_82400_(3), candidate -> (!(candidate instanceof RedstoneCubeEntity cube) || cube.getOwner() != monstrosity) && candidate != monstrosity);

                // One shared exclusion list for both area effects: the boss itself, every
                // MushroomCow, and anything m_7307_ reports for the boss.
                List<Predicate<Entity>> excludedEntities = new ArrayList<>();
                excludedEntities.add(entity -> entity == monstrosity || entity instanceof MushroomCow || entity.m_7307_(monstrosity));

                AreaOfEffectEntity rightAOE = new AreaOfEffectEntity(level, 3, 0xFF0000, 20, 10, monstrosity, excludedEntities);
                rightAOE.m_20219_(rightPos);

                AreaOfEffectEntity leftAOE = new AreaOfEffectEntity(level, 3, 0xFF0000, 20, 10, monstrosity, excludedEntities);
                leftAOE.m_20219_(leftPos);

                level.m_7967_(rightAOE);
                level.m_7967_(leftAOE);
            }

            if (attackTick == 20) {
                // Each summon is queued 2 ticks after the previous one; a config count of 3 gives
                // delays 0, 2 and 4.
                for (int i = 0; i < DungeonsConfig.COMMON.mooshroomMonstrosityMooshroomCount.get(); i++) {
                    monstrosity.addDelayedTask(this::summonMooshrooms, i * 2);
                }
            }


            if (attackTick == 40) {
                attackTick = 0;
                summonCooldown = 0;

                monstrosity.stopTriggeredAnimation("attackController", "redstone_fissures");

                phase = MonstrosityPhases.MELEE;
            }
        }

        // Summon and punch cooldowns keep counting while shooting, but the roar cooldown does not.
        if (phase == MonstrosityPhases.SHOOT) {
            attackTick++;
            summonCooldown++;
            mushroomPunchCooldown++;

            monstrosity.setDoingAttack(true);
            monstrosity.m_21573_().m_26573_();

            monstrosity.m_21563_().m_148051_(target);

            // Look control alone is not used here; faceTarget also snaps the body and head yaw
            // toward the entity's current target before the volley.
            faceTarget();

            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController", "shoot");
            }

            if (attackTick == 9) {
                spawnProjectiles();
            }

            if (attackTick == 18) {
                attackTick = 0;
                shootCooldown = 0;

                monstrosity.stopTriggeredAnimation("attackController", "shoot");

                // If the summon cooldown became ready during the volley, the boss goes straight
                // into SUMMON. That block already ran this tick, so it starts on the next one.
                if (summonCooldown >= SUMMON_COOLDOWN) {
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.SUMMON;
                } else {
                    monstrosity.switchTarget();
                    phase = MonstrosityPhases.MELEE;
                }
            }
        }

        if (phase == MonstrosityPhases.BLAST_MUSHROOM_PUNCH) {
            attackTick++;

            monstrosity.setDoingAttack(true);
            monstrosity.m_21573_().m_26573_();

            monstrosity.m_21563_().m_148051_(target);

            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController", "mushroom_punch");
            }

            // Extra fungus rings depend on m_21223_ against thirds of m_21233_. With m_21233_ at
            // 300, a value of 150 gives the two-spot ring at distance 5, and 90 gives the
            // four-spot ring at distance 6. Exactly 100, exactly 200, or above 200 gives neither,
            // because both comparisons are strict.
            if (attackTick == 15) {
                performNewRightPunch();

                if (monstrosity.m_21223_() < monstrosity.m_21233_() * 2.0f / 3.0f && monstrosity.m_21223_() > monstrosity.m_21233_() / 3.0f) {
                    spawnFungiAroundTarget(1, 5);
                }

                if (monstrosity.m_21223_() < monstrosity.m_21233_() / 3.0f) {
                    spawnFungiAroundTarget(2, 6);
                }
            }

            if (attackTick == 36) {
                performNewLeftPunch();

                if (monstrosity.m_21223_() < monstrosity.m_21233_() * 2.0f / 3.0f && monstrosity.m_21223_() > monstrosity.m_21233_() / 3.0f) {
                    spawnFungiAroundTarget(1, 5);
                }

                if (monstrosity.m_21223_() < monstrosity.m_21233_() / 3.0f) {
                    spawnFungiAroundTarget(2, 6);
                }
            }

            // Uses >= rather than ==, so the phase still ends even if the counter passes 50.
            if (attackTick >= 50) {
                monstrosity.stopTriggeredAnimation("attackController", "mushroom_punch");

                attackTick = 0;
                mushroomPunchCooldown = 0;
                monstrosity.switchTarget();
                phase = MonstrosityPhases.MELEE;
            }
        }

        if (phase == MonstrosityPhases.MUSHROOMIZED_ROAR) {
            attackTick++;

            monstrosity.setDoingAttack(true);

            monstrosity.m_21573_().m_26573_();

            if (attackTick == 1) {
                monstrosity.triggerAnim("attackController", "roar");
            }

            if (attackTick == 10) {
                monstrosity.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_ROAR.get(), 2, 1);
            }

            // Queues 18 mushroom spawns one tick apart (delays 1 to 18), so the ring builds over
            // the next 18 ticks.
            if (attackTick == 22) {
                for (int i = 1; i <= 18; i++) {
                    monstrosity.addDelayedTask(this::spawnShroom, i);
                }
            }

            if (attackTick == 60) {
                monstrosity.stopTriggeredAnimation("attackController", "roar");
                attackTick = 0;
                mushroomizedRoarCooldown = 0;
                monstrosity.switchTarget();
                phase = MonstrosityPhases.MELEE;
            }
        }
    }

    private void spawnProjectiles() {
        if (target == null)
            return;


        // look is the normalized 3D direction from boss to target. right is its horizontal
        // perpendicular, made by swapping x and z and negating one.
        Vec3 look = target.m_20182_().m_82546_(monstrosity.m_20182_()).m_82541_();
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        double speed = 0.4;

        monstrosity.m_5496_(DungeonsSounds.MUSHROOM_ROCKET_FLAME.get(), 2, 1);
        monstrosity.m_5496_(DungeonsSounds.MUSHROOM_ROCKET_FLAME.get(), 2, 1);
        // Integer halving makes the volley always odd: a config count of 4 or 5 both give i from
        // -2 to 2, which is 5 rockets, and a count of 0 or 1 gives one rocket straight along look.
        int negativeCount = DungeonsConfig.COMMON.mooshroomMonstrosityMushroomRocketCount.get() / 2 * -1;
        int positiveCount = DungeonsConfig.COMMON.mooshroomMonstrosityMushroomRocketCount.get() / 2;
        for (int i = negativeCount; i <= positiveCount; i++) {
            // speed doubles as the spread step, so rocket i is bent sideways by i times 0.4 before
            // normalizing; i = 2 adds 0.8 of right.
            Vec3 dir = look.m_82549_(right.m_82490_(i * speed)).m_82541_();

            MushroomRocket proj = new MushroomRocket(level, monstrosity, dir.f_82479_, dir.f_82480_, dir.f_82481_);

            // Rockets start one block above the boss's position rather than at its feet.
            proj.m_6034_(monstrosity.m_20185_(), monstrosity.m_20186_() + 1, monstrosity.m_20189_());
            proj.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) speed, 0.0f);

            level.m_7967_(proj);
        }
    }

    /**
     * Places a telegraph first: particles and a sound at a point taken between the boss's x and z
     * minus and plus 14. The cow itself appears 20 ticks later at the same captured coordinates.
     */
    private void summonMooshrooms() {
        RandomSource random = monstrosity.m_217043_();

        double radius = 14.0;

        double x = Mth.m_14139_(random.m_188500_(), monstrosity.m_20185_() - radius, monstrosity.m_20185_() + radius);
        double z = Mth.m_14139_(random.m_188500_(), monstrosity.m_20189_() - radius, monstrosity.m_20189_() + radius);
        double y = DungeonsUtilities.findGround(level, x, monstrosity.m_20186_(), z, 25);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123756_, x, y, z, 20, 0, 0, 0, 2);
        }

        monstrosity.m_5496_(SoundEvents.f_12031_, 1, 0);

        monstrosity.addDelayedTask(() -> summonMooshroom(x, y, z), 20);
    }

    /**
     * Only spawns on a server level. On any other level the queued task does nothing.
     */
    private void summonMooshroom(double x, double y, double z) {
        if (level instanceof ServerLevel serverLevel) {
            RandomSource random = monstrosity.m_217043_();

            MushroomCow cow = new MushroomCow(EntityType.f_20504_, level);

            cow.m_6710_(target);
            cow.m_7678_(x, y, z, random.m_188501_() * 360.0f, 0);
            // The tag includes this boss's m_20148_, which is how forceMooshroomTarget finds only
            // its own cows and skips those of another monstrosity.
            cow.m_20049_("minecraftdungeons:spawned_by_mooshroom_monstrosity_" + monstrosity.m_20148_());
            cow.m_20049_("minecraftdungeons:no_loot");

            // Throws if the cow has no such attribute instance. Both this value and m_21153_ are
            // set to 40 so they start equal.
            Objects.requireNonNull(cow.m_21051_(Attributes.f_22276_)).m_22100_(40);
            cow.m_21153_(40);

            serverLevel.m_8767_(ParticleTypes.f_123756_, x, y, z, 20, 0, 0, 0, 2);
            cow.m_5496_(SoundEvents.f_12032_, 1, 0);

            serverLevel.m_7967_(cow);
        }
    }

    /**
     * Searches a box grown by 40 around the boss every tick. Tagged cows outside it keep their
     * last target.
     */
    private void forceMooshroomTarget() {
        List<Mob> mooshrooms = level.m_6443_(
                Mob.class,
                monstrosity.m_20191_().m_82400_(40),
                living -> living instanceof MushroomCow cow && cow.m_19880_().contains("minecraftdungeons:spawned_by_mooshroom_monstrosity_" + monstrosity.m_20148_())
        );

        for (Mob mooshroom : mooshrooms) {
            mooshroom.m_6710_(target);
        }
    }

    private void spawnShroom() {
        RandomSource random = monstrosity.m_217043_();

        // Two boxes around the hitbox: points are taken in the one grown by 16 and rejected while
        // they fall in the one grown by 4, leaving a ring-shaped band.
        AABB zone = monstrosity.m_20191_().m_82400_(4 * FIRE_ZONE_RADIUS);
        AABB noZone = monstrosity.m_20191_().m_82400_(4);

        double x, z;

        // Rejection sampling. The check uses the boss's own y, so only x and z decide, and it
        // repeats until the point lies outside the inner box.
        do {
            x = Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_);
            z = Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_);
        } while (noZone.m_82390_(new Vec3(x, monstrosity.m_20186_(), z)));

        ExplosiveMushroom shroom = new ExplosiveMushroom(level);

        shroom.setOwner(monstrosity);
        shroom.m_6027_(x, monstrosity.m_20186_(), z);
        level.m_7967_(shroom);
    }

    private void performNewLeftPunch() {
        // Damage comes from the boss's attribute each time, so changes to that attribute apply to
        // the next punch.
        float damage = (float) monstrosity.m_21133_(Attributes.f_22281_);

        Vec3 position = monstrosity.getOffsetPosition(3, 2);

        // Passes null instead of an exclusion list, unlike the summon area effects.
        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, 3, 0x6F0803, 20, damage, monstrosity, null);
        aoe.m_20219_(position);
        aoe.setOwner(monstrosity);
        level.m_7967_(aoe);

        // Each punch point also releases a burst of blast fungi that always carry the poison-cloud
        // flag.
        spawnBlastFungi(position.f_82479_, position.f_82480_, position.f_82481_, true);
    }

    private void performNewRightPunch() {
        float damage = (float) monstrosity.m_21133_(Attributes.f_22281_);

        Vec3 position = monstrosity.getOffsetPosition(3, -2);

        AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, 3, 0x6F0803, 20, damage, monstrosity, null);
        aoe.m_20219_(position);
        aoe.setOwner(monstrosity);
        level.m_7967_(aoe);

        spawnBlastFungi(position.f_82479_, position.f_82480_, position.f_82481_, true);
    }

    /**
     * type 1 uses two spots, 4 forward and plus or minus distance sideways of the target. type 2
     * uses four spots in a plus shape at distance. Any other type spawns nothing.
     */
    private void spawnFungiAroundTarget(int type, double distance) {
        if (type == 1) {
            double[] offsets = { distance, -distance };

            for (double offset : offsets) {
                Vec3 spot = monstrosity.getOffsetPosition(target, 4, offset);

                monstrosity.m_5496_(SoundEvents.f_12031_, 2, 0);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123756_, spot.f_82479_, spot.f_82480_, spot.f_82481_, 30, 0, 0, 0, 2);
                    serverLevel.m_8767_(DungeonsParticles.UPWARD_WHOOSH.get(), spot.f_82479_, spot.f_82480_, spot.f_82481_, 30, 0, 0, 0, 3);
                }

                // Each spot rolls on its own; a roll below 0.2 gives that spot's fungi the
                // poison-cloud flag.
                float roll = monstrosity.m_217043_().m_188501_();
                boolean shouldSpawnPoisonCloud;
                if (roll < 0.2) {
                    shouldSpawnPoisonCloud = true;
                } else {
                    shouldSpawnPoisonCloud = false;
                }

                // The burst lands 20 ticks plus a small random extra after the warning particles,
                // using the spot captured for this loop pass.
                monstrosity.addDelayedTask(() -> spawnBlastFungi(spot.f_82479_, spot.f_82480_, spot.f_82481_, shouldSpawnPoisonCloud), 20 + monstrosity.m_217043_().m_216339_(1, 5));
            }
        }

        if (type == 2) {
            double[] offsetsForward = { distance, 0, 0, -distance };
            double[] offsetsSideways = { 0, distance, -distance, 0 };

            for (int i = 0; i < offsetsForward.length; i++) {
                Vec3 spot = monstrosity.getOffsetPosition(target, offsetsForward[i], offsetsSideways[i]);

                monstrosity.m_5496_(SoundEvents.f_12031_, 2, 0);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123756_, spot.f_82479_, spot.f_82480_, spot.f_82481_, 30, 0, 0, 0, 2);
                    serverLevel.m_8767_(DungeonsParticles.UPWARD_WHOOSH.get(), spot.f_82479_, spot.f_82480_, spot.f_82481_, 30, 0, 0, 0, 3);
                }

                float roll = monstrosity.m_217043_().m_188501_();
                boolean shouldSpawnPoisonCloud;
                if (roll < 0.2) {
                    shouldSpawnPoisonCloud = true;
                } else {
                    shouldSpawnPoisonCloud = false;
                }

                monstrosity.addDelayedTask(() -> spawnBlastFungi(spot.f_82479_, spot.f_82480_, spot.f_82481_, shouldSpawnPoisonCloud), 20 + monstrosity.m_217043_().m_216339_(1, 5));
            }
        }
    }

    /**
     * Direction is measured from the boss to the victim, so knockback pushes away from it. The
     * vertical push is fixed at 0.3, and a knockback of 0 or less only deals damage.
     */
    private void applyEffects(LivingEntity living, float damage, double knockback) {
        living.m_6469_(monstrosity.m_269291_().m_269333_(monstrosity), damage);

        if (knockback > 0.0) {
            Vec3 dir = living.m_20182_().m_82546_(monstrosity.m_20182_()).m_82541_();
            living.m_5997_(dir.f_82479_ * knockback, 0.3, dir.f_82481_ * knockback);
        }
    }

    private void spawnBlastFungi(double x, double y, double z, boolean shouldSpawnPoisonCloud) {
        // Twenty fungi per burst, and both sounds play once for each fungus.
        for (int i = 1; i <= 20; i++) {
            BlastFungusEntity fungus = new BlastFungusEntity(level, monstrosity);

            fungus.m_6027_(x, y, z);
            fungus.setSpawnsPoisonCloud(shouldSpawnPoisonCloud);
            fungus.m_5602_(monstrosity);

            // x and z fall between -0.35 and 0.35 against a y of 2, so after normalizing every
            // throw is steep: (0.35, 2, 0) becomes about (0.172, 0.985, 0).
            Vec3 randomDir = new Vec3(
                    (monstrosity.m_217043_().m_188500_() - 0.5) * 0.7,
                    2.0,
                    (monstrosity.m_217043_().m_188500_() - 0.5) * 0.7
            ).m_82541_();

            fungus.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 0.8f, 0.1f);

            level.m_7967_(fungus);

            monstrosity.m_216990_(DungeonsSounds.BLAST_FUNGUS_THROW.get());
            monstrosity.m_5496_(DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), 1, 0.5f);
        }
    }

    /**
     * Reads the entity's current target, not the cached one, and does nothing when it is null.
     */
    private void faceTarget() {
        if (monstrosity.m_5448_() == null)
            return;

        double dx = monstrosity.m_5448_().m_20185_() - monstrosity.m_20185_();
        double dz = monstrosity.m_5448_().m_20189_() - monstrosity.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90.0F;

        // All three yaw values are set to the same angle so body, head and rotation turn together
        // without waiting to catch up.
        monstrosity.m_146922_(yaw);
        monstrosity.f_20883_ = yaw;
        monstrosity.f_20885_ = yaw;
    }

    /**
     * Non-null and passing m_6084_. Players must also fail both m_7500_ and m_5833_, while any
     * other living entity passes.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player) {
                return !player.m_7500_() && !player.m_5833_();
            }

            return true;
        }

        return false;
    }
}
