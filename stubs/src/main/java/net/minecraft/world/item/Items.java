// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

/** The vanilla items this mod names; each is a plain item. */
public class Items {
    public static final Item f_151049_ = new Item(new Item.Properties());
    public static final Item f_41837_ = new Item(new Item.Properties());
    public static final Item f_41863_ = new Item(new Item.Properties());
    public static final Item f_41864_ = new Item(new Item.Properties());
    public static final Item f_41953_ = new Item(new Item.Properties());
    public static final Item f_41959_ = new Item(new Item.Properties());
    public static final Item f_41994_ = new Item(new Item.Properties());
    public static final Item f_41999_ = new Item(new Item.Properties());
    public static final Item f_42025_ = new Item(new Item.Properties());
    public static final Item f_42029_ = new Item(new Item.Properties());
    public static final Item f_42110_ = new Item(new Item.Properties());
    public static final Item f_42153_ = new Item(new Item.Properties());
    public static final Item f_42171_ = new Item(new Item.Properties());
    public static final Item f_42173_ = new Item(new Item.Properties());
    public static final Item f_42174_ = new Item(new Item.Properties());
    public static final Item f_42200_ = new Item(new Item.Properties());
    public static final Item f_42201_ = new Item(new Item.Properties());
    public static final Item f_42216_ = new Item(new Item.Properties());
    public static final Item f_42383_ = new Item(new Item.Properties());
    public static final Item f_42386_ = new Item(new Item.Properties());
    public static final Item f_42398_ = new Item(new Item.Properties());
    public static final Item f_42404_ = new Item(new Item.Properties());
    public static final Item f_42406_ = new Item(new Item.Properties());
    public static final Item f_42410_ = new Item(new Item.Properties());
    public static final Item f_42411_ = new Item(new Item.Properties());
    public static final Item f_42412_ = new Item(new Item.Properties());
    public static final Item f_42413_ = new Item(new Item.Properties());
    public static final Item f_42415_ = new Item(new Item.Properties());
    public static final Item f_42416_ = new Item(new Item.Properties());
    public static final Item f_42417_ = new Item(new Item.Properties());
    public static final Item f_42450_ = new Item(new Item.Properties());
    public static final Item f_42451_ = new Item(new Item.Properties());
    public static final Item f_42452_ = new Item(new Item.Properties());
    public static final Item f_42454_ = new Item(new Item.Properties());
    public static final Item f_42468_ = new Item(new Item.Properties());
    public static final Item f_42480_ = new Item(new Item.Properties());
    public static final Item f_42481_ = new Item(new Item.Properties());
    public static final Item f_42486_ = new Item(new Item.Properties());
    public static final Item f_42500_ = new Item(new Item.Properties());
    public static final Item f_42525_ = new Item(new Item.Properties());
    public static final Item f_42583_ = new Item(new Item.Properties());
    public static final Item f_42584_ = new Item(new Item.Properties());
    public static final Item f_42586_ = new Item(new Item.Properties());
    public static final Item f_42589_ = new Item(new Item.Properties());
    public static final Item f_42590_ = new Item(new Item.Properties());
    public static final Item f_42594_ = new Item(new Item.Properties());
    public static final Item f_42613_ = new Item(new Item.Properties());
    public static final Item f_42616_ = new Item(new Item.Properties());
    public static final Item f_42688_ = new Item(new Item.Properties());
    public static final Item f_42700_ = new Item(new Item.Properties());
    public static final Item f_42717_ = new Item(new Item.Properties());
    public static final Item f_42747_ = new Item(new Item.Properties());
    public static final Item f_42754_ = new Item(new Item.Properties());

    static {
        // Unregistered vanilla items are shown by the field that holds them.
        for (java.lang.reflect.Field f : Items.class.getDeclaredFields()) {
            try {
                if (f.get(null) instanceof Item i) i.fieldName = f.getName();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
