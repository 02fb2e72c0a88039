/*
 * Builds a loot table for each of the mod's 19 custom entity types, pairing every type with a
 * table through the inherited m_245309_ call inside m_246942_. Each table is a chain of
 * independent LootPool builders. A pool holds one item entry, or two in a few cases, whose stack
 * size comes from a SetItemCountFunction using either a fixed ConstantValue or a UniformGenerator
 * range, and some pools are gated by a LootItemRandomChanceCondition. getKnownEntityTypes lists
 * the same 19 types that m_246942_ fills, so the two lists have to change together. No state is
 * kept between calls, and every table is rebuilt from constants each time m_246942_ runs.
 */
package net.solvevio.minecraftdungeons.datagen.loot;

import java.util.stream.Stream;

import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.minecraft.data.loot.EntityLootSubProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/**
 * Extends EntityLootSubProvider, so m_245309_ and whatever is done with the built tables come from
 * the superclass; this class only supplies the type list and the table definitions.
 */
public class DungeonsEntityLootTables extends EntityLootSubProvider {

    public DungeonsEntityLootTables() {
        // Passes the flag set obtained from FeatureFlags.f_244280_ through m_247355_ to the
        // superclass constructor; no other setup happens, and the class declares no fields of its
        // own.
        super(FeatureFlags.f_244280_.m_247355_());
    }

    /**
     * Returns the entity types this provider covers, one for each table built in m_246942_. All 19
     * here appear exactly once there and vice versa, so adding a mob means adding it in both
     * places. Stream.of builds a fresh stream on every call, which matters because a Stream can be
     * consumed only once.
     */
    protected Stream<EntityType<?>> getKnownEntityTypes() {
        return Stream.of(DungeonsEntities.FROZEN_ZOMBIE.get(), DungeonsEntities.VANGUARD.get(), DungeonsEntities.WRAITH.get(), DungeonsEntities.ELITE_VANGUARD.get(), DungeonsEntities.MOUNTAINEER.get(), DungeonsEntities.ICEOLOGER.get(), DungeonsEntities.GEOMANCER.get(), DungeonsEntities.WIND_CALLER.get(), DungeonsEntities.ROYAL_GUARD.get(), DungeonsEntities.ENDERMAN.get(), DungeonsEntities.SKELETON_HORSEMAN.get(), DungeonsEntities.REDSTONE_GOLEM.get(), DungeonsEntities.CORRUPTED_CAULDRON.get(), DungeonsEntities.HEART_OF_ENDER.get(), DungeonsEntities.NAMELESS_ONE.get(), DungeonsEntities.GIANT_ROYAL_GUARD.get(), DungeonsEntities.MOOSHROOM_MONSTROSITY.get(), DungeonsEntities.REDSTONE_MONSTROSITY.get(), DungeonsEntities.OBSIDIAN_MONSTROSITY.get());
    }

    /**
     * Defines every table. Each m_245309_ call pairs one entity type with a LootTable builder, and
     * pools are appended with m_79161_. Within a pool, the order of the chance condition
     * (m_79080_) and the constant passed to m_165133_ does not change the result, which is why
     * some tables set them in either order. Pools are evaluated independently, so the chance of
     * two gated pools both dropping is the product of their chances.
     */
    @Override
    public void m_246942_() {
        // Ender table: both pools are ungated, so every kill yields a count from 3 through 6 of
        // Items.f_42584_ plus exactly one CHARGED_ENDER_PEARL; the fixed ConstantValue 1.0 means
        // the pearl count never varies.
        this.m_245309_(DungeonsEntities.ENDERMAN.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42584_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.CHARGED_ENDER_PEARL.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Frozen zombie table: the first two pools are identical and each holds two entries
        // without weights, so each pool picks Items.f_42452_ (2 to 4) or Items.f_42583_ (1 to 3)
        // with even odds. The two picks are independent, so one kill can give the same item twice,
        // for example 3 plus 2 of f_42452_. The third pool has a 0.1 chance of 2 to 5 of
        // Items.f_42454_, and the last a 0.035 chance of exactly 5 of Items.f_42416_, about one
        // kill in 29.
        this.m_245309_(DungeonsEntities.FROZEN_ZOMBIE.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42452_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 4.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42583_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42452_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 4.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42583_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.1F))
                                .m_79076_(LootItem.m_79579_(Items.f_42454_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 5.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.035F))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(5.0F))))));
        // Skeleton horseman table: four of its five pools have no condition, so each kill always
        // gives 5 to 10 of Items.f_42500_, 25 to 64 of Items.f_42412_, one Items.f_42450_ and one
        // CRACKLING_BONE. Only SKELETON_HORSEMAN_MUSIC_DISC is gated, at 0.2, which is about one
        // kill in five. Counts from a UniformGenerator are whole numbers within the range,
        // including both ends.
        this.m_245309_(DungeonsEntities.SKELETON_HORSEMAN.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42500_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 10.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42412_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(25.0F, 64.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42450_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.2F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.SKELETON_HORSEMAN_MUSIC_DISC.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.CRACKLING_BONE.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Vanguard table: 3 to 6 of Items.f_42500_ always drop. Two separate 0.8 pools then give 3
        // to 6 of Items.f_42416_ and 3 to 6 of Items.f_42417_. Because those pools are evaluated
        // apart, both items drop with chance 0.8 × 0.8 = 0.64, and neither drops with chance 0.2 ×
        // 0.2 = 0.04. GLAIVE has its own 0.4 pool.
        this.m_245309_(DungeonsEntities.VANGUARD.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42500_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.8F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.8F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42417_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.4F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.GLAIVE.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Wraith table: a single ungated pool, so the only drop is 3 to 6 of Items.f_42500_ on
        // every kill.
        this.m_245309_(DungeonsEntities.WRAITH.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42500_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F))))));
        // Elite vanguard table: same layout as the vanguard table, but the second 0.8 pool gives 1
        // to 2 of Items.f_42616_ instead of 3 to 6 of Items.f_42417_, and the 0.4 weapon pool
        // gives VENOM_GLAIVE. The two tables are written out separately, so a change to the
        // vanguard table does not carry over here.
        this.m_245309_(DungeonsEntities.ELITE_VANGUARD.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42500_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.8F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.8F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 2.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.4F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.VENOM_GLAIVE.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Mountaineer table: only the middle pool is certain, giving 1 to 6 of Items.f_42454_.
        // Items.f_42616_ (3 to 6) comes at 0.5 and Items.f_42416_ (1 to 3) at 0.2, so a kill gives
        // all three items with chance 0.5 × 0.2 = 0.1.
        this.m_245309_(DungeonsEntities.MOUNTAINEER.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42454_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 6.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.2F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F))))));
        // Wind caller table: 5 to 8 of Items.f_42616_ at 0.5 chance, plus 1 to 3 of Items.f_42454_
        // on every kill.
        this.m_245309_(DungeonsEntities.WIND_CALLER.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 8.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42454_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F))))));
        // Royal guard table: Items.f_42416_ and Items.f_42417_ (1 to 3 each) always drop.
        // Items.f_42616_ (1 to 3) and MACE each sit in a 0.5 pool of their own, so a kill gets
        // both, exactly one, or neither with chances 0.25, 0.5 and 0.25.
        this.m_245309_(DungeonsEntities.ROYAL_GUARD.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42417_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.MACE.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Giant royal guard table: every pool except the first is certain, so each kill gives 5 to
        // 10 of Items.f_42416_ and one CORRUPTED_MACE, with 10 to 20 of Items.f_42616_ added half
        // the time.
        this.m_245309_(DungeonsEntities.GIANT_ROYAL_GUARD.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.5F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(10.0F, 20.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 10.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.CORRUPTED_MACE.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Geomancer table: Items.f_42616_ (1 to 8) comes at 0.75. Three certain pools follow,
        // giving 1 to 2 of Items.f_42454_, 1 to 8 of Items.f_151049_ and exactly one
        // Items.f_42398_.
        this.m_245309_(DungeonsEntities.GEOMANCER.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.75F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 8.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42454_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 2.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_151049_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 8.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42398_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Iceologer table: Items.f_42616_ (1 to 5) comes at 0.9, so about one kill in ten lacks
        // it, plus 1 to 8 of Items.f_42201_ on every kill.
        this.m_245309_(DungeonsEntities.ICEOLOGER.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.9F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 5.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42201_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 8.0F))))));
        // Redstone golem table: three certain pools give 10 to 25 of Items.f_42451_, 20 to 45 of
        // Items.f_42594_ and one REDSTONE_GOLEM_FINGER; the last pool adds 3 to 9 of
        // Items.f_42415_ at 0.3.
        this.m_245309_(DungeonsEntities.REDSTONE_GOLEM.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42451_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(10.0F, 25.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42594_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(20.0F, 45.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.REDSTONE_GOLEM_FINGER.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42415_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 9.0F))))));
        // Heart of ender table: unlike all other tables here, every pool is gated, so a kill can
        // drop nothing at all, with chance 0.7 × 0.8 = 0.56. The 0.3 pool gives
        // ARCH_ILLAGER_MUSIC_DISC. The 0.2 pool holds two unweighted entries, so when it passes it
        // picks POLISHED_DIAMOND or REDSTONE_GEM evenly, giving each a 0.1 chance per kill.
        this.m_245309_(DungeonsEntities.HEART_OF_ENDER.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.ARCH_ILLAGER_MUSIC_DISC.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.2F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.POLISHED_DIAMOND.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.REDSTONE_GEM.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Redstone monstrosity table: LootItem accepts any ItemLike, so blocks such as
        // DungeonsBlocks.MONSTROUS_STONE (2 to 7), Blocks.f_50330_ (3 to 5) and Blocks.f_50069_ (5
        // to 14) are passed straight in beside items. REDSTONE_MEDALLION always drops once.
        // Items.f_41959_ (1 to 3) and REDSTONE_MUSIC_DISC each sit in their own 0.3 pool, so both
        // appear together with chance 0.09.
        this.m_245309_(DungeonsEntities.REDSTONE_MONSTROSITY.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsBlocks.MONSTROUS_STONE.get()).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 7.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Blocks.f_50330_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 5.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Blocks.f_50069_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 14.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.REDSTONE_MEDALLION.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_41959_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.REDSTONE_MUSIC_DISC.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Obsidian monstrosity table: the certain drops are 5 to 14 each of Blocks.f_50080_ and
        // Blocks.f_50069_ and one OBSIDIAN_STAFF. Items.f_42754_ (5 to 10) comes at 0.7 and
        // OBSIDIAN_MONSTROSITY_MUSIC_DISC at 0.3. Blocks.f_50069_ also appears, with the same 5 to
        // 14 range, in the redstone monstrosity table.
        this.m_245309_(DungeonsEntities.OBSIDIAN_MONSTROSITY.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Blocks.f_50080_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 14.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Blocks.f_50069_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 14.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.7F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42754_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 10.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.OBSIDIAN_STAFF.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.OBSIDIAN_MONSTROSITY_MUSIC_DISC.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Mooshroom monstrosity table: four certain pools give 3 to 9 of MONSTROUS_STONE, 3 to 5
        // of Items.f_41953_, 5 to 14 of Blocks.f_50182_ and one BLAST_FUNGUS. The 0.3 pool gives
        // Items.f_41959_ at 2 to 3, a narrower range than the 1 to 3 used for the same item in the
        // redstone monstrosity table.
        this.m_245309_(DungeonsEntities.MOOSHROOM_MONSTROSITY.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsBlocks.MONSTROUS_STONE.get()).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 9.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_41953_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 5.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Blocks.f_50182_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 14.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.BLAST_FUNGUS.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_41959_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 3.0F))))));
        // Nameless one table: 4 to 15 of Items.f_42500_, 2 to 4 of Items.f_42454_ and one SOUL_JAR
        // drop on every kill, with NAMELESS_ONE_MUSIC_DISC added at 0.3.
        this.m_245309_(DungeonsEntities.NAMELESS_ONE.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42500_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(4.0F, 15.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42454_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 4.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.SOUL_JAR.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.NAMELESS_ONE_MUSIC_DISC.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
        // Corrupted cauldron table: four certain pools give 4 to 15 of Items.f_42416_, 5 to 9 of
        // CAULDRON_SHARD, one CAULDRON_LADLE and one DEATH_CAP_MUSHROOM, and CAULDRON_MUSIC_DISC
        // comes at 0.3. This is the last m_245309_ call; a table added after it still needs its
        // type added to getKnownEntityTypes.
        this.m_245309_(DungeonsEntities.CORRUPTED_CAULDRON.get(),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(4.0F, 15.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.CAULDRON_SHARD.get()).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 9.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.CAULDRON_LADLE.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.DEATH_CAP_MUSHROOM.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_()
                                .m_79080_(LootItemRandomChanceCondition.m_81927_(0.3F))
                                .m_165133_(ConstantValue.m_165692_(1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.CAULDRON_MUSIC_DISC.get()).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))));
    }
}
