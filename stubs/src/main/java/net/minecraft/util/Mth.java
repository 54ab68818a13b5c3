// Stand-in for Minecraft 1.20.1: the float maths the mod calls.
package net.minecraft.util;

public class Mth {

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }

    /**
     * Exact here; the game's cos and sin read a precomputed sine table, so results differ
     * slightly.
     */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
