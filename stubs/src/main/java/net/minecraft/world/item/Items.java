// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items this mod names, under their vanilla ids; each is a plain item, or the item of a block in Blocks. */
public class Items {
    public static final Item f_151049_ = register("amethyst_shard");
    public static final Item f_41837_ = Blocks.f_49999_.m_5456_();
    public static final Item f_41863_ = register("cobweb");
    public static final Item f_41864_ = register("grass");
    public static final Item f_41953_ = register("red_mushroom");
    public static final Item f_41959_ = register("diamond_block");
    public static final Item f_41994_ = Blocks.f_50470_.m_5456_();
    public static final Item f_41999_ = Blocks.f_50080_.m_5456_();
    public static final Item f_42025_ = register("iron_bars");
    public static final Item f_42029_ = Blocks.f_50191_.m_5456_();
    public static final Item f_42110_ = register("emerald_block");
    public static final Item f_42153_ = Blocks.f_50330_.m_5456_();
    public static final Item f_42171_ = register("blue_stained_glass");
    public static final Item f_42173_ = register("green_stained_glass");
    public static final Item f_42174_ = register("red_stained_glass");
    public static final Item f_42200_ = register("coal_block");
    public static final Item f_42201_ = register("packed_ice");
    public static final Item f_42216_ = register("yellow_stained_glass");
    public static final Item f_42383_ = register("iron_sword");
    public static final Item f_42386_ = register("iron_axe");
    public static final Item f_42398_ = register("stick");
    public static final Item f_42404_ = register("wheat_seeds");
    public static final Item f_42406_ = register("bread");
    public static final Item f_42410_ = register("apple");
    public static final Item f_42411_ = register("bow");
    public static final Item f_42412_ = register("arrow");
    public static final Item f_42413_ = register("coal");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42416_ = register("iron_ingot");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item f_42450_ = register("saddle");
    public static final Item f_42451_ = register("redstone");
    public static final Item f_42452_ = register("snowball");
    public static final Item f_42454_ = register("leather");
    public static final Item f_42468_ = register("iron_helmet");
    public static final Item f_42480_ = register("netherite_helmet");
    public static final Item f_42481_ = register("netherite_chestplate");
    public static final Item f_42486_ = register("cooked_porkchop");
    public static final Item f_42500_ = register("bone");
    public static final Item f_42525_ = register("glowstone_dust");
    public static final Item f_42583_ = register("rotten_flesh");
    public static final Item f_42584_ = register("ender_pearl");
    public static final Item f_42586_ = register("ghast_tear");
    public static final Item f_42589_ = register("potion");
    public static final Item f_42590_ = register("glass_bottle");
    public static final Item f_42594_ = Blocks.f_50652_.m_5456_();
    public static final Item f_42613_ = register("fire_charge");
    public static final Item f_42616_ = register("emerald");
    public static final Item f_42688_ = register("firework_rocket");
    public static final Item f_42700_ = register("spruce_planks");
    public static final Item f_42717_ = register("crossbow");
    public static final Item f_42747_ = register("totem_of_undying");
    public static final Item f_42754_ = register("crying_obsidian");

    private static Item register(String id) {
        // Every id becomes a plain Item, so items that vanilla gives their own class, such as bow,
        // crossbow, potion or iron_sword, have none of that behaviour here.
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
