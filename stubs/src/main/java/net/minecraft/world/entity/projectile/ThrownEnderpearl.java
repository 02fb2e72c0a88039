// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ThrownEnderpearl: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** On landing, the thrower is moved to where the pearl hit and takes 5 fall damage. */
public class ThrownEnderpearl extends ThrowableItemProjectile {
    /** The type these get when thrown by a living entity. */
    private static final EntityType<ThrownEnderpearl> TYPE = EntityType.Builder.<ThrownEnderpearl>m_20704_(ThrownEnderpearl::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("ender_pearl");

    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    public ThrownEnderpearl(Level level, LivingEntity thrower) {
        super(TYPE, thrower, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (this.m_9236_().f_46443_ || this.m_213877_()) {
            return;
        }
        Entity owner = this.m_19749_();
        // Any owner is moved and hurt here; Minecraft hurts only a player, and moves a player only
        // if it is connected, in the same level and not sleeping.
        if (owner != null) {
            owner.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            owner.f_19789_ = 0.0F;
            owner.m_6469_(this.m_269291_().m_269264_(), 5.0F);
        }
        this.m_146870_();
    }
}
