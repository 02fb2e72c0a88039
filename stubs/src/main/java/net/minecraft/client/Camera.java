// Stand-in for Minecraft 1.20.1's net.minecraft.client.Camera: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.phys.Vec3;

/** The viewpoint: a position and a rotation. */
public class Camera {
    /**
     * Never moves here; Minecraft's follows the viewed entity.
     */
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }
}
