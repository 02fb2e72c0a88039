// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.repository.RepositorySource: what offers packs to the pack list; not the real code.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void m_7686_(Consumer<Pack> consumer);
}
