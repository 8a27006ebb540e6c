/*
 * Draws a bitmap clipped to a rounded rectangle by filling a Path with a paint whose BitmapShader
 * supplies the pixels. The path is rebuilt from the stored bounds and corner radii whenever either
 * changes, through setRadii or onBoundsChange, so draw only fills the prebuilt path.
 */
package io.teldatix.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private RectF bounds = new RectF();
    /**
     * Corner radii in the layout Path.addRoundRect takes: an x and a y radius for each corner,
     * clockwise from top-left.
     */
    private float[] radii;

    public RoundedBitmapDrawable(Bitmap bitmap) {
        // With no local matrix the shader places the bitmap unscaled at the canvas origin, and
        // CLAMP repeats its edge pixels beyond its size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public RoundedBitmapDrawable setRadii(float[] radii) {
        this.radii = radii;
        updatePath();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        updatePath();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private void updatePath() {
        path.rewind();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
    }
}
