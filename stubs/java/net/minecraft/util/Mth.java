// Stand-in for Minecraft's Mth: the float helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static float cos(float value) {
        // Exact here; Minecraft's Mth.cos reads a sine lookup table.
        return (float) Math.cos(value);
    }
}
