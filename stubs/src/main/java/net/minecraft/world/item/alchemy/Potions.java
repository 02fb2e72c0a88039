// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.alchemy.Potions: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.alchemy;

/** The vanilla potions this mod names, each named after its field here. */
public class Potions {
    public static final Potion f_43581_ = new Potion("f_43581_");
    public static final Potion f_43583_ = new Potion("f_43583_");
    public static final Potion f_43584_ = new Potion("f_43584_");
    public static final Potion f_43587_ = new Potion("f_43587_");
    public static final Potion f_43593_ = new Potion("f_43593_");
    public static final Potion f_43617_ = new Potion("f_43617_");
}
