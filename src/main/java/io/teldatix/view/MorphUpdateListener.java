/*
 * Animator listener that sets the morph drawable's progress to the animated fraction each frame
 * and, unless startAlpha is 0, eases the button's text alpha from startAlpha down to 0.
 */
package io.teldatix.view;

import android.animation.ValueAnimator;

import io.teldatix.util.Interpolators;
import io.teldatix.drawable.morph.PathMorphDrawable;

class MorphUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int             startAlpha;
    final ProgressButton  button;
    final PathMorphDrawable morph;

    MorphUpdateListener(ProgressButton button, PathMorphDrawable morphDrawable, int startAlpha) {
        this.button = button;
        this.morph = morphDrawable;
        this.startAlpha = startAlpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = animator.getAnimatedFraction();
        this.morph.setProgress(progress);

        // A startAlpha of 0 leaves the text alpha untouched.
        if (this.startAlpha != 0) {
            // The square root front-loads the fade: at fraction 0.25 the interpolation input is
            // already 0.5.
            int alpha = Interpolators.lerpInt(this.startAlpha, 0, (float) Math.sqrt(progress));
            this.button.setTextAlpha(alpha);
        }
    }
}
