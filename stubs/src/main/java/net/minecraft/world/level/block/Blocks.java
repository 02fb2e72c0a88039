// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks this mod names, under their vanilla ids; each is a plain block (air and fire have no collision). */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(passable()));
    public static final Block f_50083_ = register("fire", new Block(passable()));
    public static final Block f_50678_ = register("jigsaw", new JigsawBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    public static final Block f_152490_ = register("amethyst_block", plain());
    public static final Block f_271348_ = register("cherry_wood", plain());
    public static final Block f_49992_ = register("sand", plain());
    public static final Block f_49999_ = register("oak_log", plain());
    public static final Block f_50015_ = register("acacia_wood", plain());
    public static final Block f_50069_ = register("stone", plain());
    public static final Block f_50074_ = register("gold_block", plain());
    public static final Block f_50075_ = register("iron_block", plain());
    public static final Block f_50080_ = register("obsidian", plain());
    public static final Block f_50098_ = register("yellow_wool", plain());
    public static final Block f_50122_ = register("granite", plain());
    public static final Block f_50182_ = register("mushroom_stem", plain());
    public static final Block f_50191_ = register("vine", plain());
    public static final Block f_50222_ = register("stone_bricks", plain());
    /**
     * Vanilla's end portal has no collision; here it is a solid plain block.
     */
    public static final Block f_50257_ = register("end_portal", plain());
    public static final Block f_50330_ = register("redstone_block", plain());
    public static final Block f_50377_ = register("prismarine", plain());
    public static final Block f_50378_ = register("prismarine_bricks", plain());
    public static final Block f_50379_ = register("dark_prismarine", plain());
    public static final Block f_50387_ = register("polished_andesite", plain());
    public static final Block f_50404_ = register("stone_slab", plain());
    public static final Block f_50428_ = register("red_banner", plain());
    public static final Block f_50440_ = register("grass_block", plain());
    public static final Block f_50470_ = register("smooth_stone", plain());
    public static final Block f_50493_ = register("dirt", plain());
    public static final Block f_50618_ = register("barrel", plain());
    public static final Block f_50652_ = register("cobblestone", plain());
    /** The jukebox: a music disc used on it plays (see RecordItem). */
    public static final Block f_50131_ = register("jukebox", plain());

    /**
     * Registered under its vanilla id, with a plain block item under the same id, as vanilla blocks
     * have; air, fire and the end portal are not held as items.
     */
    private static Block register(String id, Block block) {
        ResourceLocation name = new ResourceLocation("minecraft", id);
        ForgeRegistries.BLOCKS.register(name, block);
        // Vanilla registers blocks in its built-in registries, and their items are made in Items,
        // not here.
        if (!List.of("air", "fire", "end_portal").contains(id)) ForgeRegistries.ITEMS.register(name, new BlockItem(block, new Item.Properties()));
        return block;
    }

    /**
     * Every block made here has strength 1 and no state properties. In vanilla, the slab, log,
     * banner, barrel and jukebox are their own classes with their own strength and properties. So
     * here a stone slab has no type property, a barrel holds no container, and a jukebox plays
     * nothing.
     */
    private static Block plain() {
        return new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F));
    }

    private static BlockBehaviour.Properties passable() {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.m_284310_().m_280170_();
        p.hasCollision = false;
        p.canOcclude = false;
        return p;
    }
}
