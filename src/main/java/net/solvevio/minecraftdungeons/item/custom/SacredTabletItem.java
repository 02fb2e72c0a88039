/*
 * Lets a player call down one ambush light. Using the item first looks for any AmbushLightEntity
 * near the player and, if one exists, refuses with a purple action-bar message. Otherwise it plays
 * three sounds, spawns a new light ten blocks overhead with a particle burst, and uses up one
 * tablet. The tooltip adds two translation-key lines, and the last method reports true for every
 * stack.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SacredTabletItem extends Item {
    public SacredTabletItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);

        // The player's bounding box is grown by 100 on every side, so any light inside it blocks a
        // new one no matter who spawned it; a light 80 blocks away still counts.
        List<AmbushLightEntity> existing = level.m_45976_(AmbushLightEntity.class, player.m_20191_().m_82400_(100));
        if (!existing.isEmpty()) {
            player.m_5661_(Component.m_237113_("A Sacred Tablet is already active!").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // These three sounds play before the level check below, so they run whatever that check
        // decides, while spawning and consuming happen only inside it.
        player.m_5496_(DungeonsSounds.TEMPEST_BOLT_IMPACT.get(), 2, 0);
        player.m_5496_(DungeonsSounds.ICE_CHUNK_SUMMON.get(), 2, 0);
        player.m_5496_(SoundEvents.f_11739_, 2, 0);

        if (!level.m_5776_()) {
            AmbushLightEntity ambushLight = new AmbushLightEntity(DungeonsEntities.AMBUSH_LIGHT.get(), level);
            ambushLight.setAmbushVariantAndType(6, 1);
            // The light goes ten blocks above the player, e.g. a player at y 64 gets it at y 74,
            // and the particles below are centred on that spot.
            ambushLight.m_6027_(player.m_20185_(), player.m_20186_() + 10, player.m_20189_());
            level.m_7967_(ambushLight);

            if (level instanceof ServerLevel serverLevel) {
                // The particle call needs a ServerLevel; it sends 120 particles spread by 2, 5 and
                // 2 on the three axes around the light.
                serverLevel.m_8767_(
                        ParticleTypes.f_123767_,
                        ambushLight.m_20185_(), ambushLight.m_20186_(), ambushLight.m_20189_(),
                        120,
                        2.0, 5.0, 2.0,
                        0.3F
                );
            }
            // The stack loses one item only while this ability flag is false, so a player with it
            // set keeps the tablet.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack pStack, Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("item.minecraftdungeons.sacred_tablet.desc1").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
        pTooltipComponents.add(Component.m_237115_("item.minecraftdungeons.sacred_tablet.desc2").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return true;
    }
}
