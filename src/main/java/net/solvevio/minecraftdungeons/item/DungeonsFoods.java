/*
 * Food settings kept as shared constants, here one for the death cap mushroom.
 */
package net.solvevio.minecraftdungeons.item;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;

public class DungeonsFoods {

	/**
	 * The effect is supplied lazily, so MUSHROOMIZED is read only when needed: 200 ticks, which is
	 * 10 seconds at 20 ticks per second, at chance 1F, so every time.
	 */
	public static final FoodProperties DEATH_CAP_MUSHROOM = new FoodProperties.Builder().m_38760_(0).m_38766_().m_38765_().effect(() -> new MobEffectInstance(DungeonsEffects.MUSHROOMIZED.get(), 200), 1F).m_38767_();
	
}
