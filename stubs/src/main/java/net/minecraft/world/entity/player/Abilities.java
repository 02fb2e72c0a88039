// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Abilities: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.player;

/** What a player may do; {@code f_35937_} is building without using up items (creative). */
public class Abilities {
    public boolean f_35937_;
}
