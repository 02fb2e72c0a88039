/*
 * Defines a stationary summoned turret that fires scatter bombs in timed cycles while it has a
 * target. m_8099_ registers only target goals. Each tick, m_8119_ counts a cooldown, then steps
 * attackTicks through a shot that triggers the shoot animation, launches a ScatterBombEntity and
 * resets both counters. Sound keyframes of that animation play sounds through onSoundKeyframe. On
 * death, m_6667_ reads an owner tag holding a RedstoneMonstrosityEntity UUID and points the
 * killing mob at a sibling sentry or at that monstrosity before the bomb roll.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Immobile turret with speed 0 and knockback resistance 1. While it has a target it lobs a
 * ScatterBombEntity every cycle. When a mob kills it, that mob is turned toward the sentry's
 * allies. On any death there is a 20% chance of a MegaBombEntity.
 */
public class RedstoneSentryEntity extends AbstractSummonEntity implements GeoEntity {
    /**
     * Returned by getAnimatableInstanceCache, so both controllers keep their state for this entity
     * here.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * attackTicks runs from 1 to 35 within one shot, and cooldown counts up to COOLDOWN before a
     * shot starts. Both reset together and neither is saved.
     */
    private int attackTicks = 0;
    private int cooldown = 0;
    /**
     * A full cycle is 60 cooldown ticks plus 35 shot ticks, which gives one bomb every 95 ticks
     * while a target is held.
     */
    private static final int COOLDOWN = 60;

    public RedstoneSentryEntity(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }


    /**
     * Starts from AbstractSummonEntity.m_21552_ and overrides six base values.
     */
    public static AttributeSupplier setAttributes() {
        return AbstractSummonEntity.m_21552_()
                .m_22268_(Attributes.f_22276_, 25D)
                .m_22268_(Attributes.f_22281_, 0D)
                .m_22268_(Attributes.f_22284_, 10D)
                .m_22268_(Attributes.f_22283_, 0D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }


    @Override
    protected void m_8099_() {
        // Accepts only players for which both m_7500_ and m_5833_ are false, with a random check
        // interval of 10. The anonymous override makes m_7623_ return a fixed 32.0.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                        this,
                        Player.class,
                        10,
                        true,
                        false,
                        e -> (e instanceof Player player && !player.m_7500_() && !e.m_5833_())
                ) {
                @Override
                    protected double m_7623_() {
                return 32.0D;
            }
        });
        // Iron golems sit at priority 2, so they are weighed after players and retaliation at
        // priority 1.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /**
     * mainController loops idle without end. "controller" plays shoot only when m_8119_ triggers
     * it, with a 0-tick transition so the shot starts at once, and it routes the shot's sound
     * keyframes to onSoundKeyframe.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "mainController", 1, this::predicate));

        AnimationController<RedstoneSentryEntity> controller =
                new AnimationController<>(this, "controller", 0, state -> PlayState.CONTINUE)
                        //list triggers for each animation
                        .triggerableAnim("shoot", RawAnimation.begin()
                                .then("animation.redstone_sentry.shoot", Animation.LoopType.PLAY_ONCE))
                        .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(controller);
    }

    /**
     * Always idle, because shooting is layered on the separate triggered controller.
     */
    private PlayState predicate(AnimationState<RedstoneSentryEntity> tAnimationState) {
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_sentry.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Returns the same 1 by 1 dimensions whatever the pose.
     */
    @Override
    public @NotNull EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_(1f, 1f);
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    /**
     * Maps three keyframe names to sounds at volume 1.25 and pitch 1.0, played at the sentry's
     * position. Null keys and unknown names play nothing, and nothing plays unless the level's
     * f_46443_ flag is set.
     */
    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> event) {
        String key = event.getKeyframeData().getSound();
        if (key == null)
            return;

        if (this.m_9236_().f_46443_) {
            switch (key) {
                case "bomb_spawn":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), SoundSource.BLOCKS, 1.25F, 1.0F, false);
                    break;
                case "bomb_load":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), SoundSource.BLOCKS, 1.25F, 1.0F, false);
                    break;
                case "spark":
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPARK.get(), SoundSource.BLOCKS, 1.25F, 1.0F, false);
                    break;
            }
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return DungeonsSounds.REDSTONE_SENTRY_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return DungeonsSounds.REDSTONE_SENTRY_DEATH.get();
    }

    /**
     * Retargeting runs before super and the bomb roll after it. A killer that is not a Mob skips
     * the labelled block entirely.
     */
    @Override
    public void m_6667_(DamageSource pDamageSource) {
        Entity killer = pDamageSource.m_7639_();
        retarget:
        if (killer instanceof Mob mob) {
            // The owner link is a tag made of this prefix plus the owner's UUID. The first
            // matching tag wins. A missing tag or a malformed UUID ends the retargeting here.
            String ownerTag = this.m_19880_().stream()
                    .filter(tag -> tag.startsWith("minecraftdungeons:buffing_redstone_monstrosity_"))
                    .findFirst()
                    .orElse(null);

            if (ownerTag == null) break retarget;

            String uuidString = ownerTag.substring("minecraftdungeons:buffing_redstone_monstrosity_".length());
            UUID ownerUUID;
            try {
                ownerUUID = UUID.fromString(uuidString);
            } catch (IllegalArgumentException e) {
                break retarget;
            }

            // Both searches use the sentry's box grown by 30.0, so a monstrosity or sentry farther
            // away is ignored even when it carries the same owner.
            List<RedstoneMonstrosityEntity> monstrosities = this.m_9236_().m_6443_(
                    RedstoneMonstrosityEntity.class,
                    this.m_20191_().m_82400_(30.0),
                    m -> m.m_20148_().equals(ownerUUID)
            );

            // Only other living sentries carrying exactly this owner tag count, so sentries tagged
            // for a different monstrosity never qualify.
            List<RedstoneSentryEntity> sentries = this.m_9236_().m_6443_(
                    RedstoneSentryEntity.class,
                    this.m_20191_().m_82400_(30.0),
                    s -> s.m_6084_() && s != this && s.m_19880_().contains(ownerTag)
            );

            // Siblings take precedence, and the monstrosity is targeted only when none is found.
            // The first list entry is taken because the filter matches a single UUID.
            if (!sentries.isEmpty()) {
                // Target nearest living sentry
                var closest = sentries.stream()
                        .filter(Entity::m_6084_)
                        .min(Comparator.comparingDouble(mob::m_20280_))
                        .orElse(null);

                // The extra liveness and removal checks must all pass, so a sentry that is dying
                // or removed is never set as the target.
                if (closest != null && closest.m_6084_() && !closest.m_21224_() && !closest.m_213877_()) {
                    mob.m_6710_(closest);
                }
            } else if (!monstrosities.isEmpty()) {
                mob.m_6710_(monstrosities.get(0));
            }
        }

        super.m_6667_(pDamageSource);

        // Runs after super, so the bomb spawns as the sentry dies. It starts half a block up and
        // is aimed straight up via m_6686_ with 1.0 and 0.0 as its last two arguments, and
        // setCanSplit(false) is applied before it joins the level.
        float roll = this.f_19796_.m_188501_(); // RNG
        if (roll <= 0.2) {
            this.m_5496_(DungeonsSounds.REDSTONE_MONSTROSITY_SHOOT.get(), 2F, 0F);
            MegaBombEntity bomb = new MegaBombEntity(this.m_9236_(), this);

            Vec3 upwardDir = new Vec3(0, 1, 0);

            bomb.m_6027_(this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_());
            bomb.m_6686_(upwardDir.f_82479_, upwardDir.f_82480_, upwardDir.f_82481_, 1.0f, 0.0f);
            bomb.setCanSplit(false);
            this.m_9236_().m_7967_(bomb);
        }
    }


    /**
     * The counters advance only while m_5448_ returns non-null. Losing the target freezes them
     * mid-cycle rather than resetting them, so the next target resumes from the same point.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Owner particles go out only on even values of f_19797_, and only when the level's
        // f_46443_ flag is set.
        if (this.getOwner() != null && this.f_19797_ % 2 == 0 && this.m_9236_().f_46443_) {
            sendParticlesToOwner();
        }

        if (this.m_5448_() != null) {

            // Example: with cooldown at 59 it becomes 60 on this tick, and on the next tick the
            // else branch sets attackTicks to 1 and triggers shoot.
            if (this.cooldown < COOLDOWN) {
                this.cooldown++;
            } else {

                this.attackTicks++;

                if (this.attackTicks == 1) {
                    this.triggerAnim("controller", "shoot");
                }

                // The bomb leaves at attackTicks 15, which is 75 ticks into the cycle, and its
                // owner is set to this sentry through m_5602_.
                if (this.attackTicks == 15) {
                    ScatterBombEntity bomb = new ScatterBombEntity(this.m_9236_(), this);
                    bomb.m_5602_(this);

                    // Example: random values 0.0 and 0.5 give (-0.45, 3.0, 0.0) before
                    // normalizing, so the sideways drift stays small next to the upward part.
                    Vec3 randomDir = new Vec3(
                            (this.f_19796_.m_188500_() - 0.5) * 0.9, // randomize X axis
                            3.0, // always upward
                            (this.f_19796_.m_188500_() - 0.5) * 0.9  // randomize Z axis
                    ).m_82541_(); // normalize to a unit vector so aim distance is controlled by speed

                    bomb.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 2.0f, 1.0f);
                    bomb.m_6027_(this.m_20185_(), this.m_20186_() + 0.75, this.m_20189_());
                    this.m_9236_().m_7967_(bomb);
                }

                // Stopping the animation and zeroing both counters here restarts the 60-tick
                // cooldown for the next shot.
                if (this.attackTicks == 35) {
                    this.stopTriggeredAnimation("controller", "shoot");
                    this.attackTicks = 0;
                    this.cooldown = 0;
                }
            }
        }
    }

    /**
     * Spawns one REDSTONE_RUNE particle at the sentry, with a velocity equal to the unit vector
     * toward the owner scaled by 50.
     */
    private void sendParticlesToOwner() {
        if (this.getOwner() == null) return;

        int speed = 50;
        Vec3 look = this.getOwner().m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_9236_().m_7106_(
                DungeonsParticles.REDSTONE_RUNE.get(),
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                look.f_82479_ * speed, look.f_82480_ * speed, look.f_82481_ * speed
        );
    }

}
