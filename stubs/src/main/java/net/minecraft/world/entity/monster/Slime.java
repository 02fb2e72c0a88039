// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Slime: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A cube whose size sets its health (size squared), speed and attack. */
public class Slime extends Mob {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }

    public void m_7839_(int size, boolean resetHealth) {
        this.size = Math.max(1, Math.min(size, 127));
        this.setBase(Attributes.f_22276_, this.size * this.size);
        this.setBase(Attributes.f_22279_, 0.2F + 0.1F * this.size);
        this.setBase(Attributes.f_22281_, this.size);
        if (resetHealth) {
            this.m_21153_(this.m_21233_());
        }
        this.f_21364_ = this.size;
    }

    private void setBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", this.size - 1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.m_7839_(tag.m_128451_("Size") + 1, false);
    }
}
