/*
 * On use, the server finds every SkeletronLeftArm near the player and sets each arm's motion to a
 * unit vector pointing at the player. After that, a sound plays and the use reports success on
 * both sides.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronLeftArm;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DeveloperItem extends DescriptionItem{
    public DeveloperItem(Properties pProperties, String desc, String desc2) {
        super(pProperties, desc, desc2);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        if(!pLevel.m_5776_()) {
            // The search box is the player's position grown by 30 in every direction, so it is a
            // 60-block cube, not a sphere.
            List<SkeletronLeftArm> arms = pLevel.m_45976_(SkeletronLeftArm.class, new AABB(pPlayer.m_20182_(), pPlayer.m_20182_()).m_82400_(30));

            for(SkeletronLeftArm arm : arms) {
                Vec3 direction = pPlayer.m_20182_().m_82546_(arm.m_20182_());

                // Arms that are almost exactly at the player's position are skipped, because a
                // near-zero vector has no usable direction to normalize.
                if (direction.m_82556_() > 1.0E-4) {
                    direction = direction.m_82541_();
                    // Normalized and scaled by 1.0, the motion has length 1 whatever the distance.
                    // An arm 20 blocks away and one 2 blocks away get the same speed.
                    arm.m_20256_(direction.m_82490_(1.0));
                }
            }
        }

        // The sound and success result happen even when no arm was found.
        pPlayer.m_5496_(DungeonsSounds.TEMPEST_BOLT_IMPACT.get(), 5.0f, 0f);
        return InteractionResultHolder.m_19090_(stack);
    }
}
