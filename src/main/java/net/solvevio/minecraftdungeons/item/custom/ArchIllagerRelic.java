package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.custom.entities.CorruptedFangEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Item with four use modes stored on the stack under "RelicMode". Sneak-use cycles the mode, and a
 * normal use fires the current mode.
 */
public class ArchIllagerRelic extends DescriptionItem {
    public ArchIllagerRelic(
            Item.Properties pProperties,
            String desc,
            String desc2
    ) {
        super(pProperties, desc, desc2);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
        Level level,
        Player player,
        InteractionHand hand
    ) {
        // Get the item stack from the player's hand
        ItemStack stack = player.m_21120_(hand);

        // Retrieve or initialize the "RelicMode" tag
        CompoundTag tag = stack.m_41784_();
        // Mode 1 is the default when the tag is absent. The tooltip reads the same key with the
        // same default, so the two must stay in step.
        int relicMode = tag.m_128441_("RelicMode") ? tag.m_128451_("RelicMode") : 1; // Default to mode 1

        // If the player is sneaking, cycle through the modes
        if (player.m_6144_()) {
            // The modes cycle 1 → 2 → 3 → 4 → 1. Any new mode needs this bound and the dispatch
            // below changed together.
            relicMode++;
            if (relicMode > 4) { // There are 4 modes
                relicMode = 1;
            }
            tag.m_128405_("RelicMode", relicMode); // Save the updated mode

            // Notify the player of the current mode
            player.m_5661_(Component.m_237113_("Relic Mode: " + relicMode), true);

            // Switching modes returns early, so no attack, cooldown, sound or durability cost
            // applies.
            return InteractionResultHolder.m_19090_(stack);
        }

        // Execute behavior based on the current mode
        if (relicMode == 1) {
            // Mode 1: Spawn projectiles in a ring around the player
            spawnProjectileRing(player, level);
            // Each mode has its own cooldown: 20, 40, 100 or 180 ticks. Heavier patterns lock the
            // item longer.
            player.m_36335_().m_41524_(this, 20);
        } else if (relicMode == 2) {
            // Mode 2: Spawn projectiles within a radius
            spawnProjectileRain(player, level);
            player.m_36335_().m_41524_(this, 40);
        } else if (relicMode == 3) {
            // Spawn spiral patterns
            double radius = 3.0;
            // One ground height is looked up at the player's position and shared by all four
            // spirals.
            double y = DungeonsUtilities.findGround(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), 25);

            // The spiral centres sit on the four diagonals, 3 blocks along x and z from the
            // player.
            Vec3 pos1 = new Vec3(player.m_20185_() + radius, y, player.m_20189_() + radius);
            Vec3 pos2 = new Vec3(player.m_20185_() - radius, y, player.m_20189_() - radius);
            Vec3 pos3 = new Vec3(player.m_20185_() + radius, y, player.m_20189_() - radius);
            Vec3 pos4 = new Vec3(player.m_20185_() - radius, y, player.m_20189_() + radius);

            // With 50 points and step 0.1, the radius reaches 4.9 and the angle 24.5 rad, about
            // 3.9 turns. The last fang's warmup is 49 ticks.
            spawnRotatingFangSpiral(level, player, 50, 0.1, 1, pos1);
            spawnRotatingFangSpiral(level, player, 50, 0.1, 1, pos2);
            spawnRotatingFangSpiral(level, player, 50, 0.1, 1, pos3);
            spawnRotatingFangSpiral(level, player, 50, 0.1, 1, pos4);
            player.m_36335_().m_41524_(this, 100);
        } else if (relicMode == 4) {
            int evokerFangCount = 40;
            // There are 30 concentric rings of radius 1 to 30. Warmup is twice the radius, so the
            // wave moves outward: ring 30 waits 60 ticks.
            for (int i = 1; i <= 30; i++) {
                for (int j = 0; j <= evokerFangCount; j++) {
                    spawnEvokerFangCircle(level, player, j, evokerFangCount, i, i * 2);
                }
            }
            player.m_36335_().m_41524_(this, 180);
        }

        // Play shooting sound
        player.m_5496_(DungeonsSounds.ARCH_ILLAGER_SHOOT.get(), 1.0F, 1.0F);
        // Costs one durability per use. The callback runs when the stack breaks in this hand.
        stack.m_41622_(1, player, p -> p.m_21190_(hand));
        return InteractionResultHolder.m_19090_(stack);
    }

    private void spawnProjectileRing(Player pPlayer, Level pLevel) {
        int count = 10; // Number of projectiles

        for (int i = 0; i < count; i++) {
            // With 10 projectiles, each is 2π/10 ≈ 0.628 rad (36°) from the next, forming a full
            // ring.
            double angle = (2 * Math.PI / count) * i; // Calculate angle for each projectile
            double x = Math.cos(angle);
            double z = Math.sin(angle);

            // (cos, 0, sin) is already unit length, so the normalized vector keeps the same
            // direction.
            Vec3 direction = new Vec3(x, 0, z).m_82541_(); // Normalize direction vector

            // Create a new projectile
            ArchProjectileEntity projectile = new ArchProjectileEntity(pLevel, pPlayer, direction.f_82479_, direction.f_82480_, direction.f_82481_);
            // Projectiles start at the player's feet position, not eye height.
            projectile.m_6034_(pPlayer.m_20185_(), pPlayer.m_20186_(), pPlayer.m_20189_()); // Set projectile position
            pLevel.m_7967_(projectile); // Spawn the projectile
        }
    }

    private void spawnProjectileRain(Player pPlayer, Level pLevel) {
        // Define the number of projectiles and the radius of the spawn area
        int count = 40; // Number of projectiles
        double radius = 10.0; // Radius of the spawn area

        // Create an axis-aligned bounding box (AABB) around the player
        AABB zone = new AABB(
            pPlayer.m_20185_() - radius, pPlayer.m_20186_(), pPlayer.m_20189_() - radius,
            pPlayer.m_20185_() + radius, pPlayer.m_20186_(), pPlayer.m_20189_() + radius
        );

        // Loop to spawn the projectiles
        for (int i = 0; i < count; i++) {
            // Randomly generate x and z coordinates within the AABB
            double x = Mth.m_14139_(pPlayer.m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
            // The box's y bounds are both the player's feet y, so only x and z are used. That
            // gives a 20 by 20 block area centred on the player.
            double z = Mth.m_14139_(pPlayer.m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);

            // Set the direction vector for the projectile (downward)
            Vec3 direction = new Vec3(0, -2, 0);

            // Create the new projectile
            ArchProjectileEntity projectile = new ArchProjectileEntity(pLevel, pPlayer, direction.f_82479_, direction.f_82480_, direction.f_82481_);
            // Set the projectile's position above the player
            projectile.m_6027_(x, pPlayer.m_20186_() + radius, z);
            // The player is set as owner here, as well as through the constructor.
            projectile.m_5602_(pPlayer);
            // Add the projectile to the world
            pLevel.m_7967_(projectile);
        }
    }

    private void spawnRotatingFangSpiral(Level level, Player player, int spiralPoints, double radiusStep, int warmupStep, Vec3 pos) {
        // Generate a spiral using polar coordinates
        for (int i = 0; i < spiralPoints; i++) {
            // The radius starts at 0, so the first fang of each spiral lands on its centre.
            double radius = i * radiusStep; // Spiral radius grows as i increases
            double angle = i * 0.5;        // Rotation speed (adjust multiplier to change spiral tightness)
            double x = pos.f_82479_ + Math.cos(angle) * radius;
            double z = pos.f_82481_ + Math.sin(angle) * radius;

            // Spawn the fang at the calculated spiral position
            // warmupStep 1 gives one tick per point, so fangs appear in order along the spiral.
            int warmup = i * warmupStep; // Stagger the warmup time for dynamic effects

            // Every fang uses the centre's y, not a ground lookup at its own x and z.
            CorruptedFangEntity fangs = new CorruptedFangEntity(player.m_9236_(), x, pos.f_82480_, z, player.m_146908_(), warmup, player);
            level.m_7967_(fangs); // Add the fang entity to the world
        }
    }

    private void spawnEvokerFangCircle(Level level, Player player, int index, int count, double radius, int warmUp) {
        // Calculate the angle for this fang
        double angle = 2 * Math.PI / count * index;

        Vec3 center = player.m_20182_();
        double x = center.f_82479_ + Math.cos(angle) * radius;
        double z = center.f_82481_ + Math.sin(angle) * radius;
        // Unlike the spiral, each ring fang gets its own ground height at its own x and z.
        double y = DungeonsUtilities.findGround(level, x, player.m_20186_(), z, 25);

        CorruptedFangEntity evokerFangs = new CorruptedFangEntity(player.m_9236_(), x, y, z, player.m_146908_(), warmUp, player);
        level.m_7967_(evokerFangs);
    }

    /**
     * The mode line is added before the description lines that super contributes.
     */
    @Override
    public void m_7373_(
        ItemStack stack,
        @Nullable Level level,
        List<Component> tooltip,
        TooltipFlag flag
    ) {
        // Get the current mode of the item
        int relicMode = stack.m_41784_().m_128441_("RelicMode") ? stack.m_41784_().m_128451_("RelicMode") : 1;

        // Add the relic mode to the tooltip
        tooltip.add(Component.m_237113_("Relic Mode: " + relicMode).m_130940_(ChatFormatting.DARK_GRAY));

        // Call super to maintain the base tooltip
        super.m_7373_(stack, level, tooltip, flag);
    }
}
