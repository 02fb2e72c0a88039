// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.BooleanOp: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp f_82685_ = (a, b) -> a && !b;
    BooleanOp f_82695_ = (a, b) -> a || b;

    boolean m_82701_(boolean a, boolean b);
}
