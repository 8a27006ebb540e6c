package io.teldatix.util;

/**
 * Utilities for color transform
 */
public class ColorUtils {
    /**
     * Blend two colors using linear transform
     *
     * @param color0 Source color
     * @param color1 Destination color
     * @param factor Factor at which two colors are linearly blended
     */
    public static int blendColor(int color0, int color1, float factor) {
        // Channels are ARGB; masking with 0xff undoes the sign extension of the alpha shift.
        int a0 = (color0 >> 24) & 0xff, a1 = (color1 >> 24) & 0xff;
        int r0 = (color0 >> 16) & 0xff, r1 = (color1 >> 16) & 0xff;
        int g0 = (color0 >> 8) & 0xff, g1 = (color1 >> 8) & 0xff;
        int b0 = color0 & 0xff, b1 = color1 & 0xff;
        // Factor 0 gives color0 and 1 gives color1; e.g. 0 to 255 at 0.5 gives 127, truncated.
        int a = a0 + (int) ((a1 - a0) * factor);
        int r = r0 + (int) ((r1 - r0) * factor);
        int g = g0 + (int) ((g1 - g0) * factor);
        int b = b0 + (int) ((b1 - b0) * factor);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
