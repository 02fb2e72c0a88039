// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceProvider: finds a resource by id; not the real code.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    /**
     * A missing resource gives an empty Optional here, whereas Minecraft's open returns the stream
     * itself and throws when the resource is absent.
     */
    Optional<InputStream> open(ResourceLocation id);
}
