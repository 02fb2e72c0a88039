// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageTypes: only the keys this mod reads or the stand-in's sources use; not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_286979_ = key("generic_kill");
    ResourceKey<DamageType> f_268515_ = key("magic");
    ResourceKey<DamageType> f_268530_ = key("indirect_magic");
    ResourceKey<DamageType> f_268450_ = key("lightning_bolt");
    ResourceKey<DamageType> f_268612_ = key("in_wall");
    ResourceKey<DamageType> f_268565_ = key("explosion");
    ResourceKey<DamageType> f_268444_ = key("freeze");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}
