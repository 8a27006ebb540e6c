/*
 * Hands everything to the wrapped drawable. Bounds are copied on change, and draw, alpha, color
 * filter and opacity pass straight through, so the wrapper holds no drawing state of its own.
 */
package io.teldatix.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The toolbar's background: draws the given drawable over its whole bounds, status-bar padding
 * included.
 */
public class ToolbarBackgroundDrawable extends Drawable {
    private final Drawable background;

    public ToolbarBackgroundDrawable(Drawable background) {
        this.background = background;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Without this copy, the wrapped drawable would keep drawing at whatever bounds it had
        // before.
        background.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        background.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return background.getOpacity();
    }
}
