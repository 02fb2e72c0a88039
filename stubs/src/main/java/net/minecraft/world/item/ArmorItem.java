// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

    public ArmorMaterial m_40401_() {
        return f_40379_;
    }

    public EquipmentSlot m_40402_() {
        return f_265916_.getSlot();
    }

    /** Worn in its own slot it gives its material's defence and toughness, and its knockback resistance when it has some. */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot != m_40402_()) return super.getAttributeModifiers(slot, stack);
        UUID id = UUID.nameUUIDFromBytes(("armor " + slot).getBytes(StandardCharsets.UTF_8));
        ImmutableMultimap.Builder<Attribute, AttributeModifier> modifiers = ImmutableMultimap.builder();
        modifiers.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", f_40379_.m_7366_(f_265916_), AttributeModifier.Operation.ADDITION));
        modifiers.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", f_40379_.m_6651_(), AttributeModifier.Operation.ADDITION));
        if (f_40379_.m_6649_() > 0.0F) {
            modifiers.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", f_40379_.m_6649_(), AttributeModifier.Operation.ADDITION));
        }
        return modifiers.build();
    }

    /** Use in the air puts the piece on; whatever was worn there goes to the hand. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        EquipmentSlot slot = f_265916_.getSlot();
        ItemStack worn = player.m_6844_(slot);
        // No check is made here; Minecraft refuses the swap when the worn stack matches the held
        // one.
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
