/*
 * Three Tier constants, each an anonymous class whose six overrides return fixed numbers and the
 * same Ingredient constant. Any item reading a tier gets the same values on every call.
 */
package net.solvevio.minecraftdungeons.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class DungeonsItemTiers {

	/**
	 * Has the same first and fourth-position ints as GLAIVE_TIER's first, but different floats and
	 * last int.
	 */
	public static final Tier MACE_TIER = new Tier() {
		
		@Override
		public int m_6609_() {
			return 500;
		}
		
		@Override
		public float m_6624_() {
			return 0.1F;
		}
		
		@Override
		public float m_6631_() {
			return 5F;
		}
		
		@Override
		public int m_6604_() {
			return 5;
		}
		
		@Override
		public int m_6601_() {
			return 18;
		}
		
		@Override
		public @NotNull Ingredient m_6282_() {
			return Ingredient.f_43901_;
		}
	};
	
	/**
	 * Differs from MACE_TIER in both float returns and the last two ints.
	 */
	public static final Tier GLAIVE_TIER = new Tier() {
		@Override
		public int m_6609_() {
			return 500;
		}
		
		@Override
		public float m_6624_() {
			return 0.5F;
		}
		
		@Override
		public float m_6631_() {
			return 3F;
		}
		
		@Override
		public int m_6604_() {
			return 4;
		}
		
		@Override
		public int m_6601_() {
			return 20;
		}
		
		@Override
		public @NotNull Ingredient m_6282_() {
			return Ingredient.f_43901_;
		}
	};
	
	/**
	 * Has the largest first int of the three, at 2000, and returns the float 1.
	 */
	public static final Tier MISCELLANEOUS = new Tier() {
		@Override
		public int m_6609_() {
			return 2000;
		}
		
		@Override
		public float m_6624_() {
			return 1;
		}
		
		@Override
		public float m_6631_() {
			return 3f;
		}
		@Override
		public int m_6604_() {
			return 4;
		}
		@Override
		public int m_6601_() {
			return 20;
		}
		@Override
		public Ingredient m_6282_() {
			return Ingredient.f_43901_;
		}
	};
}
