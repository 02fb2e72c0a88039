/*
 * Client-side camera shake. startShake sets a duration and strength, and tick counts the duration
 * down while advancing a shared time value. getOffsetX and getOffsetY turn that time into two
 * out-of-step waves scaled by strength and a fade envelope. All state is static, so a new
 * startShake replaces any shake in progress.
 */
package net.solvevio.minecraftdungeons.client;

import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ScreenShakeHandler {

    private static int shakeTime = 0;
    private static int totalTime = 0;

    private static float intensity = 0.0f;
    private static float frequency = 8.0f;

    private static float time = 0.0f;

    private static float phaseX = 0.0f;
    private static float phaseY = 0.0f;

    private ScreenShakeHandler() {
    }

    public static void startShake(int duration, float strength) {
        shakeTime = duration;
        totalTime = duration;
        intensity = strength;

        time = 0.0f;

        // randomize phases
        phaseX = (float) (Math.random() * Math.PI * 2.0);
        phaseY = (float) (Math.random() * Math.PI * 2.0);
    }

    public static boolean isShaking() {
        return shakeTime > 0;
    }

    public static void tick() {
        if (shakeTime > 0) {
            shakeTime--;
        }
        // Advances even when no shake is running. The offsets stay zero then because isShaking is
        // false.
        time += 0.05f; // animation speed
    }

    // Smooth fade in/out
    private static float getEnvelope() {
        // Guards the division below when startShake was given a zero or negative duration.
        if (totalTime <= 0) return 0f;

        // Example for duration 100: at shakeTime 98, progress is 0.02, t = 0.4 and the envelope is
        // 0.16. At shakeTime 2, progress is 0.98, t = 0.6 and it is 1 − 0.36 = 0.64.
        float progress = 1.0f - (float) shakeTime / (float) totalTime;

        // Fade in (first 5%)
        float fadePortion = 0.05f;
        if (progress < fadePortion) {
            float t = progress / fadePortion;
            return t * t;
        }

        // Fade out (last 5%)
        if (progress > 1.0f - fadePortion) {
            float t = (progress - (1.0f - fadePortion)) / fadePortion;
            return 1.0f - (t * t);
        }

        return 1.0f;
    }

    private static float getCurrentStrength() {
        return intensity * getEnvelope();
    }

    public static float getOffsetX(float partialTicks) {
        if (!isShaking()) return 0f;

        float strength = getCurrentStrength();
        // partialTicks interpolates between ticks at the same 0.05 rate tick uses, so the offset
        // moves smoothly between frames.
        float t = time + partialTicks * 0.05f;

        return Mth.m_14031_(t * frequency + phaseX) * strength;
    }

    /**
     * Y runs at 8 × 0.85 = 6.8 against X's 8 and uses its own phase, so the two axes drift out of
     * step.
     */
    public static float getOffsetY(float partialTicks) {
        if (!isShaking()) return 0f;

        float strength = getCurrentStrength();
        float t = time + partialTicks * 0.05f;

        // slightly different frequency than the X axis
        return Mth.m_14089_(t * (frequency * 0.85f) + phaseY) * strength;
    }
}
