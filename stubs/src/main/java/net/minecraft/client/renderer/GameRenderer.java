// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** Built-in position/colour/texture shader; no shaders are loaded here. */
    private static ShaderInstance positionColorTexShader;

    public static ShaderInstance m_172814_() {
        return positionColorTexShader;
    }
}
