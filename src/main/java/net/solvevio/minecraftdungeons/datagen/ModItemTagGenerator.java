/*
 * Builds the item tags for the minecraftdungeons namespace by putting seven music disc items into
 * one vanilla item tag. The constructor hands its lookups to ItemTagsProvider, which later calls
 * m_6577_ to fill in the entries.
 */
package net.solvevio.minecraftdungeons.datagen;

import static net.solvevio.minecraftdungeons.item.DungeonsItems.*;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModItemTagGenerator extends ItemTagsProvider
{
    /**
     * The namespace string passed up tells the superclass which mod owns these tags;
     * existingFileHelper may be null.
     */
    public ModItemTagGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper)
    {
        super(output, lookupProvider, blockTags, "minecraftdungeons", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider)
    {
        // Add Music Discs to vanilla tag
        this.m_206424_(ItemTags.f_13158_).m_255245_(SKELETON_HORSEMAN_MUSIC_DISC.get());
        // Each line asks m_206424_ for the same ItemTags.f_13158_ tag, so the discs add up in one
        // entry list rather than making separate tags.
        this.m_206424_(ItemTags.f_13158_).m_255245_(ARCH_ILLAGER_MUSIC_DISC.get());
        this.m_206424_(ItemTags.f_13158_).m_255245_(NAMELESS_ONE_MUSIC_DISC.get());
        this.m_206424_(ItemTags.f_13158_).m_255245_(OBSIDIAN_MONSTROSITY_MUSIC_DISC.get());
        this.m_206424_(ItemTags.f_13158_).m_255245_(SACRED_MUSIC_DISC.get());
        this.m_206424_(ItemTags.f_13158_).m_255245_(REDSTONE_MUSIC_DISC.get());
        this.m_206424_(ItemTags.f_13158_).m_255245_(CAULDRON_MUSIC_DISC.get());
    }
}
