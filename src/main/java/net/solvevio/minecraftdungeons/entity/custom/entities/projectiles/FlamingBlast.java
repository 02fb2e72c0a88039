/*
 * A projectile that flies with the acceleration it was given at construction, turns to face its
 * motion each tick and removes itself after 400 ticks. On the server, an entity hit deals 25
 * damage and calls m_20254_ with 10. Targets on the shooter's own side are spared and the blast is
 * simply removed, as set out in m_5790_. Any hit also plays a sound and removes the blast through
 * m_6532_. Its m_6469_ override returns false, and m_5967_ supplies a fixed particle type.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FlamingBlast extends AbstractHurtingProjectile implements GeoAnimatable {

	/**
	 * Ticks lived, incremented before the check in m_8119_, so the blast is removed on its 401st
	 * tick.
	 */
	private int lifeTicks;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


	public FlamingBlast(EntityType<? extends FlamingBlast> entityType, Level level) {
		super(entityType, level);
	}

	public FlamingBlast(Level level, LivingEntity shooter, double accelerationX, double accelerationY, double accelerationZ) {
		// The shooter and the three acceleration values go unchanged to the
		// AbstractHurtingProjectile constructor.
		super(DungeonsEntities.FLAMING_BLAST.get(), shooter, accelerationX, accelerationY, accelerationZ, level);
	}

	@Override
	protected float m_6884_() {
		return 1;
	}


	@Override
	public boolean m_6060_() {
		return false;
	}

	@Override
	protected void m_5790_(EntityHitResult entityHitResult) {
		super.m_5790_(entityHitResult);
		// Only the server works out who is struck and how hard; the client does nothing more here.
		if (!this.m_9236_().f_46443_) {
			Entity target = entityHitResult.m_82443_();
			Entity owner = this.m_19749_();
			// Entities tagged "minecraftdungeons:spawned_by_redstone_monstrosity", or the monstrosity itself, absorb
			// the blast: it is removed with no damage.
			if(target.m_19880_().contains("minecraftdungeons:spawned_by_redstone_monstrosity") || target instanceof RedstoneMonstrosityEntity) {
				this.m_146870_();
				return;
			}else if (this.m_19749_() instanceof AbstractSummonEntity summon) {
				if(summon.getOwner() == target){
					this.m_146870_();
					return;
				}
			}
			DamageSource damagesource;
			// With a living shooter, the source is built from this blast and that shooter through
			// m_269299_. Otherwise m_269425_ gives a source with no attacker.
			if(owner instanceof LivingEntity livingentity){
				damagesource = this.m_269291_().m_269299_(this, livingentity);
			}else{
				damagesource = this.m_269291_().m_269425_();
			}
			// Damage, then m_20254_, then removal, so each blast damages at most one target.
			target.m_6469_(damagesource, 25);
			target.m_20254_(10);
			this.m_146870_();
		}
	}

	@Override
	protected void m_6532_(HitResult hitResult) {
		// Any hit result, not only entity hits, plays the sound at volume 2 and pitch 0 and
		// removes the blast on the server.
		super.m_6532_(hitResult);
		if (!this.m_9236_().f_46443_) {
			this.m_5496_(SoundEvents.f_12273_, 2.0F, 0.0F);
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
		controllers.add(new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
	}

	private PlayState rotatePredicate(AnimationState<FlamingBlast> event) {
		event.getController().setAnimation(RawAnimation.begin()
				.then("animation.no_animation.none", Animation.LoopType.LOOP));
		return PlayState.CONTINUE;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public double getTick(Object o) {
		return f_19797_;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		final Vec3 motion = this.m_20184_();

		// Rotation changes only when squared speed exceeds 1.0E-4, that is speed above 0.01. A
		// nearly stopped blast keeps its last facing rather than taking an angle from near-zero
		// values.
		if (motion.m_82556_() > 1.0E-4D) {
			// Calculate yaw (in degrees, converted from radians)
			float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));

			// Calculate pitch (in degrees, converted from radians)
			float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));

			// Set the rotation of the entity
			this.m_146922_(yaw);    // Set the yRot (yaw), rotating the entity left and right
			// Pitch is negated before being stored, so the value set is the opposite sign of the
			// angle computed above.
			this.m_146926_(-pitch);  // Set the xRot (pitch), tilting the entity up and down

			// Store the last rotation values for smooth interpolation
			this.f_19859_ = this.m_146908_(); // Store the previous yaw
			this.f_19860_ = this.m_146909_(); // Store the previous pitch
		}
		if (++lifeTicks > 400) {
			this.m_146870_();
		}

	}

	@Override
	protected ParticleOptions m_5967_() {
		// The particle type this projectile supplies through m_5967_.
		return ParticleTypes.f_123744_;
	}

}
