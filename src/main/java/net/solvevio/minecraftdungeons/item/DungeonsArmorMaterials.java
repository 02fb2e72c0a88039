/*
 * Defines armor materials as enum constants implementing ArmorMaterial, with CAULDRON as the only
 * one. Each constant keeps its own protection table, enchantment value, equip sound, toughness,
 * knockback resistance and repair-ingredient supplier. Durability per piece comes from a base
 * table shared by all materials, scaled by the constant's multiplier.
 */
package net.solvevio.minecraftdungeons.item;

import java.util.EnumMap;
import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.Util;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum DungeonsArmorMaterials implements ArmorMaterial {

    /**
     * Arguments in order: name, durability multiplier 50, protection per type, enchantment value
     * 20, equip sound (read once when the enum initializes), toughness 3.0, knockback resistance
     * 0.2, and a supplier of the repair ingredient.
     */
    CAULDRON("cauldron", 50, Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), (protections) -> {
        protections.put(ArmorItem.Type.BOOTS, 3);
        protections.put(ArmorItem.Type.LEGGINGS, 6);
        protections.put(ArmorItem.Type.CHESTPLATE, 8);
        protections.put(ArmorItem.Type.HELMET, 3);
    }), 20, DungeonsSounds.CAULDRON_ARMOR_EQUIP.get(), 3.0F, 0.2F, () -> Ingredient.m_43929_(Items.f_42416_));

    /**
     * Base durability per armor type, shared by every material; m_266425_ multiplies it by the
     * material's multiplier.
     */
    private static final EnumMap<ArmorItem.Type, Integer> HEALTH_FUNCTION_FOR_TYPE = Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), (durabilities) -> {
        durabilities.put(ArmorItem.Type.BOOTS, 13);
        durabilities.put(ArmorItem.Type.LEGGINGS, 15);
        durabilities.put(ArmorItem.Type.CHESTPLATE, 16);
        durabilities.put(ArmorItem.Type.HELMET, 11);
    });
    private final String name;
    private final int durabilityMultiplier;
    private final EnumMap<ArmorItem.Type, Integer> protectionFunctionForType;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repairIngredient;

    /**
     * The protection EnumMap is stored by reference, not copied.
     */
    DungeonsArmorMaterials(String pName, int pDurabilityMultiplier, EnumMap<ArmorItem.Type, Integer> pProtectionFunctionForType, int pEnchantmentValue, SoundEvent pSound, float pToughness, float pKnockbackResistance, Supplier<Ingredient> pRepairIngredient) {
        this.name = pName;
        this.durabilityMultiplier = pDurabilityMultiplier;
        this.protectionFunctionForType = pProtectionFunctionForType;
        this.enchantmentValue = pEnchantmentValue;
        this.sound = pSound;
        this.toughness = pToughness;
        this.knockbackResistance = pKnockbackResistance;
        this.repairIngredient = pRepairIngredient;
    }

    public int m_266425_(ArmorItem.Type pType) {
        // Example: a CAULDRON chestplate gets 16 * 50 = 800 and boots get 13 * 50 = 650. A type
        // missing from the table makes get return null, and unboxing that null throws
        // NullPointerException.
        return HEALTH_FUNCTION_FOR_TYPE.get(pType) * this.durabilityMultiplier;
    }

    public int m_7366_(ArmorItem.Type pType) {
        return this.protectionFunctionForType.get(pType);
    }

    public int m_6646_() {
        return this.enchantmentValue;
    }

    public SoundEvent m_7344_() {
        return this.sound;
    }

    /**
     * The supplier is evaluated on each call, not cached.
     */
    public Ingredient m_6230_() {
        return this.repairIngredient.get();
    }

    public String m_6082_() {
        return this.name;
    }

    public float m_6651_() {
        return this.toughness;
    }

    public float m_6649_() {
        return this.knockbackResistance;
    }

}
