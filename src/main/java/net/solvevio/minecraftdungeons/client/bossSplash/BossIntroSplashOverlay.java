/*
 * Draws a centred two-line boss title and subtitle on the HUD that fade in, hold, then fade out.
 * show() stores the text and colours in static fields and starts a countdown. Each render call
 * that finds the countdown above zero derives an alpha from it, draws both lines at their own
 * scale and then lowers it by one. The state is static and shared through INSTANCE, so only one
 * splash runs at a time.
 */
package net.solvevio.minecraftdungeons.client.bossSplash;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

@OnlyIn(Dist.CLIENT)
public class BossIntroSplashOverlay implements IGuiOverlay {
    /**
     * Single shared instance; because every field is static, this instance and show() callers all
     * see the same splash.
     */
    public static final BossIntroSplashOverlay INSTANCE = new BossIntroSplashOverlay();

    // === ADJUST THESE VALUES AS YOU LIKE ===
    // Durations are counted in render calls (the timer counts down once per rendered frame)
    private static final int FADE_TIME = 140;          // length of the fade in and of the fade out
    private static final int HOLD_TIME = 60;          // fully visible in between
    private static final int TOTAL_TIME = FADE_TIME * 2 + HOLD_TIME;

    // Text sizing (increase these numbers to make text bigger)
    private static float TITLE_SCALE = 3.5f;         // Very large boss name
    private static float SUBTITLE_SCALE = 2.0f;       // Large subtitle

    /**
     * Counts down from TOTAL_TIME (140 * 2 + 60 = 340) to zero; zero means nothing is drawn and
     * show() may start a new splash.
     */
    private static int timer = 0;
    private static String currentTitle = "";
    private static String currentSubtitle = "";
    private static int titleColor = 0xFFFFFF;
    private static int subtitleColor = 0xFFFFFF;

    public static void show(String title, String subtitle, int titleColor, int subtitleColor) {
        if (timer > 0) return; // block overlapping splashes
        timer = TOTAL_TIME;
        currentTitle = title;
        currentSubtitle = subtitle;
        BossIntroSplashOverlay.titleColor = titleColor;
        BossIntroSplashOverlay.subtitleColor = subtitleColor;
    }

    @Override
    public void render(net.minecraftforge.client.gui.overlay.ForgeGui gui,
                       GuiGraphics gfx,
                       float partialTicks,
                       int screenWidth,
                       int screenHeight) {
        if (timer <= 0) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        // Calculate fade alpha
        int remaining = timer;
        float alpha;
        // Worked phases: remaining 340 gives t = 0 and alpha 0, 270 gives 0.5, 200 to 141 is the
        // 60-call hold, then fade out uses remaining / 140, so 70 gives 0.5 and 1 gives about
        // 0.007.
        if (remaining > TOTAL_TIME - FADE_TIME) {           // fading in
            float t = (TOTAL_TIME - remaining) / (float) FADE_TIME;
            alpha = Mth.m_14036_(t, 0f, 1f);
        } else if (remaining > FADE_TIME) {                 // fully visible
            alpha = 1f;
        } else {                                            // fading out
            float t = (remaining) / (float) FADE_TIME;
            alpha = Mth.m_14036_(t, 0f, 1f);
        }

        // Alpha goes to 0..255, is masked to one byte and is shifted into the top byte, replacing
        // any alpha bits in the caller's colour; alpha 0.5 gives 127, so 0x7F000000.
        int alphaInt = ((int) (alpha * 255)) & 0xFF;
        int finalTitleColor = (alphaInt << 24) | (titleColor & 0x00FFFFFF);
        int finalSubtitleColor = (alphaInt << 24) | (subtitleColor & 0x00FFFFFF);

        PoseStack pose = gfx.m_280168_();

        // === TITLE (boss name) ===
        pose.m_85836_();
        pose.m_85836_();

        pose.m_85841_(TITLE_SCALE, TITLE_SCALE, 1.0f);

        int titleWidth = font.m_92895_(currentTitle);
        // The screen centre is divided by TITLE_SCALE so that it is in the same units as the
        // unscaled text width; at width 320 with a 40-wide title, 320 / 2 / 3.5 ≈ 45.7 minus 20
        // gives 25.7, truncated to 25.
        float titleX = (screenWidth / 2f / TITLE_SCALE) - (titleWidth / 2f);
        // The title sits 40 screen pixels above the centre and the subtitle 10 below it, each
        // divided by its own scale.
        float titleY = (screenHeight / 2f - 40) / TITLE_SCALE;

        gfx.m_280056_(font, currentTitle, (int) titleX, (int) titleY, finalTitleColor, true);

        pose.m_85849_();

        // === SUBTITLE ===
        pose.m_85836_();

        pose.m_85841_(SUBTITLE_SCALE, SUBTITLE_SCALE, 1.0f);

        int subtitleWidth = font.m_92895_(currentSubtitle);
        float subtitleX = (screenWidth / 2f / SUBTITLE_SCALE) - (subtitleWidth / 2f);
        float subtitleY = (screenHeight / 2f + 10) / SUBTITLE_SCALE;

        gfx.m_280056_(font, currentSubtitle, (int) subtitleX, (int) subtitleY, finalSubtitleColor, true);

        pose.m_85849_();

        pose.m_85849_();

        // Decremented only after drawing, so the last frame drawn has remaining 1 and the splash
        // stops at 0.
        timer--;
    }
}
