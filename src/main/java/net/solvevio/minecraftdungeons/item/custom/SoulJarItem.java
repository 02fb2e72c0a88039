/*
 * Soul jar with two uses chosen by player.m_6144_(). When that is true, the item summons or
 * recalls a single bound necromancer owned by the player; otherwise it fires five soul blasts
 * along the player's look vector. Summoning is blocked while the player has the NO_SUMMON effect.
 * The necromancer is not added to the level directly but is wrapped in a blue EntitySpawner placed
 * at a random spot near the player. A second override, m_6883_, rewrites a Partymancer boolean in
 * the stack's tag from the custom name, and the summon branch copies that flag onto the new
 * necromancer.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.SoulBlastEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SoulJarItem extends Item {

    public SoulJarItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.m_21120_(usedHand);
        // MAX caps how many owned necromancers may be nearby and SPAWN_ATTEMPT is how many one use
        // tries to add; both are 1, so one use spawns at most one.
        int MAX = 1;
        int SPAWN_ATTEMPT = 1;

        if (player.m_6144_()) {
            if (player.m_21023_(DungeonsEffects.NO_SUMMON.get())) {
                player.m_5661_(Component.m_237113_("Summoning is Forbidden Right Now").m_130940_(ChatFormatting.AQUA), true);
                player.m_5496_(DungeonsSounds.PILLAR_DEACTIVATE.get(), 2, 0);
                return InteractionResultHolder.m_19100_(itemStack);
            }
            // Only necromancers whose owner is this exact player and that lie in the box grown by
            // 40 are counted, so one farther away does not stop a new summon.
            List<BoundNecromancerEntity> existingNecromancers = level.m_6443_(BoundNecromancerEntity.class, player.m_20191_().m_82400_(40), (necromancerEntity) -> necromancerEntity.getOwner() == player);
            int currentCount = existingNecromancers.size();
            // With MAX 1: no owned necromancer nearby gives remainingAllowed 1 and spawnAmount 1;
            // one nearby gives 0 and takes the recall branch; two or more give a negative value
            // and still recall, moving only the first in the list.
            int remainingAllowed = MAX - currentCount;
            int spawnAmount = Math.min(SPAWN_ATTEMPT, remainingAllowed);
            if (remainingAllowed <= 0) {
                player.m_5661_(Component.m_237113_("Teleporting Bound Necromancer to Your Position.").m_130940_(ChatFormatting.AQUA), true);
                BoundNecromancerEntity necromancer = existingNecromancers.get(0);
                necromancer.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                return InteractionResultHolder.m_19100_(itemStack);
            }
            // The box is flat at the player's y and reaches 5 each way in x and z, so a player at
            // x 100, z 200 gets a spawn point with x between 95 and 105 and z between 195 and 205.
            AABB spawnArea = new AABB(player.m_20185_() - 5, player.m_20186_(), player.m_20189_() - 5, player.m_20185_() + 5, player.m_20186_(), player.m_20189_() + 5);
            for (int i = 0; i < spawnAmount; i++) {
                // Each axis draws its own random double from the player's random source and maps
                // it between the box's bounds on that axis.
                double x = Mth.m_14139_(player.m_217043_().m_188500_(), spawnArea.f_82288_, spawnArea.f_82291_);
                double z = Mth.m_14139_(player.m_217043_().m_188500_(), spawnArea.f_82290_, spawnArea.f_82293_);

                BoundNecromancerEntity boundNecromancer = new BoundNecromancerEntity(DungeonsEntities.BOUND_NECROMANCER.get(), level);
                boundNecromancer.setOwner(player);
                boundNecromancer.m_216990_(DungeonsSounds.NAMELESS_ONE_POFF.get());
                boundNecromancer.m_216990_(DungeonsSounds.HARVESTER_VOICES.get());

                // The flag is read from the stack's tag, which m_6883_ writes from the custom
                // name, so it reflects the name as of that method's last run.
                boolean isPartymancer = itemStack.m_41784_().m_128471_("Partymancer");
                boundNecromancer.setIsPartymancer(isPartymancer);

                // The necromancer is handed to the spawner rather than added to the level here;
                // only the spawner is added, at the random point with its blue flag set.
                EntitySpawner entitySpawner = new EntitySpawner(level, boundNecromancer, false);
                entitySpawner.m_6027_(x, player.m_20186_(), z);
                entitySpawner.setIsBlue(true);
                level.m_7967_(entitySpawner);

                // This call sits inside the loop, so it repeats once per spawned necromancer,
                // which is once with spawnAmount 1; the forbidden and recall branches return
                // before reaching it.
                player.m_36335_().m_41524_(this, 400);
            }
            player.m_5661_(Component.m_237113_("Summoned Bound Necromancer").m_130940_(ChatFormatting.AQUA), true);
        } else {
            Vec3 look = player.m_20154_();
            SoulBlastEntity soulBlastEntity1 = new SoulBlastEntity(DungeonsEntities.SOUL_BLAST.get(), level);
            soulBlastEntity1.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            soulBlastEntity1.m_5602_(player);
            // The first blast passes 1.0 as the last argument, while the four from the loop below
            // pass 20.0 with the same direction and first value, so five blasts and five shoot
            // sounds come from one use.
            soulBlastEntity1.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.0F, 1.0F);
            player.m_216990_(DungeonsSounds.NAMELESS_ONE_SHOOT.get());
            level.m_7967_(soulBlastEntity1);

            for (int i = 1; i <= 4; i += 1) {
                SoulBlastEntity soulBlastEntity = new SoulBlastEntity(DungeonsEntities.SOUL_BLAST.get(), level);
                soulBlastEntity.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
                soulBlastEntity.m_5602_(player);
                soulBlastEntity.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.0F, 20.0F);
                player.m_216990_(DungeonsSounds.NAMELESS_ONE_SHOOT.get());
                level.m_7967_(soulBlastEntity);
            }

            // This branch passes 200, where the summon branch passes 400.
            player.m_36335_().m_41524_(this, 200);
        }
        return InteractionResultHolder.m_19090_(itemStack);
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        CompoundTag tag = pStack.m_41784_();

        // The flag starts false and is stored on every run, so an unnamed jar or one with any
        // other name always writes false.
        boolean isPartyMancer = false;

        // The flag is set while the jar is renamed to "Partymancer" or "Classic"
        if (pStack.m_41788_()) {
            // Formatting codes are stripped before comparing, so a coloured name still matches,
            // and case is ignored, e.g. "PARTYMANCER" counts.
            String name = ChatFormatting.m_126649_(pStack.m_41786_().getString());
            assert name != null;

            isPartyMancer = name.equalsIgnoreCase("Partymancer") || name.equalsIgnoreCase("Classic");
        }

        // Writing false here clears an earlier true, so renaming the jar to something else turns
        // the mode off on the next run.
        tag.m_128379_("Partymancer", isPartyMancer);
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Two translation-key lines in dark purple italics come before whatever the superclass
        // adds.
        pTooltipComponents.add(Component.m_237115_("item.minecraftdungeons.soul_jar.desc1").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        pTooltipComponents.add(Component.m_237115_("item.minecraftdungeons.soul_jar.desc2").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
