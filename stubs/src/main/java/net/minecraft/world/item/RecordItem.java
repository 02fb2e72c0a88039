// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.RecordItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

/** A music disc. */
public class RecordItem extends Item {
    private final int comparatorOutput;
    private final Supplier<SoundEvent> sound;
    private final int lengthInTicks;

    public RecordItem(int comparatorOutput, Supplier<SoundEvent> sound, Properties properties, int lengthInTicks) {
        super(properties);
        this.comparatorOutput = comparatorOutput;
        this.sound = sound;
        this.lengthInTicks = lengthInTicks;
    }

    /** Used on a jukebox, the disc goes in and its sound plays there. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (context.m_43725_().m_8055_(context.m_8083_()).m_60734_() != Blocks.f_50131_) return InteractionResult.PASS;
        if (!context.m_43725_().f_46443_) {
            // Vanilla also checks that the jukebox is empty and puts the disc into it; here the
            // sound just plays and the stack shrinks.
            context.m_43725_().m_5594_(null, context.m_8083_(), this.sound.get(), SoundSource.RECORDS, 4.0F, 1.0F);
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.SUCCESS;
    }
}
