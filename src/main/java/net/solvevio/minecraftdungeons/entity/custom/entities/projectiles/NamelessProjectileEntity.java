/*
 * A projectile that is animated through GeckoLib and shows a looping "rotate" animation and a
 * green flame particle. A direct entity hit deals 19.5 damage, unless the target is the Nameless
 * One, a False King, an entity with one of the two skip tags, or an ally of the owner. Block and
 * entity impacts reach m_6532_, which picks the custom impact sound or a vanilla sound according
 * to playsQuietSound. Call setPlayQuietSound before the projectile lands. Every path ends in
 * m_146870_, either on impact or once lifeTicks passes 400.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.bosses.NamelessOneEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NamelessProjectileEntity extends AbstractHurtingProjectile implements GeoAnimatable {
    private int lifeTicks;

    /**
     * Read only in m_6532_. The entity-hit sound in m_5790_ ignores it.
     */
    private boolean playsQuietSound = false;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public NamelessProjectileEntity(EntityType<? extends NamelessProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }

    public NamelessProjectileEntity(Level level, LivingEntity shooter, double accelX, double accelY, double accelZ) {
        super(DungeonsEntities.NAMELESS_PROJECTILE.get(), shooter, accelX, accelY, accelZ, level);
    }

    @Override
    protected float m_6884_() {
        return 0.73f;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // This sound plays before the side check, so it runs on both sides, and it plays even for
        // a target that is skipped below.
        this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2.0F, 1.0F);

        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            // Captured once and used only to choose the damage source. The ally check reads
            // m_19749_ again.
            Entity owner = this.m_19749_();
            // Skip the Nameless One's summons and kneeling vanguards
            if (target.m_19880_().contains("spawned_by_nameless_one") || target.m_19880_().contains("minecraftdungeons:kneeling_vanguard")) {
                this.m_146870_();
                return;
            }

            if (target instanceof NamelessOneEntity || target instanceof FalseKingEntity) {
                this.m_146870_();
                return;
            }

            if (this.m_19749_() != null && target.m_7307_(this.m_19749_())) {
                this.m_146870_();
                return;
            }

            DamageSource damageSource;
            // With a living owner the source names both projectile and owner. A null or non-living
            // owner falls back to the owner-free m_269425_ source.
            if (owner instanceof LivingEntity livingOwner) {
                damageSource = this.m_269291_().m_269299_(this, livingOwner);
            } else {
                damageSource = this.m_269291_().m_269425_();
            }

            target.m_6469_(damageSource, 19.5F);
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // A projectile whose setter was never called uses the custom impact sound.
            if (playsQuietSound) {
                this.m_5496_(SoundEvents.f_12404_, 2.0F, 1.0F);
            } else {
                this.m_5496_(DungeonsSounds.NECROMANCER_PROJECTILE_IMPACT.get(), 2.0F, 1.0F);
            }

            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller is named "rotate" and blends over 7 ticks when its animation changes.
        controllers.add(new AnimationController(this, "rotate", 7, this::rotatePredicate));
    }

    private PlayState rotatePredicate(AnimationState<NamelessProjectileEntity> state) {
        // Every call sets the same looping animation and returns CONTINUE, so the rotation runs
        // for the projectile's whole life.
        state.getController().setAnimation(RawAnimation.begin().then("animation.nameless_projectile.rotate", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        // Animation time follows f_19797_, not lifeTicks.
        return this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Despawn after 400 ticks
        if (++this.lifeTicks > 400)
        {
            // Called on the 401st tick, so a shot that never lands still ends.
            this.m_146870_();
        }
    }

    /**
     * This only changes the sound for impacts that come after the call.
     */
    public void setPlayQuietSound(boolean sound) {
        this.playsQuietSound = sound;
    }

    @NotNull
    @Override
    protected ParticleOptions m_5967_() {
        // This particle is returned on every call; nothing here switches it.
        return DungeonsParticles.GREEN_FLAME.get();
    }
}
