// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.placement.PlacedFeature: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {
}
