// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.MushroomCow: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MushroomCow extends Animal {
    private MushroomType type = MushroomType.RED;

    public MushroomCow(EntityType<? extends MushroomCow> type, Level level) {
        super(type, level);
    }

    public MushroomType m_28554_() {
        return this.type;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Writes the upper-case enum name; Minecraft's cow saves and reads lower-case names.
        tag.m_128359_("Type", this.type.name());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.type = "BROWN".equals(tag.m_128461_("Type")) ? MushroomType.BROWN : MushroomType.RED;
    }

    public enum MushroomType {
        RED, BROWN
    }
}
