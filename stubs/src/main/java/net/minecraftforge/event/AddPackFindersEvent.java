// Stand-in for Forge 47's net.minecraftforge.event.AddPackFindersEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.event;

import java.util.function.Consumer;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: lets a mod offer extra resource or data packs. */
public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final Consumer<RepositorySource> sources;

    public AddPackFindersEvent(PackType packType, Consumer<RepositorySource> sources) {
        this.packType = packType;
        this.sources = sources;
    }

    public void addRepositorySource(RepositorySource source) {
        sources.accept(source);
    }

    public PackType getPackType() {
        return packType;
    }
}
