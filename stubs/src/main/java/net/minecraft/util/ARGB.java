// Stand-in for Minecraft's net.minecraft.util.ARGB: packed 32-bit ARGB colours
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    public static int color(int alpha, int red, int green, int blue) {
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    /** Each channel from 0..1, rounded down to 0..255. */
    public static int colorFromFloat(float alpha, float red, float green, float blue) {
        return color(as8Bit(alpha), as8Bit(red), as8Bit(green), as8Bit(blue));
    }

    private static int as8Bit(float value) {
        return (int) Math.floor(Math.max(0f, Math.min(1f, value)) * 255.0F);
    }
}
