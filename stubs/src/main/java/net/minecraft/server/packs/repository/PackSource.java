// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.repository.PackSource: only the members this mod names; not the real code.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10528_ = () -> "built-in";

    String name();
}
