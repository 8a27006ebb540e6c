/*
 * Copies each frame's animated fraction from a ValueAnimator into the accelerate screen's timer
 * progress, whatever the animator's value range is.
 */
package io.teldatix.activity;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AccelerateActivity activity;

    ProgressUpdateListener(AccelerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.binding.timer.setProgress(animation.getAnimatedFraction());
    }
}
