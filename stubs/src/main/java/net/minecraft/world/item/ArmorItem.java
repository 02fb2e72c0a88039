// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    protected final ArmorMaterial f_40379_;
    protected final Type f_265916_;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.maxDamage > 0 ? properties : properties.m_41503_(material.m_266425_(type)));
        this.f_40379_ = material;
        this.f_265916_ = type;
    }

    /** Use in the air puts the piece on; whatever was worn there goes to the hand. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        EquipmentSlot slot = f_265916_.getSlot();
        ItemStack worn = player.m_6844_(slot);
        player.m_8061_(slot, stack);
        return InteractionResultHolder.m_19090_(worn);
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
