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

/**
 * Melee goal with three phases: choose, walk to the target, and attack. The attack lasts
 * endAnimationTick ticks and deals its hit on impactTick.
 */
public class MainMeleeAttackGoal extends Goal {
    private static final Logger log = LoggerFactory.getLogger(MainMeleeAttackGoal.class);

    private Mob mob;
    private LivingEntity target;
    private Level level;
    private int cooldownTime;
    private final int impactTick;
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
    private int cooldown = 0;
    private boolean isUsingAOE;

    private enum MobAttackPhases {
        CHOOSE_PHASE, WALK_TO_TARGET, ATTACK;
    }

    private MobAttackPhases phase = MobAttackPhases.CHOOSE_PHASE;

    /**
     * This variant has no effect and no area attack. It claims MOVE and LOOK, so other goals that
     * use either are blocked while it runs.
     */
    public MainMeleeAttackGoal(Mob mob, int impactTick, int endAnimationTick, int cooldownTime, float distanceForAttack, Consumer<Mob> animationTrigger, Consumer<Mob> stopAnimationTrigger, boolean stopsMovingDuringAttack, SoundEvent startupSound, SoundEvent impactSound) {
        this.mob = mob;
        this.level = mob.level();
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
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * The effect is only applied on direct hits. A null effect applies nothing.
     */
    public MainMeleeAttackGoal(Mob mob, int impactTick, int endAnimationTick, int cooldownTime, float distanceForAttack, @Nullable MobEffect effect, int effectDuration, int effectAmplifier, Consumer<Mob> animationTrigger, Consumer<Mob> stopAnimationTrigger, boolean stopsMovingDuringAttack, SoundEvent startupSound, SoundEvent impactSound) {
        this(mob, impactTick, endAnimationTick, cooldownTime, distanceForAttack, animationTrigger, stopAnimationTrigger, stopsMovingDuringAttack, startupSound, impactSound);
        this.attackEffect = effect;
        this.effectDuration = effectDuration;
        this.effectAmplifier = effectAmplifier;
    }

    /**
     * In this variant an area entity placed in front of the mob replaces the direct hit. No effect
     * is applied here.
     */
    public MainMeleeAttackGoal(Mob mob, int impactTick, int endAnimationTick, int cooldownTime, float distanceForAttack, Consumer<Mob> animationTrigger, Consumer<Mob> stopAnimationTrigger, boolean stopsMovingDuringAttack, SoundEvent startupSound, SoundEvent impactSound, float aoeFrontDistance, float aoeWidth, float aoeHeight, int aoeColor) {
        this(mob, impactTick, endAnimationTick, cooldownTime, distanceForAttack, animationTrigger, stopAnimationTrigger, stopsMovingDuringAttack, startupSound, impactSound);
        this.aoeFrontDistance = aoeFrontDistance;
        this.aoeWidth = aoeWidth;
        this.aoeHeight = aoeHeight;
        this.aoeColor = aoeColor;
        this.isUsingAOE = true;
    }

    public boolean canUse() {
        LivingEntity t = this.mob.getTarget();
        if (t != null && t.isAlive()) {
            // Фильтруем игроков в креативе и наблюдателей
            if (t instanceof Player player) {
                if (player.isCreative() || player.isSpectator()) {
                    return false;
                }
            }
            this.target = t;
            return true;
        }
        return false;
    }

    public boolean canContinueToUse() {
        LivingEntity currentTarget = this.mob.getTarget();
        return isValidTarget(currentTarget);
    }

    private boolean isValidTarget(LivingEntity target) {
        if (target == null || !target.isAlive()) {
            return false;
        }

        // Фильтруем игроков в креативе и наблюдателей
        if (target instanceof Player player) {
            if (player.isCreative() || player.isSpectator()) {
                return false;
            }
        }

        return true;
    }

    public void tick() {
        super.tick();

        // Проверяем валидность текущей цели
        LivingEntity currentTarget = this.mob.getTarget();
        // If the mob's current target is invalid, the previous target is kept for this tick.
        if (isValidTarget(currentTarget)) {
            this.target = currentTarget;
        }


        // The phase is decided once per cycle. The chosen phase runs in the same tick, because the
        // checks below are separate ifs.
        if (this.phase == MobAttackPhases.CHOOSE_PHASE) {
            if (this.mob.distanceTo(this.target) > this.distanceForAttack) {
                this.phase = MobAttackPhases.WALK_TO_TARGET;
            } else {
                this.phase = MobAttackPhases.ATTACK;
            }
        }

        if (this.phase == MobAttackPhases.WALK_TO_TARGET) {
            // This counts ticks spent walking. Starting inside range goes straight to ATTACK and
            // skips the cooldown.
            this.cooldown++;

            // The mob keeps approaching until it is both in range and has walked for at least
            // cooldownTime ticks.
            if (this.mob.distanceTo(target) > this.distanceForAttack || this.cooldown < this.cooldownTime) {
                this.mob.getNavigation().moveTo(this.target, 1);
                this.mob.getLookControl().setLookAt(target);
                this.faceTarget();
            } else if (this.mob.distanceTo(target) <= this.distanceForAttack && this.cooldown >= this.cooldownTime) {
                this.phase = MobAttackPhases.ATTACK;
            }
        }

        if (this.phase == MobAttackPhases.ATTACK) {
            this.tickTime++;

            this.faceTarget();
            this.mob.getLookControl().setLookAt(this.target);
            this.mob.getNavigation().stop();

            // On tick 1 the animation and startup sound start, with pitch randomised between 0.9
            // and 1.1.
            if (this.tickTime == 1) {
                if (this.animationTrigger != null) {
                    this.animationTrigger.accept(this.mob);
                }
                this.mob.playSound(this.startupSound, 2.0F, 0.9F + this.mob.getRandom().nextFloat() * 0.2F);
            }

            // impactTick must be between 1 and endAnimationTick, or no hit happens.
            // endAnimationTick must be at least 1, or the attack phase never ends.
            if (this.tickTime == this.impactTick) {
                this.executeAttack();
            }

            if (this.tickTime == this.endAnimationTick) {
                if (this.stopAnimationTrigger != null) {
                    this.stopAnimationTrigger.accept(this.mob);
                }
                // Resetting cooldown to 0 means any later walk phase must count up from zero
                // again.
                this.tickTime = 0;
                this.cooldown = 0;
                this.phase = MobAttackPhases.CHOOSE_PHASE;
            }
        }
    }


    private void executeAttack() {
        double damage = this.mob.getAttributeValue(Attributes.ATTACK_DAMAGE);

        if (isUsingAOE) {
            Vec3 offsetPosition = DungeonsUtilities.getOffsetPosition(mob, aoeFrontDistance, 0);
            // The area is centred aoeFrontDistance ahead of the mob, and half of aoeWidth is
            // passed to it.
            AreaOfEffectEntity aoe = new AreaOfEffectEntity(level, aoeWidth / 2F, aoeColor, 10, damage, mob, null);
            aoe.moveTo(offsetPosition);
            aoe.setHeight(aoeHeight);
            aoe.setOwner(this.mob);
            level.addFreshEntity(aoe);
        } else {

            // Range is checked again at impact, so a target that moved away during the wind-up
            // takes no damage.
            double distance = this.mob.distanceTo(this.target);
            if (distance <= this.distanceForAttack) {
                // scale(-0.5) only flips the vector before it is normalized. It points from the
                // target toward the mob, the form knockback uses to push the target away.
                Vec3 dir = this.target.position().subtract(this.mob.position()).scale(-0.5).normalize();
                this.target.hurt(level.damageSources().mobAttack(this.mob), (float) damage);
                this.target.knockback(0.5, dir.x, dir.z);
                if (this.mob instanceof RedstoneCubeEntity redstoneCube) {
                    if (redstoneCube.isStronger()) {
                        this.target.setSecondsOnFire(1);
                    }
                }
                if (attackEffect != null) {
                    this.target.addEffect(new MobEffectInstance(this.attackEffect, effectDuration, effectAmplifier));
                }
            }
        }

        // The impact sound plays at the target even on a miss and in area mode.
        if (impactSound !=null) {
            this.target.playSound(impactSound, 1.0F, 0.8F + this.mob.getRandom().nextFloat() * 0.4F);
        }
    }

    private void clampYawToTarget(LivingEntity target, float maxTurn) {
        float desiredYaw = (float) (Mth.atan2(
                target.getZ() - mob.getZ(),
                target.getX() - mob.getX()) * (180F / (float) Math.PI)) - 90F;

        // Wrapping keeps the turn on the short side. For example, desired 170 with current -170
        // gives 340, which wraps to -20.
        float deltaYaw = Mth.wrapDegrees(desiredYaw - mob.getYRot());
        float clampedDelta = Mth.clamp(deltaYaw, -maxTurn, maxTurn);

        float newYaw = mob.getYRot() + clampedDelta;
        mob.setYRot(newYaw);
        mob.yBodyRot = mob.getYRot();
    }

    /**
     * This snaps body and head to the mob's own current target instantly, with no turn limit.
     */
    private void faceTarget() {
        if (this.mob.getTarget() == null) {
            return;
        }
        double dx = this.mob.getTarget().getX() - this.mob.getX();
        double dz = this.mob.getTarget().getZ() - this.mob.getZ();
        float angle = (float) (Mth.atan2(dz, dx) * (180F / (float) Math.PI)) - 90F;
        this.mob.setYRot(angle);
        this.mob.yBodyRot = angle;
        this.mob.yHeadRot = angle;
    }
}
