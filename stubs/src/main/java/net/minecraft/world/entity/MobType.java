// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MobType: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
    public static final MobType f_21641_ = new MobType();
    public static final MobType f_21643_ = new MobType();
}
