// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.AbstractIllager: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    /** Illagers side with any living thing of the illager mob type, itself included, while neither is on a team. */
    @Override
    public boolean m_7307_(Entity other) {
        if (super.m_7307_(other)) {
            return true;
        }
        return other instanceof LivingEntity living && living.m_6336_() == MobType.f_21643_ && this.m_5647_() == null && other.m_5647_() == null;
    }
}
