package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;
import java.util.Random;
import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FrozenSnowballEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FrozenZombieEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * AI Goal for FrozenZombieEntity. Spawns a FrozenSnowballEntity from the mob,
 * launches it toward the current target, triggers the "frozen_zombie_snowball" animation on the mob,
 * and enforces a cooldown.
 *
 * Tuning:
 * - chargeTicks (delay before throw), cooldownTicks, minDistance and maxDistance.
 * - The goal calls `triggerAnim("attackController", "frozen_zombie_snowball")` on the mob so the
 *   GeckoLib controller can play the throw animation.
 */
public class FrozenZombieSnowballAttackGoal extends Goal {
    private final FrozenZombieEntity zombie;
    private final Random rand = new Random();
    private final int chargeTicks;          // ticks before performing the throw after selecting to attack
    private final int cooldownTicks;        // ticks after throw before allowing another attack
    private final double minDistance;       // min range to start the attack (blocks)
    private final double maxDistance;       // max range to start the attack (blocks)
    private final Consumer<FrozenZombieEntity> animationTrigger; // optional callback to play animation

    private int chargeTimer = 0;            // counts up between start and throw
    private int cooldownTimer = 0;          // counts down after the attack ends
    private boolean charging = false;
    private boolean thrown = false;

    public FrozenZombieSnowballAttackGoal(FrozenZombieEntity zombie,
                                          int chargeTicks,      // ticks to wait before actually throwing (so animation can play)
                                          int cooldownTicks,    // ticks to wait after a throw before another attack can start
                                          double minDistance,   // min range to start
                                          double maxDistance,   // max range to start
                                          Consumer<FrozenZombieEntity> animationTrigger) {
        this.zombie = zombie;
        this.chargeTicks = chargeTicks;
        this.cooldownTicks = cooldownTicks;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.animationTrigger = animationTrigger;
        // An empty flag set is passed, so this goal claims no flag that other goals compete for.
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        // The cooldown only counts down here, once per call, so cooldownTicks counts calls to this
        // method, not game ticks.
        if (this.cooldownTimer > 0) {
            this.cooldownTimer--;
        }

        if (!this.zombie.m_6084_()) return false;

        LivingEntity tgt = this.zombie.m_5448_();
        if (tgt == null || !tgt.m_6084_()) return false;

        // only start while the navigation is in progress
        if (!this.zombie.m_21573_().m_26572_()) return false;

        // only allow new attacks if not on cooldown
        if (cooldownTimer > 0) return false;

        // range check
        double distSq = this.zombie.m_20280_(tgt);
        // Squared distances avoid a square root, e.g. min 4 and max 12 accept squared distances
        // from 16 to 144.
        double minSq = minDistance * minDistance;
        double maxSq = maxDistance * maxDistance;
        return distSq >= minSq && distSq <= maxSq;
    }

    @Override
    public boolean m_8045_() {
        // m_8041_ clears charging, so the goal cannot continue once a throw window has ended.
        if (!this.charging) return false;
        LivingEntity tgt = this.zombie.m_5448_();
        if (tgt == null || !tgt.m_6084_()) return false;
        double distSq = this.zombie.m_20280_(tgt);
        // Only the minimum distance is enforced here; a target moving beyond maxDistance does not
        // stop a charge already under way.
        return distSq >= this.minDistance * this.minDistance; // if target too close, stop charging
    }

    @Override
    public void m_8056_() {
        this.charging = true;
        this.chargeTimer = 0;
        this.thrown = false;

        if (animationTrigger != null) {
            animationTrigger.accept(zombie);

        }

        // Stop movement while "preparing" the throw so animation lines up better
        this.zombie.m_21573_().m_26573_();

    }

    @Override
    public void m_8041_() {
        this.charging = false;
        this.chargeTimer = 0;
        this.thrown = false;
        // set cooldown after completion so attack isn't spammed
        this.cooldownTimer = this.cooldownTicks;

    }

    @Override
    public void m_8037_() {
        LivingEntity tgt = this.zombie.m_5448_();
        if (tgt == null || !tgt.m_6084_()) {
            // Ending here clears charging and arms the cooldown, so the next m_8045_ check returns
            // false.
            m_8041_();
            return;
        }

        // Face the target
        this.zombie.m_21563_().m_24960_(tgt, 30.0f, 30.0f);

        // If the target gets too close while charging, stop
        double distSq = this.zombie.m_20280_(tgt);
        if (distSq < minDistance * minDistance) {
            m_8041_();
            return;
        }

        chargeTimer++;

        // Do the actual spawn & throw at chargeTicks (so wind-up/anim has time to play)
        if (!thrown && chargeTimer >= chargeTicks) {
            // The snowball is spawned only when this check is false, but thrown is set either way,
            // so no later tick retries the throw.
            if (!this.zombie.m_9236_().m_5776_()) {
                this.spawnAndThrow();
            }
            thrown = true;
        }

        // After throw, allow a small finish window then stop and set cooldown
        if (chargeTimer >= chargeTicks + 10) {
            // The goal ends 10 ticks after the throw tick, e.g. chargeTicks 20 throws at 20 and
            // ends at 30 with the cooldown armed.
            m_8041_();
        }
    }

    private void spawnAndThrow() {
        // The ServerLevel cast below depends on this check.
        if (this.zombie.m_9236_().m_5776_()) return;

        LivingEntity target = this.zombie.m_5448_();
        if (target == null) return;

        // Create snowball owned by the zombie
        FrozenSnowballEntity snowball = new FrozenSnowballEntity((ServerLevel) this.zombie.m_9236_(), this.zombie);

        // Direction toward the target's eye height
        double dX = target.m_20185_() - this.zombie.m_20185_();
        // The vertical offset is measured from the snowball's own height, and the horizontal
        // offsets from the zombie's position.
        double dY = target.m_20188_() - snowball.m_20186_();
        double dZ = target.m_20189_() - this.zombie.m_20189_();

        // shoot the snowball at the target with some speed & inaccuracy
        snowball.m_6686_(dX, dY, dZ, 1.2f, 1.0f);

        // Add to world
        this.zombie.m_9236_().m_7967_(snowball);

        // Trigger Geckolib throw anim on this mob controller
        // controller name must match what is registered: "attackController"
        this.zombie.triggerAnim("attackController", "frozen_zombie_snowball");
    }
}
