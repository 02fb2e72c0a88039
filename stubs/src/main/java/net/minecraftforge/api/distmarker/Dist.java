// Stand-in for Forge 47's net.minecraftforge.api.distmarker.Dist: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
