// Stand-in for Minecraft's net.minecraft.util.Mth: only what the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    /** {@code a / b} rounded up, for a positive b. */
    public static int positiveCeilDiv(int a, int b) {
        return -Math.floorDiv(-a, b);
    }
}
