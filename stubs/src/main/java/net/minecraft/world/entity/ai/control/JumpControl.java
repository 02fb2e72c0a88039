// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.control.JumpControl: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    private boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24901_() {
        this.jump = true;
    }

    /**
     * Jumps only on ground, whereas Minecraft's jump flag also lifts mobs in water.
     */
    public void m_8124_() {
        if (this.jump && this.mob.m_20096_()) {
            this.mob.m_20256_(this.mob.m_20184_().m_82520_(0.0D, 0.42D, 0.0D));
        }
        this.jump = false;
    }
}
