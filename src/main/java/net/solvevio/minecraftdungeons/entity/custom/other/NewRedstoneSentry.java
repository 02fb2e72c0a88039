/*
 * Defines a summoned turret that plays a spawn intro, fires three FlamingBlast projectiles at the
 * entity returned by m_5448_(), then plays a despawn animation and removes itself. The m_8119_
 * override drives all of this through counters. While shouldPlayIntro is set, introTicks runs the
 * intro for 10 calls. After that, attackTicks and shootTimes step through 30-call fire cycles and
 * then a 25-call exit. onAddedToWorld starts the intro, and hasPlayedIntro is written and read
 * under "HasPlayedIntro", so a sentry restored with that flag set skips the intro. GeckoLib drives
 * the animation: mainController loops idle, attackController plays the triggered "fire", "spawn"
 * and "despawn" animations, and onSoundKeyframe turns that controller's sound keyframes into
 * sounds.
 */
package net.solvevio.minecraftdungeons.entity.custom.other;

import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FlamingBlast;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

public class NewRedstoneSentry extends AbstractSummonEntity implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Counts calls within the current fire cycle (1 triggers "fire", 15 shoots, 30 ends the
     * cycle); after the last cycle it is reused as the despawn timer.
     */
    private int attackTicks = 0;
    /**
     * Completed fire cycles; nothing in this class resets it, so three completed cycles mean three
     * shootProjectile calls before the sentry switches to despawning.
     */
    private int shootTimes = 0;
    private static final int MAX_SHOOT_TIMES = 3;
    /**
     * Set only when the intro finishes, and the only state stored in the entity tag.
     */
    private boolean hasPlayedIntro = false;
    /**
     * Set by onAddedToWorld and cleared after 10 intro calls; while it is true, m_8119_ skips the
     * attack branch entirely.
     */
    private boolean shouldPlayIntro = false;
    private int introTicks = 0;

    public NewRedstoneSentry(EntityType<? extends AbstractSummonEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
    }

    public static AttributeSupplier setAttributes() {
        return AbstractSummonEntity.m_21552_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22281_, 0)
                .m_22268_(Attributes.f_22284_, 12.0D).m_22268_(Attributes.f_22283_, 0)
                .m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22279_, 0)
                .m_22265_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // Players are chosen only if the predicate passes, which excludes any player for which
        // m_7500_() or m_5833_() is true. The anonymous subclass replaces m_7623_ with a fixed
        // 32.0. Hurt-by targeting shares priority 1, and iron golems come at priority 2.
        this.f_21346_.m_25352_(1,
                new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, (entity) -> {
                    return entity instanceof Player p && !p.m_7500_() && !entity.m_5833_();
                }) {
                    @Override
                    protected double m_7623_() {
                        return 32.0D;
                    }
                });
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class,true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // mainController's predicate sets the looping idle animation every time it is evaluated.
        controllers.add(new AnimationController(this, "mainController", 1, this::predicate));
        // attackController's predicate only returns CONTINUE, so it plays nothing but triggered
        // animations. The names "fire", "spawn" and "despawn" must match the triggerAnim and
        // stopTriggeredAnimation calls in m_8119_ and onAddedToWorld.
        AnimationController<NewRedstoneSentry> controller = new AnimationController<>(this, "attackController", 0, (state) -> {
            return PlayState.CONTINUE;
        })
                .triggerableAnim("fire", RawAnimation.begin().then("animation.redstone_turret.shoot", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("spawn", RawAnimation.begin().then("animation.redstone_turret.spawn", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("despawn", RawAnimation.begin().then("animation.redstone_turret.despawn", Animation.LoopType.PLAY_ONCE))
                .setSoundKeyframeHandler(this::onSoundKeyframe);

        controllers.add(controller);
    }

    private PlayState predicate(AnimationState<NewRedstoneSentry> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.redstone_turret.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @NotNull
    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        // The pose argument is ignored, so every pose gets the same size from m_20205_() and
        // m_20206_().
        return EntityDimensions.m_20398_(m_20205_(), m_20206_());
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    public boolean m_6128_() {
        return true;
    }

    @Override
    public void m_7334_(Entity pEntity) {
        super.m_7334_(pEntity);
        this.m_20256_(Vec3.f_82478_);
    }

    private <E extends GeoAnimatable> void onSoundKeyframe(SoundKeyframeEvent<E> soundKeyframeEvent) {
        // Keyframes without a sound key are ignored, and keys the switch does not list produce no
        // sound.
        String key = soundKeyframeEvent.getKeyframeData().getSound();
        if (key == null) {
            return;
        }
        // Sounds play only when m_9236_().f_46443_ is true. Each one plays at the sentry's
        // position in the BLOCKS category with 1.25f, 1f and false.
        if (m_9236_().f_46443_) {
            switch (key) {
                case "bomb_spawn": {
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPAWN.get(), SoundSource.BLOCKS, 1.25f, 1.f, false);
                    break;
                }
                case "bomb_load": {
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_LOAD.get(), SoundSource.BLOCKS, 1.25f, 1.f, false);
                    break;
                }
                case "spark": {
                    m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), DungeonsSounds.EXPLOSIVE_WALL_SPARK.get(), SoundSource.BLOCKS, 1.25f, 1.f, false);
                    break;
                }
            }
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        // Plays the sound itself through m_5496_ and returns null instead of handing a SoundEvent
        // back.
        this.m_5496_(SoundEvents.f_12009_, 2, 2);
        return null;
    }

    @Override
    protected SoundEvent m_5592_() {
        // Plays two sounds directly, then returns null.
        this.m_5496_(SoundEvents.f_12009_, 2, 2);
        this.m_5496_(SoundEvents.f_11913_, 2, 2);
        return null;
    }

    @Override
    public void m_8119_() {
        // After super.m_8119_(), exactly one of the two branches runs per call: the intro, or the
        // attack/despawn logic.
        super.m_8119_();
        if (shouldPlayIntro) {
            // m_21557_ is passed true on every intro call and false once introTicks reaches 10.
            m_21557_(true);
            this.introTicks++;
            if (introTicks >= 10) {
                this.stopTriggeredAnimation("attackController", "spawn");
                m_21557_(false);
                shouldPlayIntro = false;
                hasPlayedIntro = true;
            }
        } else {
            // Attacking needs a non-null m_5448_(). If it turns null mid-cycle, attackTicks keeps
            // its value and the cycle resumes when a target returns.
            if (m_5448_() != null && shootTimes < MAX_SHOOT_TIMES) {
                this.faceTarget();
                this.attackTicks++;

                if (attackTicks == 1) {
                    this.triggerAnim("attackController", "fire");
                }
                if (attackTicks == 15) {
                    this.shootProjectile();
                }
                // attackTicks is reset before shootTimes is incremented. On the third reset
                // shootTimes becomes 3, so the check below raises attackTicks to 1 in the same
                // call and triggers "despawn" at once.
                if (attackTicks == 30) {
                    this.stopTriggeredAnimation("attackController", "fire");
                    this.attackTicks = 0;
                    this.shootTimes++;
                }
            }
            // Once despawning has started, the target no longer matters. Removal as DISCARDED
            // happens when attackTicks reaches 25, which is 24 calls after the call that ended the
            // third cycle (30 × 3 = 90 calls of attacking, then 24 more).
            if (shootTimes >= MAX_SHOOT_TIMES) {
                this.attackTicks++;

                if (attackTicks == 1) {
                    this.triggerAnim("attackController", "despawn");
                }
                if (attackTicks >= 25) {
                    this.m_142687_(RemovalReason.DISCARDED);
                }
            }
        }
    }

    private void shootProjectile() {
        // m_5448_() is read again here, so the null guard is repeated.
        if (m_5448_() == null) {
            return;
        }
        // The direction comes from the two positions through m_82546_ and m_82541_. The blast is
        // then placed 1.5 above the sentry's own coordinates rather than at the point the
        // direction was measured from.
        Vec3 direction = m_5448_().m_20182_().m_82546_(m_20182_()).m_82541_();
        FlamingBlast blast = new FlamingBlast(m_9236_(), this, direction.f_82479_, direction.f_82480_, direction.f_82481_);
        blast.m_6027_(m_20185_(), m_20186_() + 1.5, m_20189_());
        blast.m_5602_(this);
        m_9236_().m_7967_(blast);
    }

    @Override
    public void faceTarget() {
        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }
        // Only the x and z differences are used, so a height difference never changes the yaw.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // The m_14136_(dz, dx) result is scaled by 180/π and shifted by −90. For example, a result
        // of π/2 gives 90 − 90 = 0 degrees.
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / (float)Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        // The same yaw goes to m_146922_, f_20883_ and f_20885_, so all three stay in agreement.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // When hasPlayedIntro is already true, shouldPlayIntro stays false and m_8119_ goes
        // straight to attacking.
        if (!hasPlayedIntro) {
            shouldPlayIntro = true;
            triggerAnim("attackController", "spawn");
        }
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // Only hasPlayedIntro is stored; introTicks, attackTicks and shootTimes start from their
        // field defaults in a new instance.
        pCompound.m_128379_("HasPlayedIntro", hasPlayedIntro);
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        hasPlayedIntro = pCompound.m_128471_("HasPlayedIntro");
    }

    protected void m_6153_() {
        // f_20919_ is incremented before the check, so the >= 1 test passes on the first call. The
        // rest runs only when m_5776_() and m_213877_() are both false: it sends byte 60 through
        // m_7605_, releases particles, then removes the sentry as KILLED.
        this.f_20919_++;
        if (this.f_20919_ >= 1 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte)60);
            this.releaseParticles();
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    private void releaseParticles() {
        // Particles are sent only through a ServerLevel, one block above the sentry, with the
        // arguments 5, 1.3, 1, 1.3 and 0; on any other level nothing happens.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1,
                    this.m_20189_(), 5, 1.3f, 1, 1.3f, 0);
        }
    }
}
