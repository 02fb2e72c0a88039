// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: only the sounds this mod names, each registered under its vanilla id; the
// stand-in plays no sound and only logs which one was asked for; not the real code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.land");
    public static final SoundEvent f_11914_ = register("entity.generic.extinguish_fire");
    public static final SoundEvent f_11915_ = register("entity.generic.hurt");
    public static final SoundEvent f_11685_ = register("entity.arrow.hit");
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    public static final Holder.Reference<SoundEvent> f_11689_ = holder("ambient.cave");
    public static final SoundEvent f_11700_ = register("block.bell.resonate");
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11739_ = register("block.beacon.power_select");
    public static final SoundEvent f_11849_ = register("entity.enderman.hurt");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11857_ = register("entity.ender_pearl.throw");
    public static final SoundEvent f_11860_ = register("block.end_portal.spawn");
    public static final SoundEvent f_11861_ = register("entity.evoker.ambient");
    public static final SoundEvent f_11863_ = register("entity.evoker.celebrate");
    public static final SoundEvent f_11864_ = register("entity.evoker.death");
    public static final SoundEvent f_11865_ = register("entity.evoker_fangs.attack");
    public static final SoundEvent f_11866_ = register("entity.evoker.hurt");
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    public static final SoundEvent f_11892_ = register("entity.dragon_fireball.explode");
    public static final SoundEvent f_11897_ = register("entity.ender_eye.death");
    public static final SoundEvent f_11899_ = register("entity.enderman.ambient");
    public static final SoundEvent f_11900_ = register("entity.enderman.death");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11980_ = register("entity.horse.land");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_12009_ = register("entity.iron_golem.repair");
    public static final SoundEvent f_12031_ = register("block.lava.extinguish");
    public static final SoundEvent f_12032_ = register("block.lava.pop");
    public static final SoundEvent f_12058_ = register("entity.iron_golem.damage");
    public static final SoundEvent f_12064_ = register("block.metal.hit");
    public static final SoundEvent f_12088_ = register("block.lever.click");
    public static final SoundEvent f_12273_ = register("entity.player.hurt_on_fire");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12326_ = register("block.respawn_anchor.set_spawn");
    public static final SoundEvent f_12347_ = register("item.shield.break");
    public static final SoundEvent f_12376_ = register("block.respawn_anchor.charge");
    public static final Holder.Reference<SoundEvent> f_12377_ = holder("block.respawn_anchor.deplete");
    public static final SoundEvent f_12381_ = register("entity.skeleton.hurt");
    public static final SoundEvent f_12383_ = register("entity.skeleton.step");
    public static final SoundEvent f_12384_ = register("entity.slime.attack");
    public static final SoundEvent f_12385_ = register("entity.slime.death");
    public static final SoundEvent f_12386_ = register("entity.slime.hurt");
    public static final SoundEvent f_12388_ = register("entity.slime.squish");
    public static final SoundEvent f_12404_ = register("particle.soul_escape");
    public static final SoundEvent f_12423_ = register("entity.skeleton.ambient");
    public static final SoundEvent f_12424_ = register("entity.skeleton.death");
    public static final SoundEvent f_12425_ = register("entity.skeleton_horse.ambient");
    public static final SoundEvent f_12426_ = register("entity.skeleton_horse.death");
    public static final SoundEvent f_12427_ = register("entity.skeleton_horse.hurt");
    public static final SoundEvent f_12481_ = register("block.snow.hit");
    public static final SoundEvent f_12496_ = register("ui.toast.challenge_complete");
    public static final SoundEvent f_12512_ = register("entity.tnt.primed");
    public static final SoundEvent f_12513_ = register("item.totem.use");
    public static final SoundEvent f_12521_ = register("item.trident.thunder");
    public static final SoundEvent f_12555_ = register("entity.wither.break_block");
    public static final SoundEvent f_12576_ = register("entity.vindicator.ambient");
    public static final SoundEvent f_12577_ = register("entity.vindicator.celebrate");
    public static final SoundEvent f_12578_ = register("entity.vindicator.death");
    public static final SoundEvent f_12579_ = register("entity.vindicator.hurt");
    public static final SoundEvent f_12598_ = register("entity.zombie.ambient");
    public static final SoundEvent f_12600_ = register("entity.zombie.attack_iron_door");
    public static final SoundEvent f_12603_ = register("entity.zombie.death");
    public static final SoundEvent f_12608_ = register("entity.zombie.hurt");
    public static final SoundEvent f_12635_ = register("block.wood.place");
    public static final SoundEvent f_144205_ = register("entity.player.hurt_freeze");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        // Minecraft puts these sounds in its built-in sound registry; this stub puts them in the
        // Forge registry when the class loads.
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }

    private static Holder.Reference<SoundEvent> holder(String name) {
        return new Holder.Reference<>(ResourceKey.m_135785_(ForgeRegistries.Keys.SOUND_EVENTS, new ResourceLocation("minecraft", name)), register(name));
    }
}
