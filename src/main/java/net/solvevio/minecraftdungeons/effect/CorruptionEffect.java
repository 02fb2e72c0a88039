/*
 * A mob effect whose tick handler hurts the affected entity by its amplifier plus one, with a tick
 * check that never declines.
 */
package net.solvevio.minecraftdungeons.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class CorruptionEffect extends MobEffect {
    protected CorruptionEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // The amount is amplifier + 1, so amplifier 0 gives 1.0 and amplifier 2 gives 3.0.
        pLivingEntity.m_6469_(pLivingEntity.m_269291_().m_269425_(), pAmplifier + 1.0F);
        super.m_6742_(pLivingEntity, pAmplifier);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        // True for every duration and amplifier, with no interval applied.
        return true;
    }
}
