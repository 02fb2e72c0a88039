// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ExperienceOrb: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

// Holds an experience value; falls like any entity and despawns after 6000 ticks.
public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.f_20570_, level);
        this.m_6034_(x, y, z);
        this.value = value;
    }

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    /**
     * Unlike Minecraft's orb, this one never drifts toward a player, merges with nearby orbs or
     * gets picked up.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.03D, 0.0D));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (this.f_19797_ >= 6000) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.value = tag.m_128451_("Value");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Value", this.value);
    }
}
