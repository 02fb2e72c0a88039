// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;

    /**
     * Exact Math.sin and Math.cos here; Minecraft reads sine and cosine from a lookup table, so
     * its results differ slightly.
     */
    public static float m_14031_(float a) {
        return (float) Math.sin(a);
    }

    public static float m_14089_(float a) {
        return (float) Math.cos(a);
    }

    public static float m_14116_(float a) {
        return (float) Math.sqrt(a);
    }

    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }

    public static int m_14143_(float v) {
        return (int) Math.floor(v);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14179_(float delta, float a, float b) {
        return a + delta * (b - a);
    }

    public static double m_14139_(double delta, double a, double b) {
        return a + delta * (b - a);
    }

    public static float m_14177_(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    /** Interpolates between two angles in degrees the short way round. */
    public static float m_14189_(float delta, float a, float b) {
        return a + delta * m_14177_(b - a);
    }

    public static float m_14121_(float value, float target, float step) {
        step = Math.abs(step);
        return value < target ? m_14036_(value + step, value, target) : m_14036_(value - step, target, value);
    }

    public static float m_14148_(float current, float target, float maxStep) {
        float delta = m_14177_(target - current);
        return current + m_14036_(delta, -Math.abs(maxStep), Math.abs(maxStep));
    }
}
