// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LightningBolt: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

// Strikes once on its first tick (burning and hurting living entities within 3 blocks unless visual only), then fades.
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 8;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ == 1 && !this.m_9236_().f_46443_) {
            standin.Log.info("lightning strikes at " + this.m_20182_() + (this.visualOnly ? " (visual only)" : ""));
            if (!this.visualOnly) {
                // Minecraft calls each entity's thunder-hit hook, so creepers charge and pigs
                // transform, and it lights fires on blocks; this stub only burns and hurts.
                for (Entity e : this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(3.0D), Entity::m_6084_)) {
                    e.m_20254_(8);
                    e.m_6469_(this.m_269291_().m_269548_(), 5.0F);
                }
            }
        }
        if (--this.life < 0) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
