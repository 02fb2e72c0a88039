// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final RegistryAccess registries;
    private final DamageSource generic;
    private final DamageSource genericKill;
    private final DamageSource magic;
    private final DamageSource lava;
    private final DamageSource inFire;
    private final DamageSource onFire;
    private final DamageSource stalagmite;

    public DamageSources(RegistryAccess registries) {
        this.registries = registries;
        this.generic = source("generic");
        this.genericKill = new DamageSource(holder(DamageTypes.f_286979_));
        this.magic = new DamageSource(holder(DamageTypes.f_268515_));
        this.lava = source("lava");
        this.inFire = source("in_fire");
        this.onFire = source("on_fire");
        this.stalagmite = source("stalagmite");
    }

    /** The damage type under this key in the level's registry; a vanilla type missing from it is added by its key's name. */
    public Holder<DamageType> holder(ResourceKey<DamageType> key) {
        RegistryAccess r = registries;
        if (r instanceof RegistryAccess.Simple simple) {
            MappedRegistry<DamageType> registry = simple.registry(Registries.f_268580_);
            // Minecraft's DamageSources adds no types and throws when a key is absent; here a
            // missing type is registered, and its msgId is the key's path (in_fire), where
            // vanilla's in_fire type has msgId inFire.
            return registry.m_203636_(key).orElseGet(() -> registry.register(key.m_135782_(), new DamageType(key.m_135782_().m_135815_())));
        }
        return r.m_175515_(Registries.f_268580_).m_246971_(key);
    }

    private Holder<DamageType> vanilla(String name) {
        return holder(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name)));
    }

    private DamageSource source(String name) {
        return new DamageSource(vanilla(name));
    }

    public DamageSource m_269264_() {
        return generic;
    }

    public DamageSource m_287172_() {
        return genericKill;
    }

    public DamageSource m_269425_() {
        return magic;
    }

    public DamageSource m_269233_() {
        return lava;
    }

    public DamageSource m_269387_() {
        return inFire;
    }

    public DamageSource m_269549_() {
        return onFire;
    }

    public DamageSource m_269548_() {
        return new DamageSource(holder(DamageTypes.f_268450_));
    }

    public DamageSource m_269571_() {
        return stalagmite;
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource(vanilla("mob_attack"), attacker);
    }

    public DamageSource m_269075_(Player attacker) {
        return new DamageSource(vanilla("player_attack"), attacker);
    }

    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity shooter) {
        return new DamageSource(vanilla("mob_projectile"), projectile, shooter);
    }

    public DamageSource m_269390_(Entity thrown, @Nullable Entity thrower) {
        return new DamageSource(vanilla("thrown"), thrown, thrower);
    }

    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) {
        return new DamageSource(holder(DamageTypes.f_268530_), direct, causing);
    }

    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing) {
        // With both a direct and a causing entity it is blown up by someone (player_explosion), otherwise a plain explosion.
        return new DamageSource(direct != null && causing != null ? vanilla("player_explosion") : holder(DamageTypes.f_268565_), direct, causing);
    }
}
