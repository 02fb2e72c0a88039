// Stand-in for Minecraft 1.20.1's com.mojang.math.Axis: only the members this mod calls, with plain behaviour; not the real code.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** Positive X. */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    /** Negative X. */
    Axis f_252495_ = radians -> new Quaternionf().rotationX(-radians);
    /** Positive Y. */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    /** Positive Z. */
    Axis f_252393_ = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) {
        return m_252961_(degrees * ((float) Math.PI / 180.0F));
    }
}
