// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.repository.Pack: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.server.packs.repository;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final PackType type;
    private final Position position;
    private final PackSource source;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.type = type;
        this.position = position;
        this.source = source;
    }

    /** Makes the pack; the stand-in reads no pack metadata, so this gives null only when the pack cannot be opened. */
    @Nullable
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (PackResources opened = resources.m_247679_(id)) {
            return new Pack(id, title, required, resources, type, position, source);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String m_10446_() {
        return id;
    }

    @Override
    public String toString() {
        return "Pack{" + id + ", " + title.getString() + ", " + type + ", " + position + ", " + source.name() + "}";
    }

    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    public enum Position {
        TOP,
        BOTTOM
    }
}
