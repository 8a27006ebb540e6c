/*
 * Draws a center disc with expanding ripple rings around it and an optional progress arc on its
 * rim, all centered on the canvas. RippleManager supplies the live waves each frame. Each wave
 * maps to a radius between the disc radius and the outer radius, and to a fading alpha. While the
 * manager is not idle, draw posts this object as a Runnable whose run invalidates, so each frame
 * requests the next one.
 */
package io.teldatix.drawable.ripple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CircleRippleDrawable extends Drawable implements Runnable {
    private float progress = 0;
    private RippleManager manager = new RippleManager();

    private boolean animating = true;

    private int rippleColor = Color.WHITE;
    private int centerColor = Color.WHITE;
    private int progressColor = 0xffc4c2ca;

    private RectF arcBounds = new RectF();

    private Comparator<RipplePoint> sorter = new RippleComparator(this);
    /**
     * Reusable point pool: it grows ten at a time and never shrinks, and only the first pointCount
     * entries belong to the current frame.
     */
    private ArrayList<RipplePoint> points = new ArrayList<RipplePoint>(100);
    private int pointCount = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float widthFactor;
    private float heightFactor;
    private float radiusFactor;
    private float strokeFactor;

    private int alpha;
    private ColorFilter colorFilter;

    public CircleRippleDrawable(float widthFactor, float heightFactor, float radiusFactor, float strokeFactor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.radiusFactor = radiusFactor;
        this.strokeFactor = strokeFactor;
    }

    /**
     * Returns the slot at pointCount without advancing it; the caller increments pointCount after
     * filling the point.
     */
    private RipplePoint obtainPoint() {
        if (pointCount >= points.size()) {
            for (int i = 0; i < 10; i++) {
                points.add(new RipplePoint());
            }
        }
        return points.get(pointCount);
    }

    public void setProgress(float level) {
        progress = level;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        final int cx = width / 2;
        final int cy = height / 2;
        // Example: a 200 x 100 canvas with width and height factors of 1 gives a maxRadius of
        // min(200, 100) / 2 = 50, and a radiusFactor of 0.4 then gives a minRadius of 20.
        final float maxRadius = Math.min(width * widthFactor, height * heightFactor) / 2;
        final float minRadius = maxRadius * radiusFactor;


        if (!manager.isIdle()) {
            ArrayList<RippleWave> waves = manager.updateWaves();
            long time = RippleWave.now();

            // Here the waves become nested bands that do not overlap, so each area carries the
            // alpha of a single wave.
            if (animating) {
                // Build all the RipplePoint instances for this frame
                pointCount = 0;
                for (int i = 0; i < waves.size(); i++) {
                    RippleWave wave = waves.get(i);
                    float radius = wave.getRadius(minRadius, maxRadius, time);
                    int alpha = wave.getAlpha(128, time);

                    RipplePoint point = obtainPoint();
                    point.alpha = alpha;
                    point.radius = radius;
                    pointCount++;
                }

                // Sort from biggest to smallest radius
                Collections.sort(points.subList(0, pointCount), sorter);

                // Add the center point as the innermost boundary
                RipplePoint point = obtainPoint();
                point.alpha = 0;
                point.radius = minRadius;
                pointCount++;

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(rippleColor);
                // Each ring spans from a point to the next smaller one, at the outer point's
                // alpha. Sorted radii 40 and 30 plus the center 20 give a ring of width 10 at
                // radius 35, then another at radius 25.
                for (int i = 0; i < pointCount - 1; i++) {
                    RipplePoint point0 = points.get(i);
                    RipplePoint point1 = points.get(i + 1);
                    float maxR = point0.radius;
                    float minR = point1.radius;

                    // Compute the width of the ring, which is equal to the
                    // distance between the two radii
                    float radWidth = maxR - minR;
                    paint.setAlpha(point0.alpha);
                    // The extra 0.3 widens each ring slightly, so neighbouring rings overlap
                    // instead of meeting edge to edge.
                    paint.setStrokeWidth(radWidth + 0.3f);
                    canvas.drawCircle(cx, cy, maxR - radWidth / 2, paint);
                }
            } else {
                // Here each wave is a filled circle, so the smaller circles lie over the larger
                // ones and their alphas stack.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(rippleColor);
                for (int i = 0; i < waves.size(); i++) {
                    RippleWave wave = waves.get(i);
                    float radius = wave.getRadius(minRadius, maxRadius, time);
                    int alpha = wave.getAlpha(128, time);
                    paint.setAlpha(alpha);
                    canvas.drawCircle(cx, cy, radius, paint);
                }
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        canvas.drawCircle(cx, cy, minRadius, paint);

        if (progress != 0) {
            // Stroke is rounded up to an even integer so that stroke / 2 is exact: a minRadius of
            // 20 with a strokeFactor of 0.25 gives 5, which becomes 6.
            int stroke = (int) Math.ceil(strokeFactor * minRadius);
            stroke += stroke & 1;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(progressColor);
            paint.setStrokeWidth(stroke);
            // Insetting by half the stroke keeps the stroke's outer edge on the disc's rim.
            arcBounds.left = cx - minRadius + stroke / 2;
            arcBounds.right = cx + minRadius - stroke / 2;
            arcBounds.top = cy - minRadius + stroke / 2;
            arcBounds.bottom = cy + minRadius - stroke / 2;
            // The arc starts at the left of the circle (180 degrees) and sweeps clockwise, so a
            // progress of 0.25 draws up to the top.
            canvas.drawArc(arcBounds, 180, progress * 360, false, paint);
        }

        if (!manager.isIdle()) {
            // An uptime of 0 is already past, so run invalidates at the earliest chance and the
            // next draw repeats the cycle.
            scheduleSelf(this, 0);
        }
    }

    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    static final class RipplePoint {
        float radius;
        int alpha;

        private RipplePoint() {
        }
    }
}
