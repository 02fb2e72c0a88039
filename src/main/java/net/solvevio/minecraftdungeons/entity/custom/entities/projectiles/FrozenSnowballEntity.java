/*
 * A Snowball variant that, on the server, deals 10 damage to a living entity it strikes. It also
 * applies MobEffects.f_19597_ for 200 ticks at amplifier 1, sometimes adds a stronger dose, then
 * plays a sound at the snowball's block position.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.projectiles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.NotNull;

public class FrozenSnowballEntity extends Snowball {
	public FrozenSnowballEntity(EntityType<? extends FrozenSnowballEntity> entityType, Level level) {
		super(entityType, level);
	}

	public FrozenSnowballEntity(ServerLevel level, LivingEntity owner) {
		super(level, owner);
	}

	@Override
	protected void m_5790_(@NotNull EntityHitResult result) {
		super.m_5790_(result);
		// super.m_5790_ runs first on every side; when m_5776_ is true, that is the only work
		// done.
		if (this.m_9236_().m_5776_()) {
			return;
		}

		if (result.m_82443_() instanceof LivingEntity livingEntity) {
			livingEntity.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 10.0F);
			livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 1));
			// A draw of at most 0.05 from f_19796_ adds a second instance, 100 ticks at amplifier
			// 4, on top of the first.
			if (this.f_19796_.m_188501_() <= 0.05f)
				livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12481_, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
	}
}
