/*
 * One animator moves a progress value from 0 to 1 over 600 ms. Each update stores the value and
 * invalidates, and draw turns it into the ring sweep and then the check. The ring box and check
 * path come from onBoundsChange, so drawing before bounds are set shows nothing useful.
 */
package io.teldatix.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A green ring with a check inside. showSpinner plays it once: the ring sweeps round, then the
 * check appears; showChecked shows the end at once.
 */
public class CheckmarkDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final Path check = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Starts at 0, giving a ring sweep of 0 until showSpinner or showChecked runs.
     */
    private float progress;

    public CheckmarkDrawable() {
        // button_progress__background_success
        paint.setColor(0xFF43A047);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        animator.setDuration(600L);
        animator.addUpdateListener(this);
    }

    public void showChecked() {
        // Cancelling first stops a running animation from overwriting the 1 on its next frame.
        animator.cancel();
        progress = 1f;
        invalidateSelf();
    }

    public void showSpinner() {
        // Cancel then start restarts the sweep from 0 even mid-animation.
        animator.cancel();
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float size = Math.min(bounds.width(), bounds.height());
        // The stroke is a twelfth of the smaller side: 48 px bounds give a 4 px stroke.
        float stroke = size / 12f;
        paint.setStrokeWidth(stroke);
        ringBounds.set(bounds.centerX() - size / 2f, bounds.centerY() - size / 2f,
                bounds.centerX() + size / 2f, bounds.centerY() + size / 2f);
        // Insetting by a full stroke keeps the stroke inside the bounds; 48 px bounds give a ring
        // box from 4 to 44.
        ringBounds.inset(stroke, stroke);
        check.rewind();
        // Check points are fractions of the ring box; with the 4..44 box, the first point is (4 +
        // 10.8, 4 + 20.8).
        check.moveTo(ringBounds.left + ringBounds.width() * 0.27f, ringBounds.top + ringBounds.height() * 0.52f);
        check.lineTo(ringBounds.left + ringBounds.width() * 0.43f, ringBounds.top + ringBounds.height() * 0.68f);
        check.lineTo(ringBounds.left + ringBounds.width() * 0.74f, ringBounds.top + ringBounds.height() * 0.36f);
    }

    @Override
    public void draw(Canvas canvas) {
        // The ring takes the first two thirds of the progress, the check the last third.
        canvas.drawArc(ringBounds, -90f, 360f * Math.min(1f, progress * 1.5f), false, paint);
        // This is progress >= 2/3, the same point at which the sweep reaches 360, so the check
        // appears exactly when the ring closes.
        if (progress * 1.5f >= 1f) {
            canvas.drawPath(check, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the stroke covers any pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
