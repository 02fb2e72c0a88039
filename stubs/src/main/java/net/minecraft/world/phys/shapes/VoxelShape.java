// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A shape as the union of boxes (block-local coordinates, 0..1 for a full block). */
public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public List<AABB> m_83299_() {
        return boxes;
    }

    public double m_83297_(Direction.Axis axis) {
        return boxes.stream().mapToDouble(b -> axis.m_6150_(b.f_82291_, b.f_82292_, b.f_82293_)).max().orElse(Double.NEGATIVE_INFINITY);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
