/*
 * Defines four chest loot tables and hands each one, with its identifier, to the consumer passed
 * in by the data generator. Each table is a chain of pools. Each pool rolls a random whole number
 * of times within its uniform range, and each roll picks one entry by its integer weight. An entry
 * may also have a stack count or a potion set on the result. Nothing is stored between calls, so
 * every builder is made fresh each time the method runs. The tables are accepted in this order:
 * blight village, desert temple epic tier, fiery forge, fiery forge supplies.
 */
package net.solvevio.minecraftdungeons.datagen.loot;

import java.util.function.BiConsumer;

import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SetPotionFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/**
 * Has no fields, so all of its behaviour is in the generation method. That method mixes vanilla
 * items with items from DungeonsItems. The get() calls on DungeonsItems run while the tables are
 * being built, not when this class loads.
 */
public class DungeonsChestLootTables implements LootTableSubProvider {

    /**
     * Implements the sub-provider's generation callback. Each output.accept call pairs a
     * ResourceLocation, made from the minecraftdungeons namespace and a chests/ path, with a
     * finished LootTable builder. The four calls do not depend on each other, so a table can be
     * added or removed without touching the rest, as long as its path stays distinct.
     */
    @Override
    public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> output) {

        // The first pool rolls 5 to 9 times over eight entries that have no count function, so
        // each roll gives one item. Their weights are 20, 15 and six entries of 8, which total 83.
        // So the first entry wins about 24 percent of rolls, and each weight-8 entry wins about 10
        // percent. The second pool rolls 1 to 3 times over six copies of the same base item that
        // differ only in the potion set on them. All six weigh 3, so each potion is a one-in-six
        // pick, and the same potion can repeat across rolls.
        output.accept(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "chests/blight_village_loot"),
                LootTable.m_79147_()
                .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(5.0F, 9.0F))
                        // Common Items
                        .m_79076_(LootItem.m_79579_(Items.f_42029_).m_79707_(20))
                        .m_79076_(LootItem.m_79579_(Items.f_42700_).m_79707_(15))
                        .m_79076_(LootItem.m_79579_(Items.f_41837_).m_79707_(8))
                        .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79707_(8))
                        .m_79076_(LootItem.m_79579_(Items.f_42451_).m_79707_(8))
                        .m_79076_(LootItem.m_79579_(Items.f_42525_).m_79707_(8))
                        .m_79076_(LootItem.m_79579_(Items.f_42398_).m_79707_(8))
                        .m_79076_(LootItem.m_79579_(Items.f_42590_).m_79707_(8)))
                .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(1.0F, 3.0F))
                        // Potions
                        .m_79076_(LootItem.m_79579_(Items.f_42589_)
                                .m_79078_(SetPotionFunction.m_193075_(Potions.f_43587_))
                                .m_79707_(3))
                        .m_79076_(LootItem.m_79579_(Items.f_42589_)
                                .m_79078_(SetPotionFunction.m_193075_(Potions.f_43584_))
                                .m_79707_(3))
                        .m_79076_(LootItem.m_79579_(Items.f_42589_)
                                .m_79078_(SetPotionFunction.m_193075_(Potions.f_43593_))
                                .m_79707_(3))
                        .m_79076_(LootItem.m_79579_(Items.f_42589_)
                                .m_79078_(SetPotionFunction.m_193075_(Potions.f_43583_))
                                .m_79707_(3))
                        .m_79076_(LootItem.m_79579_(Items.f_42589_)
                                .m_79078_(SetPotionFunction.m_193075_(Potions.f_43617_))
                                .m_79707_(3))
                        .m_79076_(LootItem.m_79579_(Items.f_42589_)
                                .m_79078_(SetPotionFunction.m_193075_(Potions.f_43581_))
                                .m_79707_(3))));

        // The first pool rolls 3 to 5 times over entries weighted 15, 15, 2 and 3, which total 35.
        // Each entry has its own stack-count range, so the third entry comes up on about 2 of 35
        // rolls and gives 3 to 5 items. The second pool's range of 1.0 to 1.0 means exactly one
        // roll, picking GLAIVE or SCATTER_MINES at even odds, so every chest from this table holds
        // one of the two. The last pool adds 1 to 2 more rolls, split 5 to 3 between its two
        // entries.
        output.accept(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "chests/desert_temple_epic_tier"),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(3.0F, 5.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42500_)
                                        .m_79078_(SetItemCountFunction
                                                .m_165412_(UniformGenerator.m_165780_(10.0F, 15.0F)))
                                        .m_79707_(15))
                                .m_79076_(LootItem.m_79579_(Items.f_41863_)
                                        .m_79078_(SetItemCountFunction
                                                .m_165412_(UniformGenerator.m_165780_(5.0F, 15.0F)))
                                        .m_79707_(15))
                                .m_79076_(LootItem.m_79579_(Items.f_42417_)
                                        .m_79078_(
                                                SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 5.0F)))
                                        .m_79707_(2))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_)
                                        .m_79078_(
                                                SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 5.0F)))
                                        .m_79707_(3)))
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(1.0F, 1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.GLAIVE.get()).m_79707_(1))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.SCATTER_MINES.get()).m_79707_(1))
                        )
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(1.0F, 2.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_)
                                        .m_79078_(
                                                SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 5.0F)))
                                        .m_79707_(5))
                                .m_79076_(LootItem.m_79579_(Items.f_42415_)
                                        .m_79078_(
                                                SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 4.0F)))
                                        .m_79707_(3)))

        );

        // The first pool's weights are 15, 15, 5 and 5, for a total of 40. The first entry's count
        // range of 5 to 5 always gives exactly five items. The last two ranges use int literals,
        // which widen to the float parameters without changing their values. The middle pool rolls
        // once and picks MACE, SCATTER_MINES, TOTEM_OF_REGENERATION or DEATH_CAP_MUSHROOM, each
        // with a 25 percent chance. The fiery_forge_supplies table after this one has two pools of
        // 2 to 5 rolls, with every weight set to 15. One item appears in both of those pools with
        // different count ranges, so a chest can receive it from each.
        output.accept(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "chests/fiery_forge_loot"),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(1.0F, 2.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42200_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 5.0F))).m_79707_(15))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 10.0F))).m_79707_(15))
                                .m_79076_(LootItem.m_79579_(Items.f_42153_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2, 8))).m_79707_(5))
                                .m_79076_(LootItem.m_79579_(Items.f_42415_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1, 3))).m_79707_(5)))
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(1.0F, 1.0F))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.MACE.get()).m_79707_(1))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.SCATTER_MINES.get()).m_79707_(1))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.TOTEM_OF_REGENERATION.get()).m_79707_(1))
                                .m_79076_(LootItem.m_79579_(DungeonsItems.DEATH_CAP_MUSHROOM.get()).m_79707_(1))
                                )

                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(1.0F, 2.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42616_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 5.0F))).m_79707_(5))
                                .m_79076_(LootItem.m_79579_(Items.f_42415_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F))).m_79707_(3)))
        );

// Dungeon Chest: Extra Pool (Extra supplies, common items)
        output.accept(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "chests/fiery_forge_supplies"),
                LootTable.m_79147_()
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(2.0F, 5.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42412_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(10.0F, 15.0F))).m_79707_(15))
                                .m_79076_(LootItem.m_79579_(Items.f_42410_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(10.0F, 15.0F))).m_79707_(15)))
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(2.0F, 5.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42406_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 10.0F))).m_79707_(15))
                                .m_79076_(LootItem.m_79579_(Items.f_42410_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 8.0F))).m_79707_(15))
                                .m_79076_(LootItem.m_79579_(Items.f_42486_)
                                        .m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F))).m_79707_(15))
                        )
        );

    }
}
