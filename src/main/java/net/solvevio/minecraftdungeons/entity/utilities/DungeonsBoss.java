/*
 * Gives bosses nullable boss and victory theme locations, plus overridable defaults. The defaults
 * are theme radius 65, priority 2, a target required for the theme, damage cap 20, empty title and
 * subtitle strings, and white (0xFFFFFF) title and subtitle colours.
 */
package net.solvevio.minecraftdungeons.entity.utilities;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface DungeonsBoss {

    @Nullable
    ResourceLocation getBossTheme();
    @Nullable
    ResourceLocation getVictoryTheme();

    default int getThemeRadius() {
        return 65;
    }

    default int getThemePriority() {
        return 2;
    }

    default boolean requiresTargetForTheme() {
        return true;
    }

    default float getDamageCap() {
        return 20.0f;
    }

    default String getDefaultBossTitle() {
        return "";
    }

    default String getDefaultBossSubtitle() {
        return "";
    }

    default int getDefaultTitleColor() {
        return 0xFFFFFF;
    }

    default int getDefaultSubtitleColor() {
        return 0xFFFFFF;
    }
}
