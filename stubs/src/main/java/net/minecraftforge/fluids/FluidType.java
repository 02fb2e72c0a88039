// Stand-in for Forge 47's net.minecraftforge.fluids.FluidType: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.fluids;

/** A kind of fluid (water, lava, ...) as Forge describes it to entities that swim, drown or get pushed. */
public class FluidType {
    private final String name;

    public FluidType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FluidType[" + name + "]";
    }
}
