/*
 * Defines a GeckoLib-rendered armor piece that never loses durability. For the cauldron helmet and
 * chestplate it also adds two light purple italic description lines to the tooltip. On the client,
 * a CauldronArmorRenderer is built on first request. Each time the armor model is asked for, that
 * renderer is prepared with the wearer, stack, slot and original model and then returned as the
 * model to draw. One controller keeps a looping cauldron armor animation running, timed by the
 * global render tick. Which tooltip lines appear depends on both the material and the type given
 * to the constructor.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.item.DungeonsArmorMaterials;
import net.solvevio.minecraftdungeons.item.client.other.CauldronArmorRenderer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.RenderUtils;

public class CauldronArmorItem extends ArmorItem implements GeoItem {
    /**
     * The cache is built once per item object and returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public CauldronArmorItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers one controller with a 1-tick transition, and the predicate below picks its
        // animation each time it is evaluated.
        controllers.add(new AnimationController(this, "controller", 1, this::predicate));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private CauldronArmorRenderer renderer;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // The renderer is built on the first model request and reused for every later one.
                if(this.renderer == null)
                    this.renderer = new CauldronArmorRenderer();

                // prepForRender runs on every request, before the renderer is returned, so the one
                // shared renderer is given the entity, stack, slot and original model of the piece
                // being drawn at that moment.
                this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);

                return this.renderer;
            }
        });
    }

    private PlayState predicate(AnimationState<CauldronArmorItem> tAnimationState) {
        // The predicate always asks for the same looping animation, and returning CONTINUE keeps
        // it playing without a stop.
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.cauldron_armor.loop", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object itemStack) {
        // Animation time follows the global render tick, so every worn piece shares the same point
        // in the loop.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> tooltip, TooltipFlag pIsAdvanced) {
        // The helmet and the chestplate each add two translated lines. Any other piece or material
        // adds none here and shows only what the superclass appends.
        if(isCauldronHelmet()) {
            tooltip.add(Component.m_237115_("item.minecraftdungeons.cauldron_helmet.desc1").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
            tooltip.add(Component.m_237115_("item.minecraftdungeons.cauldron_helmet.desc2").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
        }

        if(isCauldronChestplate()) {
            tooltip.add(Component.m_237115_("item.minecraftdungeons.cauldron_chestplate.desc1").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
            tooltip.add(Component.m_237115_("item.minecraftdungeons.cauldron_chestplate.desc2").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
        }

        // The custom lines are added before this call, so they come before anything the superclass
        // appends.
        super.m_7373_(pStack, pLevel, tooltip, pIsAdvanced);
    }

    // Make the armor not take damage
    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        // Returning 0 applies no damage for any requested amount, and onBroken is never called
        // from this method.
        return 0;
    }

    public boolean isCauldronHelmet() {
        // Both checks compare the material with CAULDRON by reference and also check the piece
        // type. A cauldron-material piece of another type, such as leggings, therefore matches
        // neither check.
        return this.f_40379_ == DungeonsArmorMaterials.CAULDRON && this.f_265916_ == ArmorItem.Type.HELMET;
    }

    public boolean isCauldronChestplate() {
        return this.f_40379_ == DungeonsArmorMaterials.CAULDRON && this.f_265916_ == ArmorItem.Type.CHESTPLATE;
    }
}
