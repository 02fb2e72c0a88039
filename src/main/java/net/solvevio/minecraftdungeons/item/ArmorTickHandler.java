/*
 * Every 80 ticks on the server, grants the effect MobEffects.f_19605_ based on which cauldron
 * pieces fill the head and chest slots: amplifier 1 for both, 0 for exactly one, and nothing for
 * neither. The effect's 80-tick duration matches the check interval, so it is renewed at about the
 * time it would end.
 */
package net.solvevio.minecraftdungeons.item;

import net.solvevio.minecraftdungeons.item.custom.CauldronArmorItem;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minecraftdungeons")
public class ArmorTickHandler {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        //No point in doing anything clientside
        if (player.m_9236_().f_46443_) return;

        //Only do this at the end of the tick
        if (event.phase != TickEvent.Phase.END) return;

        //Only do this every 80 ticks
        if (player.f_19797_ % 80 != 0) return;

        // Both slots are read once, and the three checks below are mutually exclusive, so at most
        // one effect is added per run.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack chestplate = player.m_6844_(EquipmentSlot.CHEST);

        if (chestplate.m_41720_() instanceof CauldronArmorItem chestplateItem && chestplateItem.isCauldronChestplate()
            && helmet.m_41720_() instanceof CauldronArmorItem helmetItem && helmetItem.isCauldronHelmet()) {

            // Arguments: duration 80 ticks, amplifier 1, not ambient, particles hidden, icon
            // shown.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 1, false, false, true));

        }

        if (chestplate.m_41720_() instanceof CauldronArmorItem chestplateItem && chestplateItem.isCauldronChestplate() &&
            !(helmet.m_41720_() instanceof CauldronArmorItem helmetItem && helmetItem.isCauldronHelmet())) {

            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 0, false, false, true));

        }

        // A helmet without the chestplate gets the same amplifier 0 as the reverse case above.
        if (!(chestplate.m_41720_() instanceof CauldronArmorItem chestplateItem && chestplateItem.isCauldronChestplate()) &&
            helmet.m_41720_() instanceof CauldronArmorItem helmetItem && helmetItem.isCauldronHelmet()) {

            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 0, false, false, true));

        }
    }
}
