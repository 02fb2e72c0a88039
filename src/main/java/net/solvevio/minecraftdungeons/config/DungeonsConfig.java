/*
 * Builds the mod's two Forge config specs, common and client, in a fixed order and exposes their
 * typed value handles as static fields. The static block fills each builder through its holder's
 * constructor, and only then builds the spec from that builder. The common holder groups boss and
 * summon settings, and per-mob raid lists, into named sections by pushing and popping section
 * names around each group of definitions. Two static helpers turn raw config lists into usable
 * data: one resolves entity id strings to registered entity types, and one converts integer lists
 * to int arrays.
 */
package net.solvevio.minecraftdungeons.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

public class DungeonsConfig
{
    /**
     * Built from the common builder only after the Common constructor has defined every value on
     * it.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    public static final ForgeConfigSpec CLIENT_SPEC;

    public static final Common COMMON;

    public static final Client CLIENT;

    static {
        // Order matters here: each holder must define its values before build() is called, or the
        // built spec would not contain them.
        ForgeConfigSpec.Builder commonBuilder = new ForgeConfigSpec.Builder();
        COMMON = new Common(commonBuilder);
        COMMON_SPEC = commonBuilder.build();
        ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        CLIENT = new Client(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();
    }

    /**
     * Holds the client-side settings, each a boolean that defaults to true, inside the "Main"
     * section.
     */
    public static class Client {
        public final ForgeConfigSpec.BooleanValue isCustomBossMusicEnabled;
        public final ForgeConfigSpec.BooleanValue isCustomStructureMusicEnabled;
        public final ForgeConfigSpec.BooleanValue areSplashTextsEnabled;

        Client(ForgeConfigSpec.Builder builder) {

            // Pushing "Main" nests the three definitions below under that section, until the pop
            // at the end of the constructor.
            builder.push("Main");
            builder.comment("All changes made to this file require a game restart in order for changes to apply.");

            isCustomBossMusicEnabled = builder
                    .comment("Disable if you don't want to hear boss music.")
                    .define("isCustomBossMusicEnabled", true);

            isCustomStructureMusicEnabled = builder
                    .comment("Disable if you don't want to hear structure music.")
                    .define("isCustomStructureMusicEnabled", true);

            areSplashTextsEnabled = builder
                    .comment("Disable if you don't want to see splash texts on your screen during certain boss events.")
                    .define("areSplashTextsEnabled", true);

            builder.pop();
        }
    }

    /**
     * Holds the common settings: Arch-Illager summon lists and counts, boss attack counts,
     * toggles, and per-mob raid lists.
     */
    public static class Common {

        /**
         * Each of these lists holds entity id strings, which getConfiguredMobTypes resolves to
         * entity types.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> archIllagerLineSummons;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> archIllagerCircleSummons;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> archIllagerSpecialSummons;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> archIllagerStrongSummons;


        /**
         * Each of these lists holds integers, which getConfiguredRaidWaves turns into an int
         * array.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> windCallerRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> geomancerRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> iceologerRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> royalGuardRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> mountaineerRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> redstoneGolemRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> squallGolemRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> giantRoyalGuardRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> archIllagerRaidWaves;
        public final ForgeConfigSpec.ConfigValue<List<? extends Integer>> redstoneMonstrosityRaidWaves;

        public final ForgeConfigSpec.IntValue redstoneMonstrosityProjectileCount;
        public final ForgeConfigSpec.IntValue redstoneMonstrosityMegaBombCount;
        public final ForgeConfigSpec.IntValue obsidianMonstrosityProjectileCount;
        public final ForgeConfigSpec.IntValue mooshroomMonstrosityMushroomRocketCount;
        public final ForgeConfigSpec.IntValue obsidianMonstrosityVindicatorCount;
        public final ForgeConfigSpec.IntValue obsidianMonstrosityBombCount;
        public final ForgeConfigSpec.IntValue redstoneMonstrosityCubeCount;
        public final ForgeConfigSpec.IntValue redstoneMonstrositySentryCount;
        public final ForgeConfigSpec.IntValue mooshroomMonstrosityMooshroomCount;
        public final ForgeConfigSpec.IntValue giantRoyalGuardShieldHitConfig;
        public final ForgeConfigSpec.IntValue corruptedCauldronSummonCount;
        public final ForgeConfigSpec.DoubleValue corruptedCauldronFireDamage;
        public final ForgeConfigSpec.IntValue namelessOneVanguardCount;
        public final ForgeConfigSpec.IntValue namelessOneNecromancerCount;
        /**
         * Minimum and maximum are separate entries that share the same 1 to 200 range, and nothing
         * in this class relates one to the other.
         */
        public final ForgeConfigSpec.IntValue archIllagerLineSummonCount, archIllagerCircleSummonCountMinimum, archIllagerCircleSummonCountMaximum, archIllagerSpecialSummonCount;
        public final ForgeConfigSpec.BooleanValue areCustomAttacksEnabled;
        public final ForgeConfigSpec.BooleanValue isChaosModeEnabled;

        Common(ForgeConfigSpec.Builder builder) {

            // This comment is given before any push, so it sits at the top level of the spec
            // rather than inside a section.
            builder.comment("Some changes below will update immediately upon saving the file. Others, however, may require a game restart in order for them to apply.");

            builder.push("Main");

            // Defaults to true, while chaos mode below defaults to false.
            areCustomAttacksEnabled = builder.comment("Whether or not most custom attacks added in the mod are enabled. Disabling this will bring the mod closer to a vanilla Dungeons epxerience, but it won't disable everything.")
                    .define("areCustomAttacksEnabled", true);

            isChaosModeEnabled = builder.comment("Whether or not chaos mode is enabled. Some bosses and mobs get extra, wilder attacks when it is on.")
                    .define("isChaosModeEnabled", false);

            builder.pop();

            builder.push("Arch Illager");

            // An empty list is allowed, and the validator accepts only String elements. Because
            // instanceof is false for null, null elements are rejected as well.
            archIllagerLineSummons = builder
                    .comment("When the Arch-Illager uses the line summon attack. Summons 20 Illagers. Preferably put ranged Illagers in this list.")
                    .defineListAllowEmpty("lineSummons", List.of("minecraft:pillager"), (o) -> o instanceof String);

            archIllagerCircleSummons = builder
                    .comment("When the Arch-Illager uses the circle summon attack. Summons between 10 and 16 Illagers. Preferably put melee Illagers in this list.")
                    .defineListAllowEmpty("circleSummons", List.of("minecraft:vindicator"), (o) -> o instanceof String);

            archIllagerSpecialSummons = builder
                    .comment("When the Arch-Illager uses the special summon attack. Summons 4 Illagers. Preferably put more powerful Illagers in this list.")
                    .defineListAllowEmpty("specialSummons", List.of("minecraft:evoker", "minecraftdungeons:wind_caller", "minecraftdungeons:iceologer", "minecraftdungeons:royal_guard", "minecraftdungeons:geomancer"), (o) -> o instanceof String);

            archIllagerStrongSummons = builder
                    .comment("When the Arch-Illager uses the single summon attack. Summons 1 powerful mob. Preferably put powerful golems or Illagers in this list.")
                    .defineListAllowEmpty("strongSummons", List.of("minecraftdungeons:redstone_golem"), (o) -> o instanceof String);

            // The spec accepts values from 1 to 200, and the default is 20, which matches the line
            // count given in the text above.
            archIllagerLineSummonCount = builder
                    .comment("How many mobs are summoned by the Arch-Illager when he summons a line of mobs.")
                    .comment("By default this is set to 20.")
                    .defineInRange("archIllagerLineSummonCount", 20, 1, 200);

            // Defaults to 10 and accepts values from 1 to 200.
            archIllagerCircleSummonCountMinimum = builder
                    .comment("The minimum amount of mobs summoned by the Arch-Illager when he summons a circle of mobs around himself.")
                    .comment("By default this is set to 10.")
                    .defineInRange("archIllagerCircleSummonCountMinimum", 10, 1, 200);

            // Defaults to 16, so the default circle range is 10 to 16.
            archIllagerCircleSummonCountMaximum = builder
                    .comment("The maximum amount of mobs summoned by the Arch-Illager when he summons a circle of mobs around himself.")
                    .comment("By default this is set to 16.")
                    .defineInRange("archIllagerCircleSummonCountMaximum", 16, 1, 200);

            // Defaults to 4, which is one spawn for each of the first four default special
            // summons.
            archIllagerSpecialSummonCount = builder
                    .comment("The number of mobs summoned by the Arch-Illager when he (by default) summons the 4 special mobs in front of himself.")
                    .comment("By default this is set to 4.")
                    .defineInRange("archIllagerSpecialSummonCount", 4, 1, 200);

            builder.pop();

            builder.push("Redstone Monstrosity");

            // Defaults to 8 within 1 to 200. Going by the description, phase 2 would fire 16 at
            // the default.
            redstoneMonstrosityProjectileCount = builder
                    .comment("How many projectiles are fired during the Scatter Bomb in Phase 1. Phase 2 doubles projectile count, so keep that in mind.")
                    .defineInRange("redstoneMonstrosityProjectileCount", 8, 1, 200);

            redstoneMonstrosityMegaBombCount = builder
                    .comment("How many Mega Bombs are fired by the Redstone Monstrosity during Phase 2.")
                    .defineInRange("redstoneMonstrosityMegaBombCount", 10, 1, 200);

            redstoneMonstrosityCubeCount = builder
                    .comment("How many Redstone Cubes are summoned by the Redstone Monstrosity.")
                    .defineInRange("redstoneMonstrosityCubeCount", 9, 1, 200);

            redstoneMonstrositySentryCount = builder
                    .comment("How many Redstone Sentries are summoned by the Redstone Monstrosity.")
                    .defineInRange("redstoneMonstrositySentryCount", 9, 1, 200);

            builder.pop();

            builder.push("Mooshroom Monstrosity");

            mooshroomMonstrosityMushroomRocketCount = builder
                    .comment("How many mushroom rockets are fired during the Rocket attack. Keep in mind rocket count is actually 1 more than the value you put in.")
                    .defineInRange("mooshroomMonstrosityRocketCount", 8, 1, 100);

            mooshroomMonstrosityMooshroomCount = builder
                    .comment("How many Mooshrooms are summoned by the Mooshroom Monstrosity.")
                    .defineInRange("mooshroomMonstrosityMooshroomCount", 9, 1, 100);

            builder.pop();

            builder.push("Obsidian Monstrosity");

            obsidianMonstrosityVindicatorCount = builder
                    .comment("How many Vindicators are summoned by the Arch-Illager during the Obsidian Monstrosity fight.")
                    .defineInRange("vindicatorCount", 10, 1, 100);

            obsidianMonstrosityProjectileCount = builder
                    .comment("How many projectiles are fired during the Scatter Bomb attack.")
                    .defineInRange("obsidianMonstrosityProjectileCount", 12, 1, 200);

            obsidianMonstrosityBombCount = builder
                    .comment("How many Obsidian Bombs are summoned around the Obsidian Monstrosity.")
                    .defineInRange("obsidianMonstrosityBombCount", 13, 1, 100);

            builder.pop();

            builder.push("Giant Royal Guard");

            // Defaults to 13 hits and accepts values from 1 to 100.
            giantRoyalGuardShieldHitConfig = builder
                    .comment("How many hits until the Giant Royal Guard's shield is broken.")
                    .defineInRange("giantRoyalGuardShieldHits", 13, 1, 100);

            builder.pop();

            builder.push("Nameless One");

            namelessOneVanguardCount = builder
                    .comment("How many Vanguards Nameless One summons if he summons them during the summon spell (in all phases).")
                    .defineInRange("namelessOneVanguardCount", 7, 1, 100);

            // Defaults to 2. The text gives a phase 3 factor of 2.5, which would make 5 at the
            // default.
            namelessOneNecromancerCount = builder
                    .comment("How many Necromancers Nameless One summons if he summons them during the summon spell (during phase 2 and 3).")
                    .comment("In Phase 3 the Necromancer count is increased by 2.5 times. Keep that in mind.")
                    .comment("Default value is 2")
                    .defineInRange("namelessOneNecromancerCount", 2, 1, 100);

            builder.pop();

            builder.push("Corrupted Cauldron");

            corruptedCauldronSummonCount = builder
                    .comment("How many mobs the Corrupted Cauldron summons when he conjures random mobs.")
                    .comment("These are the mobs that summon Regeneration Souls upon death.")
                    .defineInRange("corruptedCauldronSummonCount", 3, 1, 100);

            // This entry is a double with a default of 20.0 and a range of 1.0 to 200.0, unlike
            // the integer counts elsewhere.
            corruptedCauldronFireDamage = builder
                    .comment("How many mobs the Corrupted Cauldron summons when he conjures random mobs.")
                    .comment("These are the mobs that summon Regeneration Souls upon death.")
                    .defineInRange("corruptedCauldronFireDamage", 20.0, 1.0, 200.0);

            builder.pop();

            // Every raid list below has an eight-entry default, is allowed to be empty, and
            // accepts only Integer elements.
            builder.push("Raids");

            // For example, the default list 0, 0, 1, 2, 2, 3, 3, 4 becomes an int array of length
            // 8 through getConfiguredRaidWaves.
            windCallerRaidWaves = builder
                    .defineListAllowEmpty("windCaller", List.of(0, 0, 1, 2, 2, 3, 3, 4), (o) -> o instanceof Integer);

            geomancerRaidWaves = builder
                    .defineListAllowEmpty("geomancer", List.of(0, 0, 1, 1, 2, 2, 3, 3), (o) -> o instanceof Integer);

            iceologerRaidWaves = builder
                    .defineListAllowEmpty("iceologer", List.of(0, 0, 1, 2, 2, 3, 3, 4), (o) -> o instanceof Integer);

            royalGuardRaidWaves = builder
                    .defineListAllowEmpty("royalGuard", List.of(0, 1, 2, 3, 3, 3, 3, 3), (o) -> o instanceof Integer);

            mountaineerRaidWaves = builder
                    .defineListAllowEmpty("mountaineer", List.of(1, 2, 3, 3, 3, 4, 4, 4), (o) -> o instanceof Integer);

            // Every default entry is 0, as it also is for the giant royal guard and the
            // Arch-Illager below.
            squallGolemRaidWaves = builder
                    .defineListAllowEmpty("squallGolem", List.of(0, 0, 0, 0, 0, 0, 0, 0), (o) -> o instanceof Integer);

            redstoneGolemRaidWaves = builder
                    .defineListAllowEmpty("redstoneGolem", List.of(0, 0, 0, 0, 0, 1, 1, 2), (o) -> o instanceof Integer);

            giantRoyalGuardRaidWaves = builder
                    .defineListAllowEmpty("giantRoyalGuard", List.of(0, 0, 0, 0, 0, 0, 0, 0), (o) -> o instanceof Integer);

            archIllagerRaidWaves = builder
                    .defineListAllowEmpty("archIllager", List.of(0, 0, 0, 0, 0, 0, 0, 0), (o) -> o instanceof Integer);

            // Only the last of the eight default entries is non-zero, holding the value 1.
            redstoneMonstrosityRaidWaves = builder
                    .defineListAllowEmpty("redstoneMonstrosity", List.of(0, 0, 0, 0, 0, 0, 0, 1), (o) -> o instanceof Integer);

        }
    }

    /**
     * Builds a new list on every call, keeping the input order. Duplicate ids give duplicate
     * entries, and an empty input gives an empty list.
     */
    public static List<EntityType<? extends Mob>> getConfiguredMobTypes(List<? extends String> resourceLocationStrings) {
        List<EntityType<? extends Mob>> mobTypes = new ArrayList<>();

        for (String mobResourceLocationName : resourceLocationStrings) {
            // A null result from ResourceLocation.m_135820_ skips this entry instead of ending the
            // loop.
            ResourceLocation mobRl = ResourceLocation.m_135820_(mobResourceLocationName);
            if (mobRl == null) continue;
            // Ids with no registered entity type are dropped. For example, "minecraft:pillager"
            // followed by an id that resolves to nothing gives a one-element list.
            EntityType<?> mobType = ForgeRegistries.ENTITY_TYPES.getValue(mobRl);
            if (mobType != null) {
                // The cast is to the Mob-bounded type that the callers work with.
                mobTypes.add((EntityType<? extends Mob>) mobType);
            }
        }

        return mobTypes;
    }

    /**
     * Unboxes each element in order, so an empty list gives an empty array. Because the validators
     * reject null elements, entries in the config's lists unbox without a null.
     */
    public static int[] getConfiguredRaidWaves(List<? extends Integer> configList) {
        return configList.stream().mapToInt(Integer::intValue).toArray();
    }


}
