// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Zombie: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private boolean baby;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public Zombie(Level level) {
        this(EntityType.f_20501_, level);
    }

    @Override
    protected void m_8099_() {
        Monster.addPlainHostileGoals(this, Player.class, AbstractVillager.class, IronGolem.class);
    }

    /**
     * This only stores the flag, whereas Minecraft's setBaby also gives a speed boost and saves
     * the flag as IsBaby, which this stub never saves.
     */
    public void m_6863_(boolean baby) {
        this.baby = baby;
    }

    @Override
    public boolean m_6162_() {
        return this.baby;
    }
}
