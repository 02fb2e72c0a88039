/*
 * Runs an IceologerEntity's combat as a phase machine advanced once per m_8037_ call: each call
 * re-reads the target, turns toward it, and then either counts the chunk cooldowns in
 * CHOOSE_ATTACK or advances attackTick through one of three timed attacks. In CHOOSE_ATTACK the
 * mob strafes while either chunk cooldown is below ICE_CHUNK_COOLDOWN, switches to a chunk attack
 * once one is ready, and switches to PUNCH whenever the target is at distance 3 or less. Each
 * attack fires its effects at fixed attackTick values, then resets attackTick, restarts its own
 * cooldown where it has one, and returns to CHOOSE_ATTACK. The private helpers spawn the chunk
 * entities, apply hits, and pick strafe points, all against the cached target.
 */
package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;

import net.solvevio.minecraftdungeons.entity.custom.entities.IceChunkEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ThrowableIceChunk;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IceologerAttackGoalRewrite extends Goal {

    private IceologerEntity iceologer;
    private  LivingEntity target;
    private Level level;
    private int attackTick = 0;
    /**
     * Cooldowns count up only during CHOOSE_ATTACK and an attack is ready at ICE_CHUNK_COOLDOWN,
     * so a start of 100 makes both attacks ready on the first tick.
     */
    private int overheadIceChunkCooldown = 100; //Ticks
    private int thrownIceChunkCooldown = 100; //Ticks

    private static final int ICE_CHUNK_COOLDOWN = 50; //Ticks

    private enum IceologerPhases {
        CHOOSE_ATTACK,
        OVERHEAD_CHUNK,
        THROWN_CHUNK,
        PUNCH
    }
    /**
     * Survives m_8056_ and m_8041_, which reset only attackTick, so a goal stopped mid-attack
     * resumes that same phase from tick 1 when it next starts.
     */
    private IceologerPhases attack = IceologerPhases.CHOOSE_ATTACK;

    public IceologerAttackGoalRewrite(IceologerEntity iceologer) {
        this.iceologer = iceologer;
        this.level = iceologer.m_9236_();
        // Claiming LOOK and MOVE keeps other goals that need either flag from running alongside
        // this one.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
    }

    /**
     * Caches the target only when it passes the same checks as isTargetValid, so the helpers never
     * start with a null target.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity t = iceologer.m_5448_();
        if (t != null && t.m_6084_()) {
            if (t instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) return false;
            }
            target = t;
            return true;
        }
        return false;
    }

    /**
     * Uses the current m_5448_ result rather than the cached field, so a switch to another valid
     * target keeps the goal running and m_8037_ then adopts it.
     */
    @Override
    public boolean m_8045_() {
        LivingEntity currentTarget = iceologer.m_5448_();
        return isTargetValid(currentTarget);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        attackTick = 0;
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        attackTick = 0;
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        // An invalid fresh target leaves the previous one cached, so the rest of this tick still
        // aims at and attacks it.
        LivingEntity currentTarget = iceologer.m_5448_();
        if (isTargetValid(currentTarget)) {
            target = currentTarget;
        }
        double distance = iceologer.m_20270_(target);
        iceologer.m_21563_().m_148051_(target);

        if (attack == IceologerPhases.CHOOSE_ATTACK) {
            overheadIceChunkCooldown++;
            thrownIceChunkCooldown++;
            // With both cooldowns ready, the later check wins, so THROWN_CHUNK is chosen over
            // OVERHEAD_CHUNK; strafing happens only while at least one chunk attack is still
            // cooling down.
            if (distance > 3) {
                if (overheadIceChunkCooldown < ICE_CHUNK_COOLDOWN || thrownIceChunkCooldown < ICE_CHUNK_COOLDOWN) {
                    strafeAroundTarget();
                }
                if (overheadIceChunkCooldown >= ICE_CHUNK_COOLDOWN) {
                    attack = IceologerPhases.OVERHEAD_CHUNK;
                }
                if (thrownIceChunkCooldown >= ICE_CHUNK_COOLDOWN) {
                    attack = IceologerPhases.THROWN_CHUNK;
                }
            }
            // Close range always picks PUNCH whatever the cooldowns are, and PUNCH has no cooldown
            // of its own.
            if (distance <= 3) {
                attack = IceologerPhases.PUNCH;
            }
        }

        // The phase blocks are separate ifs rather than else-ifs, so a phase chosen above already
        // runs its tick 1 during this same call.
        if (attack == IceologerPhases.OVERHEAD_CHUNK) {
            attackTick++;

            iceologer.m_21573_().m_26573_();

            if (attackTick == 1) {
                iceologer.triggerAnim("attackController", "overhead_chunk");
            }
            if (attackTick == 5) {
                summonOverheadIceChunk();
            }
            // Timeline: animation at tick 1, chunk at tick 5, end at tick 30; with the cooldown
            // back at 0, this attack is ready again after 50 more CHOOSE_ATTACK ticks.
            if (attackTick == 30) {
                iceologer.stopTriggeredAnimation("attackController", "overhead_chunk");
                attackTick = 0;
                overheadIceChunkCooldown = 0;
                attack = IceologerPhases.CHOOSE_ATTACK;
            }
        }

        if (attack == IceologerPhases.THROWN_CHUNK) {
            attackTick++;
            iceologer.m_21573_().m_26573_();

            // Ticks 2 through 24 give 23 forming-chunk checks in all; the chunk is thrown at tick
            // 24 and the phase ends at tick 40.
            if (attackTick >= 2 && attackTick <= 24) {
                dealFormingChunkDamage();
            }
            if (attackTick == 1) {
                iceologer.m_5496_(DungeonsSounds.ICE_CHUNK_SUMMON.get(), 2, 1.75f);
                iceologer.triggerAnim("attackController", "thrown_chunk");
            }
            if (attackTick == 19) {
                iceologer.m_5496_(DungeonsSounds.ICE_CHUNK_PREPARE_FALL.get(), 2, 1.75f);
            }
            if (attackTick == 24) {
                iceologer.m_5496_(DungeonsSounds.ICEOLOGER_ATTACK_VOCAL.get(), 2, 1);
                summonThrownIceChunk();
            }
            if (attackTick == 40) {
                iceologer.stopTriggeredAnimation("attackController", "thrown_chunk");
                attackTick = 0;
                thrownIceChunkCooldown = 0;
                attack = IceologerPhases.CHOOSE_ATTACK;
            }
        }

        if (attack == IceologerPhases.PUNCH) {
            attackTick++;
            iceologer.m_21573_().m_26573_();

            if (attackTick == 1) {
                // One of the two punch animations is picked at random; since the choice is not
                // stored, both are stopped at tick 20.
                if (iceologer.m_217043_().m_188499_()) {
                    iceologer.triggerAnim("attackController", "punch1");
                } else {
                    iceologer.triggerAnim("attackController", "punch2");
                }
            }
            if (attackTick == 8) {
                iceologer.m_5496_(DungeonsSounds.ICEOLOGER_ATTACK_VOCAL.get(), 2, 1);
            }
            // punch re-measures the distance, so a target that moved beyond 3 during the ten-tick
            // windup takes no hit.
            if (attackTick == 10) {
                punch();
            }
            if (attackTick == 20) {
                iceologer.stopTriggeredAnimation("attackController", "punch1");
                iceologer.stopTriggeredAnimation("attackController", "punch2");
                attackTick = 0;
                attack = IceologerPhases.CHOOSE_ATTACK;
            }
        }
    }

    private void summonOverheadIceChunk() {
        // Spawns the chunk 5 above the target's current position rather than at the mob.
        IceChunkEntity chunk = new IceChunkEntity(level, iceologer, target);
        chunk.m_6027_(target.m_20185_(), target.m_20186_() + 5.0, target.m_20189_());
        chunk.setOwner(iceologer);
        level.m_7967_(chunk);
    }

    private void summonThrownIceChunk() {
        Vec3 pos = DungeonsUtilities.getOffsetPosition(iceologer, 1.25, 0);
        // The launch vector is the unit vector from the mob's position to the target's, and the
        // spawn point is the getOffsetPosition result for 1.25, 0, raised by 1.
        Vec3 direction = target.m_20182_().m_82546_(iceologer.m_20182_()).m_82541_();

        ThrowableIceChunk chunk = new ThrowableIceChunk(level, iceologer);
        chunk.m_6027_(pos.f_82479_, pos.f_82480_ + 1, pos.f_82481_);
        chunk.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1, 1);
        chunk.m_5602_(iceologer);
        level.m_7967_(chunk);
    }

    private void punch() {
        double distance = iceologer.m_20270_(target);
        Vec3 lookAngle = iceologer.m_20154_();
        // The knockback follows the mob's look vector with its vertical part dropped, so the
        // target is pushed the way the mob faces, plus 0.25 upward.
        Vec3 horizontal = new Vec3(lookAngle.f_82479_, 0, lookAngle.f_82481_).m_82490_(2).m_82541_();
        if (distance <= 3) {
            // The damage amount is the iceologer's Attributes.f_22281_ value, and 80 is added to
            // the target's m_146888_ value.
            target.m_6469_(level.m_269111_().m_269333_(iceologer), (float) iceologer.m_21204_().m_22185_(Attributes.f_22281_));
            target.m_146917_(target.m_146888_() + 80);
            target.m_5997_(horizontal.f_82479_, 0.25, horizontal.f_82481_);
        }
    }

    /**
     * A new strafe point is issued only when m_26571_ reports true, not on every call.
     */
    private void strafeAroundTarget() {
        if (!iceologer.m_21573_().m_26571_()) return;

        Vec3 toTarget = target.m_20182_().m_82546_(iceologer.m_20182_());
        Vec3 horizontal = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_);
        double distance = horizontal.m_82553_();
        // This guard prevents normalizing a near-zero vector when the mob is straight above or
        // below the target.
        if (distance < 0.001) return;

        Vec3 towardTarget = horizontal.m_82541_();
        // This rotates the toward-target vector a quarter turn in the horizontal plane, always to
        // the same side, so successive strafes circle the target one way.
        Vec3 strafeDirection = new Vec3(-towardTarget.f_82481_, 0, towardTarget.f_82479_);
        double desiredDistance = 4.0;

        // The point is 6 to the side and, along the mob's line, desiredDistance short of the
        // target, at any starting distance.
        Vec3 destinationPoint = iceologer.m_20182_()
                .m_82549_(strafeDirection.m_82490_(6.0))
                .m_82546_(towardTarget.m_82490_(desiredDistance - distance));

        // For example, at distance 10 the point lies 6 nearer the target and at distance 2 it lies
        // 2 farther away, in both cases 6 to the side.
        iceologer.m_21573_().m_26519_(destinationPoint.f_82479_, destinationPoint.f_82480_, destinationPoint.f_82481_, 1);
    }

    private void dealFormingChunkDamage() {
        Vec3 frontPos = DungeonsUtilities.getOffsetPosition(iceologer, 1.5, 0);
        Vec3 actualPos = new Vec3(frontPos.f_82479_, frontPos.f_82480_ + 1, frontPos.f_82481_);

        // Comparing the square root with 1.2 is the same as comparing distSq with 1.44.
        double distSq = target.m_20238_(actualPos);
        double dist = Math.sqrt(distSq);

        // The hit is 1 damage per qualifying tick, with f_19802_ set to 0 just before it and 10
        // added to m_146888_.
        if (dist < 1.2) {
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269333_(iceologer), 1);
            target.m_146917_(target.m_146888_() + 10);
        }

        // Particles are sent only from a ServerLevel: 5 of them at the point, with no spread and
        // speed 0.5.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_175821_,
                    actualPos.f_82479_, actualPos.f_82480_, actualPos.f_82481_,
                    5, 0, 0, 0, 0.5);
        }
    }

    /**
     * The parameter shadows the field, so this check never changes the cached target.
     */
    private boolean isTargetValid(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            if (target instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
