/*
 * Declares seven biome-modifier resource keys in the minecraftdungeons namespace, and fills them
 * in bootstrap. bootstrap looks up biome holders through a HolderGetter from the context. It then
 * passes each key to the context together with a Forge AddSpawnsBiomeModifier, which pairs a set
 * of biomes with one SpawnerData. Each SpawnerData takes the entity type, a spawn weight, and a
 * minimum and maximum group size. Every key is resolved once, when the class initializes, through
 * registerKey.
 */
package net.solvevio.minecraftdungeons.worldgen;

import java.util.List;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.registries.ForgeRegistries;

public class DungeonsBiomeModifers {

    /**
     * bootstrap registers a value for all seven keys. The order here differs from the order there
     * (mountaineer comes before wraith here and after it in bootstrap), which does not matter
     * because entries are matched by key.
     */
    public static final ResourceKey<BiomeModifier> SPAWN_REDSTONE_GOLEM = registerKey("spawn_redstone_golem");
    public static final ResourceKey<BiomeModifier> SPAWN_NECROMANCER = registerKey("spawn_necromancer");
    public static final ResourceKey<BiomeModifier> SPAWN_FROZEN_ZOMBIE = registerKey("spawn_frozen_zombie");
    public static final ResourceKey<BiomeModifier> SPAWN_VANGUARD = registerKey("spawn_vanguard");
    public static final ResourceKey<BiomeModifier> SPAWN_MOUNTAINEER = registerKey("spawn_mountaineer");
    public static final ResourceKey<BiomeModifier> SPAWN_WRAITH = registerKey("spawn_wraith");
    public static final ResourceKey<BiomeModifier> SPAWN_DYING_SOUL = registerKey("spawn_dying_soul");


    public static void bootstrap(BootstapContext<BiomeModifier> context) {

        context.m_255420_(Registries.f_256988_);
        // This single getter serves every biome lookup below. Each entry therefore names its
        // biomes by a Biomes constant rather than by holder.
        HolderGetter<Biome> biomes = context.m_255420_(Registries.f_256952_);

        // Redstone golem entry: ten biomes, weight 1, and groups of exactly one (minimum 1,
        // maximum 1). This is the rarest weight in this file.
        context.m_255272_(SPAWN_REDSTONE_GOLEM,
                new ForgeBiomeModifiers.AddSpawnsBiomeModifier(
                        HolderSet.m_205809_(
                                biomes.m_255043_(Biomes.f_48202_), biomes.m_255043_(Biomes.f_48157_),
                                biomes.m_255043_(Biomes.f_48159_), biomes.m_255043_(Biomes.f_48203_), biomes.m_255043_(Biomes.f_151784_),
                                biomes.m_255043_(Biomes.f_48217_), biomes.m_255043_(Biomes.f_186755_), biomes.m_255043_(Biomes.f_186754_),
                                biomes.m_255043_(Biomes.f_48158_), biomes.m_255043_(Biomes.f_186760_)),
                        List.of(new MobSpawnSettings.SpawnerData(DungeonsEntities.REDSTONE_GOLEM.get(), 1, 1, 1))));

        // Necromancer entry: the same ten biomes as the redstone golem. A weight of 2 makes its
        // entry twice as likely as the golem's when both are in the same spawn list, and groups
        // have one or two members.
        context.m_255272_(SPAWN_NECROMANCER,
                new ForgeBiomeModifiers.AddSpawnsBiomeModifier(
                        HolderSet.m_205809_(
                                biomes.m_255043_(Biomes.f_48202_), biomes.m_255043_(Biomes.f_48157_),
                                biomes.m_255043_(Biomes.f_48159_), biomes.m_255043_(Biomes.f_48203_), biomes.m_255043_(Biomes.f_151784_),
                                biomes.m_255043_(Biomes.f_48217_), biomes.m_255043_(Biomes.f_186755_), biomes.m_255043_(Biomes.f_186754_),
                                biomes.m_255043_(Biomes.f_48158_), biomes.m_255043_(Biomes.f_186760_)),
                        List.of(new MobSpawnSettings.SpawnerData(DungeonsEntities.NECROMANCER.get(), 2, 1, 2))));

        // Frozen zombie entry: six biomes, none of them in the ten-biome set above. Weight 80 is
        // the highest here, and groups run from one to four.
        context.m_255272_(SPAWN_FROZEN_ZOMBIE,
                new ForgeBiomeModifiers.AddSpawnsBiomeModifier(
                        HolderSet.m_205809_(
                                biomes.m_255043_(Biomes.f_186757_), biomes.m_255043_(Biomes.f_48212_),
                                biomes.m_255043_(Biomes.f_186761_), biomes.m_255043_(Biomes.f_186756_), biomes.m_255043_(Biomes.f_48152_),
                                biomes.m_255043_(Biomes.f_48148_)), List.of(new MobSpawnSettings.SpawnerData(
                                        DungeonsEntities.FROZEN_ZOMBIE.get(), 80, 1, 4))));

        // Vanguard entry: only two biomes, and both are also in the ten-biome set. It has weight
        // 25 and groups of five to eight, the largest groups in this file.
        context.m_255272_(SPAWN_VANGUARD,
                new ForgeBiomeModifiers.AddSpawnsBiomeModifier(
                        HolderSet.m_205809_(
                                biomes.m_255043_(Biomes.f_48203_), biomes.m_255043_(Biomes.f_48159_)),
                        List.of(new MobSpawnSettings.SpawnerData(DungeonsEntities.VANGUARD.get(), 25, 5, 8))));

        // Wraith entry: the ten-biome set plus f_48199_, which is also the only biome of the dying
        // soul entry. It has weight 5 and groups of one to three.
        context.m_255272_(SPAWN_WRAITH,
                new ForgeBiomeModifiers.AddSpawnsBiomeModifier(
                        HolderSet.m_205809_(
                                biomes.m_255043_(Biomes.f_48202_), biomes.m_255043_(Biomes.f_48157_), biomes.m_255043_(Biomes.f_48159_), biomes.m_255043_(Biomes.f_48203_), biomes.m_255043_(Biomes.f_151784_),
                                biomes.m_255043_(Biomes.f_48217_), biomes.m_255043_(Biomes.f_186755_), biomes.m_255043_(Biomes.f_186754_),
                                biomes.m_255043_(Biomes.f_48158_), biomes.m_255043_(Biomes.f_186760_), biomes.m_255043_(Biomes.f_48199_)),
                        List.of(new MobSpawnSettings.SpawnerData(DungeonsEntities.WRAITH.get(), 5, 1, 3))));

        // Mountaineer entry: three biomes. f_186757_ is shared with the frozen zombie set, where
        // weight 40 against 80 means the frozen zombie entry is picked twice as often between the
        // two.
        context.m_255272_(SPAWN_MOUNTAINEER,
                new ForgeBiomeModifiers.AddSpawnsBiomeModifier(
                        HolderSet.m_205809_(
                                biomes.m_255043_(Biomes.f_186757_), biomes.m_255043_(Biomes.f_186758_), biomes.m_255043_(Biomes.f_186759_)),
                        List.of(new MobSpawnSettings.SpawnerData(DungeonsEntities.MOUNTAINEER.get(), 40, 1, 3))));

        // Dying soul entry: a single biome, weight 2, and groups of one or two.
        context.m_255272_(SPAWN_DYING_SOUL,
                new ForgeBiomeModifiers.AddSpawnsBiomeModifier(
                        HolderSet.m_205809_(
                                biomes.m_255043_(Biomes.f_48199_)),
                        List.of(new MobSpawnSettings.SpawnerData(DungeonsEntities.DYING_SOUL.get(), 2, 1, 2))));

    }

    /**
     * Builds the id in the BIOME_MODIFIERS registry under the fixed namespace. For example,
     * "spawn_wraith" becomes minecraftdungeons:spawn_wraith.
     */
    private static ResourceKey<BiomeModifier> registerKey(String name) {
        return ResourceKey.m_135785_(ForgeRegistries.Keys.BIOME_MODIFIERS, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", name));
    }

}
