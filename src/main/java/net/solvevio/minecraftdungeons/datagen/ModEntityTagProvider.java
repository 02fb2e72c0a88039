/*
 * Defines three entity-type tag keys and, through the m_6577_ override of EntityTypeTagsProvider,
 * feeds mod entities from DungeonsEntities into each one with chained m_255245_ calls. The
 * constructor fixes the mod id that the superclass uses for its generated tag output. All three
 * keys sit outside the mod's own namespace, so their entries extend shared forge and minecraft
 * tags rather than creating new tags.
 */
package net.solvevio.minecraftdungeons.datagen;

import java.util.concurrent.CompletableFuture;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModEntityTagProvider extends EntityTypeTagsProvider {
    /**
     * Each key pairs the entity-type registry key with a fixed namespace and path, and is public
     * static so other code can reuse the same key.
     */
    public static final TagKey<EntityType<?>> FORGE_BOSSES = TagKey.m_203882_(Registries.f_256939_, ResourceLocation.fromNamespaceAndPath("forge", "bosses"));
    public static final TagKey<EntityType<?>> RAIDERS = TagKey.m_203882_(Registries.f_256939_, ResourceLocation.fromNamespaceAndPath("minecraft", "raiders"));
    public static final TagKey<EntityType<?>> FALL_DAMAGE_IMMUNE = TagKey.m_203882_(Registries.f_256939_, ResourceLocation.fromNamespaceAndPath("minecraft", "fall_damage_immune"));

    public ModEntityTagProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pProvider, ExistingFileHelper existingFileHelper) {
        // The literal "minecraftdungeons" is the mod id passed to the superclass and must match
        // the mod's registered id.
        super(pOutput, pProvider, "minecraftdungeons", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider pProvider) {
        // The builder calls chain, so each tag is filled in one expression; twelve entities go
        // into the forge bosses tag.
        this.m_206424_(FORGE_BOSSES)
                .m_255245_(DungeonsEntities.HEART_OF_ENDER.get())
                .m_255245_(DungeonsEntities.ARCH_ILLAGER.get())
                .m_255245_(DungeonsEntities.TEMPEST_GOLEM.get())
                .m_255245_(DungeonsEntities.SKELETON_HORSEMAN.get())
                .m_255245_(DungeonsEntities.ENDERMAN.get())
                .m_255245_(DungeonsEntities.CORRUPTED_CAULDRON.get())
                .m_255245_(DungeonsEntities.NAMELESS_ONE.get())
                .m_255245_(DungeonsEntities.REDSTONE_GOLEM.get())
                .m_255245_(DungeonsEntities.OBSIDIAN_MONSTROSITY.get())
                .m_255245_(DungeonsEntities.MOOSHROOM_MONSTROSITY.get())
                .m_255245_(DungeonsEntities.SKELETRON.get())
                .m_255245_(DungeonsEntities.REDSTONE_MONSTROSITY.get());

        // One entity may belong to several tags: ARCH_ILLAGER, HEART_OF_ENDER, REDSTONE_GOLEM and
        // REDSTONE_MONSTROSITY are in both the bosses and raiders lists, ten raiders in all.
        this.m_206424_(RAIDERS)
                .m_255245_(DungeonsEntities.ARCH_ILLAGER.get())
                .m_255245_(DungeonsEntities.HEART_OF_ENDER.get())
                .m_255245_(DungeonsEntities.REDSTONE_MONSTROSITY.get())
                .m_255245_(DungeonsEntities.REDSTONE_GOLEM.get())
                .m_255245_(DungeonsEntities.WIND_CALLER.get())
                .m_255245_(DungeonsEntities.MOUNTAINEER.get())
                .m_255245_(DungeonsEntities.ROYAL_GUARD.get())
                .m_255245_(DungeonsEntities.GIANT_ROYAL_GUARD.get())
                .m_255245_(DungeonsEntities.GEOMANCER.get())
                .m_255245_(DungeonsEntities.ICEOLOGER.get());

        // The six entries include SKELETRON and its two separate arm entities, each listed on its
        // own.
        this.m_206424_(FALL_DAMAGE_IMMUNE)
                .m_255245_(DungeonsEntities.WIND_CALLER.get())
                .m_255245_(DungeonsEntities.WRAITH.get())
                .m_255245_(DungeonsEntities.SKELEGUARD.get())
                .m_255245_(DungeonsEntities.SKELETRON.get())
                .m_255245_(DungeonsEntities.SKELETRON_LEFT_ARM.get())
                .m_255245_(DungeonsEntities.SKELETRON_RIGHT_ARM.get());
    }
}
