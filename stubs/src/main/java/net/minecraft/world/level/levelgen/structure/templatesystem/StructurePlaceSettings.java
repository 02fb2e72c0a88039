// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private boolean ignoreEntities;
    private final List<StructureProcessor> processors = new ArrayList<>();

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        // Stored but read by nothing here; the game's template placement skips entities when it is
        // set.
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public StructurePlaceSettings m_74383_(StructureProcessor processor) {
        this.processors.add(processor);
        return this;
    }

    public Rotation m_74404_() {
        return rotation;
    }

    public List<StructureProcessor> getProcessors() {
        return processors;
    }
}
