// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: only the sounds this mod names. Each is named after its field, since the
// stand-in plays no sound and only logs which one was asked for; not the real code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11668_ = register("f_11668_");
    public static final SoundEvent f_11914_ = register("f_11914_");
    public static final SoundEvent f_11915_ = register("f_11915_");
    public static final SoundEvent f_11685_ = register("f_11685_");
    public static final SoundEvent f_11687_ = register("f_11687_");
    public static final Holder.Reference<SoundEvent> f_11689_ = holder("f_11689_");
    public static final SoundEvent f_11700_ = register("f_11700_");
    public static final SoundEvent f_11736_ = register("f_11736_");
    public static final SoundEvent f_11738_ = register("f_11738_");
    public static final SoundEvent f_11739_ = register("f_11739_");
    public static final SoundEvent f_11849_ = register("f_11849_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11857_ = register("f_11857_");
    public static final SoundEvent f_11860_ = register("f_11860_");
    public static final SoundEvent f_11861_ = register("f_11861_");
    public static final SoundEvent f_11863_ = register("f_11863_");
    public static final SoundEvent f_11864_ = register("f_11864_");
    public static final SoundEvent f_11865_ = register("f_11865_");
    public static final SoundEvent f_11866_ = register("f_11866_");
    public static final SoundEvent f_11874_ = register("f_11874_");
    public static final SoundEvent f_11892_ = register("f_11892_");
    public static final SoundEvent f_11897_ = register("f_11897_");
    public static final SoundEvent f_11899_ = register("f_11899_");
    public static final SoundEvent f_11900_ = register("f_11900_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11980_ = register("f_11980_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_12009_ = register("f_12009_");
    public static final SoundEvent f_12031_ = register("f_12031_");
    public static final SoundEvent f_12032_ = register("f_12032_");
    public static final SoundEvent f_12058_ = register("f_12058_");
    public static final SoundEvent f_12064_ = register("f_12064_");
    public static final SoundEvent f_12088_ = register("f_12088_");
    public static final SoundEvent f_12273_ = register("f_12273_");
    public static final SoundEvent f_12275_ = register("f_12275_");
    public static final SoundEvent f_12326_ = register("f_12326_");
    public static final SoundEvent f_12347_ = register("f_12347_");
    public static final SoundEvent f_12376_ = register("f_12376_");
    public static final Holder.Reference<SoundEvent> f_12377_ = holder("f_12377_");
    public static final SoundEvent f_12381_ = register("f_12381_");
    public static final SoundEvent f_12383_ = register("f_12383_");
    public static final SoundEvent f_12384_ = register("f_12384_");
    public static final SoundEvent f_12385_ = register("f_12385_");
    public static final SoundEvent f_12386_ = register("f_12386_");
    public static final SoundEvent f_12388_ = register("f_12388_");
    public static final SoundEvent f_12404_ = register("f_12404_");
    public static final SoundEvent f_12423_ = register("f_12423_");
    public static final SoundEvent f_12424_ = register("f_12424_");
    public static final SoundEvent f_12425_ = register("f_12425_");
    public static final SoundEvent f_12426_ = register("f_12426_");
    public static final SoundEvent f_12427_ = register("f_12427_");
    public static final SoundEvent f_12481_ = register("f_12481_");
    public static final SoundEvent f_12496_ = register("f_12496_");
    public static final SoundEvent f_12512_ = register("f_12512_");
    public static final SoundEvent f_12513_ = register("f_12513_");
    public static final SoundEvent f_12521_ = register("f_12521_");
    public static final SoundEvent f_12555_ = register("f_12555_");
    public static final SoundEvent f_12576_ = register("f_12576_");
    public static final SoundEvent f_12577_ = register("f_12577_");
    public static final SoundEvent f_12578_ = register("f_12578_");
    public static final SoundEvent f_12579_ = register("f_12579_");
    public static final SoundEvent f_12598_ = register("f_12598_");
    public static final SoundEvent f_12600_ = register("f_12600_");
    public static final SoundEvent f_12603_ = register("f_12603_");
    public static final SoundEvent f_12608_ = register("f_12608_");
    public static final SoundEvent f_12635_ = register("f_12635_");
    public static final SoundEvent f_144205_ = register("f_144205_");

    private static SoundEvent register(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }

    private static Holder.Reference<SoundEvent> holder(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "sound_event")), id), SoundEvent.m_262824_(id));
    }
}
