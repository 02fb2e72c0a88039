// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.Window: only the members this mod calls, with plain behaviour; not the real code.
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    /**
     * Fixed size, unlike Minecraft's Window, which derives it from the framebuffer and GUI scale.
     */
    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
