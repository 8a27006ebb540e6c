/*
 * Paints a top-down fade of translucent black, full canvas width and a fixed height, built as a
 * GradientDrawable with two color stops per pixel of height. When Capabilities reports no shadow
 * support, the constructor builds nothing and draw returns early.
 */
package io.teldatix.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import io.teldatix.util.Capabilities;
import io.teldatix.util.Interpolators;
import io.teldatix.util.PowerUtils;

public class ShadowDrawable extends Drawable {
    private GradientDrawable gradient;
    private int height;

    public ShadowDrawable(int height) {
        if (!Capabilities.hasShadowSupport()) return;

        // Black with alpha easing from 0x60 down to 0
        int[] colors = new int[height * 2];
        // Height must be at least 1: a height of 0 gives an empty array, so this write fails, and
        // a height of 1 gives only the two fixed end stops.
        colors[0] = 0x60000000;
        for (int i = 1; i < colors.length - 1; i++) {
            // 96 is 0x60; shifting left by 24 puts the blended value in the alpha byte and leaves
            // RGB black, with the blend factor taken from x = i / (stops - 1).
            colors[i] = Interpolators.lerpInt(96, 0, 1 - PowerUtils.pow(1 - PowerUtils.pow(i / (float) (colors.length - 1), 2), 2)) << 24;
        }
        colors[colors.length - 1] = 0x00000000;
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (gradient == null) return;
        gradient.setBounds(0, 0, canvas.getWidth(), height);
        gradient.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
