// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TooltipFlag: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
