// Stand-in for Forge 47's net.minecraftforge.common.crafting.conditions.IConditionBuilder: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.common.crafting.conditions;

/** Mixed into recipe providers for building load conditions; this mod builds none. */
public interface IConditionBuilder {
}
