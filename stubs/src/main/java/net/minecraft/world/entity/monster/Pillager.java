// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Pillager: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Pillager extends AbstractIllager {
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // Minecraft's Pillager shoots a crossbow, but this stub only adds the plain hostile goals.
        Monster.addPlainHostileGoals(this, Player.class, AbstractVillager.class, IronGolem.class);
    }
}
