/*
 * rotation is the only state shared between the animator and draw. startSpinning,
 * completeAnimation and reset move or freeze it. onBoundsChange sets the stroke and the arc box
 * that draw uses.
 */
package io.teldatix.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A three-quarter arc that turns once a second while spinning and rests where it stopped.
 */
public class SpinnerDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    /**
     * Degrees from 0 to 360; keeps its last value when the animator is cancelled.
     */
    private float rotation;

    public SpinnerDrawable() {
        // color_primary
        paint.setColor(0xFF1E6FD9);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    public void startSpinning() {
        // Without this guard, a repeated call would restart from 0 and make the arc jump.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Stops the spin; the arc stays still.
     */
    public void completeAnimation() {
        animator.cancel();
    }

    /**
     * Stops the spin and turns the arc back to its starting angle.
     */
    public void reset() {
        animator.cancel();
        rotation = 0f;
        // Needed because no animation frame will come to redraw the reset angle.
        invalidateSelf();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotation = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The stroke is a tenth of the smaller side: 40 px bounds give 4 px.
        float stroke = Math.min(bounds.width(), bounds.height()) / 10f;
        paint.setStrokeWidth(stroke);
        arcBounds.set(bounds);
        arcBounds.inset(stroke, stroke);
    }

    @Override
    public void draw(Canvas canvas) {
        // Android's angle 0 is at 3 o'clock, so -90 puts rotation 0 at the top. At rotation 90 the
        // arc starts at 3 o'clock and sweeps clockwise to 12.
        canvas.drawArc(arcBounds, rotation - 90f, 270f, false, paint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
