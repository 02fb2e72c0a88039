// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft;

import javax.annotation.Nullable;

public enum ChatFormatting {
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_PURPLE('5', 0xAA00AA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    BOLD('l', null),
    UNDERLINE('n', null),
    ITALIC('o', null);

    private final char code;
    @Nullable
    private final Integer color;

    ChatFormatting(char code, @Nullable Integer color) {
        this.code = code;
        this.color = color;
    }

    public boolean m_126661_() {
        return color != null;
    }

    /** The text without its section-sign formatting codes. */
    @Nullable
    public static String m_126649_(@Nullable String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
