// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.Shapes: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Inverted bounds give EMPTY here; Minecraft's box throws IllegalArgumentException when a
        // min exceeds its max.
        return x1 >= x2 || y1 >= y2 || z1 >= z2 ? EMPTY : new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        return m_83113_(a, b, BooleanOp.f_82695_);
    }

    /** Joins two shapes box by box: union keeps both lists, ONLY_FIRST cuts b's boxes out of a's along their longest overlap. */
    public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op == BooleanOp.f_82695_) {
            List<AABB> all = new ArrayList<>(a.boxes);
            all.addAll(b.boxes);
            return new VoxelShape(all);
        }
        // Every op other than OR is handled as ONLY_FIRST here; Minecraft evaluates the op over
        // the merged voxel grid, so AND yields the overlap.
        List<AABB> result = new ArrayList<>(a.boxes);
        for (AABB cut : b.boxes) {
            List<AABB> next = new ArrayList<>();
            for (AABB box : result) subtract(box, cut, next);
            result = next;
        }
        return new VoxelShape(result);
    }

    private static void subtract(AABB box, AABB cut, List<AABB> out) {
        if (!box.m_82381_(cut)) {
            out.add(box);
            return;
        }
        double x1 = Math.max(box.f_82288_, cut.f_82288_), x2 = Math.min(box.f_82291_, cut.f_82291_);
        double y1 = Math.max(box.f_82289_, cut.f_82289_), y2 = Math.min(box.f_82292_, cut.f_82292_);
        double z1 = Math.max(box.f_82290_, cut.f_82290_), z2 = Math.min(box.f_82293_, cut.f_82293_);
        addIf(out, box.f_82288_, box.f_82289_, box.f_82290_, x1, box.f_82292_, box.f_82293_);
        addIf(out, x2, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_);
        addIf(out, x1, box.f_82289_, box.f_82290_, x2, y1, box.f_82293_);
        addIf(out, x1, y2, box.f_82290_, x2, box.f_82292_, box.f_82293_);
        addIf(out, x1, y1, box.f_82290_, x2, y2, z1);
        addIf(out, x1, y1, z2, x2, y2, box.f_82293_);
    }

    private static void addIf(List<AABB> out, double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x2 - x1 > 1.0E-7 && y2 - y1 > 1.0E-7 && z2 - z1 > 1.0E-7) out.add(new AABB(x1, y1, z1, x2, y2, z2));
    }
}
