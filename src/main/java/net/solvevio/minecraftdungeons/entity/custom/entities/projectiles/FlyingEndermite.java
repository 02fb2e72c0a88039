/*
 * A projectile that arcs downward and, on any hit, spawns an Endermite at its impact point. Each
 * tick it adds extra downward pull, turns to face its motion and counts toward a 400-tick limit.
 * On impact, spawnEndermite adds the optional tag and, when the shooter is a Mob with a non-null
 * m_5448_ result, passes that result to the Endermite's m_6710_. It then adds the Endermite, plays
 * a landing sound, sends pink particles on the server and removes the projectile.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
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

public class FlyingEndermite extends AbstractHurtingProjectile implements GeoAnimatable {

	private int lifeTicks;
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Null when built by the type-only constructor, in which case spawnEndermite adds no tag.
	 */
	private String tag;


	public FlyingEndermite(EntityType<? extends FlyingEndermite> entityType, Level level) {
		super(entityType, level);
	}

	public FlyingEndermite(Level level, LivingEntity shooter, String tag, double accelerationX, double accelerationY, double accelerationZ) {
		super(DungeonsEntities.FLYING_ENDERMITE.get(), shooter, accelerationX, accelerationY, accelerationZ, level);
		this.tag = tag;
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
	public boolean m_6087_() {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource pSource, float pAmount) {
		return false;
	}

	@Override
	protected boolean m_5931_() {
		return false;
	}

	@Override
	protected void m_6532_(HitResult hitResult) {
		super.m_6532_(hitResult);
		// Every hit, entity or block, ends in spawnEndermite, which also removes the projectile.
		this.spawnEndermite();
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "rotate", 7, this::rotatePredicate));
	}

	private PlayState rotatePredicate(AnimationState<FlyingEndermite> event) {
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
		// Lowers vertical speed by 0.075 on top of super.m_8119_. The rotation below reads the
		// motion captured before this change, so the facing trails the drop by one tick.
		this.m_20256_(motion.m_82520_(0, -0.075, 0));
		if (motion.m_82556_() > 1.0E-4D) {
			// Calculate yaw (in degrees, converted from radians)
			float yaw = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180F / Math.PI));

			// Calculate pitch (in degrees, converted from radians)
			float pitch = (float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * (180F / Math.PI));

			// Set the rotation of the entity
			this.m_146922_(yaw);    // Set the yRot (yaw), rotating the entity left and right
			this.m_146926_(-pitch);  // Set the xRot (pitch), tilting the entity up and down

			// Store the last rotation values for smooth interpolation
			this.f_19859_ = this.m_146908_(); // Store the previous yaw
			this.f_19860_ = this.m_146909_(); // Store the previous pitch
		}
		// With no hit, the projectile is removed on its 401st tick.
		if (++lifeTicks > 400) {
			this.m_146870_();
		}
	}

	@Override
	protected ParticleOptions m_5967_() {
		return DungeonsParticles.PINK_AMBIENT.get();
	}

	private void spawnEndermite() {
		Endermite endermite = new Endermite(EntityType.f_20567_, this.m_9236_());
		// The Endermite starts at the projectile's exact position at impact.
		endermite.m_20219_(this.m_20182_());
		if (this.tag != null) {
			endermite.m_20049_(tag);
		}
		// Other shooters, or a Mob whose m_5448_ returns null, leave the Endermite with nothing
		// passed to m_6710_.
		if (this.m_19749_() != null && this.m_19749_() instanceof Mob mob){
			if(mob.m_5448_() != null){
				endermite.m_6710_(mob.m_5448_());
			}
		}
		this.m_9236_().m_7967_(endermite);
		// The sound plays from the new Endermite, at volume 2 and pitch 1.
		endermite.m_5496_(DungeonsSounds.ENDERMITE_LAND.get(), 2.0F, 1F);
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			// Sends 3 particles at the impact point with zero spread and speed 0.6, only from a
			// ServerLevel.
			serverLevel.m_8767_(DungeonsParticles.PINK_AMBIENT.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0, 0, 0, 0.6);
		}
		// Removal comes after the Endermite is added to the level.
		this.m_146870_();
	}
}
