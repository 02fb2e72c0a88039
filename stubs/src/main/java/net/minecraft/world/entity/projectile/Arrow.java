// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.Arrow: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    /** The type these get when shot by a living entity. */
    private static final EntityType<Arrow> TYPE = EntityType.Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("arrow");

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft's Arrow also carries potion effects and their colour, and this stub has neither.
     */
    public Arrow(Level level, LivingEntity shooter) {
        super(TYPE, shooter, level);
    }
}
