// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.alchemy.Potions: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla potions this mod names, each registered under its vanilla id. */
public class Potions {
    public static final Potion f_43581_ = register("strong_healing");
    public static final Potion f_43583_ = register("strong_harming");
    public static final Potion f_43584_ = register("poison");
    public static final Potion f_43587_ = register("regeneration");
    public static final Potion f_43593_ = register("weakness");
    public static final Potion f_43617_ = register("strong_slowness");

    private static Potion register(String name) {
        Potion potion = new Potion(name);
        ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", name), potion);
        return potion;
    }
}
