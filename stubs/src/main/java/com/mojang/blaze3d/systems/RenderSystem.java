// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: only the members this mod calls, with plain behaviour; not the real code.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

/** No GPU here: render state calls return quietly. */
public class RenderSystem {
    /**
     * No render-thread assertion, unlike Minecraft's enableBlend.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void setShaderTexture(int slot, ResourceLocation texture) {
    }
}
