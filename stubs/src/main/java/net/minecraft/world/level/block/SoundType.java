// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

/** How a block sounds; each kind is only named here, as sound output is not rebuilt. */
public class SoundType {
    public static final SoundType f_154654_ = new SoundType("f_154654_");
    public static final SoundType f_154655_ = new SoundType("f_154655_");
    public static final SoundType f_154663_ = new SoundType("f_154663_");
    public static final SoundType f_154677_ = new SoundType("f_154677_");
    public static final SoundType f_56725_ = new SoundType("f_56725_");
    public static final SoundType f_56727_ = new SoundType("f_56727_");
    public static final SoundType f_56730_ = new SoundType("f_56730_");
    public static final SoundType f_56736_ = new SoundType("f_56736_");
    public static final SoundType f_56739_ = new SoundType("f_56739_");
    public static final SoundType f_56740_ = new SoundType("f_56740_");
    public static final SoundType f_56742_ = new SoundType("f_56742_");
    public static final SoundType f_56743_ = new SoundType("f_56743_");
    public static final SoundType f_56744_ = new SoundType("f_56744_");
    public static final SoundType f_56746_ = new SoundType("f_56746_");

    private final String name;

    /**
     * Vanilla's constructor takes volume, pitch and five sound events; this one takes only a
     * label.
     */
    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SoundType[" + name + "]";
    }
}
