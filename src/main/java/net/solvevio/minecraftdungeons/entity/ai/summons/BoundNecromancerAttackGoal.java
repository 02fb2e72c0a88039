/*
 * Drives a summoned necromancer through two alternating modes each tick. In staff mode it walks
 * toward the target, fires projectiles within 10 blocks and periodically summons four guards. In
 * knife mode it plants a staff, slashes nearby targets in melee and finally walks back to pick the
 * staff up. Three enums hold the mode, the staff-mode state and the knife sub-state, while one
 * shared attackTick counter times every animation and is zeroed on transitions. The staff is found
 * again by a tag carrying the necromancer's UUID, which ties placeStaff to the return and vicinity
 * checks.
 */
package net.solvevio.minecraftdungeons.entity.ai.summons;

import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NecromancerProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.SkeleguardEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundStaffEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BoundNecromancerAttackGoal extends Goal {

    private BoundNecromancerEntity necromancer;
    private Level level;
    private LivingEntity target;
    private RandomSource random;

    /**
     * Shared frame counter for whichever animation is running; each phase compares it to its own
     * trigger ticks, so state changes zero it first.
     */
    private int attackTick = 0;
    /**
     * Counts SHOOT_PERIOD ticks, including ticks spent walking; once it reaches SUMMON_COOLDOWN, a
     * finished shot leads into a summon.
     */
    private int summonCooldown = 0;
    /**
     * Staff-mode ticks since the last return to the staff; at TICKS_UNTIL_NEXT_PERIOD it forces
     * the summon-then-knife sequence, and it is reset only in the RETURN_TO_STAFF handling.
     */
    private int ticksUntilKnifePeriod = 0;
    /**
     * Knife-mode ticks; reaching TICKS_UNTIL_NEXT_PERIOD sends the necromancer back to its staff.
     */
    private int ticksUntilStaffPeriod = 0;
    /**
     * Counts up only while mustUseKnifeStateCooldown is set, and clears that flag at
     * KNIFE_STATE_COOLDOWN.
     */
    private int knifeStateCooldown = 0;
    /**
     * Marks that the current summon should end in knife mode instead of returning to SHOOT_PERIOD.
     */
    private boolean forcedBeginKnifeState = false;
    private boolean mustUseKnifeStateCooldown = false;

    private static final int SUMMON_ANIM_TIME = 25;
    private static final int SUMMON_TICK = 15;
    private static final int SHOOT_ANIM_TIME = 18;
    private static final int SHOOT_TICK = 12;
    /**
     * At 20 ticks per second, 150 ticks is 7.5 seconds and 300 ticks is 15 seconds.
     */
    private static final int KNIFE_STATE_COOLDOWN = 150;
    private static final int TICKS_UNTIL_NEXT_PERIOD = 300;
    private static final int SUMMON_COOLDOWN = 120; //6 seconds before the next summon

    /**
     * SHOOT_PERIOD and SUMMON_PERIOD only matter in STAFF_PERIOD, and the knife sub-states only in
     * KNIFE_PERIOD.
     */
    private enum NecromancerModes {
        STAFF_PERIOD,
        KNIFE_PERIOD
    }

    private enum NecromancerStates {
        SHOOT_PERIOD,
        SUMMON_PERIOD,
        FLEE
    }

    private enum NecromancerKnifePeriod {
        BEGIN,
        IDLE,
        SLASH1,
        SLASH2,
        SLASH3,
        RETURN_TO_STAFF
    }

    private NecromancerStates state = NecromancerStates.SHOOT_PERIOD;
    private NecromancerModes mode = NecromancerModes.STAFF_PERIOD;
    private NecromancerKnifePeriod knifeState = NecromancerKnifePeriod.IDLE;

    public BoundNecromancerAttackGoal(BoundNecromancerEntity necromancer) {
        this.necromancer = necromancer;
        this.level = necromancer.m_9236_();
        this.random = necromancer.m_217043_();
        // Claims only the LOOK flag; navigation is driven directly from the tick.
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    /**
     * Returns true whenever the mode is KNIFE_PERIOD, even with no target; otherwise it needs a
     * live target passing the same player checks as isTargetValid, and caches it.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity currentTarget = necromancer.m_5448_();

        if (mode == NecromancerModes.KNIFE_PERIOD) return true;
        if (currentTarget != null && currentTarget.m_6084_()) {
            if (currentTarget instanceof Player player && (player.m_5833_() || player.m_7500_())) return false;

            this.target = currentTarget;
            return true;
        }
        return false;
    }

    /**
     * Continuing depends only on the live target, not the mode, so losing the target stops the
     * goal even in the middle of a knife period.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = necromancer.m_5448_();
        return isTargetValid(currentTarget);
    }

    /**
     * Runs the staff-mode block, then the knife-mode block, in one call; because a summon can
     * switch the mode to KNIFE_PERIOD, the knife block can run in that same tick.
     */
    @Override
    public void m_8037_() {
        super.m_8037_();
        // The cached target is replaced only by a valid one, so an invalid new target leaves the
        // previous reference in place.
        LivingEntity currentTarget = necromancer.m_5448_();
        if (isTargetValid(currentTarget)) {
            target = currentTarget;
        }

        // With no Monster within 20 blocks in knife mode, the knife period ends early, and the
        // cooldown flag then disables the forced-switch checks for 150 staff ticks.
        List<Monster> quickMonsterCheck = level.m_45976_(Monster.class, necromancer.m_20191_().m_82400_(20.0));
        if (quickMonsterCheck.isEmpty() && mode == NecromancerModes.KNIFE_PERIOD) {
            mustUseKnifeStateCooldown = true;
            knifeState = NecromancerKnifePeriod.RETURN_TO_STAFF;
        }

        // Navigation is halted during BEGIN and the three slashes; IDLE and RETURN_TO_STAFF set
        // their own paths further down.
        if (knifeState != NecromancerKnifePeriod.IDLE && knifeState != NecromancerKnifePeriod.RETURN_TO_STAFF) {
            necromancer.m_21573_().m_26573_();
        }
        if (target != null && knifeState != NecromancerKnifePeriod.RETURN_TO_STAFF) {
            necromancer.m_21563_().m_148051_(target);
        }
        if (mode == NecromancerModes.STAFF_PERIOD) {
            ticksUntilKnifePeriod++;

            if (mustUseKnifeStateCooldown) {
                knifeStateCooldown++;
            }
            if (knifeStateCooldown >= KNIFE_STATE_COOLDOWN) {
                this.mustUseKnifeStateCooldown = false;
                knifeStateCooldown = 0;
            }

            List<Monster> monsters = level.m_45976_(Monster.class, necromancer.m_20191_().m_82400_(20.0));

            // Distance is measured to the cached target, which may be the previous one if the
            // current target turned invalid.
            double distSq = necromancer.m_20280_(target);
            double dist = Math.sqrt(distSq);

            // Forced switches only start from SHOOT_PERIOD, so a summon in progress finishes
            // first. Example: 9 monsters within 20 blocks, or 300 staff ticks, set
            // forcedBeginKnifeState and begin a summon that ends in knife mode.
            if (!mustUseKnifeStateCooldown && state == NecromancerStates.SHOOT_PERIOD) {
                if (monsters.size() > 8 && !forcedBeginKnifeState) {
                    forcedBeginKnifeState = true;
                    attackTick = 0;
                    state = NecromancerStates.SUMMON_PERIOD;
                } else if (ticksUntilKnifePeriod >= TICKS_UNTIL_NEXT_PERIOD) {
                    attackTick = 0;
                    forcedBeginKnifeState = true;
                    state = NecromancerStates.SUMMON_PERIOD;
                }
            }

            switch (state) {
                // Beyond 10 blocks the necromancer only walks. Inside 10 blocks the attackTick
                // cycle runs: tick 1 halts and starts the animation, tick 12 fires and tick 18
                // ends the cycle. Example: summonCooldown at 125 on tick 18 moves to
                // SUMMON_PERIOD, while at 100 the cycle just restarts.
                case SHOOT_PERIOD -> {
                    summonCooldown++;

                    faceTarget();
                    if (dist >= 10.0) {
                        necromancer.m_21573_().m_5624_(target, 1.0);
                    } else {
                        attackTick++;
                        if (attackTick == 1) {
                            necromancer.m_21573_().m_26573_();
                            necromancer.triggerAnim("attackController", "shoot");
                        }
                        if (attackTick == SHOOT_TICK) {
                            spawnProjectile();
                        }
                        if (attackTick == SHOOT_ANIM_TIME) {
                            necromancer.stopTriggeredAnimation("attackController", "shoot");
                            if (summonCooldown >= SUMMON_COOLDOWN) {
                                attackTick = 0;
                                state = NecromancerStates.SUMMON_PERIOD;
                            } else {
                                attackTick = 0;
                            }
                        }
                    }
                }
                // Four guards appear together on tick 15. On tick 25 the summon enters knife mode
                // with BEGIN if it was forced, otherwise it goes back to shooting; the summon
                // cooldown restarts either way.
                case SUMMON_PERIOD -> {
                    attackTick++;
                    if (attackTick == 1) {
                        necromancer.triggerAnim("attackController", "summon");
                        necromancer.m_5496_(DungeonsSounds.NECROMANCER_PREPARE_SUMMON.get(), 2.0f, 1.0f);
                    }
                    if (attackTick == SUMMON_TICK) {
                        necromancer.m_5496_(DungeonsSounds.NECROMANCER_LAUGH.get(), 2.0f, 1.0f);
                        summonMob();
                        summonMob();
                        summonMob();
                        summonMob();
                    }
                    if (attackTick >= SUMMON_ANIM_TIME) {
                        summonCooldown = 0;
                        necromancer.stopTriggeredAnimation("attackController", "summon");
                        attackTick = 0;
                        if (forcedBeginKnifeState) {
                            forcedBeginKnifeState = false;
                            knifeState = NecromancerKnifePeriod.BEGIN;
                            mode = NecromancerModes.KNIFE_PERIOD;
                        } else {
                            state = NecromancerStates.SHOOT_PERIOD;
                        }

                    }
                }
            }
        }

        if (mode == NecromancerModes.KNIFE_PERIOD) {
            ticksUntilStaffPeriod++;
            if (knifeState != NecromancerKnifePeriod.RETURN_TO_STAFF) {
                faceTarget();
            }

            // The timeout is checked before the sub-state blocks, so a slash in progress is
            // abandoned for the return.
            if (ticksUntilStaffPeriod >= TICKS_UNTIL_NEXT_PERIOD) {
                attackTick = 0;
                knifeState = NecromancerKnifePeriod.RETURN_TO_STAFF;
            }
            // The slam animation starts on ticks 1 and 2 after clearing the staff-mode animations,
            // and the staff drops on tick 15 with 250 particles. On tick 30 the state becomes
            // IDLE, and the IDLE block below then runs in the same tick.
            if (knifeState == NecromancerKnifePeriod.BEGIN) {
                attackTick++;
                if (attackTick == 1 || attackTick == 2) {
                    necromancer.stopTriggeredAnimation("attackController", "summon");
                    necromancer.stopTriggeredAnimation("attackController", "shoot");
                    necromancer.triggerAnim("attackController", "staff_slam");
                }
                if (attackTick == 15) {
                    placeStaff();
                    if (level instanceof ServerLevel level) {
                        level.m_8767_(
                                ParticleTypes.f_123745_,
                                necromancer.m_20185_(), necromancer.m_20186_(), necromancer.m_20189_(),
                                250,
                                0, 0, 0,
                                0.5
                        );
                    }
                }
                if (attackTick == 30) {
                    necromancer.stopTriggeredAnimation("attackController", "staff_slam");
                    attackTick = 0;
                    necromancer.setInKnifeState(true);
                    knifeState = NecromancerKnifePeriod.IDLE;
                }
            }

            // Because these blocks are separate ifs, a slash chosen here starts on this same tick.
            // Example rolls: below 0.35 gives SLASH3 (35%), below 0.65 gives SLASH2 (30%), and the
            // rest give SLASH1 (35%).
            if (knifeState == NecromancerKnifePeriod.IDLE) {
                // A null target returns from the whole tick, skipping the remaining knife blocks.
                if (target == null) return;
                double distSq = necromancer.m_20280_(target);
                final double dist = Math.sqrt(distSq);

                necromancer.m_21573_().m_5624_(target, 1.0);

                // May set RETURN_TO_STAFF, but the roll below overwrites it when the target is
                // within 3 blocks.
                stayWithinStaffVicinity();

                if (dist <= 3.0D) {
                    float roll = random.m_188501_();
                    if (roll < 0.35) knifeState = NecromancerKnifePeriod.SLASH3;
                    else if (roll < 0.65) knifeState = NecromancerKnifePeriod.SLASH2;
                    else knifeState = NecromancerKnifePeriod.SLASH1;

                }
            }

            //SLASH1
            if (knifeState == NecromancerKnifePeriod.SLASH1) {
                // SLASH1 hits on tick 10 and returns to IDLE on tick 20; SLASH2 hits on tick 12 of
                // 20, and SLASH3 on tick 10 of 16.
                attackTick++;
                if (attackTick == 1) {
                    necromancer.triggerAnim("attackController", "slash1");
                }
                if (attackTick == 10) {
                    performSlash();
                }
                if (attackTick == 20) {
                    necromancer.stopTriggeredAnimation("attackController", "slash1");
                    attackTick = 0;
                    knifeState = NecromancerKnifePeriod.IDLE;
                }
            }

            //SLASH2
            if (knifeState == NecromancerKnifePeriod.SLASH2) {
                attackTick++;
                if (attackTick == 1) {
                    necromancer.triggerAnim("attackController", "slash2");
                }
                if (attackTick == 12) {
                    performSlash();
                }
                if (attackTick == 20) {
                    necromancer.stopTriggeredAnimation("attackController", "slash2");
                    attackTick = 0;
                    knifeState = NecromancerKnifePeriod.IDLE;
                }
            }

            //SLASH3
            if (knifeState == NecromancerKnifePeriod.SLASH3) {
                attackTick++;
                if (attackTick == 1) {
                    necromancer.triggerAnim("attackController", "slash3");
                }
                if (attackTick == 10) {
                    performSlash();
                }
                if (attackTick == 16) {
                    necromancer.stopTriggeredAnimation("attackController", "slash3");
                    attackTick = 0;
                    knifeState = NecromancerKnifePeriod.IDLE;
                }
            }

            //RETURN_TO_STAFF
            if (knifeState == NecromancerKnifePeriod.RETURN_TO_STAFF) {
                // Staves are matched within 60 blocks by the UUID tag that placeStaff sets; only
                // the first match is used.
                List<BoundStaffEntity> staves = level.m_6443_(
                        BoundStaffEntity.class,
                        necromancer.m_20191_().m_82400_(60.0),
                        e -> e.m_19880_().contains("spawned_by_necromancer_" + necromancer.m_20148_())
                );

                // With no staff left, the goal returns to staff mode at once and resets both
                // period counters.
                if (staves.isEmpty()) {
                    attackTick = 0;
                    ticksUntilKnifePeriod = 0;
                    ticksUntilStaffPeriod = 0;
                    necromancer.setInKnifeState(false);
                    state = NecromancerStates.SHOOT_PERIOD;
                    mode = NecromancerModes.STAFF_PERIOD;
                    knifeState = NecromancerKnifePeriod.IDLE;
                } else {
                    BoundStaffEntity staff = staves.get(0);
                    Vec3 staffPos = staff.m_20182_();

                    necromancer.m_21573_().m_26519_(staffPos.f_82479_, staffPos.f_82480_, staffPos.f_82481_, 1.0);

                    // Pickup happens once the necromancer's box, grown by 1 block, touches the
                    // staff's box; the staff is removed and two 120-particle bursts mark the spot.
                    if (necromancer.m_20191_().m_82400_(1.0).m_82381_(staff.m_20191_())) {
                        staff.m_146870_();

                        if (level instanceof ServerLevel level) {
                            level.m_8767_(
                                    ParticleTypes.f_123746_,
                                    staffPos.f_82479_, staffPos.f_82480_, staffPos.f_82481_,
                                    120,
                                    0, 0, 0,
                                    0.5
                            );
                            level.m_8767_(
                                    ParticleTypes.f_123745_,
                                    staffPos.f_82479_, staffPos.f_82480_, staffPos.f_82481_,
                                    120,
                                    0, 0, 0,
                                    0.5
                            );
                        }

                        attackTick = 0;
                        ticksUntilKnifePeriod = 0;
                        ticksUntilStaffPeriod = 0;
                        necromancer.setInKnifeState(false);
                        state = NecromancerStates.SHOOT_PERIOD;
                        mode = NecromancerModes.STAFF_PERIOD;
                    }
                }
            }
        }
    }

    /**
     * Aims along the normalized feet-to-feet vector, launches from half a block below eye height
     * at speed 1.0 with 0.1 inaccuracy, and sets the necromancer as owner.
     */
    private void spawnProjectile() {
        Vec3 look = target.m_20182_().m_82546_(necromancer.m_20182_()).m_82541_();
        NecromancerProjectileEntity projectile = new NecromancerProjectileEntity(DungeonsEntities.NECROMANCER_PROJECTILE.get(), level);
        projectile.m_6027_(necromancer.m_20185_(), necromancer.m_20188_() - 0.5, necromancer.m_20189_());
        projectile.m_5602_(necromancer);
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.0f, 0.1f);

        necromancer.m_5496_(DungeonsSounds.NECROMANCER_SHOOT.get(), 2.0f, 1.0f);

        level.m_7967_(projectile);
    }

    /**
     * Picks x and z uniformly in an 8-by-8 square centred on the necromancer, then searches for
     * ground from the necromancer's height. The guard is handed to a blue EntitySpawner at the
     * same spot, and only the spawner is added to the level. Example: at x=100, a random 0.25
     * gives 96 + 0.25*8 = 98.
     */
    private void summonMob() {
        double radius = 4.0;
        AABB zone = new AABB(
                necromancer.m_20185_() - radius, necromancer.m_20186_(), necromancer.m_20189_() - radius,
                necromancer.m_20185_() + radius, necromancer.m_20186_(), necromancer.m_20189_() + radius
        );

        double x = Mth.m_14139_(random.m_188500_(), zone.f_82288_, zone.f_82291_);
        double z = Mth.m_14139_(random.m_188500_(), zone.f_82290_, zone.f_82293_);
        double y = DungeonsUtilities.findGround(level, x, necromancer.m_20186_(), z, 25);

        SkeleguardEntity skeleguard = new SkeleguardEntity(DungeonsEntities.SKELEGUARD.get(), level);
        skeleguard.m_6027_(x, y, z);
        skeleguard.setOwner(necromancer);
        // This tag prefix differs from the staff tag, so the staff searches never match guards.
        skeleguard.m_20049_("spawned_by_bound_necromancer_" + necromancer.m_20148_());
        if (target != null) skeleguard.m_6710_(target);

        EntitySpawner spawner = new EntitySpawner(level, true, skeleguard);
        spawner.setIsBlue(true);
        spawner.m_20225_(true);
        spawner.m_6027_(x, y, z);
        level.m_7967_(spawner);

        skeleguard.m_5496_(DungeonsSounds.NECROMANCER_SUMMON.get(), 2.0f, 1.0f);
    }

    /**
     * Places the staff 2 blocks along the look vector and 5 blocks higher, passing it the
     * necromancer's current target and the UUID tag that the later searches rely on.
     */
    private void placeStaff() {
        Vec3 origin = necromancer.m_20182_();
        Vec3 lookAngle = necromancer.m_20154_().m_82541_();
        Vec3 finalPos = origin.m_82549_(lookAngle.m_82490_(2.0));
        BoundStaffEntity boundStaff = new BoundStaffEntity(DungeonsEntities.BOUND_STAFF.get(), level);
        boundStaff.m_6027_(finalPos.f_82479_, finalPos.f_82480_ + 5.0, finalPos.f_82481_);
        boundStaff.setOwner(necromancer);
        boundStaff.m_6710_(necromancer.m_5448_());
        boundStaff.m_20049_("spawned_by_necromancer_" + necromancer.m_20148_());
        if (necromancer.isPartymancer()) boundStaff.setIsPartymancer(true);
        level.m_7967_(boundStaff);
    }

    /**
     * Hits each living entity other than the necromancer and its allies inside a box 6 wide, 6
     * deep and 2 tall, centred 2 blocks ahead at half body height. Each takes damage equal to the
     * necromancer's attribute value and a 60-tick effect at amplifier 1.
     */
    private void performSlash() {
        float range = 3f;
        Vec3 look = necromancer.m_20154_();
        Vec3 center = necromancer.m_20182_()
                .m_82520_(0, necromancer.m_20206_() * 0.5, 0)
                .m_82549_(look.m_82490_(2));

        AABB slashBox = new AABB(
                center.f_82479_ - range, center.f_82480_ - 1, center.f_82481_ - range,
                center.f_82479_ + range, center.f_82480_ + 1, center.f_82481_ + range
        );

        for (LivingEntity target : level.m_6443_(LivingEntity.class, slashBox, e -> e != necromancer && !necromancer.m_7307_(e))) {
            target.m_6469_(level.m_269111_().m_269333_(necromancer), (float) necromancer.m_21133_(Attributes.f_22281_));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
        }
    }

    /**
     * Keeps the knife period tied to the staff: a missing staff, or one more than 25 blocks away,
     * switches to RETURN_TO_STAFF with attackTick cleared.
     */
    private void stayWithinStaffVicinity() {
        List<BoundStaffEntity> staves = level.m_6443_(
                BoundStaffEntity.class,
                necromancer.m_20191_().m_82400_(60.0),
                e -> e.m_19880_().contains("spawned_by_necromancer_" + necromancer.m_20148_())
        );

        if (staves.isEmpty()) {
            attackTick = 0;
            knifeState = NecromancerKnifePeriod.RETURN_TO_STAFF;
            return;
        }

        BoundStaffEntity staff = staves.get(0);

        double distSq = necromancer.m_20280_(staff);
        double dist = Math.sqrt(distSq);

        if (dist > 25.0) {
            attackTick = 0;
            knifeState = NecromancerKnifePeriod.RETURN_TO_STAFF;
        }
    }

    /**
     * Sets yaw, body and head rotation directly from atan2 of the horizontal offset, converted
     * from radians to degrees and shifted by 90. Example: a target straight along +z gives
     * atan2(1, 0) = 90 degrees, so the yaw is 0.
     */
    private void faceTarget() {
        if (target == null) return;
        double dx = target.m_20185_() - necromancer.m_20185_();
        double dz = target.m_20189_() - necromancer.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;

        necromancer.m_146922_(yaw);
        necromancer.f_20883_ = yaw;
        necromancer.f_20885_ = yaw;
    }

    /**
     * Null or dead targets fail, and players fail when either player check is true; this is the
     * same rule as the start check.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
            return true;
        }
        return false;
    }
}
