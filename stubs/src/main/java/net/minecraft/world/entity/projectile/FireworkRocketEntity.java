// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.FireworkRocketEntity: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.Log;

/** Flies along its motion, speeding up, and bursts after its flight time. */
public class FireworkRocketEntity extends Projectile {
    private static final EntityType<FireworkRocketEntity> TYPE = EntityType.Builder.<FireworkRocketEntity>m_20704_(FireworkRocketEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("firework_rocket");
    private ItemStack rocket = ItemStack.f_41583_;
    private int life;
    private int lifetime = 20;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, Entity shooter, double x, double y, double z, ItemStack rocket) {
        this(TYPE, level);
        this.m_5602_(shooter);
        this.m_6034_(x, y, z);
        this.rocket = rocket;
        // This always acts as for a flight duration of 1, whereas Minecraft adds 10 ticks per
        // flight level read from the rocket item, which this stub ignores.
        this.lifetime = 10 + this.f_19796_.m_188503_(6) + this.f_19796_.m_188503_(7);
        this.m_20334_(this.f_19796_.m_188583_() * 0.001, 0.05, this.f_19796_.m_188583_() * 0.001);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 m = this.m_20184_();
        this.m_20256_(new Vec3(m.f_82479_ * 1.15, m.f_82480_ + 0.04, m.f_82481_ * 1.15));
        this.m_6034_(this.m_20185_() + this.m_20184_().f_82479_, this.m_20186_() + this.m_20184_().f_82480_, this.m_20189_() + this.m_20184_().f_82481_);
        if (++this.life > this.lifetime && !this.m_9236_().f_46443_) {
            // This only logs, whereas Minecraft shows the burst and hurts nearby entities when the
            // rocket has explosions.
            Log.info("firework " + this.rocket + " bursts at " + this.m_20182_());
            this.m_146870_();
        }
    }
}
