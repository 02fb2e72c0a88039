/*
 * An arcing glob that bursts into a poison cloud once it touches the ground. Each m_8119_ first
 * turns the model to face its motion; then, while m_20096_ is false, it adds a fixed downward pull
 * to its velocity and moves itself by that velocity. When m_20096_ turns true, burst spawns a
 * DungeonsAreaEffectCloud at the glob's position, owned by the glob's owner, and calls m_146870_.
 * Nothing in this class reacts to hitting an entity, so only the ground check triggers the burst.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.DungeonsAreaEffectCloud;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Poison glob projectile.
 * Launches in an arc.
 * Bursts on landing into a {@link net.solvevio.minecraftdungeons.entity.custom.entities.DungeonsAreaEffectCloud}
 * lasting 10 seconds that applies poison (level 2) for 2 seconds.
 */
public class PoisonGlob extends Projectile implements GeoEntity {
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private boolean bursted = false;
    private boolean hasLanded = false;


    // Type configuration constructor
    public PoisonGlob(EntityType<? extends PoisonGlob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    // Shooting constructor
    public PoisonGlob(Level pLevel, LivingEntity pShooter) {
        // Only the owner is set; unlike OverchargedOrb's shooting constructor this does not place
        // the glob at the shooter, so the caller must set position and motion before spawning it.
        this(DungeonsEntities.POISON_GLOB.get(), pLevel);
        this.m_5602_(pShooter);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(
                new AnimationController<>(this, "loop", 7, this::predicate)
        );
    }

    private PlayState predicate(AnimationState<PoisonGlob> event) {
        // The "blast_fungus" loop animation is reused here and repeats for as long as the
        // predicate returns CONTINUE.
        event.getController().setAnimation(
                RawAnimation.begin().then("animation.blast_fungus.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8119_() {
        // The superclass tick runs first; falling and moving are then done by hand below.
        super.m_8119_();

        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() > 1.0E-4) { // Only face the direction of travel while moving
            float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));
            float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));
            this.m_146922_(yaw);
            this.m_146926_(-pitch);
            // Update interpolation fields
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }

        if (bursted) {
            this.m_146870_();
        }
        if (!hasLanded) {
            // Ground contact is checked before moving, so the burst comes on the tick after the
            // move that landed the glob, at its resting spot.
            if (this.m_20096_()) {
                this.burst();
            } else {
                // Handles deceleration due to gravity, and moving.
                this.m_20256_(this.m_20184_().m_82520_(0, -0.05, 0));
                // The velocity just updated, not last tick's, is what moves the glob.
                this.m_6478_(MoverType.SELF, this.m_20184_());
            }
        }
    }

    private void burst() {
        this.m_5496_(DungeonsSounds.BLAST_FUNGUS_BURST.get(), 2.0F, 0.75F);
        // The cloud starts at the glob's current coordinates, where it came to rest.
        DungeonsAreaEffectCloud aoecloud = new DungeonsAreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());

        aoecloud.m_19724_(ParticleTypes.f_123811_);
        aoecloud.m_19712_(4.0F);
        // 200 ticks at 20 per second gives the cloud's ten seconds; 4.0F is the value handed to
        // m_19712_.
        aoecloud.m_19734_(200);
        // The owner is cast to LivingEntity: a null owner passes through, but a non-living one
        // would throw, so shooters must be living, as the shooting constructor's signature already
        // requires.
        aoecloud.m_19718_((LivingEntity) this.m_19749_());
        aoecloud.setCustomEffect(new MobEffectInstance(MobEffects.f_19614_, 40, 1));
        aoecloud.m_19714_(5963610);
        aoecloud.m_19740_(10);
        this.m_9236_().m_7967_(aoecloud);
        // The glob ends right after its cloud is added to the level.
        this.m_146870_();
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public double getTick(Object entity) {
        // Ignores the argument and hands GeckoLib f_19797_ as the animation clock.
        return this.f_19797_;
    }
}
