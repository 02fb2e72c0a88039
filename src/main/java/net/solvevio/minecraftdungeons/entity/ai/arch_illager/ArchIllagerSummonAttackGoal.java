/*
 * Runs the boss's summon attack as an AI goal: the entry check rolls one of four summon patterns
 * and fails if that pattern's configured mob list is empty. The start method stops movement, faces
 * the target and triggers the matching animation. Each tick then advances a timer until a
 * pattern-specific tick schedules the spawns as delayed tasks on the boss. Summoned mobs are
 * placed at surface height around or ahead of the boss, tagged, equipped in some cases, given the
 * boss's target and added to the level. The last spawn task calls endSummon, which clears the
 * state and starts a cooldown.
 */
package net.solvevio.minecraftdungeons.entity.ai.arch_illager;

import com.mojang.text2speech.Narrator;

import java.util.EnumSet;
import java.util.List;

import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Shares its summoning, timer and chosen-type state between the entry check, tick handlers and
 * delayed spawn lambdas, so a summon in progress is tracked here rather than on the boss.
 */
public class ArchIllagerSummonAttackGoal extends Goal {
    private final ArchIllagerEntity arch;

    /**
     * Counts ticks since start; the per-pattern handlers act only on one exact value of it.
     */
    private int summonTimer = 0;
    private boolean summoning = false;
    /**
     * Set by the entry check and read by start and tick, so it must stay non-null from a
     * successful check until endSummon or stop clears it.
     */
    private SummonType currentSummon = null;
    /**
     * Only decremented inside the entry check, so it drains only while that check is being polled.
     */
    private int cooldown = 0;
    /**
     * Fields, not locals, because the delayed lambdas read them when they run, not when they are
     * scheduled.
     */
    private EntityType<? extends Mob> chosenLineType;
    private EntityType<? extends Mob> chosenCircleType;
    private EntityType<? extends Mob> chosenSpecialType;
    private EntityType<? extends Mob> chosenStrongType;
    /**
     * Written by both endSummon and the stop method, so the goal always waits this long before the
     * next summon, however it ended.
     */
    private static final int COOLDOWN_TICKS = 280;

    public ArchIllagerSummonAttackGoal(ArchIllagerEntity arch) {
        this.arch = arch;
        // Only the JUMP flag is claimed, so goals that use other flags are not blocked by this
        // one.
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    /**
     * Consumes one cooldown tick per call. It then rejects the summon while the boss is busy, dead
     * or has no target, and finally picks a pattern by random roll.
     */
    @Override
    public boolean m_8036_() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        // Keeps this attack from overlapping teleport, shooting or assist states of the boss.
        if (arch.isTeleporting() || arch.m_21224_() || arch.m_5448_() == null || arch.isShooting() || arch.isAssisting()) return false;

        // Mob lists are re-read from config on each check, so config edits apply to the next
        // summon.
        List<EntityType<? extends Mob>> lineList = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerLineSummons.get());
        List<EntityType<? extends Mob>> circleList = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerCircleSummons.get());
        List<EntityType<? extends Mob>> specialList = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerSpecialSummons.get());
        List<EntityType<? extends Mob>> strongList = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerStrongSummons.get());
        // Bails out early when nothing at all is configured, before spending random rolls.
        if (lineList.isEmpty() && circleList.isEmpty() && specialList.isEmpty() && strongList.isEmpty()) return false;

        RandomSource random = arch.m_217043_();
        float roll = random.m_188501_();
        // The roll splits as 50% line or circle (25% each via a coin flip), 35% for the middle
        // branch and 15% for the single strong summon; for example a roll of 0.6 lands in the
        // middle branch.
        if (roll < 0.5f) {
            currentSummon = random.m_188499_() ? SummonType.CIRCLE : SummonType.LINE;
            if (currentSummon == SummonType.CIRCLE && circleList.isEmpty()) return false;
            if (currentSummon == SummonType.LINE && lineList.isEmpty()) return false;
        } else if (roll < 0.85f) {
            if (DungeonsConfig.COMMON.areCustomAttacksEnabled.get()) {
                currentSummon = SummonType.FOUR;
                if (specialList.isEmpty()) return false;
            } else {
                currentSummon = SummonType.CIRCLE;
                if (circleList.isEmpty()) return false;
            }
        } else {
            // Roll at or above 0.85 picks the single strong summon, which needs a non-empty strong
            // list.
            currentSummon = SummonType.SINGLE;
        if (strongList.isEmpty()) return false;
        }
        return true;
    }

    /**
     * Freezes the boss in place, aims it at the target and switches its flags so only the
     * summoning state is on before the animation starts.
     */
    @Override
    public void m_8056_() {
        summoning = true;
        summonTimer = 0;
        arch.m_21573_().m_26573_();
        assert arch.m_5448_() != null;
        arch.m_21563_().m_24960_(arch.m_5448_(), 30, 30);
        arch.setSummoning(true);
        arch.setShooting(false);
        arch.setTeleporting(false);
        arch.m_21573_().m_26573_();
        // The animation name follows currentSummon, which must already have been set by the entry
        // check.
        switch (currentSummon) {
            case CIRCLE -> arch.triggerAnim("summonController", "summon_circle");
            case LINE -> arch.triggerAnim("summonController", "summon_line");
            case FOUR -> arch.triggerAnim("summonController", "summon_four");
            case SINGLE -> arch.triggerAnim("summonController", "summon_single");
        }
    }

    /**
     * Resets the same state as endSummon and starts the cooldown, covering the case where the goal
     * ends before the last spawn task runs.
     */
    @Override
    public void m_8041_() {
        summoning = false;
        summonTimer = 0;
        // A summon cut short still waits the full cooldown.
        cooldown = COOLDOWN_TICKS;
        currentSummon = null;
        arch.setSummoning(false);
    }

    /**
     * Keeps running until endSummon clears summoning, but the assist state on the boss ends it at
     * once.
     */
    @Override
    public boolean m_8045_() {
        if (arch.isAssisting()) return false;
        return summoning;
    }

    /**
     * Always false, so callers asking whether this goal may be interrupted get a refusal.
     */
    public boolean isInterruptible() {
        return false;
    }

    /**
     * Keeps the boss's navigation stopped every tick while summoning, then hands the timer to the
     * handler for the active pattern.
     */
    @Override
    public void m_8037_() {
        if (!summoning) return;
        arch.m_21573_().m_26573_();
        // Incremented before dispatch, so the first tick sees 1 and each threshold is hit exactly
        // once.
        summonTimer++;

        switch (currentSummon) {
            case CIRCLE -> handleCircleSummon();
            case LINE -> handleLineSummon();
            case FOUR -> handleSpecialSummon();
            case SINGLE -> handleSingleSummon();
        }
    }

    /**
     * At tick 18, picks one circle mob type and schedules one spawn per index, with delay argument
     * i. The last index also ends the summon.
     */
    private void handleCircleSummon() {
        if (summonTimer == 18) {
            List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerCircleSummons.get());
            chosenCircleType = list.get(arch.m_217043_().m_188503_(list.size()));
            int minimum = DungeonsConfig.COMMON.archIllagerCircleSummonCountMinimum.get();
            int maximum = DungeonsConfig.COMMON.archIllagerCircleSummonCountMaximum.get();
            // Count is minimum plus a random value below max(1, maximum − minimum); for example 4
            // and 8 give 4 to 7. If either bound is not positive, 10 is used.
            int count = minimum > 0 && maximum > 0 ? minimum + arch.m_217043_().m_188503_(Math.max(1, maximum - minimum)) : 10;
            for (int i = 0; i < count; i++) {
                final int index = i;
                // The final task still calls endSummon even when its spawn is skipped, because
                // spawnSummonCircle returns before this check.
                arch.addDelayedTask(() -> {
                    spawnSummonCircle(index, count, chosenCircleType);
                    if (index == count - 1) endSummon();
                }, i);
            }
        }
    }

    /**
     * At tick 20, picks one line mob type and schedules the configured count of spawns, one per
     * index, the last one ending the summon.
     */
    private void handleLineSummon() {
        if (summonTimer == 20) {
            List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerLineSummons.get());
            chosenLineType = list.get(arch.m_217043_().m_188503_(list.size()));
            int count = DungeonsConfig.COMMON.archIllagerLineSummonCount.get();
            for (int i = 0; i < count; i++) {
                final int index = i;
                arch.addDelayedTask(() -> {
                    spawnIllagerLine(index, chosenLineType);
                    if (index == count - 1) endSummon();
                }, i);
            }
        }
    }

    /**
     * At tick 22, picks one special mob type and schedules its spawns with delay argument i * 2,
     * twice the circle and line spacing.
     */
    private void handleSpecialSummon() {
        if (summonTimer == 22) {
            List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerSpecialSummons.get());
            chosenSpecialType = list.get(arch.m_217043_().m_188503_(list.size()));
            int count = DungeonsConfig.COMMON.archIllagerSpecialSummonCount.get();
            for (int i = 0; i < count; i++) {
                final int index = i;
                arch.addDelayedTask(() -> {
                    spawnSpecialIllager(index, chosenSpecialType);
                    if (index == count - 1) endSummon();
                }, i * 2);
            }
        }
    }

    /**
     * At tick 24, picks one strong mob type and spawns it immediately, with no delayed tasks.
     */
    private void handleSingleSummon() {
        if (summonTimer == 24) {
            List<EntityType<? extends Mob>> list = DungeonsConfig.getConfiguredMobTypes(DungeonsConfig.COMMON.archIllagerStrongSummons.get());
            chosenStrongType = list.get(arch.m_217043_().m_188503_(list.size()));
            // Off the server level it returns before endSummon, so summoning stays set.
            if (!(arch.m_9236_() instanceof ServerLevel)) return;
            spawnSingleIllager(chosenStrongType);
            endSummon();
        }
    }

    /**
     * Places mob index of count evenly on a 6-block circle around the boss, at the top
     * motion-blocking height of that column.
     */
    private void spawnSummonCircle(int index, int count, EntityType<? extends Mob> type) {
        if (!(arch.m_9236_() instanceof ServerLevel level)) return;
        // Angle step is 2π/count; for count 10, index 3 gets 0.6π, which places it at cos·6 ≈
        // −1.85 and sin·6 ≈ 5.71 from the center.
        double angle = 2 * Math.PI / count * index;
        Vec3 center = arch.m_20182_();
        double radius = 6.0;
        double x = center.f_82479_ + Math.cos(angle) * radius;
        double z = center.f_82481_ + Math.sin(angle) * radius;
        // Height comes from the heightmap at the floored column, so mobs land on the surface
        // rather than at the boss's own y.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z));
        Entity entity = type.m_20615_(level);
        // A configured type that does not produce a Mob is logged and skipped, with no spawn for
        // that index.
        if (!(entity instanceof Mob mob)) {
            Narrator.LOGGER.warn("Configured circle summon '{}' is not a Mob. Skipping.", type);
            return;
        }

        mob.m_7678_(x, y, z, arch.m_146908_(), 0.0f);
        mob.m_20049_("spawned_by_arch_illager");
        if (mob instanceof Vindicator vindicator) equipVanillaMobIfNeeded(vindicator);
        setSummonTarget(mob);
        mob.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0f, 1.0f);
        level.m_7967_(mob);
    }

    /**
     * Lines mobs up side to side across the boss's facing, 4 blocks in front of it.
     */
    private void spawnIllagerLine(int index, EntityType<? extends Mob> type) {
        if (!(arch.m_9236_() instanceof ServerLevel level)) return;
        Vec3 look = arch.m_20154_().m_82541_();
        // (−z, 0, x) is the look vector turned 90° in the horizontal plane, so the line runs
        // perpendicular to the facing.
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        Vec3 start = arch.m_20182_().m_82549_(look.m_82490_(4.0));
        double spacing = 1.2;
        // Offsets are centered on index 9.5 with 1.2 spacing: index 0 sits at −11.4, index 19 at
        // +11.4.
        double offset = (index - 9.5) * spacing;
        Vec3 pos = start.m_82549_(right.m_82490_(offset));
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82481_));
        Entity entity = type.m_20615_(level);
        if (!(entity instanceof Mob mob)) {
            Narrator.LOGGER.warn("Configured line summon '{}' is not a Mob. Skipping.", type);
            return;
        }

        mob.m_7678_(pos.f_82479_, y, pos.f_82481_, arch.m_146908_(), 0.0f);
        mob.m_20049_("spawned_by_arch_illager");
        if (mob instanceof Pillager pillager) equipVanillaMobIfNeeded(pillager);
        setSummonTarget(mob);
        mob.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0f, 1.0f);
        level.m_7967_(mob);
    }

    /**
     * Lines mobs up along the boss's facing, starting 2 blocks ahead, each 1.5 blocks further;
     * index 3 lands 6.5 blocks out.
     */
    private void spawnSpecialIllager(int index, EntityType<? extends Mob> type) {
        if (!(arch.m_9236_() instanceof ServerLevel level)) return;
        Vec3 look = arch.m_20154_().m_82541_();
        Vec3 base = arch.m_20182_().m_82549_(look.m_82490_(2.0));
        double spacing = 1.5;
        Vec3 pos = base.m_82549_(look.m_82490_(index * spacing));
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82481_));
        Entity entity = type.m_20615_(level);
        if (!(entity instanceof Mob mob)) {
            Narrator.LOGGER.warn("Configured special summon '{}' is not a Mob. Skipping.", type);
            return;
        }

        mob.m_7678_(pos.f_82479_, y, pos.f_82481_, arch.m_146908_(), 0.0f);
        mob.m_20049_("spawned_by_arch_illager");
        // Only evokers get the attribute base value and the value set to 50, plus equipment.
        if (mob instanceof Evoker evoker) {
            evoker.m_21051_(Attributes.f_22276_).m_22100_(50.0D);
            evoker.m_21153_(50.0f);
            equipVanillaMobIfNeeded(evoker);
        }
        setSummonTarget(mob);
        mob.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0f, 1.0f);
        level.m_7967_(mob);
    }

    /**
     * Spawns one mob 2 blocks ahead of the boss at surface height.
     */
    private void spawnSingleIllager(EntityType<? extends Mob> type) {
        if (!(arch.m_9236_() instanceof ServerLevel level)) return;
        Vec3 look = arch.m_20154_().m_82541_();
        Vec3 base = arch.m_20182_().m_82549_(look.m_82490_(2.0));
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(base.f_82479_), (int) Math.floor(base.f_82481_));
        Entity entity = type.m_20615_(level);
        if (!(entity instanceof Mob mob)) {
            Narrator.LOGGER.warn("Configured strong summon '{}' is not a Mob. Skipping.", type);
            return;
        }

        mob.m_7678_(base.f_82479_, y, base.f_82481_, arch.m_146908_(), 0.0f);
        // Uses a different tag string from the other three spawn methods.
        mob.m_20049_("minecraftdungeons:arch_illager_single_illager");
        setSummonTarget(mob);
        mob.m_5496_(DungeonsSounds.ARCH_ILLAGER_MOB_SUMMON.get(), 2.0f, 1.0f);
        level.m_7967_(mob);
    }

    /**
     * Called from the last delayed spawn task, or directly for the single summon. It clears the
     * same state as the stop method and stops all four summon animations, whichever one was
     * playing.
     */
    private void endSummon() {
        summoning = false;
        summonTimer = 0;
        cooldown = COOLDOWN_TICKS;
        currentSummon = null;
        arch.stopTriggeredAnimation("summonController", "summon_circle");
        arch.stopTriggeredAnimation("summonController", "summon_line");
        arch.stopTriggeredAnimation("summonController", "summon_four");
        arch.stopTriggeredAnimation("summonController", "summon_single");
        arch.setSummoning(false);
    }

    private enum SummonType { CIRCLE, LINE, FOUR, SINGLE }

    /**
     * Chooses gear by entity type and sets each slot's second argument to 0; the Pillager branch
     * also adds the custom rockets in phase 2.
     */
    private void equipVanillaMobIfNeeded(Mob mob) {
        EntityType<?> mobType = mob.m_6095_();

        if (mobType == EntityType.f_20568_) { //Vindicator
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42747_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
        else if (mobType == EntityType.f_20513_) { // Pillager
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
            // The offhand stack is filled only while the boss is in phase 2.
            if (arch.isPhase2()) {
                ItemStack customRocket = makeDamageFirework(64);
                mob.m_8061_(EquipmentSlot.OFFHAND, customRocket);
                mob.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
            }
        }
        else if (mobType == EntityType.f_20493_) { // Evoker
            mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
            mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        }
    }

    /**
     * Copies the boss's current target to the summoned mob, skipped when the boss has none.
     */
    private void setSummonTarget(Mob mob) {
        if (arch.m_5448_() != null) mob.m_6710_(arch.m_5448_());
    }

    /**
     * Builds a stack of count rockets carrying one explosion entry, whose NBT is written under the
     * "Fireworks" tag, and then calls m_41721_(100) on the stack.
     */
    private ItemStack makeDamageFirework(int count) {
        ItemStack rocket = new ItemStack(Items.f_42688_, count);
        CompoundTag explosion = new CompoundTag();
        // Explosion and flight values are written as bytes.
        explosion.m_128344_("Type", (byte) 1);
        explosion.m_128379_("Flicker", true);
        explosion.m_128379_("Trail", true);
        explosion.m_128385_("Colors", new int[]{0xFF0000, 0xFFC444});
        explosion.m_128385_("FadeColors", new int[]{0xFF, 0xFF00F9});
        ListTag explosionsList = new ListTag();
        explosionsList.add(explosion);
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128365_("Explosions", explosionsList);
        fireworks.m_128344_("Flight", (byte) 1);
        // The explosion list goes inside the fireworks compound, which then becomes the stack's
        // "Fireworks" tag.
        rocket.m_41700_("Fireworks", fireworks);
        rocket.m_41721_(100);
        return rocket;
    }
}
