// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.PackType: only the members this mod names; not the real code.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}
