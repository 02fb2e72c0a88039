// Stand-in for Forge 47's net.minecraftforge.client.extensions.common.IClientItemExtensions: only the members this mod overrides, with plain behaviour; not the real code.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Client-side rendering hooks an item hands out through initializeClient. */
public interface IClientItemExtensions {
    /** The item's own renderer, or null to draw its model as usual. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Null here, while Forge's default returns the item renderer's shared
        // block-entity-without-level renderer, so a non-null result counts as a custom renderer
        // only in this stub.
        return null;
    }

    /** The model worn armour is drawn with; the original one unless replaced. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                   EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }
}
