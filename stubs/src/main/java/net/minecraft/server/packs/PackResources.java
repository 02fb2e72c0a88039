// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.PackResources: a pack's files; not the real code.
package net.minecraft.server.packs;

public interface PackResources extends AutoCloseable {
    String m_5542_();

    @Override
    default void close() {
    }
}
