package net.solvevio.minecraftdungeons.item.custom;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Reusable pearl that throws a vanilla ThrownEnderpearl along the look direction.
 */
public class ChargedEnderPearl extends DescriptionItem {
    public ChargedEnderPearl(
            Item.Properties pProperties,
            String desc,
            String desc2
    ) {
        super(pProperties, desc, desc2);
    }

    @Override
    public int m_8105_(
            ItemStack pStack
    ) {
        // A fixed value for every stack.
        return 7;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level pLevel,
            Player pPlayer,
            InteractionHand pUsedHand
    ) {
        // Get the item stack from the player's hand
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        // Get the player's look vector (where they're aiming)
        Vec3 look = pPlayer.m_20154_();

        // Create a new instance of ThrownEnderpearl projectile
        ThrownEnderpearl projectile = new ThrownEnderpearl(pLevel, pPlayer);

        // Adjust the projectile's starting position to the player's eye level
        projectile.m_6034_(pPlayer.m_20185_(), pPlayer.m_20188_(), pPlayer.m_20189_());

        // Set the projectile's velocity
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.0f, 0.1f);  // 1.0f is the speed, 0.1f adds a small inaccuracy

        // Spawn the projectile in the world
        pLevel.m_7967_(projectile);

        // The cooldown is short enough to allow quick repeated throws.
        pPlayer.m_36335_().m_41524_(this, 15);  // 15 ticks ~ 0.75 seconds
        pPlayer.m_5496_(SoundEvents.f_11857_, 1.0F, 1.0F);

        // Return success result type
        stack.m_41622_(1, pPlayer, (player) -> player.m_21190_(pUsedHand));
        // Costs one durability per throw. The callback runs when the stack breaks in the used
        // hand.
        return InteractionResultHolder.m_19090_(stack);
    }
}
