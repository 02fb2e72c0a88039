// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    protected final ArmorMaterial f_40379_;
    protected final Type f_265916_;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.maxDamage > 0 ? properties : properties.m_41503_(material.m_266425_(type)));
        this.f_40379_ = material;
        this.f_265916_ = type;
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }
    }
}
