/*
 * Spinner listener that ignores the animator's value and derives a phase from elapsed real time
 * since startTime. It then moves the arc's trim start and end through two interpolators and
 * refreshes the drawable's paths.
 */
package io.teldatix.view;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import io.teldatix.drawable.morph.PathMorphDrawable;
import io.teldatix.drawable.morph.VectorPath;

class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressButton      button;
    final VectorPath          arcShape;
    final Interpolator        primaryInterpolator;
    final Interpolator        secondaryInterpolator;
    final PathMorphDrawable  morph;
    final long               startTime;

    SpinnerUpdateListener(ProgressButton button, long startTime, VectorPath arcShape, Interpolator interpolatorA, Interpolator interpolatorB, PathMorphDrawable pathMorphDrawable) {
        this.button = button;
        this.startTime = startTime;
        this.arcShape = arcShape;
        this.primaryInterpolator = interpolatorA;
        this.secondaryInterpolator = interpolatorB;
        this.morph = pathMorphDrawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Phase within a 1800 ms cycle
        float f = ((float) ((SystemClock.elapsedRealtime() - this.startTime) % 1800)) / 1800.0F;

        // Example: 2250 ms elapsed gives a phase of 450/1800 = 0.25. If both interpolators
        // returned 0.6, trimStart = 1.2 % 1 = 0.2 and trimEnd = 1.35 % 1 = 0.35, so values past 1
        // wrap back into range.
        this.arcShape.trimStart = (this.primaryInterpolator.getInterpolation(f) * 2.0F) % 1.0F;
        this.arcShape.trimEnd = ((this.secondaryInterpolator.getInterpolation(f) * 2.0F) + 0.15F) % 1.0F;
        // Paths are refreshed only after both trims are set.
        this.morph.refreshPaths();
    }
}
