// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style: only what this mod's components use, with plain behaviour; not the real code.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style m_131157_(ChatFormatting format) {
        // Reset is added to the format set here, while Minecraft's applyFormat returns the empty
        // style for it.
        if (format.m_126661_()) return new Style(format, formats);
        EnumSet<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, set);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", formats=" + formats.stream().map(Enum::name).toList() + "}";
    }
}
