package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.Destroyer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.RedstoneLaserEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Overcharged Orb.
 * On impact it releases a vertical {@link RedstoneLaserEntity} and a flat ring of
 * fifteen {@link RedLaser}s radiating outwards.
 * These lasers are released even on block impact.
 * Does <b>22</b> damage on a direct hit.
 */
public class OverchargedOrb extends Projectile implements GeoAnimatable {
    private int lifeTicks;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public OverchargedOrb(EntityType<? extends OverchargedOrb> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public OverchargedOrb(Level pLevel, LivingEntity pShooter) {
        this(DungeonsEntities.OVERCHARGED_ORB.get(), pLevel);
        this.m_5602_(pShooter);
        this.m_6034_(pShooter.m_20185_(), pShooter.m_20188_() - 0.1D, pShooter.m_20189_());
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    /**
     * Direct entity hit. The target takes 22 damage, then the lasers fire from the orb's position.
     * Entities tagged "spawned_by_architect", probes, the Destroyer, and anything m_7307_ matches
     * against the shooter end the orb with no damage and no lasers.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2.0F, 1.0F);
        // The sound plays on both sides. Damage, lasers and m_146870_ run only where f_46443_ is
        // false.
        if (!this.m_9236_().f_46443_) {
            Entity entity = result.m_82443_();
            Entity entity1 = this.m_19749_();
            // check if not friendly mob or entity
            if (entity.m_19880_().contains("spawned_by_architect") || entity instanceof ProbeEntity || entity instanceof Destroyer) {
                    this.m_146870_();
                    return;
                }
            // The null check keeps a missing shooter from being passed to m_7307_.
            if (this.m_19749_() != null && entity.m_7307_(this.m_19749_())) {
                this.m_146870_();
                return;
            }
            // A shooter that is absent or not a LivingEntity still deals damage, through the
            // m_269425_ source.
            DamageSource damagesource;
            if (entity1 instanceof LivingEntity livingEntity) {
                damagesource = this.m_269291_().m_269299_(this, livingEntity);
            } else {
                damagesource = this.m_269291_().m_269425_();
            }
            entity.m_6469_(damagesource, 22);
            this.releaseLasers();
            this.m_146870_();
        }
    }

    /**
     * For any HitResult the server plays the sound, releases the lasers and calls m_146870_,
     * unless the entity or block hit handler has already ended the orb.
     */
    @Override
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2.0F, 1.0F);
            this.releaseLasers();
            this.m_146870_();
        }
    }

    // On block hit
    @Override
    protected void m_8060_(BlockHitResult pResult) {
        // These are the same server-side steps as for a general HitResult, so a block impact also
        // releases the lasers.
        super.m_8060_(pResult);
        if (!this.m_9236_().f_46443_) {
            this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2.0F, 1.0F);
            this.releaseLasers();
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    /**
     * Returns false for every source and amount, and applies no damage to the orb.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One looping controller. The 7 is GeckoLib's transition length in ticks.
        controllers.add(
                new AnimationController<>(this, "rotate", 7, this::rotatePredicate)
        );
    }

    private PlayState rotatePredicate(AnimationState<OverchargedOrb> event) {
        event.getController().setAnimation(
                RawAnimation.begin().then("animation.overcharged_orb.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object o) {
        // GeckoLib times the loop from f_19797_.
        return this.f_19797_;
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    public void m_8119_() {
        // super runs first, so m_20096_ sees the state it leaves behind. When that check is true,
        // the rest of the tick is skipped.
        super.m_8119_();
        // Release the lasers on hitting the ground.
        if (this.m_20096_()) {
            this.releaseLasers();
            this.m_146870_();
            return;
        }
        Vec3 motion = this.m_20184_();
        // Gravity subtracts 0.05 from y velocity on every call before the move. After 20 calls, a
        // flat throw falls at 1.0 per call.
        this.m_20256_(motion.m_82520_(0, -0.05, 0));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // A mob or block on the way is hit, as thrown projectiles are.
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) this.m_6532_(hit);

        // Failsafe
        this.lifeTicks++;
        // 400 calls of m_8119_ at 20 game ticks per second is 20 seconds.
        if (this.lifeTicks > 400) this.m_146870_();
    }

    // Puts ignoreIframes to false for the center beam.
    private void releaseLasers() {
        // The hit handlers run one after the other for one hit; only the first, before the orb is removed, releases.
        if (this.m_213877_()) return;
        // With no shooter nothing spawns at all, not even the center beam, since every RedLaser is
        // built with the shooter cast to LivingEntity.
        if (this.m_19749_() == null) return;
        // 1. Create and Initialize the Center Beam
        RedstoneLaserEntity laser = new RedstoneLaserEntity(this.m_9236_());
        // Points straight up.
        Vec3 direction = new Vec3(0, 1, 0).m_82541_();

        laser.m_20219_(this.m_20182_());
        laser.setBeamDirection(direction);
        laser.setIgnoreImmunityFrames(false);
        laser.setLifetime(120);

        this.m_9236_().m_7967_(laser);

        // 2. Create the Radial Red Lasers (evenly spaced around a circle)
        int count = 15;
        // The step is 2π/15, which is 24 degrees. i runs 1 to 15, so the angles go from 24° to
        // 360°. Since 360° equals 0°, this gives 15 distinct spokes with none repeated.
        for (int i = 1; i <= count; i++) {
            // Math: Divide the circle (2PI radians) into count parts
            double angle = (2 * Math.PI / count) * i;

            // Trig: Calculate X and Z based on the angle
            double x = Math.sin(angle);
            // sin for x and cos for z put angle 0 on +z and 90° on +x. For i = 15, x is about 0
            // and z is 1.
            double z = Math.cos(angle);

            // Normalize vector
            Vec3 spokeDirection = new Vec3(x, 0, z).m_82541_();

            // Create and shoot the laser
            RedLaser redLaser = new RedLaser(this.m_9236_(), (LivingEntity) this.m_19749_(), spokeDirection.f_82479_, spokeDirection.f_82480_, spokeDirection.f_82481_);

            // Every spoke starts at the orb's position and travels flat, because y is 0.
            redLaser.m_20219_(this.m_20182_());
            // The same spoke vector is passed again, with 1.0f and 1.0f.
            redLaser.m_6686_(spokeDirection.f_82479_, spokeDirection.f_82480_, spokeDirection.f_82481_, 1.0f, 1.0f);
            redLaser.m_5602_(this.m_19749_());

            this.m_9236_().m_7967_(redLaser);
        }
    }
}
