/*
 * Fills a strip at the top of the canvas with the navigation background tint color. The strip is
 * as wide as the canvas and as tall as the height passed in. Before Lollipop the constructor
 * leaves background null, so draw paints nothing.
 */
package io.teldatix.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import io.teldatix.R;
import io.teldatix.util.AndroidVersion;

public class NavigationBarDrawable extends Drawable {
    private ColorDrawable background;
    private int height;

    public NavigationBarDrawable(int height, Resources res) {
        if (!AndroidVersion.isLollipopOrLater()) return;
        background = new ColorDrawable(res.getColor(R.color.navigation_background_tint));
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (background == null) return;
        // Bounds are reset from the canvas width on every draw, so the strip tracks canvas size
        // changes.
        background.setBounds(0, 0, canvas.getWidth(), height);
        background.draw(canvas);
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
