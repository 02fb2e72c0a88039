/*
 * Runs a configurable melee attack as a three-phase loop in m_8037_. CHOOSE_PHASE compares
 * m_20270_ to distanceForAttack. WALK_TO_TARGET chases and faces the target while counting toward
 * cooldownTime. ATTACK counts tickTime: it plays the startup animation and sound on tick 1,
 * strikes at impactTick and resets at endAnimationTick. The two longer constructors both delegate
 * to the first: one adds a MobEffect applied on hit, the other switches to spawning an
 * AreaOfEffectEntity in front of the mob instead of hitting the target directly. A target
 * qualifies only while m_6084_ holds and, for a Player, while neither m_7500_ nor m_5833_ is true.
 */
package net.solvevio.minecraftdungeons.entity.ai.mobs;

import java.util.EnumSet;
import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainMeleeAttackGoal extends Goal {
    private static final Logger log = LoggerFactory.getLogger(MainMeleeAttackGoal.class);

    private Mob mob;
    private LivingEntity target;
    private Level level;
    /**
     * Number of ticks the mob must spend in WALK_TO_TARGET before it may switch to ATTACK.
     */
    private int cooldownTime;
    /**
     * The tickTime value in ATTACK at which executeAttack runs; it fires only if the value lies
     * between 1 and endAnimationTick, because the counter resets there.
     */
    private final int impactTick;
    /**
     * The tickTime value at which the attack ends, the stop animation runs and the phase returns
     * to CHOOSE_PHASE.
     */
    private final int endAnimationTick;
    private final float distanceForAttack;
    private final Consumer<Mob> animationTrigger;
    private final Consumer<Mob> stopAnimationTrigger;
    private SoundEvent startupSound;
    private SoundEvent impactSound;
    private float aoeFrontDistance;
    private float aoeWidth;
    private float aoeHeight;
    private int aoeColor;
    @Nullable
    private MobEffect attackEffect;
    private int effectDuration;
    private int effectAmplifier;
    private boolean stopsMovingDuringAttack;

    private int tickTime = 0;
    /**
     * Counts WALK_TO_TARGET ticks toward cooldownTime; it is zeroed when an attack finishes.
     */
    private int cooldown = 0;
    /**
     * True only when the area-of-effect constructor was used; it selects the branch in
     * executeAttack.
     */
    private boolean isUsingAOE;

    private enum MobAttackPhases {
        CHOOSE_PHASE, WALK_TO_TARGET, ATTACK;
    }

    private MobAttackPhases phase = MobAttackPhases.CHOOSE_PHASE;

    public MainMeleeAttackGoal(Mob mob, int impactTick, int endAnimationTick, int cooldownTime, float distanceForAttack, Consumer<Mob> animationTrigger, Consumer<Mob> stopAnimationTrigger, boolean stopsMovingDuringAttack, SoundEvent startupSound, SoundEvent impactSound) {
        this.mob = mob;
        this.level = mob.m_9236_();
        this.impactTick = impactTick;
        this.endAnimationTick = endAnimationTick;
        this.cooldownTime = cooldownTime;
        this.distanceForAttack = distanceForAttack;
        this.animationTrigger = animationTrigger;
        this.stopAnimationTrigger = stopAnimationTrigger;
        this.stopsMovingDuringAttack = stopsMovingDuringAttack;
        this.startupSound = startupSound;
        this.impactSound = impactSound;
        this.isUsingAOE = false;
        // Claims MOVE and LOOK, so other goals that need those flags are kept out while this one
        // runs.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public MainMeleeAttackGoal(Mob mob, int impactTick, int endAnimationTick, int cooldownTime, float distanceForAttack, @Nullable MobEffect effect, int effectDuration, int effectAmplifier, Consumer<Mob> animationTrigger, Consumer<Mob> stopAnimationTrigger, boolean stopsMovingDuringAttack, SoundEvent startupSound, SoundEvent impactSound) {
        this(mob, impactTick, endAnimationTick, cooldownTime, distanceForAttack, animationTrigger, stopAnimationTrigger, stopsMovingDuringAttack, startupSound, impactSound);
        this.attackEffect = effect;
        this.effectDuration = effectDuration;
        this.effectAmplifier = effectAmplifier;
    }

    public MainMeleeAttackGoal(Mob mob, int impactTick, int endAnimationTick, int cooldownTime, float distanceForAttack, Consumer<Mob> animationTrigger, Consumer<Mob> stopAnimationTrigger, boolean stopsMovingDuringAttack, SoundEvent startupSound, SoundEvent impactSound, float aoeFrontDistance, float aoeWidth, float aoeHeight, int aoeColor) {
        this(mob, impactTick, endAnimationTick, cooldownTime, distanceForAttack, animationTrigger, stopAnimationTrigger, stopsMovingDuringAttack, startupSound, impactSound);
        this.aoeFrontDistance = aoeFrontDistance;
        this.aoeWidth = aoeWidth;
        this.aoeHeight = aoeHeight;
        this.aoeColor = aoeColor;
        this.isUsingAOE = true;
    }

    public boolean m_8036_() {
        LivingEntity t = this.mob.m_5448_();
        if (t != null && t.m_6084_()) {
            // Фильтруем игроков в креативе и наблюдателей
            if (t instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) {
                    return false;
                }
            }
            this.target = t;
            return true;
        }
        return false;
    }

    /**
     * Checks the mob's current m_5448_ rather than the stored target, so losing or invalidating
     * that target ends the goal.
     */
    public boolean m_8045_() {
        LivingEntity currentTarget = this.mob.m_5448_();
        return isValidTarget(currentTarget);
    }

    private boolean isValidTarget(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }

        // Фильтруем игроков в креативе и наблюдателей
        if (target instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return false;
            }
        }

        return true;
    }

    public void m_8037_() {
        super.m_8037_();

        // Проверяем валидность текущей цели
        LivingEntity currentTarget = this.mob.m_5448_();
        // An invalid current target leaves the previously stored target in place, so this tick
        // still acts on it.
        if (isValidTarget(currentTarget)) {
            this.target = currentTarget;
        }


        // CHOOSE_PHASE takes no ticks of its own: the chosen phase runs in the same call. A target
        // already in range goes straight to ATTACK without building up cooldown.
        if (this.phase == MobAttackPhases.CHOOSE_PHASE) {
            if (this.mob.m_20270_(this.target) > this.distanceForAttack) {
                this.phase = MobAttackPhases.WALK_TO_TARGET;
            } else {
                this.phase = MobAttackPhases.ATTACK;
            }
        }

        if (this.phase == MobAttackPhases.WALK_TO_TARGET) {
            this.cooldown++;

            // Keeps chasing while out of range or still counting; for example, with cooldownTime
            // 20 the mob walks for at least 20 ticks even when already adjacent. When both
            // conditions flip, only the phase changes, and ATTACK then starts in this same call
            // because its check comes next.
            if (this.mob.m_20270_(target) > this.distanceForAttack || this.cooldown < this.cooldownTime) {
                this.mob.m_21573_().m_5624_(this.target, 1);
                this.mob.m_21563_().m_148051_(target);
                this.faceTarget();
            } else if (this.mob.m_20270_(target) <= this.distanceForAttack && this.cooldown >= this.cooldownTime) {
                this.phase = MobAttackPhases.ATTACK;
            }
        }

        if (this.phase == MobAttackPhases.ATTACK) {
            // tickTime is 1 on the first ATTACK tick; for example, with impactTick 10 and
            // endAnimationTick 20 the strike lands on the 10th tick and the phase resets on the
            // 20th.
            this.tickTime++;

            this.faceTarget();
            this.mob.m_21563_().m_148051_(this.target);
            this.mob.m_21573_().m_26573_();

            if (this.tickTime == 1) {
                if (this.animationTrigger != null) {
                    this.animationTrigger.accept(this.mob);
                }
                this.mob.m_5496_(this.startupSound, 2.0F, 0.9F + this.mob.m_217043_().m_188501_() * 0.2F);
            }

            if (this.tickTime == this.impactTick) {
                this.executeAttack();
            }

            if (this.tickTime == this.endAnimationTick) {
                if (this.stopAnimationTrigger != null) {
                    this.stopAnimationTrigger.accept(this.mob);
                }
                this.tickTime = 0;
                this.cooldown = 0;
                this.phase = MobAttackPhases.CHOOSE_PHASE;
            }
        }
    }


    private void executeAttack() {
        // Damage is the mob's f_22281_ attribute value read at the moment of impact.
        double damage = this.mob.m_21133_(Attributes.f_22281_);

        if (isUsingAOE) {
            // The area-of-effect branch does no range check: the entity is placed aoeFrontDistance
            // ahead through getOffsetPosition and is given half of aoeWidth.
            Vec3 offsetPosition = DungeonsUtilities.getOffsetPosition(mob, aoeFrontDistance, 0);
            AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, aoeWidth / 2F, aoeColor, 10, damage, mob, null);
            aoe.m_20219_(offsetPosition);
            aoe.setHeight(aoeHeight);
            aoe.setOwner(this.mob);
            level.m_7967_(aoe);
        } else {

            // Range is checked again at impact because the target may have moved during the
            // windup; out of range no damage is dealt, but the impact sound below still plays.
            double distance = this.mob.m_20270_(this.target);
            if (distance <= this.distanceForAttack) {
                // The offset is scaled by -0.5 and then normalized, so the scaling only reverses
                // it to point from the target back toward the mob.
                Vec3 dir = this.target.m_20182_().m_82546_(this.mob.m_20182_()).m_82490_(-0.5).m_82541_();
                this.target.m_6469_(level.m_269111_().m_269333_(this.mob), (float) damage);
                this.target.m_147240_(0.5, dir.f_82479_, dir.f_82481_);
                // A RedstoneCubeEntity whose isStronger is true also passes 1 to m_20254_ on the
                // target.
                if (this.mob instanceof RedstoneCubeEntity redstoneCube) {
                    if (redstoneCube.isStronger()) {
                        this.target.m_20254_(1);
                    }
                }
                if (attackEffect != null) {
                    this.target.m_7292_(new MobEffectInstance(this.attackEffect, effectDuration, effectAmplifier));
                }
            }
        }

        // Plays at the target whenever impactSound is set, including area-of-effect and
        // out-of-range swings.
        if (impactSound !=null) {
            this.target.m_5496_(impactSound, 1.0F, 0.8F + this.mob.m_217043_().m_188501_() * 0.4F);
        }
    }

    private void clampYawToTarget(LivingEntity target, float maxTurn) {
        float desiredYaw = (float) (Mth.m_14136_(
                target.m_20189_() - mob.m_20189_(),
                target.m_20185_() - mob.m_20185_()) * (180F / (float) Math.PI)) - 90F;

        float deltaYaw = Mth.m_14177_(desiredYaw - mob.m_146908_());
        float clampedDelta = Mth.m_14036_(deltaYaw, -maxTurn, maxTurn);

        float newYaw = mob.m_146908_() + clampedDelta;
        mob.m_146922_(newYaw);
        mob.f_20883_ = mob.m_146908_();
    }

    private void faceTarget() {
        // Reads m_5448_ again rather than the stored target, so it may face a different entity
        // from the one being attacked.
        if (this.mob.m_5448_() == null) {
            return;
        }
        double dx = this.mob.m_5448_().m_20185_() - this.mob.m_20185_();
        double dz = this.mob.m_5448_().m_20189_() - this.mob.m_20189_();
        // Converts the m_14136_ result from radians with 180/PI and shifts it by -90. The angle is
        // written to the rotation, f_20883_ and f_20885_ at once, so the turn is instant with no
        // limit.
        float angle = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90F;
        this.mob.m_146922_(angle);
        this.mob.f_20883_ = angle;
        this.mob.f_20885_ = angle;
    }
}
