// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks this mod names; each is a plain block (air and fire have no collision). */
public class Blocks {
    public static final Block f_50016_ = new Block(passable());
    public static final Block f_50083_ = new Block(passable());
    public static final Block f_50678_ = new JigsawBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_50752_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_152490_ = plain();
    public static final Block f_271348_ = plain();
    public static final Block f_49992_ = plain();
    public static final Block f_49999_ = plain();
    public static final Block f_50015_ = plain();
    public static final Block f_50069_ = plain();
    public static final Block f_50074_ = plain();
    public static final Block f_50075_ = plain();
    public static final Block f_50080_ = plain();
    public static final Block f_50098_ = plain();
    public static final Block f_50122_ = plain();
    public static final Block f_50182_ = plain();
    public static final Block f_50191_ = plain();
    public static final Block f_50222_ = plain();
    public static final Block f_50257_ = plain();
    public static final Block f_50330_ = plain();
    public static final Block f_50377_ = plain();
    public static final Block f_50378_ = plain();
    public static final Block f_50379_ = plain();
    public static final Block f_50387_ = plain();
    public static final Block f_50404_ = plain();
    public static final Block f_50428_ = plain();
    public static final Block f_50440_ = plain();
    public static final Block f_50470_ = plain();
    public static final Block f_50493_ = plain();
    public static final Block f_50618_ = plain();
    public static final Block f_50652_ = plain();
    /** The jukebox: a music disc used on it plays (see RecordItem). */
    public static final Block f_50131_ = plain();

    static {
        // Unregistered vanilla blocks are shown by the field that holds them.
        for (java.lang.reflect.Field f : Blocks.class.getDeclaredFields()) {
            try {
                if (f.get(null) instanceof Block b) {
                    b.fieldName = f.getName();
                    // Each gets a plain block item, as vanilla blocks have; air and fire are not held as items.
                    if (b.m_5456_() == null && b != f_50016_ && b != f_50083_) new net.minecraft.world.item.BlockItem(b, new net.minecraft.world.item.Item.Properties());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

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
