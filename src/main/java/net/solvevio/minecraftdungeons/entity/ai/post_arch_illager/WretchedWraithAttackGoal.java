/*
 * Runs the boss's combat as a tick-by-tick state machine. In CHOOSE_ATTACK, the tick method picks
 * an attack from three count-up cooldowns and the distance to the target. It then runs that
 * attack's block until the block's final tick returns to CHOOSE_ATTACK or chains into the next
 * attack. Each block advances tickTime and other attacks' counters, and at fixed ticks it fires
 * animations, sounds and one of the private helpers that spawn projectiles, fires or mobs, deal
 * area damage or move the boss. The state, tickTime and counters live in fields shared across
 * ticks, and the continue check keeps the goal alive during a projectile row even without a valid
 * target.
 */
package net.solvevio.minecraftdungeons.entity.ai.post_arch_illager;

import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.bosses.WretchedWraithEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.fires.IceBouquetEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.CorruptedProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.GhostfireProjectile;
import net.solvevio.minecraftdungeons.entity.custom.other.FrozenZombieEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.WraithEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WretchedWraithAttackGoal extends Goal {

    private WretchedWraithEntity wretchedWraith;
    private Level level;
    private LivingEntity target;
    /**
     * Counts ticks since the current attack began; each attack block sets it back to 0 on its
     * final tick, so the next block starts counting again at 1.
     */
    private int tickTime = 0;
    /**
     * The three cooldowns count upward and an attack becomes available once its counter reaches
     * its constant; no block increments the counter of its own attack and CHOOSE_ATTACK increments
     * none, so each counter only rises while other attacks run.
     */
    private int projectileRowCooldown;
    private int summonCooldown;
    private int fireCooldown = 0;
    /**
     * Counts side-only volleys of a type 1 row; once it reaches
     * PROJECTILES_IN_ROW_BEFORE_MIDDLE_IS_FIRED the next volley includes the middle shot and sets
     * it back to 0.
     */
    private int projectilesInRowFired = 0;
    /**
     * Chosen as 1 or 2 at tick 1 of every row and set to 0 when the row ends, a value that matches
     * neither firing branch.
     */
    private int projectileRowType = 1;
    /**
     * Set when the row cooldown forces a melee, read when TELEPORT finishes to enter
     * PROJECTILE_ROW instead of CHOOSE_ATTACK, and cleared at the row's end.
     */
    private boolean shouldTeleportTransitionToProjectileRow = false;
    private static final int PROJECTILE_ROW_COOLDOWN = 400; // 20 seconds
    private static final int SUMMON_COOLDOWN = 200; // 10 seconds
    private static final int FIRE_COOLDOWN = 150; // 7.5 seconds
    private static final int PROJECTILE_ROW_DURATION = 200; // 10 seconds
    private static final int PROJECTILES_IN_ROW_BEFORE_MIDDLE_IS_FIRED = 3;

    private enum WretchedWraithAttack {
        CHOOSE_ATTACK,
        GHOSTFIRE,
        MELEE,
        TELEPORT,
        SUMMON,
        FIRE,
        PROJECTILE_ROW,
        STUNNED,
    }

    private WretchedWraithAttack attack = WretchedWraithAttack.CHOOSE_ATTACK;

    public WretchedWraithAttackGoal(WretchedWraithEntity wretchedWraith) {
        this.wretchedWraith = wretchedWraith;
        this.level = wretchedWraith.m_9236_();
        // Declares the MOVE and LOOK flags for this goal.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = wretchedWraith.m_5448_(); //Gets the target of the boss from their AI goal
        if (t == null || !t.m_6084_()) {
            return false; //Prevents boss from attacking invalid target
        }
        if (t instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        this.target = t;
        return true; //Boss can attack
    }

    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = wretchedWraith.m_5448_();

        // Always allow the attack goal if the boss is currently under a projectile row
        if (attack == WretchedWraithAttack.PROJECTILE_ROW) {
            return true;
        }

        // Otherwise, continue only if the target is still valid
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        resetAttackState();
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        LivingEntity currentTarget = wretchedWraith.m_5448_();

        // An invalid current target leaves the previously stored target in place, so the attack
        // blocks keep aiming at it.
        if (isTargetValid(currentTarget)) {
            this.target = currentTarget;
        }

        // Priority is row, then summon, then range: with projectileRowCooldown 120 and
        // summonCooldown 210 the result is SUMMON at any distance; with summonCooldown 50,
        // fireCooldown 150 and distance 6 it is FIRE; at distance 4 or less it is MELEE.
        if(attack == WretchedWraithAttack.CHOOSE_ATTACK) {
            double distance = wretchedWraith.m_20270_(target);
            if(projectileRowCooldown >= PROJECTILE_ROW_COOLDOWN) {
                // Melee first, then teleport and go into the projectile row
                shouldTeleportTransitionToProjectileRow = true;
                attack = WretchedWraithAttack.MELEE;
            } else if(summonCooldown >= SUMMON_COOLDOWN) {
                attack = WretchedWraithAttack.SUMMON;
            } else if (distance > 4) {
                if(fireCooldown >= FIRE_COOLDOWN) {
                    attack = WretchedWraithAttack.FIRE;
                } else {
                    attack = WretchedWraithAttack.GHOSTFIRE;
                }
            } else {
                attack = WretchedWraithAttack.MELEE;
            }
        }

        // A 15-tick volley: animation at tick 1, foley at tick 7, projectile and vocal at tick 9,
        // done at tick 15.
        if(attack == WretchedWraithAttack.GHOSTFIRE) {
            tickTime++;
            fireCooldown++;
            summonCooldown++;
            projectileRowCooldown++;

            // Aim
            wretchedWraith.faceTarget();
            wretchedWraith.m_21563_().m_148051_(target);
            wretchedWraith.m_21573_().m_26573_();

            if (tickTime == 1) wretchedWraith.triggerAnim("attackController", "ghostfire");
            if (tickTime == 7) {
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_SHOOT_FOLEY.get(), 3.0f, 1.0f);
            }
            if (tickTime == 9) {
                shootProjectile();
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_SHOOT_VOCAL.get(), 3.0f, 1.0f);
            }
            if (tickTime == 15) {
                wretchedWraith.stopTriggeredAnimation("attackController", "ghostfire");
                tickTime = 0;
                attack = WretchedWraithAttack.CHOOSE_ATTACK;
            }
        }

        // Whether chosen at close range or as the lead-in to a row, MELEE always hands over to
        // TELEPORT at tick 15, after the area hit at tick 8.
        if(attack == WretchedWraithAttack.MELEE) {
            tickTime++;
            fireCooldown++;
            summonCooldown++;
            projectileRowCooldown++;

            // Stop
            wretchedWraith.m_21573_().m_26573_();

            if (tickTime == 1) wretchedWraith.triggerAnim("attackController", "melee");
            if (tickTime == 8) {
                dealAOE();
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_MELEE_VOCAL.get(), 3.0f, 1.0f);
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_MELEE_FOLEY.get(), 3.0f, 1.0f);
            }
            if (tickTime == 15) {
                wretchedWraith.stopTriggeredAnimation("attackController", "melee");
                tickTime = 0;
                attack = WretchedWraithAttack.TELEPORT;
            }
        }

        // fireCooldown is not advanced here and is only zeroed at tick 20, so FIRE cannot be
        // picked again until 150 ticks of other attacks have passed.
        if(attack == WretchedWraithAttack.FIRE) {
            tickTime++;
            summonCooldown++;
            projectileRowCooldown++;

            // Aim
            wretchedWraith.faceTarget();
            wretchedWraith.m_21563_().m_148051_(target);
            wretchedWraith.m_21573_().m_26573_();

            if (tickTime == 1) wretchedWraith.triggerAnim("attackController", "fires");
            if (tickTime == 7) {
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_SHOOT_VOCAL.get(), 3.0f, 1.0f);
                spawnFires();
            }
            if (tickTime == 20) {
                wretchedWraith.stopTriggeredAnimation("attackController", "fires");
                tickTime = 0;
                fireCooldown = 0;
                attack = WretchedWraithAttack.CHOOSE_ATTACK;
            }
        }

        // The end test is >= 45 rather than ==, and summonCooldown is zeroed only there.
        if(attack == WretchedWraithAttack.SUMMON) {
            tickTime++;
            fireCooldown++;
            projectileRowCooldown++;

            // Stop
            wretchedWraith.m_21573_().m_26573_();

            if (tickTime == 1) wretchedWraith.triggerAnim("attackController", "summon");
            if (tickTime == 7) {
                summonMobs();
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_SUMMON.get(),3.0f, 1.0f);
            }
            if(tickTime >= 45) {
                wretchedWraith.stopTriggeredAnimation("attackController", "summon");
                tickTime = 0;
                summonCooldown = 0;
                attack = WretchedWraithAttack.CHOOSE_ATTACK;
            }
        }

        // A 44-tick relocation: the position change at tick 25 falls between the outgoing and
        // incoming animations.
        if(attack == WretchedWraithAttack.TELEPORT) {
            tickTime++;
            fireCooldown++;
            summonCooldown++;
            projectileRowCooldown++;

            // Stop
            wretchedWraith.m_21573_().m_26573_();

            if (tickTime == 1) {
                wretchedWraith.triggerAnim("attackController", "teleport_out");
            }
            if(tickTime == 25) {
                teleportToRandomSpot();
            }
            if(tickTime == 26) {
                wretchedWraith.stopTriggeredAnimation("attackController", "teleport_out");
                wretchedWraith.triggerAnim("attackController", "teleport_in");
            }
            if(tickTime == 44) {
                wretchedWraith.stopTriggeredAnimation("attackController", "teleport_in");
                tickTime = 0;
                if(shouldTeleportTransitionToProjectileRow) {
                    attack = WretchedWraithAttack.PROJECTILE_ROW;
                }
                else {
                    attack = WretchedWraithAttack.CHOOSE_ATTACK;
                }
            }
        }

        // Timeline: animation and random type at tick 1, immunity on at tick 10, a volley on every
        // even tick from 12 to 198 (94 volleys), immunity off and end animation at tick 200, full
        // reset at tick 216. projectileRowCooldown does not advance here.
        if(attack == WretchedWraithAttack.PROJECTILE_ROW) {
            tickTime++;
            fireCooldown++;
            summonCooldown++;

            // Aim
            wretchedWraith.faceTarget();
            if(target != null) wretchedWraith.m_21563_().m_148051_(target); // Makes the boss rotate and look at the player with its head

            // Stop
            wretchedWraith.m_21573_().m_26573_();

            if (tickTime == 1) {
                wretchedWraith.triggerAnim("attackController", "projectile_row");
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_PROJECTILE_ROW_FOLEY.get(), 3.0f, 1.0f);
                // A true result from the boss's m_188499_ call picks type 1, otherwise type 2.
                if (wretchedWraith.m_217043_().m_188499_()) {
                    projectileRowType = 1;
                } else {
                    projectileRowType = 2;
                }
            }
            if(tickTime == 10) {
                wretchedWraith.m_5496_(DungeonsSounds.WRETCHED_WRAITH_PROJECTILE_ROW_VOCAL.get(), 3.0f, 1.0f);
                wretchedWraith.setImmune(true);
            }
            if(tickTime > 10 && tickTime < PROJECTILE_ROW_DURATION) {
                // For type 1 the counter goes 0, 1, 2 with side pairs only, and the fourth volley
                // fires all three and resets it, so 23 of the 94 volleys include the middle shot.
                if(tickTime % 2 == 0) {
                    if(projectileRowType == 1) {
                        if (projectilesInRowFired < PROJECTILES_IN_ROW_BEFORE_MIDDLE_IS_FIRED) {
                            fireProjectileRow(false, 1);
                            projectilesInRowFired++;
                        } else {
                            fireProjectileRow(true, 1);
                            projectilesInRowFired = 0;
                        }
                    }
                    else if(projectileRowType == 2) {
                        fireProjectileRow(false, 2);
                    }
                }
            }
            if(tickTime == PROJECTILE_ROW_DURATION) {
                wretchedWraith.stopTriggeredAnimation("attackController", "projectile_row");
                wretchedWraith.setImmune(false);
                wretchedWraith.triggerAnim("attackController", "projectile_row_end");
            }
            if(tickTime >= 216) {
                wretchedWraith.stopTriggeredAnimation("attackController", "projectile_row_end");
                tickTime = 0;
                // Zeroing the row counter here is what makes the next row need another 400 ticks
                // of other attacks.
                projectileRowCooldown = 0;
                projectilesInRowFired = 0;
                projectileRowType = 0;
                shouldTeleportTransitionToProjectileRow = false;
                attack = WretchedWraithAttack.CHOOSE_ATTACK;
            }
        }
    }

    private void shootProjectile(){
        // Aims from the boss's feet position to the target's, normalised to length 1; it reads the
        // stored target field, which m_8036_ guarantees is set.
        Vec3 direction = target.m_20182_().m_82546_(wretchedWraith.m_20182_()).m_82541_(); // Finds the direction and normalizes it
        GhostfireProjectile projectile = new GhostfireProjectile(level, wretchedWraith,
                direction.f_82479_,
                direction.f_82480_,
                direction.f_82481_);

        // Spawns 1.5 blocks above the boss's feet, the same height used by the row projectiles and
        // the melee box.
        projectile.m_6027_(wretchedWraith.m_20185_(), wretchedWraith.m_20186_() + 1.5D, wretchedWraith.m_20189_());
        // Passes 1.2f here, against 0.3f for the row projectiles.
        projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.2f, 0);
        level.m_7967_(projectile);
    }

    private void dealAOE() {
        // The hit box extends 3 blocks from a point 1.5 blocks above the boss's feet, giving a
        // 6×6×6 cube.
        Vec3 point = new Vec3(wretchedWraith.m_20185_(), wretchedWraith.m_20186_() + 1.5D, wretchedWraith.m_20189_());
        AABB zone = new AABB(point, point).m_82400_(3);
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                zone,
                e1 -> e1 != wretchedWraith
                        && !wretchedWraith.m_7307_(e1)
                        && e1.m_19880_()
                        .stream()
                        .noneMatch(tag -> tag.contains("minecraftdungeons:spawned_by_wretched_wraith_" + wretchedWraith.m_20148_()))
        );
        for (LivingEntity e : targets) {
            // The vector points from the boss to the entity and ends with length 1; its negated x
            // and z are what m_147240_ receives, with strength 1.5.
            Vec3 knockbackDir = e.m_20182_().m_82546_(wretchedWraith.m_20182_()).m_82490_(5.0D).m_82541_();
            // Damage equals the boss's f_22281_ attribute value, using the source built by
            // m_269333_ for the boss.
            e.m_6469_(level.m_269111_().m_269333_(wretchedWraith), (float) wretchedWraith.m_21172_(Attributes.f_22281_));
            e.m_147240_(1.5, -knockbackDir.f_82479_, -knockbackDir.f_82481_);
        }
    }

    private void teleportToRandomSpot() {
        // Samples x and z in a 24×24 square around the target and rejects points in the central
        // 10×10 square, so about (576 − 100) / 576 ≈ 83% of samples are accepted on the first try.
        AABB teleportZone = new AABB(target.m_20182_(), target.m_20182_()).m_82400_(12);
        AABB noTeleportZone = new AABB(target.m_20182_(), target.m_20182_()).m_82400_(5);
        double x;
        double z;
        do {
            x = Mth.m_14139_(wretchedWraith.m_217043_().m_188500_(), teleportZone.f_82288_, teleportZone.f_82291_);
            z = Mth.m_14139_(wretchedWraith.m_217043_().m_188500_(), teleportZone.f_82290_, teleportZone.f_82293_);
        } while (noTeleportZone.m_82390_(new Vec3(x, wretchedWraith.m_20186_(), z)));

        // Starts the ground search 5 blocks above the boss's current height at the chosen x and z,
        // passing 200.
        double y = DungeonsUtilities.findGround(
                level,
                x,
                wretchedWraith.m_20186_() + 5,
                z,
                200
        );
        wretchedWraith.m_6027_(x, y, z);
    }

    private void fireProjectileRow(boolean includeMiddleProjectile, int type) {
        Vec3 look;
        // The null check reads the boss's current m_5448_, but the direction uses the stored
        // target field; with no current target, the aim is a point given by
        // getOffsetPosition(10.0D, 0.0D).
        if(wretchedWraith.m_5448_() != null) {
            look = target.m_20182_().m_82546_(wretchedWraith.m_20182_()).m_82541_();
        }
        else {
            Vec3 forwardPos = wretchedWraith.getOffsetPosition(10.0D, 0.0D);
            look = forwardPos.m_82546_(wretchedWraith.m_20182_()).m_82541_();
        }
        // A horizontal vector perpendicular to look: for look (1, 0, 0), right is (0, 0, 1).
        Vec3 right = new Vec3(-look.f_82481_, 0.0D, look.f_82479_);

        // Offsets of −0.5, 0 and +0.5 along right: for look (1, 0, 0) the side shots become (1, 0,
        // ±0.5), normalised to about (0.894, 0, ±0.447), roughly 26.6° off centre, and the middle
        // is skipped unless includeMiddleProjectile is true.
        if(type == 1) {
            double spacing = 0.5D;
            for (int i = -1; i <= 1; i++) {
                if (includeMiddleProjectile || i != 0) {
                    Vec3 direction = look.m_82549_(right.m_82490_(i * spacing)).m_82541_();
                    CorruptedProjectileEntity projectile = new CorruptedProjectileEntity(level, wretchedWraith,
                            direction.f_82479_,
                            direction.f_82480_,
                            direction.f_82481_
                    );
                    projectile.m_6027_(wretchedWraith.m_20185_(), wretchedWraith.m_20186_() + 1.5D, wretchedWraith.m_20189_());
                    projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.3f, 0);
                    projectile.m_5602_(wretchedWraith);
                    level.m_7967_(projectile);
                }
            }
        }
        else {
            // Fires three shots, each with its own random offset in [−1, 1) along right; the loop
            // index does not affect the direction, so shots can land close together.
            for(int i = -1; i <= 1; i++) {
                double randomOffset = wretchedWraith.m_217043_().m_188500_() * 2 - 1;
                Vec3 direction = look.m_82549_(right.m_82490_(randomOffset)).m_82541_();
                CorruptedProjectileEntity projectile = new CorruptedProjectileEntity(level, wretchedWraith,
                        direction.f_82479_,
                        direction.f_82480_,
                        direction.f_82481_
                );
                projectile.m_6027_(wretchedWraith.m_20185_(), wretchedWraith.m_20186_() + 1.5D, wretchedWraith.m_20189_());
                projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.3f, 0);
                projectile.m_5602_(wretchedWraith);
                level.m_7967_(projectile);
            }
        }
    }

    private void summonMobs() {
        // The method does nothing on a level that is not a ServerLevel, because m_6518_ needs one.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Offsets are on the world axes from the boss's feet and do not turn with its facing;
        // indices 0–1 become Strays, index 2 a WraithEntity and indices 3–4 FrozenZombieEntity.
        Vec3[] offsets = {
                new Vec3(-3, 0, -4), // Stray
                new Vec3(3, 0, -4), // Stray
                new Vec3(5, 0, 0), // Wraith
                new Vec3(-5, 0, 0), // Frozen Zombie
                new Vec3(0, 0, -5) // Frozen Zombie
        };

        for (int i = 0; i < offsets.length; i++) {
            Mob mob;
            if (i < 2) {
                mob = new Stray(EntityType.f_20481_, level);
            } else if (i == 2) {
                mob = new WraithEntity(DungeonsEntities.WRAITH.get(), level);
            } else if (i == 3) {
                mob = new FrozenZombieEntity(DungeonsEntities.FROZEN_ZOMBIE.get(), level);
            } else {
                mob = new FrozenZombieEntity(DungeonsEntities.FROZEN_ZOMBIE.get(), level);
            }

            // Doubles the base of the mob's f_22276_ attribute and passes that value to m_21153_:
            // a value of 20 becomes 40.
            mob.m_21051_(Attributes.f_22276_).m_22100_(mob.m_21172_(Attributes.f_22276_) * 2.0D);
            mob.m_21153_((float) mob.m_21172_(Attributes.f_22276_));

            mob.m_6027_(wretchedWraith.m_20185_() + offsets[i].f_82479_, wretchedWraith.m_20186_() + offsets[i].f_82480_, wretchedWraith.m_20189_() + offsets[i].f_82481_);
            // The tag contains the boss's m_20148_ value and is what dealAOE matches to spare
            // these mobs.
            mob.m_20049_("minecraftdungeons:spawned_by_wretched_wraith_" + wretchedWraith.m_20148_());
            mob.m_6518_(serverLevel, level.m_6436_(mob.m_20183_()), MobSpawnType.EVENT, null, null);
            // The mob receives the boss's current m_5448_ value as its target.
            mob.m_6710_(wretchedWraith.m_5448_());

            // Only the EntitySpawner is added to the level here, placed at the same spot as the
            // mob it is given.
            EntitySpawner spawner = new EntitySpawner(level, true, mob);
            spawner.m_6027_(wretchedWraith.m_20185_() + offsets[i].f_82479_, wretchedWraith.m_20186_() + offsets[i].f_82480_, wretchedWraith.m_20189_() + offsets[i].f_82481_);
            spawner.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0F, 1.0F);
            spawner.setIsBlue(true);
            level.m_7967_(spawner);
        }
    }

    private void spawnFires() {
        // Places 16 fires in a 4×4 grid at offsets −2 to 1 around the target's position, so the
        // grid's centre sits half a block off the target on both axes; only the 8 fires with
        // negative x play the spawn sound.
        Vec3 pos = target.m_20182_();
        for (int x = -2; x < 2; x++) {
            for (int z = -2; z < 2; z++) {
                IceBouquetEntity fire = new IceBouquetEntity(level, wretchedWraith);
                fire.setOwner(wretchedWraith);
                fire.m_6027_(
                        pos.f_82479_ + x,
                        pos.f_82480_,
                        pos.f_82481_ + z
                );
                level.m_7967_(fire);
                if(x < 0) fire.m_5496_(DungeonsSounds.WRAITH_FIRE_SPAWN.get(), 2.0F, 1.0F);
            }
        }
    }

    /**
     * Rejects null entities, those for which m_6084_ is false, and players for which m_7500_ or
     * m_5833_ is true.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }
        return true;
    }

    private void resetAttackState() {
        // The projectile_row and projectile_row_end animations, the immunity flag, attack and the
        // counters are left untouched here.
        tickTime = 0;
        wretchedWraith.stopTriggeredAnimation("attackController", "melee");
        wretchedWraith.stopTriggeredAnimation("attackController", "ghostfire");
        wretchedWraith.stopTriggeredAnimation("attackController", "teleport_out");
        wretchedWraith.stopTriggeredAnimation("attackController", "teleport_in");
        wretchedWraith.stopTriggeredAnimation("attackController", "fires");
        wretchedWraith.stopTriggeredAnimation("attackController", "summon");
    }
}
