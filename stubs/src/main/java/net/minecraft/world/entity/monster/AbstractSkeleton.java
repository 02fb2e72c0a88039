// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.AbstractSkeleton: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        Monster.addPlainHostileGoals(this, Player.class, IronGolem.class);
    }

    /** The sound of its steps; none unless a kind gives one. */
    protected SoundEvent m_7878_() {
        // Returns null here; Minecraft declares this abstract, so each skeleton kind supplies its
        // own.
        return null;
    }
}
